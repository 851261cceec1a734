/*
 * Runs a camera screen that captures or imports images and passes them to a follow-up activity
 * chosen by DataManager's shared scanType. initView sets up the camera view, the mode wheel and
 * the buttons from scanType and the shared isMulti flag. The camera starts only once camera
 * permission is held, by giving the camera view this activity as its lifecycle owner. Captures go
 * through takePicture and then takeComplete, and imports go through the callback in
 * showPhotoPicker. Each of these either starts the next activity with a "picture_list" of
 * WorkItems and finishes, or appends to multiTakeList and refreshes the next-button badge through
 * updatePicture. Every shutter press asks for storage permission before a picture is taken.
 */
package com.jalletia.textscanner.ui.activity;

import android.content.Intent;
import android.util.Size;
import android.view.View;

import androidx.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.hjq.toast.Toaster;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.jalletia.textscanner.R;
import com.jalletia.textscanner.base.BaseActivity;
import com.jalletia.textscanner.databinding.ActivityCommonCameraBinding;
import com.jalletia.textscanner.entity.WheelItem;
import com.jalletia.textscanner.entity.WorkItem;
import com.jalletia.textscanner.helper.ConfigureHelper;
import com.jalletia.textscanner.helper.PictureSelectorHelper;
import com.jalletia.textscanner.manager.DataManager;
import com.jalletia.textscanner.ui.popup.CameraSizePopup;
import com.jalletia.textscanner.utils.CameraUtils;
import com.jalletia.textscanner.utils.CountDownUtil;
import com.jalletia.textscanner.utils.FileUtil;
import com.jalletia.textscanner.utils.LogUtils;
import com.jalletia.textscanner.utils.ToastUtil;
import com.jalletia.textscanner.widget.RxRulerWheelView;
import com.mivetec.cameralibrary.BaseCameraView;
import com.mivetec.cameralibrary.size.SizeInfo;
import com.mivetec.jar.uitls.MemberSanUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Buttons are routed through the onClick in this class, because initListener registers the
 * activity itself as the click listener for each of them.
 */
public class CommonCameraActivity extends BaseActivity<ActivityCommonCameraBinding> {


    /**
     * Holds the wheel position that is currently selected, and starts at 1 when DataManager's
     * isMulti flag is set. For scan types 1 and 2, a value of 0 makes takeComplete forward each
     * shot at once, and any other value appends the shot to multiTakeList. For scan types that
     * fall to the default case, showPhotoPicker uses it to choose a pick limit of 1 or 300.
     */
    private int takeMode = 0;

    /**
     * Images gathered in multi mode, sent as "picture_list" by the next button. The list is
     * cleared whenever the wheel moves to a different position, so switching modes discards shots
     * not yet sent. Its last entry supplies the thumbnail.
     */
    private ArrayList<WorkItem> multiTakeList = new ArrayList<>();

