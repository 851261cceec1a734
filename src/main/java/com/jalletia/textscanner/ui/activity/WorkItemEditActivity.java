/*
 * Edits one page of a stored work. It loads the page image by work id and index, and lets the user
 * apply a filter, rotate in 90-degree steps and switch between a detected outline crop and a
 * full-image crop. The page's bitmap on mWorkItem and the running angle are shared by every step:
 * filtering decodes the file again and reapplies the angle, while rotation turns the bitmap
 * already in memory. Slow work runs as ThreadUtil IO tasks, whose callbacks update the status view
 * and the crop view. Saving writes a rotated image as the new source, writes the crop result,
 * updates the database and posts update events before closing.
 */
package com.jalletia.textscanner.ui.activity;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.jalletia.textscanner.R;
import com.jalletia.textscanner.adapter.WorkFilterAdapter;
import com.jalletia.textscanner.base.BaseActivity;
import com.jalletia.textscanner.databinding.ActivityWorkItemEditBinding;
import com.jalletia.textscanner.entity.FilterInfo;
import com.jalletia.textscanner.entity.WorkItem;
import com.jalletia.textscanner.entity.WorksEntity;
import com.jalletia.textscanner.enums.FilterTypeEnum;
import com.jalletia.textscanner.event.MessageEvent;
import com.jalletia.textscanner.helper.WorksDbHelper;
import com.jalletia.textscanner.utils.BitmapUtil;
import com.jalletia.textscanner.utils.CountDownUtil;
import com.jalletia.textscanner.utils.DataUtil;
import com.jalletia.textscanner.utils.FileUtil;
import com.jalletia.textscanner.utils.ThreadUtil;
import com.jalletia.textscanner.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import me.pqpo.smartcropperlib.SmartCropper;

import org.greenrobot.eventbus.EventBus;

public class WorkItemEditActivity extends BaseActivity<ActivityWorkItemEditBinding> {
    /**
     * Work loaded in initView. Its work list is indexed by mCurrentPosition both here and in save.
     */
    private WorksEntity mWorksEntity;
    protected int mCurrentPosition = 0;
    private WorkFilterAdapter filterAdapter;
    /**
     * Page being edited. Its bitmap is the image shown in the crop view, and each filter or
     * rotation result recycles it and puts a new one in its place.
     */
    private WorkItem mWorkItem;
    /**
     * Running rotation in degrees, kept in 0..270 by wrapping at 360; for example, four taps give
     * 90, 180, 270, then 0. Filtering reapplies it to the decoded file, and save writes a new
     * source file when it is above zero.
     */
    private int angle = 0;


    @Override
    protected ActivityWorkItemEditBinding getViewBinding() {
        return ActivityWorkItemEditBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView(View view) {
        // A missing extra defaults to id 0 and index 0. The result is used at once, so the caller
        // must pass an existing work id and an index inside its work list.
        mWorksEntity = WorksDbHelper.queryById(getIntent().getLongExtra("work_id", 0L));
        mCurrentPosition = getIntent().getIntExtra("index", 0);

        mWorkItem = (WorkItem) mWorksEntity.getWorkList().get(mCurrentPosition);
        // Automatic outline detection is turned off. Here detection runs only from the snap button
        // or after a rotation.
        mViewBinding.ivCrop.setAutoScanEnable(false);


        mViewBinding.rvFilter.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        filterAdapter = new WorkFilterAdapter(DataUtil.getFilters());
        // The filter adapter gets the path of this page's image file.
        filterAdapter.setPath(mWorkItem.getPath());
        mViewBinding.rvFilter.setAdapter(filterAdapter);
    }

    @Override
    public void initData() {
        mViewBinding.statusView.showLoading();
        // The image loads asynchronously while the loading view is shown. Either callback returns
        // the view to its content state.
        Glide.with(aty).asBitmap().load(mWorkItem.getPath()).into(new SimpleTarget<Bitmap>() {

            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                // A mutable copy becomes the page bitmap, so the bitmap this activity edits and
                // later recycles is its own, not the one Glide delivered.
                Bitmap source = resource.copy(resource.getConfig(), true);
                mWorkItem.setBitmap(source);
                mViewBinding.ivCrop.setImageToCrop(mWorkItem.getBitmap());
                mViewBinding.statusView.showContent();
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                mViewBinding.statusView.showContent();
                ToastUtil.showShortToast("\u64cd\u4f5c\u5931\u8d25\uff01");
            }
        });


    }


