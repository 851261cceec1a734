/*
 * Shows the photos passed in under "picture_list" one per ViewPager page, each in a crop view, and
 * lets the user rotate a photo or switch between a detected outline and the full image. Next then
 * writes the results on an IO thread and updates each WorkItem in place. The activity then posts
 * the same list in an EventBus event and finishes. workList and mCurrentPosition are shared by the
 * page listener, the buttons and the background tasks. Page j of the adapter is always read
 * alongside workList entry j.
 */
package com.jalletia.textscanner.ui.activity;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.jalletia.textscanner.R;
import com.jalletia.textscanner.adapter.CardCropAdapter;
import com.jalletia.textscanner.base.BaseActivity;
import com.jalletia.textscanner.databinding.ActivityCardCropBinding;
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

/**
 * @desription 卡片裁剪界面
 */
public class CardCropActivity extends BaseActivity<ActivityCardCropBinding> implements CancelAdapt {
    /**
     * Supplies one MyCropImageView per page through getItemView(index), and that index must match
     * the index in workList.
     */
    private CardCropAdapter mAdapter;
    /**
     * The same list object is handed to the adapter, edited by the rotate, toggle and next steps,
     * and posted back in the success event.
     */
    private List<WorkItem> workList;

    /**
     * Updated only by onPageSelected, and read when the rotate and outline-toggle buttons act on
     * the visible page.
     */
    private int mCurrentPosition = 0;//当前选中照片位置

    @Override
    protected ActivityCardCropBinding getViewBinding() {
        return ActivityCardCropBinding.inflate(getLayoutInflater());
    }

    /**
     * 初始化UI
     */
    @Override
    public void initView(View view) {
        // The extra is dereferenced on the next line for its size, so the list must be present in
        // the intent.
        workList = getIntent().getParcelableArrayListExtra("picture_list");
        // Position is shown one-based, so the first of three photos reads as 1 and 3.
        mViewBinding.tvTitle.setText(getString(R.string.preview_current_number_photos, mCurrentPosition + 1, workList.size()));
        mAdapter = new CardCropAdapter(aty, workList);
        mViewBinding.viewPager.setAdapter(mAdapter);
        mViewBinding.viewPager.setCurrentItem(mCurrentPosition, false);
    }

    @Override
    public void initListener(View view) {
        mViewBinding.ivBack.setOnClickListener(this);
        mViewBinding.llRotate.setOnClickListener(this);
        mViewBinding.llXifu.setOnClickListener(this);
        mViewBinding.btnNext.setOnClickListener(this);
        // 监听ViewPager的切换
        mViewBinding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Each page keeps its own autoCrop flag, so the toggle's selected state and label
                // are reset from that flag on every page change.
                mCurrentPosition = position;
                mViewBinding.tvTitle.setText(getString(R.string.preview_current_number_photos, position + 1, workList.size()));
                if (workList.get(mCurrentPosition).isAutoCrop()) {
                    mViewBinding.tvXifu.setSelected(true);
                    mViewBinding.tvXifu.setText(getString(R.string.full_screen));
                } else {
                    mViewBinding.tvXifu.setSelected(false);
                    mViewBinding.tvXifu.setText(getString(R.string.xifu));
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finishActivity();
                break;
            case R.id.btn_next:
                // The same double-click guard protects next, rotate and toggle, so a fast second
                // tap cannot start a second background task.
                if (CountDownUtil.isDoubleClick()) {
                    return;
                }
                next();
                break;
            case R.id.ll_rotate:
                if (CountDownUtil.isDoubleClick()) {
                    return;
                }
                rotateImg(90);
                break;

            case R.id.ll_xifu:
                if (CountDownUtil.isDoubleClick()) {
                    return;
                }
                fullImage();
                break;
        }
    }

