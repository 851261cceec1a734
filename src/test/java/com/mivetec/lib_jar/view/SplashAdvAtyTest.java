/*
 * Tests the splash screen's consent gate. With no stored agreement it shows the XieyiCenterPop2
 * dialog, starts no other screen and does not finish. With the agreement stored it shows no
 * dialog, starts the main screen's action and finishes. Each test builds a fresh SplashActivity
 * and idles the main looper, so posted start-up work runs before the checks.
 */
package com.mivetec.lib_jar.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.jalletia.textscanner.ui.activity.SplashActivity;
import com.blankj.utilcode.util.SPUtils;
import com.mivetec.jar.MiveTec;
import com.mivetec.jar.uitls.cache.SanSPUtils;
import com.mivetec.jar.view.dialog.pop.XieyiCenterPop2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SplashAdvAtyTest {

    /**
     * The SDK preferences object is kept in a static cache, so it outlives each test's app: start
     * clean and leave nothing (an agreement would make the next app start the consent-gated SDKs).
     */
    @Before
    @After
    public void clearSdkPreferences() {
        SPUtils.getInstance("san_sdk").clear();
    }

    @Test
    public void withoutAgreementTheConsentPopShowsAndTheSplashWaits() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog pop = ShadowDialog.getLatestDialog();
        // The dialog's string form is the failure message, so a wrong dialog type is named in the
        // report.
        assertTrue(String.valueOf(pop), pop instanceof XieyiCenterPop2);
        assertTrue(pop.isShowing());
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());
    }

    @Test
    public void withAgreementTheSplashGoesOnToTheMainScreen() {
        // Stored before the activity is built, so the agreement is already in place when the
        // splash starts.
        SanSPUtils.setAppXieyiStatus(true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowDialog.getLatestDialog());
        Intent next = shadowOf(splash).getNextStartedActivity();
        // The main screen is started by an action string rather than a class, so the action is
        // what gets compared.
        assertEquals(MiveTec.MAINATY, next.getAction());
        assertTrue(splash.isFinishing());
    }
}
