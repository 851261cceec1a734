/*
 * Shows the pages of one work as a vertical preview list, and on share joins the page images into
 * one tall JPEG on an IO thread, then offers that file through a share popup. The joined file's
 * path is kept in sharePath, so later shares reuse it without joining again. A sort event sent
 * back from SortActivity replaces the work, clears that path and reloads the list with the new
 * order.
 */
package com.jalletia.textscanner.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.ImageUtils;
import com.lxj.xpopup.XPopup;
import com.jalletia.textscanner.R;
import com.jalletia.textscanner.adapter.SplicePreviewAdapter;
import com.jalletia.textscanner.base.BaseActivity;
import com.jalletia.textscanner.databinding.ActivityWorkLongExportBinding;
import com.jalletia.textscanner.entity.WorksEntity;
import com.jalletia.textscanner.event.MessageEvent;
import com.jalletia.textscanner.ui.popup.ShareFilePopup;
import com.jalletia.textscanner.utils.BitmapUtil;
import com.jalletia.textscanner.utils.CountDownUtil;
import com.jalletia.textscanner.utils.FileUtil;
import com.jalletia.textscanner.utils.ThreadUtil;
import com.jalletia.textscanner.utils.ToastUtil;

public class WorkLongExportActivity extends BaseActivity<ActivityWorkLongExportBinding> {

    private SplicePreviewAdapter mAdapter;
    private WorksEntity mWorksEntity;
    /**
     * Path of the last joined JPEG. While it does not point to an image file, the next share tap
     * joins the pages again.
     */
    private String sharePath;

    @Override
    protected ActivityWorkLongExportBinding getViewBinding() {
        return ActivityWorkLongExportBinding.inflate(getLayoutInflater());
    }

    @Override
    protected int loadView() {
        return R.layout.activity_work_long_export;
    }

    @Override
    public void initView(View view) {
        // The caller must put a WorksEntity under "work_info"; without it the next line throws on
        // a null entity.
        mWorksEntity = getIntent().getParcelableExtra("work_info");
        mViewBinding.tvTitle.setText(mWorksEntity.getTitle());
        mViewBinding.rvPdf.setLayoutManager(new LinearLayoutManager(aty));
        mAdapter = new SplicePreviewAdapter(mWorksEntity.getWorkList());
        mViewBinding.rvPdf.setAdapter(mAdapter);
    }

    @Override
    public void initListener(View view) {
        mViewBinding.ivBack.setOnClickListener(this);
        mViewBinding.llSort.setOnClickListener(this);
        mViewBinding.btnShare.setOnClickListener(this);
    }

    @Override
    public void eventUpdate(Object obj) {
        super.eventUpdate(obj);
        if (obj instanceof MessageEvent) {
            MessageEvent event = (MessageEvent) obj;
            if (event.getEventId() == MessageEvent.EVENT_SORT) {
                // The cached image has the old page order, so it is dropped to force a new join on
                // the next share.
                sharePath = "";
                mWorksEntity = (WorksEntity) event.getObj();
                mAdapter.setNewInstance(mWorksEntity.getWorkList());
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finishActivity();
                break;
            case R.id.ll_sort:
                if (CountDownUtil.isDoubleClick()) {
                    return;
                }
                Intent it = new Intent(aty, SortActivity.class);
                it.putExtra("work_info", mWorksEntity);
                startActivity(it);
                break;
            case R.id.btn_share:
                if (CountDownUtil.isDoubleClick()) {
                    return;
                }
                // Until a join has produced an image at sharePath, share builds one and shows the
                // popup from onSuccess; after that the cached file is shown directly.
                if (!ImageUtils.isImage(sharePath)) {
                    splice();
                } else {
                    new XPopup.Builder(aty)
                            .enableDrag(false)
                            .asCustom(new ShareFilePopup(aty, sharePath, true))
                            .show();
                }
                break;
            default:
        }
    }

    private void splice() {
        showLoading();
        ThreadUtil.executeByIo(new ThreadUtil.SimpleTask<String>() {
            @Override
            public String doInBackground() throws Throwable {
                // Scale the first image to a width of 1080px, then append at most 20 images below it
                Bitmap finalBitmap = BitmapUtil.getBitmap(mAdapter.getData().get(0).isEdited() ? mAdapter.getData().get(0).getRetPath() : mAdapter.getData().get(0).getPath());
                // Keeps the aspect ratio; for example 720x1280 becomes 1080 x (1080*1280/720) =
                // 1080x1920. Multiplying before dividing keeps integer precision.
                if (finalBitmap.getWidth() != 1080) {
                    finalBitmap = BitmapUtil.resizeBitmap(finalBitmap, 1080, (1080 * finalBitmap.getHeight()) / finalBitmap.getWidth(), true);
                }
                // Index 0 is already the base bitmap, so the loop starts at 1; with 25 pages only
                // pages 0 to 19 are joined. At least one page is needed, because get(0) throws on
                // an empty list.
                int size = mAdapter.getData().size();
                if (size > 20) {
                    size = 20;
                }
                for (int i = 1; i < size; i++) {
                    try {
                        // Each page uses its edited result file when isEdited() is set, and the
                        // original path otherwise.
                        finalBitmap = BitmapUtil.newBitmap(finalBitmap, BitmapUtil.getBitmap(mAdapter.getData().get(i).isEdited() ? mAdapter.getData().get(i).getRetPath() : mAdapter.getData().get(i).getPath()));
                    } catch (Exception e) {
                        e.printStackTrace();
                        // If one page cannot be read or joined, the loop stops and the pages
                        // joined so far are still saved.
                        break;
                    }
                }
                String fileUrl = FileUtil.getExternalTempJpgImageFile();
                // The last argument asks ImageUtils to recycle finalBitmap once it has been
                // written.
                ImageUtils.save(finalBitmap, fileUrl, Bitmap.CompressFormat.JPEG, true);
                return fileUrl;
            }

            @Override
            public void onSuccess(String result) {
                // Caches the file so that the next share tap skips the join.
                sharePath = result;
                hideLoading();
                new XPopup.Builder(aty)
                        .enableDrag(false)
                        .asCustom(new ShareFilePopup(aty, sharePath, true))
                        .show();
            }

            @Override
            public void onFail(Throwable t) {
                super.onFail(t);
                hideLoading();
                ToastUtil.showShortToast("操作失败！");
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears FileUtil's temporary files when this screen is destroyed.
        FileUtil.deleteTempFile();
    }

}
