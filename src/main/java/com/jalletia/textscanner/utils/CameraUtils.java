/*
 * Lists the JPEG output sizes that one camera offers, found through the camera2 CameraManager of
 * the app context. The single shared instance holds no state, so every call queries the system
 * afresh. The result is sorted by pixel count, so callers can take the first entry as the largest
 * picture.
 */
package com.jalletia.textscanner.utils;

import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.util.Size;

import com.blankj.utilcode.util.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CameraUtils {

    private static final CameraUtils INSTANCE = new CameraUtils();

    public static CameraUtils getInstance() {
        return INSTANCE;
    }

    /**
     * JPEG picture sizes of the front (true) or back camera, largest first; empty when there is no
     * such camera.
     */
    public List<Size> getSupportSize(boolean isFront) {
        List<Size> sizes = new ArrayList<>();
        int facing = isFront ? CameraCharacteristics.LENS_FACING_FRONT : CameraCharacteristics.LENS_FACING_BACK;
        CameraManager manager = (CameraManager) Utils.getApp().getSystemService(Context.CAMERA_SERVICE);
        try {
            // Only the first camera id whose facing matches is used; the break stops a second
            // camera with the same facing from adding its sizes too.
            for (String id : manager.getCameraIdList()) {
                CameraCharacteristics characteristics = manager.getCameraCharacteristics(id);
                Integer lensFacing = characteristics.get(CameraCharacteristics.LENS_FACING);
                StreamConfigurationMap map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
                if (lensFacing != null && lensFacing == facing && map != null) {
                    Size[] outputs = map.getOutputSizes(ImageFormat.JPEG);
                    if (outputs != null) {
                        sizes.addAll(Arrays.asList(outputs));
                    }
                    break;
                }
            }
        } catch (CameraAccessException e) {
            // On an access failure the sizes gathered so far, possibly none, are still sorted and
            // returned.
            e.printStackTrace();
        }
        // Width and height are multiplied as long so the area never overflows int; e.g. 4000x3000
        // (12 000 000) sorts before 1920x1080 (2 073 600), because b is compared before a.
        sizes.sort((a, b) -> Long.compare((long) b.getWidth() * b.getHeight(), (long) a.getWidth() * a.getHeight()));
        return sizes;
    }
}
