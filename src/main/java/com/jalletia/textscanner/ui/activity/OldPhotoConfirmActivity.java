/*
 * Shows a photo the user picked and, for members, compresses it, sends it through
 * VolcHelper.convertPhotoV2, saves the returned bitmap as a JPEG and records a works entry in the
 * database. initView stores the image path in mPath and sizes the preview. Tapping the repair row
 * starts compress on an IO task, and its non-null file goes to repair. repair does the conversion,
 * the save, the database insert and the event posts, then opens OldPhotoResultActivity with the
 * new work id and closes this screen. The loading dialog opened in compress stays up across both
 * tasks and is hidden by whichever callback ends the chain.
 */
package com.jalletia.textscanner.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.PathUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jalletia.textscanner.R;
import com.jalletia.textscanner.base.BaseActivity;
import com.jalletia.textscanner.databinding.ActivityOldPhotoConfirmBinding;
import com.jalletia.textscanner.entity.WorkItem;
import com.jalletia.textscanner.entity.WorksEntity;
import com.jalletia.textscanner.event.MessageEvent;
import com.jalletia.textscanner.helper.Compresser;
import com.jalletia.textscanner.helper.WorksDbHelper;
import com.jalletia.textscanner.helper.volc.VolcHelper;
import com.jalletia.textscanner.manager.DataManager;
import com.jalletia.textscanner.utils.CountDownUtil;
import com.jalletia.textscanner.utils.FileUtil;
import com.jalletia.textscanner.utils.LogUtils;
import com.jalletia.textscanner.utils.ThreadUtil;
import com.jalletia.textscanner.utils.ToastUtil;
import com.mivetec.jar.uitls.MemberSanUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class OldPhotoConfirmActivity extends BaseActivity<ActivityOldPhotoConfirmBinding> {

    /**
     * Source image path from the "image_path" extra. The preview load reads it, and so does
     * compress, which compresses this file rather than the bitmap shown on screen.
     */
    private String mPath;

    @Override
    protected int loadView() {
        return R.layout.activity_old_photo_confirm;
    }

    @Override
    protected ActivityOldPhotoConfirmBinding getViewBinding() {
        return ActivityOldPhotoConfirmBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView(View view) {
        mPath = getIntent().getStringExtra("image_path");
        calculationBitmap();
        // The VIP badge is visible by default and hidden only for members, matching the member
        // gate in onClick that decides who reaches compress.
        mViewBinding.iconVip.setVisibility(View.VISIBLE);
        if (MemberSanUtil.isMember()) {
            mViewBinding.iconVip.setVisibility(View.GONE);
        }
    }

    /**
     * Decodes mPath with Glide and resizes the preview ImageView to keep the bitmap's aspect
     * ratio. Tall images (height over 1.5 times width) are pinned to 480dp high, and all others to
     * 330dp wide. At density 3, a 1000x2000 bitmap gives h=1440 and w=1440*1000/2000=720. A
     * 1200x900 bitmap gives w=990 and h=990*900/1200=742 after integer division.
     */
    private void calculationBitmap() {
        showLoading();
        Glide.with(aty).asBitmap().load(mPath).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                int bmpWidth = resource.getWidth();
                int bmpHeight = resource.getHeight();

                ViewGroup.LayoutParams layoutParams = mViewBinding.iv.getLayoutParams();

                if (bmpHeight * 1f / (bmpWidth * 1f) > 1.5f) {
                    int w = SizeUtils.dp2px(480) * bmpWidth / bmpHeight;
                    int h = SizeUtils.dp2px(480);
                    layoutParams.width = w;
                    layoutParams.height = h;
                    mViewBinding.iv.setLayoutParams(layoutParams);
                } else {
                    int w = SizeUtils.dp2px(330);
                    int h = SizeUtils.dp2px(330) * bmpHeight / bmpWidth;
                    layoutParams.width = w;
                    layoutParams.height = h;
                    mViewBinding.iv.setLayoutParams(layoutParams);
                }

                mViewBinding.iv.setImageBitmap(resource);
                hideLoading();
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                // The loader is hidden on failure as well, so a failed decode does not leave it
                // showing with an empty preview.
                super.onLoadFailed(errorDrawable);
                hideLoading();
            }
        });
    }


    @Override
    public void initListener(View view) {
        mViewBinding.ivBack.setOnClickListener(this);
        mViewBinding.tvExample.setOnClickListener(this);
        mViewBinding.llRepair.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            finishActivity();
        } else if (id == R.id.ll_repair) {
            // A tap that CountDownUtil.isDoubleClick reports as a repeat is ignored, so one tap
            // starts one compress/repair chain. Non-members are sent to JumpRecharge instead.
            if (CountDownUtil.isDoubleClick()) return;
            if (MemberSanUtil.isMember()) {
                compress();
            } else {
                JumpRecharge();
            }
        } else if (id == R.id.tv_example) {
            if (CountDownUtil.isDoubleClick()) return;
            startActivity(new Intent(aty, OldPhotoExampleActivity.class));
        }
    }

    /**
     * Shows the loader, then on an IO task shrinks the source file to at most 2000x2000 as JPEG,
     * within the setMaxSize limit, into FileUtil.getPhotoRepairDir(). A non-null file goes
     * straight to repair with the loader still up. A null result or an exception hides the loader
     * and shows the failure toast.
     */
    private void compress() {
        showLoading("修复中\n请耐心等待10-60秒");

        ThreadUtil.SimpleTask<File> simpleTask = new ThreadUtil.SimpleTask<File>() {
            @Override
            public File doInBackground() throws Throwable {
                return new Compresser.Builder()
                        .setMaxWidth(2000)
                        .setMaxHeight(2000)
                        .setCompressFormat(Bitmap.CompressFormat.JPEG)
                        .setMaxSize(4915)
                        .setSaveDir(FileUtil.getPhotoRepairDir())
                        .build()
                        .compressToFile(FileUtils.getFileByPath(mPath));
            }

            @Override
            public void onSuccess(File result) {
                if (null != result) {
                    LogUtils.LogShow("压缩完成：" + result.getAbsolutePath());
                    repair(result.getAbsolutePath());
                } else {
                    hideLoading();
                    ToastUtil.showShortToast("操作失败");
                }
            }

            @Override
            public void onFail(Throwable t) {
                super.onFail(t);
                hideLoading();
                ToastUtil.showShortToast("操作失败");
            }
        };
        ThreadUtil.executeByIo(simpleTask);
    }


    /**
     * Runs conversion and persistence on an IO task. filePath is the compressed copy and becomes
     * the work item's path, the before image. The converted bitmap, saved under the app files
     * picture/old_photo/repair folder with the current millis in its name, becomes retPath, the
     * after image.
     */
    private void repair(String filePath) {
        ThreadUtil.executeByIo(new ThreadUtil.SimpleTask<WorksEntity>() {

            @Override
            public WorksEntity doInBackground() throws Throwable {
                // The conversion runs here on the background thread. Its second argument depends
                // only on whether rbColorAuto is checked.
                Bitmap bitmap = VolcHelper.convertPhotoV2(filePath, mViewBinding.rbColorAuto.isChecked() ? 2 : 0);

                String savePath = PathUtils.getInternalAppFilesPath() + File.separator + "picture" + File.separator + "old_photo" + File.separator + "repair" + File.separator + "repair_" + TimeUtils.getNowMills() + ".jpg";

                // The last argument of ImageUtils.save asks it to recycle the bitmap after
                // writing. The works entry is built only when the write succeeds. Otherwise the
                // compressed input and any partial output are deleted and null is returned, which
                // onSuccess turns into the save-failed toast.
                if (ImageUtils.save(bitmap, savePath, Bitmap.CompressFormat.JPEG, true)) {
                    List<WorkItem> lis = new ArrayList<>();
                    WorkItem workItem = new WorkItem();
                    workItem.setPath(filePath);
                    workItem.setEdited(true);
                    workItem.setRetPath(savePath);
                    lis.add(workItem);

                    // One timestamp feeds both the title suffix (yyyy_MM_dd_HH_mm_ss) and the
                    // modify time, so the two agree.
                    long timeMills = TimeUtils.getNowMills();
                    WorksEntity worksEntity = new WorksEntity();
                    worksEntity.setTitle("老照片修复" + TimeUtils.millis2String(timeMills, new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss")));
                    worksEntity.setType(11);
                    worksEntity.setWorkList(lis);
                    worksEntity.setModifyTime(timeMills);
                    WorksDbHelper.add(worksEntity);
                    // Clears the shared DataManager editing fields and announces the saved work
                    // through EventBus before the entity is returned.
                    DataManager.getInstance().isModify = false;
                    DataManager.getInstance().worksEntity = null;
                    EventBus.getDefault().post(new MessageEvent(MessageEvent.EVENT_WORKS_SAVE_SUCCESS));

                    return worksEntity;
                } else {
                    FileUtils.delete(filePath);
                    FileUtils.delete(savePath);
                    return null;
                }
            }

            @Override
            public void onSuccess(WorksEntity result) {
                hideLoading();
                if (result != null) {
                    EventBus.getDefault().post(new MessageEvent(MessageEvent.EVENT_JUMP_WORKS_TAB));
                    Intent intent = new Intent(aty, OldPhotoResultActivity.class);
                    intent.putExtra("work_id", result.getId());
                    startActivity(intent);
                    finish();
                } else {
                    ToastUtil.showShortToast("保存失败！");
                }
            }

            @Override
            public void onFail(Throwable t) {
                super.onFail(t);
                FileUtils.delete(filePath);
                ToastUtil.showShortToast("保存失败！");
                hideLoading();
            }
        });
    }

}
