/*
 * Lets the user review a horizontally paged list of WorkItem images, adjust each crop
 * quadrilateral, rotate pages, and switch between detected and full-image crops, then crops every
 * page in the background and passes the list on. The intent's picture list backs a
 * MultiCropAdapter, and its view holder map, looked up by position, gives access to each page's
 * MyCropImageView. A snap-helper scroll listener keeps mCurrentPosition, the title and the llXifu
 * toggle in step with the settled page. Rotation stores a rotated JPEG as the item's retPath along
 * with its angle; next() crops from that copy and then replaces retPath with the cropped output.
 * Completion either posts an EventBus update and finishes (edit mode) or opens Image2PDFActivity.
 */
package com.jalletia.textscanner.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Parcelable;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.signature.ObjectKey;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalletia.textscanner.R;
import com.jalletia.textscanner.adapter.MultiCropAdapter;
import com.jalletia.textscanner.base.BaseActivity;
import com.jalletia.textscanner.base.Constants;
import com.jalletia.textscanner.databinding.ActivityCommonMultiCropBinding;
import com.jalletia.textscanner.entity.WorkItem;
import com.jalletia.textscanner.event.MessageEvent;
import com.jalletia.textscanner.utils.BitmapUtil;
import com.jalletia.textscanner.utils.CountDownUtil;
import com.jalletia.textscanner.utils.FileUtil;
import com.jalletia.textscanner.utils.ThreadUtil;
import com.jalletia.textscanner.widget.MyCropImageView;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.internal.CancelAdapt;
import me.pqpo.smartcropperlib.SmartCropper;

import org.greenrobot.eventbus.EventBus;

public class CommonMultiCropActivity extends BaseActivity<ActivityCommonMultiCropBinding> implements CancelAdapt {

    /**
     * Crop type from the "type" extra, default 0; only Constants.CROP_TYPE.IMAGE_TO_PDF leads
     * anywhere from the next button and from next()'s onSuccess.
     */
    private int type;
    /**
     * From the "is_edit" extra; when true the next button first asks for confirmation, and the
     * results go back through EventBus instead of starting Image2PDFActivity.
     */
    private boolean isEdit;
    private MultiCropAdapter mAdapter;
    private List<WorkItem> workList;
    /**
     * Index of the page the snap helper last settled on; fullImage and rotateImg act on it, and
     * only the scroll listener changes it.
     */
    private int mCurrentPosition = 0;
    private PagerSnapHelper snapHelper;
    private boolean isRotated;
    private boolean isLoading;

