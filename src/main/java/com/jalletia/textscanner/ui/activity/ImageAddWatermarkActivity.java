/*
 * Lets the user place image watermarks as stickers over one page of a saved work and then bake
 * them into a new JPEG. initView loads the work record and the watermark list, and initData sizes
 * the preview container to the page's aspect ratio and records how big the real image is compared
 * with that container. Watermarks reach the sticker view either by tapping a list item or through
 * an EVENT_ADD_WATERMARK bus event. save replays each sticker's on-screen matrix, scaled up to
 * image pixels, on a background thread, writes the file, updates the database and posts update
 * events.
 */
package com.jalletia.textscanner.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lxj.xpopup.XPopup;
import com.jalletia.textscanner.R;
import com.jalletia.textscanner.adapter.ImageWatermarkAdapter;
import com.jalletia.textscanner.base.BaseActivity;
import com.jalletia.textscanner.databinding.ActivityImageAddWatermarkBinding;
import com.jalletia.textscanner.entity.WatermarkEntity;
import com.jalletia.textscanner.entity.WorkItem;
import com.jalletia.textscanner.entity.WorksEntity;
import com.jalletia.textscanner.event.MessageEvent;
import com.jalletia.textscanner.helper.Compresser;
import com.jalletia.textscanner.helper.PictureSelectorHelper;
import com.jalletia.textscanner.helper.WatermarkDbHelper;
import com.jalletia.textscanner.helper.WorksDbHelper;
import com.jalletia.textscanner.manager.DataManager;
import com.jalletia.textscanner.ui.popup.WatermarkPanelPopup;
import com.jalletia.textscanner.utils.BitmapUtil;
import com.jalletia.textscanner.utils.CountDownUtil;
import com.jalletia.textscanner.utils.FileUtil;
import com.jalletia.textscanner.utils.ThreadUtil;
import com.jalletia.textscanner.utils.ToastUtil;
import com.mivetec.sticker.BitmapStickerIcon;
import com.mivetec.sticker.DeleteIconEvent;
import com.mivetec.sticker.DrawableSticker;
import com.mivetec.sticker.Sticker;
import com.mivetec.sticker.ZoomIconEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ImageAddWatermarkActivity extends BaseActivity<ActivityImageAddWatermarkBinding> {
    /**
     * Loaded once from the "work_id" extra; save changes the WorkItem at mCurrentPosition inside
     * it and writes the whole entity back.
     */
    private WorksEntity mWorksEntity;
    private int mCurrentPosition;
    /**
     * Pixel size given to layoutContainer in initData; sticker matrices are expressed in this
     * space, not in image pixels.
     */
    private int mWidth;
    private int mHeiht;
    //两个图片的缩放比例
    private float scaleValue = 1.0f;
    /**
     * Lists every stored watermark, and grows when an EVENT_ADD_WATERMARK event arrives.
     */
    private ImageWatermarkAdapter watermarkAdapter;
    /**
     * Cleared on each sticker pass in save, so after saving it holds only the bitmap of the last
     * sticker drawn.
     */
    private List<Bitmap> bitmapList;

    @Override
    protected ActivityImageAddWatermarkBinding getViewBinding() {
        return ActivityImageAddWatermarkBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView(View view) {
        // Both extras default to 0 when missing, which picks the first page of whatever record has
        // id 0.
        long work_id = getIntent().getLongExtra("work_id", 0);
        mWorksEntity = WorksDbHelper.queryById(work_id);
        mCurrentPosition = getIntent().getIntExtra("index", 0);
        mViewBinding.rvWatermark.setLayoutManager(new LinearLayoutManager(aty, LinearLayoutManager.HORIZONTAL, false));
        watermarkAdapter = new ImageWatermarkAdapter(WatermarkDbHelper.queryAll());
        mViewBinding.rvWatermark.setAdapter(watermarkAdapter);
    }

    @Override
    public void initData() {
        // An already edited page is loaded from its result path, so new watermarks stack on
        // earlier edits instead of replacing them.
        WorkItem workItem = mWorksEntity.getWorkList().get(mCurrentPosition);
        String resultPath = workItem.isEdited() ? workItem.getRetPath() : workItem.getPath();
        Glide.with(aty)
                .asBitmap()
                .load(resultPath)
                .error(R.drawable.img_error)
                .into(mViewBinding.ivPhoto);
        // Only the image dimensions are read here; Glide loads the pixels for display on its own.
        int[] imageSize = Compresser.getImageSize(resultPath);
        int bitmapWidth = imageSize[0];
        int bitmapHeight = imageSize[1];
        ViewGroup.LayoutParams layoutParams = mViewBinding.layoutContainer.getLayoutParams();
        // Pages more than 1.5 times taller than wide are fitted to a 480dp height, others to a
        // 330dp width. With a density of 2, a 1000x2000 image gets 960px height and 960*1000/2000
        // = 480px width; a 1200x900 image gets 660px width and 660*900/1200 = 495px height.
        // Multiplying before dividing keeps the integer result from collapsing to 0.
        if (bitmapHeight * 1f / (bitmapWidth * 1f) > 1.5) {
            mWidth = (SizeUtils.dp2px(480)) * bitmapWidth / bitmapHeight;
            mHeiht = (SizeUtils.dp2px(480));
            layoutParams.width = mWidth;
            layoutParams.height = mHeiht;
        } else {
            mWidth = SizeUtils.dp2px(330);
            mHeiht = (SizeUtils.dp2px(330)) * bitmapHeight / bitmapWidth;
            layoutParams.width = mWidth;
            layoutParams.height = mHeiht;
        }
        mViewBinding.layoutContainer.setLayoutParams(layoutParams);
        //求取缩放比例
        scaleValue = Math.max(1.0f * bitmapWidth / (1.0f * mWidth), 1.0f * bitmapHeight / (1.0f * mHeiht));
        initStickerView();
    }

    private void initStickerView() {
        Drawable deleteDrawable = ContextCompat.getDrawable(aty, R.drawable.ic_pdf_delete);
        BitmapStickerIcon deleteIcon = new BitmapStickerIcon(deleteDrawable, 1);
        deleteIcon.setIconEvent(new DeleteIconEvent());
        Drawable suofang = ContextCompat.getDrawable(aty, R.drawable.ic_pdf_suofang);
        BitmapStickerIcon zoomIcon = new BitmapStickerIcon(suofang, 3);
        zoomIcon.setIconEvent(new ZoomIconEvent());
        // The delete and zoom icons are the handles the sticker view shows on a selected sticker.
        mViewBinding.stickerView.setDrawableStickerIcons(Arrays.asList(deleteIcon, zoomIcon));
        mViewBinding.stickerView.setBackgroundColor(Color.TRANSPARENT);
        mViewBinding.stickerView.setLocked(false);
        // Unlocked so stickers can be moved, and constrained so they stay inside the view that
        // matches the container.
        mViewBinding.stickerView.setConstrained(true);
    }

    @Override
    public void initListener(View view) {
        mViewBinding.ivBack.setOnClickListener(this);
        mViewBinding.tvSave.setOnClickListener(this);
        mViewBinding.llAdd.setOnClickListener(this);
        watermarkAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // A tap always adds a new sticker, so tapping the same watermark twice places two
                // copies.
                String path = watermarkAdapter.getData().get(position).getPath();
                Drawable drawable = ImageUtils.bitmap2Drawable(ImageUtils.getBitmap(path));
                DrawableSticker sticker = new DrawableSticker(drawable, path, 0);
                // A tapped sticker starts selected, showing its handles, while one added from the
                // bus event below does not.
                sticker.setSelected(true);
                mViewBinding.stickerView.addWaterSticker(sticker);
            }
        });
    }

    @Override
    public void eventUpdate(Object obj) {
        super.eventUpdate(obj);
        if (obj instanceof MessageEvent) {
            MessageEvent messageEvent = (MessageEvent) obj;
            // The event's object is cast straight to WatermarkEntity, so any sender of this id
            // must attach one.
            if (messageEvent.getEventId() == MessageEvent.EVENT_ADD_WATERMARK) {
                WatermarkEntity watermarkEntity = (WatermarkEntity) messageEvent.getObj();
                watermarkAdapter.addData(watermarkEntity);
                // Scrolls so the newly appended watermark is visible at the end of the horizontal
                // list.
                mViewBinding.rvWatermark.scrollToPosition(watermarkAdapter.getData().size() - 1);
                Drawable drawable = ImageUtils.bitmap2Drawable(ImageUtils.getBitmap(watermarkEntity.getPath()));
                DrawableSticker sticker = new DrawableSticker(drawable, watermarkEntity.getPath(), 0);
                mViewBinding.stickerView.addWaterSticker(sticker);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finishActivity();
        } else if (id == R.id.ll_add) {     //添加图片水印
            // Rapid repeated taps return early here so only one panel opens.
            if (CountDownUtil.isDoubleClick()) return;
            WatermarkPanelPopup popup = new WatermarkPanelPopup(aty);
            popup.setOnSelectedChangeListener(new WatermarkPanelPopup.OnSelectedChangeListener() {
                @Override
                public void onSelectedChanged(int type) {
                    // Type 0 clears every sticker on the page; types 1 and 2 open the signature
                    // screen and the gallery picker.
                    if (type == 0) {        //清空
                        if (CountDownUtil.isDoubleClick()) return;
                        mViewBinding.stickerView.removeAllStickers();
                    } else if (type == 1) {     //文字签名
                        if (CountDownUtil.isDoubleClick()) return;
                        Intent intent = new Intent(aty, WriteSingtureActivity.class);
                        startActivity(intent);
                    } else if (type == 2) {
                        if (CountDownUtil.isDoubleClick()) return;
                        showImageWaterPhotoPicker();
                    } else if (type == 3) {     //拍照
                        // Type 3 resets the shared DataManager state before opening the camera, so
                        // the camera screen does not act on a previous work.
                        DataManager.getInstance().isModify = false;
                        DataManager.getInstance().worksEntity = null;
                        DataManager.getInstance().scanType = 99;
                        Intent intent = new Intent(aty, CommonCameraActivity.class);
                        startActivity(intent);
                    }
                }
            });
            // The panel is destroyed when dismissed, so a fresh one with a new listener is built
            // on each tap.
            new XPopup.Builder(aty).isDestroyOnDismiss(true).asCustom(popup).show();
        } else if (id == R.id.tv_save) {
            if (CountDownUtil.isDoubleClick()) return;
            save();
        }
    }

    private void showImageWaterPhotoPicker() {
        PictureSelectorHelper.showPhotoSinglePicker(aty, new PictureSelectorHelper.OnResultCompleteListener() {
            @Override
            public void onResult(ArrayList<String> photoPath) {
                // An empty result, such as a cancelled pick, opens nothing; otherwise only the
                // first path goes to the crop screen.
                if (!photoPath.isEmpty()) {
                    Intent intent = new Intent(aty, CommonCropActivity.class);
                    intent.putExtra("crop_type", 1000);
                    intent.putExtra("image_path", photoPath.get(0));
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * The loading dialog stays up until onSuccess or onFail hides it, which blocks another save
     * during the write.
     */
    private void save() {
        showLoading();
        ThreadUtil.executeByIo(new ThreadUtil.SimpleTask<Void>() {

            @Override
            public Void doInBackground() throws Throwable {
                WorkItem workItem = mWorksEntity.getWorkList().get(mCurrentPosition);
                // Starts from the same source image initData measured, so scaleValue matches its
                // pixel size.
                Bitmap bitmap = BitmapUtil.getBitmap(workItem.isEdited() ? workItem.getRetPath() : workItem.getPath());
                Bitmap bitmap2 = null;
                //添加切割好的图片
                List<Sticker> stickers = mViewBinding.stickerView.getStickers();
                if (stickers != null && !stickers.isEmpty()) {
                    for (Sticker sticker : stickers) {
                        // The cast holds because both add paths in this class create
                        // DrawableSticker instances.
                        DrawableSticker drawableSticker = (DrawableSticker) sticker;
                        //获取图片矩阵变化参数
                        float[] matrixValues = drawableSticker.getMatrixValues();
                        Matrix matrix = new Matrix();
                        matrix.setValues(matrixValues);
                        // postScale runs after the sticker's own transform, so a sticker at
                        // (100,50) in the container lands at about (208,104) in the 1000x2000
                        // example.
                        matrix.postScale(scaleValue, scaleValue);
                        if (bitmapList == null) bitmapList = new ArrayList<>();
                        bitmapList.clear();
                        bitmap2 = ImageUtils.drawable2Bitmap(drawableSticker.getDrawable());
                        bitmapList.add(bitmap2);
                        // Each pass draws onto the bitmap the previous pass returned, so stickers
                        // are drawn in list order and later ones end up on top.
                        bitmap = BitmapUtil.addImageWatermark(bitmap, bitmap2, matrix, true);
                    }
                }
                String resultPath = FileUtil.getSaveCropJpgImageFile();
                // A failed write throws before anything is deleted or updated, leaving the record
                // and its old file as they were; onFail then shows the toast.
                if (!ImageUtils.save(bitmap, resultPath, Bitmap.CompressFormat.JPEG,true)) {
                    throw new IllegalStateException("image not saved");
                }
                //删除原来的图片
                FileUtils.delete(workItem.getRetPath());
                workItem.setEdited(true);
                workItem.setRetPath(resultPath);
                mWorksEntity.setModifyTime(TimeUtils.getNowMills());
                // The record is saved before the events are posted, so listeners that reload it
                // see the new result path.
                WorksDbHelper.update(mWorksEntity);
                EventBus.getDefault().post(new MessageEvent(MessageEvent.EVENT_WORKS_ITEM_UPDATE));
                EventBus.getDefault().post(new MessageEvent(MessageEvent.EVENT_WORKS_UPDATE));
                return null;
            }

            @Override
            public void onSuccess(Void result) {
                hideLoading();
                finish();
            }

            @Override
            public void onFail(Throwable t) {
                super.onFail(t);
                hideLoading();
                ToastUtil.showShortToast("保存失败！");
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passes the sticker bitmap kept from the last save, if any, to recycleBitmap.
        if (bitmapList != null) recycleBitmap(bitmapList);
    }

    @Override
    protected int loadView() {
        // Layout id of the same screen that getViewBinding inflates.
        return R.layout.activity_image_add_watermark;
    }
}
