/*
 * Wraps CameraX in a custom view that shows a live preview, takes still photos to a file and can
 * run a frame analyzer. setUpCamera waits for layout, then buildUseCameraCases loads the camera
 * provider and then the extensions manager, each on the main executor, before bindCameraUseCases
 * binds preview, capture and analysis to the hosting context's lifecycle. Each bind replaces the
 * shared mImageCapture, mImageAnalyzer, mCameraInfo and mCameraControl fields, and then installs a
 * touch listener for pinch zoom, tap focus and double-tap zoom. toggleCamera and updateExpectSize
 * change the lens or target size and rebind. A display listener keeps capture and analysis
 * rotation in step with the screen until onDestroy unregisters it.
 */
package com.mivetec.cameralibrary;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.hardware.display.DisplayManager;
import android.util.AttributeSet;
import android.util.Log;
import android.util.Size;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.camera.core.AspectRatio;
import androidx.camera.core.Camera;
import androidx.camera.core.CameraControl;
import androidx.camera.core.CameraInfo;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.FocusMeteringAction;
import androidx.camera.core.FocusMeteringResult;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureException;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.MeteringPoint;
import androidx.camera.core.Preview;
import androidx.camera.core.ZoomState;
import androidx.camera.core.impl.CaptureBundle;
import androidx.camera.core.impl.CaptureConfig;
import androidx.camera.core.impl.CaptureStage;
import androidx.camera.extensions.ExtensionMode;
import androidx.camera.extensions.ExtensionsManager;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.google.common.util.concurrent.ListenableFuture;
import com.mivetec.cameralibrary.cameraX.CameraXPreviewViewTouchListener;
import com.mivetec.cameralibrary.cameraX.FocusImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

/**
 * Lens facing, flash type and the camera listener used throughout are inherited fields from
 * BaseCameraView.
 */
public class CameraXView extends BaseCameraView {

    public static final String TAG = "CameraXView";
    /**
     * Filled by casting getContext(), so this view must be created with an Activity context.
     */
    private Activity activity;
    private PreviewView mPreviewView;             //显示的window
    private ProcessCameraProvider mCameraProvider;
    private ExtensionsManager mExtensionsManager;
    private ImageCapture mImageCapture;           // 硬件获取缓冲区
    private ImageAnalysis mImageAnalyzer;         //分析
    private CameraInfo mCameraInfo;
    private CameraControl mCameraControl;
    /**
     * Target resolution for image capture; while null, capture is built with a 4:3 aspect ratio
     * instead.
     */
    private Size mCurrentSize;                    //设置照片尺寸
    /**
     * Every future listener, capture callback and analyzer in this class runs on this executor, so
     * all of them run on the main thread.
     */
    private Executor mainExecutor;                //全局handler
    private DisplayManager displayManager;        //屏幕旋转管理
    private DisplayListener displayListener;      //display listen
    /**
     * Stays -1 until the runnable posted in initView reads the real id; until then
     * onDisplayChanged matches no display and ignores every event.
     */
    private int displayId = -1;                   //屏幕id
    /**
     * These three flags are private and never reassigned in this class, so tap focus and pinch
     * zoom stay on and double-tap zoom stays off.
     */
    private boolean isManualFocus = true;        //是否手动聚焦
    private boolean isZoomPreview = true;        //是否双指缩放
    private boolean isDoubleClickZoomPreview = false;  //双击是否放大
    private FocusImageView focusImageView;


    public CameraXView(@NonNull Context context) {
        super(context, null);
        initView(context);
    }


