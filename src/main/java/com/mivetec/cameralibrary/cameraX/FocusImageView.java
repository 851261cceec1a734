package com.mivetec.cameralibrary.cameraX;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * A focus ring shown where the preview was tapped: white while focusing, green on success, red on
 * failure, hidden a moment after the result.
 */
public class FocusImageView extends AppCompatImageView {

    private static final long HIDE_DELAY = 1000;
    private static final long TIMEOUT = 3500;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;

    private final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            setVisibility(View.INVISIBLE);
        }
    };

    public FocusImageView(Context context) {
        this(context, null);
    }

    public FocusImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FocusImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        radius = 30 * context.getResources().getDisplayMetrics().density;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
        setVisibility(View.INVISIBLE);
    }

    /**
     * Moves the view so its centre is on point (in the parent's coordinates) and shows the ring.
     * It hides by itself if no result comes.
     */
    public void startFocus(Point point) {
        removeCallbacks(hideRunnable);
        setX(point.x - getWidth() / 2f);
        setY(point.y - getHeight() / 2f);
        paint.setColor(Color.WHITE);
        setVisibility(View.VISIBLE);
        invalidate();
        postDelayed(hideRunnable, TIMEOUT);
    }

    public void onFocusSuccess() {
        showResult(Color.GREEN);
    }

    public void onFocusFailed() {
        showResult(Color.RED);
    }

    private void showResult(int color) {
        removeCallbacks(hideRunnable);
        paint.setColor(color);
        invalidate();
        postDelayed(hideRunnable, HIDE_DELAY);
    }

    public void destroy() {
        removeCallbacks(hideRunnable);
        setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float r = Math.min(radius, Math.min(getWidth(), getHeight()) / 2f - paint.getStrokeWidth());
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, r, paint);
    }
}
