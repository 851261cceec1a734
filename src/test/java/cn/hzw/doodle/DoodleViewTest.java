package cn.hzw.doodle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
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

import cn.hzw.doodle.core.IDoodle;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DoodleViewTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private Bitmap saved;
    private IDoodle ready;

    private void drag(View view, float x0, float y0, float x1, float y1) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (x0 + x1) / 2, (y0 + y1) / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x1, y1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, x1, y1, 0));
    }

    private int savedPixel(IDoodle doodle, int x, int y) {
        saved = null;
        doodle.save();
        assertNotNull(saved);
        return saved.getPixel(x, y);
    }

    /** The eraser paints the source back; undo and redo take strokes out of and back into the saved bitmap. */
    @Test
    public void eraserUndoAndRedoChangeTheSavedBitmap() {
        Bitmap source = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        source.eraseColor(Color.WHITE);
        DoodleView view = new DoodleView(context, source, new IDoodleListener() {
            @Override
            public void onSaved(IDoodle doodle, Bitmap bitmap, Runnable callback) {
                saved = bitmap;
            }

            @Override
            public void onReady(IDoodle doodle) {
                ready = doodle;
            }
        });
        DoodleOnTouchGestureListener gestures = new DoodleOnTouchGestureListener(view, null);
        view.setDefaultTouchDetector(new DoodleTouchDetector(context, gestures));
        // 200 x 200 view: the 100 x 100 bitmap is shown at twice its size.
        view.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 200, 200);
        assertEquals(view, ready);

        view.setColor(new DoodleColor(Color.RED));
        view.setSize(6);
        drag(view, 20, 100, 180, 100);
        assertEquals(1, view.getItemCount());
        assertEquals(Color.RED, savedPixel(view, 50, 50));

        view.setPen(DoodlePen.ERASER);
        view.setSize(20);
        drag(view, 100, 20, 100, 180);
        assertEquals(Color.WHITE, savedPixel(view, 50, 50));
        assertEquals(Color.RED, savedPixel(view, 20, 50));

        view.undo();
        view.undo();
        assertEquals(Color.WHITE, savedPixel(view, 20, 50));
        view.redo(1);
        assertEquals(Color.RED, savedPixel(view, 20, 50));
    }
}
