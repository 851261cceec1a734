/*
 * Mutable sticker record whose path, bitmap and matrixValues start null and are set independently,
 * so any of them may be missing. matrixValues holds the matrix as a String whose format is fixed
 * by the code that writes it.
 */
package com.jalletia.textscanner.entity;

import android.graphics.Bitmap;

/**
 * 拼图贴纸: image path, its bitmap and the sticker matrix as text.
 */
public class StickerItem {

    private String path;
    private Bitmap bitmap;
    private String matrixValues;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public String getMatrixValues() {
        return matrixValues;
    }

    public void setMatrixValues(String matrixValues) {
        this.matrixValues = matrixValues;
    }
}
