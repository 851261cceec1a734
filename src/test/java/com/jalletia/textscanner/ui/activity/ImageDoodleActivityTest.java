/*
 * Checks, under Robolectric, that a stroke drawn on the doodle screen ends up in the saved page
 * image. The test stores a white 1000×1000 JPEG as the only page of a new work and opens
 * ImageDoodleActivity on it by work id and page index. It then drags a touch stroke across the
 * middle of the doodle view, taps save, and decodes the page's result file to check its pixels.
 */
package com.jalletia.textscanner.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.jalletia.textscanner.R;
import com.jalletia.textscanner.entity.WorkItem;
import com.jalletia.textscanner.entity.WorksEntity;
import com.jalletia.textscanner.helper.WorksDbHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class ImageDoodleActivityTest {

    /**
     * Polls up to 300 times. Each round sleeps 50 ms of real time and then runs every due
     * main-looper task, so background work that posts back to the main thread can finish. After
     * about 15 s the final assert fails the test.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** A stroke drawn on the page is saved into the page's result image. */
    @Test
    public void drawnStrokeIsSavedIntoThePage() throws Exception {
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "page.jpg");
        Bitmap white = Bitmap.createBitmap(1000, 1000, Bitmap.Config.ARGB_8888);
        white.eraseColor(Color.WHITE);
        try (OutputStream os = new FileOutputStream(photo)) {
            white.compress(Bitmap.CompressFormat.JPEG, 95, os);
        }
        WorkItem item = new WorkItem();
        item.setPath(photo.getPath());
        List<WorkItem> list = new ArrayList<>();
        list.add(item);
        WorksEntity work = new WorksEntity();
        work.setTitle("doodle");
        work.setWorkList(list);
        // The database id returned here is what the screen loads the work by, through the work_id
        // extra.
        long id = WorksDbHelper.add(work);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageDoodleActivity.class);
        intent.putExtra("work_id", id);
        intent.putExtra("index", 0);
        ImageDoodleActivity activity = Robolectric.buildActivity(ImageDoodleActivity.class, intent).setup().get();
        ViewGroup container = activity.findViewById(R.id.doodle_container);
        // The doodle view is added to the container later and only has a size once laid out;
        // touches sent before then would land on a zero-sized view.
        waitFor(() -> container.getChildCount() > 0 && container.getChildAt(0).getHeight() > 0);
        View doodle = container.getChildAt(0);

        // A horizontal stroke across the middle of the view, so across the middle of the page.
        int w = doodle.getWidth(), y = doodle.getHeight() / 2;
        // All four events share t as their down time, with event times 10 ms apart, so the down,
        // the two moves and the up form one ordered gesture.
        long t = SystemClock.uptimeMillis();
        doodle.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, w * 0.1f, y, 0));
        doodle.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, w * 0.5f, y, 0));
        doodle.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, w * 0.9f, y, 0));
        doodle.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, w * 0.9f, y, 0));
        // The undo control turns selected once the stroke is recorded, showing the touch was taken
        // as drawing before save is pressed.
        assertTrue(activity.findViewById(R.id.iv_undo).isSelected());

        activity.findViewById(R.id.tv_save).performClick();
        // Saving finishes off the main thread; the item's edited flag in the database is the sign
        // that it is done.
        waitFor(() -> WorksDbHelper.queryById(id).getWorkList().get(0).isEdited());
        WorkItem saved = WorksDbHelper.queryById(id).getWorkList().get(0);
        Bitmap result = BitmapFactory.decodeFile(saved.getRetPath());
        // The width shows the stroke went into the full 1000 px page, not into an image at the
        // view's size.
        assertEquals(1000, result.getWidth());
        // OR-ing 0x0F0F0F sets the low four bits of each colour channel, so JPEG noise near white
        // still compares equal: 0xFFFAFCF8 | 0x0F0F0F is 0xFFFFFFFF. The centre (500, 500) lies on
        // the stroke and must differ from white, while (500, 100) lies well above it and must stay
        // white.
        assertNotEquals(Color.WHITE, result.getPixel(500, 500) | 0x0F0F0F);
        assertEquals(Color.WHITE, result.getPixel(500, 100) | 0x0F0F0F);
    }
}
