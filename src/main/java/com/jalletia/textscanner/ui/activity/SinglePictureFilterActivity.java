/*
 * Shows one picture, lets the user pick a filter from a horizontal strip, rotate it in 90° steps
 * or preview it as a PDF, then saves it as a work and opens the next screen. The WorkItem passed
 * in by intent is the shared state: rotation and filter tasks update its angle and in-memory
 * bitmap. Saving and PDF preview use that bitmap if it is present and not recycled, and otherwise
 * fall back to the stored edited file. Each heavy step runs through ThreadUtil.executeByIo: file
 * and bitmap work happens in doInBackground, and onSuccess swaps the view and hides the loading
 * indicator. Scan type and modify mode come from the DataManager singleton, and saving resets the
 * modify state.
 */
package com.jalletia.textscanner.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.PathUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.jalletia.textscanner.R;
import com.jalletia.textscanner.adapter.WorkFilterAdapter;
import com.jalletia.textscanner.base.BaseActivity;
import com.jalletia.textscanner.databinding.ActivitySinglePictureFilterBinding;
import com.jalletia.textscanner.entity.WorkItem;
import com.jalletia.textscanner.entity.WorksEntity;
import com.jalletia.textscanner.event.MessageEvent;
import com.jalletia.textscanner.helper.WorksDbHelper;
import com.jalletia.textscanner.manager.DataManager;
import com.jalletia.textscanner.utils.BitmapUtil;
import com.jalletia.textscanner.utils.CountDownUtil;
import com.jalletia.textscanner.utils.DataUtil;
import com.jalletia.textscanner.utils.FileUtil;
import com.jalletia.textscanner.utils.SpUtil;
import com.jalletia.textscanner.utils.ThreadUtil;
import com.jalletia.textscanner.utils.ToastUtil;
import com.mivetec.jar.uitls.MemberSanUtil;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SinglePictureFilterActivity extends BaseActivity<ActivitySinglePictureFilterBinding> {
    /**
     * Holds the filter list and the selected index; both the filter task and the PDF preview read
     * that index.
     */
    private WorkFilterAdapter filterAdapter;
    /**
     * The picture being edited. Its angle is the total rotation from the loaded file (0, 90, 180
     * or 270). Its bitmap is the latest rendered result, which this activity recycles whenever it
     * is replaced and again in onDestroy.
     */
    private WorkItem mWorkItem;


    @Override
    protected ActivitySinglePictureFilterBinding getViewBinding() {
        return ActivitySinglePictureFilterBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView(View v) {
        // Requires the "picture_item" extra; if it is missing, the next line throws. The angle is
        // reset so rotation is counted from the image file that is loaded below.
        mWorkItem = getIntent().getParcelableExtra("picture_item");
        mWorkItem.setAngle(0);
        // Loads the earlier edited result if there is one, else the original. The view is given a
        // mutable copy rather than the bitmap Glide delivered.
        Glide.with(aty).asBitmap().load(mWorkItem.isEdited() ? mWorkItem.getRetPath() : mWorkItem.getPath()).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                Bitmap copy = resource.copy(resource.getConfig(), true);
                mViewBinding.photoView.setImageBitmap(copy);
            }
        });
        mViewBinding.rvFilter.setLayoutManager(new LinearLayoutManager(this,
                LinearLayoutManager.HORIZONTAL, false));
        filterAdapter = new WorkFilterAdapter(DataUtil.getFilters());
        // The adapter gets the same source path as the preview.
        filterAdapter.setPath(mWorkItem.isEdited() ? mWorkItem.getRetPath() : mWorkItem.getPath());
        mViewBinding.rvFilter.setAdapter(filterAdapter);

        // The badge is shown only to non-members, matching the member check on the text
        // recognition button.
        if (MemberSanUtil.isMember()) {
            mViewBinding.iconVip.setVisibility(View.GONE);
        } else {
            mViewBinding.iconVip.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initData() {
        // Sets the button label for types 1, 2 and 5; any other type keeps the label from the
        // layout.
        switch (DataManager.getInstance().scanType) {
            case 1:
                mViewBinding.btnComplete.setText("完成");
                break;
            case 2:  //图片OCR
                mViewBinding.btnComplete.setText("立即识别");
                break;
            case 5: //翻译
                mViewBinding.btnComplete.setText("立即翻译");
                break;
        }
    }

    @Override
    public void initListener(View v) {
        mViewBinding.ivBack.setOnClickListener(this);
        mViewBinding.llTextRecognition.setOnClickListener(this);
        mViewBinding.llRotate.setOnClickListener(this);
        mViewBinding.llPdfPreview.setOnClickListener(this);
        mViewBinding.btnComplete.setOnClickListener(this);

        filterAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Stores the index first, because imageSharpen reads the selected filter from the
                // adapter.
                filterAdapter.setIndex(position);
                imageSharpen();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.btn_complete:
                // Drops rapid repeat taps so a second save task is not started on top of the
                // first.
                if (CountDownUtil.isDoubleClick()) {
                    return;
                }
                int type = DataManager.getInstance().scanType;
                complete(type, false);
                break;
            case R.id.ll_text_recognition:
                if (CountDownUtil.isDoubleClick()) {
                    return;
                }
                // Always takes the OCR path (type 2), whatever the current scan type is;
                // non-members are sent to recharge instead.
                if (MemberSanUtil.isMember()) {
                    complete(2, false);
                } else {
                    JumpRecharge();
                }
                break;
            case R.id.ll_rotate:
                if (CountDownUtil.isDoubleClick()) {
                    return;
                }
                rotateImg(90);
                break;
            case R.id.ll_pdf_preview:
                showLoading();
                // Builds a separate WorkItem for the preview and leaves mWorkItem untouched. It
                // uses the in-memory bitmap written to a temp JPEG, with a white background added
                // when filter index 6 is selected. Failing that it re-encodes the edited file, and
                // failing that it uses the original path. The in-memory bitmap is saved with
                // recycling off because it stays on screen; the bitmap decoded at 163 exists only
                // for that save.
                ThreadUtil.executeByIo(new ThreadUtil.SimpleTask<WorkItem>() {
                    @Override
                    public WorkItem doInBackground() throws Throwable {
                        WorkItem item = new WorkItem();
                        item.setNew(true);
                        item.setPath(mWorkItem.getPath());
                        if (mWorkItem.getBitmap() != null && !mWorkItem.getBitmap().isRecycled()) {
                            String jpgImageFile = FileUtil.getTempJpgImageFile();
                            if (SinglePictureFilterActivity.this.filterAdapter.getIndex() == 6) {
                                ImageUtils.save(BitmapUtil.addWhiteBg(mWorkItem.getBitmap(), false), jpgImageFile, Bitmap.CompressFormat.JPEG, false);
                            } else {
                                ImageUtils.save(mWorkItem.getBitmap(), jpgImageFile, Bitmap.CompressFormat.JPEG, false);
                            }
                            item.setPath(jpgImageFile);
                        } else if (mWorkItem.isEdited()) {
                            String jpgImageFile = FileUtil.getTempJpgImageFile();
                            ImageUtils.save(ImageUtils.getBitmap(mWorkItem.getRetPath()), jpgImageFile, Bitmap.CompressFormat.JPEG, true);
                            item.setPath(jpgImageFile);
                        }
                        return item;
                    }

                    @Override
                    public void onSuccess(WorkItem result) {
                        hideLoading();

                        ArrayList<WorkItem> list = new ArrayList<>(1);
                        list.add(result);
                        Intent intent = new Intent(aty, Image2PDFActivity.class);
                        // The PDF screen receives a one-item list and is told not to show its save
                        // option.
                        intent.putParcelableArrayListExtra("image_list", list);
                        intent.putExtra("show_save", false);
                        startActivity(intent);
                    }

                    @Override
                    public void onFail(Throwable t) {
                        super.onFail(t);
                        // On failure the loading indicator is hidden and no screen is opened.
                        hideLoading();
                    }
                });
                break;
        }
    }

    /**
     * 旋转照片
     *
     * @param degree
     */
    private void rotateImg(int degree) {
        showLoading();
        ThreadUtil.executeByIo(new ThreadUtil.SimpleTask<Bitmap>() {
            @Override
            public Bitmap doInBackground() throws Throwable {
                // Accumulates the rotation and wraps at 360. For example, 270 + 90 = 360 becomes
                // 0, so with 90° steps the angle stays within 0, 90, 180 and 270.
                int angle = mWorkItem.getAngle();
                angle += degree;
                if (angle >= 360) {
                    angle = 0;
                }
                mWorkItem.setAngle(angle);
                // Rotates whatever is displayed now, filtered or not. The stored angle lets
                // imageSharpen, which re-reads the file, apply the same rotation again.
                return BitmapUtil.rotateBitmap(getBitmap(mViewBinding.photoView), degree, false);
            }

            @Override
            public void onSuccess(Bitmap bitmap) {
                hideLoading();
                if (null != bitmap) {
                    // The old bitmap is recycled before the new one becomes the displayed and
                    // owned bitmap.
                    recycleBitmap(mWorkItem.getBitmap());
                    mWorkItem.setBitmap(bitmap);
                    mViewBinding.photoView.setImageBitmap(mWorkItem.getBitmap());
                }
            }

            @Override
            public void onFail(Throwable t) {
                hideLoading();
            }
        });
    }

    /**
     * 获取ImageView的bitmap对象
     *
     * @param imageView
     * @return
     */
    public Bitmap getBitmap(ImageView imageView) {
        // Returns the displayed bitmap itself, not a copy, and only when the drawable is a
        // BitmapDrawable; for any other drawable it returns null.
        Drawable drawable = imageView.getDrawable();
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        return null;
    }

    /***
     * 图片滤镜处理
     */
    private void imageSharpen() {
        showLoading("图片处理中…");
        ThreadUtil.executeByIo(new ThreadUtil.SimpleTask<Bitmap>() {
            @Override
            public Bitmap doInBackground() throws Throwable {
                // Decodes the source file again each time, so filters never stack. The stored
                // angle is applied before the filter: after two rotations (angle 180), choosing a
                // filter decodes, rotates 180 and then filters.
                Bitmap sourceBitmap = BitmapUtil.getBitmap(mWorkItem.isEdited() ? mWorkItem.getRetPath() : mWorkItem.getPath());
                if (mWorkItem.getAngle() > 0) {
                    sourceBitmap = BitmapUtil.rotateBitmap(sourceBitmap, mWorkItem.getAngle(), true);
                }
                return BitmapUtil.dealFilterBitmap(filterAdapter.getData().get(filterAdapter.getIndex()).getType(), sourceBitmap, true);
            }

            @Override
            public void onSuccess(Bitmap bitmap) {
                hideLoading();
                // The recycled check guards against handing the view a bitmap that can no longer
                // be drawn.
                if (null != bitmap && !bitmap.isRecycled()) {
                    recycleBitmap(mWorkItem.getBitmap());
                    mWorkItem.setBitmap(bitmap);
                    mViewBinding.photoView.setImageBitmap(mWorkItem.getBitmap());
                }
            }

            @Override
            public void onFail(Throwable t) {
                super.onFail(t);
                hideLoading();
                ToastUtil.showShortToast("操作失败！");
            }
        });
    }

    /**
     * 保存作业
     *
     * @param type
     * @param isTry 是否是试用
     */
    private void complete(final int type, final boolean isTry) {
        showLoading();
        ThreadUtil.executeByIo(new ThreadUtil.SimpleTask<WorksEntity>() {
            @Override
            public WorksEntity doInBackground() throws Throwable {
                //原图
                String originalImageFile = FileUtil.getSaveJpgImageFile();
                // A failed copy throws, which ends in onFail with a toast and nothing written to
                // the database.
                if (!FileUtils.copy(mWorkItem.getPath(), originalImageFile)) {
                    throw new IOException("copy original image failed");
                }
                // Deletes the source only when it sits under the app's internal files path; files
                // elsewhere are kept. The item is then pointed at the saved copy.
                if (mWorkItem.getPath().indexOf(PathUtils.getInternalAppFilesPath()) != -1) {
                    //删除APP内部拍照文件
                    FileUtils.delete(mWorkItem.getPath());
                }
                mWorkItem.setPath(originalImageFile);

                //保存处理后的位图
                if (mWorkItem.getBitmap() != null && !mWorkItem.getBitmap().isRecycled()) {
                    String retImageFile = FileUtil.getSaveCropJpgImageFile();
                    ImageUtils.save(mWorkItem.getBitmap(), retImageFile, Bitmap.CompressFormat.JPEG, false);
                    mWorkItem.setEdited(true);
                    mWorkItem.setRetPath(retImageFile);
                } else if (mWorkItem.isEdited()) {
                    String imageFile = FileUtil.getSaveCropJpgImageFile();
                    ImageUtils.save(ImageUtils.getBitmap(mWorkItem.getRetPath()), imageFile, Bitmap.CompressFormat.JPEG, true);
                    mWorkItem.setEdited(true);
                    mWorkItem.setRetPath(imageFile);
                }
                List<WorkItem> list = new ArrayList<>(1);
                list.add(mWorkItem);
                long nowMills = TimeUtils.getNowMills();
                WorksEntity entity;
                // In new mode a work titled with the type name plus a yyyy_MM_dd_HH_mm_ss
                // timestamp is created. In modify mode the item is appended to DataManager's
                // worksEntity, which must be non-null, and its list is created if it is absent.
                if (!DataManager.getInstance().isModify) {
                    entity = new WorksEntity();
                    entity.setTitle(DataUtil.getWorkTypeName(DataManager.getInstance().scanType) + TimeUtils.millis2String(nowMills, new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss")));
                    entity.setType(DataManager.getInstance().scanType);
                    entity.setWorkList(list);
                    entity.setModifyTime(nowMills);
                    WorksDbHelper.add(entity);
                } else {
                    entity = DataManager.getInstance().worksEntity;
                    if (entity.getWorkList() == null) {
                        entity.setWorkList(list);
                    } else {
                        entity.getWorkList().addAll(list);
                    }
                    entity.setModifyTime(nowMills);
                    WorksDbHelper.update(entity);
                }
                // Clears modify mode so the next capture starts a new work. The save event is
                // always posted; the item-update event only when a details screen is in the stack.
                DataManager.getInstance().isModify = false;
                DataManager.getInstance().worksEntity = null;
                EventBus.getDefault().post(new MessageEvent(MessageEvent.EVENT_WORKS_SAVE_SUCCESS));
                if (ActivityUtils.isActivityExistsInStack(WorksDetailsActivity.class)) {
                    EventBus.getDefault().post(new MessageEvent(MessageEvent.EVENT_WORKS_ITEM_UPDATE));
                }
                return entity;
            }

            @Override
            public void onSuccess(WorksEntity result) {
                hideLoading();

                Intent intent;
                // Branches on the type argument, not on scanType. "index" is the last position,
                // which is the item just appended: a work that already had 3 items gets index 3. A
                // trial is recorded only for type 2 when isTry is set.
                switch (type) {
                    case 2:  //图片OCR
                        if (isTry) {
                            SpUtil.setTrialed(type);
                        }
                        intent = new Intent(aty, TextOcrActivity.class);
                        intent.putExtra("work_id", result.getId());
                        intent.putExtra("index", result.getWorkList().size() - 1);
                        startActivity(intent);
                        finish();
                        break;
                    case 1:
                        // Closes any open details screen before showing the completion screen.
                        ActivityUtils.finishActivity(WorksDetailsActivity.class);
                        intent = new Intent(aty, SingleCompleteActivity.class);
                        intent.putExtra("work_id", result.getId());
                        startActivity(intent);
                        finish();
                        break;
                    case 5: //翻译
                        intent = new Intent(aty, TranslateActivity.class);
                        intent.putExtra("work_id", result.getId());
                        intent.putExtra("index", result.getWorkList().size() - 1);
                        startActivity(intent);
                        finish();
                        break;
                    case 6:
                    case 7:
                        finish();
                        break;
                    default:
                        EventBus.getDefault().post(new MessageEvent(MessageEvent.EVENT_JUMP_WORKS_TAB));
                        finish();
                        break;
                }
            }

            @Override
            public void onFail(Throwable t) {
                hideLoading();
                ToastUtil.showShortToast("操作失败！");
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back behaviour with a choice: go home, or retake the photo. Both
        // buttons delete temp files; dismissing the dialog leaves the screen as it is.
        new MaterialDialog.Builder(aty)
                .title("温馨提示")
                .content("返回将丢失照片内容，是否重拍？")
                .negativeText("返回首页")
                .positiveText("重拍")
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        jumpHome();
                        FileUtil.deleteTempFile();
                    }
                })
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        // Scan type 4 reopens the ID camera; every other type reopens the common
                        // camera.
                        if (DataManager.getInstance().scanType != 4) {
                            startActivity(new Intent(aty, CommonCameraActivity.class));
                        } else {
                            //证件拍摄使用专门的相机功能
                            startActivity(new Intent(aty, IDCameraActivity.class));
                        }
                        finish();
                        FileUtil.deleteTempFile();
                    }
                }).show();
    }

    @Override
    protected int loadView() {
        return R.layout.activity_single_picture_filter;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        //删除缓存文件
        FileUtil.deleteTempFile();
        // Assumes initView has run so that mWorkItem and filterAdapter are set.
        recycleBitmap(mWorkItem.getBitmap());
        filterAdapter.release();
    }

}
