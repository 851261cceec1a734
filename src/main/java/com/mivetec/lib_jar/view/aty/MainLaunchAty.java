package com.mivetec.lib_jar.view.aty;

import android.app.Activity;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.mivetec.jar.uitls.LogSanUtils;
import com.mivetec.jar.view.aty.BaseSanAty;

/**
 * Base of the main screen. After it is built: the post-consent set-up (initAgreeAfter), the
 * update check, then the goods and coupons (callBackGoods, callBackCoupons). A launch that
 * carries shared files ("key_type" > 0) is handed to onNewIntent, as a later share would be.
 */
public abstract class MainLaunchAty extends BaseSanAty {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isFinishing()) return;
        initAgreeAfter();
        if (isOpenAppUpdate()) {
            // No update server answers here (stand-in): there is never an update.
            LogSanUtils.LogD("update check: no update");
        }
        getWindow().getDecorView().post(() -> {
            if (isFinishing()) return;
            callBackGoods();
            callBackCoupons();
            if (savedInstanceState == null && getIntent().getIntExtra("key_type", 0) > 0) {
                onNewIntent(getIntent());
            }
        });
    }

    public void initAgreeAfter() {
    }

    protected boolean isOpenAppUpdate() {
        return true;
    }

    /** True while the activity is resumed. */
    public boolean isForeground(Activity activity) {
        return activity instanceof LifecycleOwner && !activity.isFinishing()
                && ((LifecycleOwner) activity).getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED);
    }
}
