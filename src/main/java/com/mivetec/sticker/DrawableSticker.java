package com.mivetec.sticker;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

/**
 * A sticker showing a drawable at its intrinsic size, with the file it came from and the index of
 * the item it stands for in the caller's list.
 */
public class DrawableSticker extends Sticker {

    private final Drawable drawable;
    private final String path;
    private final int index;

    public DrawableSticker(Drawable drawable, String path, int index) {
        this.drawable = drawable;
        this.path = path;
        this.index = index;
    }

    public Drawable getDrawable() {
        return drawable;
    }

    public String getPath() {
        return path;
    }

    public int getIndex() {
        return index;
    }

    @Override
    public int getWidth() {
        return drawable.getIntrinsicWidth();
    }

    @Override
    public int getHeight() {
        return drawable.getIntrinsicHeight();
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        canvas.concat(getMatrix());
        drawable.setBounds(0, 0, getWidth(), getHeight());
        drawable.draw(canvas);
        canvas.restore();
    }
}
