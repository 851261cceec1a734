/*
 * Tests the test-paper screen. It sends a photographed paper to the erase service and shows the
 * erased page. The user can then erase more by hand in the doodle screen, pick a filter and save
 * the result as a work. The member test follows one page from the first erase through to saving,
 * then reopens the saved work in edit mode and saves again. The other test stops the service and
 * checks the failure path. The scan type is set before each test, and the saved work is expected
 * to carry it.
 */
package com.jalletia.textscanner.ui.activity;

import static com.jalletia.textscanner.start.AppHost.becomeMember;
import static com.jalletia.textscanner.ui.activity.RecognitionPages.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.jalletia.textscanner.R;
import com.jalletia.textscanner.entity.WorkItem;
import com.jalletia.textscanner.entity.WorksEntity;
import com.jalletia.textscanner.helper.WorksDbHelper;
import com.jalletia.textscanner.manager.DataManager;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

/** A test paper's handwriting erased by the service and by hand, filtered, saved, reopened. */
@RunWith(RobolectricTestRunner.class)
public class TestPaperJobTest {
    @Rule
    public final RecognitionPages.Service service = new RecognitionPages.Service();

    /**
     * scanType is a field on the DataManager singleton, so it is set fresh before each test. The
     * saved work's type is then checked against the same 13.
     */
    @Before
    public void start() {
        DataManager.getInstance().scanType = 13;
    }

    /**
     * Builds the activity through create, start and resume with the given intent.
     */
    private static TestPaperActivity open(Intent intent) {
        return Robolectric.buildActivity(TestPaperActivity.class, intent).setup().get();
    }

    @Test
    public void memberErasesByServiceAndByHandFiltersAndSaves() throws Exception {
        becomeMember();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TestPaperActivity.class);
        intent.putExtra("image_path", page("paper", "1 + 1 = 2", "QUESTION TWO"));
        TestPaperActivity activity = open(intent);
        View remove = activity.findViewById(R.id.view_remove);
        // The remove view becomes selected once the erased image from the service has been
        // applied.
        waitFor(remove::isSelected);
        // the thumbnails of the original were released: the screen must still draw
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // Drawing the decor view into an off-screen ARGB_8888 bitmap of the window's size makes
        // every visible view render once, so the test fails here if a view still draws a released
        // bitmap.
        View screen = activity.getWindow().getDecorView();
        screen.draw(new android.graphics.Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)));

        // The eraser starts the doodle screen. Robolectric only records started activities, so the
        // test takes the intent and builds that screen itself.
        tap(activity.findViewById(R.id.view_eraser));
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent doodleIntent = shadowOf(activity).getNextStartedActivity();
        assertEquals(TestPaperDoodleActivity.class.getName(), doodleIntent.getComponent().getClassName());
        ActivityController<TestPaperDoodleActivity> doodle = Robolectric.buildActivity(TestPaperDoodleActivity.class, doodleIntent).setup();
        ViewGroup canvas = doodle.get().findViewById(R.id.doodle_container);
        // Waits until the doodle view is added to its container before pressing complete.
        waitFor(() -> canvas.getChildCount() > 0);
        tap(doodle.get().findViewById(R.id.btn_complete));
        waitFor(() -> doodle.get().isFinishing());
        // Tears the doodle screen down fully and idles the main looper so any work it posts on the
        // way out runs before filtering.
        doodle.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView filters = activity.findViewById(R.id.rv_filter);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // Taps the third filter row currently laid out. The idle before it gives the list time to
        // create its row views.
        tap(filters.getChildAt(2));
        // filtered() reads the private filterBitmap field by reflection; a non-null value means a
        // filter has been applied.
        waitFor(() -> filtered(activity));

        tap(activity.findViewById(R.id.tv_save));
        waitFor(() -> !WorksDbHelper.queryAll().isEmpty());
        WorksEntity work = WorksDbHelper.queryAll().get(0);
        assertEquals(13, work.getType());
        WorkItem saved = work.getWorkList().get(0);
        assertTrue(new File(saved.getPath()).isFile());
        assertTrue(new File(saved.getRemovePath()).isFile());
        assertTrue(new File(saved.getRetPath()).isFile());
        assertTrue(saved.isEdited());
        // The saved page has all three paths pointing at existing files, is marked edited, and
        // keeps a non-zero filter type.
        assertNotEquals(0, saved.getFilterType());

        Intent edit = new Intent(RuntimeEnvironment.getApplication(), TestPaperActivity.class);
        edit.putExtra("is_edit", true);
        edit.putExtra("work_id", work.getId());
        // Reopened in edit mode from the work id, the screen shows the remove view selected right
        // after setup, without waiting for the service.
        TestPaperActivity reopened = open(edit);
        assertTrue(reopened.findViewById(R.id.view_remove).isSelected());
        long savedAt = work.getModifyTime();
        tap(reopened.findViewById(R.id.tv_save));
        // Saving again must change the stored modify time; the test waits for that change rather
        // than for a fixed delay.
        waitFor(() -> WorksDbHelper.queryById(work.getId()).getModifyTime() != savedAt);
        WorkItem again = WorksDbHelper.queryById(work.getId()).getWorkList().get(0);
        assertTrue("the filtered page stays", again.isEdited() && new File(again.getRetPath()).isFile());
    }

    /**
     * Throws AssertionError if the field cannot be found or read, failing the test instead of
     * letting waitFor poll a broken check.
     */
    private static boolean filtered(TestPaperActivity activity) {
        try {
            java.lang.reflect.Field field = TestPaperActivity.class.getDeclaredField("filterBitmap");
            field.setAccessible(true);
            return field.get(activity) != null;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The erase service unreachable: the failure is shown, nothing is selected, back just leaves. */
    @Test
    public void unreachableEraseServiceShowsFailure() throws Exception {
        // Stopped before the screen opens, so the first erase request fails.
        service.stop();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TestPaperActivity.class);
        intent.putExtra("image_path", page("paper"));
        TestPaperActivity activity = open(intent);
        waitFor(() -> "擦除失败，请检查网络是否连接".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.findViewById(R.id.view_remove).isSelected());
        tap(activity.findViewById(R.id.iv_back));
        // With nothing erased, back finishes the screen at once.
        assertTrue(activity.isFinishing());
    }
}
