/*
 * Drags a frame layout with the finger and decides whether a press was a click or a drag.
 * ACTION_DOWN records the finger's raw screen position and the view's own x and y. Each move adds
 * the finger's offset to that start position and clamps the result to the parent's bounds. On
 * release after a drag, x is animated to the nearer edge; on release without a drag, the
 * listener's onClick runs.
 */
package com.jalletia.textscanner.widget.floatingview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

/**
 * Floating button that follows the finger inside its parent and, when let go, slides to the
 * nearer side edge. A touch that does not move past the touch slop is a click.
 */
public class FloatingMagnetView extends FrameLayout {
    private final int mTouchSlop;
    /**
     * Raw screen coordinates are used because the event's getX and getY are relative to this view,
     * which itself moves during the drag.
     */
    private float mDownRawX, mDownRawY;
    /**
     * The view's position at ACTION_DOWN; each drag target is this plus the finger offset.
     */
    private float mDownX, mDownY;
    private boolean mMoved;
    private MagnetViewListener mMagnetViewListener;

    public FloatingMagnetView(Context context) {
        this(context, null);
    }

    public FloatingMagnetView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setClickable(true);
    }

    public void setMagnetViewListener(MagnetViewListener listener) {
        mMagnetViewListener = listener;
    }

    MagnetViewListener getMagnetViewListener() {
        return mMagnetViewListener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The whole button drags; its children get no touches.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Stops a running slide to the edge so it does not fight the new drag.
                animate().cancel();
                mDownRawX = event.getRawX();
                mDownRawY = event.getRawY();
                mDownX = getX();
                mDownY = getY();
                mMoved = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - mDownRawX;
                float dy = event.getRawY() - mDownRawY;
                // Once set, mMoved stays true until the next ACTION_DOWN. For example, with a slop
                // of 16 px an offset of (10, 13) gives a hypot of about 16.4, so the drag starts.
                if (!mMoved && Math.hypot(dx, dy) > mTouchSlop) {
                    mMoved = true;
                }
                if (mMoved) {
                    View parent = (View) getParent();
                    // Without a parent only the lower bound of 0 applies. If the parent is
                    // narrower than the view, maxX is negative and Math.max pins x at 0.
                    float maxX = parent == null ? Float.MAX_VALUE : parent.getWidth() - getWidth();
                    float maxY = parent == null ? Float.MAX_VALUE : parent.getHeight() - getHeight();
                    // For example, with mDownX 100 and dx -150 the target is -50, which is clamped
                    // to 0.
                    setX(Math.max(0, Math.min(mDownX + dx, maxX)));
                    setY(Math.max(0, Math.min(mDownY + dy, maxY)));
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (mMoved) {
                    moveToEdge();
                } else if (mMagnetViewListener != null) {
                    mMagnetViewListener.onClick(this);
                }
                return true;
            // A cancelled drag still snaps to an edge, but a cancelled press never clicks.
            case MotionEvent.ACTION_CANCEL:
                if (mMoved) {
                    moveToEdge();
                }
                return true;
        }
        // Other actions, such as extra pointers going down or up, go to FrameLayout.
        return super.onTouchEvent(event);
    }

    private void moveToEdge() {
        View parent = (View) getParent();
        if (parent == null) {
            return;
        }
        float right = parent.getWidth() - getWidth();
        // Compares the view's centre with the parent's centre. For example, with a parent 1080
        // wide and a view 120 wide at x 500, the centre 560 is not below 540, so the view slides
        // to 960.
        float targetX = getX() + getWidth() / 2f < parent.getWidth() / 2f ? 0 : right;
        animate().x(targetX).setDuration(200).start();
    }
}