    public CameraXView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        //要对Preview进行配置
        LayoutInflater.from(context).inflate(R.layout.picture_camerax_view, this, true);
        activity = (Activity)getContext();
        mPreviewView = findViewById(R.id.view_finder);
        focusImageView = findViewById(R.id.focus_view);
        displayManager = (DisplayManager)getContext().getSystemService(Context.DISPLAY_SERVICE);
        displayListener = new DisplayListener();
        // A null handler delivers display callbacks on the calling thread's looper; onDestroy must
        // unregister this listener.
        displayManager.registerDisplayListener(displayListener,null);
        mainExecutor = ContextCompat.getMainExecutor(getContext());
        // Posting defers the read until the view is attached, when getDisplay() returns a display.
        mPreviewView.post(new Runnable() {
            @Override
            public void run() {
                displayId = mPreviewView.getDisplay().getDisplayId();
            }
        });

    }

    /**
     * 初始化相机
     */
    public void setUpCamera(){
        // Posted for the same reason as in initView: bindCameraUseCases reads
        // mPreviewView.getDisplay().getRotation(), which needs an attached view.
        mPreviewView.post(new Runnable() {
            @SuppressLint("RestrictedApi")
            @Override
            public void run() {
                buildUseCameraCases();
            }
        });
    }

    /**
     * 创建绑定使用的Case
     */
    @SuppressLint("RestrictedApi")
    private void buildUseCameraCases(){
        // Two chained asynchronous stages: bindCameraUseCases runs only once both the provider and
        // the extensions manager have resolved. A failure in either stage is reported through
        // onError, and the camera stays unbound.
        final ListenableFuture<ProcessCameraProvider> cameraProviderFuture
                = ProcessCameraProvider.getInstance(getContext());

        cameraProviderFuture.addListener(new Runnable() {
            @SuppressLint("RestrictedApi")
            @Override
            public void run() {
                try {
                    mCameraProvider = cameraProviderFuture.get();
                    final ListenableFuture<ExtensionsManager>  future = ExtensionsManager.getInstance(getContext());
                    future.addListener(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                mExtensionsManager = future.get();
                                bindCameraUseCases();
                            }catch (Exception e){
                                e.printStackTrace();
                                if(mOnCameraListener != null){
                                    mOnCameraListener.onError("相机初始化失败",e);
                                }
                            }
                        }
                    },mainExecutor);
                } catch (Exception e) {
                    e.printStackTrace();
                    if(mOnCameraListener != null){
                        mOnCameraListener.onError("相机初始化失败",e);
                    }
                }
            }
        }, mainExecutor);
    }

    /**
     * Called on setup, on lens toggle and on size change, so it always unbinds everything before
     * binding again. It needs mCameraProvider and mExtensionsManager loaded, and any exception is
     * passed to onError with the same message as the loading stages.
     */
    @SuppressLint("RestrictedApi")
    private void bindCameraUseCases() {
        try {
            // 获取屏幕的方向
            int rotation = mPreviewView.getDisplay().getRotation();
            Log.d(TAG, "rotation:" + rotation);

            //获取相机选择器
            CameraSelector cameraSelector = new CameraSelector.Builder()
                    .requireLensFacing(mLensFacing == CameraSelector.LENS_FACING_FRONT ? CameraSelector.LENS_FACING_FRONT : CameraSelector.LENS_FACING_BACK)
                    .build();
            // Read once into a local so both capture branches below see the same value. In the
            // selector above, any lens value other than front selects the back camera.
            Size currentSize = mCurrentSize;
            if(currentSize != null){
                Log.d(TAG,"currentSize: " + "getWidth=" + currentSize.getWidth() + ", getHeight=" + currentSize.getHeight());
            }

            //Preview
            Preview preview = new Preview.Builder()
                    .setTargetAspectRatio(AspectRatio.RATIO_4_3)
                    .setTargetRotation(rotation)
                    .build();

            // ImageCapture
            ImageCapture.Builder builder = new ImageCapture.Builder();
            // Supplies one capture stage, with id 0, whose config asks for JPEG quality 80. Both
            // capture builders below attach it.
            CaptureBundle captureBundle = new CaptureBundle() {
                @Override
                public List<CaptureStage> getCaptureStages() {
                    List<CaptureStage> captureStageList = new ArrayList<>();
                    captureStageList.add(new CaptureStage() {
                        @Override
                        public CaptureConfig getCaptureConfig() {
                            CaptureConfig.Builder builder = new CaptureConfig.Builder();
                            builder.addImplementationOption(CaptureConfig.OPTION_JPEG_QUALITY, 80);
                            return builder.build();
                        }

                        @Override
                        public int getId() {
                            return 0;
                        }
                    });
                    return captureStageList;
                }
            };
            // Without a size the builder gets a 4:3 target ratio; with a size it gets only a
            // target resolution, because a CameraX builder rejects having both set.
            if(currentSize == null){
                mImageCapture = builder
                        .setCaptureMode(ImageCapture.CAPTURE_MODE_MAXIMIZE_QUALITY)
                        .setCaptureBundle(captureBundle)
                        .setTargetAspectRatio(AspectRatio.RATIO_4_3)
                        .setTargetRotation(rotation)
                        .build();
            }else{
                mImageCapture = builder
                        .setCaptureMode(ImageCapture.CAPTURE_MODE_MAXIMIZE_QUALITY)
                        .setCaptureBundle(captureBundle)
                        .setTargetRotation(rotation)
                        .setTargetResolution(currentSize)
                        .build();
            }

            // ImageAnalysis
            mImageAnalyzer = new ImageAnalysis.Builder()
                    .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
                    .setTargetAspectRatio(AspectRatio.RATIO_4_3)
                    .setTargetRotation(rotation)
                    .build();

            // 必须要unbind所有关联的useCase
            mCameraProvider.unbindAll();

            //绑定都有的基本功能
            Camera camera;
            // The AUTO extension is used only when it is available for the chosen lens; otherwise
            // the plain selector is used. Both branches bind the same three use cases to the
            // context cast to LifecycleOwner.
            boolean isExtensionAvailable = mExtensionsManager.isExtensionAvailable(mCameraProvider, cameraSelector, ExtensionMode.AUTO);
            Log.d(TAG,"isExtensionAvailable = " + isExtensionAvailable);
            if(isExtensionAvailable){
                CameraSelector extensionEnabledCameraSelector =
                        mExtensionsManager.getExtensionEnabledCameraSelector(mCameraProvider, cameraSelector, ExtensionMode.AUTO);
                camera = mCameraProvider.bindToLifecycle((LifecycleOwner)getContext(),
                        extensionEnabledCameraSelector, preview, mImageCapture, mImageAnalyzer);
            }else{
                camera = mCameraProvider.bindToLifecycle((LifecycleOwner)getContext(),
                        cameraSelector, preview, mImageCapture, mImageAnalyzer);
            }

            //必须在绑定生命周期之后在设置
            preview.setSurfaceProvider(mPreviewView.getSurfaceProvider());
            // A freshly built mImageCapture has no flash mode applied yet, so the stored flash
            // type is applied again after every bind.
            initFlashMode();
            // Info and control are replaced on every bind; the gesture callbacks installed next
            // read them.
            mCameraInfo = camera.getCameraInfo();
            mCameraControl = camera.getCameraControl();
            initCameraPreviewListener();

        }catch (Exception e){
            e.printStackTrace();
            if(mOnCameraListener != null){
                mOnCameraListener.onError("相机初始化失败",e);
            }
        }
    }


    /**
     * The zoom LiveData is read once when the listener is installed. Until it holds a value,
     * getValue() returns null and zoom gestures are ignored.
     */
    private void initCameraPreviewListener() {
        LiveData<ZoomState> zoomState = mCameraInfo.getZoomState();
        CameraXPreviewViewTouchListener cameraXPreviewViewTouchListener = new CameraXPreviewViewTouchListener(getContext());
        cameraXPreviewViewTouchListener.setCustomTouchListener(new CameraXPreviewViewTouchListener.CustomTouchListener() {
            @Override
            public void zoom(float delta) {
                if(isZoomPreview){
                    if(zoomState.getValue() != null){
                        float currentZoomRatio = zoomState.getValue().getZoomRatio();
                        // A pinch scales the current ratio, for example 2.0 with delta 1.1 asks
                        // for 2.2.
                        mCameraControl.setZoomRatio(currentZoomRatio*delta);
                    }
                }

            }

            @Override
            public void click(float x, float y) {
                // 点击聚焦到这个位置
                if(isManualFocus){
                    // The preview's factory converts view coordinates into a metering point. The
                    // action meters autofocus only and cancels itself after 3 seconds.
                    MeteringPoint afPoint = mPreviewView.getMeteringPointFactory()
                            .createPoint(x, y);
                    FocusMeteringAction action =
                            new FocusMeteringAction.Builder(afPoint, FocusMeteringAction.FLAG_AF)
                                    .setAutoCancelDuration(3, TimeUnit.SECONDS)
                                    .build();

                    // The indicator starts at the tap right away. The result listener then marks
                    // focus success or failure; exceptions are only logged.
                    focusImageView.startFocus(new Point((int)x,(int)y));
                    ListenableFuture<FocusMeteringResult> future = mCameraControl.startFocusAndMetering(action);
                    future.addListener(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                FocusMeteringResult result = future.get();
                                if (result.isFocusSuccessful()) {
                                    focusImageView.onFocusSuccess();
                                } else {
                                    focusImageView.onFocusFailed();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    },mainExecutor);
                }
            }

            @Override
            public void doubleClick(float x, float y) {
                //双击了一次
                if(isDoubleClickZoomPreview) {
                    if(zoomState.getValue() != null){
                        // Double tap toggles zoom: if zoomed past the minimum it returns to linear
                        // 0 (minimum), otherwise it jumps to linear 0.5, halfway through the
                        // linear range.
                        if(zoomState.getValue().getZoomRatio() > zoomState.getValue().getMinZoomRatio()){
                            mCameraControl.setLinearZoom((float) 0.0);
                        }else{
                            mCameraControl.setLinearZoom((float) 0.5);
                        }
                    }
                }
            }
        });

        mPreviewView.setOnTouchListener(cameraXPreviewViewTouchListener);
    }

    /**
     * 此时因为设置了STRATEGY_KEEP_ONLY_LATEST
     */
    public void executeAnalysis(){

        // Usable only after a bind has created mImageAnalyzer. Each frame is closed right after
        // logging, because with KEEP_ONLY_LATEST the next frame is delivered only once the current
        // ImageProxy is closed.
        mImageAnalyzer.setAnalyzer(mainExecutor, new ImageAnalysis.Analyzer() {
            @Override
            public void analyze(@NonNull ImageProxy image) {
                Log.d(TAG,"分析 = start");
                image.close();
            }
        });
    }

    /**
     * Stops frame delivery; the analysis use case itself stays bound.
     */
    public void clearAnalyzer(){
        mImageAnalyzer.clearAnalyzer();
    }

    /**
     * 切换摄像头
     */
    public void toggleCamera(){
        // Swaps front and back; any other value becomes front. The rebind runs synchronously, so
        // provider and extensions must already be loaded.
        mLensFacing = mLensFacing == CameraSelector.LENS_FACING_FRONT ? CameraSelector.LENS_FACING_BACK : CameraSelector.LENS_FACING_FRONT;
        bindCameraUseCases();
        if(mOnCameraListener != null){
            mOnCameraListener.onSwitchCamera(mLensFacing);
        }
    }

    /**
     * Only stores the value; it takes effect on the next bind.
     */
    public void setLensFacing(int lensFacing){
        this.mLensFacing = lensFacing;
    }

    /**
     * Maps 33 to auto, 34 to on and 35 to off. Any other value leaves the capture's mode unchanged
     * but still notifies the listener.
     */
    private void initFlashMode(){
        if(mImageCapture == null) return;
        switch (mFlashType){
            case 33:
                mImageCapture.setFlashMode(ImageCapture.FLASH_MODE_AUTO);
                break;
            case 34:
                mImageCapture.setFlashMode(ImageCapture.FLASH_MODE_ON);
                break;
            case 35:
                mImageCapture.setFlashMode(ImageCapture.FLASH_MODE_OFF);
                break;
        }
        if(mOnCameraListener != null){
            mOnCameraListener.onChangeFlash(mFlashType);
        }
    }

    /**
     * 修改闪光灯
     */
    public void setFlashMode(){
        if(mImageCapture == null) return;
        switch (mFlashType){
            case 33:
                mFlashType = 35;
                mImageCapture.setFlashMode(ImageCapture.FLASH_MODE_OFF);
                break;
            case 34:
                mFlashType = 33;
                mImageCapture.setFlashMode(ImageCapture.FLASH_MODE_AUTO);
                break;
            case 35:
                mFlashType = 34;
                mImageCapture.setFlashMode(ImageCapture.FLASH_MODE_ON);
                break;
        }
        if(mOnCameraListener != null){
            mOnCameraListener.onChangeFlash(mFlashType);
        }
    }

    /**
     * 照相
     * @param file
     */
    public void takePicture(final File file, final OnTakePictureListener listener){
        // Before the first bind this returns without calling the listener.
        if(mImageCapture == null) return;
        // Front-lens captures are saved mirrored horizontally through the output metadata.
        ImageCapture.Metadata metadata = new ImageCapture.Metadata();
        //是否镜像翻转
        metadata.setReversedHorizontal(mLensFacing == CameraSelector.LENS_FACING_FRONT);
        ImageCapture.OutputFileOptions outputFileOptions = new ImageCapture.OutputFileOptions.Builder(file)
                .setMetadata(metadata).build();
        // Both results arrive on the main thread; success reports the path of the file that was
        // passed in.
        mImageCapture.takePicture(outputFileOptions, mainExecutor, new ImageCapture.OnImageSavedCallback() {
            @Override
            public void onImageSaved(@NonNull ImageCapture.OutputFileResults outputFileResults) {
                if(listener != null){
                    listener.onPictureSuccess(file.getAbsolutePath());
                }
            }

            @Override
            public void onError(@NonNull ImageCaptureException exception) {
                exception.printStackTrace();
                if(listener != null){
                    listener.onError();
                }
            }
        });
    }

    /**
     * 初始化的时候调用
     * @param size
     */
    public void initCurrentSize(Size size){
        // Only stores the size, without rebinding, so it must be called before setUpCamera;
        // updateExpectSize rebinds at once.
        this.mCurrentSize = size;
    }

    public void updateExpectSize(Size size){
        this.mCurrentSize = size;
        bindCameraUseCases();
    }

    public Size getPictureSize(){
        return mCurrentSize;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Reruns the whole provider and extensions chain, which ends in a fresh bind that picks up
        // the new display rotation.
        buildUseCameraCases();
    }

    public void onDestroy() {
        // Unregisters the listener added in initView; the bound use cases follow the lifecycle
        // owner they were bound to.
        displayManager.unregisterDisplayListener(displayListener);
        if(focusImageView != null){
            focusImageView.destroy();
        }
    }

    private class DisplayListener implements DisplayManager.DisplayListener{


        @Override
        public void onDisplayAdded(int displayId) {

        }

        @Override
        public void onDisplayRemoved(int displayId) {

        }

        /**
         * Reacts only to the preview's display. The new rotation is pushed to capture and analysis
         * so that later images follow it; the preview is not touched here.
         */
        @Override
        public void onDisplayChanged(int displayId) {
            //监视屏幕旋转时主要改变analyzer和imageCapture的屏幕方向
            if(displayId == CameraXView.this.displayId){
                if (mImageCapture != null && mPreviewView.getDisplay() != null) {
                    mImageCapture.setTargetRotation(mPreviewView.getDisplay().getRotation());
                }

                if (mImageAnalyzer != null && mPreviewView.getDisplay() != null) {
                    mImageAnalyzer.setTargetRotation(mPreviewView.getDisplay().getRotation());
                }
            }
        }
    }

}
