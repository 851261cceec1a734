/*
 * A centered progress popup shown while a conversion runs. updateProgress replaces the title text,
 * which relies on tv_title being bound in onCreate, so it must be called only after the popup has
 * been created. The close icon opens a confirmation dialog before cancelling.
 */
package com.jalletia.textscanner.ui.popup;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lxj.xpopup.core.CenterPopupView;
import com.jalletia.textscanner.R;

public class ChangeLoadingPopup extends CenterPopupView implements View.OnClickListener {
    private OnClickCancelListener mOnClickCancelListener;

    private TextView tv_title;

    public ChangeLoadingPopup(@NonNull Activity context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        tv_title = findViewById(R.id.tv_title);
        findViewById(R.id.iv_close).setOnClickListener(this);
    }

    public void updateProgress(String info) {
        tv_title.setText(info);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_close) {
            // The confirmation appears only while the popup is showing; taps at other times are
            // ignored.
            if (isShow()) {
                new MaterialDialog.Builder(getContext())
                        .title("提示")
                        .content("当前正在转换中，您确定要退出吗？")
                        .negativeText("取消")
                        .positiveText("确定")
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                // Only the positive button dismisses and notifies the listener, so
                                // choosing the negative button leaves the conversion popup open.
                                dismiss();
                                if (mOnClickCancelListener != null) {
                                    mOnClickCancelListener.onCancel();
                                }
                            }
                        }).show();
            }
        }
    }

    public void setOnClickCancelListener(OnClickCancelListener onClickCancelListener) {
        this.mOnClickCancelListener = onClickCancelListener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_change_loading;
    }

    public interface OnClickCancelListener {
        void onCancel();
    }
}
