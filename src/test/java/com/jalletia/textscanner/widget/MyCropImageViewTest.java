/*
 * Tests MyCropImageView's crop points in three stages on one view. First as plain storage, then as
 * the whole-image default, then as the output of automatic edge detection. The input is a
 * synthetic 200×300 image with a white rectangle drawn on dark grey. Each stage replaces the
 * points the previous stage left.
 */
package com.jalletia.textscanner.widget;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MyCropImageViewTest {

    private static Bitmap page() {
        // A white page on a dark desk, corners (40,30) (160,30) (160,250) (40,250).
        Bitmap bitmap = Bitmap.createBitmap(200, 300, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.rgb(40, 40, 40));
        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        // drawRect's right and bottom edges are exclusive, so the page covers x 40..159 and y
        // 30..249. That is 120 by 220, the crop size checked below.
        canvas.drawRect(40, 30, 160, 250, paint);
        return bitmap;
    }

    /**
     * Detected corners may land a few pixels off the drawn edges, so each coordinate may differ by
     * up to 3.
     */
    private static void assertNear(Point expected, Point actual) {
        assertTrue("expected " + expected + " got " + actual,
                Math.abs(expected.x - actual.x) <= 3 && Math.abs(expected.y - actual.y) <= 3);
    }

    @Test
    public void cropPointsSetThenReadAndScanned() {
        MyCropImageView view = new MyCropImageView(RuntimeEnvironment.getApplication());

        // Set then read: the crop screens save exactly the points the view hands back.
        view.setImageBitmap(page());
        // The points run clockwise from top-left, the same order the scan assertions below expect.
        Point[] set = {new Point(10, 20), new Point(190, 15), new Point(185, 280), new Point(5, 290)};
        view.setCropPoints(set);
        assertArrayEquals(set, view.getCropPoints());

        // No detection result means the whole image.
        view.setCropPoints(null);
        // The full-image fallback uses the bitmap's width and height, 200 and 300, as the far
        // corners, not 199 and 299.
        assertArrayEquals(new Point[]{new Point(0, 0), new Point(200, 0), new Point(200, 300), new Point(0, 300)},
                view.getCropPoints());

        // Auto scan finds the drawn page, and crop() straightens just that part.
        view.setAutoScanEnable(true);
        // Auto scan is switched on before the image is handed over, and the points are read
        // straight after, so detection must already have run.
        view.setImageToCrop(page());
        Point[] scanned = view.getCropPoints();
        assertNear(new Point(40, 30), scanned[0]);
        assertNear(new Point(160, 30), scanned[1]);
        assertNear(new Point(160, 250), scanned[2]);
        assertNear(new Point(40, 250), scanned[3]);
        Bitmap cropped = view.crop();
        // The straightened output should be about the page size, 120 by 220, within 4 pixels to
        // allow for the corner tolerance. A pure white centre shows the middle of the crop came
        // from the page.
        assertTrue(Math.abs(cropped.getWidth() - 120) <= 4 && Math.abs(cropped.getHeight() - 220) <= 4);
        assertEquals(Color.WHITE, cropped.getPixel(cropped.getWidth() / 2, cropped.getHeight() / 2));
    }
}
