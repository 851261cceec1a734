package com.mivetec.cameralibrary.size;

/**
 * A picture size the camera can take, and its position in the size list.
 */
public class SizeInfo {

    private final int width;
    private final int height;
    private final int position;

    public SizeInfo(int width, int height, int position) {
        this.width = width;
        this.height = height;
        this.position = position;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getPosition() {
        return position;
    }
}
