/*
 * Launches the app on a first run and checks that the consent dialog shows, then agrees and waits
 * for MainActivity. It then clicks each bottom tab in turn, checking that the view pager moves to
 * the matching page and that the tab is marked selected.
 */
package com.jalletia.textscanner.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.viewpager.widget.ViewPager;

import com.jalletia.textscanner.R;
import com.jalletia.textscanner.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherConsentAgreeOpensMainWithItsFourTabs() {
        AppHost host = new AppHost(true, null);
        host.launch();
        // Half a second lets the launch screen post the consent dialog before it is checked.
        host.run(Duration.ofMillis(500));
        assertNotNull("the consent dialog shows on the first run", host.dialog());
        assertTrue(host.click("同意并继续"));
        for (int i = 0; i < 60 && !(host.front() instanceof MainActivity); i++) host.run(Duration.ofMillis(200));
        Activity main = host.front();
        assertTrue("MainActivity is in front, not " + main, main instanceof MainActivity);
        ViewPager pager = main.findViewById(R.id.viewpager);
        assertEquals(0, pager.getCurrentItem());
        // The order 2, 3, 4, 1 makes every click move the pager; since it starts on page 0,
        // clicking tab_1 first would prove nothing, and ending on it checks the way back.
        int[] tabs = {R.id.tab_2, R.id.tab_3, R.id.tab_4, R.id.tab_1};
        int[] pages = {1, 2, 3, 0};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            host.step();
            assertEquals(pages[i], pager.getCurrentItem());
            assertTrue(main.findViewById(tabs[i]).isSelected());
        }
    }
}
