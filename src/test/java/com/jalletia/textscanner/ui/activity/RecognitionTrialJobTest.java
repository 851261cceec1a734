/*
 * Robolectric tests that put one generated page into the multi-crop screen for a given scan type,
 * tap its next button, and then check how the trial button reads or whether it shows, and which
 * screen a tap on it starts. The scan type and the edited work live on the shared DataManager, and
 * the trial flags live in preferences. Both are reset around each test so that one test's trial
 * use cannot gate another.
 */
package com.jalletia.textscanner.ui.activity;

import static com.jalletia.textscanner.ui.activity.RecognitionPages.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.jalletia.textscanner.R;
import com.jalletia.textscanner.entity.WorkItem;
import com.jalletia.textscanner.manager.DataManager;
import com.jalletia.textscanner.utils.SpUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/**
 * The gate a non-member meets on the crop screen before the recognition jobs: text recognition
 * has one trial a day, photo to Word one trial ever, test papers none.
 */
@RunWith(RobolectricTestRunner.class)
public class RecognitionTrialJobTest {

    /**
     * Running the same reset both before and after each test means no trial flag or stale work
     * carries into the next test class.
     */
    @Before
    @After
    public void clean() throws Exception {
        freshState();
        DataManager.getInstance().isModify = false;
        DataManager.getInstance().worksEntity = null;
    }

    /** The crop screen of a scan of the type, and the user's tap on its next button. */
    private static MultiCropActivity cropAndNext(int scanType) throws Exception {
        // The crop screen takes its scan type from DataManager rather than from the intent, so the
        // type is set before the screen is built.
        DataManager.getInstance().scanType = scanType;
        WorkItem item = new WorkItem();
        // The nanoTime suffix gives each call its own file, so a test's second crop screen does
        // not overwrite the first one's page.
        item.setPath(page("shot" + System.nanoTime(), "PAGE"));
        ArrayList<WorkItem> list = new ArrayList<>();
        list.add(item);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MultiCropActivity.class);
        intent.putParcelableArrayListExtra("picture_list", list);
        MultiCropActivity activity = Robolectric.buildActivity(MultiCropActivity.class, intent).setup().get();
        tap(activity.findViewById(R.id.btn_next));
        return activity;
    }

    private static Intent started(MultiCropActivity activity) throws Exception {
        // The next screen is started only after background work, so this polls with peek, which
        // does not consume the intent, and then takes it with get.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void textRecognitionHasOneTrialADay() throws Exception {
        // Type 2 is text recognition; the first visit of the day still has its single trial.
        MultiCropActivity first = cropAndNext(2);
        TextView trial = first.findViewById(R.id.btn_try);
        assertEquals("试用1次", trial.getText().toString());
        tap(trial);
        Intent ocr = started(first);
        assertEquals(TextOcrActivity.class.getName(), ocr.getComponent().getClassName());
        assertEquals(0, ocr.getIntExtra("index", -1));
        // Using the trial records it in preferences, which is why the second crop screen below
        // offers only "come back tomorrow".
        assertTrue(SpUtil.hasOnTrial(2));

        MultiCropActivity second = cropAndNext(2);
        trial = second.findViewById(R.id.btn_try);
        assertEquals("明天再来(免费试用1次)", trial.getText().toString());
        tap(trial);
        // A refused start would show nothing, so this waits briefly before asserting that no
        // screen was started.
        Thread.sleep(500);
        assertNull(shadowOf(second).getNextStartedActivity());
    }

    @Test
    public void photoToWordHasOneTrialEver() throws Exception {
        MultiCropActivity first = cropAndNext(12);
        tap(first.findViewById(R.id.btn_try));
        Intent doc = started(first);
        assertEquals(Img2docActivity.class.getName(), doc.getComponent().getClassName());
        assertTrue(doc.getStringExtra("image_path").endsWith(".jpg"));
        assertTrue(SpUtil.hasOnTrialSingle(12));

        MultiCropActivity second = cropAndNext(12);
        // Once photo to Word has been tried, the trial button is hidden for good instead of
        // offering a later trial.
        assertEquals(View.GONE, second.findViewById(R.id.btn_try).getVisibility());
    }

    @Test
    public void testPaperHasNoTrial() throws Exception {
        MultiCropActivity crop = cropAndNext(13);
        assertEquals(View.GONE, crop.findViewById(R.id.btn_try).getVisibility());
        // With no trial on offer, the member button is the only way on, and it leads to the VIP
        // centre.
        tap(crop.findViewById(R.id.btn_vip));
        assertEquals(VipCentreActivity.class.getName(), started(crop).getComponent().getClassName());
    }
}
