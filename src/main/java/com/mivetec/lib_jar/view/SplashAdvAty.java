/*
 * Abstract splash screen; subclasses supply the title, description, background resource, animation
 * name, permission list and agreement callback. initView drops a duplicate launcher instance and
 * lays out the branding. initData then either goes straight on or shows the agreement pop-up
 * first, and afterwards requests server config and starts the splash ad through SplashAdvServer.
 * The ad server calls back clickAd and jumpAty, and the isCanJump/isTimeOver pair, updated in
 * onResume and onPause, decides when to leave for the welcome or main screen, so that a jump due
 * while the user is away waits until they return.
 */
package com.mivetec.lib_jar.view;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.StringUtils;
import com.huawei.hms.ads.splash.SplashView;
import com.mivetec.jar.MiveTec;
import com.mivetec.jar.code.ReturnCode;
import com.mivetec.jar.uitls.ActivityManagerSanUtil;
import com.mivetec.jar.uitls.cache.SanSPUtils;
import com.mivetec.jar.view.aty.BaseSplashAty;
import com.mivetec.jar.view.aty.WelComeAty;
import com.mivetec.jar.view.bean.PermissBean;
import com.mivetec.jar.view.dialog.pop.XieyiCenterPop2;
import com.mivetec.jar.view.server.AppConfigServer;
import com.mivetec.lib_jar.MyApp;
import com.mivetec.lib_jar.R;
import com.mivetec.lib_jar.adv.SplashAdvServer;

import java.util.List;

public abstract class SplashAdvAty extends BaseSplashAty implements SplashAdvServer.AdvLoadListener {

    /**
     * Counts back presses, since back is swallowed on this screen.
     */
    private int countDowner;
    public abstract String returnAppTitle();
    public abstract String returnAppDesc();
    public abstract int returnSplashBg();
    public abstract String returnSplashSvga();
    public abstract List<PermissBean> returnPerMisssList();

    public abstract void agreeXieyi();

    /**
     * False while paused or after an ad click; the first jumpAty call that finds it false only
     * sets it true instead of jumping.
     */
    private boolean isCanJump = false;
    private FrameLayout mAdvContainer;
    private SplashAdvServer mAdvServer;
    /**
     * Passed to SplashAdvServer; true exactly when the bottom bar with logo and text is shown.
     */
    private boolean mIsHalfSize;
    private SplashView mSplashView;
    /**
     * From the "splash_sleep" extra; when true the splash just finishes instead of opening another
     * screen.
     */
    private boolean isSleep = false;
    private boolean isTimeOver = false;
    /**
     * The "key_type" extra, forwarded to the main screen, or -1 when absent.
     */
    private int shareOutType;

    @Override
    protected int loadView() {
        return R.layout.aty_lx_splash;
    }

    @Override
    public void initView(View v) {
        Intent intent = getIntent();
        // A launcher MAIN intent on an activity that is not the task root means the app's task
        // already exists, so finishing returns the user to it instead of restarting the splash.
        if (!isTaskRoot()) {
            if (intent != null) {
                if (intent.hasCategory(Intent.CATEGORY_LAUNCHER)) {
                    String action = intent.getAction();
                    if (action != null && action.equals(Intent.ACTION_MAIN)) {
                        finish();
                        return;
                    }
                }
            }
        }
        BarUtils.transparentStatusBar(aty);
        initD(v);
    }

    public void initD(View v) {
        LinearLayout lxSplashLayoutBot = v.findViewById(R.id.splash_san_layout_bot);
        ImageView lxSplashAppLogo = v.findViewById(R.id.splash_san_app_logo);
        TextView lxSplashAppName = v.findViewById(R.id.splash_san_app_name);
        TextView lxSplashAppContent = v.findViewById(R.id.splash_san_app_content);
        ImageView lxSplashImgLogo = v.findViewById(R.id.splash_san_img_logo);
        mAdvContainer = v.findViewById(R.id.splash_san_frame_container);
        mSplashView = v.findViewById(R.id.splash_san_hw_ad);
        ActivityManagerSanUtil.getInstance().saveAty("notify_splash", aty);
        isSleep = getIntent().getBooleanExtra("splash_sleep", false);
        shareOutType = getIntent().getIntExtra("key_type", -1);
        boolean isTitleEmpty = StringUtils.isEmpty(returnAppTitle());
        boolean isDescEmpty = StringUtils.isEmpty(returnAppDesc());
        // The bar is hidden only when both texts are empty; otherwise each text is shown on its
        // own, for example a title alone shows the name and hides the content line.
        if (isTitleEmpty && isDescEmpty) {
            lxSplashLayoutBot.setVisibility(View.GONE);
            mIsHalfSize = false;
        } else {
            mIsHalfSize = true;
            lxSplashLayoutBot.setVisibility(View.VISIBLE);
            Drawable appLogo = AppUtils.getAppIcon();
            lxSplashAppLogo.setBackground(appLogo);
            lxSplashAppName.setVisibility(View.GONE);
            lxSplashAppContent.setVisibility(View.GONE);
            if (!StringUtils.isEmpty(returnAppTitle())) {
                lxSplashAppName.setVisibility(View.VISIBLE);
                lxSplashAppName.setText(returnAppTitle());
            }
            if (!StringUtils.isEmpty(returnAppDesc())) {
                lxSplashAppContent.setVisibility(View.VISIBLE);
                lxSplashAppContent.setText(returnAppDesc());
            }
        }
        lxSplashImgLogo.setVisibility(View.GONE);
        // Any positive value is used as a drawable resource; 0 or a negative value keeps the image
        // hidden.
        if (returnSplashBg() > 0) {
            lxSplashImgLogo.setVisibility(View.VISIBLE);
            lxSplashImgLogo.setBackgroundResource(returnSplashBg());
        }
        ReturnCode.ADV_DEFAULT = 1;
    }

