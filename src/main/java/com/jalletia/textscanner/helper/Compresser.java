/*
 * Shrinks an image file into a new JPEG or WEBP file on disk, scaled to fit width and height caps
 * and re-encoded until it is under a size target. customCompress derives the target pixel size
 * from the EXIF-adjusted dimensions, the caps and maxSize. compress then decodes with a
 * power-of-two sample size and rotates by the EXIF angle, and saveImage lowers quality until the
 * bytes fit before writing the file. Settings are set only through Builder, the encode buffer is
 * kept on the instance between calls, and the static size and angle helpers also work on their
 * own.
 */
package com.jalletia.textscanner.helper;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.text.TextUtils;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.PathUtils;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class Compresser {

    /**
     * The default caps are 720x960, and a cap of zero or below turns that cap off; maxSize is a
     * target in KB, and zero means there is no target.
     */
    private int maxWidth = 720;
    private int maxHeight = 960;
    private int maxSize;
    private Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
    private String saveDir;


    /**
     * Kept across calls and reset before each encode, so it is allocated once and then reused; one
     * instance encodes one image at a time.
     */
    private ByteArrayOutputStream mByteArrayOutputStream;

    /**
     * Returns null when the cache file can't be made, decoding fails or the output folder can't be
     * created; an IOException is printed, reported to Bugly and also gives null.
     */
    public File compressToFile(File file) {
        try {
            return customCompress(file);
        } catch (IOException exception) {
            exception.printStackTrace();
            CrashReport.postCatchedException(exception);
        }

        return null;
    }


    /**
     * Runs compressToFile and decodes its output, so the bitmap is the scaled, rotated and
     * re-encoded image.
     */
    public Bitmap compressToBitmap(File file) {
        File compressFile = compressToFile(file);
        return ImageUtils.getBitmap(compressFile);
    }

    private File customCompress(File file) throws IOException {
        String filePath = getCacheFilePath();
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }
        String imagePath = file.getAbsolutePath();

        int angle = getImageSpinAngle(imagePath);
        long size = 0;
        // size is the KB budget passed to saveImage: maxSize when it is set and smaller than the
        // file, otherwise the file's own KB; a 2048 KB file with maxSize 512 gets 512.
        if (maxSize > 0 && maxSize < file.length() / 1024) {
            size = maxSize;
        } else {
            size = file.length() / 1024;
        }
        // The dimensions come back swapped for 90 and 270 degree EXIF angles, so the caps apply to
        // the image as it is shown.
        int[] imgSize = getImageSize(imagePath);
        int width = imgSize[0];
        int height = imgSize[1];
        // Pixel count shrinks in proportion to the byte ratio: 2048 KB over 512 KB gives a
        // fraction of sqrt(4) = 2, so 4000x3000 becomes 2000x1500.
        if (maxSize > 0 && maxSize < file.length() / 1024f) {
            float fraction = (float) Math.sqrt(file.length() / 1024f / maxSize);
            width = (int) (width / fraction);
            height = (int) (height / fraction);
        }

        float scale;
        if (maxWidth > 0) {
            width = Math.min(width, maxWidth);
        }
        if (maxHeight > 0) {
            height = Math.min(height, maxHeight);
        }
        // One common scale keeps the aspect ratio. Continuing the example, the caps cut 2000x1500
        // to 720x960, and scaleWidth 720/4000 = 0.18 is smaller than 960/3000 = 0.32, so the
        // target is 720x540.
        float scaleWidth = ((float) width) / imgSize[0];
        float scaleHeight = ((float) height) / imgSize[1];
        scale = Math.min(scaleWidth, scaleHeight);
        int dstWidth = (int) (imgSize[0] * scale);
        int dstHeight = (int) (imgSize[1] * scale);
        return compress(imagePath, filePath, dstWidth, dstHeight, angle, size);
    }

    /**
     * @param filePath  图片所在位置
     * @param cacheFilePath 要生成的文件的位置
     * @param width     宽
     * @param height    高
     * @param angle     旋转角度
     * @param size      大小，KB
     * @return 文件
     * @throws IOException 异常
     */
    private File compress(String filePath, String cacheFilePath, int width, int height,
                          int angle, long size) throws IOException {
        // Decode smaller, then rotate, then encode; a null decode ends the chain with null.
        Bitmap thbBitmap = compress(filePath, width, height);
        if (thbBitmap == null) {
            return null;
        }
        thbBitmap = rotatingImage(angle, thbBitmap);
        return saveImage(cacheFilePath, thbBitmap, size);
    }


    private File saveImage(String filePath, Bitmap bitmap, long size) throws IOException {
        checkNotNull(bitmap, "bitmap cannot be null");
        // Makes sure the parent folder of the target path exists, which relies on the path
        // containing a '/'.
        File result = new File(filePath.substring(0, filePath.lastIndexOf("/")));
        if (!result.exists() && !result.mkdirs()) {
            return null;
        }
        if (mByteArrayOutputStream == null) {
            // The first allocation uses width times height bytes as its starting capacity.
            mByteArrayOutputStream = new ByteArrayOutputStream(bitmap.getWidth() * bitmap.getHeight());
        } else {
            mByteArrayOutputStream.reset();
        }
        int options = 100;
        bitmap.compress(compressFormat, options, mByteArrayOutputStream);
        // Quality steps through 100, 94, ... 10, 4 while the output in whole KB is over the
        // budget. That means at most 16 re-encodes, and quality never goes below 4. Integer
        // division lets a 512.9 KB result pass a 512 KB budget, and a budget of 0 keeps stepping
        // down unless the output drops under 1 KB.
        while (mByteArrayOutputStream.size() / 1024 > size) {// 压缩后图片大于目标大小则继续压缩
            if (options <= 6) {
                break;
            }
            mByteArrayOutputStream.reset();
            options -= 6;// 每次都减少6
            bitmap.compress(compressFormat, options, mByteArrayOutputStream);
        }
        // The bitmap is recycled here, so callers must not use it after saveImage.
        bitmap.recycle();


        FileOutputStream fos = new FileOutputStream(filePath);
        try {
            mByteArrayOutputStream.writeTo(fos);
        } finally {
            fos.close();
        }
        return new File(filePath);
    }

    /**
     * 旋转（必须）
     *
     * @param angle  角度
     * @param bitmap
     * @return Bitmap
     */
    private static Bitmap rotatingImage(int angle, Bitmap bitmap) {
        //旋转图片 动作
        Matrix matrix = new Matrix();
        // Rotating by 90 or 270 swaps the bitmap's width and height, turning the image as its EXIF
        // angle asks.
        matrix.postRotate(angle);
        // 创建新的图片(扭正后的图片)
        Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0,
                bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        return resizedBitmap;
    }

    /**
     * 根据计算的inSampleSize
     * 得到压缩后图片
     */
    private Bitmap compress(String pathName, int reqWidth, int reqHeight) {
        // 第一次解析将inJustDecodeBounds设置为true，来获取图片大小
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the raw stored size, without any EXIF adjustment.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(pathName, options);
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;
        // Doubles the sample size until both decoded sides fit the request. Raw 4000x3000 with a
        // request of 720x540 goes 1, 2, 4 and stops at 8, giving about 500x375, so the result can
        // come out well below the request.
        while (height / inSampleSize > reqHeight || width / inSampleSize > reqWidth) {
            inSampleSize *= 2;
        }
        options.inSampleSize = inSampleSize;

        // 第二次解析将inJustDecodeBounds设置为false, 第二次则是按照指定大小解析缩略图
        options.inJustDecodeBounds = false;
        // 使用获取到的inSampleSize值再次解析图片
        Bitmap bitmap = BitmapFactory.decodeFile(pathName, options);
        return bitmap;
    }

    /**
     * Returns the reference unchanged, or throws NullPointerException with the message text when
     * the reference is null.
     */
    static <T> T checkNotNull(T reference, Object errorMessage) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(errorMessage));
        }
        return reference;
    }

    //根据Exif方向获取旋转角度
    private int getImageSpinAngle(String path) {
        // Maps EXIF orientation to an angle: TRANSPOSE counts as 90, FLIP_VERTICAL as 180 and
        // TRANSVERSE as 270. Normal, horizontal flip, other values or an unreadable file give 0.
        int degree = 0;
        try {
            android.media.ExifInterface exifInterface = new android.media.ExifInterface(path);
            int orientation = exifInterface.getAttributeInt(android.media.ExifInterface.TAG_ORIENTATION, android.media.ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case android.media.ExifInterface.ORIENTATION_TRANSPOSE:
                case android.media.ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case android.media.ExifInterface.ORIENTATION_ROTATE_180:
                case android.media.ExifInterface.ORIENTATION_FLIP_VERTICAL:
                    degree = 180;
                    break;
                case android.media.ExifInterface.ORIENTATION_TRANSVERSE:
                case android.media.ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return degree;
    }

    /**
     * 获取图片的大小
     *
     * @param imgPath 图片路径
     */
    public static int[] getImageSize(String imgPath) {
        // A missing file gives {0, 0}, which callers then use directly as the width and height.
        if (!FileUtils.isFileExists(imgPath)) return new int[]{0, 0};
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imgPath, options);
        int width = options.outWidth;
        int height = options.outHeight;
        int angle = getImageAngle(imgPath);
        int[] size = new int[2];
        // For 90 or 270 degrees the stored width and height are swapped, so size[0] is the width
        // as displayed.
        if (angle == 90 || angle == 270) {
            size[0] = height;
            size[1] = width;
        } else {
            size[0] = width;
            size[1] = height;
        }
        return size;
    }

    /**
     * 获取图片的大小
     *
     * @param imgPath 图片路径
     * @param angle   图片的角度
     */
    public static int[] getImageSize(String imgPath, int angle) {
        // Same as the one-argument version, but it uses the caller's angle instead of reading
        // EXIF.
        if (!FileUtils.isFileExists(imgPath)) return new int[]{0, 0};
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imgPath, options);
        int width = options.outWidth;
        int height = options.outHeight;
        int[] size = new int[2];
        if (angle == 90 || angle == 270) {
            size[0] = height;
            size[1] = width;
        } else {
            size[0] = width;
            size[1] = height;
        }
        return size;
    }

    /**
     * 获取the rotate angle of the picture
     *
     * @param filePath The path of picture.
     * @return the rotate of picture
     */
    public static int getImageAngle(final String filePath) {
        // Uses the same orientation-to-angle mapping as getImageSpinAngle, with 0 for any other
        // value or on IOException.
        int degree = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(filePath);
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_TRANSPOSE:
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_TRANSVERSE:
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
                default:
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return degree;
    }

    //未设置saveDir时保存在应用外部文件目录的temp下，否则保存在saveDir下
    private String getCacheFilePath() {
        // The name is the current time in milliseconds, plus .webp for WEBP or .jpg for any other
        // format, including PNG.
        StringBuilder fileName = new StringBuilder();
        fileName.append(System.currentTimeMillis() + "");
        if (compressFormat == Bitmap.CompressFormat.WEBP) {
            fileName.append(".webp");
        } else {
            fileName.append(".jpg");
        }

        String cacheTempFileFileName = "";
        // Without saveDir, the file goes under a temp folder in the app's external files
        // directory.
        if (TextUtils.isEmpty(saveDir)) {
            cacheTempFileFileName = PathUtils.getExternalAppFilesPath() + File.separator + "temp" + File.separator + fileName;
        } else {
            cacheTempFileFileName = saveDir + File.separator + fileName;
        }

        // Creates the empty file and its folders; an empty return tells customCompress to give up
        // with null.
        boolean isOk = FileUtils.createOrExistsFile(cacheTempFileFileName);
        if (isOk) {
            return cacheTempFileFileName;
        } else {
            return "";
        }
    }

    /**
     * Wraps one Compresser, and build returns that same instance every time, so setters called
     * after build still change it.
     */
    public static class Builder {
        private Compresser mCompresser;

        public Builder() {
            this.mCompresser = new Compresser();
        }


        public Builder setMaxWidth(int maxWidth) {
            mCompresser.maxWidth = maxWidth;
            return this;
        }

        public Builder setMaxHeight(int maxHeight) {
            mCompresser.maxHeight = maxHeight;
            return this;
        }

        public Builder setMaxSize(int maxSize) {
            mCompresser.maxSize = maxSize;
            return this;
        }

        public Builder setCompressFormat(Bitmap.CompressFormat compressFormat) {
            mCompresser.compressFormat = compressFormat;
            return this;
        }

        public Builder setSaveDir(String saveDir) {
            mCompresser.saveDir = saveDir;
            return this;
        }

        public Compresser build() {
            return this.mCompresser;
        }
    }
}
