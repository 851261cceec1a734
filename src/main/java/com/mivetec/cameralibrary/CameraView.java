/*
 * Wraps the otaliastudios camera widget inflated from a layout, translating this class's integer
 * codes to the library's Facing, Flash and Engine values and mirroring the result in the inherited
 * state fields. Picture and preview sizes are chosen through SizeSelectors that favour the largest
 * 3:4 size. On the first open after creation or a lens switch, the listener records the supported
 * 3:4 picture sizes, largest first. takePicture stores a target file and listener that
 * onPictureTaken later uses: front-camera shots are mirrored and saved on a worker thread,
 * back-camera shots are written by the library, and the outcome is then reported to the listener.
 */
package com.mivetec.cameralibrary;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Size;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.otaliastudios.cameraview.CameraException;
import com.otaliastudios.cameraview.CameraListener;
import com.otaliastudios.cameraview.CameraOptions;
import com.otaliastudios.cameraview.FileCallback;
import com.otaliastudios.cameraview.PictureResult;
import com.otaliastudios.cameraview.controls.Engine;
import com.otaliastudios.cameraview.controls.Facing;
import com.otaliastudios.cameraview.controls.Flash;
import com.otaliastudios.cameraview.controls.Grid;
import com.otaliastudios.cameraview.internal.WorkerHandler;
import com.otaliastudios.cameraview.size.AspectRatio;
import com.otaliastudios.cameraview.size.SizeSelector;
import com.otaliastudios.cameraview.size.SizeSelectors;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 自定义相机
 */
public class CameraView extends BaseCameraView {

    /**
     * Every setting and query in this class is delegated to this inner library view.
     */
    private com.otaliastudios.cameraview.CameraView mCameraView;
    /**
     * Set by takePicture; while it is null, onPictureTaken ignores any result.
     */
    private File mSaveFile;
    /**
     * Refilled in onCameraOpened and returned as this same list by getSupportedPictureSizes, so
     * callers see later refills.
     */
    private List<Size> supportedPictureSizes = new ArrayList<>();
    /**
     * True means the next onCameraOpened rebuilds the size list; it starts true, is cleared after
     * a load and is raised again by toggleCamera.
     */
    private boolean loadSize = true;
    private Activity activity;

    /**
     * Delegates so initView runs once, from the two-argument constructor.
     */
    public CameraView(Context context) {
        this(context, null);
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }


    /**
     * 初始化布局
     *
     * @param context
     */
    private void initView(final Context context) {
        // Attaching to this view makes view_camera a child, so findViewById below can find it.
        LayoutInflater.from(context).inflate(R.layout.picture_camera_view, this, true);

        // The context must be an Activity, otherwise this cast throws ClassCastException.
        activity = (Activity) getContext();
        mCameraView = findViewById(R.id.view_camera);
        // A tolerance of 0 asks for exactly 3:4, and biggest then picks the largest such size; the
        // same selector drives both picture and preview sizes.
        SizeSelector sizeSelector = SizeSelectors.and(SizeSelectors.aspectRatio(AspectRatio.of(3, 4), 0), SizeSelectors.biggest());
        mCameraView.setPictureSize(sizeSelector);
        mCameraView.setPreviewStreamSize(sizeSelector);
        // Turns off the capture sounds.
        mCameraView.setPlaySounds(false);
        mCameraView.addCameraListener(new CameraListener() {
            @Override
            public void onCameraOpened(CameraOptions options) {
                if (loadSize) {
                    loadSize = false;
                    supportedPictureSizes.clear();
                    Size size;
                    for (com.otaliastudios.cameraview.size.Size item : options.getSupportedPictureSizes()) {
                        // The ratio is rounded to two decimals before comparing: 3000x4000 gives
                        // 0.75 and is kept, 4000x3000 gives 1.33 and is dropped, and 600x800
                        // passes while 540x720 fails the 800 height floor.
                        double re =  item.getWidth()*1.0 / item.getHeight();
                        // 0.75 is exact in float, so equality is reliable after rounding; for
                        // example 0.7504 becomes 75.04, rounds to 75 and then 0.75.
                        float rot = Math.round( re* 100) / 100f;
                        if (item.getHeight() >= 800 && rot == 0.75f) {
                            size = new Size(item.getWidth(), item.getHeight());
                            supportedPictureSizes.add(size);
                        }
                    }
                    // Sorts by area, largest first: 3000x4000 (12,000,000) comes before 1080x1440
                    // (1,555,200).
                    Collections.sort(supportedPictureSizes, new Comparator<Size>() {
                        @Override
                        public int compare(Size o1, Size o2) {
                            return o2.getWidth() * o2.getHeight() - o1.getWidth() * o1.getHeight();
                        }
                    });
                }
            }

            @Override
            public void onCameraClosed() {
                super.onCameraClosed();
            }

            @Override
            public void onCameraError(CameraException exception) {
                // Every library error is reported to the camera listener with the same fixed
                // message.
                exception.printStackTrace();
                if (mOnCameraListener != null) {
                    mOnCameraListener.onError("相机初始化失败", exception);
                }
            }

            @Override
            public void onPictureTaken(final PictureResult result) {
                super.onPictureTaken(result);
                // A capture not started through takePicture has no target and is dropped.
                if (mSaveFile == null) {
                    return;
                }
                // Front-camera data is decoded, mirrored and saved on the library's worker thread;
                // the Handler is created on the thread delivering this callback, so the outcome is
                // reported back on that thread.
                if (result.getFacing() == Facing.FRONT) {
                    final Handler ui = new Handler();
                    WorkerHandler.execute(new Runnable() {
                        @Override
                        public void run() {
                            Bitmap bitmap = BitmapUtil.getBitmap(result.getData());
                            Bitmap bitmapFlip = BitmapUtil.getFlipBitmap(bitmap);
                            final boolean saved = BitmapUtil.save(bitmapFlip, mSaveFile);
                            ui.post(new Runnable() {
                                @Override
                                public void run() {
                                    // The listener is read when the result is delivered, so one
                                    // replaced by a later takePicture receives this outcome.
                                    if (mOnTakePictureListener == null) {
                                        return;
                                    }
                                    if (saved) {
                                        mOnTakePictureListener.onPictureSuccess(mSaveFile.getAbsolutePath());
                                    } else {
                                        mOnTakePictureListener.onError();
                                    }
                                }
                            });
                        }
                    });

                } else {
                    // The library writes the data itself; onFileReady receiving a null file is
                    // treated as a failed capture.
                    result.toFile(mSaveFile, new FileCallback() {
                        @Override
                        public void onFileReady(File file) {
                            if (mOnTakePictureListener != null) {
                                if (file != null) {
                                    mOnTakePictureListener.onPictureSuccess(file.getAbsolutePath());
                                } else {
                                    mOnTakePictureListener.onError();
                                }
                            }
                        }
                    });


                }


            }

            @Override
            public void onOrientationChanged(int orientation) {
                if (mOnCameraListener != null) {
                    mOnCameraListener.onOrientationChanged(orientation);
                }
            }
        });
    }


