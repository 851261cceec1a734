package com.jalletia.textscanner.widget.floatingview;

/**
 * Events of the floating button.
 */
public interface MagnetViewListener {

    void onRemove(FloatingMagnetView magnetView);

    void onClick(FloatingMagnetView magnetView);
}
