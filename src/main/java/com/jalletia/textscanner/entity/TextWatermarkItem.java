/*
 * Text watermark settings held as a mutable bean that can also pass between Android components as
 * a Parcelable. Setters fill the four fields. writeToParcel and the Parcel constructor handle them
 * in one fixed order: text, colour, size, alpha. So a new field must be added to both methods in
 * the same position, and marked @Expose to be stored.
 */
package com.jalletia.textscanner.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

/**
 * 文字水印: text, colour, size and alpha. Every field is exposed, because TextWatermarkConverter
 * serialises only exposed fields.
 */
public class TextWatermarkItem implements Parcelable {

    @Expose
    private String text;
    @Expose
    private int textColor;
    @Expose
    private float textSize;
    @Expose
    private float textAlpha;

    /**
     * Leaves text null and colour, size and alpha at zero until the setters run; Gson can also use
     * this constructor when it rebuilds items.
     */
    public TextWatermarkItem() {
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getTextColor() {
        return textColor;
    }

    /**
     * Takes a boxed Integer and unboxes it into the int field.
     */
    public void setTextColor(Integer textColor) {
        this.textColor = textColor;
    }

    public float getTextSize() {
        return textSize;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public float getTextAlpha() {
        return textAlpha;
    }

    public void setTextAlpha(float textAlpha) {
        this.textAlpha = textAlpha;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.text);
        dest.writeInt(this.textColor);
        dest.writeFloat(this.textSize);
        dest.writeFloat(this.textAlpha);
    }

    protected TextWatermarkItem(Parcel in) {
        this.text = in.readString();
        this.textColor = in.readInt();
        this.textSize = in.readFloat();
        this.textAlpha = in.readFloat();
    }

    /**
     * Android looks up this static field to rebuild items from a parcel.
     */
    public static final Creator<TextWatermarkItem> CREATOR = new Creator<TextWatermarkItem>() {
        @Override
        public TextWatermarkItem createFromParcel(Parcel source) {
            return new TextWatermarkItem(source);
        }

        @Override
        public TextWatermarkItem[] newArray(int size) {
            return new TextWatermarkItem[size];
        }
    };
}
