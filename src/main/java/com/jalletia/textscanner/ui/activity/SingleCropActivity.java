/*
 * Lets the user adjust the crop of one captured picture, then hands the result to the next step
 * chosen by DataManager's scanType. initView decodes the picture on an IO thread and seeds the
 * crop frame from HMS document skew detection, using the whole image if that throws. Rotation and
 * the ll_xifu toggle rerun SmartCropper.scan on the current bitmap. The WorkItem received as
 * picture_item is shared state: rotateImg and next() update its bitmap, angle, edited flag and
 * retPath, and saveData, photoFaceIdentify and the outgoing intents read them. next() writes the
 * cropped JPEG before routing, so later steps can take retPath when the item is edited and its
 * path otherwise.
 */
package com.jalletia.textscanner.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.PathUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.huawei.hms.mlsdk.dsc.MLDocumentSkewDetectResult;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.jalletia.textscanner.R;
import com.jalletia.textscanner.base.BaseActivity;
import com.jalletia.textscanner.databinding.ActivitySingleCropBinding;
import com.jalletia.textscanner.entity.WorkItem;
import com.jalletia.textscanner.entity.WorksEntity;
import com.jalletia.textscanner.event.MessageEvent;
import com.jalletia.textscanner.helper.HmsHelper;
import com.jalletia.textscanner.helper.WorksDbHelper;
import com.jalletia.textscanner.manager.DataManager;
import com.jalletia.textscanner.ui.popup.VipRechargePopup;
import com.jalletia.textscanner.utils.BitmapUtil;
import com.jalletia.textscanner.utils.CountDownUtil;
import com.jalletia.textscanner.utils.DataUtil;
import com.jalletia.textscanner.utils.FileUtil;
import com.jalletia.textscanner.utils.LogUtils;
import com.jalletia.textscanner.utils.SpUtil;
import com.jalletia.textscanner.utils.ThreadUtil;
import com.jalletia.textscanner.utils.ToastUtil;
import com.mivetec.jar.uitls.MemberSanUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.internal.CancelAdapt;
import me.pqpo.smartcropperlib.SmartCropper;

import org.greenrobot.eventbus.EventBus;

/**
 * Screen state lives in the WorkItem and the crop view. DataManager.getInstance().scanType is read
 * at each decision point and selects the button text, the member checks, the camera used for
 * retakes and the destination after cropping.
 */
public class SingleCropActivity extends BaseActivity<ActivitySingleCropBinding> implements CancelAdapt {

    /**
     * Picture being cropped, taken from the picture_item extra. Its bitmap is set in initView and
     * replaced on each rotation, and onDestroy recycles whichever bitmap it holds last.
     */
    private WorkItem workItem;
    /**
     * True while the initial load or a rotation is running. btn_next returns early while it is
     * set, so next() does not crop a bitmap that is still loading or being swapped; the ll_xifu
     * toggle does not check it.
     */
    private boolean isLoading;

    @Override
    protected ActivitySingleCropBinding getViewBinding() {
        return ActivitySingleCropBinding.inflate(getLayoutInflater());
    }

    @Override
    protected int loadView() {
        return R.layout.activity_single_crop;
    }

