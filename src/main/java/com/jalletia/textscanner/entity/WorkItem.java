/*
 * Models one scanned page: the source image uri and file, the processed file, crop points, and the
 * records of OCR, card, translation, table, watermark, filter and eraser steps. State is kept in
 * two ways. Gson @Expose flags pick the fields persisted as JSON, while writeToParcel, the Parcel
 * constructor and readFromParcel move the same 23 fields in one fixed order. Fields marked
 * serialize and deserialize false exist only in memory. getRealPath chooses between the original
 * and processed file, and deleteWorkItem removes the files this item names.
 */
package com.jalletia.textscanner.entity;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Size;

import com.blankj.utilcode.util.FileUtils;
import com.google.gson.annotations.Expose;

import java.util.List;

public class WorkItem implements Parcelable {
    //原图地址
    @Expose(serialize = true, deserialize = true)
    private Uri uri;
    //名字
    @Expose(serialize = true, deserialize = true)
    private String name;
    //文件地址
    @Expose(serialize = true, deserialize = true)
    private String path;
    //是否编辑过
    @Expose(serialize = true, deserialize = true)
    private boolean isEdited;
    //处理后地址
    @Expose(serialize = true, deserialize = true)
    private String retPath;

    //裁切点
    @Expose(serialize = true, deserialize = true)
    private List<Points> cropPoints;
    @Expose(serialize = false, deserialize = false)
    private boolean checked;


    //是否ocr识别过
    @Expose(serialize = true, deserialize = true)
    private boolean isOcr;
    //是否精确识别，ocr识别过才有
    @Expose(serialize = true, deserialize = true)
    private boolean isAccurate;
    //ocr语言，ocr识别过才有
    @Expose(serialize = true, deserialize = true)
    private String ocrLanguage;
    //ocr识别结果，ocr识别过才有
    @Expose(serialize = true, deserialize = true)
    private String ocrResult;

    //卡证类型
    @Expose(serialize = true, deserialize = true)
    private int cardType;
    //卡证正反面
    @Expose(serialize = true, deserialize = true)
    private int cardSide;

    //是否翻译过
    @Expose(serialize = true, deserialize = true)
    private boolean isTranslate;
    //翻译源语言
    @Expose(serialize = true, deserialize = true)
    private String languageFrom;
    //翻译目标语言
    @Expose(serialize = true, deserialize = true)
    private String languageTo;
    /**
     * Written and read between languageTo and translateTo; moving it in one Parcel method but not
     * the others shifts every later field.
     */
    @Expose(serialize = true, deserialize = true)
    private String translateFrom;
    @Expose(serialize = true, deserialize = true)
    private String translateTo;

    //是否表格文字识别过
    @Expose(serialize = true, deserialize = true)
    private boolean isTableOcr;
    //表格识别excel地址
    @Expose(serialize = true, deserialize = true)
    private String excelPath;
    //是否自动裁切
    @Expose(serialize = false, deserialize = false)
    private boolean isAutoCrop = true;
    //裁切矫正角度
    @Expose(serialize = false, deserialize = false)
    private int angle;
    //裁切矫正后bitmap
    @Expose(serialize = false, deserialize = false)
    private Bitmap bitmap;
    //是否未保存过的新的
    @Expose(serialize = false, deserialize = false)
    private boolean isNew;

    //水印记录
    @Expose(serialize = true, deserialize = true)
    private List<WatermarkItem> waterList;

    //创建时间
    @Expose(serialize = true, deserialize = true)
    private long createTime;

    //滤镜类型
    @Expose(serialize = true, deserialize = true)
    private int filterType;
    //滤镜后地址
    @Expose(serialize = false, deserialize = false)
    private String filterPath;

    //识别出的所有字
    @Expose(serialize = false, deserialize = false)
    private GeneralOcrResult generalOcrResult;

    //图片生成pdf时的size
    @Expose(serialize = false, deserialize = false)
    private Size pdfSize;

    //消除笔记录
    @Expose(serialize = true, deserialize = true)
    private String removePath;

