/*
 * Captures photos of identity cards and other documents through a camera view, or imports them
 * from the album, then passes them as WorkItem lists to a cropping or filtering screen. A wheel
 * sets takeMode, the document type, which drives the guide image, the framing overlay and the
 * prompt text. Types 1 and 3 collect two pages in idList before leaving; every other type leaves
 * after one picture. Camera permission is checked once when the view is built, and storage
 * permission before each shot. Auto-crop and picture-size choices are stored through
 * ConfigureHelper, so they carry over between visits.
 */
package com.jalletia.textscanner.ui.activity;

import android.content.Intent;
import android.util.Size;
import android.view.View;

import androidx.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.hjq.toast.Toaster;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.jalletia.textscanner.R;
import com.jalletia.textscanner.base.BaseActivity;
import com.jalletia.textscanner.databinding.ActivityIDCameraBinding;
import com.jalletia.textscanner.entity.WheelItem;
import com.jalletia.textscanner.entity.WorkItem;
import com.jalletia.textscanner.helper.ConfigureHelper;
import com.jalletia.textscanner.helper.PictureSelectorHelper;
import com.jalletia.textscanner.manager.DataManager;
import com.jalletia.textscanner.ui.popup.CameraSizePopup;
import com.jalletia.textscanner.utils.CountDownUtil;
import com.jalletia.textscanner.utils.FileUtil;
import com.jalletia.textscanner.utils.ToastUtil;
import com.jalletia.textscanner.widget.RxRulerWheelView;
import com.mivetec.cameralibrary.BaseCameraView;
import com.mivetec.cameralibrary.size.SizeInfo;
import com.mivetec.jar.uitls.CPResourceUtil;
import com.mivetec.jar.uitls.TextViewSanUtils;
import com.mivetec.lib_jar.view.aty.WebActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the chosen document's guide first; the first tap on the shutter or make button swaps it
 * for a framing overlay, and later shutter taps take the picture.
 */
public class IDCameraActivity extends BaseActivity<ActivityIDCameraBinding> {

    // 0-仅单面 1-身份证 2-银行卡 3-户口本 4-护照 5-驾照 6-行驶证 7-房产证...
    private int takeMode = 1;

    /**
     * Pages gathered so far for the two-sided types 1 and 3. It is cleared whenever the wheel
     * changes type, and its size chooses front or back prompts, so a size of 1 means the back is
     * expected next.
     */
    private ArrayList<WorkItem> idList = new ArrayList<>();

