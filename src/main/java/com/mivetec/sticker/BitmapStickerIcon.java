/*
 * Holds a corner drawable, the corner it belongs to (one of the four constants) and the event to
 * run. Package code sets its centre with setPosition, and draw() paints a square of side 2 ×
 * radius around that centre.
 */
package com.mivetec.sticker;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

/**
 * An icon drawn on one corner of the selected sticker; touching it runs its event.
 */
public class BitmapStickerIcon {

    public static final int LEFT_TOP = 0;
    public static final int RIGHT_TOP = 1;
    public static final int LEFT_BOTTOM = 2;
    public static final int RIGHT_BOTTOM = 3;

    private final Drawable drawable;
    private final int gravity;
    private StickerIconEvent iconEvent;
    private float x;
    private float y;

    public BitmapStickerIcon(Drawable drawable, int gravity) {
        this.drawable = drawable;
        this.gravity = gravity;
    }

    public void setIconEvent(StickerIconEvent iconEvent) {
        this.iconEvent = iconEvent;
    }

    public StickerIconEvent getIconEvent() {
        return iconEvent;
    }

    public int getGravity() {
        return gravity;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    void setPosition(float x, float y) {
        this.x = x;
        this.y = y;
    }

    void draw(Canvas canvas, float radius) {
        // Without a drawable nothing is drawn, though an event can still be set.
        if (drawable == null) return;
        // For example, centre (100, 50) with radius 20 gives bounds (80, 30) to (120, 70); the
        // casts truncate fractions toward zero.
        drawable.setBounds((int) (x - radius), (int) (y - radius), (int) (x + radius), (int) (y + radius));
        drawable.draw(canvas);
    }
}
