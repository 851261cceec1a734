/*
 * Shows the chosen images in a vertical list. On save, it stitches at most the first 20 of them
 * into one JPEG on an IO thread, then opens a share popup for the written file. The image paths
 * arrive as the "image_list" string-array extra and fill the adapter in initView. When stitching,
 * they are read back from the adapter. A loading indicator covers the background work and is
 * hidden on both success and failure. FileUtil.deleteTempFile() is called when the activity is
 * destroyed.
 */
package com.jalletia.textscanner.ui.activity;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.ImageUtils;
import com.lxj.xpopup.XPopup;
import com.jalletia.textscanner.R;
import com.jalletia.textscanner.adapter.LongImagePreviewAdapter;
import com.jalletia.textscanner.base.BaseActivity;
import com.jalletia.textscanner.databinding.ActivitySplicePreviewBinding;
import com.jalletia.textscanner.ui.popup.ShareFilePopup;
import com.jalletia.textscanner.utils.BitmapUtil;
import com.jalletia.textscanner.utils.CountDownUtil;
import com.jalletia.textscanner.utils.FileUtil;
import com.jalletia.textscanner.utils.ThreadUtil;
import com.jalletia.textscanner.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class SplicePreviewActivity extends BaseActivity<ActivitySplicePreviewBinding> {

    private LongImagePreviewAdapter mAdapter;
    /**
     * The initial empty list exists only until initView replaces it with the intent extra.
     */
    private List<String> list = new ArrayList<>();

    @Override
    protected ActivitySplicePreviewBinding getViewBinding() {
        return ActivitySplicePreviewBinding.inflate(getLayoutInflater());
    }

    @Override
    protected int loadView() {
        return R.layout.activity_splice_preview;
    }

    @Override
    public void initView(View downView) {
        list = getIntent().getStringArrayListExtra("image_list");
        // A vertical LinearLayoutManager stacks the images one under another, in the same order
        // the stitching uses.
        mViewBinding.rv.setLayoutManager(new LinearLayoutManager(aty));
        mAdapter = new LongImagePreviewAdapter(list);
        mViewBinding.rv.setAdapter(mAdapter);

    }

    @Override
    public void initListener(View downView) {
        mViewBinding.ivBack.setOnClickListener(this);
        mViewBinding.tvSave.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finishActivity();
                break;
            case R.id.tv_save:
                // A tap for which CountDownUtil.isDoubleClick() returns true is ignored, so no
                // second loading indicator or background job starts.
                if (CountDownUtil.isDoubleClick()) {
                    return;
                }
                // More than 20 images brings up a confirm dialog first. Only the positive button
                // proceeds, and the dialog cannot be dismissed by back or an outside touch. With
                // 20 or fewer images, stitching starts straight away.
                if (mAdapter.getData().size() > 20) {
                    new MaterialDialog.Builder(aty)
                            .title("提示")
                            .content("由于手机内存限制，暂只支持前20张图片进行拼接，是否继续？")
                            .cancelable(false)
                            .canceledOnTouchOutside(false)
                            .negativeText("取消")
                            .positiveText("继续")
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                    createLongImage();
                                }
                            })
                            .show();
                } else {
                    createLongImage();
                }
                break;
        }
    }

    private void createLongImage() {
        showLoading("正在生成长图…");
        ThreadUtil.executeByIo(new ThreadUtil.SimpleTask<String>() {
            @Override
            public String doInBackground() throws Throwable {
                // The first image sets the width for the whole strip. If it is not 1080 pixels
                // wide, it is scaled to 1080 while keeping its aspect ratio. For example, 720x1280
                // becomes 1080 by 1080*1280/720 = 1920. Multiplying before dividing keeps the
                // integer height from losing precision early.
                Bitmap bitmap = BitmapUtil.getBitmap(mAdapter.getData().get(0));
                if (bitmap.getWidth() != 1080) {
                    bitmap = BitmapUtil.resizeBitmap(bitmap, 1080, 1080 * bitmap.getHeight() / bitmap.getWidth(), true);
                }
                int size = mAdapter.getData().size();
                // This cap matches the dialog's 20-image limit, so items from index 20 onward are
                // never read, even after the user agreed to continue.
                if (size > 20) {
                    size = 20;
                }
                // The loop starts at 1 because index 0 is already the base. Each pass gives the
                // growing bitmap and the next image to BitmapUtil.newBitmap and keeps the result.
                // On an exception the loop stops, and the images joined so far are still saved.
                for (int i = 1; i < size; i++) {
                    try {
                        bitmap = BitmapUtil.newBitmap(bitmap, BitmapUtil.getBitmap(mAdapter.getData().get(i)));
                    } catch (Exception e) {
                        e.printStackTrace();
                        break;
                    }
                }
                String filePath = FileUtil.getExternalTempJpgImageFile();
                // Writes the result as JPEG to a new path from
                // FileUtil.getExternalTempJpgImageFile(). The final true asks ImageUtils to
                // recycle the bitmap after saving. The path is returned only when the save reports
                // success; otherwise the result is null.
                boolean save = ImageUtils.save(bitmap, filePath, Bitmap.CompressFormat.JPEG, true);
                if (save) {
                    return filePath;
                }
                return null;
            }

            @Override
            public void onSuccess(String result) {
                // A null or empty result only hides the loading indicator. No popup and no toast
                // appear in that case.
                hideLoading();
                if (!TextUtils.isEmpty(result)) {
                    // The popup receives the saved file path, and drag-to-dismiss is turned off.
                    new XPopup.Builder(aty)
                            .enableDrag(false)
                            .asCustom(new ShareFilePopup(aty, result, true))
                            .show();
                }
            }

            @Override
            public void onFail(Throwable t) {
                // A failure in the background work hides the loading indicator and shows a short
                // failure toast.
                super.onFail(t);
                hideLoading();
                ToastUtil.showShortToast("操作失败！");
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // FileUtil.deleteTempFile() runs after the base teardown each time this screen is
        // destroyed.
        FileUtil.deleteTempFile();
    }
}
