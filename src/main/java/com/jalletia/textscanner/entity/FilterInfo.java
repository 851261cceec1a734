/*
 * One filter choice. name and type are fixed at construction, while bitmap starts null and is only
 * filled through setBitmap, so callers must handle a missing preview.
 */
package com.jalletia.textscanner.entity;

import android.graphics.Bitmap;

import com.jalletia.textscanner.enums.FilterTypeEnum;

/**
 * 滤镜: display name, filter type and its cached preview.
 */
public class FilterInfo {

    private String name;
    private FilterTypeEnum type;
    private Bitmap bitmap;

    public FilterInfo(String name, FilterTypeEnum type) {
        this.name = name;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public FilterTypeEnum getType() {
        return type;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
