/*
 * Adds pinch zoom and panning to a RecyclerView by transforming its canvas rather than its
 * children. The scale detector updates scaleFactor, touch moves update the posX/posY offset, and
 * both pass through clampPosition before dispatchDraw applies translate then scale. Touch events
 * still go to RecyclerView first, so normal scrolling keeps working; panning only happens while
 * zoomed and not in the middle of a pinch.
 */
package com.belrerix.pdfview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView whose content can be zoomed with two fingers (1x to 3x) and panned while zoomed;
 * ordinary scrolling goes on as usual.
 */
public class PinchZoomRecyclerView extends RecyclerView {

    private static final float MAX_SCALE = 3f;

    private final ScaleGestureDetector scaleDetector;
    /**
     * Stays between 1 and MAX_SCALE; 1 means unzoomed and disables panning.
     */
    private float scaleFactor = 1f;
    /**
     * posX and posY are the canvas offset in pixels, always between -(scale-1)*size and 0 once
     * clamped.
     */
    private float posX;
    private float posY;
    private float lastTouchX;
    private float lastTouchY;
    /**
     * The pointer whose movement drives panning, so a second finger does not make the content
     * jump.
     */
    private int activePointerId = MotionEvent.INVALID_POINTER_ID;

    public PinchZoomRecyclerView(Context context) {
        this(context, null);
    }

    public PinchZoomRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PinchZoomRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The product is clamped to 1..3: at 2.5, a pinch factor of 1.5 gives 3.75, which
                // becomes 3.
                scaleFactor = Math.max(1f, Math.min(scaleFactor * detector.getScaleFactor(), MAX_SCALE));
                // Zooming out shrinks the allowed offset range, so the position is clamped again:
                // from 3x back to 1x the offset returns to 0,0.
                clampPosition();
                invalidate();
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // RecyclerView handles the event first so scrolling and flinging keep working alongside
        // zoom and pan.
        super.onTouchEvent(ev);
        scaleDetector.onTouchEvent(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchX = ev.getX();
                lastTouchY = ev.getY();
                activePointerId = ev.getPointerId(0);
                break;
            case MotionEvent.ACTION_MOVE: {
                int index = ev.findPointerIndex(activePointerId);
                if (index < 0) break;
                float x = ev.getX(index);
                float y = ev.getY(index);
                // During a pinch, finger movement belongs to the scale gesture, so the offset is
                // left alone; the last position is still updated so panning resumes without a
                // jump.
                if (!scaleDetector.isInProgress() && scaleFactor > 1f) {
                    posX += x - lastTouchX;
                    posY += y - lastTouchY;
                    clampPosition();
                    invalidate();
                }
                lastTouchX = x;
                lastTouchY = y;
                break;
            }
            // If the lifted finger was the tracked one, tracking moves to the other of the first
            // two pointers, using its current position as the new reference.
            case MotionEvent.ACTION_POINTER_UP: {
                int index = ev.getActionIndex();
                if (ev.getPointerId(index) == activePointerId) {
                    int newIndex = index == 0 ? 1 : 0;
                    lastTouchX = ev.getX(newIndex);
                    lastTouchY = ev.getY(newIndex);
                    activePointerId = ev.getPointerId(newIndex);
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                activePointerId = MotionEvent.INVALID_POINTER_ID;
                break;
        }
        // Always consumes the event so this view keeps receiving the rest of the gesture.
        return true;
    }

    /**
     * Keeps the zoomed content covering the view: the offset runs from -(scale-1)*size to 0.
     */
    private void clampPosition() {
        // At 2x in a 1000-pixel-wide view, maxX is 1000, so posX is kept within -1000..0.
        float maxX = (scaleFactor - 1f) * getWidth();
        float maxY = (scaleFactor - 1f) * getHeight();
        posX = Math.min(0, Math.max(-maxX, posX));
        posY = Math.min(0, Math.max(-maxY, posY));
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        canvas.save();
        // Translating before scaling keeps the offset in screen pixels, with the zoom anchored at
        // the shifted top-left corner.
        canvas.translate(posX, posY);
        canvas.scale(scaleFactor, scaleFactor);
        super.dispatchDraw(canvas);
        canvas.restore();
    }
}
