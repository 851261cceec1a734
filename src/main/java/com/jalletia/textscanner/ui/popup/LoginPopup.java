/*
 * Shows a centered login popup whose agreement checkbox must be selected before either login row
 * does anything. onCreate binds the views. It presets the checkbox from isAgree only when the
 * two-argument constructor was used. onClick then either toggles the checkbox, opens one of two
 * web pages, or reports a login choice. The popup starts no login itself: when the box is
 * selected, it posts a "notifity_login" event with login way 1 or 2 on the default EventBus and
 * closes.
 */
package com.jalletia.textscanner.ui.popup;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.StringUtils;
import com.lxj.xpopup.core.CenterPopupView;
import com.jalletia.textscanner.R;
import com.jalletia.textscanner.utils.ToastUtil;
import com.mivetec.jar.code.BaseEvent;
import com.mivetec.jar.uitls.CPResourceUtil;
import com.mivetec.lib_jar.view.aty.WebActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * 描述    登录 弹窗
 */

public class LoginPopup extends CenterPopupView implements View.OnClickListener {

    private Activity mAty;
    private ImageView checkbox;
    private boolean isAgree;
    /**
     * Set to 1 only by the two-argument constructor, so onCreate can tell whether isAgree was
     * supplied; with 0 the checkbox always starts unselected.
     */
    private int flag = 0;

    public LoginPopup(Activity mAty) {
        super(mAty);
        this.mAty = mAty;
    }

    public LoginPopup(Activity mAty, boolean isAgree) {
        super(mAty);
        this.mAty = mAty;
        this.isAgree = isAgree;
        this.flag = 1;
    }

    //在这里执行显示和初始化逻辑
    @Override
    protected void onCreate() {
        super.onCreate();

        checkbox = findViewById(R.id.checkbox);
        if (flag > 0) {
            checkbox.setSelected(this.isAgree);
        } else {
            checkbox.setSelected(false);
        }
        findViewById(R.id.iv_close).setOnClickListener(this);
        findViewById(R.id.ll_wx).setOnClickListener(this);
        findViewById(R.id.ll_qq).setOnClickListener(this);
        // The whole bottom row, not only the checkbox image, flips the agreement state in the
        // ll_bottom case.
        findViewById(R.id.ll_bottom).setOnClickListener(this);
        findViewById(R.id.tv_login_1).setOnClickListener(this);
        findViewById(R.id.tv_login_2).setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.ll_wx:
                // The checkbox's selected state is the only record of agreement; without it the
                // tap shows a toast and leaves the popup open.
                if(!checkbox.isSelected()){
                    ToastUtil.showShortToast("请先勾选同意后再进行登录！");
                    return;
                }
                //微信登录
                notifityLogin(1, "");
                dismiss();
                break;
            case R.id.ll_qq:
                if(!checkbox.isSelected()){
                    ToastUtil.showShortToast("请先勾选同意后再进行登录！");
                    return;
                }
                //QQ登录
                notifityLogin(2, "");
                dismiss();
                break;
            case R.id.tv_login_1:
                // Both link rows look up a string resource by name at runtime and open it in
                // WebActivity; the popup stays open behind the page.
                String xieyi = StringUtils.getString(CPResourceUtil.getStringId("san_user_xieyi"));
                WebActivity.start(mAty, xieyi, "用户协议");
                break;
            case R.id.tv_login_2:
                String yinsi = StringUtils.getString(CPResourceUtil.getStringId("san_user_yinsi"));
                WebActivity.start(mAty, yinsi, AppUtils.getAppName() + "隐私政策");
                break;
            case R.id.ll_bottom:
                if (checkbox.isSelected()) {
                    checkbox.setSelected(false);
                } else {
                    checkbox.setSelected(true);
                }
                break;
        }
    }


    /**
     * Wraps the login way and an account string, always empty from this class, into a BaseEvent
     * and posts it; what happens next depends on the registered subscribers.
     */
    private void notifityLogin(int state, String msg) {
        BaseEvent event = new BaseEvent("notifity_login");
        event.setLoginWay(state);
        event.setAccount(msg);
        EventBus.getDefault().post(event);
    }

    //返回自定义弹窗的布局
    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_login;
    }
}
