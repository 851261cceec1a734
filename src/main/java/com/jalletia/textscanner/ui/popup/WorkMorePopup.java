/*
 * A bottom sheet with four action rows and a cancel button. The popup itself is the click listener
 * for all five views, and onClick maps the rows to indexes: 0 for ll_save_ablum, 1 for ll_doodle,
 * 2 for ll_print and 3 for ll_delete. Each action tap passes CountDownUtil.isDoubleClick first; a
 * tap it rejects is dropped and the sheet stays open. Cancel only dismisses and reports nothing.
 */
package com.jalletia.textscanner.ui.popup;

import android.content.Context;
import android.view.View;

import com.lxj.xpopup.core.BottomPopupView;
import com.jalletia.textscanner.R;
import com.jalletia.textscanner.utils.CountDownUtil;

public class WorkMorePopup extends BottomPopupView implements View.OnClickListener {

    private OnSelectedItemListener mOnSelectedItemListener;

    public WorkMorePopup(Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_work_more;
    }

    @Override
    protected void onCreate() {
        // Registering this instance for every view sends all taps to the single onClick, which
        // tells them apart by view id.
        findViewById(R.id.ll_save_ablum).setOnClickListener(this);
        findViewById(R.id.ll_doodle).setOnClickListener(this);
        findViewById(R.id.ll_print).setOnClickListener(this);
        findViewById(R.id.ll_delete).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each action case follows the same order: the double-click guard, then the callback, then
        // dismiss. Returning at the guard skips both the callback and the dismiss.
        switch (v.getId()) {
            case R.id.ll_save_ablum:
                // When isDoubleClick returns true, the method returns before notifying, so a quick
                // second tap cannot fire save twice.
                if (CountDownUtil.isDoubleClick()) {
                    return;
                }
                if (mOnSelectedItemListener != null) {
                    mOnSelectedItemListener.onSelected(0);
                }
                dismiss();
                break;
            case R.id.ll_doodle:
                if (CountDownUtil.isDoubleClick()) {
                    return;
                }
                if (mOnSelectedItemListener != null) {
                    mOnSelectedItemListener.onSelected(1);
                }

                dismiss();
                break;
            case R.id.ll_print:
                if (CountDownUtil.isDoubleClick()) {
                    return;
                }
                if (mOnSelectedItemListener != null) {
                    mOnSelectedItemListener.onSelected(2);
                }
                dismiss();
                break;
            case R.id.ll_delete:
                if (CountDownUtil.isDoubleClick()) {
                    return;
                }
                if (mOnSelectedItemListener != null) {
                    mOnSelectedItemListener.onSelected(3);
                }
                dismiss();
                break;
            // Cancel skips the double-click guard and never calls the listener.
            case R.id.tv_cancel:
                dismiss();
                break;
        }
    }

    /**
     * Replaces any earlier listener; with null, action taps that pass the guard only close the
     * sheet.
     */
    public void setOnSelectedChangeListener(OnSelectedItemListener onSelectedItemListener) {
        mOnSelectedItemListener = onSelectedItemListener;
    }

    public interface OnSelectedItemListener {
        /**
         * index is one of 0 to 3, in the row order mapped by onClick.
         */
        void onSelected(int index);
    }
}
