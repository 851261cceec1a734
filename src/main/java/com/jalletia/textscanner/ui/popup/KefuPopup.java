/*
 * Centre popup titled in code; the close icon dismisses it, and the WeChat row launches that app
 * by package name when it is installed.
 */
package com.jalletia.textscanner.ui.popup;

import android.content.Context;
import android.widget.TextView;

import com.blankj.utilcode.util.AppUtils;
import com.lxj.xpopup.core.CenterPopupView;
import com.jalletia.textscanner.R;
import com.jalletia.textscanner.utils.ToastUtil;

/**
 * Customer-service popup: the WeChat row opens WeChat, where the service account shown in the
 * popup can be reached; the X closes it.
 */
public class KefuPopup extends CenterPopupView {
    /**
     * Package name used both to check installation and to launch.
     */
    private static final String WECHAT_PACKAGE = "com.tencent.mm";

    public KefuPopup(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText("联系客服");
        findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());
        findViewById(R.id.ll_wx).setOnClickListener(v -> {
            // If the app is missing, a toast says so and the popup stays open; otherwise it closes
            // after launching.
            if (AppUtils.isAppInstalled(WECHAT_PACKAGE)) {
                AppUtils.launchApp(WECHAT_PACKAGE);
                dismiss();
            } else {
                ToastUtil.showShortToast("未安装微信");
            }
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_contact_service;
    }
}