    @Override
    protected ActivityIDCameraBinding getViewBinding() {
        return ActivityIDCameraBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView(View view) {
        // The crop button's selected state mirrors the saved auto-crop setting, and takeComplete
        // later reads it to choose the next screen.
        mViewBinding.ivCrop.setSelected(ConfigureHelper.getIsAutoCrop());
        // Lens facing must be set before initSize runs, because initSize reads getLensFacing to
        // decide whether a saved size applies.
        mViewBinding.cameraView.setLensFacing(1);
        mViewBinding.cameraView.initCurrentSize(initSize());
        initHorizontalView();
        // The album button stays hidden until startToTake shows it, and the next-preview stays
        // hidden until updatePicture finds at least one captured page.
        mViewBinding.viewAlbumImport.setVisibility(View.GONE);
        mViewBinding.viewNext.setVisibility(View.GONE);
        // With camera permission already granted, the camera binds at once; otherwise a
        // non-cancelable dialog offers to request it, and declining closes the screen.
        if (XXPermissions.isGranted(aty, Permission.CAMERA)) {
            startCamera();
        } else {
            new MaterialDialog.Builder(aty).title("权限申请")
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

    //启动相机
    private void startCamera() {
        // The camera view is tied to this activity's lifecycle here; nothing else in this class
        // starts the camera.
        mViewBinding.cameraView.setLifecycleOwner(this);
    }

    private void checkCameraPermissions() {
        // Requests storage and camera together. A partial grant still starts the camera as long as
        // camera access is among the granted permissions.
        XXPermissions.with(aty)
                .permission(Permission.Group.STORAGE)
                .permission(Permission.CAMERA)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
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
                        // The settings dialog only appears when the denial is permanent. A plain
                        // denial leaves the screen open with no camera bound.
                        if (never) {
                            new MaterialDialog.Builder(aty).title("权限提示")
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
     * Builds the initial capture size from the saved SizeInfo. It returns null when lens facing is
     * 0 or when no size has been saved.
     */
    public Size initSize() {
        Size size = null;
        if (mViewBinding.cameraView.getLensFacing() != 0) {
            SizeInfo sizeInfo = ConfigureHelper.getCameraSizeInfo();
            if (sizeInfo != null) {
                size = new Size(sizeInfo.getWidth(), sizeInfo.getHeight());
            }
        }

        return size;
    }

    /**
     * Works out the size pushed to the camera after the user picks one in the size popup. It
     * returns null for lens facing 0, for scanType 10, or when the camera reports no supported
     * sizes.
     */
    private Size getCurrentSize() {
        if (mViewBinding.cameraView.getLensFacing() == 0) {
            return null;
        }
        if (DataManager.getInstance().scanType == 10) {
            return null;
        }

        List<Size> pictureSizes = mViewBinding.cameraView.getSupportedPictureSizes();
        if (pictureSizes.isEmpty()) {
            return null;
        }

        Size mSize = pictureSizes.get(0);
        int position = ConfigureHelper.getCameraSizePosition();
        // Falls back to the first supported size when the saved position is past the end. For
        // example, position 5 with 3 supported sizes returns index 0.
        if (position <= pictureSizes.size() - 1) {
            mSize = pictureSizes.get(position);
        }

        return mSize;
    }


    @Override
    public void initData() {
        // The text is configured in steps: content first, then the clickable range and color, then
        // it is applied to both description views.
        TextViewSanUtils.getInstance("注：扫描图像仅保存在手机本地，不会上传到\n服务器，具体详情可查看《隐私协议》");
        // Range 32 to 38 spans the six characters 《隐私协议》 at the end of the string, counting the
        // line break as one character. Changing the wording shifts these indices.
        TextViewSanUtils.setTxtIndexColor(aty, 32, 38,
                new TextViewSanUtils.TextViewOnClickListener() {
                    @Override
                    public void onTextClick(View v) {
                        // The policy address comes from a string resource looked up by name at
                        // runtime, and it opens in the in-app web screen.
                        String url = StringUtils.getString(CPResourceUtil.getStringId("san_user_yinsi"));
                        WebActivity.start(aty, url, AppUtils.getAppName() + "隐私政策");
                    }
                }, R.color.colorAccent);
        TextViewSanUtils.setSpannableStyle(aty, mViewBinding.tvDesc1);
        TextViewSanUtils.setSpannableStyle(aty, mViewBinding.tvDesc2);
    }

    @Override
    public void initListener(View view) {
        // Every button routes to this activity's onClick, which switches on the view id.
        mViewBinding.ivBack.setOnClickListener(this);
        mViewBinding.ivFlash.setOnClickListener(this);
        mViewBinding.ivHd.setOnClickListener(this);
        mViewBinding.ivCrop.setOnClickListener(this);
        mViewBinding.ivGrid.setOnClickListener(this);
        mViewBinding.ivShot.setOnClickListener(this);
        mViewBinding.viewAlbumImport.setOnClickListener(this);
        mViewBinding.viewNext.setOnClickListener(this);
        mViewBinding.btnMake.setOnClickListener(this);

        mViewBinding.cameraView.setOnCameraListener(new BaseCameraView.OnCameraListener() {
            @Override
            public void onSwitchCamera(int lensFacing) {
                // Only lens facing 1 keeps the flash button visible.
                if (lensFacing == 1) {
                    mViewBinding.ivFlash.setVisibility(View.VISIBLE);
                } else {
                    mViewBinding.ivFlash.setVisibility(View.GONE);
                }
            }

            @Override
            public void onChangeFlash(int flashMode) {
                // The button's selected state is only changed here, from the mode the camera
                // reports. Mode 35 clears it and shows the "off" toast; any other mode selects it.
                mViewBinding.ivFlash.setSelected(flashMode != 35);
                Toaster.show(flashMode == 35 ? "关闭手电筒" : "开启手电筒"
                );
            }

            @Override
            public void onOrientationChanged(int orientation) {

            }

            @Override
            public void onError(String error, Throwable throwable) {
                ToastUtil.showShortToast(error);
            }
        });
    }

    // 水平布局，卡证类型选择
    private void initHorizontalView() {
        // With scanType 5 the wheel is hidden and no listener is installed, so the document type
        // stays at its default of 1.
        if (DataManager.getInstance().scanType == 5) {
            mViewBinding.wheelView.setVisibility(View.GONE);
            return;
        }
        mViewBinding.wheelView.setVisibility(View.VISIBLE);

        // Each WheelItem carries its document type as the item type, and the selection listener
        // reads the type rather than the position.
        final List<WheelItem> list = new ArrayList<>();
        // 0-仅单面 1-身份证 2-银行卡 3-户口本 4-护照 5-驾照 6-行驶证 7-房产证...
        list.add(new WheelItem("仅单面", 0));
        list.add(new WheelItem("身份证", 1));
        list.add(new WheelItem("银行卡", 2));
        list.add(new WheelItem("户口本", 3));
        list.add(new WheelItem("护照", 4));
        list.add(new WheelItem("驾照", 5));
        list.add(new WheelItem("行驶证", 6));
        list.add(new WheelItem("房产证", 7));
        list.add(new WheelItem("营业执照", 8));
        list.add(new WheelItem("结婚证", 9));
        list.add(new WheelItem("残疾人证", 10));
        mViewBinding.wheelView.setItems(list);
        // 初始默认选中 身份证
        int defaultIndex = 1;
        mViewBinding.wheelView.selectIndex(defaultIndex);
        // Selection is allowed across the whole list, indices 0 to 10.
        mViewBinding.wheelView.setMinSelectableIndex(0);
        mViewBinding.wheelView.setMaxSelectableIndex(list.size() - 1);
        mViewBinding.wheelView.setOnWheelItemSelectedListener(new RxRulerWheelView.OnWheelItemSelectedListener() {
            @Override
            public void onWheelItemChanged(RxRulerWheelView powerfulRulerWheelView, int position) {

            }

            @Override
            public void onWheelItemSelected(RxRulerWheelView powerfulRulerWheelView, int position) {
                // Reselecting the current type returns early, so pages already captured for it are
                // kept.
                if (takeMode == list.get(position).getItemType()) {
                    return;
                }
                takeMode = list.get(position).getItemType();
                // Switching type discards captured pages and the prompt, then restores the guide
                // and refreshes the preview badge to 0.
                idList.clear();
                mViewBinding.tvTip.setVisibility(View.GONE);
                updateCardMode();
                updatePicture();
            }
        });
    }

    /**
     * Hides the framing overlay and shows the guide panel for the current type. Types 0 to 4 and 9
     * use the vertical guide; types 5 to 8 and 10 use the horizontal one.
     */
    private void updateCardMode() {
        mViewBinding.ivTroke.setVisibility(View.GONE);
        mViewBinding.llTip.setVisibility(View.VISIBLE);
        // 0-仅单面 1-身份证 2-银行卡 3-户口本 4-护照 5-驾照 6-行驶证 7-房产证...
        switch (takeMode) {
            case 0:
                mViewBinding.ivVertical.setImageResource(R.drawable.img_zhengjianzhao_danmian);
                mViewBinding.clVertical.setVisibility(View.VISIBLE);
                mViewBinding.clHorizontal.setVisibility(View.GONE);
                break;
            case 1:
                mViewBinding.ivVertical.setImageResource(R.drawable.img_zhengjianzhao_shenfenz);
                mViewBinding.clVertical.setVisibility(View.VISIBLE);
                mViewBinding.clHorizontal.setVisibility(View.GONE);
                break;
            case 2:
                mViewBinding.ivVertical.setImageResource(R.drawable.img_zhengjianzhao_yinhangka);
                mViewBinding.clVertical.setVisibility(View.VISIBLE);
                mViewBinding.clHorizontal.setVisibility(View.GONE);
                break;
            case 3:
                mViewBinding.ivVertical.setImageResource(R.drawable.img_zhengjianzhao_hukou);
                mViewBinding.clVertical.setVisibility(View.VISIBLE);
                mViewBinding.clHorizontal.setVisibility(View.GONE);
                break;
            case 4:
                mViewBinding.ivVertical.setImageResource(R.drawable.img_zhengjianzhao_huzhao);
                mViewBinding.clVertical.setVisibility(View.VISIBLE);
                mViewBinding.clHorizontal.setVisibility(View.GONE);
                break;
            case 5:
                mViewBinding.ivHorizontal.setImageResource(R.drawable.img_zhengjianzhao_jiazhao);
                mViewBinding.clVertical.setVisibility(View.GONE);
                mViewBinding.clHorizontal.setVisibility(View.VISIBLE);
                break;
            case 6:
                mViewBinding.ivHorizontal.setImageResource(R.drawable.img_zhengjianzhao_xingshiz);
                mViewBinding.clVertical.setVisibility(View.GONE);
                mViewBinding.clHorizontal.setVisibility(View.VISIBLE);
                break;
            case 7:
                mViewBinding.ivHorizontal.setImageResource(R.drawable.img_zhengjianzhao_fangchanz);
                mViewBinding.clVertical.setVisibility(View.GONE);
                mViewBinding.clHorizontal.setVisibility(View.VISIBLE);
                break;
            case 8:
                mViewBinding.ivHorizontal.setImageResource(R.drawable.img_zhengjianzhao_yingyezhiz);
                mViewBinding.clVertical.setVisibility(View.GONE);
                mViewBinding.clHorizontal.setVisibility(View.VISIBLE);
                break;
            case 9:
                mViewBinding.ivVertical.setImageResource(R.drawable.img_zhengjianzhao_jiehunzheng);
                mViewBinding.clVertical.setVisibility(View.VISIBLE);
                mViewBinding.clHorizontal.setVisibility(View.GONE);
                break;
            case 10:
                mViewBinding.ivHorizontal.setImageResource(R.drawable.img_zhengjianzhao_canjiren);
                mViewBinding.clVertical.setVisibility(View.GONE);
                mViewBinding.clHorizontal.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_make:
                startToTake();
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_flash:
                // Repeated taps are filtered by CountDownUtil.isDoubleClick; btn_make and iv_back
                // have no such guard.
                if (CountDownUtil.isDoubleClick()) {
                    return;
                }
                // The button's current state decides the request: selected asks for mode 35,
                // unselected for 36. The button itself only updates once onChangeFlash reports
                // back.
                if (mViewBinding.ivFlash.isSelected()) {
                    mViewBinding.cameraView.setFlashMode(35);
                } else {
                    mViewBinding.cameraView.setFlashMode(36);
                }
                break;
            case R.id.iv_hd:
                if (CountDownUtil.isDoubleClick()) {
                    return;
                }
                // The popup receives the current and supported picture sizes. A selection saves
                // position, width and height, then pushes getCurrentSize to the camera.
                CameraSizePopup cameraSizePopup = new CameraSizePopup(aty,
                        mViewBinding.cameraView.getPictureSize(),
                        mViewBinding.cameraView.getSupportedPictureSizes());
                cameraSizePopup.setOnSelectedChangeListener(new CameraSizePopup.OnSelectedChangeListener() {
                    @Override
                    public void onSelectedChanged(int position, int width, int height) {
                        ConfigureHelper.setCameraSizeInfo(new SizeInfo(position, width, height));
                        mViewBinding.cameraView.updateExpectSize(getCurrentSize());
                    }
                });
                // Shown without shadow, drag or animation, centered horizontally and 92dp below
                // its anchor offset.
                new XPopup.Builder(aty).hasShadowBg(false).enableDrag(false)
                        .popupAnimation(PopupAnimation.NoAnimation)
                        .isCenterHorizontal(true)
                        .offsetY(SizeUtils.dp2px(92))
                        .asCustom(cameraSizePopup).show();
                break;
            case R.id.iv_crop:
                if (CountDownUtil.isDoubleClick()) {
                    return;
                }
                // Toggles auto crop in both places that matter: the button state, which
                // takeComplete and photoPickerComplete read, and the saved setting, which the next
                // visit reads.
                if (mViewBinding.ivCrop.isSelected()) {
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
                // The grid button's selected state is the only record of whether the grid is on.
                if (mViewBinding.ivGrid.isSelected()) {
                    mViewBinding.cameraView.enableGrid(false);
                    mViewBinding.ivGrid.setSelected(false);
                    Toaster.show("关闭网格");
                } else {
                    mViewBinding.cameraView.enableGrid(true);
                    mViewBinding.ivGrid.setSelected(true);
                    Toaster.show("开启网格");
                }
                break;
            case R.id.iv_shot:
                if (CountDownUtil.isDoubleClick()) {
                    return;
                }
                // While the guide panel is visible, the first shutter tap only switches to the
                // framing overlay; a picture is taken on a later tap.
                if (mViewBinding.llTip.getVisibility() == View.VISIBLE) {
                    //拍摄提示框是显示的时候，直接点击底部拍摄图标，系统把拍摄提示框隐藏掉！
                    startToTake();
                    return;
                }
                // Both branches lead to checkStoragePermissions, and only its onGranted callback
                // calls takePicture.
                if (XXPermissions.isGranted(aty, Permission.Group.STORAGE)) {
                    checkStoragePermissions();
                } else {
                    new MaterialDialog.Builder(aty).title("权限申请")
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
                            }).show();
                }
                break;
            case R.id.view_album_import:
                // 相册选择多图
                if (CountDownUtil.isDoubleClick()) {
                    return;
                }
                showPhotoPicker();
                break;
        }
    }

    /**
     * Switches from the guide panel to capture mode: it shows album import, chooses the framing
     * overlay for takeMode, and sets the prompt text.
     */
    private void startToTake() {
        //拍摄提示框隐藏
        if (mViewBinding.llTip.getVisibility() == View.VISIBLE) {
            mViewBinding.llTip.setVisibility(View.GONE);
        }

        mViewBinding.viewAlbumImport.setVisibility(View.VISIBLE);
        //0-仅单面 1-身份证 2-银行卡 3-户口本 4-护照 5-驾照 6-行驶证 7-房产证...
        switch (takeMode) {
            case 1:
                // An empty idList means the front is expected. After one page it switches to the
                // back frame and prompt.
                if (idList.isEmpty()) {
                    mViewBinding.ivTroke.setImageResource(R.drawable.paishe_sfz_kuang_zheng);
                    mViewBinding.tvTip.setText("请将身份证正面置于方框内拍摄");
                } else {
                    mViewBinding.ivTroke.setImageResource(R.drawable.paishe_sfz_kuang_fan);
                    mViewBinding.tvTip.setText("请将身份证反面置于方框内拍摄");
                }
                break;
            case 3:
                mViewBinding.ivTroke.setImageResource(R.drawable.paishe_hukoub_kuang);
                if (idList.isEmpty()) {
                    mViewBinding.tvTip.setText("请将户口页置于方框内拍摄");
                } else {
                    mViewBinding.tvTip.setText("请将个人页置于方框内拍摄");
                }
                break;
            // Types 5 and 6 share one frame. Types 0, 2 and 7 to 10 reuse the household-register
            // frame, and type 4 has its own.
            case 5:
            case 6:
                mViewBinding.ivTroke.setImageResource(R.drawable.paishe_jiazhao_kuang);
                break;
            case 0:
            case 2:
            case 7:
            case 8:
            case 9:
            case 10:
                mViewBinding.ivTroke.setImageResource(R.drawable.paishe_hukoub_kuang);
                break;
            case 4:
                //护照
                mViewBinding.ivTroke.setImageResource(R.drawable.paishe_huzhao_kuang);
                break;
        }
        mViewBinding.ivTroke.setVisibility(View.VISIBLE);
        // This switch settles the final prompt for every type. Type 0 has no case, so it gets the
        // generic default prompt.
        switch (takeMode) {
            case 1:
                if (idList.isEmpty()) {
                    mViewBinding.tvTip.setText("请将身份证正面置于方框内拍摄");
                } else {
                    mViewBinding.tvTip.setText("请将身份证反面置于方框内拍摄");
                }
                break;
            case 2:
                mViewBinding.tvTip.setText("请将银行卡置于方框内拍摄");
                break;
            case 3:
                if (idList.isEmpty()) {
                    mViewBinding.tvTip.setText("请将户口页置于方框内拍摄");
                } else {
                    mViewBinding.tvTip.setText("请将个人页置于方框内拍摄");
                }
                break;
            case 4:
                mViewBinding.tvTip.setText("请将护照置于方框内拍摄");
                break;
            case 5:
                mViewBinding.tvTip.setText("请将驾照置于方框内拍摄");
                break;
            case 6:
                mViewBinding.tvTip.setText("请将行驶证置于方框内拍摄");
                break;
            case 7:
                mViewBinding.tvTip.setText("请将房产证置于方框内拍摄");
                break;
            case 8:
                mViewBinding.tvTip.setText("请将营业执照置于方框内拍摄");
                break;
            case 9:
                mViewBinding.tvTip.setText("请将结婚证置于方框内拍摄");
                break;
            case 10:
                mViewBinding.tvTip.setText("请将残疾人证置于方框内拍摄");
                break;
            default:
                mViewBinding.tvTip.setText("请将证件置于方框内拍摄");
        }
        mViewBinding.tvTip.setVisibility(View.VISIBLE);
    }

    private void checkStoragePermissions() {
        XXPermissions.with(aty)
                .permission(Permission.Group.STORAGE)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        // A picture is only taken when every storage permission is granted; a
                        // partial grant does nothing.
                        if (all) {
                            takePicture();
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        if (never) {
                            new MaterialDialog.Builder(aty).title("权限提示")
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
                                    }).show();
                        }
                    }
                });
    }

