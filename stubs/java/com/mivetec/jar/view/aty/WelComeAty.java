// Stand-in for the maker's private SDK (com.mivetec.jar), not served: written from this app's callers.
package com.mivetec.jar.view.aty;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.mivetec.jar.MiveTec;
import com.mivetec.jar.uitls.ActivityManagerSanUtil;
import com.mivetec.jar.uitls.cache.SanSPUtils;

/**
 * The first-run welcome screen. No SVGA player is on hand, so it marks the welcome as seen and
 * goes on to the main screen, closing the splash that opened it.
 */
public class WelComeAty extends AppCompatActivity {

    public static void jumpWelComeAty(Activity from, String svgaAsset, String extra) {
        from.startActivity(new Intent(from, WelComeAty.class).putExtra("svga", svgaAsset).putExtra("extra", extra));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManagerSanUtil.getInstance().saveAty(WelComeAty.class.getSimpleName(), this);
        SanSPUtils.setFirstJumpWel(false);
        startActivity(new Intent(MiveTec.MAINATY).setPackage(getPackageName()));
        Activity splash = ActivityManagerSanUtil.getInstance().get("notify_splash");
        if (splash != null) splash.finish();
        finish();
    }

    @Override
    protected void onDestroy() {
        ActivityManagerSanUtil.getInstance().removeAty(WelComeAty.class.getSimpleName());
        super.onDestroy();
    }
}
