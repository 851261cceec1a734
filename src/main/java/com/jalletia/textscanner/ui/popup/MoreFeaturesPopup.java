/*
 * Shows a bottom sheet of four actions plus a close button and reports the chosen action to one
 * optional listener by position: 0 create, 1 import PDF, 2 import image, 3 sort. onCreate also
 * labels the sort row with the current sort mode read from SpUtil. Each action row ignores taps
 * that CountDownUtil flags as double clicks, notifies the listener if one is set, and then
 * dismisses the sheet.
 */
package com.jalletia.textscanner.ui.popup;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lxj.xpopup.core.BottomPopupView;
import com.jalletia.textscanner.R;
import com.jalletia.textscanner.utils.CountDownUtil;
import com.jalletia.textscanner.utils.SpUtil;

/**
 * 描述     更多功能
 */

public class MoreFeaturesPopup extends BottomPopupView implements View.OnClickListener {

    private OnSelectedChangeListener mOnSelectedChangeListener;

    public MoreFeaturesPopup(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        TextView tvSort = findViewById(R.id.tv_sort);
        int worksSortMode = SpUtil.getWorksSortMode();
        // The stored sort mode is used directly as an index into array_sort, so it must lie within
        // that array's bounds or this line throws.
        tvSort.setText(this.getResources().getStringArray(R.array.array_sort)[worksSortMode]);

        findViewById(R.id.iv_close).setOnClickListener(this);
        findViewById(R.id.view_cerate).setOnClickListener(this);
        findViewById(R.id.view_pdf_import).setOnClickListener(this);
        findViewById(R.id.view_image_import).setOnClickListener(this);
        findViewById(R.id.view_sort).setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_cerate: //创建
                // A repeated tap returns here before the listener or dismiss run, so one action is
                // not reported twice.
                if (CountDownUtil.isDoubleClick()) {
                    return;
                }
                // The sheet closes even when no listener was set, in which case the tap does
                // nothing else.
                if (mOnSelectedChangeListener != null) {
                    mOnSelectedChangeListener.onSelected(0);
                }
                dismiss();
                break;
            case R.id.view_pdf_import: //导入PDF
                if (CountDownUtil.isDoubleClick()) {
                    return;
                }
                if (mOnSelectedChangeListener != null) {
                    mOnSelectedChangeListener.onSelected(1);
                }
                dismiss();
                break;
            case R.id.view_image_import: //导入图片
                if (CountDownUtil.isDoubleClick()) {
                    return;
                }
                if (mOnSelectedChangeListener != null) {
                    mOnSelectedChangeListener.onSelected(2);
                }
                dismiss();
                break;
            case R.id.view_sort: //排序
                if (CountDownUtil.isDoubleClick()) {
                    return;
                }
                if (mOnSelectedChangeListener != null) {
                    mOnSelectedChangeListener.onSelected(3);
                }
                dismiss();
                break;
            case R.id.iv_close:
                dismiss();
                break;
        }
    }

    /**
     * Only one listener is kept; a later call replaces the earlier one, and passing null turns
     * notifications off.
     */
    public void setOnSelectedChangeListener(OnSelectedChangeListener listener) {
        mOnSelectedChangeListener = listener;
    }

    public interface OnSelectedChangeListener {
        void onSelected(int position);
    }

    //返回自定义弹窗的布局
    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_more_features;
    }
}
