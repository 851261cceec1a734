/*
 * Offers a one-tap login as the previously saved user, read from SanSPUtils, with the full
 * LoginPopup as fallback. onCreate fills the avatar, name and last-login hint by loginType, and
 * switches to LoginPopup at once when no usable record exists. The fast-login button works only
 * after the agreement checkbox, toggled through ll_bottom, is selected. It signals login by
 * posting a BaseEvent on the default EventBus rather than calling a login method directly.
 */
package com.jalletia.textscanner.ui.popup;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.StringUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.CenterPopupView;
import com.jalletia.textscanner.R;
import com.jalletia.textscanner.utils.ToastUtil;
import com.mivetec.jar.code.BaseEvent;
import com.mivetec.jar.uitls.CPResourceUtil;
import com.mivetec.jar.uitls.ImageSanUtils;
import com.mivetec.jar.uitls.cache.SanSPUtils;
import com.mivetec.jar.view.bean.UserBean;
import com.mivetec.lib_jar.view.aty.WebActivity;

import org.greenrobot.eventbus.EventBus;

public class LastLoginPopup extends CenterPopupView implements View.OnClickListener {

    private ImageView ivHead;
    private TextView tvName;
    private TextView tvLastWay;
    private ImageView checkbox;

    private Activity mAty;

    public LastLoginPopup(Activity activity) {
        super(activity);
        mAty = activity;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        ivHead = findViewById(R.id.iv_head);
        tvName = findViewById(R.id.tv_name);
        tvLastWay = findViewById(R.id.tv_last_way);
        checkbox = findViewById(R.id.checkbox);
        // The checkbox is a selectable ImageView whose selected state is the agreement flag; it
        // starts cleared each time the popup is created.
        checkbox.setSelected(false);

        UserBean lastUserBean = SanSPUtils.getLastUserInfo();
        if (lastUserBean != null) {
            int loginType = lastUserBean.getLoginType();
            // Types 1 and 2 show the circular avatar and nickname, and types 3 and 5 hide the
            // avatar and show the telephone. Any other type, or no record, dismisses this popup
            // and opens LoginPopup.
            if (loginType == 1 || loginType == 2) {
                ivHead.setVisibility(View.VISIBLE);
                ImageSanUtils.showCircleImg(mAty, lastUserBean.getFaceUrl(),
                        R.drawable.user_head_default, R.drawable.user_head_default,
                        ivHead);
                tvName.setText(lastUserBean.getNickName());
                if (loginType == 1)
                    tvLastWay.setText("您上一次通过微信登录");
                else
                    tvLastWay.setText("您上一次通过QQ登录");
            } else if (loginType == 3 || loginType == 5) {
                ivHead.setVisibility(View.GONE);
                tvName.setText(lastUserBean.getTelephone());
                tvLastWay.setText("您上一次通过手机号登录");
            } else {
                // Called before the listeners below are set; those lines still run, but on a popup
                // already asked to dismiss.
                userLogin();
            }
        } else {
            userLogin();
        }

        findViewById(R.id.tv_fast_login).setOnClickListener(this);
        findViewById(R.id.tv_switch).setOnClickListener(this);
        findViewById(R.id.ll_bottom).setOnClickListener(this);
        findViewById(R.id.tv_login_1).setOnClickListener(this);
        findViewById(R.id.tv_login_2).setOnClickListener(this);
        findViewById(R.id.iv_close).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Switching on R.id values needs them to be compile-time constants, which holds in an
        // application module.
        switch (v.getId()) {
            case R.id.tv_fast_login:
                if (!checkbox.isSelected()) {
                    ToastUtil.showShortToast("请先勾选同意后再进行登录！");
                    return;
                }
                UserBean lastUserBean = SanSPUtils.getLastUserInfo();
                if (lastUserBean != null) {
                    int loginType = lastUserBean.getLoginType();
                    // Both branches post the same event with login way 9 and the saved code. A
                    // record of any other type leaves the popup open and posts nothing.
                    if (loginType == 1 || loginType == 2) {// 1:微信登录 2:QQ登录 3/5:手机号登录
                        dismiss();
                        notifityLogin(9, lastUserBean.getCode());
                    } else if (loginType == 3 || loginType == 5) {
                        dismiss();
                        notifityLogin(9, lastUserBean.getCode());
                    }
                }
                break;
            case R.id.tv_switch:
                userLogin();
                break;
            case R.id.ll_bottom:
                // Tapping anywhere in ll_bottom flips the agreement flag.
                if (checkbox.isSelected()) {
                    checkbox.setSelected(false);
                } else {
                    checkbox.setSelected(true);
                }
                break;
            case R.id.tv_login_1:
                // Both agreement links look up a string resource by name through CPResourceUtil
                // and open it in WebActivity with a title.
                WebActivity.start(mAty, StringUtils.getString(CPResourceUtil.getStringId("san_user_xieyi")), "用户协议");
                break;
            case R.id.tv_login_2:
                WebActivity.start(mAty, StringUtils.getString(CPResourceUtil.getStringId("san_user_yinsi")), AppUtils.getAppName() + "隐私政策");
                break;
            case R.id.iv_close:
                dismiss();
                break;
        }
    }

    /**
     * Receivers of the notifity_login event carry out the actual login; this popup only supplies
     * the way and the code.
     */
    private void notifityLogin(int eventWay, String code) {
        BaseEvent baseEvent = new BaseEvent("notifity_login");
        baseEvent.setLoginWay(eventWay);
        baseEvent.setCode(code);
        EventBus.getDefault().post(baseEvent);
    }

    /**
     * Dismisses this popup and opens LoginPopup, which cannot be closed by back press or outside
     * touch, passing on the current agreement flag. When called from onCreate that flag is always
     * false, because it was just cleared.
     */
    private void userLogin() {
        dismiss();
        new XPopup.Builder(mAty)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .autoOpenSoftInput(false)
                .moveUpToKeyboard(false)
                .asCustom(new LoginPopup(mAty, checkbox.isSelected()))
                .show();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_last_login;
    }
}
