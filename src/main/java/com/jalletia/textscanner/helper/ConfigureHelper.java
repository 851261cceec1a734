/*
 * Reads and writes app settings in the default SPUtils store: an auto-crop flag and the chosen
 * camera SizeInfo. The SizeInfo is saved as Gson JSON under CAMERA_SIZE_INFO and parsed back on
 * every read.
 */
package com.jalletia.textscanner.helper;

import android.text.TextUtils;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.mivetec.cameralibrary.size.SizeInfo;

public class ConfigureHelper {
    public static final String CAMERA_SIZE_INFO = "camera_size_info";

    public static void setAutoCrop(boolean autoCrop) {
        SPUtils.getInstance().put("auto_crop", autoCrop);
    }

    public static boolean getIsAutoCrop() {
        // Auto-crop counts as on until it is set to false.
        return SPUtils.getInstance().getBoolean("auto_crop", true);
    }

    public static void setCameraSizeInfo(SizeInfo sizeInfo) {
        SPUtils.getInstance().put(CAMERA_SIZE_INFO, GsonUtils.toJson(sizeInfo));
    }


    public static SizeInfo getCameraSizeInfo() {
        final String json = SPUtils.getInstance().getString(CAMERA_SIZE_INFO);
        // If nothing is stored, or an empty string is stored, the result is null; hasSetCameraSize
        // reports that as false and getCameraSizePosition turns it into position 0.
        if (!TextUtils.isEmpty(json)) {
            return GsonUtils.fromJson(json, SizeInfo.class);
        }
        return null;
    }

    public static int getCameraSizePosition() {
        final SizeInfo sizeInfo = getCameraSizeInfo();
        if (sizeInfo != null) {
            return sizeInfo.getPosition();
        }
        return 0;
    }

    public static boolean hasSetCameraSize() {
        return getCameraSizeInfo() != null;
    }
}
