package com.mivetec.sticker;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;

/**
 * A sticker drawn by StickerView: its own content of getWidth() x getHeight() pixels mapped into
 * the view by a matrix (move, scale, rotate).
 */
public abstract class Sticker {

    private final Matrix matrix = new Matrix();
    private final float[] matrixValues = new float[9];
    private boolean selected;

    public abstract void draw(Canvas canvas);

    public abstract int getWidth();

    public abstract int getHeight();

    public Matrix getMatrix() {
        return matrix;
    }

    public Sticker setMatrix(Matrix matrix) {
        this.matrix.set(matrix);
        return this;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * The nine values in Matrix.getValues order.
     */
    public float[] getMatrixValues() {
        float[] values = new float[9];
        matrix.getValues(values);
        return values;
    }

    /**
     * The nine matrix values joined by commas, the form DataUtil.getMatrixValue reads back.
     */
    public String getStringMatrixValues() {
        matrix.getValues(matrixValues);
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < matrixValues.length; i++) {
            if (i > 0) builder.append(",");
            builder.append(matrixValues[i]);
        }
        return builder.toString();
    }

    /**
     * Corners in view coordinates: left-top, right-top, left-bottom, right-bottom (x, y pairs).
     */
    public float[] getMappedBoundPoints() {
        float[] points = new float[]{0, 0, getWidth(), 0, 0, getHeight(), getWidth(), getHeight()};
        matrix.mapPoints(points);
        return points;
    }

    public PointF getMappedCenterPoint() {
        float[] center = new float[]{getWidth() / 2f, getHeight() / 2f};
        matrix.mapPoints(center);
        return new PointF(center[0], center[1]);
    }

    /**
     * Whether the view point (x, y) lies on the sticker.
     */
    public boolean contains(float x, float y) {
        Matrix inverse = new Matrix();
        if (!matrix.invert(inverse)) {
            return false;
        }
        float[] point = new float[]{x, y};
        inverse.mapPoints(point);
        return point[0] >= 0 && point[0] <= getWidth() && point[1] >= 0 && point[1] <= getHeight();
    }
}
