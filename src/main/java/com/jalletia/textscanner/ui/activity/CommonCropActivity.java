/*
 * An Android screen that loads the image named by the "image_path" extra into a crop view and lets
 * the user rotate it or select the whole picture. When the user finishes, it saves the selected
 * region as a watermark image. Button taps go through onClick. Rotating and saving run in
 * ThreadUtil IO tasks that show a loading view first and hide it in both the success and failure
 * callbacks. The fields cropType and mPath are read once in initView. The crop view holds the
 * working bitmap that the rotate and save steps read.
 */
package com.jalletia.textscanner.ui.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.nanchen.compresshelper.CompressHelper;
import com.jalletia.textscanner.R;
import com.jalletia.textscanner.base.BaseActivity;
import com.jalletia.textscanner.databinding.ActivityCommonCropBinding;
import com.jalletia.textscanner.entity.WatermarkEntity;
import com.jalletia.textscanner.event.MessageEvent;
import com.jalletia.textscanner.helper.WatermarkDbHelper;
import com.jalletia.textscanner.utils.BitmapUtil;
import com.jalletia.textscanner.utils.CountDownUtil;
import com.jalletia.textscanner.utils.FileUtil;
import com.jalletia.textscanner.utils.ThreadUtil;

import me.jessyan.autosize.internal.CancelAdapt;
import me.pqpo.smartcropperlib.SmartCropper;

import org.greenrobot.eventbus.EventBus;

/**
 * Describe: 1000-水印
 */
public class CommonCropActivity extends BaseActivity<ActivityCommonCropBinding> implements CancelAdapt {

    /**
     * Read from the "crop_type" extra and set to -1 when the extra is absent. Only WATERMARK
     * changes the title, the toggle and the save work, so any other value makes complete() finish
     * the activity without writing anything.
     */
    private int cropType;
    private String mPath;
    public static final int WATERMARK = 1000;

    @Override
    protected int loadView() {
        return R.layout.activity_common_crop;
    }

    @Override
    protected ActivityCommonCropBinding getViewBinding() {
        return ActivityCommonCropBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView(View view) {
        cropType = getIntent().getIntExtra("crop_type", -1);
        mPath = getIntent().getStringExtra("image_path");

        // Only the watermark type sets the title and marks the full-selection toggle as selected.
        if (cropType == WATERMARK) {
            mViewBinding.tvTitle.setText("图片水印");
            mViewBinding.llXifu.setSelected(true);
            mViewBinding.tvXifu.setText("全屏");
        }

        // This is the only place the initial bitmap is loaded. Rotation later replaces it through
        // the same setImageToCrop call.
        mViewBinding.ivCrop.setImageToCrop(BitmapUtil.getBitmap(mPath));
    }

    @Override
    public void initListener(View view) {
        mViewBinding.ivBack.setOnClickListener(this);
        mViewBinding.llRotate.setOnClickListener(this);
        mViewBinding.llXifu.setOnClickListener(this);
        mViewBinding.btnComplete.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finishActivity();
                break;

            case R.id.ll_rotate:
                // Taps that CountDownUtil reports as a double click are dropped here, as they are
                // for the toggle and complete buttons.
                if (CountDownUtil.isDoubleClick()) {
                    return;
                }
                rotateImg(90);
                break;

            case R.id.ll_xifu:
                if (CountDownUtil.isDoubleClick()) {
                    return;
                }
                // The literal 1000 is the same value as WATERMARK.
                if (cropType == 1000) {
                    mViewBinding.ivCrop.setFullImgCrop();
                }
                break;

            case R.id.btn_complete:
                if (CountDownUtil.isDoubleClick()) {
                    return;
                }
                complete();
                break;
        }
    }

    private void complete() {
        showLoading();
        ThreadUtil.executeByIo(new ThreadUtil.SimpleTask<Void>() {
            @Override
            public Void doInBackground() throws Throwable {
                if (cropType == WATERMARK) {
                    // The same file is written twice. The raw crop is saved first so
                    // CompressHelper can read it from disk, and the background-removed result then
                    // overwrites it.
                    String fileName = FileUtil.getSaveWatermarkImageFile();
                    Bitmap cropBmp = mViewBinding.ivCrop.crop();
                    // The result of this first save is not checked. Only the second save below
                    // decides whether the task fails.
                    ImageUtils.save(cropBmp, fileName, Bitmap.CompressFormat.WEBP, true);
                    // The target box is the screen width minus 20dp, with an A4 height. For
                    // example, on a 1080px screen at density 3, width is 1080 − 60 = 1020. Height
                    // is then 1020 × 2970 / 2100 = 1442, with the integer division truncating. The
                    // multiplication comes first so that precision isn't lost.
                    int width = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(20f);
                    // A4 aspect ratio (297 x 210)
                    int height = width * 2970 / 2100;
                    Bitmap newFile = new CompressHelper.Builder(aty)
                            .setMaxWidth(width)
                            .setMaxHeight(height)
                            .setCompressFormat(Bitmap.CompressFormat.WEBP)
                            .build()
                            .compressToBitmap(FileUtils.getFileByPath(fileName));

                    Bitmap bmp = SmartCropper.picRemoveBg(newFile, false);
                    // A failed write throws, so onFail runs instead of onSuccess. The database
                    // entry and the event are then skipped, and the screen stays open.
                    if (!ImageUtils.save(bmp, fileName, Bitmap.CompressFormat.WEBP, true)) {
                        throw new IllegalStateException("Image write failed");
                    }

                    WatermarkEntity watermarkEntity = new WatermarkEntity();
                    watermarkEntity.setPath(fileName);
                    watermarkEntity.setType(1);
                    WatermarkDbHelper.add(watermarkEntity);
                    // The event carries the saved entity, so that subscribers receive the new path
                    // without reading the database.
                    MessageEvent messageEvent = new MessageEvent(MessageEvent.EVENT_ADD_WATERMARK);
                    messageEvent.setObj(watermarkEntity);
                    EventBus.getDefault().post(messageEvent);
                }
                return null;
            }

            @Override
            public void onSuccess(Void result) {
                hideLoading();
                finishActivity();
            }

            @Override
            public void onFail(Throwable t) {
                hideLoading();
            }
        });
    }

    /**
     * Rotates the crop view's current bitmap by the given angle in an IO task, then hands the
     * rotated bitmap back to the crop view.
     */
    private void rotateImg(int orientation) {
        showLoading();
        ThreadUtil.executeByIo(new ThreadUtil.SimpleTask<Bitmap>() {
            @Override
            public Bitmap doInBackground() throws Throwable {
                Bitmap bitmap = BitmapUtil.rotateBitmap(mViewBinding.ivCrop.getBitmap(), orientation, false);
                return bitmap;
            }

            @Override
            public void onSuccess(Bitmap result) {
                hideLoading();
                // A null result leaves the displayed image unchanged.
                if (result != null) {
                    mViewBinding.ivCrop.setImageToCrop(result);
                }
            }

            @Override
            public void onFail(Throwable t) {
                hideLoading();
            }
        });
    }
}
