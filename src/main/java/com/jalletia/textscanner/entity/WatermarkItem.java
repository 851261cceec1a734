/*
 * Holds one watermark placed on a page image: a file path and a string of matrix values, plus an
 * in-memory selection flag and bitmap. The Gson @Expose marks and the Parcel code agree on which
 * state travels. Only path and matrixValues are written out, so isSelected and bitmap come back
 * false and null after a Parcel round trip.
 */
package com.jalletia.textscanner.entity;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

public class WatermarkItem implements Parcelable {

    @Expose(serialize = true, deserialize = true)
    private String path;
    @Expose(serialize = true, deserialize = true)
    private String matrixValues;
    @Expose(serialize = false, deserialize = false)
    private boolean isSelected;
    @Expose(serialize = false, deserialize = false)
    private Bitmap bitmap;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getMatrixValues() {
        return matrixValues;
    }

    public void setMatrixValues(String matrixValues) {
        this.matrixValues = matrixValues;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes path then matrixValues; the Parcel constructor reads them back in this same order,
     * and changing one side alone would swap the two strings.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.path);
        dest.writeString(this.matrixValues);
    }

    public WatermarkItem() {
    }

    protected WatermarkItem(Parcel in) {
        this.path = in.readString();
        this.matrixValues = in.readString();
    }

    public static final Parcelable.Creator<WatermarkItem> CREATOR = new Parcelable.Creator<WatermarkItem>() {
        @Override
        public WatermarkItem createFromParcel(Parcel source) {
            return new WatermarkItem(source);
        }

        @Override
        public WatermarkItem[] newArray(int size) {
            return new WatermarkItem[size];
        }
    };
}
