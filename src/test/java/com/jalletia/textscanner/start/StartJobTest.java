/*
 * Runs two first-run flows through AppHost. With consent refused and permissions denied,
 * MainActivity still opens and no dialog follows. In that state, tapping the first banner slide
 * brings the consent popup back instead of leaving the screen. With consent agreed, the banner
 * holds three slides, and the first one sends a non-member to the VIP centre.
 */
package com.jalletia.textscanner.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.jalletia.textscanner.R;
import com.jalletia.textscanner.ui.activity.MainActivity;
import com.jalletia.textscanner.ui.activity.VipCentreActivity;
import com.blankj.utilcode.util.SPUtils;
import com.mivetec.jar.uitls.cache.SanSPUtils;
import com.mivetec.jar.view.dialog.pop.XieyiCenterPop2;
import com.youth.banner.Banner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The start with consent refused, and the Home banner of a non-member. */
@RunWith(RobolectricTestRunner.class)
public class StartJobTest {

    @Before
    public void firstRun() {
        SPUtils.getInstance("san_sdk").clear();
        SPUtils.getInstance().clear();
    }

    private static Activity waitForMain(AppHost host, String answer) {
        // Runs up to 60 rounds of 200 ms, answering any showing dialog with the given text, until
        // MainActivity is in front.
        for (int i = 0; i < 60 && !(host.front() instanceof MainActivity); i++) {
            host.run(Duration.ofMillis(200));
            if (host.dialog() != null) host.click(answer);
        }
        assertTrue("MainActivity is in front, not " + host.front(), host.front() instanceof MainActivity);
        return host.front();
    }

    private static void tapSlide(Activity main, int slide) {
        Banner<?, ?> banner = main.findViewById(R.id.banner);
        ViewPager2 pager = banner.getViewPager2();
        // The +1 offset maps slide 0 to adapter position 1, which is where the banner's adapter
        // holds it. Turning smooth scroll off makes the jump immediate.
        pager.setCurrentItem(slide + 1, false);
        RecyclerView rv = (RecyclerView) pager.getChildAt(0);
        // Measuring and laying out the pager's RecyclerView at an exact 1080 by 400 creates its
        // view holders. Without this, findViewHolderForAdapterPosition can return null and the
        // click below fails.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 400);
        rv.findViewHolderForAdapterPosition(slide + 1).itemView.performClick();
    }

    @Test
    public void refusingConsentStillOpensMainAndTheTilesAskAgain() {
        AppHost host = new AppHost(false, null);
        host.launch();
        Activity main = waitForMain(host, "不同意");
        // Refusing must leave the consent flag unset.
        assertTrue(!SanSPUtils.isAgreeAppXieyi());
        // Another 600 ms gives any delayed dialog time to appear, so the null check that follows
        // shows that none came.
        host.run(Duration.ofMillis(600));
        assertNull(host.dialog());
        tapSlide(main, 0);
        // A single step runs the click's posted work and picks up any activity it started.
        host.step();
        assertTrue("still on the main screen", host.front() instanceof MainActivity);
        assertTrue("the consent is asked again", host.dialog() instanceof XieyiCenterPop2);
    }

    @Test
    public void theFirstBannerSlideOfANonMemberOpensVip() {
        AppHost host = new AppHost(true, null);
        host.launch();
        Activity main = waitForMain(host, "同意并继续");
        Banner<?, ?> banner = main.findViewById(R.id.banner);
        // The real slide count is expected to be three.
        assertEquals(3, banner.getRealCount());
        host.run(Duration.ofMillis(600));
        tapSlide(main, 0);
        // 400 ms lets the host take up and start the VIP centre that the tap asked for.
        host.run(Duration.ofMillis(400));
        assertTrue("VIP centre in front, not " + host.front(), host.front() instanceof VipCentreActivity);
    }
}
