/*
 * Shows the captured pictures as a horizontally paging list, each page with an adjustable
 * four-corner crop, and turns them into cropped images before handing off to the next screen. The
 * user can step between pages, rotate the current page, switch between a detected outline and the
 * whole image, or retake the photos. The action button runs next(), which crops every picture on
 * an IO thread, writes the results to temp JPEGs and points each WorkItem at its new file. It then
 * routes on DataManager.scanType to saveData, the face-and-segmentation chain, or a follow-up
 * activity. mCurrentPosition decides which adapter view holder rotateImg and fullImage act on,
 * isLoading blocks the action button while a rotation runs, and crop progress returns to the UI
 * thread as an EventBus event handled in eventUpdate.
 */
package com.jalletia.textscanner.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.PathUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.signature.ObjectKey;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.toast.Toaster;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.jalletia.textscanner.R;
import com.jalletia.textscanner.adapter.MultiCropAdapter;
import com.jalletia.textscanner.base.BaseActivity;
import com.jalletia.textscanner.databinding.ActivityMultiCropBinding;
import com.jalletia.textscanner.entity.WorkItem;
import com.jalletia.textscanner.entity.WorksEntity;
import com.jalletia.textscanner.event.MessageEvent;
import com.jalletia.textscanner.helper.HmsHelper;
import com.jalletia.textscanner.helper.WorksDbHelper;
import com.jalletia.textscanner.manager.DataManager;
import com.jalletia.textscanner.ui.popup.VipRechargePopup;
import com.jalletia.textscanner.utils.BitmapUtil;
import com.jalletia.textscanner.utils.CountDownUtil;
import com.jalletia.textscanner.utils.DataUtil;
import com.jalletia.textscanner.utils.FileUtil;
import com.jalletia.textscanner.utils.LogUtils;
import com.jalletia.textscanner.utils.SpUtil;
import com.jalletia.textscanner.utils.ThreadUtil;
import com.jalletia.textscanner.widget.MyCropImageView;
import com.mivetec.jar.uitls.MemberSanUtil;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.internal.CancelAdapt;
import me.pqpo.smartcropperlib.SmartCropper;

import org.greenrobot.eventbus.EventBus;

/**
 * Opts out of AutoSize screen adaptation through CancelAdapt, so this screen is laid out in
 * unadjusted dimensions.
 */
public class MultiCropActivity extends BaseActivity<ActivityMultiCropBinding> implements CancelAdapt{

    /**
     * Pictures received through the "picture_list" intent extra; the adapter is built from this
     * same list, so item edits made through mAdapter change these WorkItems.
     */
    private List<WorkItem> pictureList;
    /**
     * Index of the page currently snapped into view; the toolbar state, the step buttons, rotation
     * and the crop-mode toggle all act on this index.
     */
    private int mCurrentPosition = 0;
    private PagerSnapHelper snapHelper;
    /**
     * Supplies both the items and getViewHolderMap(), from which next(), fullImage() and
     * rotateImg() fetch the live crop view for a position.
     */
    private MultiCropAdapter mAdapter;

    /**
     * True from the start of rotateImg until one of its completion or failure paths runs; while
     * set, the action button does nothing.
     */
    private boolean isLoading = false;

    @Override
    protected ActivityMultiCropBinding getViewBinding() {
        return ActivityMultiCropBinding.inflate(getLayoutInflater());
    }

    @Override
    protected int loadView() {
        return R.layout.activity_multi_crop;
    }

    @Override
    public void initView(View view) {
        // Must be non-null before initRecyclerView runs, because that method reads
        // pictureList.size() right away.
        pictureList = getIntent().getParcelableArrayListExtra("picture_list");
        // Every page starts in detected-outline mode, so the crop-mode button starts selected,
        // showing the full-screen label as the action it will take next.
        mViewBinding.llXifu.setSelected(true);
        mViewBinding.tvXifu.setText(getString(R.string.full_screen));
        initRecyclerView();

        mViewBinding.iconVip.setVisibility(View.GONE);
        // Picks the action button label from the scan type and shows the VIP badge only for the
        // types that are gated in onClick (2, 3, 5, 8, 12, 13); every other type keeps the plain
        // next-step label with no badge.
        switch(DataManager.getInstance().scanType){
            case 3:
            case 2:
                mViewBinding.btnNext.setText(getString(R.string.now_recognize));
                mViewBinding.iconVip.setVisibility(View.VISIBLE);
                break;
            case 5:
                mViewBinding.btnNext.setText(getString(R.string.now_translate));
                mViewBinding.iconVip.setVisibility(View.VISIBLE);
                break;
            case 8:
                mViewBinding.btnNext.setText(getString(R.string.now_recognize));
                mViewBinding.iconVip.setVisibility(View.VISIBLE);
                break;
            case 13:
            case 12:
                mViewBinding.btnNext.setText(getString(R.string.next_step));
                mViewBinding.iconVip.setVisibility(View.VISIBLE);
                break;
            default:
                mViewBinding.btnNext.setText(getString(R.string.next_step));
                break;
        }
        // Members never see the badge, whatever the scan type.
        if(MemberSanUtil.isMember()){
            mViewBinding.iconVip.setVisibility(View.GONE);
        }
    }

