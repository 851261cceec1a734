/*
 * Checks the help entries reached from the main screen's fourth tab and the once-a-day rating
 * prompt of the settings screen. The only state shared between steps is the preference stores,
 * which are emptied before and after each test. tap idles the main looper, clicks a view and
 * returns the intent that click started, so each assertion reads the result of exactly one tap.
 * Popups are found by class in the window's view tree with AppHost.find, and a null result after
 * closing shows a popup was removed.
 */
package com.jalletia.textscanner.ui.fragment;

import static com.jalletia.textscanner.start.AppHost.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.blankj.utilcode.util.SPUtils;
import com.jalletia.textscanner.R;
import com.jalletia.textscanner.ui.activity.MainActivity;
import com.jalletia.textscanner.ui.activity.MoreSettingActivity;
import com.jalletia.textscanner.ui.popup.CommentPopup;
import com.jalletia.textscanner.ui.popup.KefuPopup;
import com.mivetec.jar.uitls.cache.SanSPUtils;
import com.mivetec.lib_jar.view.aty.WebActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** From the My tab: customer service, the forms, rating the app, agreement and privacy pages. */
@RunWith(RobolectricTestRunner.class)
public class HelpJobTest {

    /**
     * One method carries both annotations, so the stores are cleared before each test and again
     * after it, and the rating date written here does not reach other tests.
     */
    @Before
    @After
    public void clearState() {
        SPUtils.getInstance("san_sdk").clear();
        SPUtils.getInstance().clear();
    }

    private static void idle() {
        // Advances simulated main-looper time by 600 ms so delayed main-thread tasks due in that
        // window run before the next step.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    private static Intent tap(Activity main, int id) {
        idle();
        main.findViewById(id).performClick();
        // Returns null when the click started nothing; reading the intent also removes it, so the
        // next tap sees only its own.
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void helpItemsOpenServiceFormsStoreAndPages() {
        // Set before the main screen is built, after the clear in clearState.
        SanSPUtils.setAppXieyiStatus(true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_4).performClick();

        tap(main, R.id.ll_kefu);
        KefuPopup kefu = find(main.getWindow().getDecorView(), KefuPopup.class);
        assertNotNull(kefu);
        // No messaging app is installed under Robolectric, so the button only shows a toast, whose
        // exact text is asserted.
        kefu.findViewById(R.id.ll_wx).performClick();
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());
        kefu.findViewById(R.id.iv_close).performClick();
        assertNull(find(main.getWindow().getDecorView(), KefuPopup.class));

        Intent feedback = tap(main, R.id.ll_feedback);
        // Both forms are web pages passed through the "url" extra; only the extra is checked,
        // nothing is loaded.
        assertEquals("https://www.wjx.cn/vm/egbggdf.aspx#", feedback.getStringExtra("url"));
        assertEquals("https://www.wenjuan.com/s/UZBZJvgC5H/", tap(main, R.id.ll_complaint).getStringExtra("url"));
        // Building WebActivity from the feedback intent checks that the screen title comes from
        // that intent.
        WebActivity form = Robolectric.buildActivity(WebActivity.class, feedback).setup().get();
        assertEquals("意见反馈", form.getTitle().toString());

        Intent store = tap(main, R.id.ll_comment);
        // Rating opens the store's details page for this app's own package name.
        assertEquals("market://details?id=" + main.getPackageName(), store.getDataString());

        Intent agreement = tap(main, R.id.ll_user_agreement);
        assertEquals(WebActivity.class.getName(), agreement.getComponent().getClassName());
        // Agreement and privacy are HTML files bundled in the app's assets and shown in
        // WebActivity.
        assertEquals("file:///android_asset/san_user_xieyi.html", agreement.getStringExtra("url"));
        assertTrue(tap(main, R.id.ll_privacy).getStringExtra("url").endsWith("san_user_yinsi.html"));
    }

    @Test
    public void theRatingPromptShowsOnceADayUntilTheUserRates() {
        MoreSettingActivity screen = Robolectric.buildActivity(MoreSettingActivity.class).setup().get();
        // Called directly: with the stores empty, the first call shows the prompt.
        screen.isShowComment();
        CommentPopup prompt = find(screen.getWindow().getDecorView(), CommentPopup.class);
        assertNotNull(prompt);
        prompt.findViewById(R.id.iv_close).performClick();
        // A second call on the same day after closing shows nothing.
        screen.isShowComment();
        assertNull("once a day", find(screen.getWindow().getDecorView(), CommentPopup.class));

        // Backdating the stored date makes the prompt due again so the rate button can be tapped.
        SPUtils.getInstance().put("take_comment_time", "2000-01-01");
        screen.isShowComment();
        find(screen.getWindow().getDecorView(), CommentPopup.class).findViewById(R.id.btn_comment).performClick();
        assertTrue(shadowOf(screen).getNextStartedActivity().getDataString().startsWith("market://details?id="));
        // Even with the date backdated once more, a user who rated is not prompted, and the stored
        // date is still not empty.
        SPUtils.getInstance().put("take_comment_time", "2000-01-01");
        screen.isShowComment();
        assertNull("rated: never again", find(screen.getWindow().getDecorView(), CommentPopup.class));
        assertFalse(SPUtils.getInstance().getString("take_comment_time").isEmpty());
    }
}
