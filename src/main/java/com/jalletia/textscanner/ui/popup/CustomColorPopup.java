/*
 * A bottom popup where the user picks a color in two steps. The ColorSeekBar chooses a hue and
 * passes it to the ColorPlateView. Touching the plate then sets saturation from the horizontal
 * position and value from the vertical position, and the cursor image is moved to match. After
 * each change the confirm button is repainted with the current color. Confirm reads the color back
 * from that button's background, so the button itself holds the picked result. Colors the plate
 * reports as white get a grey outline and grey text so the button stays visible, and every other
 * color gets white text through updateColor.
 */
package com.jalletia.textscanner.ui.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ColorUtils;
import com.lxj.xpopup.core.BottomPopupView;
import com.rtugeek.android.colorseekbar.ColorSeekBar;
import com.jalletia.textscanner.R;
import com.jalletia.textscanner.widget.ColorPlateView;

public class CustomColorPopup extends BottomPopupView {
    private ColorPlateView mViewPlate;
    private ImageView mPalteCursor;
    private ColorSeekBar colorSeekBar;
    private TextView tvConfirm;
    private int color;
    private OnConfirmClickListener mOnConfirmClickListener;

    public CustomColorPopup(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        mViewPlate = findViewById(R.id.colorPlateView);
        mPalteCursor = findViewById(R.id.plate_cursor);
        colorSeekBar = findViewById(R.id.colorSeekBar);
        tvConfirm = findViewById(R.id.tv_confirm);
        // Red is placed at both ends so that the hue bar wraps around the full color wheel.
        colorSeekBar.setColorSeeds(new int[]{Color.RED, Color.YELLOW,
                Color.GREEN, Color.CYAN, Color.BLUE, Color.MAGENTA, Color.RED});
        colorSeekBar.setOnColorChangeListener(new ColorSeekBar.OnColorChangeListener() {
            @Override
            public void onColorChangeListener(int colorBarPosition, int alphaBarPosition, int color) {
                mViewPlate.setColor(color);
                // The button shows the plate's color for this hue, not the raw bar color, so the
                // preview matches what the plate displays.
                int colorTemp = mViewPlate.getColor(color);
                if (mViewPlate.isWhite()) {
                    GradientDrawable drawable = new GradientDrawable();
                    drawable.setCornerRadius(100);
                    drawable.setColor(colorTemp);
                    drawable.setStroke(getResources().getDimensionPixelSize(R.dimen.dp_1), ColorUtils.getColor(R.color.color_999999));
                    tvConfirm.setTextColor(ColorUtils.getColor(R.color.color_999999));
                    tvConfirm.setBackground(drawable);
                } else {
                    updateColor(colorTemp);
                }
            }
        });

        mViewPlate.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Down, move and up are all handled alike; returning true on down keeps the later
                // move and up events coming to this listener.
                switch (event.getAction()) {
                    //ACTION_UP 用户手指与屏幕松开的一瞬间
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE: {
                        float x = event.getX();
                        float y = event.getY();
                        // Clamping to the plate bounds keeps saturation and value within 0 to 1
                        // even when the finger drags past the edges.
                        if (x < 0f) {
                            x = 0f;
                        }
                        if (x > mViewPlate.getMeasuredWidth()) {
                            x = mViewPlate.getMeasuredWidth();
                        }
                        if (y < 0f) {
                            y = 0f;
                        }
                        if (y > mViewPlate.getMeasuredHeight()) {
                            y = mViewPlate.getMeasuredHeight();
                        }

                        // For example, on a 300 by 200 plate a touch at (150, 50) gives saturation
                        // 0.5 and value 0.75, so the top edge is the brightest.
                        float sat = 1f / mViewPlate.getMeasuredWidth() * x;
                        float val = 1f - (1f / mViewPlate.getMeasuredHeight() * y);
                        mViewPlate.setColorSat(sat);
                        mViewPlate.setColorVal(val);
                        movePlateCursor();
                        // The color field changes only on plate touches; a hue change alone
                        // repaints the button but leaves this field as it was.
                        color = mViewPlate.getColor();
                        if (mViewPlate.isWhite()) {
                            GradientDrawable drawable = new GradientDrawable();
                            drawable.setCornerRadius(100);
                            drawable.setColor(color);
                            drawable.setStroke(getResources().getDimensionPixelSize(R.dimen.dp_1), ColorUtils.getColor(R.color.color_999999));
                            tvConfirm.setTextColor(ColorUtils.getColor(R.color.color_999999));
                            tvConfirm.setBackground(drawable);
                        } else {
                            updateColor(color);
                        }
                        return true;
                    }
                }
                // Other actions, such as cancel, are not consumed.
                return false;
            }
        });
        tvConfirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnConfirmClickListener != null) {
                    Drawable background = tvConfirm.getBackground();
                    // The result is read from the button background. If the background is not a
                    // GradientDrawable, for example before any color was chosen, the listener is
                    // skipped but the popup still dismisses.
                    if (background instanceof GradientDrawable) {
                        GradientDrawable gradientDrawable = (GradientDrawable) background;
                        mOnConfirmClickListener.onConfirm(gradientDrawable.getColor().getDefaultColor());
                    }
                }
                dismiss();
            }
        });
    }

    /**
     * Used for every color that is not white: it gives a rounded fill with white text and no
     * outline.
     */
    private void updateColor(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(100);
        drawable.setColor(color);
        tvConfirm.setTextColor(ColorUtils.getColor(R.color.white));
        tvConfirm.setBackground(drawable);
    }

    /**
     * Reverses the touch mapping, turning saturation and value back into a pixel point on the
     * plate, and positions the cursor relative to it.
     */
    private void movePlateCursor() {
        float sat = mViewPlate.getColorSat();
        float val = mViewPlate.getColorVal();
        float x = (sat * mViewPlate.getMeasuredWidth());
        float y = ((1 - val) * mViewPlate.getMeasuredHeight());
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mPalteCursor.getLayoutParams();
        // Subtracting the cursor's full width puts its right edge at the point; for example, plate
        // left 20, x 150 and cursor width 30 give a margin of 140. The margin is clamped at zero
        // near the plate's left edge.
        params.leftMargin = (int) (mViewPlate.getLeft() + x - Math.floor(mPalteCursor.getMeasuredWidth()));
        if (params.leftMargin < 0) {
            params.leftMargin = 0;
        }
        // The top margin follows the same rule vertically, placing the cursor's bottom edge at the
        // point and clamping at zero.
        params.topMargin = (int) (mViewPlate.getTop() + y - Math.floor(mPalteCursor.getMeasuredHeight()));
        if (params.topMargin < 0) {
            params.topMargin = 0;
        }
        mPalteCursor.setLayoutParams(params);
    }

    /**
     * Setting a new listener replaces the previous one, and it receives a packed ARGB int.
     */
    public void setOnConfirmClickListener(OnConfirmClickListener onConfirmClickListener) {
        this.mOnConfirmClickListener = onConfirmClickListener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_custom_color;
    }

    public interface OnConfirmClickListener {
        void onConfirm(int colorInt);
    }
}
