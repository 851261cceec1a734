package com.jalletia.textscanner.entity;

/**
 * 证件照背景: colour drawable res id, and whether it is the white one.
 */
public class BgEntity {

    private int color;
    private boolean isWhite;

    public BgEntity(int color, boolean isWhite) {
        this.color = color;
        this.isWhite = isWhite;
    }

    public int getColor() {
        return color;
    }

    public boolean isWhite() {
        return isWhite;
    }
}
