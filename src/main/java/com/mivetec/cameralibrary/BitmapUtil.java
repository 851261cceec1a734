package com.mivetec.cameralibrary;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Helpers for a taken picture: decode it, mirror a front-camera shot, write it to a file.
 */
public class BitmapUtil {

    public static Bitmap getBitmap(byte[] data) {
        if (data == null) return null;
        return BitmapFactory.decodeByteArray(data, 0, data.length);
    }

    /**
     * A left-right mirror copy; the source bitmap is recycled.
     */
    public static Bitmap getFlipBitmap(Bitmap bitmap) {
        if (bitmap == null) return null;
        Matrix matrix = new Matrix();
        matrix.postScale(-1, 1);
        Bitmap flip = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        if (flip != bitmap) {
            bitmap.recycle();
        }
        return flip;
    }

    /**
     * Writes the bitmap as JPEG and recycles it. False when there is no bitmap or the write fails.
     */
    public static boolean save(Bitmap bitmap, File file) {
        if (bitmap == null || file == null) return false;
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) return false;
        try (OutputStream os = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            bitmap.recycle();
        }
    }
}
