/*
 * Drives the account screens directly with Robolectric activity builders rather than AppHost,
 * idling the main looper after each action. One test logs in from a tab of MainActivity, logs out
 * from MoreSettingActivity, restores the account from the history list and deletes it through
 * FinishAccountAty. The other opens LoginPopup and LastLoginPopup over the settings screen and
 * checks that neither logs in until its ll_bottom row is clicked.
 */
package com.jalletia.textscanner.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.appcompat.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.SPUtils;
import com.jalletia.textscanner.R;
import com.jalletia.textscanner.ui.popup.LastLoginPopup;
import com.jalletia.textscanner.ui.popup.LoginPopup;
import com.lxj.xpopup.XPopup;
import com.mivetec.jar.uitls.MemberSanUtil;
import com.mivetec.jar.uitls.cache.SanSPUtils;
import com.mivetec.jar.view.aty.FinishAccountAty;
import com.mivetec.jar.view.bean.UserBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Log in from the My tab, log out, history accounts, deleting the account, the login popups. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobTest {

    @Before
    @After
    public void clearState() {
        // This runs both before and after each test, so a user logged in by one test never shows
        // up in the next.
        SPUtils.getInstance("san_sdk").clear();
        SPUtils.getInstance().clear();
    }

    private static void idle() {
        // Advances the main looper's clock by 600 ms and runs every task due by then, so posted
        // and delayed UI work is done before the next assertion.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    @Test
    public void logInLogOutComeBackFromHistoryAndDeleteTheAccount() {
        // Consent is recorded up front, so no first-run consent dialog covers the tabs.
        SanSPUtils.setAppXieyiStatus(true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // tab_4 moves the pager to its fourth page, which holds the name, ID and login views
        // checked here.
        main.findViewById(R.id.tab_4).performClick();
        idle();
        TextView name = main.findViewById(R.id.tv_name);
        assertEquals("您还没有登录哟", name.getText().toString());
        // After idling, SanSPUtils must hold a user whose nickname and number the labels now show.
        main.findViewById(R.id.tv_login).performClick();
        idle();
        UserBean user = SanSPUtils.getUserInfo();
        assertTrue(SanSPUtils.isUserLogin());
        assertEquals(user.getNickName(), name.getText().toString());
        assertEquals("ID：" + user.getUserNo(), ((TextView) main.findViewById(R.id.tv_no)).getText().toString());
        // A login on its own must leave MemberSanUtil reporting no membership.
        assertFalse("a login makes nobody a member", MemberSanUtil.isMember());

        main.findViewById(R.id.ll_more).performClick();
        // The started intent is read from the shadow and built by hand, because nothing else here
        // starts activities.
        Intent more = shadowOf(main).getNextStartedActivity();
        MoreSettingActivity settings = Robolectric.buildActivity(MoreSettingActivity.class, more).setup().get();
        assertEquals(user.getUserNo(), ((TextView) settings.findViewById(R.id.tv_user_no)).getText().toString());
        idle();
        // Logout asks first; clicking the POSITIVE action of the newest MaterialDialog confirms
        // it, and the name label returns to its logged-out text.
        settings.findViewById(R.id.tv_logout).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        idle();
        assertFalse(SanSPUtils.isUserLogin());
        assertEquals("您还没有登录哟", name.getText().toString());
        // A second logout while already logged out only raises a toast, whose text is checked.
        settings.findViewById(R.id.tv_logout).performClick();
        assertEquals("请先登录！", ShadowToast.getTextOfLatestToast());

        idle();
        // The history dialog lists exactly the one account that logged out, and clicking its row
        // logs that same user number back in.
        settings.findViewById(R.id.ll_hsitory_account).performClick();
        AlertDialog history = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView accounts = history.getListView();
        assertEquals(1, accounts.getCount());
        accounts.performItemClick(accounts.getChildAt(0), 0, 0);
        idle();
        assertEquals("the history account comes back", user.getUserNo(), SanSPUtils.getUserInfo().getUserNo());

        idle();
        // Account deletion opens FinishAccountAty. Its confirm button is found by position, as the
        // second child of the content root's first child, so a layout change there breaks this
        // lookup.
        settings.findViewById(R.id.ll_account_cancellation).performClick();
        Intent cancel = shadowOf(settings).getNextStartedActivity();
        assertEquals(FinishAccountAty.class.getName(), cancel.getComponent().getClassName());
        FinishAccountAty finish = Robolectric.buildActivity(FinishAccountAty.class, cancel).setup().get();
        Button confirm = (Button) ((android.view.ViewGroup) ((android.view.ViewGroup) finish.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        confirm.performClick();
        idle();
        // After deletion nobody is logged in, no last user remains for the history list, and the
        // settings screen hides its ll_no row.
        assertFalse(SanSPUtils.isUserLogin());
        assertNull("nothing is left to come back", SanSPUtils.getLastUserInfo());
        assertEquals(android.view.View.GONE, settings.findViewById(R.id.ll_no).getVisibility());
    }

    @Test
    public void theLoginPopupsNeedTheAgreementTickThenLogIn() {
        // The popups are shown over a settings screen built without an intent.
        MoreSettingActivity screen = Robolectric.buildActivity(MoreSettingActivity.class).setup().get();
        LoginPopup login = new LoginPopup(screen);
        new XPopup.Builder(screen).asCustom(login).show();
        login.findViewById(R.id.ll_wx).performClick();
        // Without the tick, clicking ll_wx only raises a toast and no login happens.
        assertEquals("请先勾选同意后再进行登录！", ShadowToast.getTextOfLatestToast());
        assertFalse(SanSPUtils.isUserLogin());
        // Clicking ll_bottom ticks the agreement, after which the same ll_wx click logs in, closes
        // the popup and records login type 1.
        login.findViewById(R.id.ll_bottom).performClick();
        login.findViewById(R.id.ll_wx).performClick();
        idle();
        assertFalse(login.isShow());
        assertTrue(SanSPUtils.isUserLogin());
        assertEquals(1, SanSPUtils.getUserInfo().getLoginType());
        String userNo = SanSPUtils.getUserInfo().getUserNo();
        // The settings screen underneath also shows the new user number.
        assertEquals(userNo, ((TextView) screen.findViewById(R.id.tv_user_no)).getText().toString());

        // After logout the last user remains, so LastLoginPopup can show the previous login way
        // and log the same account back in.
        SanSPUtils.logout();
        LastLoginPopup quick = new LastLoginPopup(screen);
        new XPopup.Builder(screen).asCustom(quick).show();
        assertEquals("您上一次通过微信登录", ((TextView) quick.findViewById(R.id.tv_last_way)).getText().toString());
        // Toasts are reset so that the next check reads the toast raised by the fast-login click,
        // not the earlier one with identical text.
        ShadowToast.reset();
        quick.findViewById(R.id.tv_fast_login).performClick();
        assertEquals("请先勾选同意后再进行登录！", ShadowToast.getTextOfLatestToast());
        quick.findViewById(R.id.ll_bottom).performClick();
        quick.findViewById(R.id.tv_fast_login).performClick();
        idle();
        // The fast login must restore the same user number as before.
        assertEquals(userNo, SanSPUtils.getUserInfo().getUserNo());
    }
}