    @Override
    public void initView(View view) {
        // Read without a null check, so the activity must be started with a picture_item WorkItem
        // extra.
        workItem = getIntent().getParcelableExtra("picture_item");
        // Angle starts at 0 so rotateImg counts quarter turns from the picture as loaded. next()
        // saves an uncropped copy only when this count is above 0.
        workItem.setAngle(0);
        mViewBinding.ivCrop.setAutoScanEnable(true);
        mViewBinding.llXifu.setSelected(true);
        mViewBinding.tvXifu.setText(getString(R.string.full_screen));
        mViewBinding.statusView.showLoading();
        // Set before the background task starts, so the next button stays inert until onSuccess or
        // onFail clears it.
        isLoading = true;
        ThreadUtil.executeByIo(new ThreadUtil.SimpleTask<Point[]>() {
            @Nullable
            @Override
            public Point[] doInBackground() throws Throwable {
                // Decoding and skew detection both run on the IO thread. The bitmap is stored on
                // workItem so the callbacks and later steps reuse it instead of decoding the file
                // again.
                Bitmap bitmap = BitmapUtil.getBitmap(workItem.getPath());
                workItem.setBitmap(bitmap);
                MLDocumentSkewDetectResult mlDocumentSkewDetectResult = HmsHelper.documentSkew(workItem.getBitmap());
                // Only a non-null result with result code 0 yields corner points; any other
                // outcome returns null to onSuccess.
                if (mlDocumentSkewDetectResult != null && mlDocumentSkewDetectResult.getResultCode() == 0) {
                    Log.d("guocheng", GsonUtils.toJson(mlDocumentSkewDetectResult));
                    // Corners are filled clockwise from the top left: left-top, right-top,
                    // right-bottom, left-bottom.
                    Point[] points = new Point[4];
                    points[0] = mlDocumentSkewDetectResult.getLeftTopPosition();
                    points[1] = mlDocumentSkewDetectResult.getRightTopPosition();
                    points[2] = mlDocumentSkewDetectResult.getRightBottomPosition();
                    points[3] = mlDocumentSkewDetectResult.getLeftBottomPosition();
                    return points;
                }
                return null;
            }

            @Override
            public void onSuccess(@Nullable Point[] result) {
                isLoading = false;
                mViewBinding.statusView.showContent();
                // The view gets the bitmap before the crop points are applied, and the points come
                // from detection on this same bitmap.
                mViewBinding.ivCrop.setImageBitmap(workItem.getBitmap());
                mViewBinding.ivCrop.setCropPoints(result);
            }

            @Override
            public void onFail(Throwable t) {
                super.onFail(t);
                isLoading = false;
                mViewBinding.statusView.showContent();
                mViewBinding.ivCrop.setImageBitmap(workItem.getBitmap());
                // An error thrown during decoding or detection leads to a whole-image crop frame
                // instead of detected corners.
                mViewBinding.ivCrop.setFullImgCrop();
            }
        });
        // The badge starts hidden. The switch shows it for types 2, 3, 5, 8 and 12, and the member
        // check below hides it again.
        mViewBinding.iconVip.setVisibility(View.GONE);
        // Button text and VIP badge depend on the scan type
        switch (DataManager.getInstance().scanType) {
            case 2:
            case 3:
            case 8:
                mViewBinding.btnNext.setText(getString(R.string.now_recognize));
                mViewBinding.iconVip.setVisibility(View.VISIBLE);
                break;
            case 5:
                mViewBinding.btnNext.setText(getString(R.string.now_translate));
                mViewBinding.iconVip.setVisibility(View.VISIBLE);
                break;
            case 12:
                mViewBinding.btnNext.setText(getString(R.string.next_step));
                mViewBinding.iconVip.setVisibility(View.VISIBLE);
                break;
            default:
                mViewBinding.btnNext.setText(getString(R.string.next_step));
                break;
        }
        // Members never see the badge, whatever the scan type.
        if (MemberSanUtil.isMember()) {
            mViewBinding.iconVip.setVisibility(View.GONE);
        }
    }

