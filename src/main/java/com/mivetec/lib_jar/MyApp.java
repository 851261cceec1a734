/*
 * Initializes the app's SDKs at startup, and only in the main process: MultiDex first, then
 * analytics pre-init, screen adaptation and the MiveTec library. The consent-gated steps run
 * afterwards, and only once the stored agreement flag from SanSPUtils is true: the cropper, ads,
 * sharing, full analytics init and crash reporting. agreeAfter is public and static so the splash
 * screen can run those same steps later, when the user accepts the agreement while the app is
 * running. setPersonalAdsType sends one personalized-ads choice to two ad SDKs and builds the JSON
 * for the second through getData.
 */
package com.mivetec.lib_jar;

import android.app.Activity;
import android.app.Application;
import android.content.res.Configuration;
import android.text.TextUtils;

import androidx.multidex.MultiDex;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ProcessUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.huawei.hms.ads.HwAds;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.mivetec.jar.MiveTec;
import com.mivetec.jar.MiveTecBuild;
import com.mivetec.jar.uitls.EquipmentUtil;
import com.mivetec.jar.uitls.LogSanUtils;
import com.mivetec.jar.uitls.cache.SanSPUtils;
import com.mivetec.lib_jar.adv.manager.grop.GMAdManagerHolder;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;

import me.jessyan.autosize.AutoSizeConfig;
import me.jessyan.autosize.onAdaptListener;
import me.jessyan.autosize.utils.ScreenUtils;
import me.pqpo.smartcropperlib.SmartCropper;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class MyApp extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        MultiDex.install(this);

        // mainPackName is compared with the current process name below, while curPsckName from the
        // Context is what gets passed on to build activity names and FileProvider authorities.
        String mainPackName = AppUtils.getAppPackageName();
        String curPsckName = getPackageName();
        // All setup below runs only when the current process name equals the package name AppUtils
        // reports; otherwise only MultiDex is installed.
        if (mainPackName.equals(ProcessUtils.getCurrentProcessName())) {
            // These static values repeat the ones given to the builder in initMiveTec
            // ("server_mivetec", 240), so a change to one should be made to both.
            MiveTec.COMPANY_FLAG = "server_mivetec";
            MiveTec.WEB_TEXT_SIZE = 240;
            String umKey = StringUtils.getString(R.string.umeng_tj);
            // Only preInit runs here; the full UMConfigure.init happens in initUmengShare, which
            // is reached only through agreeAfter.
            UMConfigure.preInit(getApplicationContext(), umKey, EquipmentUtil.getChannel());
            UMConfigure.setLogEnabled(false);//关闭日志
            initAutoSize();
            initMiveTec(this, curPsckName);
            boolean isAgree = SanSPUtils.isAgreeAppXieyi();
            if (isAgree) {
                agreeAfter(this, curPsckName);
            } else {
                // On refusal agreeAfter is skipped, so ads, sharing and crash reporting stay
                // uninitialized unless the splash screen later calls agreeAfter.
                UMConfigure.submitPolicyGrantResult(this, false);
            }
        }
    }

    /**
     * The design size is chosen per activity just before adaptation, and adaptation is based on
     * width; for example a portrait screen scales against a 360 dp design width and a landscape
     * one against 800 dp.
     */
    private static void initAutoSize() {
        AutoSizeConfig.getInstance().setCustomFragment(false).setExcludeFontScale(true).setOnAdaptListener(new onAdaptListener() {
            @Override
            public void onAdaptBefore(Object target, Activity activity) {
                // The real screen size is re-read on every adaptation so that rotation is
                // reflected before the design size is picked.
                AutoSizeConfig.getInstance().setScreenWidth(ScreenUtils.getScreenSize(activity)[0]);
                AutoSizeConfig.getInstance().setScreenHeight(ScreenUtils.getScreenSize(activity)[1]);
                int orientation = activity.getResources().getConfiguration().orientation;
                if (orientation == Configuration.ORIENTATION_LANDSCAPE) {//横屏
                    AutoSizeConfig.getInstance().setDesignWidthInDp(800).setDesignHeightInDp(360);
                } else {//竖屏
                    AutoSizeConfig.getInstance().setDesignWidthInDp(360).setDesignHeightInDp(800);
                }
            }

            @Override
            public void onAdaptAfter(Object target, Activity activity) {

            }
        }).setLog(false).setBaseOnWidth(true);
    }

    /**
     * Activity names are derived from the package; for example package "a.b" gives "a.b.splash",
     * "a.b.main" and "a.b.recharge", and these must match activities the app actually declares.
     */
    private static void initMiveTec(Application app, String currPack) {
        MiveTecBuild build = new MiveTecBuild.Builder()//初始化
                .isShowLog(true)//调试模式开启
                .isTintWhite(false)//通知栏字体是否变白
                .isMiLogin(false)//是否开通小米一键登录
                .setTopColor(R.color.white)//设置通知栏颜色
                .setBotColor(R.color.white)//设置导航栏颜色
                .setAppType("018")//付费类型
                .setAppId(18)//投放标识
                .setAppSole("textscanner")//应用标识
                .setWebTextSize(240)//允许网页文字变大
                .setCompanyFlag("server_mivetec")//公司标识
                .setSplashAty(currPack + ".splash")//自定义开屏页面包名
                .setMainAty(currPack + ".main")//主页关键界面包名
                .setRechargeAty(currPack + ".recharge")//开通会员界面
                .build();
        MiveTec.getInstance(app, build);
    }

    /**
     * Runs in a fixed order: cropper, ads, then sharing (which also reports consent and fully
     * initializes analytics), then crash reporting. In one process it runs either from onCreate
     * when already agreed or from the splash pop-up, never both.
     */
    public static void agreeAfter(Application app, String currPack) {
        SmartCropper.init(app);
        iniAdv(app);
        initUmengShare(app, currPack);
        // crash reports go to the service setting (the local stand-in server), never to a fixed host
        CrashReport.setServerUrl(System.getProperty("textscanner.server", "http://127.0.0.1:8765") + "/bugly");
        // The server URL is set before initCrashReport so the setting is already in place when
        // reporting starts.
        CrashReport.initCrashReport(app, StringUtils.getString(R.string.teng_bugly), false);
    }

   /**
    * The GroMore holder is always initialized; the Huawei ad SDK only when the channel is exactly
    * "huawei", and TextUtils.equals just returns false for a null channel.
    */
   public static void iniAdv(Application app) {
        GMAdManagerHolder.doInit(null, false);
        String channel = EquipmentUtil.getChannel();
        if (TextUtils.equals("huawei", channel)) {
            HwAds.init(app.getApplicationContext());
            HwAds.setAppInstalledNotify(true);
            LogSanUtils.LogDAdv("华为广告初始化成功");
        }
    }

    private static void initUmengShare(Application app, String currPack) {
        // Consent is submitted before UMConfigure.init so the full init happens with the grant
        // already recorded.
        UMConfigure.submitPolicyGrantResult(app, true);
        String um_key = StringUtils.getString(R.string.umeng_tj);
        String wx_appid = StringUtils.getString(R.string.wx_appid);
        String wx_secret = StringUtils.getString(R.string.wx_secret);
        String qq_appid = StringUtils.getString(R.string.qq_appid);
        String qq_appkey = StringUtils.getString(R.string.qq_appkey);
        String ding_appid = StringUtils.getString(R.string.ding_appid);
        UMConfigure.init(app, um_key, EquipmentUtil.getChannel(), UMConfigure.DEVICE_TYPE_PHONE, "");//Push推送业务的secret
        //微信设置
        PlatformConfig.setWeixin(wx_appid, wx_secret); //appid和appsecret微信
        // All three share platforms use the same FileProvider authority, package +
        // ".fileProvider", which must match the provider the app declares.
        PlatformConfig.setWXFileProvider(currPack + ".fileProvider");
        //QQ
        PlatformConfig.setQQZone(qq_appid, qq_appkey);
        PlatformConfig.setQQFileProvider(currPack + ".fileProvider");
        //钉钉
        PlatformConfig.setDing(ding_appid);
        PlatformConfig.setDingFileProvider(currPack + ".fileProvider");
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
    }

    public static void setPersonalAdsType(boolean personalized) {
        // The two SDKs get opposite codes. personalized gives personalized state 0 and
        // personal_ads_type "1"; false gives 1 and "0".
        int state = personalized ? 0 : 1;
        GlobalSetting.setPersonalizedState(state);
        TTAdConfig build = new TTAdConfig.Builder()
                .data(getData(personalized ? "1" : "0"))
                .build();
        TTAdSdk.updateAdConfig(build);
    }
  /**
   * Builds a one-element array, for example "1" gives [{"name":"personal_ads_type","value":"1"}];
   * if a JSON put throws, the trace is printed and null is returned.
   */
  private static String getData(String state) {
        try {
            JSONArray jsonArray = new JSONArray();
            JSONObject obj = new JSONObject();
            obj.put("name", "personal_ads_type");
            obj.put("value", state);
            jsonArray.put(obj);
            return jsonArray.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