    private void next() {
        if (mAdapter.getData().isEmpty()) {
            return;
        }
        showLoading();
        ThreadUtil.executeByIo(new ThreadUtil.SimpleTask<Void>() {
            @Override
            public Void doInBackground() throws Throwable {
                // The loop bound comes from the adapter's data but entries are read from workList,
                // which holds because both were built from the same list.
                for (int j = 0; j < mAdapter.getData().size(); j++) {
                    MyCropImageView crop = mAdapter.getItemView(j);
                    // A positive angle means the view's bitmap is already rotated. That bitmap is
                    // saved to a new temp JPEG that replaces the original file, and it is not
                    // recycled because it is still needed for cropping below.
                    if (workList.get(j).getAngle() > 0) {
                        FileUtils.delete(workList.get(j).getPath());
                        String requestPath = FileUtil.getTempJpgImageFile();
                        ImageUtils.save(crop.getBitmap(), requestPath, Bitmap.CompressFormat.JPEG, false);
                        workList.get(j).setPath(requestPath);
                    }

                    // Crop state is cleared first, so an item that canCrop rejects leaves
                    // unedited, with no result path.
                    workList.get(j).setCropPoints(null);
                    workList.get(j).setEdited(false);
                    workList.get(j).setRetPath(null);

                    if (canCrop(crop)) {
                        String requestPath = FileUtil.getTempJpgImageFile();
                        List<WorkItem.Points> points = new ArrayList<>();
                        // The view's Point array is copied into WorkItem.Points so the chosen
                        // corners are kept on the item.
                        for (int i = 0; i < crop.getCropPoints().length; i++) {
                            Point p = crop.getCropPoints()[i];
                            points.add(new WorkItem.Points(p.x, p.y));
                        }
                        workList.get(j).setCropPoints(points);
                        workList.get(j).setEdited(true);
                        workList.get(j).setRetPath(requestPath);
                        Bitmap bitmap = crop.crop();
                        // The cropped bitmap is a separate copy, so it can be recycled after
                        // saving.
                        ImageUtils.save(bitmap, requestPath, Bitmap.CompressFormat.JPEG, true);
                    }
                }
                return null;
            }

            @Override
            public void onSuccess(Void result) {
                hideLoading();
                // Receivers get the edited workList, with updated paths, crop points and edited
                // flags.
                MessageEvent me = new MessageEvent(MessageEvent.EVENT_CARD_CROP_SUCCESS);
                me.setObj(workList);
                EventBus.getDefault().post(me);
                finish();
            }

            @Override
            public void onFail(Throwable t) {
                super.onFail(t);
                hideLoading();
            }
        });
    }

    private void fullImage() {
        if (mAdapter.getData().isEmpty()) {
            return;
        }
        MyCropImageView mSourceImage = mAdapter.getItemView(mCurrentPosition);
        // A selected toggle means the detected outline is active, so this tap switches the page
        // back to a full-image crop.
        if (mViewBinding.tvXifu.isSelected()) {
            mSourceImage.setFullImgCrop();
            workList.get(mCurrentPosition).setAutoCrop(false);
            mViewBinding.tvXifu.setSelected(false);
            mViewBinding.tvXifu.setText(getString(R.string.xifu));
        } else {
            // SmartCropper scans the current bitmap for an outline, and the points it finds become
            // the view's crop points.
            mSourceImage.setCropPoints(SmartCropper.scan(mSourceImage.getBitmap(), null));
            workList.get(mCurrentPosition).setAutoCrop(true);
            mViewBinding.tvXifu.setSelected(true);
            mViewBinding.tvXifu.setText(getString(R.string.full_screen));
        }
    }

    private void rotateImg(int orientation) {
        if (mAdapter.getData().isEmpty()) {
            return;
        }
        showLoading();
        // The position and view are captured before the task starts, so changing pages during
        // rotation still updates the page that was rotated.
        final int position = mCurrentPosition;
        final MyCropImageView cropImageView = mAdapter.getItemView(position);
        ThreadUtil.executeByIo(new ThreadUtil.SimpleTask<Bitmap>() {
            @Override
            public Bitmap doInBackground() throws Throwable {
                // The angle builds up in 90-degree steps and wraps to zero: 270 plus 90 gives 360,
                // which is stored as 0.
                int angle = workList.get(position).getAngle() + orientation;
                if (angle >= 360) {
                    angle = 0;
                }

                workList.get(position).setAngle(angle);
                // Only the step is applied, not the total angle, because the view's bitmap already
                // carries the earlier rotations.
                return BitmapUtil.rotateBitmap(cropImageView.getBitmap(), orientation, false);
            }

            @Override
            public void onSuccess(Bitmap result) {
                hideLoading();
                if (null != result) {
                    // The crop view is given the rotated bitmap only when the rotation returned
                    // one.
                    cropImageView.setImageToCrop(result);
                }
            }

            @Override
            public void onFail(Throwable t) {
                super.onFail(t);
                hideLoading();
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the edge detector used by SmartCropper.scan once the screen is gone.
        SmartCropper.releaseImageDetector();
    }

    @Override
    protected int loadView() {
        return R.layout.activity_card_crop;
    }
}
