/*
 * Abstract FrameLayout base that fixes the integer codes for lens facing, flash mode and camera
 * engine, and holds the state and listeners that a concrete camera view shares with its callers.
 * Subclasses keep mFlashType and mLensFacing in step with the real camera, while callers read them
 * through getLensFacing and getFlashType. Two listener interfaces separate lasting camera events
 * (errors, switches, flash changes, orientation) from the outcome of a single capture.
 */
package com.mivetec.cameralibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public abstract class BaseCameraView extends FrameLayout {

    /**
     * 镜头朝向：前置
     */
    public static final int TYPE_LENS_FACING_FRONT = 0;

    /**
     * 镜头朝向：后置
     */
    public static final int TYPE_LENS_FACING_BACK = 1;

    /**
     * 闪光灯模式：自动
     */
    public static final int TYPE_FLASH_AUTO = 33;

    /**
     * 闪光灯模式：打开
     */
    public static final int TYPE_FLASH_ON = 34;

    /**
     * 闪光灯模式：关闭
     */
    public static final int TYPE_FLASH_OFF = 35;

    /**
     * 闪光灯模式：手电筒
     */
    public static final int TYPE_FLASH_TORCH = 36;

    /**
     * 相机引擎：旧版
     */
    public static final int ENGINE_CAMERA_1 = 1;

    /**
     * 相机引擎：新版
     */
    public static final int ENGINE_CAMERA_2 = 2;


    /**
     * Starts at off, so the first flash cycle in CameraView moves to on.
     */
    protected int mFlashType = TYPE_FLASH_OFF;
    /**
     * Starts at back; getLensFacing returns this stored code, not a value read from the hardware.
     */
    protected int mLensFacing = TYPE_LENS_FACING_BACK;

    public BaseCameraView(Context context) {
        super(context);
    }

    public BaseCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public int getLensFacing() {
        return mLensFacing;
    }

    public int getFlashType() {
        return mFlashType;
    }


    /**
     * 相机监听
     */
    protected OnCameraListener mOnCameraListener;

    /**
     * 拍照监听
     */
    protected OnTakePictureListener mOnTakePictureListener;

    /**
     * Only the camera listener has a public setter; the capture listener is supplied with each
     * capture request, through takePicture in CameraView.
     */
    public void setOnCameraListener(OnCameraListener onCameraListener) {
        mOnCameraListener = onCameraListener;
    }


    /**
     * flashType and facing carry the TYPE_FLASH_* and TYPE_LENS_FACING_* codes declared above.
     */
    public interface OnCameraListener {

        /**
         * 初始化失败
         */
        void onError(String msg, Throwable tr);

        /**
         * 切换相机
         */
        void onSwitchCamera(int facing);

        /**
         * 更改闪关灯
         */
        void onChangeFlash(int flashType);

        /**
         * camera方向改变了
         */
        void onOrientationChanged(int orientation);

    }


    /**
     * One of the two methods is called per capture; onPictureSuccess receives an absolute file
     * path.
     */
    public interface OnTakePictureListener {
        /**
         * 拍照成功
         *
         * @param file
         */
        void onPictureSuccess(String file);

        /**
         * 拍照失败
         */
        void onError();
    }

}
