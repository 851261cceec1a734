/*
 * Exercises StickerView under Robolectric, on a view measured and laid out by hand at 200 by 200
 * so that drawing and touch coordinates are real pixels. The view's listener writes a word for
 * five of its callbacks into the shared events list, so each test can check which callbacks fired
 * and in what order. The first test follows a sticker from the screen, through a full-size save
 * that scales its matrix, to a second view rebuilt from the saved matrix string. The second drives
 * a drag, the zoom icon, the delete icon and an empty touch through dispatched MotionEvents.
 */
package com.mivetec.sticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ImageUtils;
import com.jalletia.textscanner.utils.BitmapUtil;
import com.jalletia.textscanner.utils.DataUtil;
import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StickerViewTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Filled by the listener of every view from newStickerView; JUnit makes a new test instance
     * per test, so it starts empty in each.
     */
    private final List<String> events = new ArrayList<>();

    private StickerView newStickerView() {
        StickerView view = new StickerView(context);
        // Gives the view a fixed 200 by 200 size before any sticker is added, so its centre is
        // (100, 100).
        view.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 200, 200);
        view.setConstrained(true);
        view.setOnStickerOperationListener(new StickerView.OnStickerOperationListener() {
            public void onStickerAdded(@NonNull Sticker s) { events.add("added"); }
            public void onStickerClicked(@NonNull Sticker s) { events.add("clicked"); }
            public void onStickerDeleted(@NonNull Sticker s) { events.add("deleted"); }
            public void onStickerDragFinished(@NonNull Sticker s) { events.add("dragFinished"); }
            // Touch-down, zoom start, flip, double tap and crop are left out of events, so the
            // expected lists hold only added, clicked, deleted, dragFinished, zoomFinished and
            // notClicked.
            public void onStickerTouchedDown(@NonNull Sticker s) { }
            public void onStickerZoomStart(@NonNull Sticker s) { }
            public void onStickerZoomFinished(@NonNull Sticker s) { events.add("zoomFinished"); }
            public void onStickerFlipped(@NonNull Sticker s) { }
            public void onStickerDoubleTapped(@NonNull Sticker s) { }
            public void onStickerCrop(@NonNull Sticker s) { }
            public void onStickerNotClicked() { events.add("notClicked"); }
        });
        return view;
    }

    private DrawableSticker redSticker() {
        // A 40 by 40 opaque red bitmap, so a sticker centred at (100, 100) covers 80 to 120 on
        // each axis.
        Bitmap red = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        BitmapDrawable drawable = new BitmapDrawable(context.getResources(), red);
        return new DrawableSticker(drawable, "/tmp/red.png", 0);
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // One pointer at (x, y) with no meta state, its down time and event time both set to now.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        // The event goes back to MotionEvent's pool once the view has handled it.
        event.recycle();
    }

    /** A watermark sticker lands in the middle, and its matrix values draw it there on the saved image. */
    @Test
    public void stickerIsDrawnIntoTheImage() {
        StickerView view = newStickerView();
        DrawableSticker sticker = redSticker();
        view.addWaterSticker(sticker);
        assertEquals(Arrays.asList("added"), events);

        Bitmap onScreen = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(onScreen));
        // The sticker is centred: (100, 100) is red, and the corner (10, 10) stays transparent,
        // which reads as 0.
        assertEquals(Color.RED, onScreen.getPixel(100, 100));
        assertEquals(0, onScreen.getPixel(10, 10));

        // The save path of ImageAddWatermarkActivity: the sticker drawn by its matrix values onto
        // the full-size image (here twice the view's size).
        DrawableSticker saved = (DrawableSticker) view.getStickers().get(0);
        Matrix matrix = new Matrix();
        matrix.setValues(saved.getMatrixValues());
        // Scaling by 2 after the sticker's own matrix maps view pixels onto the 400 by 400 image,
        // so the sticker covers 160 to 240 there.
        matrix.postScale(2, 2);
        Bitmap image = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        image.eraseColor(Color.WHITE);
        Bitmap page = BitmapUtil.addImageWatermark(image, ImageUtils.drawable2Bitmap(saved.getDrawable()), matrix, true);
        assertEquals(Color.RED, page.getPixel(200, 200));
        // 162 is just inside the scaled left edge at 160, and 150 is outside it, where the white
        // background shows.
        assertEquals(Color.RED, page.getPixel(162, 162));
        assertEquals(Color.WHITE, page.getPixel(150, 150));

        // A sticker put back from its saved matrix string is drawn in the same place.
        StickerView reopened = newStickerView();
        DrawableSticker restored = redSticker();
        // The values go through their string form and are parsed back, so this checks that the
        // string keeps the position.
        restored.setMatrix(DataUtil.getMatrixValue(saved.getStringMatrixValues()));
        reopened.resumeSticker(restored);
        Bitmap again = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        reopened.draw(new Canvas(again));
        assertEquals(Color.RED, again.getPixel(100, 100));
        // The edge is at 80, as on the first view: 81 is red and 78 is still transparent.
        assertEquals(Color.RED, again.getPixel(81, 81));
        assertEquals(0, again.getPixel(78, 78));
    }

    /** Drag moves the sticker, the zoom icon scales it, the delete icon removes it. */
    @Test
    public void stickerMovesZoomsAndIsDeleted() {
        StickerView view = newStickerView();
        BitmapStickerIcon deleteIcon = new BitmapStickerIcon(new ColorDrawable(Color.BLUE), BitmapStickerIcon.RIGHT_TOP);
        deleteIcon.setIconEvent(new DeleteIconEvent());
        BitmapStickerIcon zoomIcon = new BitmapStickerIcon(new ColorDrawable(Color.GREEN), BitmapStickerIcon.RIGHT_BOTTOM);
        zoomIcon.setIconEvent(new ZoomIconEvent());
        // The delete icon sits on the sticker's right-top corner and the zoom icon on its
        // right-bottom corner.
        view.setDrawableStickerIcons(Arrays.asList(deleteIcon, zoomIcon));
        DrawableSticker sticker = redSticker();
        view.addWaterSticker(sticker);
        // Kept so the drag can be shown to change the matrix.
        String before = sticker.getStringMatrixValues();

        touch(view, MotionEvent.ACTION_DOWN, 100, 100);
        // The drag starts on the sticker's centre and moves by (50, 30), so the centre should end
        // at (150, 130).
        touch(view, MotionEvent.ACTION_MOVE, 150, 130);
        touch(view, MotionEvent.ACTION_UP, 150, 130);
        assertSame(sticker, view.getCurrentSticker());
        PointF center = sticker.getMappedCenterPoint();
        assertEquals(150f, center.x, 0.01f);
        assertEquals(130f, center.y, 0.01f);
        assertNotEquals(before, sticker.getStringMatrixValues());
        // The string form holds all nine entries of the 3 by 3 matrix, comma separated.
        assertEquals(9, sticker.getStringMatrixValues().split(",").length);

        // Zoom icon on the right-bottom corner (170, 150), dragged to twice the distance from the centre.
        touch(view, MotionEvent.ACTION_DOWN, 170, 150);
        // With the centre at (150, 130), the corner is 20 by 20 away before the drag and 40 by 40
        // after it; doubling that distance doubles the width from 40 to 80.
        touch(view, MotionEvent.ACTION_MOVE, 190, 170);
        touch(view, MotionEvent.ACTION_UP, 190, 170);
        // The points are read here as x, y pairs: p[0] and p[2] are the left and right x of the
        // top edge, and p[2], p[3] its right-top corner.
        float[] p = sticker.getMappedBoundPoints();
        assertEquals(80f, p[2] - p[0], 0.01f);

        // Delete icon on the right-top corner.
        touch(view, MotionEvent.ACTION_DOWN, p[2], p[3]);
        touch(view, MotionEvent.ACTION_UP, p[2], p[3]);
        // Deleting also clears the current sticker.
        assertTrue(view.getStickers().isEmpty());
        assertNull(view.getCurrentSticker());
        // The drag and the zoom each end with one finish callback, the delete icon adds deleted,
        // and no clicked entry appears.
        assertEquals(Arrays.asList("added", "dragFinished", "zoomFinished", "deleted"), events);

        // A touch on the empty view selects nothing.
        touch(view, MotionEvent.ACTION_DOWN, 20, 20);
        // With no sticker left, a down at (20, 20) hits nothing and reports notClicked.
        assertEquals("notClicked", events.get(events.size() - 1));
    }
}
