/*
 * Displays a finished old-photo repair as a before/after comparison and offers share and
 * save-to-album actions. initView reads the "work_id" extra and loads that WorksEntity from
 * WorksDbHelper into mWorksEntity. Every later step uses its first WorkItem, taking getPath as the
 * original and getRetPath as the repaired image. Saving copies the repaired file on an IO task,
 * asks the system to scan it, posts a works-tab event and closes the screen.
 */
package com.jalletia.textscanner.ui.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jalletia.textscanner.R;
import com.jalletia.textscanner.base.BaseActivity;
import com.jalletia.textscanner.databinding.ActivityOldPhotoResultBinding;
import com.jalletia.textscanner.entity.WorkItem;
import com.jalletia.textscanner.entity.WorksEntity;
import com.jalletia.textscanner.event.MessageEvent;
import com.jalletia.textscanner.helper.WorksDbHelper;
import com.jalletia.textscanner.utils.CountDownUtil;
import com.jalletia.textscanner.utils.FileUtil;
import com.jalletia.textscanner.utils.IntentUtil;
import com.jalletia.textscanner.utils.ThreadUtil;
import com.jalletia.textscanner.utils.ToastUtil;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

public class OldPhotoResultActivity extends BaseActivity<ActivityOldPhotoResultBinding> {

    /**
     * Loaded once in initView. Display, share and save all read its first work item, so they need
     * the query to have found an entry with a non-empty work list.
     */
    private WorksEntity mWorksEntity;

    @Override
    protected int loadView() {
        return R.layout.activity_old_photo_result;
    }

    @Override
    protected ActivityOldPhotoResultBinding getViewBinding() {
        return ActivityOldPhotoResultBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView(View view) {
        // A missing extra yields 0, which is passed to queryById unchanged.
        Long id = getIntent().getLongExtra("work_id", 0);
        mWorksEntity = WorksDbHelper.queryById(id);

        // Glide decodes the original here to learn its dimensions. The view is sized with the same
        // rule as the confirm screen: over 1.5 tall-to-wide is pinned to 480dp high, otherwise to
        // 330dp wide. At density 3, a 1000x2000 original gives a 720x1440 px view.
        Glide.with(aty).asBitmap().load(mWorksEntity.getWorkList().get(0).getPath()).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                int bmpWidth = resource.getWidth();
                int bmpHeight = resource.getHeight();

                ViewGroup.LayoutParams layoutParams = mViewBinding.newOldImageView.getLayoutParams();

                if (bmpHeight * 1f / (bmpWidth * 1f) > 1.5f) {
                    int w = SizeUtils.dp2px(480) * bmpWidth / bmpHeight;
                    int h = SizeUtils.dp2px(480);
                    layoutParams.width = w;
                    layoutParams.height = h;
                    mViewBinding.newOldImageView.setLayoutParams(layoutParams);
                } else {
                    int w = SizeUtils.dp2px(330);
                    int h = SizeUtils.dp2px(330) * bmpHeight / bmpWidth;
                    layoutParams.width = w;
                    layoutParams.height = h;
                    mViewBinding.newOldImageView.setLayoutParams(layoutParams);
                }
                // Both images are then decoded again with ImageUtils.getBitmap from the stored
                // paths and handed to the comparison view, original first and repaired second.
                mViewBinding.newOldImageView.setImageBitmap(
                        ImageUtils.getBitmap(mWorksEntity.getWorkList().get(0).getPath()),
                        ImageUtils.getBitmap(mWorksEntity.getWorkList().get(0).getRetPath()));
            }
        });
    }

    @Override
    public void initListener(View view) {
        mViewBinding.ivBack.setOnClickListener(this);
        mViewBinding.tvShare.setOnClickListener(this);
        mViewBinding.tvSave.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            finishActivity();
        } else if (id == R.id.tv_share) {
            if (CountDownUtil.isDoubleClick()) return;
            // Shares the repaired file, not the original.
            IntentUtil.shareFile(aty,mWorksEntity.getWorkList().get(0).getRetPath());
        } else if (id == R.id.tv_save) {
            if (CountDownUtil.isDoubleClick()) return;
            ThreadUtil.SimpleTask<String> simpleTask = new ThreadUtil.SimpleTask<String>() {
                @Override
                public String doInBackground() throws Throwable {
                    // The export goes into an old_photo folder under the album export location,
                    // named with the current millis so repeated saves get distinct names.
                    String dstPath = FileUtil.getExportAlbumImageFile("old_photo" + File.separator + "老照片修复_" + TimeUtils.getNowMills() + ".jpg");
                    // On a successful copy the media scanner is notified so the image shows up in
                    // the gallery. On failure the partial destination is deleted and the thrown
                    // exception routes to onFail instead of onSuccess.
                    if (FileUtils.copy(mWorksEntity.getWorkList().get(0).getRetPath(), dstPath)) {
                        FileUtils.notifySystemToScan(dstPath);
                    } else {
                        FileUtils.delete(dstPath);
                        throw new Exception("Copy to album failed");
                    }
                    return null;
                }

                @Override
                public void onSuccess(String result) {
                    hideLoading();
                    ToastUtil.showShortToast("导出到相册成功！");
                    EventBus.getDefault().post(new MessageEvent(MessageEvent.EVENT_JUMP_WORKS_TAB));
                    finish();
                }

                @Override
                public void onFail(Throwable t) {
                    super.onFail(t);
                    hideLoading();
                }
            };
            ThreadUtil.executeByIo(simpleTask);
        }

    }
}
