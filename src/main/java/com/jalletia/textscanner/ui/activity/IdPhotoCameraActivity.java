/*
 * Shows a camera preview for shooting a photo for the ID-photo size template passed in the intent.
 * It checks camera permission before the preview is bound to this activity's lifecycle, and checks
 * storage permission again before every shot. A shot or an album pick becomes a one-item WorkItem
 * list sent to MultiCropActivity, while this screen stays open. When a crop-success event later
 * reaches eventUpdate, the cropped path and the same size template go to IdPhotoEditBgActivity and
 * this screen finishes. The flash icon's selected state follows the flash mode reported by the
 * camera listener, and taps on the icon read that state to pick the next mode.
 */
package com.jalletia.textscanner.ui.activity;

import android.content.Intent;
import android.util.Size;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.FileUtils;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.hjq.toast.Toaster;
import com.jalletia.textscanner.R;
import com.jalletia.textscanner.base.BaseActivity;
import com.jalletia.textscanner.databinding.ActivityIdPhotoCameraBinding;
import com.jalletia.textscanner.entity.IdPhotoSizeEntity;
import com.jalletia.textscanner.entity.WorkItem;
import com.jalletia.textscanner.event.MessageEvent;
import com.jalletia.textscanner.helper.ConfigureHelper;
import com.jalletia.textscanner.helper.PictureSelectorHelper;
import com.jalletia.textscanner.manager.DataManager;
import com.jalletia.textscanner.utils.CountDownUtil;
import com.jalletia.textscanner.utils.FileUtil;
import com.jalletia.textscanner.utils.ToastUtil;
import com.mivetec.cameralibrary.BaseCameraView;

import java.util.ArrayList;
import java.util.List;

public class IdPhotoCameraActivity extends BaseActivity<ActivityIdPhotoCameraBinding> {

    /**
     * Size template read from the "item_bean" extra; it is kept so it can be forwarded with the
     * cropped image in eventUpdate.
     */
    private IdPhotoSizeEntity idPhotoSizeEntity;

