/*
 * Describes one saved work, or a folder when isDir is true: its id, title, list of page items,
 * type, parent folder id, pay flag, modified time and PDF path. It also holds the photo-mode page
 * settings, an optional password and a text watermark. Parcel support moves every field in one
 * fixed order, with the page list carried through WorkItem.CREATOR and the watermark through its
 * own Parcelable. Unlike WorkItem and WatermarkItem, no field carries a Gson @Expose mark.
 */
package com.jalletia.textscanner.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 作品
 */
public class WorksEntity implements Parcelable {

    /**
     * id, isDir and dirId are boxed so they can be null; the Parcel code uses writeValue and
     * readValue for them to keep that null.
     */
    private Long id;
    private String title;
    private List<WorkItem> workList;
    private int type;
    /**
     * Defaults are not a folder and parent folder 0L; the full constructor can still set either to
     * null.
     */
    private Boolean isDir = false;
    private Long dirId = 0L;
    private String isPay;
    private long modifyTime;
    private String pdfPath;
    //ENCRYPTION加密
    public String password;
    //拍照模式：页码类型
    public int pageNumType;
    //拍照模式：纸张类型
    public int pageSizeType;
    //拍照模式：页面方向
    public int pageOrientation;
    //拍照模式 文字水印
    private TextWatermarkItem textWatermarkDetails;

    public WorksEntity() {
    }

    /**
     * Sets all 14 fields directly, with no defaults or checks, so passing null for isDir or dirId
     * replaces the false and 0L initial values.
     */
    public WorksEntity(Long id, String title, List<WorkItem> workList, int type, Boolean isDir, Long dirId,
                       String isPay,long modifyTime,String pdfPath, String password, int pageNumType, int pageSizeType,
                       int pageOrientation, TextWatermarkItem textWatermarkDetails) {
        this.id = id;
        this.title = title;
        this.workList = workList;
        this.type = type;
        this.isDir = isDir;
        this.dirId = dirId;
        this.isPay = isPay;
        this.modifyTime = modifyTime;
        this.pdfPath = pdfPath;

        this.password = password;
        this.pageNumType = pageNumType;
        this.pageSizeType = pageSizeType;
        this.pageOrientation = pageOrientation;
        this.textWatermarkDetails = textWatermarkDetails;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<WorkItem> getWorkList() {
        return this.workList;
    }

    public void setWorkList(List<WorkItem> workList) {
        this.workList = workList;
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Boolean getIsDir() {
        return this.isDir;
    }

    public void setIsDir(Boolean isDir) {
        this.isDir = isDir;
    }

    public Long getDirId() {
        return this.dirId;
    }

    public void setDirId(Long dirId) {
        this.dirId = dirId;
    }

    public String getIsPay() {
        return this.isPay;
    }

    public void setIsPay(String isPay) {
        this.isPay = isPay;
    }

    public long getModifyTime() {
        return this.modifyTime;
    }

    public void setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
    }

    public String getPdfPath() {
        return this.pdfPath;
    }

    public void setPdfPath(String pdfPath) {
        this.pdfPath = pdfPath;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public int getPageNumType() {
        return pageNumType;
    }

    public void setPageNumType(int pageNumType) {
        this.pageNumType = pageNumType;
    }

    public int getPageSizeType() {
        return pageSizeType;
    }

    public void setPageSizeType(int pageSizeType) {
        this.pageSizeType = pageSizeType;
    }

    public int getPageOrientation() {
        return pageOrientation;
    }

    public void setPageOrientation(int pageOrientation) {
        this.pageOrientation = pageOrientation;
    }

    public TextWatermarkItem getTextWatermarkDetails() {
        return textWatermarkDetails;
    }

    public void setTextWatermarkDetails(TextWatermarkItem textWatermarkDetails) {
        this.textWatermarkDetails = textWatermarkDetails;
    }

    //判断是否是文件夹
    public boolean isFolder(){
        // Maps a null isDir to false so callers need no null check; getIsDir() still returns the
        // raw Boolean, null included.
        return isDir == null ? false : isDir;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order defines the Parcel layout. readFromParcel and the Parcel constructor read the
        // same sequence, so a field added here must be added at the same spot in both.
        dest.writeValue(this.id);
        dest.writeString(this.title);
        // Each page goes through WorkItem.writeToParcel, so page fields kept only in memory, such
        // as bitmap, are not carried.
        dest.writeTypedList(this.workList);
        dest.writeInt(this.type);
        dest.writeValue(this.isDir);
        dest.writeValue(this.dirId);
        dest.writeString(this.isPay);
        dest.writeLong(this.modifyTime);
        dest.writeString(this.pdfPath);
        dest.writeString(this.password);
        dest.writeInt(this.pageNumType);
        dest.writeInt(this.pageSizeType);
        dest.writeInt(this.pageOrientation);
        // writeParcelable records the class name before the object, and readParcelable resolves it
        // with TextWatermarkItem's class loader; a null watermark round-trips as null.
        dest.writeParcelable(this.textWatermarkDetails, flags);
    }

    /**
     * Overwrites every field of an existing instance in the same order as the Parcel constructor;
     * because all fields are written, none keeps its old value.
     */
    public void readFromParcel(Parcel source) {
        // readValue returns the boxed value or null, and the cast relies on writeValue having
        // stored a Long at this position.
        this.id = (Long) source.readValue(Long.class.getClassLoader());
        this.title = source.readString();
        this.workList = source.createTypedArrayList(WorkItem.CREATOR);
        this.type = source.readInt();
        this.isDir = (Boolean) source.readValue(Boolean.class.getClassLoader());
        this.dirId = (Long) source.readValue(Long.class.getClassLoader());
        this.isPay = source.readString();
        this.modifyTime = source.readLong();
        this.pdfPath = source.readString();
        this.password = source.readString();
        this.pageNumType = source.readInt();
        this.pageSizeType = source.readInt();
        this.pageOrientation = source.readInt();
        this.textWatermarkDetails = source.readParcelable(TextWatermarkItem.class.getClassLoader());
    }

    /**
     * Used by CREATOR; it repeats readFromParcel step for step, so the two must change together.
     */
    protected WorksEntity(Parcel in) {
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.title = in.readString();
        this.workList = in.createTypedArrayList(WorkItem.CREATOR);
        this.type = in.readInt();
        this.isDir = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.dirId = (Long) in.readValue(Long.class.getClassLoader());
        this.isPay = in.readString();
        this.modifyTime = in.readLong();
        this.pdfPath = in.readString();
        this.password = in.readString();
        this.pageNumType = in.readInt();
        this.pageSizeType = in.readInt();
        this.pageOrientation = in.readInt();
        this.textWatermarkDetails = in.readParcelable(TextWatermarkItem.class.getClassLoader());
    }

    public static final Parcelable.Creator<WorksEntity> CREATOR = new Parcelable.Creator<WorksEntity>() {
        @Override
        public WorksEntity createFromParcel(Parcel source) {
            return new WorksEntity(source);
        }

        @Override
        public WorksEntity[] newArray(int size) {
            return new WorksEntity[size];
        }
    };
}
