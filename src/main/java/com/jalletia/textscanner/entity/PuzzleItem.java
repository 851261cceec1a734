/*
 * Mutable holder for one puzzle page. Both fields start null and are filled through setters, and
 * setStickerList keeps the caller's list reference, so later changes to that list show here.
 */
package com.jalletia.textscanner.entity;

import android.graphics.Bitmap;

import java.util.List;

/**
 * 拼图页: the page bitmap and the stickers placed on it.
 */
public class PuzzleItem {

    private Bitmap pageBitmap;
    private List<StickerItem> stickerList;

    public Bitmap getPageBitmap() {
        return pageBitmap;
    }

    public void setPageBitmap(Bitmap pageBitmap) {
        this.pageBitmap = pageBitmap;
    }

    public List<StickerItem> getStickerList() {
        return stickerList;
    }

    public void setStickerList(List<StickerItem> stickerList) {
        this.stickerList = stickerList;
    }
}
