/*
 * Feeds each touch on the camera preview to a scale detector and, while no pinch is under way, to
 * a gesture detector. The results go to one CustomTouchListener. Single taps are reported only
 * once the double-tap timeout has passed, so a double tap gives doubleClick without a preceding
 * click.
 */
package com.mivetec.cameralibrary.cameraX;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

/**
 * Turns touches on the camera preview into zoom (pinch), click (single tap) and double click.
 */
public class CameraXPreviewViewTouchListener implements View.OnTouchListener {

    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleGestureDetector;
    /**
     * May be null; each callback checks for that before forwarding.
     */
    private CustomTouchListener customTouchListener;

    public CameraXPreviewViewTouchListener(Context context) {
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (customTouchListener != null) customTouchListener.click(e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (customTouchListener != null) customTouchListener.doubleClick(e.getX(), e.getY());
                return true;
            }
        });
        scaleGestureDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Returning true makes the next factor relative to this event. For example, finger
                // spans of 200 then 220 px give 1.1.
                if (customTouchListener != null) customTouchListener.zoom(detector.getScaleFactor());
                return true;
            }
        });
    }

    public void setCustomTouchListener(CustomTouchListener customTouchListener) {
        this.customTouchListener = customTouchListener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        scaleGestureDetector.onTouchEvent(event);
        // Keeps the fingers of a pinch from also being read as taps.
        if (!scaleGestureDetector.isInProgress()) {
            gestureDetector.onTouchEvent(event);
        }
        // Always claims the event, so the view keeps getting the rest of the gesture after
        // ACTION_DOWN.
        return true;
    }

    public interface CustomTouchListener {
        /**
         * @param delta the pinch scale factor since the last call (above 1 spreads, below 1 pinches)
         */
        void zoom(float delta);

        void click(float x, float y);

        void doubleClick(float x, float y);
    }
}
