// Stand-in for the ColorSeekBar library (com.rtugeek.android.colorseekbar), not served: written from this app's callers.
package com.rtugeek.android.colorseekbar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/** A bar of blended colour seeds; touching it picks the colour under the finger (position 0..100). */
public class ColorSeekBar extends View {
    private static final int MAX_POSITION = 100;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int[] seeds = {Color.BLACK, Color.WHITE};
    private int position;
    private OnColorChangeListener listener;

    /**
     * This stub reads none of the library's custom XML attributes, such as colour seeds or maximum
     * position, which the library's view takes from the layout; here seeds come only from
     * setColorSeeds and the maximum stays 100.
     */
    public ColorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColorSeeds(int[] seeds) {
        this.seeds = seeds;
        invalidate();
    }

    public void setOnColorChangeListener(OnColorChangeListener listener) {
        this.listener = listener;
    }

    /** The colour at position (0..100) along the seeds. */
    int colorAt(int position) {
        float f = position / (float) MAX_POSITION * (seeds.length - 1);
        int i = Math.min((int) f, seeds.length - 2);
        float t = f - i;
        int a = seeds[i], b = seeds[i + 1];
        return Color.rgb(mix(Color.red(a), Color.red(b), t), mix(Color.green(a), Color.green(b), t), mix(Color.blue(a), Color.blue(b), t));
    }

    private static int mix(int a, int b, float t) {
        return Math.round(a + (b - a) * t);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = getHeight() / 2f;
        paint.setShader(new LinearGradient(r, 0, getWidth() - r, 0, seeds, null, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(r, r / 2, getWidth() - r, r * 3 / 2, r / 2, r / 2, paint);
        paint.setShader(null);
        paint.setColor(colorAt(position));
        float x = r + (getWidth() - 2 * r) * position / MAX_POSITION;
        canvas.drawCircle(x, r, r * 0.9f, paint);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float r = getHeight() / 2f, w = getWidth() - 2 * r;
        position = w <= 0 ? 0 : Math.max(0, Math.min(MAX_POSITION, Math.round((event.getX() - r) / w * MAX_POSITION)));
        invalidate();
        if (listener != null) listener.onColorChangeListener(position, 0, colorAt(position));
        return true;
    }

    public interface OnColorChangeListener {
        /** alphaBarPosition is 0: there is no alpha bar. */
        void onColorChangeListener(int colorBarPosition, int alphaBarPosition, int color);
    }
}