    /**
     * The library then opens and closes the camera in step with the owner's lifecycle.
     */
    public void setLifecycleOwner(@NonNull LifecycleOwner owner) {
        mCameraView.setLifecycleOwner(owner);
    }

    /**
     * 设置相机引擎
     *
     * @param engine
     */
    public void setCameraEngine(int engine) {
        // Values other than the two engine codes leave the engine unchanged.
        switch (engine) {
            case ENGINE_CAMERA_1:
                mCameraView.setEngine(Engine.CAMERA1);
                break;
            case ENGINE_CAMERA_2:
                mCameraView.setEngine(Engine.CAMERA2);
                break;
        }
    }

    /**
     * 拍照
     */
    public void takePicture(File saveFile, OnTakePictureListener onTakePictureListener) {
        // The file and listener must be stored before capturing because onPictureTaken reads them;
        // a later call overwrites both.
        mSaveFile = saveFile;
        mOnTakePictureListener = onTakePictureListener;
        mCameraView.takePicture();


    }

    /**
     * 初始化大小
     *
     * @param size
     */
    public void initCurrentSize(Size size) {
        // With a bound, the picture selector tries in order: the largest near-3:4 size (0.005
        // tolerance) within the bound, then the largest size within the bound, then the largest
        // near-3:4 size, then the largest size of all. For a 1500x2000 bound it takes the largest
        // 3:4 size no larger than 1500x2000, if one exists.
        if (size != null) {
            SizeSelector imageBuff = SizeSelectors.and(SizeSelectors.aspectRatio(AspectRatio.of(3, 4), 0.005f), SizeSelectors.biggest());
            SizeSelector option1 = SizeSelectors.and(SizeSelectors.maxWidth(size.getWidth()), SizeSelectors.maxHeight(size.getHeight()), SizeSelectors.biggest());
            mCameraView.setPictureSize(SizeSelectors.or(SizeSelectors.and(imageBuff, option1), option1, imageBuff, SizeSelectors.biggest()));

            // The preview stays exact 3:4 and largest, whatever the bound.
            SizeSelector previewSelector = SizeSelectors.and(SizeSelectors.aspectRatio(AspectRatio.of(3, 4), 0f), SizeSelectors.biggest());
            mCameraView.setPreviewStreamSize(previewSelector);
        } else {
            // A null size restores the defaults set in initView.
            SizeSelector sizeSelector = SizeSelectors.and(SizeSelectors.aspectRatio(AspectRatio.of(3, 4), 0), SizeSelectors.biggest());
            mCameraView.setPictureSize(sizeSelector);
            mCameraView.setPreviewStreamSize(sizeSelector);
        }
    }

