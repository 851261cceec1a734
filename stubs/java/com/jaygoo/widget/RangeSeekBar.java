// Stand-in for the RangeSeekBar library (com.jaygoo.widget), not served: written from this app's callers.
package com.jaygoo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** A single-thumb slider over a float range, drawn by a framework SeekBar of 1000 steps. */
public class RangeSeekBar extends FrameLayout {
    private static final int STEPS = 1000;
    /**
     * The thumb is a framework SeekBar child with 1000 steps, so values move in steps of (max -
     * min) / 1000, 0.1 over 0..100; the library's RangeSeekBar draws its own thumbs on a plain
     * View instead.
     */
    private final android.widget.SeekBar bar;
    private final SeekBar left = new SeekBar(this);
    private float min = 0, max = 100;
    float value;
    private OnRangeChangedListener listener;

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        bar = new android.widget.SeekBar(context);
        bar.setMax(STEPS);
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER_VERTICAL));
        bar.setOnSeekBarChangeListener(new android.widget.SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(android.widget.SeekBar s, int progress, boolean fromUser) {
                if (!fromUser) return;
                value = min + (max - min) * progress / STEPS;
                if (listener != null) listener.onRangeChanged(RangeSeekBar.this, value, value, true);
            }

            @Override
            public void onStartTrackingTouch(android.widget.SeekBar s) {
                if (listener != null) listener.onStartTrackingTouch(RangeSeekBar.this, true);
            }

            @Override
            public void onStopTrackingTouch(android.widget.SeekBar s) {
                if (listener != null) listener.onStopTrackingTouch(RangeSeekBar.this, true);
            }
        });
    }

    public void setRange(float min, float max) {
        this.min = min;
        this.max = max;
        setProgress(value);
    }

    public void setProgress(float progress) {
        value = Math.max(min, Math.min(max, progress));
        bar.setProgress(max > min ? Math.round((value - min) / (max - min) * STEPS) : 0);
        if (listener != null) listener.onRangeChanged(this, value, value, false);
    }

    public SeekBar getLeftSeekBar() {
        return left;
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        this.listener = listener;
    }
}
