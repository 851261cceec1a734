/*
 * Tests the text-recognition screen in its batch, single-page and handwriting modes against the
 * rule-managed recognition service. Stored results are checked through item(), alongside the shown
 * text, the clipboard and started intents. Recognised text comes back with a trailing newline, as
 * the expected strings show. becomeMember() decides whether batch and accurate modes run. A
 * non-member gets one trial per day, which SpUtil reports through hasOnTrial.
 */
package com.jalletia.textscanner.ui.activity;

import static com.jalletia.textscanner.start.AppHost.becomeMember;
import static com.jalletia.textscanner.ui.activity.RecognitionPages.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.jalletia.textscanner.R;
import com.jalletia.textscanner.utils.SpUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Recognising the text of photos (single, batch, accurate) and handwriting. */
@RunWith(RobolectricTestRunner.class)
public class TextOcrJobTest {
    @Rule
    public final RecognitionPages.Service service = new RecognitionPages.Service();

    /**
     * Adds work_id plus one more extra whose type follows value. A Boolean becomes a boolean extra
     * and anything else is cast to Integer, so value must be a Boolean or an Integer.
     */
    private static TextOcrActivity open(long workId, String extra, Object value) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TextOcrActivity.class);
        intent.putExtra("work_id", workId);
        if (value instanceof Boolean) intent.putExtra(extra, (Boolean) value);
        else intent.putExtra(extra, (Integer) value);
        return Robolectric.buildActivity(TextOcrActivity.class, intent).setup().get();
    }

    /** For a member: batch mode recognises every page, then accurate mode and copy. */
    @Test
    public void memberBatchRecognisesEveryPageThenAccurateAndCopy() throws Exception {
        becomeMember();
        long id = work(2, page("a", "HELLO WORLD"), page("b", "SECOND PAGE"));
        TextOcrActivity activity = open(id, "is_batch", true);
        // Waiting for the second page shows that batch mode moved past the first page with no user
        // action.
        waitFor(() -> item(id, 1).isOcr());
        assertEquals("HELLO WORLD\n", item(id, 0).getOcrResult());
        assertEquals("SECOND PAGE\n", item(id, 1).getOcrResult());
        TextView result = activity.findViewById(R.id.et_result);
        waitFor(() -> result.getText().toString().equals("HELLO WORLD\n"));

        tap(activity.findViewById(R.id.ll_accurate));
        // Accurate mode sets its own stored flag, and the text stays the same for these clean
        // pages.
        waitFor(() -> item(id, 0).isAccurate());
        assertEquals("HELLO WORLD\n", item(id, 0).getOcrResult());

        tap(activity.findViewById(R.id.ll_copy));
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("HELLO WORLD\n", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    /**
     * A non-member's page opens recognised (the trial was taken before); another page offers the
     * day's one trial, after which the popup only says to come back tomorrow; accurate mode sends
     * to the recharge screen.
     */
    @Test
    public void nonMemberGetsOneTrialADayAndNoAccurateMode() throws Exception {
        long id = work(2, page("a", "FIRST"), page("b", "SECOND"), page("c", "THIRD"));
        TextOcrActivity activity = open(id, "index", 0);
        waitFor(() -> item(id, 0).isOcr());
        ViewPager2 pager = activity.findViewById(R.id.viewPager);

        // Switching to an unrecognised page without smooth scrolling shows the prompt panel at
        // once.
        pager.setCurrentItem(1, false);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.cl_qcr).getVisibility());
        tap(activity.findViewById(R.id.btn_qcr));
        TextView trial = activity.findViewById(R.id.btn_try);
        assertEquals("试用1次", trial.getText().toString());
        tap(trial);
        waitFor(() -> item(id, 1).isOcr());
        assertEquals("SECOND\n", item(id, 1).getOcrResult());
        // hasOnTrial is asked with 2, the type the work was created with.
        assertTrue(SpUtil.hasOnTrial(2));

        pager.setCurrentItem(2, false);
        tap(activity.findViewById(R.id.btn_qcr));
        trial = activity.findViewById(R.id.btn_try);
        assertEquals("明天再来(免费试用1次)", trial.getText().toString());
        tap(trial);
        // A refused tap leaves nothing to wait for, so the test sleeps one second and then checks
        // that the third page stayed unrecognised.
        Thread.sleep(1000);
        assertFalse(item(id, 2).isOcr());

        tap(activity.findViewById(R.id.ll_accurate));
        // For a non-member, accurate mode starts an activity whose action ends in .recharge
        // instead of recognising.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertTrue(next.getAction().endsWith(".recharge"));
        assertFalse(item(id, 0).isAccurate());
    }

    /** Handwriting hides accurate mode and recognises the first page. */
    @Test
    public void handwritingRecognisesWithoutAccurateMode() throws Exception {
        long id = work(8, page("h", "WRITTEN BY HAND"), page("h2", "MORE"));
        TextOcrActivity activity = open(id, "is_handwrite", true);
        // Checked right after setup, before recognition has finished.
        assertEquals(View.GONE, activity.findViewById(R.id.ll_accurate).getVisibility());
        waitFor(() -> item(id, 0).isOcr());
        assertEquals("WRITTEN BY HAND\n", item(id, 0).getOcrResult());
        // Only the first page is recognised in handwriting mode; the second stays unrecognised.
        assertFalse(item(id, 1).isOcr());
    }

    /** A page without text: the failure is shown and the page stays unrecognised for a retry. */
    @Test
    public void blankPageFailsAndStaysUnrecognised() throws Exception {
        // page("blank") is created with no text lines, so recognition has nothing to return.
        long id = work(2, page("blank"));
        TextOcrActivity activity = open(id, "index", 0);
        waitFor(() -> "识别文字失败！".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(item(id, 0).isOcr());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.cl_qcr).getVisibility());
    }
}
