// Stand-in for the maker's private SDK (com.mivetec.jar), not served: written from this app's callers.
package com.mivetec.jar;

import android.app.Application;

import com.mivetec.jar.code.BaseEvent;
import com.mivetec.jar.impl.LoginPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * SDK settings, filled from the MiveTecBuild that MyApp builds. The instance also takes the
 * "notifity_login" requests that the app's login popups post.
 */
public class MiveTec {
    public static String COMPANY_FLAG = "";
    public static int WEB_TEXT_SIZE = 100;
    public static int WX_LOGIN = 0;
    public static int TOP_COLOR;
    public static int BOT_COLOR;
    public static boolean ISTINTWHITE;
    public static boolean SHOW_LOG;
    public static String SPLASHATY = "";
    public static String MAINATY = "";
    public static String RECHARGEATY = "";

    private static MiveTec instance;

    public static MiveTec getInstance(Application app, MiveTecBuild build) {
        SHOW_LOG = build.showLog;
        ISTINTWHITE = build.tintWhite;
        TOP_COLOR = build.topColor;
        BOT_COLOR = build.botColor;
        WEB_TEXT_SIZE = build.webTextSize;
        COMPANY_FLAG = build.companyFlag;
        SPLASHATY = build.splashAty;
        MAINATY = build.mainAty;
        RECHARGEATY = build.rechargeAty;
        if (instance == null) {
            instance = new MiveTec();
            EventBus.getDefault().register(instance);
        }
        return instance;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginRequest(BaseEvent event) {
        if ("notifity_login".equals(event.getData())) {
            LoginPresenter.login(event.getLoginWay(), event.getCode());
        }
    }
}
