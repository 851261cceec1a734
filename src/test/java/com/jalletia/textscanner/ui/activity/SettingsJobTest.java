/*
 * Drives the more-settings screen under Robolectric. Each test opens it with the agreement flag
 * already stored, clicks rows and dialog buttons, then checks toasts, the switch, stored
 * preferences, a cache file and the clipboard. Both preference stores are wiped before and after
 * every test, so login, membership and the personal-ads flag cannot carry over from one test to
 * the next. Clicks are separated by idle(), which moves the main looper forward so work the screen
 * posted has run before the next click.
 */
package com.jalletia.textscanner.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.widget.Switch;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.SPUtils;
import com.jalletia.textscanner.R;
import com.mivetec.jar.impl.LoginPresenter;
import com.mivetec.jar.uitls.MemberSanUtil;
import com.mivetec.jar.uitls.cache.SanSPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;
import java.time.Duration;

/** MoreSettingActivity: redeeming a VIP code, and the app settings. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobTest {

    /**
     * Runs both before and after each test. It clears the san_sdk store and the default store, so
     * a user or setting left by another test cannot change the outcome.
     */
    @Before
    @After
    public void clearState() {
        SPUtils.getInstance("san_sdk").clear();
        SPUtils.getInstance().clear();
    }

    /**
     * Advances the main looper's clock by 600 ms, which runs every task posted or delayed within
     * that time.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    /**
     * Stores the agreement status first, so the activity is built through its full
     * create-start-resume setup with that flag already present.
     */
    private static MoreSettingActivity open() {
        SanSPUtils.setAppXieyiStatus(true);
        return Robolectric.buildActivity(MoreSettingActivity.class).setup().get();
    }

    /**
     * Opens the code dialog from its row, types the code into the input of the latest
     * MaterialDialog and presses its positive button. Idling first lets earlier clicks finish
     * before this row is clicked.
     */
    private static void redeem(MoreSettingActivity settings, String code) {
        idle();
        settings.findViewById(R.id.ll_code).performClick();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.getInputEditText().setText(code);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
    }

    @Test
    public void aWrongOrEmptyVipCodeIsRefused() {
        MoreSettingActivity settings = open();
        // An empty code and an unknown code each end in their own toast, and neither makes the
        // user a member.
        redeem(settings, "");
        assertEquals("请输入兑换码", ShadowToast.getTextOfLatestToast());
        redeem(settings, "VIP-2024-0001");
        assertEquals("兑换码无效", ShadowToast.getTextOfLatestToast());
        assertFalse(MemberSanUtil.isMember());
    }

    @Test
    public void personalAdsCacheUpdateAndCopyingTheUserId() throws Exception {
        // Logs in first so a stored user with a user number exists for the copy check at the end.
        LoginPresenter.login(1, "");
        MoreSettingActivity settings = open();
        Switch ads = settings.findViewById(R.id.sw_personal_ads);
        assertTrue(ads.isChecked());
        // Each click on the row flips the switch and writes the new value under personal_ad. The
        // default passed to getBoolean is the opposite of the expected value, so a missing key
        // also fails the check.
        settings.findViewById(R.id.ll_personal_ads).performClick();
        assertFalse(ads.isChecked());
        assertFalse(SanSPUtils.getBoolean("personal_ad", true));
        idle();
        settings.findViewById(R.id.ll_personal_ads).performClick();
        assertTrue(SanSPUtils.getBoolean("personal_ad", false));

        // Writes a small file into the external cache dir. Clearing the cache and confirming its
        // dialog is then proven by the file no longer existing.
        File cached = new File(settings.getExternalCacheDir(), "page.jpg");
        try (FileWriter out = new FileWriter(cached)) {
            out.write("cached");
        }
        idle();
        settings.findViewById(R.id.ll_clean_cache).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        assertFalse(cached.exists());
        assertEquals("清理完成！", ShadowToast.getTextOfLatestToast());

        idle();
        // The update answer arrives only after the looper moves on, hence the idle before reading
        // the toast.
        settings.findViewById(R.id.ll_check_updates).performClick();
        idle();
        assertEquals("暂无更新", ShadowToast.getTextOfLatestToast());

        idle();
        settings.findViewById(R.id.tv_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) settings.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard must hold exactly the stored user's number.
        assertEquals(SanSPUtils.getUserInfo().getUserNo(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