    @Override
    protected ActivityIdPhotoCameraBinding getViewBinding() {
        return ActivityIdPhotoCameraBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView(@Nullable View rootView) {
        // The extra must be present, because the title is read from it on the next line.
        idPhotoSizeEntity = getIntent().getParcelableExtra("item_bean");
        mViewBinding.tvTitle.setText(idPhotoSizeEntity.getTitle());

        // The flash button starts hidden; later only onSwitchCamera changes it, showing it when
        // the reported facing is 1.
        mViewBinding.ivFlash.setVisibility(View.GONE);

        // The starting facing is 0, which getCurrentSize treats as needing no picture-size choice.
        mViewBinding.cameraView.setLensFacing(0);

        mViewBinding.cameraView.initCurrentSize(null);


        // The preview starts at once only if CAMERA is already held; otherwise a non-cancelable
        // dialog leads either to the permission request or to closing the screen.
        if (XXPermissions.isGranted(aty, Permission.CAMERA)) {
            startCamera();
        } else {
            new MaterialDialog.Builder(aty)
                    .title("权限申请")
                    .content("此功能需要授予相机和存储权限，用于拍摄和存储照片")
                    .cancelable(false)
                    .canceledOnTouchOutside(false)
                    .negativeText("取消")
                    .positiveText("去申请")
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            checkCameraPermissions();
                        }
                    })
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            finishActivity();
                        }
                    })
                    .show();
        }
    }

    /**
     * The only step is giving the camera view this activity as its lifecycle owner. It is reached
     * from initView when CAMERA is already held, or from a grant in checkCameraPermissions.
     */
    private void startCamera() {
        mViewBinding.cameraView.setLifecycleOwner(this);
    }

    /**
     * Asks for the storage group and CAMERA together, but starts the camera whenever CAMERA is
     * among the grants, since storage is checked again before each shot.
     */
    private void checkCameraPermissions() {
        XXPermissions.with(aty)
                // 申请多个权限
                .permission(Permission.Group.STORAGE)
                .permission(Permission.CAMERA)
                .request(new OnPermissionCallback() {

                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (all) {
                            startCamera();
                            return;
                        }
                        // Partial grant, for example storage denied but camera allowed: the
                        // preview still starts.
                        if (XXPermissions.isGranted(aty, Permission.CAMERA)) {
                            startCamera();
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        // Only a permanent denial shows a dialog, which opens the system settings
                        // page for the denied permissions. An ordinary denial leaves the screen
                        // without a preview and shows no message.
                        if (never) {
                            new MaterialDialog.Builder(aty)
                                    .title("权限提示")
                                    .content("此功能需要获取相机和存储权限，否则无法正常使用，请前往设置打开")
                                    .cancelable(false)
                                    .canceledOnTouchOutside(false)
                                    .negativeText("取消")
                                    .positiveText("去设置")
                                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                            XXPermissions.startPermissionActivity(aty, permissions);
                                        }
                                    })
                                    .show();
                        }
                    }
                });
    }

    /**
     * Returns null for lens facing 0, for scanType 10, or when the camera reports no sizes.
     * Otherwise it returns the size at the saved ConfigureHelper index, falling back to the first
     * size when that index is past the end. For example, with 4 sizes, position 5 gives 5 > 3, so
     * list.get(0) is returned, while position 2 returns list.get(2).
     */
    private Size getCurrentSize() {
        if (mViewBinding.cameraView.getLensFacing() == 0) {//前置摄像头则不用选尺寸
            return null;
        }

        if (DataManager.getInstance().scanType == 10) {
            return null;
        }

        List<Size> list = mViewBinding.cameraView.getSupportedPictureSizes();
        if(list.isEmpty()){
            return null;
        }

        Size defaultSize = list.get(0);
        int position = ConfigureHelper.getCameraSizePosition();
        if (position > list.size() - 1) {
            return defaultSize;
        }

        return list.get(position);
    }

    @Override
    public void initListener(@Nullable View rootView) {
        mViewBinding.ivBack.setOnClickListener(this);
        mViewBinding.ivShot.setOnClickListener(this);
        mViewBinding.viewAlbumImport.setOnClickListener(this);
        mViewBinding.viewSwitch.setOnClickListener(this);
        mViewBinding.ivFlash.setOnClickListener(this);

        // The camera reports facing and flash changes here, and this is the only place the flash
        // icon's visibility and selection are updated.
        mViewBinding.cameraView.setOnCameraListener(new BaseCameraView.OnCameraListener() {
            @Override
            public void onSwitchCamera(int facing) {
                if (facing == 1) {//后置摄像头支持闪光灯
                    mViewBinding.ivFlash.setVisibility(View.VISIBLE);
                } else {
                    mViewBinding.ivFlash.setVisibility(View.GONE);
                }
            }

            @Override
            public void onOrientationChanged(int display) {

            }

            @Override
            public void onChangeFlash(int flash) {
                // Any mode other than 35 marks the icon selected, meaning on; onClick reads this
                // selection to choose between 35 and 36.
                mViewBinding.ivFlash.setSelected(flash != 35);

                Toaster.show(flash == 35 ? "关闭手电筒" : "开启手电筒");
            }

            @Override
            public void onError(@NonNull String message, @Nullable Throwable cause) {
                ToastUtil.showShortToast(message);
            }
        });

    }

    /**
     * Handles events delivered through the base class; for a crop-success event, the object must
     * be the cropped image's String path.
     */
    @Override
    public void eventUpdate(Object eventData) {
        super.eventUpdate(eventData);
        if (eventData instanceof MessageEvent) {
            MessageEvent event = (MessageEvent) eventData;
            switch (event.getEventId()) {
                case MessageEvent.EVENT_ID_PHOTO_CROP_SUCCESS://照片裁切完成
                    String path = (String) event.getObj();

                    Intent intent = new Intent(aty, IdPhotoEditBgActivity.class);
                    intent.putExtra("path", path);
                    intent.putExtra("size_data", idPhotoSizeEntity);
                    startActivity(intent);
                    // Finishing here means that going back from the background editor does not
                    // return to this camera screen.
                    finish();
                    break;
            }
        }
    }


    @Override
    public void onClick(@NonNull View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finishActivity();
                break;

            case R.id.iv_flash://手电筒（闪光灯）
                // Taps that CountDownUtil.isDoubleClick flags are ignored; the shot, album and
                // switch buttons use the same guard.
                if (CountDownUtil.isDoubleClick()) {
                    return;
                }

                // The icon is not changed here; it switches only when onChangeFlash reports the
                // new mode.
                if (mViewBinding.ivFlash.isSelected()) {//些时是开启的，那么设置关闭
                    mViewBinding.cameraView.setFlashMode(35);
                } else {//开启闪光灯（手电筒常亮）
                    mViewBinding.cameraView.setFlashMode(36);
                }
                break;

            case R.id.iv_shot://相机拍照按钮
                if (CountDownUtil.isDoubleClick()) {
                    return;
                }

                // Even when storage is already granted, the shot goes through
                // checkStoragePermissions, so takePicture is reached only from its granted
                // callback.
                if (XXPermissions.isGranted(aty, Permission.Group.STORAGE)) {
                    checkStoragePermissions();
                } else {
                    new MaterialDialog.Builder(aty)
                            .title("权限申请")
                            .content("此功能需要授予存储权限，用于拍摄照片进行保存")
                            .cancelable(false)
                            .canceledOnTouchOutside(false)
                            .negativeText("取消")
                            .positiveText("去申请")
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    checkStoragePermissions();
                                }
                            })
                            .show();
                }
                break;

            case R.id.view_album_import://从相册选择

                if (CountDownUtil.isDoubleClick()) {
                    return;
                }

                showPhotoPicker();

                break;

            case R.id.view_switch://前后摄像头切换
                if (CountDownUtil.isDoubleClick()) {
                    return;
                }

                mViewBinding.cameraView.toggleCamera();
                break;
        }
    }

    /**
     * Takes the picture only when every permission in the storage group is granted, so a partial
     * grant does nothing.
     */
    private void checkStoragePermissions() {
        XXPermissions.with(aty)
                // 申请多个权限
                .permission(Permission.Group.STORAGE)
                .request(new OnPermissionCallback() {

                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (all) {
                            takePicture();
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        if (never) {
                            new MaterialDialog.Builder(aty)
                                    .title("权限提示")
                                    .content("此功能需要获取相机和存储权限，否则无法正常使用，请前往设置打开")
                                    .cancelable(false)
                                    .canceledOnTouchOutside(false)
                                    .negativeText("取消")
                                    .positiveText("去设置")
                                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                            XXPermissions.startPermissionActivity(aty, permissions);
                                        }
                                    })
                                    .show();
                        }
                    }
                });
    }

    /**
     * 拍照
     */
    private void takePicture() {

        // The loading view stays until takeComplete or onError hides it.
        showLoading();

        // The shot is written to a fresh temp JPEG path, and the success callback hands back a
        // path to pass on.
        String path = FileUtil.getTempJpgImageFile();
        mViewBinding.cameraView.takePicture(FileUtils.getFileByPath(path), new BaseCameraView.OnTakePictureListener() {
            @Override
            public void onPictureSuccess(String path) {
                takeComplete(path);
            }

            @Override
            public void onError() {

                hideLoading();
                ToastUtil.showShortToast("拍摄出错！");
            }
        });
    }

    /**
     * Builds the same one-item "picture_list" shape as the album import. This screen is not
     * finished here; it finishes in eventUpdate once cropping reports success.
     */
    private void takeComplete(String path) {
        hideLoading();

        ArrayList<WorkItem> list = new ArrayList<>();
        WorkItem item = new WorkItem();
        item.setPath(path);
        list.add(item);

        Intent intent = new Intent(aty, MultiCropActivity.class);
        intent.putParcelableArrayListExtra("picture_list", list);
        startActivity(intent);
    }

    /**
     * 相册图片选择器
     */
    private void showPhotoPicker() {
        // Single-image picker. An empty result does nothing; otherwise only the first path is sent
        // on for cropping.
        PictureSelectorHelper.showPhotoSinglePicker(aty, false, new PictureSelectorHelper.OnResultCompleteListener() {
            @Override
            public void onResult(ArrayList<String> pictures) {
                if (!pictures.isEmpty()) {
                    ArrayList<WorkItem> list = new ArrayList<>();
                    WorkItem item = new WorkItem();
                    item.setPath(pictures.get(0));
                    list.add(item);

                    Intent intent = new Intent(aty, MultiCropActivity.class);
                    intent.putParcelableArrayListExtra("picture_list", list);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected int loadView() {
        return R.layout.activity_id_photo_camera;
    }
}
