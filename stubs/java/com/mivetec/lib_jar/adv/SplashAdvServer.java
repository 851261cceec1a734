// Stand-in for the maker's ad module (com.mivetec.lib_jar.adv), not served: no ad SDK runs, so no ad is shown.
package com.mivetec.lib_jar.adv;

import android.app.Activity;
import android.widget.FrameLayout;

import com.huawei.hms.ads.splash.SplashView;

/** With no splash ad to load, initSplashAdv tells the listener at once that the splash may go on. */
public class SplashAdvServer {

    public interface AdvLoadListener {
        void clickAd();

        void jumpAty(int time);
    }

    public SplashAdvServer(Activity activity, FrameLayout container, SplashView hwSplashView, boolean halfSize) {
    }

    public void initSplashAdv(AdvLoadListener listener) {
        listener.jumpAty(0);
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy(boolean destroyAd) {
    }
}
