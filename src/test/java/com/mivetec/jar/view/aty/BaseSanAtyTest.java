/*
 * Tests that BaseSanAty forwards objects posted on the default EventBus to eventUpdate while the
 * screen is alive, and stops after destroy. Screen records every object it receives. An
 * ActivityController drives it through setup and then pause, stop and destroy.
 */
package com.mivetec.jar.view.aty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.jalletia.textscanner.event.MessageEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaseSanAtyTest {

    public static class Screen extends BaseSanAty {
        /**
         * Collects every delivered object in arrival order, so the test can check both the count
         * and identity.
         */
        final List<Object> events = new ArrayList<>();

        @Override
        protected int loadView() {
            return 0;
        }

        @Override
        public void eventUpdate(Object event) {
            events.add(event);
        }
    }

    /** The app posts its events and never registers its screens: the base must hand them on. */
    @Test
    public void postedObjectReachesEventUpdateUntilDestroyed() {
        ActivityController<Screen> controller = Robolectric.buildActivity(Screen.class).setup();
        Screen screen = controller.get();
        MessageEvent event = new MessageEvent(MessageEvent.EVENT_JUMP_MY_TAB);
        EventBus.getDefault().post(event);
        // The main looper is idled before counting, in case delivery to the screen goes through
        // it.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, screen.events.size());
        assertSame(event, screen.events.get(0));

        // After destroy, a second post must leave the list at one entry, showing the screen no
        // longer receives events.
        controller.pause().stop().destroy();
        EventBus.getDefault().post(new MessageEvent(MessageEvent.EVENT_WORKS_SAVE_SUCCESS));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, screen.events.size());
    }
}
