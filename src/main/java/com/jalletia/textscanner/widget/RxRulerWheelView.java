/*
 * Draws the items in a row at a fixed pitch, mItemWidth, shifted left by mOffset so that the item
 * at offset divided by pitch sits at the view's centre. setItems derives the pitch from the widest
 * name, and the min and max setters bound which items can be reached. Touch handling changes
 * mOffset and reports each newly centred item as changed while dragging. On release it calls
 * settleTo, which animates to the target and reports it as selected. Items outside the selectable
 * range are drawn dimmed.
 */
package com.jalletia.textscanner.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.SizeUtils;
import com.jalletia.textscanner.entity.WheelItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Horizontal wheel of mode names. The item under the centre is the selected one; dragging scrolls
 * the wheel and it snaps to the nearest selectable item when released, a tap picks the tapped item.
 * VIP items carry a small "VIP" mark.
 */
public class RxRulerWheelView extends View {

    public interface OnWheelItemSelectedListener {
        void onWheelItemChanged(RxRulerWheelView view, int position);

        void onWheelItemSelected(RxRulerWheelView view, int position);
    }

    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mVipPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mTouchSlop;
    private List<WheelItem> mItems = new ArrayList<>();
    private float mItemWidth;
    /** Scroll distance in px; item i is centred when it equals i * mItemWidth. */
    private float mOffset;
    /**
     * Index of the item under the centre; it is drawn bold and white.
     */
    private int mSelectedIndex;
    /**
     * Together with mMaxSelectableIndex, the inclusive bounds of the indexes that a drag, a tap or
     * a release can stop on.
     */
    private int mMinSelectableIndex;
    private int mMaxSelectableIndex;
    /**
     * mDownX decides when the touch slop is passed; mLastX gives the distance moved since the
     * previous event.
     */
    private float mDownX, mLastX;
    private boolean mDragging;
    /**
     * Kept so that a new touch or selectIndex can cancel a slide that is still running.
     */
    private ValueAnimator mAnimator;
    private OnWheelItemSelectedListener mListener;

    public RxRulerWheelView(Context context) {
        this(context, null);
    }

