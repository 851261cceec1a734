package com.jalletia.textscanner.utils;

import android.app.Activity;

import com.blankj.utilcode.util.AppUtils;
import com.jalletia.textscanner.App;
import com.mivetec.jar.uitls.cache.SanSPUtils;
import com.mivetec.jar.view.dialog.pop.XieyiCenterPop2;
import com.mivetec.lib_jar.MyApp;

import java.util.ArrayList;
import java.util.Locale;

public class AppUtil {

    /**
     * 用户协议检查: true once the user has agreed. Otherwise the agreement popup is shown again and
     * false is returned, so the tapped action does not run; agreeing there stores the consent and
     * runs the set-up that waits for it, as the splash screen does.
     */
    public static boolean isAgreeXieyi(Activity activity) {
        if (SanSPUtils.isAgreeAppXieyi()) {
            return true;
        }
        new XieyiCenterPop2(activity, new ArrayList<>(), isAgree -> {
            if (isAgree) {
                SanSPUtils.setAppXieyiStatus(true);
                MyApp.agreeAfter(activity.getApplication(), AppUtils.getAppPackageName());
                App.getInstance().agreeAfterInit();
            }
        });
        return false;
    }

    /**
     * Countdown text "hh:mm:ss:SS", the last part in hundredths of a second; e.g. 3 723 450 ms
     * gives "01:02:03:45".
     */
    public static String millsToString(long mills) {
        return String.format(Locale.US, "%02d:%02d:%02d:%02d",
                mills / 3600000, mills / 60000 % 60, mills / 1000 % 60, mills % 1000 / 10);
    }
}