    @Override
    protected ActivityCommonCameraBinding getViewBinding() {
        return ActivityCommonCameraBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView(View savedInstanceState) {
        // takeMode must be set before initHorizontalView runs, because the wheel's final
        // selectIndex(takeMode) call reads it.
        if (DataManager.getInstance().isMulti) {
            takeMode = 1;
        }
        // 1 = back camera, 0 = front camera
        mViewBinding.cameraView.setLensFacing(1);
        // initSize reads the lens facing back from the view, so setLensFacing has to come first.
        // With facing 1, a stored SizeInfo becomes the starting size, and the result is null when
        // nothing is stored.
        mViewBinding.cameraView.initCurrentSize(initSize());

        initHorizontalView();
        // The crop button state comes from the persisted ConfigureHelper setting, which the
        // iv_crop click writes back.
        mViewBinding.ivCrop.setSelected(ConfigureHelper.getIsAutoCrop());
        mViewBinding.ivCrop.setVisibility(View.VISIBLE);

        // Scan types 99 and 11 hide the crop toggle but force it to selected. The next button then
        // always leads to MultiCropActivity for them, because it checks ivCrop.isSelected() for
        // every scan type except 2. These two types leave viewPdfImport at its layout default, and
        // only scan type 1 shows it explicitly.
        switch (DataManager.getInstance().scanType) {
            case 1:
                mViewBinding.viewPdfImport.setVisibility(View.VISIBLE);
                break;
            case 99:
            case 11:
                mViewBinding.ivCrop.setVisibility(View.GONE);
                mViewBinding.ivCrop.setSelected(true);
                break;
            default:
                mViewBinding.viewPdfImport.setVisibility(View.GONE);
                break;
        }

        // The camera starts at once when permission is already granted. Otherwise a dialog that
        // cannot be dismissed by a touch outside asks first: its positive button runs the
        // permission request, and its negative button closes this screen.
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
     * The camera view only receives this activity as its lifecycle owner; no other start call is
     * made in this class.
     */
    private void startCamera() {
        mViewBinding.cameraView.setLifecycleOwner(this);
    }

    /**
     * Storage and camera are requested together. A partial grant still starts the camera when
     * camera permission alone is held, since storage is checked again before each capture. On a
     * denial not marked never, nothing is shown and the camera stays unbound.
     */
    private void checkCameraPermissions() {
        XXPermissions.with(aty)
                .permission(Permission.Group.STORAGE)
                .permission(Permission.CAMERA)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(@NonNull List<String> permissions, boolean all) {
                        if (all) {
                            startCamera();
                        } else {
                            if (XXPermissions.isGranted(aty, Permission.CAMERA)) {
                                startCamera();
                            }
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
                                            // Opens the system settings page for the permissions
                                            // that were denied; returning from it does not start
                                            // the camera again by itself.
                                            XXPermissions.startPermissionActivity(aty, permissions);
                                        }
                                    })
                                    .show();
                        }
                    }
                });
    }

    /**
     * Gives the starting picture size for the camera view. It returns null when the lens facing is
     * 0 or when ConfigureHelper has no SizeInfo stored. For example, a stored SizeInfo of width
     * 4000 and height 3000 yields Size(4000, 3000).
     */
    public Size initSize() {
        int current = mViewBinding.cameraView.getLensFacing();
        if (current == 0) {
            return null;
        }
        SizeInfo sizeInfo = ConfigureHelper.getCameraSizeInfo();
        Size size = null;
        if (sizeInfo != null) {
            size = new Size(sizeInfo.getWidth(), sizeInfo.getHeight());
        }
        return size;
    }


    /**
     * Looks up the size from the supported list at the stored position, and falls back to the
     * first entry when the position is past the end. With three sizes, position 2 returns
     * list.get(2), while position 5 fails the check 5 <= 2 and returns list.get(0). It returns
     * null for lens facing 0, for scan type 10, or for an empty list. Facing 0 has already
     * returned by the time of the list call, so the argument passed there is false.
     */
    private Size getCurrentSize() {
        int current = mViewBinding.cameraView.getLensFacing();
        if (current == 0) {
            return null;
        }
        if (DataManager.getInstance().scanType == 10) {
            return null;
        }
        List<Size> list = CameraUtils.getInstance().getSupportSize(mViewBinding.cameraView.getLensFacing() == 0);
        if (list.isEmpty()) {
            return null;
        }
        Size size = list.get(0);
        int size_position = ConfigureHelper.getCameraSizePosition();
        if (size_position <= list.size() - 1) {
            size = list.get(size_position);
        }
        return size;

    }


    @Override
    public void initListener(View savedInstanceState) {
        mViewBinding.ivBack.setOnClickListener(this);
        mViewBinding.ivFlash.setOnClickListener(this);
        mViewBinding.ivCrop.setOnClickListener(this);
        mViewBinding.ivShot.setOnClickListener(this);
        mViewBinding.ivHd.setOnClickListener(this);
        mViewBinding.ivGrid.setOnClickListener(this);
        mViewBinding.viewNext.setOnClickListener(this);
        mViewBinding.viewAlbumImport.setOnClickListener(this);
        mViewBinding.viewPdfImport.setOnClickListener(this);
        mViewBinding.cameraView.setOnCameraListener(new BaseCameraView.OnCameraListener() {
            @Override
            public void onOrientationChanged(int orientation) {

            }

            @Override
            public void onSwitchCamera(int lensFacing) {
                // The flash button is shown only for lens facing 1, which the comment in initView
                // names as the back camera.
                if (lensFacing == 1) {
                    mViewBinding.ivFlash.setVisibility(View.VISIBLE);
                } else {
                    mViewBinding.ivFlash.setVisibility(View.GONE);
                }
            }

            @Override
            public void onChangeFlash(int flashMode) {
                // 35 = flash off
                mViewBinding.ivFlash.setSelected(flashMode != 35);
                Toaster.show(flashMode == 35 ? "关闭手电筒" : "开启手电筒");
            }

            @Override
            public void onError(String msg, Throwable error) {
                // Camera errors are only shown as a short toast with the library's message, and no
                // retry is attempted.
                ToastUtil.showShortToast(msg);
            }
        });
    }

    private void initHorizontalView() {
        // Each scan type listed gets a single label, so the wheel's only index is 0. The default
        // case adds two labels, so positions 0 and 1 match the takeMode values used in
        // takeComplete and showPhotoPicker. The second label's flag is the negation of
        // MemberSanUtil.isMember().
        List<WheelItem> wheelList = new ArrayList<>();
        switch (DataManager.getInstance().scanType) {
            case 3:
                wheelList.add(new WheelItem("表格识别", false));
                break;
            case 5:
                wheelList.add(new WheelItem("拍照翻译", false));
                break;
            case 8:
                wheelList.add(new WheelItem("手写识别", false));
                break;
            case 99:
                wheelList.add(new WheelItem("扫描签名", false));
                break;
            case 11:
                wheelList.add(new WheelItem("老照片修复", false));
                break;
            case 12:
                wheelList.add(new WheelItem("图片转Word", false));
                break;
            case 13:
                wheelList.add(new WheelItem("拍试卷", false));
                break;
            default:
                wheelList.add(new WheelItem("单张拍摄", false));
                wheelList.add(new WheelItem("多张拍摄", !MemberSanUtil.isMember()));
                break;
        }
        if (wheelList.isEmpty()) {
            mViewBinding.wheelView.setVisibility(View.GONE);
        } else {
            mViewBinding.wheelView.setVisibility(View.VISIBLE);
            mViewBinding.wheelView.setItems(wheelList);
            mViewBinding.wheelView.setMinSelectableIndex(0);
            // The selectable range runs from 0 to the last index, so the labels above decide which
            // takeMode values the user can pick.
            mViewBinding.wheelView.setMaxSelectableIndex(wheelList.size() - 1);
            mViewBinding.wheelView.setOnWheelItemSelectedListener(new RxRulerWheelView.OnWheelItemSelectedListener() {
                @Override
                public void onWheelItemSelected(RxRulerWheelView view, int position) {
                    // Selecting the position that is already current returns early, so pending
                    // shots survive. A real change resets multiTakeList, and updatePicture then
                    // hides the next button and shows the logo.
                    if (takeMode == position) {
                        return;
                    }
                    takeMode = position;
                    multiTakeList.clear();
                    updatePicture();
                }

                @Override
                public void onWheelItemChanged(RxRulerWheelView view, int position) {

                }
            });
            // The listener is registered before this call. takeMode already equals the index
            // passed here, so any selection callback triggered by this call returns early and
            // leaves multiTakeList untouched.
            mViewBinding.wheelView.selectIndex(takeMode);
        }
    }


    @Override
    public void onClick(View view) {
        // Every action except back is guarded by CountDownUtil.isDoubleClick, which ignores a
        // click that arrives too soon after the last one.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_flash:
                if (CountDownUtil.isDoubleClick()) {
                    return;
                }
                // A selected icon requests mode 35, which the comment above marks as flash off,
                // and an unselected icon requests 36. The icon itself changes only when
                // onChangeFlash reports back.
                boolean select_flash = mViewBinding.ivFlash.isSelected();
                if (select_flash) {
                    mViewBinding.cameraView.setFlashMode(35);
                } else {
                    mViewBinding.cameraView.setFlashMode(36);
                }
                break;
            case R.id.iv_crop:
                if (CountDownUtil.isDoubleClick()) {
                    return;
                }
                // The toggle is persisted through ConfigureHelper, so the next visit restores it
                // in initView. It also decides which activity the next button and single-shot
                // capture in scan type 1 lead to.
                boolean select_crop = mViewBinding.ivCrop.isSelected();
                if (select_crop) {
                    mViewBinding.ivCrop.setSelected(false);
                    ConfigureHelper.setAutoCrop(false);
                    Toaster.show("关闭自动裁剪");
                } else {
                    mViewBinding.ivCrop.setSelected(true);
                    ConfigureHelper.setAutoCrop(true);
                    Toaster.show("开启自动裁剪");
                }
                break;
            case R.id.iv_grid:
                if (CountDownUtil.isDoubleClick()) {
                    return;
                }
                // The grid setting is not persisted, so every new screen starts with the icon's
                // layout state and whatever grid default the camera view has.
                boolean select_grid = mViewBinding.ivGrid.isSelected();
                if (select_grid) {
                    mViewBinding.cameraView.enableGrid(false);
                    mViewBinding.ivGrid.setSelected(false);
                    Toaster.show("关闭网格");
                } else {
                    mViewBinding.cameraView.enableGrid(true);
                    mViewBinding.ivGrid.setSelected(true);
                    Toaster.show("开启网格");
                }
                break;
            case R.id.iv_hd:
                if (CountDownUtil.isDoubleClick()) {
                    return;
                }
                // The popup gets the current size and the supported sizes. On a selection, the
                // SizeInfo is stored first, because getCurrentSize reads the saved position from
                // ConfigureHelper when it builds the size passed to updateExpectSize.
                CameraSizePopup cameraSizePopup = new CameraSizePopup(aty, mViewBinding.cameraView.getPictureSize(), mViewBinding.cameraView.getSupportedPictureSizes());
                cameraSizePopup.setOnSelectedChangeListener(new CameraSizePopup.OnSelectedChangeListener() {
                    @Override
                    public void onSelectedChanged(int position, int width, int height) {
                        ConfigureHelper.setCameraSizeInfo(new SizeInfo(position, width, height));
                        mViewBinding.cameraView.updateExpectSize(getCurrentSize());
                    }
                });
                // The popup is anchored to the camera container and shifted down by 92dp,
                // converted to pixels for the current screen density.
                new XPopup.Builder(aty)
                        .hasShadowBg(false)
                        .enableDrag(false)
                        .popupAnimation(PopupAnimation.NoAnimation)
                        .isCenterHorizontal(true)
                        .watchView(mViewBinding.cameraContainer)
                        .offsetY(SizeUtils.dp2px(92f))
                        .asCustom(cameraSizePopup)
                        .show();
                break;
            case R.id.iv_shot:
                if (CountDownUtil.isDoubleClick()) {
                    return;
                }
                // Even when storage is already granted, the capture goes through
                // checkStoragePermissions, so takePicture runs only from its onGranted callback.
                // The dialog's cancel button has no handler, so cancelling just dismisses the
                // dialog and no picture is taken.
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
            case R.id.view_album_import:
                if (CountDownUtil.isDoubleClick()) {
                    return;
                }
                showPhotoPicker();
                break;
            case R.id.view_next:
                if (CountDownUtil.isDoubleClick()) {
                    return;
                }
                // Scan type 2 always leads to cropping. Every other type follows the crop toggle,
                // choosing between cropping and the filter screen. The whole multiTakeList is
                // sent, and this screen finishes.
                Intent intent = new Intent();
                if (DataManager.getInstance().scanType == 2) {
                    intent.setClass(aty, MultiCropActivity.class);
                } else {
                    if (mViewBinding.ivCrop.isSelected()) {
                        intent.setClass(aty, MultiCropActivity.class);
                    } else {
                        intent.setClass(aty, MultiPictureFilterActivity.class);
                    }
                }
                intent.putParcelableArrayListExtra("picture_list", multiTakeList);
                startActivity(intent);
                finish();
                break;
            case R.id.view_pdf_import:
                if (CountDownUtil.isDoubleClick()) {
                    return;
                }
                // The intent variable from the next-button case is reused here. Unlike the other
                // exits, this screen stays open after starting the file search.
                intent = new Intent(aty, SearchFileActivity.class);
                intent.putExtra("tool_type", 100);
                startActivity(intent);
                break;
        }
    }

    /**
     * A picture is taken only when every requested storage permission is granted. A partial grant
     * does nothing, and a denial marked never offers the settings page.
     */
    private void checkStoragePermissions() {
        XXPermissions.with(aty)
                .permission(Permission.Group.STORAGE)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(@NonNull List<String> permissions, boolean all) {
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
     * The loading indicator shown here is hidden either in onError or at the start of
     * takeComplete. The photo is written to a temporary JPEG path from FileUtil.
     */
    private void takePicture() {
        showLoading();
        String outFile = FileUtil.getTempJpgImageFile();
        mViewBinding.cameraView.takePicture(FileUtils.getFileByPath(outFile), new BaseCameraView.OnTakePictureListener() {
            @Override
            public void onPictureSuccess(String outputPath) {
                LogUtils.LogShow("outputPath : " + outputPath);
                takeComplete(outputPath);
            }

            @Override
            public void onError() {
                hideLoading();
                ToastUtil.showShortToast("拍摄出错！");
            }
        });
    }


    /**
     * The result depends on scanType and, for types 1 and 2, on takeMode. With scan type 2 and
     * takeMode 1, a third shot makes multiTakeList hold 3 items, and the badge reads "3" while the
     * screen stays open. Scan type 99 opens CommonCropActivity with crop_type 1000 and the single
     * path. Any other type sends a one-item list to MultiCropActivity regardless of the crop
     * toggle.
     */
    private void takeComplete(String path) {
        hideLoading();
        switch (DataManager.getInstance().scanType) {
            case 1:
            case 2:
                if (takeMode == 0) {
                    ArrayList<WorkItem> list = new ArrayList<>();
                    WorkItem item = new WorkItem();
                    item.setPath(path);
                    list.add(item);
                    Intent intent = new Intent();
                    // In single mode, scan type 1 follows the crop toggle, while scan type 2
                    // always crops.
                    if (DataManager.getInstance().scanType == 1) {
                        if (mViewBinding.ivCrop.isSelected()) {
                            intent.setClass(aty, MultiCropActivity.class);
                        } else {
                            intent.setClass(aty, MultiPictureFilterActivity.class);
                        }
                    } else {
                        intent.setClass(aty, MultiCropActivity.class);
                    }
                    intent.putParcelableArrayListExtra("picture_list", list);
                    startActivity(intent);
                    finishActivity();
                } else {
                    WorkItem item = new WorkItem();
                    item.setPath(path);
                    multiTakeList.add(item);
                    updatePicture();
                }
                break;
            case 99:
                Intent intent = new Intent(aty, CommonCropActivity.class);
                intent.putExtra("crop_type", 1000);
                intent.putExtra("image_path", path);
                startActivity(intent);
                finishActivity();
                break;
            default:
                ArrayList<WorkItem> list = new ArrayList<>();
                WorkItem item = new WorkItem();
                item.setPath(path);
                list.add(item);
                intent = new Intent(aty, MultiCropActivity.class);
                intent.putParcelableArrayListExtra("picture_list", list);
                startActivity(intent);
                finishActivity();
                break;
        }
    }

    /**
     * The badge shows the list size as text. A non-empty list shows its newest image and the next
     * button. An empty list hides the button and puts the logo back into the thumbnail.
     */
    private void updatePicture() {
        mViewBinding.tvNextBadge.setText(multiTakeList.size() + "");
        if (!multiTakeList.isEmpty()) {
            Glide.with(aty).load(multiTakeList.get(multiTakeList.size() - 1).getPath()).into(mViewBinding.rivNext);
            mViewBinding.viewNext.setVisibility(View.VISIBLE);
        } else {
            mViewBinding.viewNext.setVisibility(View.GONE);
            Glide.with(aty).load(R.mipmap.logo).into(mViewBinding.rivNext);
        }
    }


    /**
     * Every listed scan type allows one pick. The default types allow 1 pick in mode 0 and up to
     * 300 otherwise.
     */
    private void showPhotoPicker() {
        int scanType = DataManager.getInstance().scanType;
        int selectMax;
        switch (scanType) {
            case 3:
            case 5:
            case 8:
            case 11:
            case 12:
            case 13:
            case 99:
                selectMax = 1;
                break;
            default:
                if (takeMode == 0) {
                    selectMax = 1;
                } else {
                    selectMax = 300;
                }
                break;
        }
        PictureSelectorHelper.showPhotoMultiPicker(aty, selectMax, false, true, new PictureSelectorHelper.OnResultCompleteListener() {
            @Override
            public void onResult(ArrayList<String> result) {
                // An empty pick result leaves the screen and multiTakeList unchanged.
                if (result.isEmpty()) {
                    return;
                }
                // localList holds the earlier shots followed by the new picks. Scan types 99 and
                // the default case use it, while types 1 and 2 append only the picks to
                // multiTakeList and stay on this screen.
                ArrayList<WorkItem> localList = new ArrayList<>();
                if (!multiTakeList.isEmpty()) {
                    localList.addAll(multiTakeList);
                }
                for (String path : result) {
                    WorkItem listItem = new WorkItem();
                    listItem.setPath(path);
                    localList.add(listItem);
                }

                switch (DataManager.getInstance().scanType) {
                    case 1:
                    case 2:
                        for (String path : result) {
                            WorkItem listItem = new WorkItem();
                            listItem.setPath(path);
                            multiTakeList.add(listItem);
                        }
                        updatePicture();
                        break;
                    case 99:
                        Intent intent = new Intent(aty, CommonCropActivity.class);
                        intent.putExtra("crop_type", 1000);
                        // The path sent here is the first earlier shot when multiTakeList is not
                        // empty, and the first pick otherwise.
                        intent.putExtra("image_path", localList.get(0).getPath());
                        startActivity(intent);
                        finishActivity();
                        break;
                    default:
                        Intent intent1 = new Intent();
                        intent1.setClass(aty, MultiCropActivity.class);
                        intent1.putParcelableArrayListExtra("picture_list", localList);
                        startActivity(intent1);
                        finishActivity();
                        break;
                }
            }
        });


    }

    @Override
    protected int loadView() {
        return R.layout.activity_common_camera;
    }

}
