/*
 * Immutable ID photo size spec that can move between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor must handle the fields in the same order: title, the
 * four ints, then the size class as its enum ordinal, with -1 for null. CREATOR is the field
 * Android uses to rebuild an instance from a parcel.
 */
package com.jalletia.textscanner.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 证件照规格: title, size in pixels and in millimetres, and the print size class (null when the
 * spec has none).
 */
public class IdPhotoSizeEntity implements Parcelable {

    private String title;
    private int widthPx;
    private int heightPx;
    private int widthMm;
    private int heightMm;
    private IdPhotoTypeEnum idPhotoTypeEnum;

    /**
     * Form for specs that have no print size class; it leaves idPhotoTypeEnum null.
     */
    public IdPhotoSizeEntity(String title, int widthPx, int heightPx, int widthMm, int heightMm) {
        this(title, widthPx, heightPx, widthMm, heightMm, null);
    }

    public IdPhotoSizeEntity(String title, int widthPx, int heightPx, int widthMm, int heightMm, IdPhotoTypeEnum idPhotoTypeEnum) {
        this.title = title;
        this.widthPx = widthPx;
        this.heightPx = heightPx;
        this.widthMm = widthMm;
        this.heightMm = heightMm;
        this.idPhotoTypeEnum = idPhotoTypeEnum;
    }

    public String getTitle() {
        return title;
    }

    public int getWidthPx() {
        return widthPx;
    }

    public int getHeightPx() {
        return heightPx;
    }

    public int getWidthMm() {
        return widthMm;
    }

    public int getHeightMm() {
        return heightMm;
    }

    public IdPhotoTypeEnum getIdPhotoTypeEnum() {
        return idPhotoTypeEnum;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeInt(this.widthPx);
        dest.writeInt(this.heightPx);
        dest.writeInt(this.widthMm);
        dest.writeInt(this.heightMm);
        // Example: TWO_INCHES has ordinal 3 and is written as 3, while a null class is written as
        // -1, which no ordinal can equal.
        dest.writeInt(this.idPhotoTypeEnum == null ? -1 : this.idPhotoTypeEnum.ordinal());
    }

    protected IdPhotoSizeEntity(Parcel in) {
        this.title = in.readString();
        this.widthPx = in.readInt();
        this.heightPx = in.readInt();
        this.widthMm = in.readInt();
        this.heightMm = in.readInt();
        int type = in.readInt();
        // Reverses the encoding, e.g. 3 gives values()[3], TWO_INCHES; this only holds while
        // IdPhotoTypeEnum keeps the same constant order on the writing and reading sides.
        this.idPhotoTypeEnum = type == -1 ? null : IdPhotoTypeEnum.values()[type];
    }

    public static final Creator<IdPhotoSizeEntity> CREATOR = new Creator<IdPhotoSizeEntity>() {
        @Override
        public IdPhotoSizeEntity createFromParcel(Parcel source) {
            return new IdPhotoSizeEntity(source);
        }

        @Override
        public IdPhotoSizeEntity[] newArray(int size) {
            return new IdPhotoSizeEntity[size];
        }
    };
}
