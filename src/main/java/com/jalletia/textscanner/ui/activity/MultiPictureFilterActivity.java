/*
 * Runs the batch filter screen for a list of scanned pictures passed in through the intent and
 * saves them as one work. On start it applies the filter at list index 5 to every picture, one
 * background task after another, with a progress dialog. Paging the picture pager calls
 * refreshIndex(), which syncs the page counter, the selected filter and the step buttons with the
 * shown picture. Picking a filter re-runs the filter chain on the current picture, or on all
 * pictures when the "all" box is checked. The isLoading flag blocks saving while a chain is
 * running. complete() then copies or moves each file to its save location, writes a database
 * record, and opens the next screen.
 */
package com.jalletia.textscanner.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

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
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.jalletia.textscanner.R;
import com.jalletia.textscanner.adapter.MultiFilterAdapter;
import com.jalletia.textscanner.adapter.WorkFilterAdapter;
import com.jalletia.textscanner.base.BaseActivity;
import com.jalletia.textscanner.databinding.ActivityPictureFilterBinding;
import com.jalletia.textscanner.entity.FilterInfo;
import com.jalletia.textscanner.entity.WorkItem;
import com.jalletia.textscanner.entity.WorksEntity;
import com.jalletia.textscanner.enums.FilterTypeEnum;
import com.jalletia.textscanner.event.MessageEvent;
import com.jalletia.textscanner.helper.WorksDbHelper;
import com.jalletia.textscanner.manager.DataManager;
import com.jalletia.textscanner.utils.BitmapUtil;
import com.jalletia.textscanner.utils.CountDownUtil;
import com.jalletia.textscanner.utils.DataUtil;
import com.jalletia.textscanner.utils.FileUtil;
import com.jalletia.textscanner.utils.ThreadUtil;
import com.jalletia.textscanner.utils.ToastUtil;
import com.mivetec.jar.uitls.MemberSanUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MultiPictureFilterActivity extends BaseActivity<ActivityPictureFilterBinding> {
    /**
     * Horizontal list of available filters; its selected index is read by the background filter
     * tasks when they run.
     */
    private WorkFilterAdapter filterAdapter;
    /**
     * Pictures received in the "picture_list" extra; the pager adapter is built on this same list,
     * so filter results written to its items are what complete() saves.
     */
    private List<WorkItem> mWorkItemList;
    private MultiFilterAdapter mAdapter;
    private PagerSnapHelper snapHelper;
    /**
     * Index of the picture shown in the pager; kept in step with the pager by the scroll listener
     * and the step buttons.
     */
    private int mCurrentPosition = 0;
    /**
     * True while a filter chain is running; the complete and text recognition actions refuse to
     * run while it is set.
     */
    private boolean isLoading = false;
    /**
     * Every filter task started so far, kept so a new filter choice can cancel the tasks already
     * queued before starting its own.
     */
    private List<ThreadUtil.Task> taskList = new ArrayList<>();

    @Override
    protected ActivityPictureFilterBinding getViewBinding() {
        return ActivityPictureFilterBinding.inflate(getLayoutInflater());
    }

    @Override
    protected int loadView() {
        return R.layout.activity_picture_filter;
    }

    @Override
    public void initView(View parentView) {
        // The extra must hold at least one item, because the item at index 0 is read
        // unconditionally below.
        mWorkItemList = getIntent().getParcelableArrayListExtra("picture_list");
        mViewBinding.rvFilter.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        filterAdapter = new WorkFilterAdapter(DataUtil.getFilters());
        // The filter list shows its previews from the first picture's cropped result if it was
        // edited, otherwise from its original path.
        filterAdapter.setPath(mWorkItemList.get(0).isEdited() ? mWorkItemList.get(0).getRetPath() : mWorkItemList.get(0).getPath());
        mViewBinding.rvFilter.setAdapter(filterAdapter);
        // initRecyclerView() ends in refreshIndex(), which selects the filter stored on the
        // current picture; the setIndex(5) call after it overrides that choice before the first
        // filter run.
        initRecyclerView();
        filterAdapter.setIndex(5);
        mViewBinding.rvFilter.smoothScrollToPosition(5);
        // Starts the chain that applies the filter at index 5 to every picture, beginning at index
        // 0, so isLoading is true until the last picture is handled.
        initImageSharpen(0);

        // Non-members see the VIP marks only when there is more than one picture, matching the
        // check that sends the complete button to the recharge screen.
        if(!MemberSanUtil.isMember() && mAdapter.getData().size() > 1){
            mViewBinding.iconVip1.setVisibility(View.VISIBLE);
            mViewBinding.iconVip2.setVisibility(View.VISIBLE);
        }else{
            mViewBinding.iconVip1.setVisibility(View.GONE);
            mViewBinding.iconVip2.setVisibility(View.GONE);
        }
    }


    /**
     * 初始化数据信息
     */
    private void initRecyclerView() {
        LinearLayoutManager lm = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        mViewBinding.rvData.setLayoutManager(lm);
        // Caches one view per picture, so paging back and forth does not rebind pages that are
        // already built.
        mViewBinding.rvData.setItemViewCacheSize(mWorkItemList.size());
        mAdapter = new MultiFilterAdapter(mWorkItemList);
        mViewBinding.rvData.setAdapter(mAdapter);
        mViewBinding.rvData.scrollToPosition(mCurrentPosition);
        snapHelper = new PagerSnapHelper();
        // PagerSnapHelper makes the horizontal list settle on one picture at a time, so the
        // snapped view identifies the current page.
        snapHelper.attachToRecyclerView(mViewBinding.rvData);
        mViewBinding.rvData.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //滑动状态变化时判断当前显示的item是哪一个
                View snapView = snapHelper.findSnapView(lm);
                // findSnapView can return null, for example while no child is laid out, so there
                // is no position to read yet.
                if (snapView == null) {
                    return;
                }
                int position = lm.getPosition(snapView);
                // Scroll state changes fire several times per swipe; only a real page change
                // triggers a refresh.
                if (mCurrentPosition == position) {
                    return;
                }
                mCurrentPosition = position;
                refreshIndex();
            }
        });
        // Runs once at setup so the counter and step buttons are correct before the first swipe.
        refreshIndex();
    }

    /***
     * 更新页码、滤镜选中项和按钮
     */
    private void refreshIndex() {
        // The counter is 1-based: on the first of 3 pictures it is filled with 1 and 3.
        mViewBinding.tvNum.setText(getString(R.string.preview_current_number_photos, (mCurrentPosition + 1), mAdapter.getData().size()));

        // Falls back to the first filter entry when no entry matches the stored filter type.
        int defIndex = 0;
        for (int i = 0; i < filterAdapter.getData().size(); i++) {
            FilterInfo info = filterAdapter.getData().get(i);
            // A picture stores its filter type as an enum ordinal, so it is mapped back through
            // values() and compared with each filter entry's type.
            if (FilterTypeEnum.values()[mAdapter.getData().get(mCurrentPosition).getFilterType()] == info.getType()){
                defIndex = i;
                break;
            }
        }

        filterAdapter.setIndex(defIndex);
        mViewBinding.rvFilter.smoothScrollToPosition(defIndex);


        // The selected state of the step buttons doubles as their enabled flag, and onClick
        // ignores a step button that is not selected. For example, with 3 pictures at position 2
        // only "previous" is selected.
        if (mAdapter.getData().size() == 1){
            mViewBinding.ivStepPrevious.setSelected(false);
            mViewBinding.ivStepNext.setSelected(false);
        }else if (mCurrentPosition <= 0) {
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

    @Override
    public void initListener(View parentView) {
        mViewBinding.ivBack.setOnClickListener(this);
        mViewBinding.ivStepPrevious.setOnClickListener(this);
        mViewBinding.ivStepNext.setOnClickListener(this);
        mViewBinding.llTextRecognition.setOnClickListener(this);
        mViewBinding.llPdfPreview.setOnClickListener(this);
        mViewBinding.llConfigure.setOnClickListener(this);
        mViewBinding.btnComplete.setOnClickListener(this);
        // A filter choice first updates the selection, because the background task reads the
        // selected index when it runs, not when it is queued.
        filterAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                filterAdapter.setIndex(position);

                // Cancels the tasks queued by the previous choice so an older run and a new run do
                // not both write filter results.
                if(!taskList.isEmpty()){
                    ThreadUtil.cancel(taskList);
                    taskList.clear();
                }

                // With "all" unchecked only the current picture is filtered; with it checked the
                // chain restarts at the first picture.
                if (!mViewBinding.cbAll.isChecked()) {
                    imageSharpen(mCurrentPosition);
                } else {
                    imageSharpen(0);
                }
            }
        });
        // Checking "all" reapplies the selected filter to every picture at once; unchecking it
        // starts nothing.
        mViewBinding.cbAll.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked){
                if(!taskList.isEmpty()){
                    ThreadUtil.cancel(taskList);
                    taskList.clear();
                }

                imageSharpen(0);
            }
        });
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.iv_back) {
            onBackPressed();
        } else if (viewId == R.id.iv_step_previous) {
            // isDoubleClick() filters out rapid repeat taps, so one tap moves the pager by only
            // one page.
            if (CountDownUtil.isDoubleClick()) {
                return;
            }
            if (!mViewBinding.ivStepPrevious.isSelected()) {
                return;
            }
            // The bounds checks keep the position in range even though the selected-state check
            // above already blocks steps past either end.
            if (mCurrentPosition > 0) {
                mCurrentPosition--;
            } else {
                mCurrentPosition = 0;
            }
            // Moving the pager in code may not end in a snap scroll event, so refreshIndex() is
            // called directly.
            mViewBinding.rvData.scrollToPosition(mCurrentPosition);
            refreshIndex();
        } else if (viewId == R.id.iv_step_next) {
            if (CountDownUtil.isDoubleClick()) {
                return;
            }
            if (!mViewBinding.ivStepNext.isSelected()) {
                return;
            }
            if (mCurrentPosition < mAdapter.getData().size() - 1) {
                mCurrentPosition++;
            } else {
                mCurrentPosition = mAdapter.getData().size() - 1;
            }
            mViewBinding.rvData.scrollToPosition(mCurrentPosition);
            refreshIndex();
        } else if (viewId == R.id.btn_complete) {
            if (CountDownUtil.isDoubleClick()) {
                return;
            }

            // Non-members are sent to the recharge screen instead of saving when there is more
            // than one picture.
            if(!MemberSanUtil.isMember() && mAdapter.getData().size() > 1){
                JumpRecharge();
                return;
            }

            // Saving during a filter chain would read items whose filter paths are still being
            // written.
            if (isLoading) {
                ToastUtil.showShortToast("正在处理滤镜中，请稍后…");
                return;
            }
            complete(false);
        } else if (viewId == R.id.ll_pdf_preview) {
            showLoading();
            // Builds copies of the items on an IO thread so the PDF preview gets its own files and
            // the adapter items are left untouched.
            ThreadUtil.executeByIo(new ThreadUtil.SimpleTask<ArrayList<WorkItem>>() {
                @Override
                public ArrayList<WorkItem> doInBackground() throws Throwable {
                    ArrayList<WorkItem> list = new ArrayList<>();
                    for (WorkItem item : mAdapter.getData()){
                        WorkItem copyItem = new WorkItem();
                        // Each copy points to the image as it should look: for an edited picture
                        // the filter output if any, otherwise the crop result; for an unedited
                        // picture the filter output if any, otherwise the original path, shared
                        // without copying.
                        copyItem.setNew(true);
                        copyItem.setPath(item.getPath());
                        if (item.isEdited()){
                            String path = TextUtils.isEmpty(item.getFilterPath()) ? item.getRetPath() : item.getFilterPath();
                            String newPath = FileUtil.getTempJpgImageFile();
                            FileUtils.copy(path, newPath);
                            copyItem.setPath(newPath);
                        }else{
                            if (!TextUtils.isEmpty(item.getFilterPath())){
                                String newPath = FileUtil.getTempJpgImageFile();
                                FileUtils.copy(item.getFilterPath(), newPath);
                                copyItem.setPath(newPath);
                            }
                        }
                        list.add(copyItem);
                    }
                    return list;
                }

                @Override
                public void onSuccess(ArrayList<WorkItem> newResult) {
                    hideLoading();
                    Intent intent = new Intent(aty, Image2PDFActivity.class);
                    intent.putParcelableArrayListExtra("image_list", newResult);
                    // Opens the PDF screen with its save option turned off, as a preview only.
                    intent.putExtra("show_save", false);
                    startActivity(intent);
                }

                @Override
                public void onFail(Throwable t) {
                    super.onFail(t);
                    hideLoading();
                }
            });
        } else if (viewId == R.id.ll_rotate) {
            if (CountDownUtil.isDoubleClick()) {
                return;
            }

            if (isLoading) {
                ToastUtil.showShortToast("正在处理滤镜中，请稍后…");
                return;
            }
        } else if (viewId == R.id.ll_text_recognition) {
            if (CountDownUtil.isDoubleClick()) {
                return;
            }

            // Text recognition needs membership whatever the picture count.
            if(!MemberSanUtil.isMember()){
                JumpRecharge();
                return;
            }

            if (isLoading) {
                ToastUtil.showShortToast("正在处理滤镜中，请稍后…");
                return;
            }
            // Runs the same save as the complete button, then opens the OCR screen instead of the
            // result screen.
            complete(true);
        }
    }

    /**
     * 初始化滤镜，依次处理每张图片
     */
    private void initImageSharpen(int index) {
        // The progress dialog and isLoading are set only on the first call; later calls are
        // chained from the previous task's callbacks and reuse them.
        if (index == 0) {
            showMateriaProgressDialog("正在处理，请稍后…");
            isLoading = true;
        }
        WorkItem workItem = mAdapter.getItem(index);
        // Each task handles one picture; the next picture starts only from this task's onSuccess
        // or onFail, so pictures are processed one at a time and in order.
        ThreadUtil.SimpleTask task = new ThreadUtil.SimpleTask<Void>() {
            @Override
            public Void doInBackground() throws Throwable {
                FilterInfo info = filterAdapter.getData().get(filterAdapter.getIndex());
                FilterTypeEnum filterTypeEnum = info.getType();
                // Choosing NONE removes any earlier filter output and clears the picture's filter
                // fields instead of producing a new image.
                if (filterTypeEnum == FilterTypeEnum.NONE) {
                    FileUtils.delete(workItem.getFilterPath());
                    workItem.setFilterType(FilterTypeEnum.NONE.ordinal());
                    workItem.setFilterPath("");
                    return null;
                }
                //获取原始图像数据
                Bitmap bitmap = BitmapUtil.getBitmap(workItem.getRealPath());
                info = filterAdapter.getData().get(filterAdapter.getIndex());
                bitmap = BitmapUtil.dealFilterBitmap(info.getType(), bitmap, true);
                String filterPath = FileUtil.getTempFilterJpgImageFile();
                //保存成功才记录滤镜类型和地址
                if (ImageUtils.save(filterTypeEnum == FilterTypeEnum.REMOVEBG ? BitmapUtil.addWhiteBg(bitmap, true) : bitmap, filterPath, Bitmap.CompressFormat.JPEG, true)) {
                    workItem.setFilterType(filterTypeEnum.ordinal());
                    workItem.setFilterPath(filterPath);
                }
                return null;
            }

            @Override
            public void onSuccess(Void result) {
                // On the last picture the chain ends: the loading flag clears, the dialog closes
                // and every page is redrawn. Otherwise progress is the share of pictures done. For
                // example, with 3 pictures, finishing index 0 gives 1/3 → 33 percent and finishing
                // index 1 gives 66 percent.
                if (index >= mAdapter.getData().size() - 1) {
                    isLoading = false;
                    dismissMateriaProgress();
                    mAdapter.notifyDataSetChanged();
                } else {
                    //更新进度条
                    int nextIndex = index + 1;
                    int percentage = (int) (nextIndex / (1.0f * mAdapter.getData().size()) * 100);
                    setMateriaProgress(percentage);
                    initImageSharpen(nextIndex);
                }
            }

            @Override
            public void onFail(Throwable t) {
                // A failed picture keeps its previous filter fields, but the chain still moves on,
                // so one bad image does not stop the rest or leave the dialog open.
                super.onFail(t);
                if (index >= mAdapter.getData().size() - 1) {
                    isLoading = false;
                    dismissMateriaProgress();
                    mAdapter.notifyDataSetChanged();
                } else {
                    int nextIndex = index + 1;
                    int percentage = (int) (nextIndex / (1.0f * mAdapter.getData().size()) * 100);
                    setMateriaProgress(percentage);
                    initImageSharpen(nextIndex);
                }
            }
        };
        ThreadUtil.executeByIo(task);
        // The task is recorded after it is queued, so a later filter choice can cancel it.
        taskList.add(task);
    }

    /**
     * Returns null for any drawable that is not a BitmapDrawable, including an empty view.
     */
    public Bitmap getBitmap(ImageView imageView) {
        Drawable drawable = imageView.getDrawable();
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        return null;
    }

    @Override
    public void eventUpdate(Object obj) {
        super.eventUpdate(obj);
        if (obj instanceof MessageEvent) {
            MessageEvent event = (MessageEvent) obj;
            // Shows progress events for image compression as a percentage dialog; other events are
            // left to the base class.
            if (event.getEventId() == MessageEvent.EVENT_COMPRESS_IMAGE_PROGRESS) {
                int percentage = (int) event.getObj();
                showProgress(percentage, "图片处理中..." + percentage + "%");
            }
        }
    }


    /**
     * 图像处理
     */
    private void imageSharpen(int index) {
        // Single-picture runs use the plain loading view, while "all" runs use the percentage
        // dialog, opened only on the first picture of the chain.
        if (!mViewBinding.cbAll.isChecked()) {
            showLoading("正在处理…");
        } else {
            if (index == 0) {
                showMateriaProgressDialog("正在处理，请稍后…");
            }
        }
        isLoading = true;
        WorkItem workItem = mAdapter.getItem(index);
        ThreadUtil.SimpleTask task = new ThreadUtil.SimpleTask<Void>() {
            @Override
            public Void doInBackground() throws Throwable {
                FilterInfo info = filterAdapter.getData().get(filterAdapter.getIndex());
                FilterTypeEnum filterTypeEnum = info.getType();
                if (filterTypeEnum == FilterTypeEnum.NONE) {
                    FileUtils.delete(workItem.getFilterPath());
                    workItem.setFilterType(FilterTypeEnum.NONE.ordinal());
                    workItem.setFilterPath("");
                    return null;
                }
                //获取原始图像数据
                Bitmap bitmap = BitmapUtil.getBitmap(workItem.getRealPath());
                info = filterAdapter.getData().get(filterAdapter.getIndex());
                bitmap = BitmapUtil.dealFilterBitmap(info.getType(), bitmap, true);
                String filterPath = FileUtil.getTempFilterJpgImageFile();
                //保存成功才记录滤镜类型和地址
                if (ImageUtils.save(filterTypeEnum == FilterTypeEnum.REMOVEBG ? BitmapUtil.addWhiteBg(bitmap, true) : bitmap, filterPath, Bitmap.CompressFormat.JPEG, true)) {
                    workItem.setFilterType(filterTypeEnum.ordinal());
                    workItem.setFilterPath(filterPath);
                }
                return null;
            }

            @Override
            public void onSuccess(Void result) {
                // The "all" box is read again when the task finishes. If it was unchecked
                // meanwhile, the chain stops here and only the current page is redrawn.
                if (!mViewBinding.cbAll.isChecked()) {
                    isLoading = false;
                    hideLoading();
                    // Redraws mCurrentPosition rather than index, which is the same page unless
                    // the user paged away while the task was running.
                    mAdapter.notifyItemChanged(mCurrentPosition);
                } else {
                    if (index >= mAdapter.getData().size() - 1) {
                        isLoading = false;
                        dismissMateriaProgress();
                        mAdapter.notifyDataSetChanged();
                    } else {
                        //更新进度条
                        int nextIndex = index + 1;
                        int percentage = (int) (nextIndex / (1.0f * mAdapter.getData().size()) * 100);
                        setMateriaProgress(percentage);
                        // Continues the chain with the next picture using the same
                        // filter-selection rules.
                        imageSharpen(nextIndex);
                    }
                }
            }

            @Override
            public void onFail(Throwable t) {
                super.onFail(t);
                // A failure is treated like a success for the chain, so the loading state always
                // clears and an "all" run still reaches the last picture.
                if (!mViewBinding.cbAll.isChecked()) {
                    isLoading = false;
                    hideLoading();
                    mAdapter.notifyItemChanged(mCurrentPosition);
                } else {
                    if (index >= mAdapter.getData().size() - 1) {
                        isLoading = false;
                        dismissMateriaProgress();
                        mAdapter.notifyDataSetChanged();
                    } else {
                        int nextIndex = index + 1;
                        int percentage = (int) (nextIndex / (1.0f * mAdapter.getData().size()) * 100);
                        setMateriaProgress(percentage);
                        imageSharpen(nextIndex);
                    }
                }
            }
        };
        ThreadUtil.executeByIo(task);
        taskList.add(task);
    }

    /**
     * 保存完成
     *
     * @param isOcr 是否直接OCR识别
     */
    private void complete(boolean isOcr) {
        showLoading();
        // A one-element array lets the background task pass a value to onSuccess, since the
        // anonymous class can only capture effectively final locals.
        final int[] index = {0};
        ThreadUtil.executeByIo(new ThreadUtil.SimpleTask<WorksEntity>() {
            @Override
            public WorksEntity doInBackground() throws Throwable {
                for (WorkItem item : mAdapter.getData()) {
                    //先拷贝，拷贝失败则删除目标文件
                    String newPath = FileUtil.getSaveJpgImageFile();
                    // The original is copied into the save location. If the copy succeeds, the
                    // source is deleted only when it lies in the app's internal files directory,
                    // so images elsewhere are kept. If it fails, the partial target is deleted and
                    // the item keeps its old path.
                    if (FileUtils.copy(item.getPath(), newPath)) {
                        if (item.getPath().contains(PathUtils.getInternalAppFilesPath())) {
                            FileUtils.delete(item.getPath());
                        }
                        item.setPath(newPath);
                    } else {
                        FileUtils.delete(newPath);
                    }
                    // Edited pictures keep the filter output if one exists, otherwise the crop
                    // result. That file is moved, not copied, into the save location and becomes
                    // retPath.
                    if (item.isEdited()) {
                        //编辑过就用滤镜或裁剪地址
                        String path = TextUtils.isEmpty(item.getFilterPath()) ? item.getRetPath() : item.getFilterPath();
                        String retPath = FileUtil.getSaveCropJpgImageFile();
                        FileUtils.move(path, retPath);
                        item.setRetPath(retPath);
                    } else {
                        if (TextUtils.isEmpty(item.getFilterPath())) {
                            item.setRetPath("");
                        } else {
                            // A filter applied to an unedited picture marks it edited, so later
                            // readers use retPath instead of the original.
                            String newFilterPath = FileUtil.getSaveCropJpgImageFile();
                            FileUtils.move(item.getFilterPath(), newFilterPath);
                            item.setEdited(true);
                            item.setRetPath(newFilterPath);
                        }
                    }
                }
                //保存数据库
                long timeStamp = TimeUtils.getNowMills();
                WorksEntity worksEntity;
                // A new work is titled with the current time. When modifying an existing work, the
                // new pictures are appended, and index[0] becomes the position of the first one.
                // For example, a work with 4 pictures plus 3 new ones gives index 4.
                if (!DataManager.getInstance().isModify) {
                    worksEntity = new WorksEntity();
                    index[0] = 0;
                    String title = "文档" + TimeUtils.millis2String(timeStamp, new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss"));
                    worksEntity.setTitle(title);
                    worksEntity.setType(DataManager.getInstance().scanType);
                    worksEntity.setWorkList(mAdapter.getData());
                    worksEntity.setModifyTime(timeStamp);
                    WorksDbHelper.add(worksEntity);
                } else {
                    worksEntity = DataManager.getInstance().worksEntity;
                    if (worksEntity.getWorkList() == null) {
                        index[0] = 0;
                        worksEntity.setWorkList(mAdapter.getData());
                    } else {
                        index[0] = worksEntity.getWorkList().size();
                        worksEntity.getWorkList().addAll(mAdapter.getData());
                    }
                    worksEntity.setModifyTime(timeStamp);
                    WorksDbHelper.update(worksEntity);
                }
                // Clears the shared modify state so the next scan starts a new work unless it is
                // set again.
                DataManager.getInstance().isModify = false;
                DataManager.getInstance().worksEntity = null;
                //发送更新首页
                EventBus.getDefault().post(new MessageEvent(MessageEvent.EVENT_WORKS_SAVE_SUCCESS));
                if (ActivityUtils.isActivityExistsInStack(WorksDetailsActivity.class)) {
                    //通知详情页面更新数据
                    EventBus.getDefault().post(new MessageEvent(MessageEvent.EVENT_WORKS_ITEM_UPDATE));
                }
                EventBus.getDefault().post(new MessageEvent(MessageEvent.EVENT_JUMP_WORKS_TAB));
                return worksEntity;
            }

            @Override
            public void onSuccess(WorksEntity result) {
                hideLoading();
                if (!isOcr) {
                    // After a normal save any open details screen is closed, and the result screen
                    // is opened for the saved work id.
                    ActivityUtils.finishActivity(WorksDetailsActivity.class);
                    Intent intent = new Intent(aty, SingleCompleteActivity.class);
                    intent.putExtra("work_id", result.getId());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(aty, TextOcrActivity.class);
                    intent.putExtra("work_id", result.getId());
                    // Members get batch recognition. Others get the index of the first newly added
                    // picture, so recognition starts at the pictures just saved.
                    if(MemberSanUtil.isMember()){
                        intent.putExtra("is_batch", true);
                    }else{
                        intent.putExtra("index", index[0]);
                    }
                    startActivity(intent);
                }
                finishActivity();
            }

            @Override
            public void onFail(Throwable t) {
                super.onFail(t);
                hideLoading();
                ToastUtil.showShortToast("保存失败，请重试");
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Leaving this screen always asks first. Either choice deletes the temp files, and
        // retaking reopens the camera that matches the scan type.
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
                        // A scanType of 4 reopens IDCameraActivity; every other value reopens
                        // CommonCameraActivity.
                        if (DataManager.getInstance().scanType != 4) {
                            Intent intent = new Intent(aty, CommonCameraActivity.class);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(aty, IDCameraActivity.class);
                            startActivity(intent);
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
        // Temp files are deleted on every exit. complete() has already moved the filter and crop
        // outputs it keeps to save paths, so these deletions do not touch them.
        FileUtil.deleteTempFile();
        filterAdapter.release();
    }
}