    private void takePicture() {
        // Loading is shown before the asynchronous capture. Both the success path, through
        // takeComplete, and the error path hide it again.
        showLoading();
        // The shot is written to a temporary JPEG path, and the path the camera reports back is
        // the one stored.
        String filePath = FileUtil.getTempJpgImageFile();
        mViewBinding.cameraView.takePicture(FileUtils.getFileByPath(filePath), new BaseCameraView.OnTakePictureListener() {
            @Override
            public void onPictureSuccess(String photoPath) {
                takeComplete(photoPath);
            }

            @Override
            public void onError() {
                hideLoading();
                ToastUtil.showShortToast("拍摄出错！");
            }
        });
    }

    /**
     * Routes a finished shot by type. Types 1 and 3 append to idList and only leave after the
     * second page; every other type leaves at once with a one-item list.
     */
    private void takeComplete(String path) {
        hideLoading();
        // 0-仅单面 1-身份证 2-银行卡 3-户口本 4-护照 5-驾照 6-行驶证 7-房产证...
        switch (takeMode) {
            case 1:
            case 3:
                // 需要拍摄两面
                WorkItem item = new WorkItem();
                item.setCardType(takeMode);
                item.setPath(path);
                idList.add(item);
                updatePicture();
                // The first page of a two-sided type stays here, and startToTake swaps the frame
                // and prompt to the back side.
                if (idList.size() >= 2) {
                    Intent intent = new Intent();
                    // The next screen depends on the crop button: selected goes to
                    // MultiCropActivity, otherwise CardFilterActivity. Both receive the list under
                    // "picture_list".
                    if (mViewBinding.ivCrop.isSelected()) {
                        intent.setClass(aty, MultiCropActivity.class);
                    } else {
                        intent.setClass(aty, CardFilterActivity.class);
                    }
                    intent.putParcelableArrayListExtra("picture_list", idList);
                    startActivity(intent);
                    // This screen closes after handing off, so the captured list is not reused
                    // here.
                    finishActivity();
                } else {
                    startToTake();
                }
                break;
            default:
                // 只需拍摄一面
                ArrayList<WorkItem> imgList = new ArrayList<>();
                WorkItem imgItem = new WorkItem();
                imgItem.setCardType(takeMode);
                imgItem.setPath(path);
                imgList.add(imgItem);
                Intent intent = new Intent();
                if (mViewBinding.ivCrop.isSelected()) {
                    intent.setClass(aty, MultiCropActivity.class);
                } else {
                    intent.setClass(aty, CardFilterActivity.class);
                }
                intent.putParcelableArrayListExtra("picture_list", imgList);
                startActivity(intent);
                finishActivity();
                break;
        }
    }

