/*
 * Runs the image-to-Word screen against the RecognitionPages service rule, with page, tap and
 * waitFor imported statically from RecognitionPages. convert starts Img2docActivity on an image
 * and waits until its bottom action bar is shown, which the tests take as the conversion being
 * done. The member test checks the daily use counter, the stored type-12 work and its result file,
 * then reopens that work with the service stopped and shares it. The non-member test checks that
 * sharing meets the payment popup instead.
 */
package com.jalletia.textscanner.ui.activity;

import static com.jalletia.textscanner.start.AppHost.becomeMember;
import static com.jalletia.textscanner.ui.activity.RecognitionPages.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.SPUtils;
import com.jalletia.textscanner.R;
import com.jalletia.textscanner.entity.WorksEntity;
import com.jalletia.textscanner.helper.WorksDbHelper;
import com.jalletia.textscanner.manager.DataManager;
import com.jalletia.textscanner.ui.popup.ConvertPayPopup;
import com.jalletia.textscanner.ui.popup.ShareFilePopup;
import com.jalletia.textscanner.utils.SpUtil;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** A photo turned into a Word document kept as a type-12 work, reopened and shared. */
@RunWith(RobolectricTestRunner.class)
public class Img2docJobTest {
    /**
     * A JUnit rule, so the service runs around each test; the member test also stops it partway
     * through.
     */
    @Rule
    public final RecognitionPages.Service service = new RecognitionPages.Service();

    @Before
    public void start() {
        // Set before each test; the saved work is then expected to carry type 12.
        DataManager.getInstance().scanType = 12;
    }

    private static Img2docActivity convert(String image) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Img2docActivity.class);
        intent.putExtra("image_path", image);
        Img2docActivity activity = Robolectric.buildActivity(Img2docActivity.class, intent).setup().get();
        waitFor(() -> activity.findViewById(R.id.ll_bottom).getVisibility() == View.VISIBLE);
        return activity;
    }

    /**
     * The test takes the content view's last child as the newest popup shown over the screen.
     */
    private static View lastPopup(Img2docActivity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        return content.getChildAt(content.getChildCount() - 1);
    }

    /** A member's conversion counts as one of the day's three uses; reopened, the file is shared. */
    @Test
    public void memberConvertsCountsTheUseAndSharesTheReopenedWork() throws Exception {
        becomeMember();
        assertTrue(SpUtil.isCanUseImage2Word());
        convert(page("w", "WORD DOCUMENT"));
        // A member's conversion moves the counter from 0 to 1.
        assertEquals(1, SPUtils.getInstance().getInt(SpUtil.TAKE_IMAGE2WORD_NUM, 0));
        WorksEntity work = WorksDbHelper.queryAll().get(0);
        assertEquals(12, work.getType());
        assertTrue(new File(work.getWorkList().get(0).getRetPath()).isFile());

        // With the service stopped, the reopened work must show its action bar straight away;
        // ll_bottom is checked without waiting.
        service.stop();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Img2docActivity.class);
        intent.putExtra("is_edit", true);
        intent.putExtra("work_id", work.getId());
        Img2docActivity reopened = Robolectric.buildActivity(Img2docActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, reopened.findViewById(R.id.ll_bottom).getVisibility());
        tap(reopened.findViewById(R.id.ll_share));
        assertTrue(lastPopup(reopened) instanceof ShareFilePopup);
    }

    /** A non-member (on the one trial) gets the document, but sharing it meets the one-off payment. */
    @Test
    public void nonMemberShareMeetsPayment() throws Exception {
        Img2docActivity activity = convert(page("w", "TRIAL PAGE"));
        // The trial conversion leaves the use counter at 0.
        assertEquals(0, SPUtils.getInstance().getInt(SpUtil.TAKE_IMAGE2WORD_NUM, 0));
        tap(activity.findViewById(R.id.ll_share));
        assertTrue(lastPopup(activity) instanceof ConvertPayPopup);
    }
}
