package com.jalletia.textscanner;

import android.content.Context;

import com.mivetec.jar.uitls.cache.SanSPUtils;
import com.mivetec.jar.view.bean.CouponInfoBean;
import com.mivetec.jar.view.bean.GoodsInfoBean;
import com.mivetec.lib_jar.MyApp;

import java.util.ArrayList;
import java.util.List;

/**
 * The Application. Holds the files shared in from other apps until the main screen takes them,
 * and the home-screen offer (goods and coupons) once loaded.
 */
public class App extends MyApp {
    private static App instance;

    public List<String> mShareOutPdfs = new ArrayList<>();
    public List<String> mShareOutPics = new ArrayList<>();
    public GoodsInfoBean goodsResult;
    public CouponInfoBean couponResult;
    public List<CouponInfoBean> couponResults = new ArrayList<>();

    private boolean agreeAfterDone;

    @Override
    public void onCreate() {
        instance = this;
        super.onCreate();
    }

    public static App getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance.getApplicationContext();
    }

    /**
     * Runs once per process after the user has agreed to the policy (from the splash and again
     * from the main screen): the ad SDKs get the personalised-ads choice stored in the settings.
     */
    public void agreeAfterInit() {
        if (agreeAfterDone) {
            return;
        }
        agreeAfterDone = true;
        setPersonalAdsType(SanSPUtils.getBoolean("personal_ad", true));
    }
}
