// Stand-in for the maker's account service (com.mivetec.jar), not served: a login makes or restores
// a local account record on this device. It is never a member: no VIP date is ever set here.
package com.mivetec.jar.impl;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.mivetec.jar.code.BaseEvent;
import com.mivetec.jar.uitls.CPResourceUtil;
import com.mivetec.jar.uitls.cache.SanSPUtils;
import com.mivetec.jar.view.bean.UserBean;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

import java.util.Random;

public class LoginPresenter {
    private final Activity activity;
    private final Runnable onLogin;

    /** onLogin (may be null) runs after a login. */
    public LoginPresenter(Activity activity, Runnable onLogin) {
        this.activity = activity;
        this.onLogin = onLogin;
    }

    public IWXAPI getMsgApi() {
        int id = CPResourceUtil.getStringId("wx_appid");
        return WXAPIFactory.createWXAPI(activity, id == 0 ? "" : activity.getString(id));
    }

    /** WeChat login with the auth code WeChat returned; the account service answers later. */
    public void wxLogin(String code, boolean silent) {
        new Handler(Looper.getMainLooper()).post(() -> {
            login(1, code);
            if (onLogin != null) onLogin.run();
        });
    }

    /**
     * Logs in (way 1 WeChat, 2 QQ, 9 quick re-login): the account last used on this device comes
     * back, else a new one is made. Posts "refresh_user_info".
     */
    public static UserBean login(int way, String code) {
        UserBean user = SanSPUtils.isUserLogin() ? SanSPUtils.getUserInfo() : SanSPUtils.getLastUserInfo();
        if (user == null) {
            user = new UserBean();
            user.setUserNo(String.valueOf(10000000 + new Random().nextInt(90000000)));
            user.setNickName("用户" + user.getUserNo().substring(4));
            user.setLoginType(way);
        }
        user.setCode(code);
        SanSPUtils.setUserInfo(user);
        EventBus.getDefault().post(new BaseEvent("refresh_user_info"));
        return user;
    }

    public static void logout() {
        SanSPUtils.logout();
        EventBus.getDefault().post(new BaseEvent("refresh_user_info"));
    }
}
