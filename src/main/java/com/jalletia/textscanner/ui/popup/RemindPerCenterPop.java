/*
 * Shows a centered permission notice whose single button dismisses the popup and then calls the
 * listener's iKnow, if a listener was passed.
 */
package com.jalletia.textscanner.ui.popup;

import android.content.Context;
import android.view.View;

import com.lxj.xpopup.core.CenterPopupView;
import com.jalletia.textscanner.R;

public class RemindPerCenterPop extends CenterPopupView {

    private OnItemKnowClick mListener;

    public RemindPerCenterPop(Context context, OnItemKnowClick listener) {
        super(context);
        this.mListener = listener;
    }

    //在这里执行显示和初始化逻辑
    @Override
    protected void onCreate() {
        super.onCreate();
        findViewById(R.id.permiss_know).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismiss is requested before iKnow is called; with a null listener the button
                // just closes the popup.
                dismiss();
                if (mListener != null) {
                    mListener.iKnow();
                }
            }
        });
    }

    //弹窗显示时回调
    @Override
    protected void onShow() {
        super.onShow();
    }

    //弹窗消失时回调
    @Override
    protected void onDismiss() {
        super.onDismiss();
    }

    //返回自定义弹窗的布局
    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_q_permiss;
    }

    public interface OnItemKnowClick {
        void iKnow();
    }
}