    @Override
    public void initData() {
        super.initData();
        isAggressXieYi();
    }

    public void isAggressXieYi() {
        boolean showAppXieyi = SanSPUtils.isShowAppXieyi();
        boolean agreeAppXieyi = SanSPUtils.isAgreeAppXieyi();
        // Either flag skips the pop-up: a user who saw it before and declined also goes straight
        // on, without agreeAfter.
        if (showAppXieyi || agreeAppXieyi) {
            agreeXieyi();
            getPermission();
        } else {
            new XieyiCenterPop2(aty, returnPerMisssList(), isAgree -> {
                SanSPUtils.setShowXieyiStatus(true);
                SanSPUtils.setAppXieyiStatus(isAgree);
                if (isAgree) {
                    // On acceptance, agreeAfter runs after 1500 ms and agreeXieyi plus the ad load
                    // follow 300 ms later, so the ad SDKs are initialized before the splash ad is
                    // requested.
                    long time = 1500;
                    mAdvContainer.postDelayed(() -> {
                        MyApp.agreeAfter(getApplication(), AppUtils.getAppPackageName());
                        long time2 = 300;
                        mAdvContainer.postDelayed(() -> {
                            agreeXieyi();
                            getPermission();
                        }, time2);
                    }, time);
                } else {
                    agreeXieyi();
                    getPermission();
                }
            });
        }
    }

    /**
     * A failing config request is caught so the ad still loads; mAdvServer is created only here,
     * which is why the lifecycle methods null-check it.
     */
    private void getPermission() {
        try {
            AppConfigServer.startRequestServerConfig(aty);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mAdvServer = new SplashAdvServer(this, mAdvContainer, mSplashView, mIsHalfSize);
        mAdvServer.initSplashAdv(this);
    }

    @Override
    protected void onResume() {
        if (mAdvServer != null) mAdvServer.onResume();
        super.onResume();
        // On the first resume both flags are false, so nothing happens except enabling jumps. When
        // jumpAty fired while the screen was away, isTimeOver is true and the jump happens now
        // with no delay.
        if (isCanJump || isTimeOver) {
            jumpAty(0);
        }
        isCanJump = true;
    }

    @Override
    protected void onPause() {
        if (mAdvServer != null) {
            mAdvServer.onPause();
        }
        super.onPause();
        // Blocks jumps while the screen is not visible, for example while an ad's landing page is
        // open.
        isCanJump = false;
    }

    @Override
    public void clickAd() {
        isCanJump = false;
    }

    @Override
    public void jumpAty(int time) {
        // isTimeOver is set even when the jump is blocked. For example, jumpAty arriving during
        // onPause only sets isCanJump true, and the next onResume then sees both flags and jumps.
        isTimeOver = true;
        if (isCanJump) {
            if (isSleep) {
                finish();
            } else {
                mAdvContainer.postDelayed(() -> {
                    // With a non-empty animation name and the first-jump flag set, the welcome
                    // screen opens instead and the splash is not finished here.
                    if (!StringUtils.isEmpty(returnSplashSvga())) {
                        boolean isFirstJumpWel = SanSPUtils.isFirstJumpWel();
                        if (isFirstJumpWel) {
                            WelComeAty.jumpWelComeAty(aty, returnSplashSvga(),"");
                            return;
                        }
                    }
                    // If a WelComeAty is already registered, only its record is removed; no main
                    // screen is started and the splash is not finished.
                    boolean hadAty = ActivityManagerSanUtil.getInstance().isHadAty(WelComeAty.class.getSimpleName());
                    if (!hadAty) {
                        Intent intent = new Intent();
                        intent.setAction(MiveTec.MAINATY);
                        intent.putExtra("key_type", shareOutType);
                        startActivity(intent);
                        finish();
                    } else {
                        ActivityManagerSanUtil.getInstance().removeAty(WelComeAty.class.getSimpleName());
                    }
                }, time);
            }
        } else {
            isCanJump = true;
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back presses are consumed; the splash finishes only on the eleventh press, when
        // countDowner exceeds 10.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            countDowner++;
            if (countDowner > 10) {
                finish();
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.anim_in, R.anim.anim_out);
    }

    @Override
    public void finish() {
        super.finish();
        // Applying the transition after super.finish gives the closing animation the same pair
        // used in onCreate.
        overridePendingTransition(R.anim.anim_in, R.anim.anim_out);
    }

    @Override
    protected void onDestroy() {
        // Removes the "notify_splash" registration made in initD before the ad server is torn
        // down.
        ActivityManagerSanUtil.getInstance().removeAty("notify_splash");
        if (mAdvServer != null) mAdvServer.onDestroy(true);
        super.onDestroy();
    }
}