    /**
     * The badge shows the page count, and the preview shows the newest page. With no pages, it
     * loads the logo and hides the preview.
     */
    private void updatePicture() {
        mViewBinding.tvNextBadge.setText("" + idList.size());
        if (!idList.isEmpty()) {
            Glide.with(aty).load(idList.get(idList.size() - 1).getPath()).into(mViewBinding.rivNext);
            mViewBinding.viewNext.setVisibility(View.VISIBLE);
        } else {
            Glide.with(aty).load(R.mipmap.logo).into(mViewBinding.rivNext);
            mViewBinding.viewNext.setVisibility(View.GONE);
        }
    }

    /**
     * Limits how many images the picker allows. For types 1 and 3 it is 2 minus the captured
     * pages, e.g. 2 with none and 1 after the front; if that reaches 0 or below, the limit resets
     * to 2. Other types allow 1.
     */
    private void showPhotoPicker() {
        //0-仅单面 1-身份证 2-银行卡 3-户口本 4-护照 5-驾照 6-行驶证 7-房产证...
        int imageMax;
        if (takeMode == 1 || takeMode == 3) {
            int max = 2 - idList.size();
            imageMax = max > 0 ? max : 2;
        } else {
            imageMax = 1;
        }
        PictureSelectorHelper.showPhotoMultiPicker(aty, imageMax, false,
                true, new PictureSelectorHelper.OnResultCompleteListener() {
                    @Override
                    public void onResult(ArrayList<String> paths) {
                        // An empty pick is ignored, so the current state stays as it is.
                        if (paths.isEmpty()) {
                            return;
                        }
                        photoPickerComplete(paths);
                    }
                });
    }