    /**
     * Leaves isAutoCrop true from its initializer and every other field at its Java default.
     */
    public WorkItem() {
    }

    /**
     * Returns retPath when isEdited is set, else path. The flag alone decides, so an edited item
     * with a null retPath yields null rather than falling back to the original.
     */
    public String getRealPath() {
        return isEdited ? retPath : path;
    }

    /**
     * Every type except 13 takes the default branch and returns getRealPath().
     */
    public String getRealPath(int type) {
        switch (type) {
            default:
                return getRealPath();
            // 类型13：优先处理后地址，其次消除笔地址
            case 13:
                // Ignores isEdited and never falls back to path. TextUtils.isEmpty treats null and
                // "" alike, so retPath null with removePath "/p.png" gives "/p.png", and both
                // empty gives "".
                return !TextUtils.isEmpty(retPath) ? retPath : !TextUtils.isEmpty(removePath) ? removePath : "";
        }
    }

    /**
     * Reads the 23 written fields in exactly the order writeToParcel writes them. Field
     * initializers run first, so isAutoCrop is true and the other in-memory-only fields hold their
     * defaults.
     */
    protected WorkItem(Parcel in) {
        this.uri = in.readParcelable(Uri.class.getClassLoader());
        this.name = in.readString();
        this.path = in.readString();
        // Booleans travel as one byte each: 1 for true, 0 for false, and any non-zero byte reads
        // back as true.
        this.isEdited = in.readByte() != 0;
        this.retPath = in.readString();
        // createTypedArrayList returns null when writeTypedList was given null, so a missing crop
        // list stays null rather than becoming empty.
        this.cropPoints = in.createTypedArrayList(Points.CREATOR);
        this.isOcr = in.readByte() != 0;
        this.isAccurate = in.readByte() != 0;
        this.ocrLanguage = in.readString();
        this.ocrResult = in.readString();
        this.cardType = in.readInt();
        this.cardSide = in.readInt();
        this.isTranslate = in.readByte() != 0;
        this.languageFrom = in.readString();
        this.languageTo = in.readString();
        this.translateFrom = in.readString();
        this.translateTo = in.readString();
        this.isTableOcr = in.readByte() != 0;
        this.excelPath = in.readString();
        // Watermark entries come back with only path and matrixValues, per WatermarkItem's own
        // Parcel code.
        this.waterList = in.createTypedArrayList(WatermarkItem.CREATOR);
        this.createTime = in.readLong();
        this.filterType = in.readInt();
        this.removePath = in.readString();
    }

    public Uri getUri() {
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }


    public boolean isEdited() {
        return isEdited;
    }

    /**
     * Decides which file getRealPath() returns; with isEdited true and retPath unset,
     * getRealPath() returns null.
     */
    public void setEdited(boolean edited) {
        isEdited = edited;
    }

    public String getRetPath() {
        return retPath;
    }

    public void setRetPath(String retPath) {
        this.retPath = retPath;
    }

    public List<Points> getCropPoints() {
        return cropPoints;
    }

    public void setCropPoints(List<Points> cropPoints) {
        this.cropPoints = cropPoints;
    }

    public boolean isOcr() {
        return isOcr;
    }

    public void setOcr(boolean ocr) {
        isOcr = ocr;
    }

    public boolean isAccurate() {
        return isAccurate;
    }

    public void setAccurate(boolean accurate) {
        isAccurate = accurate;
    }

    public String getOcrLanguage() {
        return ocrLanguage;
    }

    public void setOcrLanguage(String ocrLanguage) {
        this.ocrLanguage = ocrLanguage;
    }

    public String getOcrResult() {
        return ocrResult;
    }

    public void setOcrResult(String ocrResult) {
        this.ocrResult = ocrResult;
    }

    public int getCardType() {
        return cardType;
    }

    public void setCardType(int cardType) {
        this.cardType = cardType;
    }

    public int getCardSide() {
        return cardSide;
    }

    public void setCardSide(int cardSide) {
        this.cardSide = cardSide;
    }

