/*
 * Lets the user clean up a photographed test paper: it shows the image, asks for handwriting
 * removal, applies filters picked from a horizontal list, opens a doodle screen for manual
 * erasing, and shares or stores the result as a work. State sits in two file paths (the original
 * and the handwriting-removed copy) and one in-memory filtered bitmap, and the selected state of
 * the remove toggle decides which path is the current source. Slow steps run on IO threads through
 * ThreadUtil, and their results are applied in the onSuccess callbacks. initData relies on the
 * entity, paths and adapter that initView sets up.
 */
package com.jalletia.textscanner.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.hjq.toast.Toaster;
import com.jalletia.textscanner.R;
import com.jalletia.textscanner.adapter.WorkFilterAdapter;
import com.jalletia.textscanner.base.BaseActivity;
import com.jalletia.textscanner.databinding.ActivityTestPaperBinding;
import com.jalletia.textscanner.entity.FilterInfo;
import com.jalletia.textscanner.entity.WorkItem;
import com.jalletia.textscanner.entity.WorksEntity;
import com.jalletia.textscanner.enums.FilterTypeEnum;
import com.jalletia.textscanner.event.MessageEvent;
import com.jalletia.textscanner.helper.WorksDbHelper;
import com.jalletia.textscanner.manager.DataManager;
import com.jalletia.textscanner.utils.Base64Utils;
import com.jalletia.textscanner.utils.BitmapUtil;
import com.jalletia.textscanner.utils.CountDownUtil;
import com.jalletia.textscanner.utils.DataUtil;
import com.jalletia.textscanner.utils.FileUtil;
import com.jalletia.textscanner.utils.IntentUtil;
import com.jalletia.textscanner.utils.ThreadUtil;
import com.jalletia.textscanner.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class TestPaperActivity extends BaseActivity<ActivityTestPaperBinding> {

    /**
     * Holds the filter list, the path its previews are built from and the selected index, which
     * imageSharpen and save read back.
     */
    private WorkFilterAdapter filterAdapter;

    /**
     * Path of the unprocessed image; when editing, it is the stored path of the work's first item,
     * so save reuses it without copying.
     */
    private String imagePath;
    /**
     * Path of the handwriting-removed image; it stays empty until a removal or doodle save
     * succeeds, and back navigation asks for confirmation only when it is set.
     */
    private String removePath;

    private boolean isEdit = false;
    /**
     * Loaded only in edit mode; it is null in a new session.
     */
    private WorksEntity mWorksEntity;

    /**
     * Filtered result currently on screen; null means the displayed image is the plain source
     * file, and export, eraser and save then use that path directly.
     */
    private Bitmap filterBitmap;

    @Override
    protected int loadView() {
        return R.layout.activity_test_paper;
    }

    @Override
    protected ActivityTestPaperBinding getViewBinding() {
        return ActivityTestPaperBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView(View view) {
        // Edit mode reopens a stored work by "work_id"; otherwise a new image arrives as
        // "image_path".
        isEdit = getIntent().getBooleanExtra("is_edit", false);

        filterAdapter = new WorkFilterAdapter(DataUtil.getFilters());
        if (isEdit) {
            mWorksEntity = WorksDbHelper.queryById(getIntent().getLongExtra("work_id", 0));
            // Only the first work item is read, matching save, which writes a one-item list.
            imagePath = mWorksEntity.getWorkList().get(0).getPath();
            removePath = mWorksEntity.getWorkList().get(0).getRemovePath();
            mViewBinding.tvTitle.setText(mWorksEntity.getTitle());
            // Previews are built from the removed copy when one exists, so the filters match what
            // the toggle shows.
            filterAdapter.setPath(!TextUtils.isEmpty(removePath) ? removePath : imagePath);
        } else {
            imagePath = getIntent().getStringExtra("image_path");
            // The default title is the scan name followed by a timestamp such as 2024-01-05
            // 14_30_00, with underscores in place of colons.
            mViewBinding.tvTitle.setText(DataManager.getInstance().getScanName() + TimeUtils.getNowString(TimeUtils.getSafeDateFormat("yyyy-MM-dd HH_mm_ss")));
            filterAdapter.setPath(imagePath);
        }
        mViewBinding.rvFilter.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mViewBinding.rvFilter.setAdapter(filterAdapter);

        // The toggle starts selected only when a removed copy already exists.
        if (isEdit) {
            if (!TextUtils.isEmpty(removePath)) {
                mViewBinding.viewRemove.setSelected(true);
            }
        } else {
            mViewBinding.viewRemove.setSelected(false);
        }
    }

    @Override
    public void initData() {
        if (isEdit){
            // A stored filtered result is preferred; it is also loaded into filterBitmap so a
            // later save or export keeps it even without a new filter.
            String path = mWorksEntity.getWorkList().get(0).getRetPath();
            if (TextUtils.isEmpty(path)) {
                path = !TextUtils.isEmpty(removePath) ? removePath : imagePath;
            } else {
                filterBitmap = ImageUtils.getBitmap(path);
            }
            mViewBinding.bigImageView.loadImage(path);
            // The stored value is an enum ordinal written by save, so values()[filterType] maps it
            // back; for example, an ordinal of 2 matches the adapter entry whose type is the third
            // constant. Reordering FilterTypeEnum would change which filter is restored.
            int filterType = mWorksEntity.getWorkList().get(0).getFilterType();
            for (int i=0;i<filterAdapter.getData().size();i++){
                if (FilterTypeEnum.values()[filterType] == filterAdapter.getData().get(i).getType()){
                    filterAdapter.setIndex(i);
                    mViewBinding.rvFilter.scrollToPosition(i);
                    // Stops at the first matching entry; with no match the adapter keeps its
                    // default index.
                    return;
                }
            }
            // Edit mode does not request a new removal, because the stored paths are reused.
            return;
        }
        mViewBinding.bigImageView.loadImage(this.imagePath);
        // A new image starts handwriting removal at once, so the first screen the user sees is the
        // cleaned version.
        removePaper();
    }

    @Override
    public void initListener(View view) {
        mViewBinding.ivBack.setOnClickListener(this);
        mViewBinding.tvTitle.setOnClickListener(this);
        mViewBinding.viewRemove.setOnClickListener(this);
        mViewBinding.viewEraser.setOnClickListener(this);
        mViewBinding.btnExport.setOnClickListener(this);
        mViewBinding.tvSave.setOnClickListener(this);

        filterAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The index is set before imageSharpen, which reads it on the IO thread.
                filterAdapter.setIndex(position);
                imageSharpen();
            }
        });
    }

    private void imageSharpen(){
        showLoading("图片处理中…");
        ThreadUtil.executeByIo(new ThreadUtil.SimpleTask<Bitmap>() {
            @Override
            public Bitmap doInBackground() throws Throwable {
                FilterTypeEnum filterType = filterAdapter.getData().get(filterAdapter.getIndex()).getType();
                // Each filter starts again from the source file, not from filterBitmap, so
                // switching filters never stacks effects.
                Bitmap bitmap = BitmapUtil.getBitmap(mViewBinding.viewRemove.isSelected() ? removePath : imagePath);
                bitmap = BitmapUtil.dealFilterBitmap(filterType, bitmap, true);
                // The background-removal filter gets a white background added after filtering.
                if (filterType == FilterTypeEnum.REMOVEBG) {
                    bitmap = BitmapUtil.addWhiteBg(bitmap, true);
                }
                return bitmap;
            }

            @Override
            public void onSuccess(Bitmap bitmap) {
                hideLoading();
                // The previous result is recycled only after the new one is ready, so the view
                // never holds a recycled bitmap.
                BitmapUtil.recycledBitmap(filterBitmap);
                filterBitmap = bitmap;
                mViewBinding.bigImageView.loadBitmap(filterBitmap);
            }

            @Override
            public void onFail(Throwable t) {
                super.onFail(t);
                hideLoading();
                Toaster.show("图片处理失败！");
            }
        });
    }

    private void removePaper() {
        this.showLoading("擦除笔迹中…");
        // The result comes back through callBackTestPaper as a Base64 string, or an empty one on
        // failure.
        removeTestPaper(imagePath, false);
    }

    @Override
    public void callBackTestPaper(final String result) {
        // An empty result ends the loading state here; the message asks the user to check the
        // network.
        if (TextUtils.isEmpty(result)) {
            hideLoading();
            Toaster.show("擦除失败，请检查网络是否连接");
            return;
        }
        ThreadUtil.executeByIo(new ThreadUtil.SimpleTask<String>() {
            @Override
            public String doInBackground() throws Throwable {
                String path = FileUtil.getTempJpgImageFile();
                // The Base64 payload is decoded and written to a temporary JPEG so later steps can
                // work with a file path.
                Bitmap bitmap = Base64Utils.base64ToBitmap(result);
                if (ImageUtils.save(bitmap, path, Bitmap.CompressFormat.JPEG, true)) {
                    return path;
                }
                // An empty path tells onSuccess that saving the file failed.
                return "";
            }

            @Override
            public void onSuccess(String result) {
                hideLoading();
                if (!TextUtils.isEmpty(result)) {
                    removePath = result;
                    // A filter made from the old source no longer applies, so it is dropped and
                    // the adapter previews are released and rebuilt from the new path with the
                    // first filter selected.
                    filterBitmap = null;
                    mViewBinding.bigImageView.loadImage(removePath);
                    filterAdapter.setPath(removePath);
                    filterAdapter.release();
                    filterAdapter.setIndex(0);
                    mViewBinding.rvFilter.scrollToPosition(0);
                    mViewBinding.viewRemove.setSelected(true);
                } else {
                    Toaster.show("擦除失败!");
                }
            }

            @Override
            public void onFail(Throwable t) {
                super.onFail(t);
                hideLoading();
                Toaster.show("擦除失败!");
            }
        });
    }

    @Override
    public void eventUpdate(Object data) {
        super.eventUpdate(data);
        if (data instanceof MessageEvent) {
            MessageEvent event = (MessageEvent) data;
            switch (event.getEventId()) {
                case MessageEvent.EVENT_TESTPAPER_DOODLE_SAVE:
                    // The doodle screen sends back the path of its saved image, which becomes the
                    // new removed copy and gets the same reset as after a removal.
                    removePath = (String) event.getObj();
                    filterBitmap = null;
                    mViewBinding.bigImageView.loadImage(removePath);
                    filterAdapter.setPath(removePath);
                    filterAdapter.release();
                    filterAdapter.setIndex(0);
                    mViewBinding.rvFilter.scrollToPosition(0);
                    mViewBinding.viewRemove.setSelected(true);
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // Each button ignores a second tap within the CountDownUtil interval, so dialogs
                // and IO tasks are not started twice.
                if (CountDownUtil.isDoubleClick()) {
                    return;
                }
                // Only an existing removed copy counts as unsaved work worth a confirmation
                // dialog.
                if (!TextUtils.isEmpty(removePath)) {
                    new MaterialDialog.Builder(aty)
                            .title("提示")
                            .content("当前结果未保存，是否退出？")
                            .cancelable(false)
                            .canceledOnTouchOutside(false)
                            .negativeText("取消")
                            .positiveText("退出")
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                    finishActivity();
                                }
                            })
                            .show();
                } else {
                    this.finishActivity();
                }
                break;
            case R.id.tv_title:
                if (CountDownUtil.isDoubleClick()) {
                    return;
                }
                new MaterialDialog.Builder(mContext)
                        .title("重命名")
                        .canceledOnTouchOutside(false)
                        .cancelable(false)
                        .inputType(InputType.TYPE_CLASS_TEXT)
                        .input("请输入", mViewBinding.tvTitle.getText().toString(), new MaterialDialog.InputCallback() {
                            @Override
                            public void onInput(MaterialDialog dialog, CharSequence input) {
                                // An empty name or one already used by a stored work leaves the
                                // title unchanged and only shows a toast.
                                if (TextUtils.isEmpty(input.toString())) {
                                    ToastUtil.showShortToast("不能为空");
                                } else {
                                    if (WorksDbHelper.isExistName(input.toString())) {
                                        ToastUtil.showShortToast("已存在相同名称");
                                        return;
                                    }
                                    mViewBinding.tvTitle.setText(input.toString());
                                }
                            }
                        })
                        .negativeText("取消")
                        .positiveText("确定")
                        .show();
                break;
            case R.id.view_remove:
                if (CountDownUtil.isDoubleClick()) {
                    return;
                }
                // Turning the toggle off returns to the original image and resets the filter state
                // to match it.
                if (mViewBinding.viewRemove.isSelected()) {
                    mViewBinding.viewRemove.setSelected(false);

                    mViewBinding.bigImageView.loadImage(imagePath);
                    filterBitmap = null;
                    filterAdapter.setPath(imagePath);
                    filterAdapter.release();
                    filterAdapter.setIndex(0);
                    mViewBinding.rvFilter.scrollToPosition(0);
                } else {
                    // The first time the toggle is turned on, removal is requested; later taps
                    // reuse the stored removed copy.
                    if (TextUtils.isEmpty(removePath)) {
                        removePaper();
                    } else {
                        mViewBinding.viewRemove.setSelected(true);
                        filterBitmap = null;
                        mViewBinding.bigImageView.loadImage(removePath);
                        filterAdapter.setPath(removePath);
                        filterAdapter.release();
                        filterAdapter.setIndex(0);
                        mViewBinding.rvFilter.scrollToPosition(0);
                    }
                }
                break;
            case R.id.view_eraser:
                if (CountDownUtil.isDoubleClick()) {
                    return;
                }
                eraser();
                break;
            case R.id.btn_export:
                if (CountDownUtil.isDoubleClick()) {
                    return;
                }
                this.export();
                break;
            case R.id.tv_save:
                if (CountDownUtil.isDoubleClick()) {
                    return;
                }
                this.save();
                break;
        }
    }

    private void eraser(){
        showLoading();
        ThreadUtil.executeByIo(new ThreadUtil.SimpleTask<String>() {
            @Override
            public String doInBackground() throws Throwable {
                String path = mViewBinding.viewRemove.isSelected() ? removePath : imagePath;
                // A filtered bitmap is written to a temporary JPEG without recycling it, since it
                // is still shown; if that write fails, the unfiltered source path is used instead.
                if (filterBitmap != null) {
                    String temp = FileUtil.getTempJpgImageFile();
                    if (ImageUtils.save(filterBitmap, temp, Bitmap.CompressFormat.JPEG, false)) {
                        path = temp;
                    }
                }
                return path;
            }

            @Override
            public void onSuccess(String result) {
                hideLoading();
                Intent intent = new Intent(aty, TestPaperDoodleActivity.class);
                // The doodle screen works on this path and reports back through
                // EVENT_TESTPAPER_DOODLE_SAVE.
                intent.putExtra("image_path", result);
                startActivity(intent);
            }
        });
    }

    private void export() {
        this.showLoading();
        ThreadUtil.executeByIo(new ThreadUtil.SimpleTask<String>() {
            @Override
            public String doInBackground() throws Throwable {
                String path = mViewBinding.viewRemove.isSelected() ? removePath : imagePath;
                if (filterBitmap != null) {
                    String temp = FileUtil.getTempJpgImageFile();
                    if (ImageUtils.save(filterBitmap, temp, Bitmap.CompressFormat.JPEG, false)) {
                        path = temp;
                    }
                }
                return path;
            }

            @Override
            public void onSuccess(String result) {
                hideLoading();
                // Export shares the same path choice as eraser: the filtered copy if one exists,
                // otherwise the toggle's source.
                IntentUtil.shareFile(aty, result);
            }
        });
    }

    private void save() {
        showLoading("保存中…");
        ThreadUtil.executeByIo(new ThreadUtil.SimpleTask<Boolean>() {
            @Override
            public Boolean doInBackground() throws Throwable {
                WorkItem workItem = new WorkItem();
                // A new image is copied into a save file, and a failed copy deletes the partial
                // file and aborts the save.
                if (!isEdit) {
                    String path = FileUtil.getSaveJpgImageFile();
                    if (!FileUtils.copy(imagePath, path)) {
                        FileUtils.delete(path);
                        return false;
                    }
                    workItem.setPath(path);
                } else {
                    // When editing, the original was already copied on an earlier save, so its
                    // path is kept as it is.
                    workItem.setPath(imagePath);
                }
                // The removed copy is stored whenever one exists, even if the toggle is off.
                if (!TextUtils.isEmpty(removePath)) {
                    String temp = FileUtil.getSaveCropJpgImageFile();
                    if (!FileUtils.copy(removePath, temp)) {
                        FileUtils.delete(temp);
                        return false;
                    }
                    workItem.setRemovePath(temp);
                }
                if (filterBitmap != null) {

                    String temp = FileUtil.getSaveJpgImageFile();
                    // false keeps filterBitmap alive, since it is still on screen. Success leaves
                    // through jumpHome().
                    if (!ImageUtils.save(filterBitmap, temp, Bitmap.CompressFormat.JPEG, false)) {
                        FileUtils.delete(temp);
                        return false;
                    }
                    // The filter is stored as its ordinal, which initData turns back into an enum
                    // constant when the work is reopened.
                    FilterTypeEnum filterType = filterAdapter.getData().get(filterAdapter.getIndex()).getType();
                    workItem.setFilterType(filterType.ordinal());
                    workItem.setEdited(true);

                    workItem.setRetPath(temp);
                }

                // The work's item list is replaced with this single item, not merged with stored
                // items.
                List<WorkItem> workList = new ArrayList<>();
                workList.add(workItem);

                long addTime = TimeUtils.getNowMills();
                if (!isEdit) {
                    WorksEntity worksEntity = new WorksEntity();
                    worksEntity.setTitle(mViewBinding.tvTitle.getText().toString());
                    worksEntity.setType(DataManager.getInstance().scanType);
                    worksEntity.setWorkList(workList);
                    worksEntity.setModifyTime(addTime);
                    WorksDbHelper.add(worksEntity);
                } else {
                    // With no loaded entity, edit mode writes nothing, yet the success events
                    // below are still posted.
                    if (mWorksEntity != null) {
                        mWorksEntity.setTitle(mViewBinding.tvTitle.getText().toString());
                        mWorksEntity.setWorkList(workList);
                        mWorksEntity.setModifyTime(addTime);
                        WorksDbHelper.update(mWorksEntity);
                    }
                }
                // Both events are posted from the IO thread, before onSuccess runs on the caller
                // side.
                EventBus.getDefault().post(new MessageEvent(MessageEvent.EVENT_WORKS_SAVE_SUCCESS));
                EventBus.getDefault().post(new MessageEvent(MessageEvent.EVENT_JUMP_WORKS_TAB));
                return true;
            }

            @Override
            public void onSuccess(Boolean result) {
                hideLoading();
                if (!result) {
                    Toaster.show("保存失败！");
                    return;
                }
                jumpHome();
            }

            @Override
            public void onFail(Throwable t) {
                super.onFail(t);
                hideLoading();
                Toaster.show("保存失败！");
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Adapter previews and the large image view's resources are freed when the screen closes.
        filterAdapter.release();
        mViewBinding.bigImageView.recycle();
    }
}
