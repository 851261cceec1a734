package com.mivetec.sticker;

import android.view.MotionEvent;

/**
 * What a corner icon does when it is touched.
 */
public interface StickerIconEvent {

    void onActionDown(StickerView stickerView, MotionEvent event);

    void onActionMove(StickerView stickerView, MotionEvent event);

    void onActionUp(StickerView stickerView, MotionEvent event);
}
