/*
 * Tests PaletteView's drawing. A red stroke made of synthetic touch events inks the bitmap the
 * view builds, and clear() wipes both the ink and the undo history. The view has no window, so it
 * is measured and laid out by hand at 200×100 to give the bitmap a real size.
 */
package com.jalletia.textscanner.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PaletteViewTest {

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // The final 0 is the meta state. Each event is recycled after dispatch because obtain
        // draws it from a shared pool.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /**
     * Only non-zero alpha counts as ink, so untouched transparent pixels count as blank whatever
     * their colour bits hold.
     */
    private static int inkedPixels(Bitmap bitmap) {
        int count = 0;
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                if (Color.alpha(bitmap.getPixel(x, y)) != 0) count++;
            }
        }
        return count;
    }

    @Test
    public void strokeInksTheBitmapAndClearEmptiesIt() {
        PaletteView view = new PaletteView(RuntimeEnvironment.getApplication());
        view.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 200, 100);
        view.setPenColor(Color.RED);
        view.setPenRawSize(6);
        view.setMode(PaletteView.Mode.DRAW);
        // Before any touch the built bitmap must be fully transparent.
        assertEquals(0, inkedPixels(view.buildBitmap()));

        // A 160-pixel horizontal stroke along y = 50, from x = 20 to 180, delivered as down, two
        // moves and up.
        touch(view, MotionEvent.ACTION_DOWN, 20, 50);
        touch(view, MotionEvent.ACTION_MOVE, 100, 50);
        touch(view, MotionEvent.ACTION_MOVE, 180, 50);
        touch(view, MotionEvent.ACTION_UP, 180, 50);

        Bitmap signature = view.buildBitmap();
        assertEquals(200, signature.getWidth());
        assertTrue(inkedPixels(signature) > 300);
        assertEquals(Color.RED, signature.getPixel(100, 50));
        // y = 10 lies 40 pixels above the stroke, well beyond a 6-pixel pen, so it must stay
        // transparent.
        assertEquals(0, Color.alpha(signature.getPixel(100, 10)));
        assertTrue(view.canUndo());

        view.clear();
        assertEquals(0, inkedPixels(view.buildBitmap()));
        assertFalse(view.canUndo());
    }
}