    @Override
    protected ActivityCommonMultiCropBinding getViewBinding() {
        return ActivityCommonMultiCropBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView(View rootView) {
        type = getIntent().getIntExtra("type", 0);
        isEdit = getIntent().getBooleanExtra("is_edit", false);
        workList = getIntent().getParcelableArrayListExtra("picture_list");
        // Start in the selected state with the full_screen label, the same state the scroll
        // listener shows for items whose isAutoCrop is true.
        mViewBinding.llXifu.setSelected(true);
        mViewBinding.tvXifu.setText(getString(R.string.full_screen));
        initRecyclerView();
    }

    private void initRecyclerView() {
        LinearLayoutManager lm = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        mViewBinding.recyclerView.setLayoutManager(lm);
        // A cache as large as the list lets RecyclerView keep that many detached item views
        // without rebinding them, so crop points edited on pages scrolled away stay in their
        // views.
        mViewBinding.recyclerView.setItemViewCacheSize(workList.size());
        mAdapter = new MultiCropAdapter(workList);
        mViewBinding.recyclerView.setAdapter(mAdapter);
        mViewBinding.recyclerView.scrollToPosition(mCurrentPosition);
        snapHelper = new PagerSnapHelper();
        // PagerSnapHelper settles on one page at a time, which lets findSnapView in the listener
        // return the single centred page.
        snapHelper.attachToRecyclerView(mViewBinding.recyclerView);
        mViewBinding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                View snapView = snapHelper.findSnapView(lm);
                if (snapView == null) {
                    return;
                }
                int position = lm.getPosition(snapView);
                if (mCurrentPosition == position) {
                    return;
                }
                mCurrentPosition = position;
                mViewBinding.tvTitle.setText(getString(R.string.preview_current_number_photos, mCurrentPosition + 1, mAdapter.getData().size()));
                // The toggle mirrors the item's isAutoCrop flag, which fullImage and rotateImg
                // set.
                if (mAdapter.getItem(mCurrentPosition).isAutoCrop()) {
                    mViewBinding.llXifu.setSelected(true);
                    mViewBinding.tvXifu.setText(getString(R.string.full_screen));
                } else {
                    mViewBinding.llXifu.setSelected(false);
                    mViewBinding.tvXifu.setText(getString(R.string.xifu));
                }
            }
        });
        mViewBinding.tvTitle.setText(getString(R.string.preview_current_number_photos, mCurrentPosition + 1, mAdapter.getData().size()));
    }

    @Override
    public void initListener(View rootView) {
        mViewBinding.ivBack.setOnClickListener(this);
        mViewBinding.llXifu.setOnClickListener(this);
        mViewBinding.llRotateLeft.setOnClickListener(this);
        mViewBinding.llRotateRight.setOnClickListener(this);
        mViewBinding.btnNext.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Every action except back first asks CountDownUtil.isDoubleClick and ignores the click
        // when it returns true; the rotate buttons pass 1000, the others use the no-argument form.
        switch (v.getId()) {
            case R.id.iv_back:
                finishActivity();
                break;
            case R.id.ll_xifu:
                if (CountDownUtil.isDoubleClick()) {
                    return;
                }
                fullImage();
                break;
            case R.id.ll_rotate_left:
                if (CountDownUtil.isDoubleClick(1000)) {
                    return;
                }
                // The sign sets the direction: -90 here and 90 for the right button are added to
                // the item's stored angle in rotateImg.
                rotateImg(-90);
                break;
            case R.id.ll_rotate_right:
                if (CountDownUtil.isDoubleClick(1000)) {
                    return;
                }
                rotateImg(90);
                break;
            case R.id.btn_next:
                if (CountDownUtil.isDoubleClick()) {
                    return;
                }
                // Only the image-to-PDF type continues from this screen. Other types do nothing
                // here.
                if (type == Constants.CROP_TYPE.IMAGE_TO_PDF) {
                    if (isEdit) {
                        // In edit mode next() runs only from the dialog's positive button; the
                        // negative button closes the dialog without cropping.
                        new MaterialDialog.Builder(this)
                                .title("温馨提示")
                                .content("已添加的签名、滤镜、标注将会被重置，是否继续？")
                                .negativeText("放弃修改")
                                .positiveText("确定")
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(MaterialDialog dialog, DialogAction which) {
                                        next();
                                    }
                                })
                                .show();
                    } else {
                        next();
                    }
                }
                break;
            default:
                break;
        }
    }


    /**
     * Returns before showing the progress dialog when the list is empty. Otherwise each item is
     * handled in order on an IO thread, and the progress dialog is dismissed in onSuccess or
     * onFail.
     */
    private void next() {
        if (mAdapter.getData().isEmpty()) {
            return;
        }
        showMateriaProgressDialog("正在裁剪…");
        ThreadUtil.executeByIo(new ThreadUtil.SimpleTask<Void>() {
            @Override
            public Void doInBackground() throws Throwable {
                // The edited output is read only while the item has a non-zero angle and is edited.
                // In every other case the original path is cropped.
                for (int i = 0; i < mAdapter.getData().size(); i++) {
                    String path;
                    if (mAdapter.getItem(i).getAngle() != 0) {
                        if (mAdapter.getItem(i).isEdited()) {
                            path = mAdapter.getItem(i).getRetPath();
                        } else {
                            path = mAdapter.getItem(i).getPath();
                        }
                    } else {
                        path = mAdapter.getItem(i).getPath();
                    }
                    // A bound view holder means the user's on-screen crop points are used; with no
                    // holder the points are detected afresh with SmartCropper.scan on the loaded
                    // bitmap.
                    BaseViewHolder holder = mAdapter.getViewHolderMap().get(i);
                    if (holder != null) {
                        MyCropImageView cropImageView = holder.getView(R.id.iv_crop);
                        Point[] cropPoints = cropImageView.getCropPoints();
                        if (checkPoints(cropPoints)) {
                            // When canCrop rejects the view, the item is left as it was and only
                            // the progress advances.
                            if (canCrop(cropImageView)) {
                                Bitmap cropBitmap = Glide.with(aty).asBitmap().load(path).submit().get();
                                int srcWidth = cropBitmap.getWidth();
                                int srcHeight = cropBitmap.getHeight();
                                // The crop points are in the coordinates of the bitmap shown in
                                // the crop view, which can differ in size from the bitmap Glide
                                // loads here. The points are therefore scaled by the smaller of
                                // the two ratios. Example: shown 1000x750 and loaded 2000x1600
                                // give ratioX 2.0 and ratioY about 2.13, so ratio is 2.0 and point
                                // (300,200) becomes (600,400).
                                float ratioX = srcWidth * 1.0f / cropImageView.getBitmap().getWidth();
                                float ratioY = srcHeight * 1.0f / cropImageView.getBitmap().getHeight();
                                float ratio = ratioX < ratioY ? ratioX : ratioY;
                                for (int j = 0, length = cropPoints.length; j < length; j++) {
                                    Point p = cropPoints[j];
                                    cropPoints[j].set((int) (p.x * ratio), (int) (p.y * ratio));
                                }
                                String tempJpgImageFile = FileUtil.getTempJpgImageFile();
                                // The trailing true asks ImageUtils to recycle the cropped bitmap
                                // once it is written to the new temp JPEG.
                                ImageUtils.save(SmartCropper.crop(cropBitmap, cropPoints), tempJpgImageFile,
                                        Bitmap.CompressFormat.JPEG, true);
                                // The previous retPath, such as a rotated copy or an earlier crop,
                                // is deleted before the item is pointed at the new cropped file
                                // and marked edited.
                                FileUtils.delete(mAdapter.getItem(i).getRetPath());
                                mAdapter.getItem(i).setEdited(true);
                                mAdapter.getItem(i).setRetPath(tempJpgImageFile);
                                recycleBitmap(cropBitmap);
                            }
                        } else {
                            Bitmap cropBitmap = Glide.with(aty).asBitmap().load(path).submit().get();
                            Point[] detectCropPoints = SmartCropper.scan(cropBitmap, null);
                            // Detected points are used only when canRightCrop accepts them for
                            // this bitmap; otherwise the item keeps its previous paths.
                            if (canRightCrop(cropBitmap, detectCropPoints)) {
                                String tempJpgImageFile = FileUtil.getTempJpgImageFile();
                                ImageUtils.save(SmartCropper.crop(cropBitmap, detectCropPoints), tempJpgImageFile,
                                        Bitmap.CompressFormat.JPEG, true);
                                FileUtils.delete(mAdapter.getItem(i).getRetPath());
                                mAdapter.getItem(i).setEdited(true);
                                mAdapter.getItem(i).setRetPath(tempJpgImageFile);
                                recycleBitmap(cropBitmap);
                            }
                        }
                    } else {
                        Bitmap cropBitmap = Glide.with(aty).asBitmap().load(path).submit().get();
                        Point[] detectCropPoints = SmartCropper.scan(cropBitmap, null);
                        if (canRightCrop(cropBitmap, detectCropPoints)) {
                            String tempJpgImageFile = FileUtil.getTempJpgImageFile();
                            ImageUtils.save(SmartCropper.crop(cropBitmap, detectCropPoints), tempJpgImageFile,
                                    Bitmap.CompressFormat.JPEG, true);
                            FileUtils.delete(mAdapter.getItem(i).getRetPath());
                            mAdapter.getItem(i).setEdited(true);
                            mAdapter.getItem(i).setRetPath(tempJpgImageFile);
                            recycleBitmap(cropBitmap);
                        }
                    }
                    // The percentage of items finished, truncated. Example: with 3 items, after i
                    // = 1 it is (2 / 3.0) * 100 = 66.67, so 66. It is posted to the UI thread
                    // because this loop runs on an IO thread.
                    int mProgress = (int) (((i + 1) / (mAdapter.getData().size() * 1.0f)) * 100);
                    ThreadUtil.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            setMateriaProgress(mProgress);
                        }
                    });
                }
                return null;
            }

            @Override
            public void onSuccess(Void result) {
                // The same list object, now carrying the cropped retPaths, goes either into the
                // event or into the "image_list" extra. The extra's cast requires the adapter's
                // data to be an ArrayList.
                if (type == Constants.CROP_TYPE.IMAGE_TO_PDF) {
                    if (isEdit) {
                        MessageEvent event = new MessageEvent(MessageEvent.EVENT_UPDATE_PDF_EDIT);
                        event.setObj(mAdapter.getData());
                        EventBus.getDefault().post(event);
                        dismissMateriaProgress();
                        finishActivity();
                    } else {
                        Intent intent = new Intent(aty, Image2PDFActivity.class);
                        intent.putParcelableArrayListExtra("image_list", (ArrayList<? extends Parcelable>) mAdapter.getData());
                        startActivity(intent);
                        dismissMateriaProgress();
                        finishActivity();
                    }
                }
            }

            @Override
            public void onFail(Throwable t) {
                // Only the progress dialog is closed; items processed before the failure keep
                // their new retPath and edited flag.
                super.onFail(t);
                dismissMateriaProgress();
            }
        });

    }


    /**
     * Toggles the current page's crop. When selected, it switches to the full image and clears
     * isAutoCrop. Otherwise it runs SmartCropper.scan off the UI thread and applies the detected
     * points.
     */
    private void fullImage() {
        if (mAdapter.getData().isEmpty()) {
            return;
        }
        BaseViewHolder holder = mAdapter.getViewHolderMap().get(mCurrentPosition);
        MyCropImageView cropImageView = holder.getView(R.id.iv_crop);
        if (mViewBinding.llXifu.isSelected()) {
            cropImageView.setFullImgCrop();
            mAdapter.getItem(mCurrentPosition).setAutoCrop(false);
            mViewBinding.llXifu.setSelected(false);
            mViewBinding.tvXifu.setText(getString(R.string.xifu));
        } else {
            // Captured so the callbacks update the item that started the scan, even if
            // mCurrentPosition changes before it finishes.
            final int position = mCurrentPosition;
            ThreadUtil.executeByIo(new ThreadUtil.SimpleTask<Point[]>() {
                @Override
                public Point[] doInBackground() throws Throwable {
                    // With no bitmap in the view the task returns null, and onSuccess passes that
                    // null straight to setCropPoints.
                    if (cropImageView.getBitmap() != null) {
                        return SmartCropper.scan(cropImageView.getBitmap(), null);
                    } else {
                        return null;
                    }
                }

                @Override
                public void onSuccess(Point[] result) {
                    cropImageView.setCropPoints(result);
                    mAdapter.getItem(position).setAutoCrop(true);
                    mViewBinding.llXifu.setSelected(true);
                    mViewBinding.tvXifu.setText(getString(R.string.full_screen));
                }

                @Override
                public void onFail(Throwable t) {
                    super.onFail(t);
                    // A failed scan falls back to the full-image crop and the unselected toggle,
                    // matching the selected-branch outcome.
                    cropImageView.setFullImgCrop();
                    mAdapter.getItem(position).setAutoCrop(false);
                    mViewBinding.llXifu.setSelected(false);
                    mViewBinding.tvXifu.setText(getString(R.string.xifu));
                }
            });
        }
    }


    /**
     * Rotates the current page by the given number of degrees. The image is hidden behind its
     * progress bar while a rotated JPEG is written off the UI thread. The result is then reloaded
     * with Glide and scanned for new crop points.
     */
    private void rotateImg(final int orientation) {
        if (mAdapter.getData().isEmpty()) {
            return;
        }
        isLoading = true;
        final int position = mCurrentPosition;
        BaseViewHolder holder = mAdapter.getViewHolderMap().get(position);
        MyCropImageView cropImageView = holder.getView(R.id.iv_crop);
        ProgressBar progressBar = holder.getView(R.id.progressBar);
        progressBar.setVisibility(View.VISIBLE);
        cropImageView.setVisibility(View.INVISIBLE);
        ThreadUtil.executeByIo(new ThreadUtil.SimpleTask<Void>() {
            @Override
            public Void doInBackground() throws Throwable {
                // The old rotated copy is noted only when the item already had a non-zero angle,
                // and it is deleted only after the new state is stored.
                String oldRetPath = mAdapter.getItem(position).getAngle() != 0 ? mAdapter.getItem(position).getRetPath() : null;
                int angle = mAdapter.getItem(position).getAngle() + orientation;
                // Angles accumulate and reset to 0 at plus or minus 360. Example: 270 + 90 = 360
                // becomes 0, so retPath is cleared and the original shows. 0 - 90 stays -90 rather
                // than becoming 270.
                if (angle >= 360 || angle <= -360) {
                    angle = 0;
                }
                mAdapter.getItem(position).setAngle(angle);
                if (mAdapter.getItem(position).getAngle() != 0) {
                    String tempJpgImageFile = FileUtil.getTempJpgImageFile();
                    // Each rotated copy is made from the original path at the cumulative angle,
                    // not from the previous copy.
                    ImageUtils.save(BitmapUtil.rotateBitmap(BitmapUtil.getBitmap(mAdapter.getItem(position).getPath()),
                                    mAdapter.getItem(position).getAngle(), true), tempJpgImageFile,
                            Bitmap.CompressFormat.JPEG, true);
                    mAdapter.getItem(position).setEdited(true);
                    mAdapter.getItem(position).setRetPath(tempJpgImageFile);
                    FileUtils.delete(oldRetPath);
                    isRotated = true;
                } else {
                    mAdapter.getItem(position).setEdited(false);
                    mAdapter.getItem(position).setRetPath("");
                    FileUtils.delete(oldRetPath);
                    isRotated = false;
                }
                return null;
            }

            @Override
            public void onFail(Throwable t) {
                super.onFail(t);
                // On failure the progress bar is hidden and the crop view shown again, with the
                // image it already had.
                progressBar.setVisibility(View.GONE);
                cropImageView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(Void result) {
                String path = "";
                // Uses the same path rule as next(): the rotated copy only when the angle is
                // non-zero and the item is edited.
                if (mAdapter.getItem(position).getAngle() != 0) {
                    if (mAdapter.getItem(position).isEdited()) {
                        path = mAdapter.getItem(position).getRetPath();
                    } else {
                        path = mAdapter.getItem(position).getPath();
                    }
                } else {
                    path = mAdapter.getItem(position).getPath();
                }
                Glide.with(aty).
                        asBitmap().
                        load(path).
                        listener(new RequestListener<Bitmap>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                                // Returning false leaves failure handling to Glide; the scan below
                                // never runs for a failed load.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                // The loaded bitmap is scanned off the UI thread, and the
                                // callbacks then set that bitmap and its points on the view.
                                // Returning false also lets Glide deliver the resource into the
                                // target.
                                ThreadUtil.executeByIo(new ThreadUtil.SimpleTask<Point[]>() {
                                    @Override
                                    public Point[] doInBackground() throws Throwable {
                                        return SmartCropper.scan(resource, null);
                                    }

                                    @Override
                                    public void onSuccess(Point[] result) {
                                        progressBar.setVisibility(View.GONE);
                                        cropImageView.setVisibility(View.VISIBLE);
                                        cropImageView.setImageBitmap(resource);
                                        cropImageView.setCropPoints(result);
                                        mAdapter.getItem(position).setAutoCrop(true);
                                        mViewBinding.llXifu.setSelected(true);
                                        mViewBinding.tvXifu.setText(getString(R.string.full_screen));
                                        isLoading = false;
                                    }

                                    @Override
                                    public void onFail(Throwable t) {
                                        super.onFail(t);
                                        progressBar.setVisibility(View.GONE);
                                        cropImageView.setVisibility(View.VISIBLE);
                                        cropImageView.setImageBitmap(resource);
                                        // If detection fails the rotated image still shows, with a
                                        // full-image crop and isAutoCrop cleared.
                                        cropImageView.setFullImgCrop();
                                        mAdapter.getItem(position).setAutoCrop(false);
                                        mViewBinding.llXifu.setSelected(false);
                                        mViewBinding.tvXifu.setText(getString(R.string.xifu));
                                        isLoading = false;
                                    }
                                });
                                return false;
                            }
                        })
                        .signature(new ObjectKey(FileUtils.getFileLastModified(path)))
                        .into(cropImageView);

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the detector that SmartCropper.scan uses, once the activity is torn down.
        SmartCropper.releaseImageDetector();
    }

    @Override
    protected int loadView() {
        return R.layout.activity_common_multi_crop;
    }
}