    /**
     * 设置新的图片大小，相机比例
     *
     * @param size
     */
    public void updateExpectSize(Size size) {
        // A null size changes nothing; preview size is not touched here, only the picture
        // selector.
        if (size != null) {
            SizeSelector imageBuff = SizeSelectors.and(SizeSelectors.aspectRatio(AspectRatio.of(3, 4), 0.005f), SizeSelectors.biggest());
            SizeSelector option1 = SizeSelectors.and(SizeSelectors.maxWidth(size.getWidth()), SizeSelectors.maxHeight(size.getHeight()), SizeSelectors.biggest());
            mCameraView.setPictureSize(SizeSelectors.or(SizeSelectors.and(imageBuff, option1), option1, imageBuff, SizeSelectors.biggest()));
            // The camera is reopened only when not front-facing, so the new selector takes effect;
            // a front camera keeps its current size until it next opens.
            if (mLensFacing != TYPE_LENS_FACING_FRONT) {
                mCameraView.close();
                mCameraView.open();
            }
        }
    }

    public List<Size> getSupportedPictureSizes() {
        return supportedPictureSizes;
    }

    /**
     * 获取图片大小
     */
    public Size getPictureSize() {
        // Converts the library's size type into android.util.Size.
        com.otaliastudios.cameraview.size.Size size = mCameraView.getPictureSize();
        return new Size(size.getWidth(), size.getHeight());
    }


    /**
     * 获取闪关灯模式
     *
     * @return
     */
    public int getFlashMode() {
        // Reads the library's actual flash and stores it in mFlashType; any value not listed
        // leaves the previous code in place.
        switch (mCameraView.getFlash()) {
            case AUTO:
                mFlashType = TYPE_FLASH_AUTO;
                break;
            case ON:
                mFlashType = TYPE_FLASH_ON;
                break;
            case OFF:
                mFlashType = TYPE_FLASH_OFF;
                break;
            case TORCH:
                mFlashType = TYPE_FLASH_TORCH;
                break;
        }
        return mFlashType;
    }

    /**
     * 切换闪关灯模式
     */
    public void setFlashMode() {
        // Cycles from the stored code, not from the camera: off, then on, then auto, then torch,
        // then off again; the listener receives the new code.
        switch (mFlashType) {
            case TYPE_FLASH_AUTO:
                mFlashType = TYPE_FLASH_TORCH;
                mCameraView.setFlash(Flash.TORCH);
                break;
            case TYPE_FLASH_ON:
                mFlashType = TYPE_FLASH_AUTO;
                mCameraView.setFlash(Flash.AUTO);
                break;
            case TYPE_FLASH_OFF:
                mFlashType = TYPE_FLASH_ON;
                mCameraView.setFlash(Flash.ON);
                break;
            case TYPE_FLASH_TORCH:
                mFlashType = TYPE_FLASH_OFF;
                mCameraView.setFlash(Flash.OFF);
                break;
        }

        if (mOnCameraListener != null) {
            mOnCameraListener.onChangeFlash(mFlashType);
        }
    }


    /**
     * 设置闪光灯状态
     */
    public void setFlashMode(int flashType) {
        // The code is stored even when unknown; then no flash is applied, but the listener is
        // still told that value.
        mFlashType = flashType;
        switch (mFlashType) {
            case TYPE_FLASH_AUTO:
                mCameraView.setFlash(Flash.AUTO);
                break;
            case TYPE_FLASH_ON:
                mCameraView.setFlash(Flash.ON);
                break;
            case TYPE_FLASH_OFF:
                mCameraView.setFlash(Flash.OFF);
                break;
            case TYPE_FLASH_TORCH:
                mCameraView.setFlash(Flash.TORCH);
                break;
        }

        if (mOnCameraListener != null) {
            mOnCameraListener.onChangeFlash(mFlashType);
        }
    }


    /**
     * 设置网格线
     *
     * @param enabled
     */
    public void enableGrid(boolean enabled) {
        if (enabled) {
            // Draws a 3x3 guide grid over the preview.
            mCameraView.setGrid(Grid.DRAW_3X3);
        } else {
            mCameraView.setGrid(Grid.OFF);
        }
    }


    /**
     * 切换摄像头
     */
    public void toggleCamera() {
        // Raised before switching so the size list is rebuilt for the new lens when it opens.
        loadSize = true;
        // Decides from the library's current facing, not from mLensFacing; the listener then
        // receives the newly stored code.
        switch (mCameraView.getFacing()) {
            case BACK:
                setLensFacing(TYPE_LENS_FACING_FRONT);
                break;
            case FRONT:
                setLensFacing(TYPE_LENS_FACING_BACK);
                break;
        }
        if (mOnCameraListener != null) {
            mOnCameraListener.onSwitchCamera(mLensFacing);
        }

    }

    /**
     * 设置前后置摄像头
     *
     * @param state
     */
    public void setLensFacing(int state) {
        // Codes other than front and back are ignored, so neither the field nor the camera
        // changes.
        switch (state) {
            case TYPE_LENS_FACING_FRONT:
                mLensFacing = TYPE_LENS_FACING_FRONT;
                mCameraView.setFacing(Facing.FRONT);
                break;
            case TYPE_LENS_FACING_BACK:
                mLensFacing = TYPE_LENS_FACING_BACK;
                mCameraView.setFacing(Facing.BACK);
                break;
        }
    }



    public boolean getPlaySounds() {
        return mCameraView.getPlaySounds();
    }

    public void open() {
        mCameraView.open();
    }

    public void close() {
        mCameraView.close();
    }

    public void destroy() {
        mCameraView.destroy();
    }

}
