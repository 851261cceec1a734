package com.jalletia.textscanner.entity;

/**
 * 涂鸦颜色: colour int, and whether the user picked it.
 */
public class ColorEntity {

    private int color;
    private boolean isCustom;

    public ColorEntity(int color, boolean isCustom) {
        this.color = color;
        this.isCustom = isCustom;
    }

    public int getColor() {
        return color;
    }

    public boolean isCustom() {
        return isCustom;
    }
}
