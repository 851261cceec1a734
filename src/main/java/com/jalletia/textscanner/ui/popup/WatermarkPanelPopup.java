/*
 * A bottom sheet of four watermark options. Each option reports a fixed int to the listener and
 * then closes the sheet: 1 for tv_singture, 2 for tv_photo, 3 for tv_camera and 0 for tv_clear.
 * Callers register through setOnSelectedChangeListener before the sheet is tapped; with no
 * listener, a tap only dismisses.
 */
package com.jalletia.textscanner.ui.popup;

import android.content.Context;
import android.view.View;

import com.lxj.xpopup.core.BottomPopupView;
import com.jalletia.textscanner.R;

public class WatermarkPanelPopup extends BottomPopupView {

    private OnSelectedChangeListener mOnSelectedChangeListener;

    public WatermarkPanelPopup(Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_watermark_tool;
    }

    @Override
    protected void onCreate() {
        // Callers tell the options apart only by these ints, so changing a code means changing how
        // every listener handles it.
        findViewById(R.id.tv_singture).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnSelectedChangeListener != null) {
                    mOnSelectedChangeListener.onSelectedChanged(1);
                }
                // Dismissal comes after the callback, so the listener runs while the sheet is
                // still showing.
                dismiss();
            }
        });
        findViewById(R.id.tv_photo).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnSelectedChangeListener != null) {
                    mOnSelectedChangeListener.onSelectedChanged(2);
                }
                dismiss();
            }
        });
        findViewById(R.id.tv_camera).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnSelectedChangeListener != null) {
                    mOnSelectedChangeListener.onSelectedChanged(3);
                }

                dismiss();
            }
        });
        findViewById(R.id.tv_clear).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnSelectedChangeListener != null) {
                    // 0 is kept apart from the three source codes, 1 to 3, so the listener can
                    // treat clearing as its own case.
                    mOnSelectedChangeListener.onSelectedChanged(0);
                }
                dismiss();
            }
        });
    }

    /**
     * Replaces any earlier listener; passing null makes the options just close the sheet.
     */
    public void setOnSelectedChangeListener(OnSelectedChangeListener onSelectedChangeListener) {
        mOnSelectedChangeListener = onSelectedChangeListener;
    }

    public interface OnSelectedChangeListener {
        /**
         * which is one of 0, 1, 2 or 3, as sent by the click handlers above.
         */
        void onSelectedChanged(int which);
    }
}
