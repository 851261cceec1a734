/*
 * A centered popup that asks the user to rate the app. Its button opens the app's detail page
 * through ShareSanUtils and records that the user rated, and a close icon simply dismisses it. Two
 * preference flags are written, at different moments.
 */
package com.jalletia.textscanner.ui.popup;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SPUtils;
import com.lxj.xpopup.core.CenterPopupView;
import com.jalletia.textscanner.R;
import com.mivetec.jar.uitls.ShareSanUtils;

public class CommentPopup extends CenterPopupView {
    public CommentPopup(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        TextView tvComment1 = findViewById(R.id.tv_comment_1);
        tvComment1.setText("感谢您对 [" + AppUtils.getAppName() + "] 的支持，\n您的认可是对我们最大的鼓励！");

        // This flag is stored as soon as the popup is created, so it is set even when the user
        // closes the popup without rating.
        SPUtils.getInstance().put("take_comment_use", true);

        findViewById(R.id.btn_comment).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareSanUtils.launchAppDetail(getContext(), AppUtils.getAppPackageName());
                // This flag is written only from the rating button; closing through the icon never
                // sets it.
                SPUtils.getInstance().put("take_is_comment", true);
                dismiss();
            }
        });
        findViewById(R.id.iv_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_comment;
    }
}