    @Override
    public void initListener(View view) {
        // All five controls share onClick, which dispatches on the view id.
        mViewBinding.ivBack.setOnClickListener(this);
        mViewBinding.llRotate.setOnClickListener(this);
        mViewBinding.llRemake.setOnClickListener(this);
        mViewBinding.llXifu.setOnClickListener(this);
        mViewBinding.btnNext.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.ll_rotate:
                // Taps that CountDownUtil.isDoubleClick reports are dropped, so a second rotation
                // does not start from a repeated tap.
                if (CountDownUtil.isDoubleClick()) {
                    return;
                }
                // Each tap turns the picture by 90 degrees, and rotateImg wraps the stored angle
                // back to 0 at 360.
                rotateImg(90);
                break;
            case R.id.ll_remake:
                if (CountDownUtil.isDoubleClick()) {
                    return;
                }
                // Retake opens the camera that matches the scan type: type 4 opens
                // IDCameraActivity, type 10 only calls finishActivity, and all other types open
                // CommonCameraActivity.
                switch (DataManager.getInstance().scanType) {
                    case 4:
                        startActivity(new Intent(aty, IDCameraActivity.class));
                        break;
                    case 10:
                        finishActivity();
                        break;
                    default:
                        startActivity(new Intent(aty, CommonCameraActivity.class));
                        break;
                }
                // finish runs after the switch in each branch, so this crop screen closes once the
                // retake has been started.
                finish();
                break;
            case R.id.ll_xifu:
                if (CountDownUtil.isDoubleClick()) {
                    return;
                }
                // While selected, the frame holds detected corners and a tap switches to the whole
                // image; otherwise the tap reruns detection. The label is full_screen while
                // detected corners show and xifu while the whole image is framed.
                if (mViewBinding.llXifu.isSelected()) {
                    mViewBinding.ivCrop.setFullImgCrop();
                    mViewBinding.llXifu.setSelected(false);
                    mViewBinding.tvXifu.setText(getString(R.string.xifu));
                } else {
                    ThreadUtil.executeByIo(new ThreadUtil.SimpleTask<Point[]>() {
                        @Nullable
                        @Override
                        public Point[] doInBackground() throws Throwable {
                            // Detection reads the bitmap currently in the crop view, so after
                            // rotations it scans the rotated picture.
                            Point[] points = SmartCropper.scan(mViewBinding.ivCrop.getBitmap(), null);
                            return points;
                        }

                        @Override
                        public void onSuccess(@Nullable Point[] result) {
                            mViewBinding.ivCrop.setCropPoints(result);
                            mViewBinding.llXifu.setSelected(true);
                            mViewBinding.tvXifu.setText(getString(R.string.full_screen));
                        }

                        @Override
                        public void onFail(Throwable t) {
                            super.onFail(t);
                            // A failed scan ends in the same whole-image, unselected state as the
                            // first branch.
                            mViewBinding.ivCrop.setFullImgCrop();
                            mViewBinding.llXifu.setSelected(false);
                            mViewBinding.tvXifu.setText(getString(R.string.xifu));
                        }
                    });
                }
                break;
            case R.id.btn_next:
                if (CountDownUtil.isDoubleClick()) {
                    return;
                }
                // Ignored while the initial load or a rotation holds isLoading.
                if (isLoading) {
                    return;
                }
                // Non-members on types 2, 3, 5, 8 and 12 get VipRechargePopup and return here. In
                // that case next() runs only from the popup's onTrial callback.
                if (!MemberSanUtil.isMember()) {
                    switch (DataManager.getInstance().scanType) {
                        case 8:
                        case 3:
                        case 2:
                        case 5:
                            VipRechargePopup popup = new VipRechargePopup(aty, DataManager.getInstance().scanType);
                            popup.setListener(new VipRechargePopup.OnListener() {
                                @Override
                                public void onTrial() {
                                    next();
                                    // Types 2, 3, 5 and 8 record the trial through
                                    // SpUtil.setTrialed, while type 12 below uses
                                    // SpUtil.setTrialSingle.
                                    SpUtil.setTrialed(DataManager.getInstance().scanType);
                                }
                            });
                            new XPopup.Builder(aty)
                                    .popupAnimation(PopupAnimation.NoAnimation)
                                    .asCustom(popup).show();
                            // Returning keeps the click from reaching next(); the popup decides
                            // what happens afterwards.
                            return;
                        case 12:
                            VipRechargePopup docTransPop = new VipRechargePopup(aty, DataManager.getInstance().scanType);
                            docTransPop.setListener(new VipRechargePopup.OnListener() {
                                @Override
                                public void onTrial() {
                                    next();
                                    SpUtil.setTrialSingle(DataManager.getInstance().scanType);
                                }
                            });
                            new XPopup.Builder(aty)
                                    .popupAnimation(PopupAnimation.NoAnimation)
                                    .asCustom(docTransPop).show();
                            return;
                        default:
                            break;
                    }
                }
                // Type 12 reaches this check only for members, since non-members returned at the
                // popup. When SpUtil.isCanUseImage2Word is false, a dialog that cannot be
                // cancelled is shown and next() is not called.
                if (DataManager.getInstance().scanType == 12 && !SpUtil.isCanUseImage2Word()) {
                    new MaterialDialog.Builder(aty)
                            .title("图片转Word")
                            .content("会员用户每天可使用3次，您今天已使用3次，请明天再来。")
                            .cancelable(false)
                            .canceledOnTouchOutside(false)
                            .positiveText("确定")
                            .show();
                    return;
                }
                // Members, and scan types without a popup, go straight to cropping.
                next();
                break;
            default:
                break;
        }
    }

    /**
     * Writes the cropped image on an IO thread, then routes by scan type in onSuccess. The loading
     * dialog shown here is hidden by whichever step ends the chain, or by onFail.
     */
    private void next() {
        // Type 10 gets its own loading text because face checks and segmentation follow the crop.
        if (DataManager.getInstance().scanType == 10) {
            showLoading("正在处理图像…");
        } else {
            showLoading("正在裁剪…");
        }
        ThreadUtil.executeByIo(new ThreadUtil.SimpleTask<Void>() {
            @Nullable
            @Override
            public Void doInBackground() throws Throwable {
                // When canCrop accepts the crop view, the cropped region is saved as a temporary
                // JPEG and becomes retPath.
                if (canCrop(mViewBinding.ivCrop)) {
                    String retPath = FileUtil.getTempJpgImageFile();
                    // The crop result is a separate bitmap, so the last argument (recycle) is true
                    // and the bitmap is freed after saving.
                    boolean success = ImageUtils.save(mViewBinding.ivCrop.crop(), retPath, Bitmap.CompressFormat.JPEG, true);
                    // If the save fails, edited and retPath are left as they were, and later steps
                    // read the path instead.
                    if (success) {
                        workItem.setEdited(true);
                        workItem.setRetPath(retPath);
                    }
                } else if (workItem.getAngle() > 0) {
                    String retPath = FileUtil.getTempJpgImageFile();
                    // Recycle is false here because this bitmap is still shown by the view and
                    // held by workItem.
                    boolean success = ImageUtils.save(mViewBinding.ivCrop.getBitmap(), retPath, Bitmap.CompressFormat.JPEG, false);
                    if (success) {
                        workItem.setEdited(true);
                        workItem.setRetPath(retPath);
                    }
                }
                return null;
            }

            @Override
            public void onSuccess(@Nullable Void result) {
                // Type 10 goes through face checks, while types 2, 3, 5 and 8 are first stored as
                // a work. Types 11 and 12 pass only an image path. Type 4 passes it as a one-item
                // "picture_list", as CardFilterActivity reads it; all others pass the whole WorkItem.
                switch (DataManager.getInstance().scanType) {
                    case 10:
                        photoFaceIdentify();
                        break;
                    case 2:
                    case 3:
                    case 8:
                    case 5:
                        saveData();
                        break;
                    case 11:
                        Intent oldPhotoIntent = new Intent(aty, OldPhotoConfirmActivity.class);
                        // Example: a picture that was neither cropped nor rotated sends its path;
                        // a cropped one sends the temporary JPEG written above.
                        oldPhotoIntent.putExtra("image_path", workItem.isEdited() ? workItem.getRetPath() : workItem.getPath());
                        startActivity(oldPhotoIntent);
                        hideLoading();
                        finish();
                        break;
                    case 12:
                        Intent img2WordIntent = new Intent(aty, Img2docActivity.class);
                        img2WordIntent.putExtra("image_path", workItem.isEdited() ? workItem.getRetPath() : workItem.getPath());
                        startActivity(img2WordIntent);
                        hideLoading();
                        finish();
                        break;
                    case 4:
                        Intent idCardIntent = new Intent(aty, CardFilterActivity.class);
                        ArrayList<WorkItem> cardList = new ArrayList<>();
                        cardList.add(workItem);
                        idCardIntent.putParcelableArrayListExtra("picture_list", cardList);
                        startActivity(idCardIntent);
                        hideLoading();
                        finish();
                        break;
                    default:
                        Intent intent = new Intent(aty, SinglePictureFilterActivity.class);
                        intent.putExtra("picture_item", workItem);
                        startActivity(intent);
                        hideLoading();
                        finish();
                        break;
                }

            }

            @Override
            public void onFail(Throwable t) {
                // A failure only removes the loading dialog. The user stays on this screen and can
                // tap next again.
                super.onFail(t);
                hideLoading();
            }
        });
    }

    /**
     * Moves the picture into permanent storage, stores it as a work and then opens the screen for
     * the scan type. File copies and database writes run on the IO thread, and navigation runs in
     * onSuccess.
     */
    private void saveData() {
        ThreadUtil.executeByIo(new ThreadUtil.SimpleTask<WorksEntity>() {
            @Nullable
            @Override
            public WorksEntity doInBackground() throws Throwable {
                String newPath = FileUtil.getSaveJpgImageFile();
                // The picture is copied to a save path. The source file is deleted only when its
                // path contains the internal app files directory, so files outside app storage
                // stay in place.
                FileUtils.copy(workItem.getPath(), newPath);
                if (workItem.getPath().indexOf(PathUtils.getInternalAppFilesPath()) != -1) {
                    FileUtils.delete(workItem.getPath());
                }
                // From here on, workItem's path points at the copy, and that is the path the
                // stored work references.
                workItem.setPath(newPath);
                // An edited crop is also copied from its temporary file to its own save path, so
                // the stored work references that saved file.
                if (workItem.isEdited()) {
                    String retPath = FileUtil.getSaveCropJpgImageFile();
                    FileUtils.copy(workItem.getRetPath(), retPath);
                    workItem.setEdited(true);
                    workItem.setRetPath(retPath);
                }
                List<WorkItem> list = new ArrayList<>();
                list.add(workItem);
                long nowTime = TimeUtils.getNowMills();
                WorksEntity worksEntity;
                // Without isModify, a new work is created. Its title joins the work type name and
                // the save time formatted as yyyy_MM_dd_HH_mm_ss.
                if (!DataManager.getInstance().isModify) {
                    worksEntity = new WorksEntity();
                    worksEntity.setTitle(DataUtil.getWorkTypeName(DataManager.getInstance().scanType)
                            + TimeUtils.millis2String(nowTime, new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss")));
                    worksEntity.setType(DataManager.getInstance().scanType);
                    worksEntity.setWorkList(list);
                    worksEntity.setModifyTime(nowTime);
                    WorksDbHelper.add(worksEntity);
                } else {
                    worksEntity = DataManager.getInstance().worksEntity;
                    // A work with no list yet takes the one-item list; otherwise the picture is
                    // appended at the end. That is why onSuccess uses size minus 1 as the index.
                    if (worksEntity.getWorkList() == null) {
                        worksEntity.setWorkList(list);
                    } else {
                        worksEntity.getWorkList().addAll(list);
                    }
                    worksEntity.setModifyTime(nowTime);
                    WorksDbHelper.update(worksEntity);
                }
                // Modify mode and the held entity are cleared after a single save, so the next
                // scan creates a new work unless modify mode is set again.
                DataManager.getInstance().isModify = false;
                DataManager.getInstance().worksEntity = null;
                EventBus.getDefault().post(new MessageEvent(MessageEvent.EVENT_WORKS_SAVE_SUCCESS));
                // The save event is always posted. The item-update event is posted only while
                // WorksDetailsActivity is in the activity stack.
                if (ActivityUtils.isActivityExistsInStack(WorksDetailsActivity.class)) {
                    EventBus.getDefault().post(new MessageEvent(MessageEvent.EVENT_WORKS_ITEM_UPDATE));
                }
                return worksEntity;
            }

            @Override
            public void onSuccess(@Nullable WorksEntity result) {
                hideLoading();
                switch (DataManager.getInstance().scanType) {
                    case 2:
                        Intent ocrIntent = new Intent(aty, TextOcrActivity.class);
                        ocrIntent.putExtra("work_id", result.getId());
                        // The index points at the picture just added: 0 for a new work, or 3 when
                        // it was appended to a work that already had 3 items.
                        ocrIntent.putExtra("index", result.getWorkList().size() - 1);
                        startActivity(ocrIntent);
                        finish();
                        break;
                    case 3:
                        Intent excelIntent = new Intent(aty, TableOcrActivity.class);
                        excelIntent.putExtra("work_id", result.getId());
                        excelIntent.putExtra("index", result.getWorkList().size() - 1);
                        startActivity(excelIntent);
                        finish();
                        break;
                    case 5:
                        Intent transIntent = new Intent(aty, TranslateActivity.class);
                        transIntent.putExtra("work_id", result.getId());
                        transIntent.putExtra("index", result.getWorkList().size() - 1);
                        startActivity(transIntent);
                        finish();
                        break;
                    case 8:
                        Intent handWriteIntent = new Intent(aty, TextOcrActivity.class);
                        handWriteIntent.putExtra("work_id", result.getId());
                        // Type 8 opens the same OCR screen with is_handwrite set, and it passes no
                        // index.
                        handWriteIntent.putExtra("is_handwrite", true);
                        startActivity(handWriteIntent);
                        finish();
                        break;
                }
            }

            @Override
            public void onFail(Throwable t) {
                super.onFail(t);
                hideLoading();
            }
        });
    }

    /**
     * Runs HmsHelper's face checks on the saved crop when the item is edited, and on the view's
     * bitmap otherwise. Success passes that same bitmap to imageSegmentation; failure hides the
     * loading dialog and shows the returned message.
     */
    private void photoFaceIdentify() {
        Bitmap filterBitmap;
        if (workItem.isEdited()) {
            filterBitmap = BitmapUtil.getBitmap(workItem.getRetPath());
        } else {
            filterBitmap = mViewBinding.ivCrop.getBitmap();
        }
        // Copied to a final local so the anonymous listener can pass it on.
        final Bitmap finalBitmap = filterBitmap;
        HmsHelper.photoFaceIdentify(filterBitmap, new HmsHelper.OnFaceIdentifyListener() {
            @Override
            public void onResult(boolean success, String msg) {
                LogUtils.LogShow("photoFaceIdentify : " + success + " - " + msg);
                if (success) {
                    imageSegmentation(finalBitmap);
                } else {
                    hideLoading();
                    ToastUtil.showShortToast(msg);
                }
            }
        });
    }

    /**
     * Segments the bitmap through HmsHelper, writes the result as a temporary PNG on an IO thread,
     * and posts EVENT_ID_PHOTO_CROP_SUCCESS carrying the file path before closing this screen.
     */
    private void imageSegmentation(Bitmap bitmap) {
        HmsHelper.imageSegmentation(bitmap, new HmsHelper.OnImageSegmentationListener() {
            @Override
            public void onResult(boolean success, Bitmap resultBitmap) {
                LogUtils.LogShow("imageSegmentation : " + success);
                if (success) {
                    ThreadUtil.executeByIo(new ThreadUtil.SimpleTask<String>() {
                        @Nullable
                        @Override
                        public String doInBackground() throws Throwable {
                            String retPath = FileUtil.getTempPngImageFile();
                            // The segmented bitmap is recycled after saving. A failed save returns
                            // null, which onSuccess treats as failure.
                            boolean success = ImageUtils.save(resultBitmap, retPath, Bitmap.CompressFormat.PNG, true);
                            return success ? retPath : null;
                        }

                        @Override
                        public void onSuccess(@Nullable String result) {
                            hideLoading();
                            // An empty or null path shows the failure toast and keeps the screen
                            // open.
                            if (!TextUtils.isEmpty(result)) {
                                MessageEvent messageEvent = new MessageEvent(MessageEvent.EVENT_ID_PHOTO_CROP_SUCCESS);
                                messageEvent.setObj(result);
                                EventBus.getDefault().post(messageEvent);
                                finish();
                                // The input bitmap is recycled only after the event has been
                                // posted and finish has been called.
                                recycleBitmap(bitmap);
                            } else {
                                ToastUtil.showShortToast("图像处理失败");
                            }
                        }

                        @Override
                        public void onFail(Throwable t) {
                            super.onFail(t);
                            hideLoading();
                            ToastUtil.showShortToast("图像处理失败");
                        }
                    });
                } else {
                    hideLoading();
                    ToastUtil.showShortToast("图像处理失败");
                }
            }
        });
    }

    /**
     * Turns the bitmap by the given degrees on an IO thread, then rescans corners on the rotated
     * bitmap. isLoading and the status view cover both steps.
     */
    private void rotateImg(int angle) {
        isLoading = true;
        mViewBinding.statusView.showLoading();
        ThreadUtil.executeByIo(new ThreadUtil.SimpleTask<Bitmap>() {
            @Nullable
            @Override
            public Bitmap doInBackground() throws Throwable {
                // Example: a stored angle of 270 plus 90 gives 360, which resets to 0. Four taps
                // therefore return to the unrotated state, and next() stops saving an uncropped
                // copy.
                int a = workItem.getAngle() + angle;
                if (a >= 360) {
                    a = 0;
                }
                workItem.setAngle(a);
                // The bitmap is rotated by the step, not the stored total, because the bitmap held
                // by workItem already carries the earlier turns.
                return BitmapUtil.rotateBitmap(workItem.getBitmap(), angle, false);
            }

            @Override
            public void onSuccess(@Nullable Bitmap result) {
                // A null result leaves the previous bitmap and crop frame in place.
                if (result != null) {
                    // The old bitmap is recycled once the view shows the rotated one, so only one
                    // full-size copy stays in workItem.
                    final Bitmap oldBitmap = workItem.getBitmap();
                    workItem.setBitmap(result);
                    ThreadUtil.executeByIo(new ThreadUtil.SimpleTask<Point[]>() {
                        @Nullable
                        @Override
                        public Point[] doInBackground() throws Throwable {
                            return SmartCropper.scan(workItem.getBitmap(), null);
                        }

                        @Override
                        public void onSuccess(@Nullable Point[] result) {
                            isLoading = false;
                            mViewBinding.statusView.showContent();
                            mViewBinding.ivCrop.setImageBitmap(workItem.getBitmap());
                            recycleBitmap(oldBitmap);
                            mViewBinding.ivCrop.setCropPoints(result);
                            // A successful rescan resets the toggle to the detected-corners state
                            // with the full_screen label.
                            mViewBinding.llXifu.setSelected(true);
                            mViewBinding.tvXifu.setText(getString(R.string.full_screen));
                        }

                        @Override
                        public void onFail(Throwable t) {
                            super.onFail(t);
                            isLoading = false;
                            mViewBinding.statusView.showContent();
                            mViewBinding.ivCrop.setImageBitmap(workItem.getBitmap());
                            recycleBitmap(oldBitmap);
                            mViewBinding.ivCrop.setFullImgCrop();
                            mViewBinding.llXifu.setSelected(false);
                            mViewBinding.tvXifu.setText(getString(R.string.xifu));
                        }
                    });

                } else {
                    isLoading = false;
                    mViewBinding.statusView.showContent();
                }
            }

            @Override
            public void onFail(Throwable t) {
                hideLoading();
                isLoading = false;
                // The status view returns to content so the screen is usable again after a failed
                // rotation.
                mViewBinding.statusView.showContent();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Leaving needs confirmation. The negative button goes home and the positive one retakes;
        // both call FileUtil.deleteTempFile after navigating.
        new MaterialDialog.Builder(aty)
                .title("温馨提示")
                .content("返回将丢失照片内容，是否重拍？")
                .negativeText("返回首页")
                .positiveText("重拍")
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        jumpHome();
                        FileUtil.deleteTempFile();
                    }
                }).onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // Uses the same camera choice as ll_remake, except that type 10 only
                        // finishes.
                        switch (DataManager.getInstance().scanType) {
                            case 4:
                                startActivity(new Intent(aty, IDCameraActivity.class));
                                break;
                            case 10:
                                break;
                            default:
                                startActivity(new Intent(aty, CommonCameraActivity.class));
                                break;
                        }
                        finish();
                        FileUtil.deleteTempFile();
                    }
                }).show();
    }

    @Override
    protected void onDestroy() {
        // Releases the SmartCropper detector and recycles the bitmap still held by workItem.
        // rotateImg recycles only the bitmaps it replaced, so the last one is freed here.
        super.onDestroy();
        SmartCropper.releaseImageDetector();
        recycleBitmap(workItem.getBitmap());
    }
}
