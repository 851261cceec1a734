package me.pqpo.smartcropperlib;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SmartCropperTest {

    private static void assertNear(Point expected, Point actual, int tolerance) {
        assertTrue("expected " + expected + " got " + actual,
                Math.abs(expected.x - actual.x) <= tolerance && Math.abs(expected.y - actual.y) <= tolerance);
    }

    @Test
    public void scanFindsTiltedPageAndCropStraightensIt() {
        // A light tilted page on a dark desk, photographed larger than the scan grid.
        Point[] drawn = {new Point(120, 80), new Point(660, 140), new Point(620, 520), new Point(160, 480)};
        Bitmap photo = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(photo);
        canvas.drawColor(Color.rgb(50, 45, 40));
        Path page = new Path();
        page.moveTo(drawn[0].x, drawn[0].y);
        for (int i = 1; i < 4; i++) page.lineTo(drawn[i].x, drawn[i].y);
        page.close();
        Paint paint = new Paint();
        paint.setColor(Color.rgb(235, 235, 230));
        canvas.drawPath(page, paint);

        Point[] corners = SmartCropper.scan(photo, null);
        for (int i = 0; i < 4; i++) assertNear(drawn[i], corners[i], 8);

        Bitmap cropped = SmartCropper.crop(photo, corners);
        // Width is the longer of the top and bottom edges, height the longer of the sides.
        assertTrue("width " + cropped.getWidth(), Math.abs(cropped.getWidth() - 543) <= 10);
        assertTrue("height " + cropped.getHeight(), Math.abs(cropped.getHeight() - 402) <= 10);
        // Only the page is left: the middle and points near each corner are page-coloured.
        int w = cropped.getWidth(), h = cropped.getHeight();
        for (int[] p : new int[][]{{w / 2, h / 2}, {10, 10}, {w - 10, 10}, {w - 10, h - 10}, {10, h - 10}}) {
            assertTrue("dark at " + p[0] + "," + p[1], Color.red(cropped.getPixel(p[0], p[1])) > 200);
        }

        // A plain photo with nothing on it gives the whole image.
        Bitmap empty = Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888);
        empty.eraseColor(Color.GRAY);
        Point[] whole = SmartCropper.scan(empty, null);
        assertNear(new Point(80, 60), whole[2], 0);
    }
}