    private void initRecyclerView() {
        final LinearLayoutManager lm = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mViewBinding.rvData.setLayoutManager(lm);
        // Allows one cached item view per picture, which keeps more view holders alive for next()
        // to read manual crop points from; a picture without a holder in the map falls back to
        // automatic detection there.
        mViewBinding.rvData.setItemViewCacheSize(pictureList.size());
        mAdapter = new MultiCropAdapter(pictureList);
        mViewBinding.rvData.setAdapter(mAdapter);
        mViewBinding.rvData.scrollToPosition(mCurrentPosition);
        //贴附
        snapHelper = new PagerSnapHelper();//可以使recyclerView像viewPager一样滑动
        snapHelper.attachToRecyclerView(mViewBinding.rvData);
        mViewBinding.rvData.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                View view = snapHelper.findSnapView(lm);
                if (view == null) {
                    return;
                }
                int position = lm.getPosition(view);
                if(mCurrentPosition == position){
                    return;
                }else{
                    mCurrentPosition = position;
                    refreshIndex();
                }
            }
        });
        // Fills in the counter, crop-mode button and step buttons for position 0 before the user
        // has scrolled.
        refreshIndex();
    }

    @Override
    public void initListener(View view) {
        mViewBinding.ivBack.setOnClickListener(this);
        mViewBinding.ivStepPrevious.setOnClickListener(this);
        mViewBinding.ivStepNext.setOnClickListener(this);
        mViewBinding.llRotate.setOnClickListener(this);
        mViewBinding.llRemake.setOnClickListener(this);
        mViewBinding.llXifu.setOnClickListener(this);
        mViewBinding.btnNext.setOnClickListener(this);
    }

    /**
     * Rebuilds the toolbar from mCurrentPosition and the adapter size; the selected state of the
     * step buttons doubles as their enabled flag, which onClick checks before moving.
     */
    private void refreshIndex() {
        // Passes a 1-based position and the total, for example 2 and 5 when the third of five
        // pages is not yet reached but the second is showing.
        mViewBinding.tvNum.setText(getString(R.string.preview_current_number_photos, mCurrentPosition + 1, mAdapter.getData().size()));
        // Restores the crop-mode button per page, since each WorkItem keeps its own autoCrop flag
        // from fullImage or rotateImg.
        if (mAdapter.getItem(mCurrentPosition).isAutoCrop()) {
            mViewBinding.llXifu.setSelected(true);
            mViewBinding.tvXifu.setText(getString(R.string.full_screen));
        } else {
            mViewBinding.llXifu.setSelected(false);
            mViewBinding.tvXifu.setText(getString(R.string.xifu));
        }
        // Step-button cases: one picture disables both, position 0 enables only next, the last
        // position enables only previous, and any middle page enables both. With three pictures at
        // position 2, only previous is enabled.
        if (mAdapter.getData().size() == 1) {
            mViewBinding.ivStepPrevious.setSelected(false);
            mViewBinding.ivStepNext.setSelected(false);
        } else if (mCurrentPosition <= 0) {
            mViewBinding.ivStepPrevious.setSelected(false);
            mViewBinding.ivStepNext.setSelected(true);
        } else if (mCurrentPosition >= mAdapter.getData().size() - 1) {
            mViewBinding.ivStepPrevious.setSelected(true);
            mViewBinding.ivStepNext.setSelected(false);
        } else {
            mViewBinding.ivStepPrevious.setSelected(true);
            mViewBinding.ivStepNext.setSelected(true);
        }
    }

    /**
     * Only EVENT_LOADING_PROGRESS is handled here; next() posts it from its background loop with
     * an int percentage in its payload, and the cast assumes that payload type.
     */
    @Override
    public void eventUpdate(Object obj) {
        super.eventUpdate(obj);
        if(obj instanceof MessageEvent){
            MessageEvent messageEvent = (MessageEvent) obj;
            // crop progress posted from next()
            if(messageEvent.getEventId() == MessageEvent.EVENT_LOADING_PROGRESS){
                setMateriaProgress((int)messageEvent.getObj());
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.iv_step_next:
                if(CountDownUtil.isDoubleClick()){
                    return;
                }
                // Ignores the tap when refreshIndex has disabled the button, for example on the
                // last page.
                if(!mViewBinding.ivStepNext.isSelected()){
                    return;
                }
                // Moves one page forward but clamps to the last index, so the position never
                // passes the end of the list.
                if(mCurrentPosition < mAdapter.getData().size() - 1){
                    mCurrentPosition ++;
                }else{
                    mCurrentPosition = mAdapter.getData().size() - 1;
                }
                // Jumps the list and refreshes the toolbar directly instead of waiting for the
                // scroll listener to notice the new page.
                mViewBinding.rvData.scrollToPosition(mCurrentPosition);
                refreshIndex();
                break;
            case R.id.iv_step_previous:
                if(CountDownUtil.isDoubleClick()){
                    return;
                }
                if(!mViewBinding.ivStepPrevious.isSelected()){
                    return;
                }
                // Mirror of the next-page step, clamped at 0.
                if(mCurrentPosition > 0){
                    mCurrentPosition --;
                }else{
                    mCurrentPosition = 0;
                }
                mViewBinding.rvData.scrollToPosition(mCurrentPosition);
                refreshIndex();
                break;
            case R.id.ll_rotate:
                if(CountDownUtil.isDoubleClick()){
                    return;
                }
                rotateImg(90);
                break;
            case R.id.ll_remake:
                if(CountDownUtil.isDoubleClick()){
                    return;
                }
                // Retake opens the ID-card camera for scan type 4 and the common camera for every
                // other type, then closes this screen without touching the pictures' files.
                if(DataManager.getInstance().scanType != 4){
                    startActivity(new Intent(aty, CommonCameraActivity.class));
                }else{
                    startActivity(new Intent(aty, IDCameraActivity.class));
                }
                finish();
                break;
            case R.id.ll_xifu:
                if(CountDownUtil.isDoubleClick()){
                    return;
                }
                fullImage();
                break;
            case R.id.btn_next:
                if(CountDownUtil.isDoubleClick()){
                    return;
                }
                // Refuses to start cropping while rotateImg is still rewriting the current
                // picture.
                if(isLoading){
                    return;
                }
                // Non-members on a gated scan type get the recharge popup instead of cropping;
                // next() runs only if they pick the trial inside it.
                if(!MemberSanUtil.isMember()) {
                    switch (DataManager.getInstance().scanType) {
                        case 3:
                        case 2:
                        case 5:
                        case 8:
                        case 13:
                        case 12:
                            VipRechargePopup vipRechargePopup = new VipRechargePopup(aty, DataManager.getInstance().scanType);
                            vipRechargePopup.setListener(new VipRechargePopup.OnListener() {
                                @Override
                                public void onTrial() {
                                    // Starts cropping first, then records the trial: types 12 and
                                    // 13 are recorded with setTrialSingle, the other gated types
                                    // with setTrialed.
                                    next();
                                    if(DataManager.getInstance().scanType == 13
                                            || DataManager.getInstance().scanType == 12){
                                        SpUtil.setTrialSingle(DataManager.getInstance().scanType);
                                    }else{
                                        SpUtil.setTrialed(DataManager.getInstance().scanType);
                                    }
                                }
                            });
                            new XPopup.Builder(aty)
                                    .popupAnimation(PopupAnimation.NoAnimation)
                                    .asCustom(vipRechargePopup)
                                    .show();
                            // Leaves the handler so next() is not also called outside the popup.
                            return;
                    }
                }
                // Only members can reach here with type 12, because non-members return at the
                // popup above; for them, a failing isCanUseImage2Word check shows a notice that
                // cannot be dismissed by back or outside taps, and cropping does not start.
                if(DataManager.getInstance().scanType == 12){
                    if(!SpUtil.isCanUseImage2Word()){
                        new MaterialDialog.Builder(aty)
                                .title("图片转Word")
                                .content("会员用户每天可使用3次，您今天已使用3次，请明天再来。")
                                .cancelable(false)
                                .canceledOnTouchOutside(false)
                                .positiveText("确定")
                                .show();
                        return;
                    }
                }
                next();
                break;
            default:break;
        }
    }

    /**
     * Crops every picture off the main thread, then routes on scan type. For each item it uses the
     * on-screen crop points when a holder exists and its points pass checkPoints; otherwise it
     * runs SmartCropper detection on the image file. A successful crop replaces the item's retPath
     * and marks it edited. An item that fails the crop checks keeps its previous path and flags.
     */
    private void next() {
        // Nothing to crop or hand on when the list is empty.
        if(mAdapter.getData().isEmpty()){
            return;
        }
        // More than one picture gets a progress dialog that is fed percentages from the loop
        // below; a single picture gets a plain loading indicator.
        if(mAdapter.getData().size() > 1){
            showMateriaProgressDialog("正在裁剪…");
        }else{
            showLoading("正在裁剪…");
        }
        ThreadUtil.executeByIo(new ThreadUtil.SimpleTask<Void>() {
            @Override
            public Void doInBackground() throws Throwable {
                for (int i = 0; i < mAdapter.getData().size(); i++) {
                    // A holder is present only for item views that have been created and kept; the
                    // map is keyed by adapter position.
                    BaseViewHolder holder = mAdapter.getViewHolderMap().get(i);
                    if (holder != null) {
                        MyCropImageView cropImageView = holder.getView(R.id.iv_crop);
                        // When checkPoints rejects the view's points, the user's outline is not
                        // used and detection runs again on the image read from getRealPath().
                        if(!checkPoints(cropImageView.getCropPoints())){
                            Bitmap bitmap = BitmapUtil.getBitmap(mAdapter.getItem(i).getRealPath());
                            Point[] points = SmartCropper.scan(bitmap, null);
                            // Cropping happens only when canRightCrop accepts the detected points;
                            // otherwise this item is left as it was.
                            if(canRightCrop(bitmap, points)){
                                String path = FileUtil.getTempJpgImageFile();
                                ImageUtils.save(SmartCropper.crop(bitmap, points), path, Bitmap.CompressFormat.JPEG, true);
                                // Deletes the previous result file, such as a rotated copy, before
                                // pointing retPath at the new crop, so each item owns at most one
                                // temp result here.
                                FileUtils.delete(mAdapter.getItem(i).getRetPath());
                                mAdapter.getItem(i).setEdited(true);
                                mAdapter.getItem(i).setRetPath(path);
                                recycleBitmap(bitmap);
                            }
                        }else{
                            // The user-adjusted outline is used only when canCrop accepts the crop
                            // view.
                            if(canCrop(cropImageView)){
                                Bitmap bitmap = BitmapUtil.getBitmap(mAdapter.getItem(i).getRealPath());
                                int newWidth = bitmap.getWidth();
                                int newHeight = bitmap.getHeight();
                                // The crop points are in the coordinates of the bitmap shown in
                                // the view, so they are scaled up to the file's size. For a
                                // 4000x3000 file shown as a 1000x750 bitmap, both ratios are 4.0,
                                // and the point (100, 200) becomes (400, 800).
                                float scaleW = 1.0f * newWidth / cropImageView.getBitmap().getWidth();
                                float scaleH = 1.0f * newHeight / cropImageView.getBitmap().getHeight();
                                // Uses the smaller of the two ratios when they differ; for a
                                // 1000x800 display bitmap of that file, scaleW is 4.0 and scaleH
                                // is 3.75, so 3.75 is used for both axes.
                                float scale = scaleW > scaleH ? scaleH : scaleW;
                                // SmartCropper.crop gets a four-point array; each entry is filled
                                // from the view's points in the loop below.
                                Point[] points = new Point[4];
                                for (int j = 0; j < cropImageView.getCropPoints().length; j++) {
                                    Point point = cropImageView.getCropPoints()[j];
                                    Point p = new Point((int) (point.x * scale), (int) (point.y * scale));
                                    points[j] = p;
                                }
                                String path = FileUtil.getTempJpgImageFile();
                                ImageUtils.save(SmartCropper.crop(bitmap, points), path, Bitmap.CompressFormat.JPEG, true);
                                FileUtils.delete(mAdapter.getItem(i).getRetPath());
                                mAdapter.getItem(i).setEdited(true);
                                mAdapter.getItem(i).setRetPath(path);
                                recycleBitmap(bitmap);
                            }
                        }
                    }else{
                        //没有在holder里的还是直接检测
                        Bitmap bitmap = BitmapUtil.getBitmap(mAdapter.getItem(i).getRealPath());
                        Point[] points = SmartCropper.scan(bitmap, null);
                        if(canRightCrop(bitmap, points)){
                            String path = FileUtil.getTempJpgImageFile();
                            ImageUtils.save(SmartCropper.crop(bitmap, points), path, Bitmap.CompressFormat.JPEG, true);
                            FileUtils.delete(mAdapter.getItem(i).getRetPath());
                            mAdapter.getItem(i).setEdited(true);
                            mAdapter.getItem(i).setRetPath(path);
                            recycleBitmap(bitmap);
                        }
                    }
                    // Posts a percentage after each item when there are several; with 3 pictures
                    // it posts (1/3.0)*100 = 33, then 66, then 100, truncated by the int cast.
                    if(mAdapter.getData().size() > 1) {
                        int progress = (int) ((i + 1) / (mAdapter.getData().size() * 1.0f) * 100);
                        MessageEvent messageEvent = new MessageEvent(MessageEvent.EVENT_LOADING_PROGRESS);
                        messageEvent.setObj(progress);
                        EventBus.getDefault().post(messageEvent);
                    }
                }
                return null;
            }

            @Override
            public void onSuccess(Void data) {
                // Runs on the main thread once every item is processed. Types 2, 3, 5 and 8 go to
                // saveData, which closes the dialogs itself; type 10 starts the face check on the
                // first picture. Types 11, 12 and 13 open their screen with only the first
                // picture's path; type 4 and all others forward the whole list.
                switch (DataManager.getInstance().scanType){
                    case 3:
                    case 2:
                    case 5:
                    case 8:
                        saveData();
                        break;
                    case 4:
                        Intent intent = new Intent(aty, CardFilterActivity.class);
                        intent.putParcelableArrayListExtra("picture_list", (ArrayList<? extends Parcelable>) mAdapter.getData());
                        startActivity(intent);
                        dismissMateriaProgress();
                        hideLoading();
                        finishActivity();
                        break;
                    case 10:
                        photoFaceIdentify(mAdapter.getData().get(0));
                        break;
                    case 11:
                        intent = new Intent(aty, OldPhotoConfirmActivity.class);
                        WorkItem item = mAdapter.getData().get(0);
                        // Sends the cropped or rotated file when the item was edited, otherwise
                        // the original path.
                        intent.putExtra("image_path", item.isEdited() ? item.getRetPath() : item.getPath());
                        startActivity(intent);
                        dismissMateriaProgress();
                        hideLoading();
                        finishActivity();
                        break;
                    case 12:
                        intent = new Intent(aty, Img2docActivity.class);
                        item = mAdapter.getData().get(0);
                        intent.putExtra("image_path", item.isEdited() ? item.getRetPath() : item.getPath());
                        startActivity(intent);
                        dismissMateriaProgress();
                        hideLoading();
                        finishActivity();
                        break;
                    case 13:
                        intent = new Intent(aty, TestPaperActivity.class);
                        item = mAdapter.getData().get(0);
                        intent.putExtra("image_path", item.isEdited() ? item.getRetPath() : item.getPath());
                        startActivity(intent);
                        dismissMateriaProgress();
                        hideLoading();
                        finishActivity();
                        break;
                    default:
                        intent = new Intent(aty, MultiPictureFilterActivity.class);
                        intent.putParcelableArrayListExtra("picture_list", (ArrayList<? extends Parcelable>) mAdapter.getData());
                        startActivity(intent);
                        dismissMateriaProgress();
                        hideLoading();
                        finishActivity();
                        break;
                }
            }

            // Closes both kinds of indicator; items processed before the failure keep their new
            // retPath and edited flag.
            @Override
            public void onFail(Throwable e) {
                super.onFail(e);
                dismissMateriaProgress();
                hideLoading();
            }
        });
    }

    /**
     * Loads the picture, preferring the edited file, on an IO thread, then passes it to
     * HmsHelper's face check on completion. Success hands the same bitmap on to imageSegmentation;
     * failure hides the loading indicator and shows the helper's message, and the user stays on
     * this screen.
     */
    private void photoFaceIdentify(WorkItem workItem) {
        ThreadUtil.executeByIo(new ThreadUtil.SimpleTask<Bitmap>() {
            @Override
            public Bitmap doInBackground() throws Throwable {
                return BitmapUtil.getBitmap(workItem.isEdited() ? workItem.getRetPath() : workItem.getPath());
            }

            @Override
            public void onSuccess(Bitmap result) {
                HmsHelper.photoFaceIdentify(result, new HmsHelper.OnFaceIdentifyListener() {
                    @Override
                    public void onResult(boolean success, String msg) {
                        LogUtils.LogShow("photoFaceIdentify : " + success + " - " + msg);
                        if(success){
                            imageSegmentation(result);
                        }else{
                            hideLoading();
                            Toaster.show(msg);
                        }
                    }
                });
            }
        });
    }

    /**
     * Segments the checked photo with HmsHelper and, on success, writes the result as a temp PNG
     * on an IO thread. The saved path goes out in an EVENT_ID_PHOTO_CROP_SUCCESS event and the
     * screen closes. A failed segmentation, a failed save (null path) or a failed task shows the
     * same error toast and keeps the screen open.
     */
    private void imageSegmentation(Bitmap bitmap) {
        HmsHelper.imageSegmentation(bitmap, new HmsHelper.OnImageSegmentationListener() {
            @Override
            public void onResult(boolean success, Bitmap result) {
                LogUtils.LogShow("imageSegmentation : " + success);
                if(success){
                    ThreadUtil.executeByIo(new ThreadUtil.SimpleTask<String>() {
                        @Override
                        public String doInBackground() throws Throwable {
                            String path = FileUtil.getTempPngImageFile();
                            boolean b = ImageUtils.save(result, path, Bitmap.CompressFormat.PNG, true);
                            if(b){
                                // A null return marks a failed save, which onSuccess below turns
                                // into the error toast.
                                return path;
                            }
                            return null;
                        }

                        @Override
                        public void onSuccess(String path) {
                            hideLoading();
                            if(!TextUtils.isEmpty(path)){
                                MessageEvent messageEvent = new MessageEvent(MessageEvent.EVENT_ID_PHOTO_CROP_SUCCESS);
                                messageEvent.setObj(path);
                                EventBus.getDefault().post(messageEvent);
                                finish();
                                // Recycles the input bitmap loaded in photoFaceIdentify, only
                                // after the PNG has been written and the event posted.
                                recycleBitmap(bitmap);
                            }else{
                                Toaster.show("图像处理失败");
                            }
                        }

                        @Override
                        public void onFail(Throwable e) {
                            super.onFail(e);
                            hideLoading();
                            Toaster.show("图像处理失败");
                        }
                    });
                }else{
                    hideLoading();
                    Toaster.show("图像处理失败");
                }
            }
        });
    }

    /**
     * Moves the pictures into permanent storage and records them as a work. Either a new
     * WorksEntity is created, or the list is appended to DataManager's entity when isModify is
     * set. It then posts the refresh events and opens the type-specific screen with the entity id.
     */
    private void saveData() {
        // Single-slot array so the background task can set the start index and onSuccess can read
        // it; it holds the index of the first picture added by this save.
        final int[] num = {0};
        ThreadUtil.executeByIo(new ThreadUtil.SimpleTask<WorksEntity>() {
            @Override
            public WorksEntity doInBackground() throws Throwable {
                for(WorkItem item : mAdapter.getData()){
                    String path = FileUtil.getSaveJpgImageFile();
                    // Each original is copied into a fresh save path, and the item is repointed at
                    // the copy.
                    FileUtils.copy(item.getPath(), path);
                    //删除缓存里的文件
                    if(item.getPath().contains(PathUtils.getInternalAppFilesPath())){
                        FileUtils.delete(item.getPath());
                    }
                    item.setPath(path);
                    // Only edited items have a crop result to keep; it is copied to its own save
                    // path and retPath follows it. Unedited items keep their old retPath.
                    if(item.isEdited()){
                        path = FileUtil.getSaveCropJpgImageFile();
                        FileUtils.copy(item.getRetPath(), path);
                        item.setEdited(true);
                        item.setRetPath(path);
                    }
                }
                // One timestamp serves both the new title, made from the type name and the
                // formatted time, and the modify time.
                long time = TimeUtils.getNowMills();
                WorksEntity worksEntity;
                if(!DataManager.getInstance().isModify){
                    worksEntity = new WorksEntity();
                    num[0] = 0;
                    worksEntity.setTitle(DataUtil.getWorkTypeName(DataManager.getInstance().scanType) + TimeUtils.millis2String(time));
                    worksEntity.setType(DataManager.getInstance().scanType);
                    worksEntity.setWorkList(mAdapter.getData());
                    worksEntity.setModifyTime(time);
                    WorksDbHelper.add(worksEntity);
                }else{
                    worksEntity = DataManager.getInstance().worksEntity;
                    if(worksEntity.getWorkList() == null){
                        num[0] = 0;
                        worksEntity.setWorkList(mAdapter.getData());
                    }else {
                        // Appending keeps the existing pictures first, so the new ones start at
                        // the old size. With 4 saved pictures and 2 new ones, num[0] is 4, the
                        // index of the first new picture.
                        num[0] = worksEntity.getWorkList().size();
                        worksEntity.getWorkList().addAll(mAdapter.getData());
                    }
                    worksEntity.setModifyTime(time);
                    WorksDbHelper.update(worksEntity);
                }
                // Clears the shared modify state so the next capture creates a new work unless
                // isModify is set again.
                DataManager.getInstance().isModify = false;
                DataManager.getInstance().worksEntity = null;
                EventBus.getDefault().post(new MessageEvent(MessageEvent.EVENT_WORKS_SAVE_SUCCESS));
                // The item-update event is posted only when WorksDetailsActivity is in the back
                // stack.
                if(ActivityUtils.isActivityExistsInStack(WorksDetailsActivity.class)){
                    EventBus.getDefault().post(new MessageEvent(MessageEvent.EVENT_WORKS_ITEM_UPDATE));
                }
                EventBus.getDefault().post(new MessageEvent(MessageEvent.EVENT_JUMP_WORKS_TAB));
                return worksEntity;
            }

            @Override
            public void onSuccess(WorksEntity worksEntity) {
                dismissMateriaProgress();
                hideLoading();
                Intent intent;
                // Type 3 and type 5 open their screen at the first new picture. Type 2 does the
                // same for non-members, while members get "is_batch" instead of an index. Type 8
                // opens the text screen with "is_handwrite" and no index.
                switch (DataManager.getInstance().scanType){
                    case 3:
                        intent = new Intent(aty, TableOcrActivity.class);
                        intent.putExtra("work_id", worksEntity.getId());
                        intent.putExtra("index", num[0]);
                        startActivity(intent);
                        break;
                    case 2:
                        intent = new Intent(aty, TextOcrActivity.class);
                        intent.putExtra("work_id", worksEntity.getId());
                        if(MemberSanUtil.isMember()){
                            intent.putExtra("is_batch", true);
                        }else{
                            intent.putExtra("index", num[0]);
                        }
                        startActivity(intent);
                        break;
                    case 5:
                        intent = new Intent(aty, TranslateActivity.class);
                        intent.putExtra("work_id", worksEntity.getId());
                        intent.putExtra("index", num[0]);
                        startActivity(intent);
                        break;
                    case 8:
                        intent = new Intent(aty, TextOcrActivity.class);
                        intent.putExtra("work_id", worksEntity.getId());
                        intent.putExtra("is_handwrite", true);
                        startActivity(intent);
                        break;
                }
                // Closes this screen for every scan type, including any that matches none of the
                // cases above.
                finishActivity();
            }

            @Override
            public void onFail(Throwable e) {
                // Only the progress dialog is dismissed here, and the activity stays open; files
                // already copied and items already repointed keep their new paths.
                super.onFail(e);
                dismissMateriaProgress();
            }
        });
    }

    /**
     * Toggles the current page between a full-image crop and a detected outline. The button's
     * selected state says the page is in detected mode, so tapping it switches to full image at
     * once. Otherwise detection runs in the background on the bitmap shown in the view, and the
     * button state follows the outcome.
     */
    private void fullImage() {
        if(mAdapter.getData().isEmpty()){
            return;
        }
        MyCropImageView cropImageView = mAdapter.getViewHolderMap().get(mCurrentPosition).getView(R.id.iv_crop);
        if (mViewBinding.llXifu.isSelected()) {
            cropImageView.setFullImgCrop();
            mAdapter.getItem(mCurrentPosition).setAutoCrop(false);
            mViewBinding.llXifu.setSelected(false);
            mViewBinding.tvXifu.setText(getString(R.string.xifu));
        } else {
            // Captures the tapped position so the result is written to that item even if the user
            // swipes to another page before detection finishes.
            final int position = mCurrentPosition;
            ThreadUtil.executeByIo(new ThreadUtil.SimpleTask<Point[]>() {
                @Override
                public Point[] doInBackground() throws Throwable {
                    Point[] points = null;
                    // With no bitmap in the view yet, no detection runs and null points are handed
                    // to setCropPoints.
                    if(cropImageView.getBitmap() != null){
                        points = SmartCropper.scan(cropImageView.getBitmap(), null);
                    }
                    return points;
                }

                @Override
                public void onSuccess(Point[] points) {
                    cropImageView.setCropPoints(points);
                    mAdapter.getItem(position).setAutoCrop(true);
                    mViewBinding.llXifu.setSelected(true);
                    mViewBinding.tvXifu.setText(getString(R.string.full_screen));
                }

                // A failed detection falls back to the full-image crop and leaves the button in
                // the not-detected state.
                @Override
                public void onFail(Throwable e) {
                    super.onFail(e);
                    cropImageView.setFullImgCrop();
                    mAdapter.getItem(position).setAutoCrop(false);
                    mViewBinding.llXifu.setSelected(false);
                    mViewBinding.tvXifu.setText(getString(R.string.xifu));
                }
            });
        }
    }

    /**
     * Rotates the current picture by the given step, adding it to the angle stored on the
     * WorkItem. The rotated copy is always made from the original file, never chained from a
     * previous rotation. The new file is then loaded into the crop view with Glide and detection
     * runs again on it. Every exit path hides the progress bar, shows the crop view again and
     * clears isLoading.
     */
    private void rotateImg(final int orientation) {
        if(mAdapter.getData().isEmpty()){
            return;
        }
        isLoading = true;
        BaseViewHolder holder = mAdapter.getViewHolderMap().get(mCurrentPosition);
        final MyCropImageView cropImageView = holder.getView(R.id.iv_crop);
        final ProgressBar progressBar = holder.getView(R.id.progressBar);
        final WorkItem workItem = mAdapter.getItem(mCurrentPosition);
        // The crop view is hidden behind the page's progress bar until the new image and points
        // are ready.
        progressBar.setVisibility(View.VISIBLE);
        cropImageView.setVisibility(View.INVISIBLE);
        ThreadUtil.executeByIo(new ThreadUtil.SimpleTask<Void>() {
            @Override
            public Void doInBackground() throws Throwable {
                // The previous rotated file is remembered only while an angle is set; it is
                // deleted after the new one is written.
                String oldRetPath = workItem.getAngle() > 0 ? workItem.getRetPath() : null;
                int orientationNew = workItem.getAngle();
                orientationNew += orientation;
                // Wraps to 0 after a full turn: an item at 270 rotated by 90 reaches 360 and is
                // stored as 0.
                if (orientationNew >= 360) {
                    orientationNew = 0;
                }
                workItem.setAngle(orientationNew);
                // A positive angle writes a fresh rotated JPEG from getPath(), for example 180
                // degrees from the original rather than 90 applied twice.
                if (workItem.getAngle() > 0) {
                    String path = FileUtil.getTempJpgImageFile();
                    ImageUtils.save(BitmapUtil.rotateBitmap(BitmapUtil.getBitmap(workItem.getPath()), workItem.getAngle(), true),
                            path, Bitmap.CompressFormat.JPEG, true);
                    workItem.setEdited(true);
                    workItem.setRetPath(path);
                }else{
                    // Back at 0 the original is used again: the item is no longer marked edited
                    // and retPath is cleared.
                    workItem.setEdited(false);
                    workItem.setRetPath("");
                }
                FileUtils.delete(oldRetPath);
                return null;
            }

            @Override
            public void onFail(Throwable e) {
                super.onFail(e);
                progressBar.setVisibility(View.GONE);
                cropImageView.setVisibility(View.VISIBLE);
                isLoading = false;
            }

            @Override
            public void onSuccess(Void data) {
                String path;
                // Shows the rotated file when one was written, otherwise the original.
                if(workItem.isEdited()){
                    path = workItem.getRetPath();
                }else{
                    path = workItem.getPath();
                }
                // The listener runs detection on the decoded bitmap, and the bitmap is also set on
                // the crop view by Glide and again in the detection callbacks.
                Glide.with(aty).asBitmap().load(path)
                        .listener(new RequestListener<Bitmap>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                                progressBar.setVisibility(View.GONE);
                                cropImageView.setVisibility(View.VISIBLE);
                                isLoading = false;
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                // Detection runs on an IO thread; both outcomes set the new bitmap
                                // explicitly, then apply either the detected points in detected
                                // mode or the full-image crop.
                                ThreadUtil.executeByIo(new ThreadUtil.SimpleTask<Point[]>() {
                                    @Override
                                    public Point[] doInBackground() throws Throwable {
                                        Point[] srcPoints = SmartCropper.scan(resource, null);
                                        return srcPoints;
                                    }

                                    @Override
                                    public void onSuccess(Point[] data) {
                                        progressBar.setVisibility(View.GONE);
                                        cropImageView.setVisibility(View.VISIBLE);
                                        cropImageView.setImageBitmap(resource);
                                        cropImageView.setCropPoints(data);
                                        workItem.setAutoCrop(true);
                                        mViewBinding.llXifu.setSelected(true);
                                        mViewBinding.tvXifu.setText(getString(R.string.full_screen));
                                        isLoading = false;
                                    }

                                    @Override
                                    public void onFail(Throwable e) {
                                        super.onFail(e);
                                        progressBar.setVisibility(View.GONE);
                                        cropImageView.setVisibility(View.VISIBLE);
                                        cropImageView.setImageBitmap(resource);
                                        cropImageView.setFullImgCrop();
                                        workItem.setAutoCrop(false);
                                        mViewBinding.llXifu.setSelected(false);
                                        mViewBinding.tvXifu.setText(getString(R.string.xifu));
                                        isLoading = false;
                                    }
                                });
                                // Returning false lets Glide go on to deliver the bitmap into
                                // cropImageView as well.
                                return false;
                            }
                        })
                        .signature(new ObjectKey(FileUtils.getFileLastModified(path)))
                        .into(cropImageView);
            }
        });
    }

    @Override
    public void onBackPressed() {
        new MaterialDialog.Builder(aty)
                .title("温馨提示")
                .content("返回将丢失照片内容，是否重拍？")
                .negativeText("返回首页")
                .positiveText("重拍")
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        jumpHome();
                        FileUtil.deleteTempFile();
                    }
                })
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        if(DataManager.getInstance().scanType != 4){
                            startActivity(new Intent(aty, CommonCameraActivity.class));
                        }else{
                            startActivity(new Intent(aty, IDCameraActivity.class));
                        }
                        finish();
                        FileUtil.deleteTempFile();
                    }
                })
                .show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases SmartCropper's image detector when the screen is destroyed; next(), fullImage()
        // and rotateImg() all call SmartCropper.scan on it.
        SmartCropper.releaseImageDetector();
    }
}