    @Override
    public void initListener(View view) {
        mViewBinding.ivBack.setOnClickListener(this);
        mViewBinding.btnSave.setOnClickListener(this);
        mViewBinding.llRotate.setOnClickListener(this);
        mViewBinding.llXifu.setOnClickListener(this);

        filterAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The chosen index is stored first because the background task in imageSharpen
                // reads the filter type through it.
                filterAdapter.setIndex(position);
                imageSharpen();
            }
        });

    }

    /**
     * Handle of the filter task in flight, so a new filter tap can cancel it before it starts
     * another.
     */
    private ThreadUtil.Task mTask = null;

    /**
     * Applies the selected filter on an IO thread, starting from the file rather than the current
     * bitmap, so filters never stack. For example, with angle 180 the file is decoded, turned 180,
     * then filtered. A background-removal result also gets a white background.
     */
    private void imageSharpen() {
        mViewBinding.statusView.showLoading();

        if (mTask != null) {
            ThreadUtil.cancel(mTask);
            mTask = null;
        }

        ThreadUtil.executeByIo(mTask = new ThreadUtil.SimpleTask<Bitmap>() {
            @Override
            public Bitmap doInBackground() throws Throwable {
                FilterTypeEnum type = ((FilterInfo) filterAdapter.getData().get(filterAdapter.getIndex())).getType();

                Bitmap source = BitmapUtil.getBitmap(mWorkItem.getPath());
                if (angle > 0) {
                    source = BitmapUtil.rotateBitmap(source, angle, true);
                }
                Bitmap bitmap1 = BitmapUtil.dealFilterBitmap(type, source, true);
                if (type == FilterTypeEnum.REMOVEBG) {
                    bitmap1 = BitmapUtil.addWhiteBg(bitmap1, true);
                }
                return bitmap1;
            }

            @Override
            public void onSuccess(Bitmap result) {
                mViewBinding.statusView.showContent();
                // Only a live result takes the place of the page bitmap. Otherwise the previous
                // image stays on screen.
                if (result != null && !result.isRecycled()) {
                    recycleBitmap(mWorkItem.getBitmap());
                    mWorkItem.setBitmap(result);
                    mViewBinding.ivCrop.setImageToCrop(mWorkItem.getBitmap());
                }
            }

            @Override
            public void onFail(Throwable t) {
                super.onFail(t);
                mViewBinding.statusView.showContent();
                ToastUtil.showShortToast("\u64cd\u4f5c\u5931\u8d25\uff01");
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 返回
            case R.id.iv_back:
                finishActivity();
                break;
            // 保存
            case R.id.btn_save:
                // A quick repeat tap is ignored, so one save does not start two writes.
                if (CountDownUtil.isDoubleClick()) {
                    return;
                }
                save();
                break;
            // 旋转
            case R.id.ll_rotate:
                if (CountDownUtil.isDoubleClick()) {
                    return;
                }

                // 1 表示加载中
                if (mViewBinding.statusView.getViewStatus() == 1) {
                    ToastUtil.showShortToast("\u6b63\u5728\u5904\u7406\u6ee4\u955c\u4e2d\uff0c\u8bf7\u7a0d\u540e\u2026");
                    return;
                }

                // Each tap turns the image a further 90 degrees.
                rotateImg(90);
                break;
            // 吸附
            case R.id.ll_xifu:
                if (CountDownUtil.isDoubleClick()) {
                    return;
                }
                if (mViewBinding.statusView.getViewStatus() == 1) {
                    ToastUtil.showShortToast("\u6b63\u5728\u5904\u7406\u6ee4\u955c\u4e2d\uff0c\u8bf7\u7a0d\u540e\u2026");
                    return;
                }
                // If tvXifu is selected, the crop goes back to the whole image. Otherwise the
                // outline is detected on the crop view's bitmap in the background.
                if (mViewBinding.tvXifu.isSelected()) {
                    mViewBinding.ivCrop.setFullImgCrop();
                    mViewBinding.llXifu.setSelected(false);
                    mViewBinding.tvXifu.setText(getString(R.string.xifu));

                } else {
                    ThreadUtil.executeByIo(new ThreadUtil.SimpleTask<Point[]>() {
                        @Override
                        public Point[] doInBackground() throws Throwable {
                            return SmartCropper.scan(mViewBinding.ivCrop.getBitmap(), null);
                        }

                        @Override
                        public void onSuccess(Point[] result) {
                            mViewBinding.ivCrop.setCropPoints(result);
                            mViewBinding.llXifu.setSelected(true);
                            mViewBinding.tvXifu.setText(getString(R.string.full_screen));
                        }

                        @Override
                        public void onFail(Throwable t) {
                            super.onFail(t);
                            // If detection throws, the crop covers the whole image, yet the label
                            // and selection change exactly as they do on success.
                            mViewBinding.ivCrop.setFullImgCrop();
                            mViewBinding.llXifu.setSelected(true);
                            mViewBinding.tvXifu.setText(getString(R.string.full_screen));
                        }
                    });

                }
                break;
        }
    }


    /**
     * 旋转
     *
     * @param isLeft 旋转角度
     */
    private void rotateImg(final int isLeft) {
        // Turns the bitmap on screen, which may already carry a filter, and advances angle so
        // later filters and save match it. Outline detection then runs on the turned bitmap.
        // Success applies the detected points and marks snapped; failure resets to a full crop and
        // marks unsnapped. The loading view stays up until detection ends.
        showLoading();
        ThreadUtil.executeByIo(new ThreadUtil.SimpleTask<Bitmap>() {
            @Override
            public Bitmap doInBackground() throws Throwable {
                // Example: angle 270 plus 90 reaches 360 and wraps to 0.
                angle += isLeft;
                if (angle >= 360) {
                    angle = 0;
                }
                return BitmapUtil.rotateBitmap(mWorkItem.getBitmap(), isLeft, false);
            }

            @Override
            public void onSuccess(Bitmap result) {
                if (result != null) {
                    // The turned image is shown before the old bitmap is recycled, so the view
                    // never draws a recycled bitmap.
                    mViewBinding.ivCrop.setImageBitmap(result);
                    // 回收旧图片
                    recycleBitmap(mWorkItem.getBitmap());
                    mWorkItem.setBitmap(result);


                    ThreadUtil.executeByIo(new ThreadUtil.SimpleTask<Point[]>() {
                        @Override
                        public Point[] doInBackground() throws Throwable {
                            return SmartCropper.scan(mWorkItem.getBitmap(), null);
                        }

                        @Override
                        public void onSuccess(Point[] result) {
                            hideLoading();
                            // 设置图片
                            mViewBinding.ivCrop.setImageBitmap(mWorkItem.getBitmap());
                            mViewBinding.ivCrop.setCropPoints(result);
                            mViewBinding.llXifu.setSelected(true);
                            mViewBinding.tvXifu.setText(getString(R.string.full_screen));
                        }

                        @Override
                        public void onFail(Throwable t) {
                            super.onFail(t);
                            hideLoading();
                            // 设置图片
                            mViewBinding.ivCrop.setImageBitmap(mWorkItem.getBitmap());
                            mViewBinding.ivCrop.setFullImgCrop();
                            mViewBinding.llXifu.setSelected(false);
                            mViewBinding.tvXifu.setText(getString(R.string.xifu));
                        }
                    });

                }
            }

            @Override
            public void onFail(Throwable t) {
                hideLoading();
            }
        });
    }


    /**
     * 保存
     */
    private void save() {
        // Order matters here: replace the source if it was rotated, delete the old crop result,
        // clear the crop fields, then write a new result and update the database.
        showLoading();
        ThreadUtil.executeByIo(new ThreadUtil.SimpleTask<Void>() {
            @Override
            public Void doInBackground() throws Throwable {
                WorkItem item = (WorkItem) mWorksEntity.getWorkList().get(mCurrentPosition);

                // 角度变化时，将旋转后的图片保存为原图
                if (angle > 0) {
                    // 保存新图片
                    String imgPath = FileUtil.getSaveJpgImageFile();
                    // The crop view's bitmap replaces the original file. It is written to a new
                    // path, and the old file is deleted once the new one is written.
                    if (!ImageUtils.save(mViewBinding.ivCrop.getBitmap(), imgPath, Bitmap.CompressFormat.JPEG, false)) {
                        // A failed write aborts the whole save before the delete and the database
                        // update, so the stored path stays the old one and onFail shows the error.
                        throw new IllegalStateException("image not saved");
                    }
                    // 删除旧图片
                    FileUtils.delete(item.getPath());
                    // 更新图片，先只更新内存，后面统一更新数据库
                    item.setPath(imgPath);
                }

                // 删除旧裁剪图
                if (item.isEdited()) {
                    // Only items marked edited own a crop result file.
                    FileUtils.delete(item.getRetPath());
                }
                // The item is reset to unedited, so if the branch below writes nothing it is
                // stored with no crop data.
                item.setEdited(false);
                item.setRetPath("");
                item.setCropPoints(null);


                //需要裁剪
                if (canCrop(mViewBinding.ivCrop)) {
                    //裁剪
                    saveCrop(item);
                } else { // 裁剪完全区域
                    // With no crop to apply, the whole current bitmap, filter and rotation
                    // included, is saved as the result. If the bitmap is missing or recycled, the
                    // item stays unedited.
                    if (item.getBitmap() != null && !item.getBitmap().isRecycled()) {
                        String imgPath = FileUtil.getSaveCropJpgImageFile();
                        ImageUtils.save(item.getBitmap(), imgPath, Bitmap.CompressFormat.JPEG, true);
                        item.setEdited(true);
                        item.setRetPath(imgPath);
                    }
                }
                // 更新修改时间
                mWorksEntity.setModifyTime(TimeUtils.getNowMills());
                // 保存至数据库
                WorksDbHelper.update(mWorksEntity);
                // Listeners hear of both the page change and the work change. Both events are
                // posted from the IO thread before finish runs.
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
                ToastUtil.showShortToast("\u4fdd\u5b58\u5931\u8d25\uff01");
            }
        });
    }

    /**
     * 保存裁剪图
     *
     * @param item 要保存裁剪结果的作品项
     */
    private void saveCrop(WorkItem item) {
        // Copies the crop view's corner points into the item so they are stored with it, marks it
        // edited with a new result path, then writes the cropped bitmap to that path.
        String imgPath = FileUtil.getSaveCropJpgImageFile();
        List<WorkItem.Points> list = new ArrayList<>();
        for (int i = 0; i < mViewBinding.ivCrop.getCropPoints().length; i++) {
            Point point = mViewBinding.ivCrop.getCropPoints()[i];
            WorkItem.Points p = new WorkItem.Points(point.x, point.y);
            list.add(p);
        }

        item.setCropPoints(list);
        item.setEdited(true);
        item.setRetPath(imgPath);
        ImageUtils.save(mViewBinding.ivCrop.crop(), imgPath, Bitmap.CompressFormat.JPEG, true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the outline detector, the current page bitmap and the filter adapter's resources
        // when the screen closes.
        SmartCropper.releaseImageDetector();
        recycleBitmap(mWorkItem.getBitmap());
        filterAdapter.release();
    }

    @Override
    protected int loadView() {
        return R.layout.activity_work_item_edit;
    }
}
