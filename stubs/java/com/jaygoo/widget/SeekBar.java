// Stand-in for the RangeSeekBar library (com.jaygoo.widget), not served: written from this app's callers.
package com.jaygoo.widget;

/** The thumb of a RangeSeekBar; only the single (left) thumb is used. */
public class SeekBar {
    private final RangeSeekBar bar;

    SeekBar(RangeSeekBar bar) {
        this.bar = bar;
    }

    public float getProgress() {
        return bar.value;
    }
}