    public RxRulerWheelView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mTextPaint.setTextSize(SizeUtils.sp2px(14));
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mVipPaint.setTextSize(SizeUtils.sp2px(8));
        mVipPaint.setColor(Color.parseColor("#FFC857"));
        mVipPaint.setFakeBoldText(true);
    }

    public void setItems(List<WheelItem> items) {
        // The list is kept, not copied, so later changes to it show at the next draw but do not
        // recompute the pitch.
        mItems = items == null ? new ArrayList<>() : items;
        float widest = 0;
        for (WheelItem item : mItems) {
            widest = Math.max(widest, mTextPaint.measureText(item.getName() == null ? "" : item.getName()));
        }
        // The pitch is the widest name plus a 24dp gap, so no two names overlap; e.g. a widest
        // name of 60px at density 2 (48px gap) gives 108px.
        mItemWidth = widest + SizeUtils.dp2px(24);
        mMinSelectableIndex = 0;
        // An empty list still gives a maximum of 0; setItems also resets the minimum to 0.
        mMaxSelectableIndex = Math.max(mItems.size() - 1, 0);
        // Keeps the previous selection when it still exists, otherwise falls back to the last
        // item.
        mSelectedIndex = Math.min(mSelectedIndex, mMaxSelectableIndex);
        mOffset = mSelectedIndex * mItemWidth;
        invalidate();
    }

    public void setMinSelectableIndex(int index) {
        // Clamped into 0..size-1; with no items size-1 is -1, and the maximum with 0 keeps the
        // bound at 0.
        mMinSelectableIndex = Math.max(0, Math.min(index, mItems.size() - 1));
        if (mSelectedIndex < mMinSelectableIndex) {
            selectIndex(mMinSelectableIndex);
        }
    }

    public void setMaxSelectableIndex(int index) {
        // Never below the minimum, so the range is never empty; when changing both bounds, set the
        // minimum first, or the new maximum is clamped to the old minimum.
        mMaxSelectableIndex = Math.max(mMinSelectableIndex, Math.min(index, mItems.size() - 1));
        if (mSelectedIndex > mMaxSelectableIndex) {
            selectIndex(mMaxSelectableIndex);
        }
    }

    public void setOnWheelItemSelectedListener(OnWheelItemSelectedListener listener) {
        mListener = listener;
    }

    /**
     * Moves to index without an animation; reports it as changed, not as picked by the user.
     */
    public void selectIndex(int index) {
        // Cancelling stops a running slide from overwriting mOffset afterwards.
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mSelectedIndex = index;
        // The index is not clamped here, unlike in the touch path.
        mOffset = index * mItemWidth;
        if (mListener != null) {
            mListener.onWheelItemChanged(this, index);
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width follows the parent's spec; the height is 40dp unless the spec limits it.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(SizeUtils.dp2px(40), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerX = getWidth() / 2f;
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        // ascent is negative, so subtracting half of ascent plus descent puts the text's visual
        // middle on the vertical centre.
        float baseline = getHeight() / 2f - (fm.ascent + fm.descent) / 2;
        for (int i = 0; i < mItems.size(); i++) {
            // E.g. a width of 1080, pitch 200 and offset 400 put item 2 at x 540, the centre, and
            // item 3 at x 740.
            float x = centerX + i * mItemWidth - mOffset;
            // Names are centred on x, so skipping only items more than one pitch beyond either
            // edge keeps every partly visible name drawn.
            if (x < -mItemWidth || x > getWidth() + mItemWidth) {
                continue;
            }
            boolean selected = i == mSelectedIndex;
            boolean selectable = i >= mMinSelectableIndex && i <= mMaxSelectableIndex;
            // Selected items are white, selectable ones 60% white (0x99 of 0xFF), and out-of-range
            // ones about 27% white (0x44).
            mTextPaint.setColor(selected ? Color.WHITE : (selectable ? 0x99FFFFFF : 0x44FFFFFF));
            mTextPaint.setTypeface(selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            String name = mItems.get(i).getName() == null ? "" : mItems.get(i).getName();
            canvas.drawText(name, x, baseline, mTextPaint);
            if (mItems.get(i).isVip()) {
                // The mark starts at the right edge of the name and is raised by half the ascent,
                // so it sits at the upper right.
                canvas.drawText("VIP", x + mTextPaint.measureText(name) / 2, baseline + fm.ascent / 2, mVipPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false on ACTION_DOWN means the rest of the gesture is not delivered, so an
        // empty wheel ignores touches.
        if (mItems.isEmpty() || mItemWidth <= 0) {
            return false;
        }
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (mAnimator != null) {
                    mAnimator.cancel();
                }
                mDownX = mLastX = x;
                mDragging = false;
                // Stops a scrolling parent from taking over the horizontal drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                // Movement within the touch slop counts as a tap. Because mLastX is updated on
                // every move, the distance covered before the slop is passed is not scrolled.
                if (!mDragging && Math.abs(x - mDownX) > mTouchSlop) {
                    mDragging = true;
                }
                if (mDragging) {
                    // Moving the finger right (positive delta) lowers the offset and brings
                    // earlier items to the centre; clamping keeps the offset within the selectable
                    // range.
                    mOffset = clampOffset(mOffset - (x - mLastX));
                    // E.g. an offset of 250 with pitch 100 is 2.5, which rounds to item 3.
                    int centred = Math.round(mOffset / mItemWidth);
                    if (centred != mSelectedIndex) {
                        mSelectedIndex = centred;
                        if (mListener != null) {
                            mListener.onWheelItemChanged(this, centred);
                        }
                    }
                    invalidate();
                }
                mLastX = x;
                return true;
            case MotionEvent.ACTION_UP:
                int target;
                if (mDragging) {
                    target = Math.round(mOffset / mItemWidth);
                } else {
                    // A tap converts its distance from the centre into items: x 740 on a 1080-wide
                    // view with pitch 200 and offset 400 gives (740 - 540 + 400) / 200 = 3.
                    target = Math.round((x - getWidth() / 2f + mOffset) / mItemWidth);
                }
                // A tap or drag beyond the range stops at the nearest allowed item.
                target = Math.max(mMinSelectableIndex, Math.min(target, mMaxSelectableIndex));
                settleTo(target);
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture returns to the item now centred and still reports it as
                // selected.
                settleTo(mSelectedIndex);
                return true;
        }
        return super.onTouchEvent(event);
    }

    private float clampOffset(float offset) {
        return Math.max(mMinSelectableIndex * mItemWidth, Math.min(offset, mMaxSelectableIndex * mItemWidth));
    }

    /**
     * Slides the wheel to index, then reports it as picked.
     */
    private void settleTo(int index) {
        mSelectedIndex = index;
        // Starts from the current offset, so a release partway between items slides the remaining
        // distance in 200 ms.
        mAnimator = ValueAnimator.ofFloat(mOffset, index * mItemWidth);
        mAnimator.setDuration(200);
        mAnimator.addUpdateListener(animation -> {
            mOffset = (float) animation.getAnimatedValue();
            invalidate();
        });
        mAnimator.start();
        // The pick is reported as the slide starts, not when it ends; mSelectedIndex is already
        // final at that point.
        if (mListener != null) {
            mListener.onWheelItemSelected(this, index);
        }
        invalidate();
    }
}
