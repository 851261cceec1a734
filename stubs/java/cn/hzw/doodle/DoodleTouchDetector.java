// Stand-in for the Doodle library (cn.hzw.doodle), not served: written from this app's callers.
package cn.hzw.doodle;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/** Feeds a DoodleView's touches to the gesture listener: one finger draws (or pans in edit mode), two zoom. */
public class DoodleTouchDetector {
    private final ScaleGestureDetector scaler;
    private final DoodleOnTouchGestureListener listener;

    public DoodleTouchDetector(Context context, DoodleOnTouchGestureListener listener) {
        this.listener = listener;
        scaler = new ScaleGestureDetector(context, listener);
    }

    boolean onTouchEvent(MotionEvent event) {
        scaler.onTouchEvent(event);
        return listener.onTouchEvent(event);
    }
}