    public boolean isTranslate() {
        return isTranslate;
    }

    public void setTranslate(boolean translate) {
        isTranslate = translate;
    }

    public String getLanguageFrom() {
        return languageFrom;
    }

    public void setLanguageFrom(String languageFrom) {
        this.languageFrom = languageFrom;
    }

    public String getLanguageTo() {
        return languageTo;
    }

    public void setLanguageTo(String languageTo) {
        this.languageTo = languageTo;
    }

    public String getTranslateFrom() {
        return translateFrom;
    }

    public void setTranslateFrom(String translateFrom) {
        this.translateFrom = translateFrom;
    }

    public String getTranslateTo() {
        return translateTo;
    }

    public void setTranslateTo(String translateTo) {
        this.translateTo = translateTo;
    }

    public boolean isTableOcr() {
        return isTableOcr;
    }

    public void setTableOcr(boolean tableOcr) {
        isTableOcr = tableOcr;
    }

    public String getExcelPath() {
        return excelPath;
    }

    public void setExcelPath(String excelPath) {
        this.excelPath = excelPath;
    }

    public List<WatermarkItem> getWaterList() {
        return waterList;
    }

    public void setWaterList(List<WatermarkItem> waterList) {
        this.waterList = waterList;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isAutoCrop() {
        return isAutoCrop;
    }

    /**
     * Not parcelled, so an item rebuilt by the Parcel constructor starts at true again, while
     * readFromParcel keeps the current value.
     */
    public void setAutoCrop(boolean autoCrop) {
        isAutoCrop = autoCrop;
    }

    public int getAngle() {
        return angle;
    }

    public void setAngle(int angle) {
        this.angle = angle;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    /**
     * Held only in memory; neither parcelled nor exposed to Gson, so a passed item has no bitmap.
     */
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public boolean isNew() {
        return isNew;
    }

    public void setNew(boolean aNew) {
        isNew = aNew;
    }

    public int getFilterType() {
        return filterType;
    }

    public void setFilterType(int filterType) {
        this.filterType = filterType;
    }

    /**
     * Not persisted even though filterType is, so after a round trip the type survives but its
     * output path is null.
     */
    public String getFilterPath() {
        return filterPath;
    }

    public void setFilterPath(String filterPath) {
        this.filterPath = filterPath;
    }

    /**
     * In memory only; the persisted OCR text lives in ocrResult, while this object is lost on
     * Parcel or JSON round trips.
     */
    public GeneralOcrResult getGeneralOcrResult() {
        return generalOcrResult;
    }

    public void setGeneralOcrResult(GeneralOcrResult generalOcrResult) {
        this.generalOcrResult = generalOcrResult;
    }

    /**
     * Not written to the Parcel or to JSON, so it is null on any rebuilt item.
     */
    public Size getPdfSize() {
        return pdfSize;
    }

    public void setPdfSize(Size pdfSize) {
        this.pdfSize = pdfSize;
    }

    public String getRemovePath() {
        return removePath;
    }

    public void setRemovePath(String removePath) {
        this.removePath = removePath;
    }

    @Override
    public int describeContents() {
        // 0 because none of the written fields is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order here defines the Parcel layout. The Parcel constructor and readFromParcel mirror
        // it line for line, so a new field must go at the same position in all three.
        dest.writeParcelable(this.uri, flags);
        dest.writeString(this.name);
        dest.writeString(this.path);
        dest.writeByte(this.isEdited ? (byte) 1 : (byte) 0);
        dest.writeString(this.retPath);
        // writeTypedList writes the list size, or -1 for null, then each Points through its own
        // writeToParcel.
        dest.writeTypedList(this.cropPoints);
        dest.writeByte(this.isOcr ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isAccurate ? (byte) 1 : (byte) 0);
        dest.writeString(this.ocrLanguage);
        dest.writeString(this.ocrResult);
        dest.writeInt(this.cardType);
        dest.writeInt(this.cardSide);
        dest.writeByte(this.isTranslate ? (byte) 1 : (byte) 0);
        dest.writeString(this.languageFrom);
        dest.writeString(this.languageTo);
        dest.writeString(this.translateFrom);
        dest.writeString(this.translateTo);
        dest.writeByte(this.isTableOcr ? (byte) 1 : (byte) 0);
        dest.writeString(this.excelPath);
        dest.writeTypedList(this.waterList);
        dest.writeLong(this.createTime);
        dest.writeInt(this.filterType);
        dest.writeString(this.removePath);
    }

    /**
     * Refills an existing instance in the same order as the Parcel constructor. Unlike the
     * constructor, it leaves in-memory-only fields such as bitmap, angle and filterPath as they
     * were instead of resetting them.
     */
    public void readFromParcel(Parcel source) {
        this.uri = source.readParcelable(Uri.class.getClassLoader());
        this.name = source.readString();
        this.path = source.readString();
        this.isEdited = source.readByte() != 0;
        this.retPath = source.readString();
        this.cropPoints = source.createTypedArrayList(Points.CREATOR);
        this.isOcr = source.readByte() != 0;
        this.isAccurate = source.readByte() != 0;
        this.ocrLanguage = source.readString();
        this.ocrResult = source.readString();
        this.cardType = source.readInt();
        this.cardSide = source.readInt();
        this.isTranslate = source.readByte() != 0;
        this.languageFrom = source.readString();
        this.languageTo = source.readString();
        this.translateFrom = source.readString();
        this.translateTo = source.readString();
        this.isTableOcr = source.readByte() != 0;
        this.excelPath = source.readString();
        this.waterList = source.createTypedArrayList(WatermarkItem.CREATOR);
        this.createTime = source.readLong();
        this.filterType = source.readInt();
        this.removePath = source.readString();
    }

    /**
     * 删除当前workItem所有文件
     */
    public void deleteWorkItem() {
        // Deletes the original, processed, Excel and eraser files plus each watermark file. Return
        // values are ignored, so a file that cannot be removed goes unreported; filterPath and the
        // uri target are not touched.
        FileUtils.delete(path);
        FileUtils.delete(retPath);
        FileUtils.delete(excelPath);
        FileUtils.delete(removePath);
        // waterList is null when never set or when a null list was parcelled, hence the check
        // before iterating.
        if (waterList != null && !waterList.isEmpty()) {
            for (WatermarkItem item : waterList) {
                FileUtils.delete(item.getPath());
            }
        }
    }


    /**
     * Integer x/y pair for one crop point, persisted by Gson and parcelled as x then y.
     */
    public static class Points implements Parcelable {
        @Expose(serialize = true, deserialize = true)
        private int x;
        @Expose(serialize = true, deserialize = true)
        private int y;

        public Points() {
        }

        public Points(int x, int y) {
            this.x = x;
            this.y = y;
        }

        public int getX() {
            return x;
        }

        public void setX(int x) {
            this.x = x;
        }

        public int getY() {
            return y;
        }

        public void setY(int y) {
            this.y = y;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.x);
            dest.writeInt(this.y);
        }

        /**
         * Reads x then y, matching writeToParcel.
         */
        protected Points(Parcel in) {
            this.x = in.readInt();
            this.y = in.readInt();
        }

        public static final Parcelable.Creator<Points> CREATOR = new Parcelable.Creator<Points>() {
            @Override
            public Points createFromParcel(Parcel source) {
                return new Points(source);
            }

            @Override
            public Points[] newArray(int size) {
                return new Points[size];
            }
        };
    }

    /**
     * Used by createTypedArrayList in WorksEntity's Parcel code and for any single WorkItem read
     * from a Parcel; both go through the Parcel constructor.
     */
    public static final Creator<WorkItem> CREATOR = new Creator<WorkItem>() {
        @Override
        public WorkItem createFromParcel(Parcel source) {
            return new WorkItem(source);
        }

        @Override
        public WorkItem[] newArray(int size) {
            return new WorkItem[size];
        }
    };
}
