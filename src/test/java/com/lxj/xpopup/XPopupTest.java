/*
 * Tests XPopup's custom center popup. show() attaches the popup to the activity's content frame
 * and inflates the given layout. The dismiss-on-back and dismiss-on-outside-touch options are
 * honoured, and the test flips them through the popup's popupInfo. TextPopup counts its create,
 * show and dismiss hooks, so a first show can be told apart from a reshow of the same instance.
 */
package com.lxj.xpopup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.CenterPopupView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class XPopupTest {

    static class TextPopup extends CenterPopupView {
        /**
         * Bumped by the lifecycle hooks below and read directly by the test.
         */
        int created, shown, dismissed;

        TextPopup(Context context) {
            super(context);
        }

        @Override
        protected int getImplLayoutId() {
            // A platform list-item layout is used because it has a known child id, text1, which
            // the test looks up.
            return android.R.layout.simple_list_item_1;
        }

        @Override
        protected void onCreate() {
            created++;
        }

        @Override
        protected void onShow() {
            shown++;
        }

        @Override
        protected void onDismiss() {
            dismissed++;
        }
    }

    /**
     * Sends a full down-and-up pair, so back handling is exercised whichever half it reacts to.
     */
    private static void back(BasePopupView popup) {
        popup.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        popup.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    /** show() puts the popup's layout over the activity; back and outside taps close it only when allowed. */
    @Test
    public void showsLayoutOverActivityAndDismissesAsConfigured() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        TextPopup popup = new TextPopup(activity);

        BasePopupView shown = new XPopup.Builder(activity).dismissOnBackPressed(false)
                .dismissOnTouchOutside(false).asCustom(popup).show();
        assertSame(popup, shown);
        assertSame(content, popup.getParent());
        assertNotNull(popup.findViewById(android.R.id.text1));
        assertEquals(1, popup.created);
        back(popup);
        // A click on the popup's root view acts as a tap outside its content. With
        // dismissOnTouchOutside false the popup must stay shown.
        popup.performClick();
        assertTrue(popup.isShow());

        // The option is changed on the live popupInfo, so the next back press is checked against
        // the new value without rebuilding the popup.
        popup.popupInfo.dismissOnBackPressed = true;
        back(popup);
        assertFalse(popup.isShow());
        assertEquals(1, popup.dismissed);

        // Reshowing the same instance runs onShow but not onCreate, so created stays 1 while shown
        // becomes 2. This builder keeps the default options, so the click that follows closes the
        // popup.
        new XPopup.Builder(activity).asCustom(popup).show();
        assertEquals(1, popup.created);
        assertEquals(2, popup.shown);
        popup.performClick();
        assertFalse(popup.isShow());
    }
}