    /**
     * Mirrors takeComplete but accepts several paths at once. Picking two images for type 1 with
     * no pages captured fills idList to 2 and leaves immediately.
     */
    private void photoPickerComplete(ArrayList<String> paths) {
        hideLoading();
        // 0-仅单面 1-身份证 2-银行卡 3-户口本 4-护照 5-驾照 6-行驶证 7-房产证...
        switch (takeMode) {
            case 1:
            case 3:
                // 需要拍摄两面
                for (String p : paths) {
                    WorkItem item = new WorkItem();
                    item.setCardType(takeMode);
                    item.setPath(p);
                    idList.add(item);
                }
                updatePicture();
                if (idList.size() >= 2) {
                    Intent intent = new Intent();
                    if (mViewBinding.ivCrop.isSelected()) {
                        intent.setClass(aty, MultiCropActivity.class);
                    } else {
                        intent.setClass(aty, CardFilterActivity.class);
                    }
                    intent.putParcelableArrayListExtra("picture_list", idList);
                    startActivity(intent);
                    finishActivity();
                } else {
                    startToTake();
                }
                break;
            default:
                // 只需拍摄一面
                ArrayList<WorkItem> imgList = new ArrayList<>();
                // Every picked path becomes its own WorkItem tagged with the current type, and all
                // of them go to the next screen in one list.
                for (String p : paths) {
                    WorkItem item = new WorkItem();
                    item.setCardType(takeMode);
                    item.setPath(p);
                    imgList.add(item);
                }
                Intent intent = new Intent();
                if (mViewBinding.ivCrop.isSelected()) {
                    intent.setClass(aty, MultiCropActivity.class);
                } else {
                    intent.setClass(aty, CardFilterActivity.class);
                }
                intent.putParcelableArrayListExtra("picture_list", imgList);
                startActivity(intent);
                finishActivity();
                break;
        }
    }

    /**
     * 加载布局
     *
     * @return 布局ID
     */
    @Override
    protected int loadView() {
        // Returns the layout resource for the base class, while getViewBinding supplies the
        // inflated binding.
        return R.layout.activity_i_d_camera;
    }
}
