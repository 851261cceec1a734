/*
 * Shows the works stored in one directory, found by the id passed in the "work_id" extra, and lets
 * the user enter a check mode to merge, rename, move, delete or export the checked entries. The
 * list is loaded through a ThreadUtil task and loaded again whenever eventUpdate receives
 * EVENT_WORKS_SAVE_SUCCESS or EVENT_WORKS_UPDATE; merge, rename and delete post EVENT_WORKS_UPDATE
 * themselves, so the screen refreshes after its own changes. The adapter's check states, keyed by
 * list position, hold the selection. getCheckList turns them into positions, and onCheckedUpdate
 * sets each action view's selected flag, which onClick checks before acting. initData and
 * initListener rely on mAdapter and mDir being set in initView.
 */
package com.jalletia.textscanner.ui.activity;

import android.content.Intent;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.TimeUtils;
import com.lxj.xpopup.XPopup;
import com.jalletia.textscanner.R;
import com.jalletia.textscanner.adapter.WorksAdapter;
import com.jalletia.textscanner.base.BaseActivity;
import com.jalletia.textscanner.databinding.ActivityWorksDirBinding;
import com.jalletia.textscanner.entity.WorkItem;
import com.jalletia.textscanner.entity.WorksEntity;
import com.jalletia.textscanner.event.MessageEvent;
import com.jalletia.textscanner.helper.WorksDbHelper;
import com.jalletia.textscanner.ui.popup.WorkExportPopup;
import com.jalletia.textscanner.utils.CountDownUtil;
import com.jalletia.textscanner.utils.ThreadUtil;
import com.jalletia.textscanner.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class WorksDirActivity extends BaseActivity<ActivityWorksDirBinding> {

    /**
     * Adapter holding the directory's entries; its check states, keyed by list position, are the
     * selection every action reads.
     */
    private WorksAdapter mAdapter;
    /**
     * The directory being shown; it is looked up once in initView, and its id drives each reload
     * in initData.
     */
    private WorksEntity mDir;

    @Override
    protected ActivityWorksDirBinding getViewBinding() {
        return ActivityWorksDirBinding.inflate(getLayoutInflater());
    }

    @Override
    protected int loadView() {
        return R.layout.activity_works_dir;
    }

    @Override
    public void initView(View view) {
        // The id comes from the "work_id" extra and defaults to 0 when absent; the result is used
        // without a null check, so the caller must pass the id of an existing directory.
        mDir = WorksDbHelper.queryById(getIntent().getLongExtra("work_id", 0L));
        mViewBinding.tvTitle.setText(mDir.getTitle());
        mViewBinding.rvWorks.setLayoutManager(new LinearLayoutManager(aty));
        mAdapter = new WorksAdapter();
        mViewBinding.rvWorks.setAdapter(mAdapter);
        // The loading layout stays until the first query returns, and is replaced by the empty
        // layout only when that query finds no entries.
        mAdapter.setEmptyView(R.layout.view_loading);
    }

    @Override
    public void initData() {
        // Each load, including reloads after merge, rename or delete, hides the top edit bar and
        // the edit panel and clears the adapter's checks, so the user is returned to the plain
        // list.
        mViewBinding.viewTopEdit.setVisibility(View.GONE);
        closeEdit();
        mAdapter.closeCheck();
        ThreadUtil.executeByIo(new ThreadUtil.SimpleTask<List<WorksEntity>>() {
            @Override
            public List<WorksEntity> doInBackground() throws Throwable {
                return WorksDbHelper.queryWorksByDir(mDir.getId());
            }

            @Override
            public void onSuccess(List<WorksEntity> result) {
                // Replaces the whole data set; the check positions index into this data, which is
                // why closeCheck clears them before the reload.
                mAdapter.setNewInstance(result);
                if (result.isEmpty()) {
                    mAdapter.setEmptyView(R.layout.view_works_empty);
                }
            }
        });
    }

    @Override
    public void initListener(View view) {
        mViewBinding.ivBack.setOnClickListener(this);
        mViewBinding.tvTopCancel.setOnClickListener(this);
        mViewBinding.tvTopSelect.setOnClickListener(this);
        mViewBinding.llMerge.setOnClickListener(this);
        mViewBinding.llRename.setOnClickListener(this);
        mViewBinding.llMove.setOnClickListener(this);
        mViewBinding.llDelete.setOnClickListener(this);
        mViewBinding.tvExport.setOnClickListener(this);

        // onCheckedShow reveals the top bar and the edit panel, and onCheckedUpdate recomputes
        // which actions are enabled from the current checks.
        mAdapter.setOncheckedUpdateListener(new WorksAdapter.OncheckedUpdateListener() {
            @Override
            public void onCheckedShow() {
                mViewBinding.viewTopEdit.setVisibility(View.VISIBLE);
                showEdit();
            }

            @Override
            public void onCheckedUpdate() {
                List<Integer> list = getCheckList();
                // The selected flag of each action view acts as its enabled state, and onClick
                // returns early when it is not set. For example, two checked plain works enable
                // delete, move, merge and export but not rename; one checked work enables rename
                // instead of merge.
                if (list.size() > 0) {
                    mViewBinding.llDelete.setSelected(true);
                    mViewBinding.llMove.setSelected(isCanMove(list));
                    mViewBinding.llRename.setSelected(list.size() == 1);
                    mViewBinding.llMerge.setSelected(list.size() > 1);
                    // The select-all view switches to its cancel label only when the number of
                    // checked positions equals the size of the whole data list.
                    if (list.size() == mAdapter.getData().size()){
                        mViewBinding.tvTopSelect.setSelected(true);
                        mViewBinding.tvTopSelect.setText("取消全选");
                    }else {
                        mViewBinding.tvTopSelect.setSelected(false);
                        mViewBinding.tvTopSelect.setText("全选");
                    }
                    // The label shows the count, so three checked entries give "导出(3)".
                    mViewBinding.tvExport.setText("导出(" + list.size() + ")");
                    mViewBinding.tvExport.setSelected(true);
                } else {
                    mViewBinding.tvTopSelect.setSelected(false);
                    mViewBinding.tvTopSelect.setText("全选");
                    // With nothing checked, resetEdit clears every action's selected flag and sets
                    // the export count back to 0.
                    resetEdit();
                }
            }
        });
    }

    @Override
    public void eventUpdate(Object data) {
        super.eventUpdate(data);
        if (data instanceof MessageEvent) {
            int event = ((MessageEvent) data).getEventId();
            // Both events reload through initData, which also leaves check mode.
            if (event == MessageEvent.EVENT_WORKS_SAVE_SUCCESS || event == MessageEvent.EVENT_WORKS_UPDATE) {
                initData();
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_back) {
            finishActivity();
        } else if (view.getId() == R.id.tv_top_cancel) {
            // Each action returns early when CountDownUtil.isDoubleClick() is true.
            if (CountDownUtil.isDoubleClick()) return;
            closeShowCheck();

        } else if (view.getId() == R.id.tv_top_select) {
            if (CountDownUtil.isDoubleClick()) return;
            // A selected select-all view means the cancel label is showing, so the tap clears
            // every check; otherwise it checks entries.
            if (mViewBinding.tvTopSelect.isSelected()) {
                mAdapter.getCheckStates().clear();
                mAdapter.refresh();
            } else {
                // Only positions whose entry is not a folder are checked: data of [folder, work,
                // work] gives checks at positions 1 and 2.
                mAdapter.getCheckStates().clear();
                for (int i = 0; i < mAdapter.getData().size(); i++) {
                    if (!mAdapter.getData().get(i).isFolder()) {
                        mAdapter.getCheckStates().put(i, true);
                    }
                }
                mAdapter.refresh();
            }

        } else if (view.getId() == R.id.ll_merge) {
            if (CountDownUtil.isDoubleClick()) return;
            // onCheckedUpdate only selects the merge view when more than one entry is checked.
            if (!mViewBinding.llMerge.isSelected()) return;
            List<Integer> list = getCheckList();
            if (list.isEmpty()) return;
            mergeWorks(list);

        } else if (view.getId() == R.id.ll_rename) {
            if (CountDownUtil.isDoubleClick()) return;
            if (!mViewBinding.llRename.isSelected()) return;
            List<Integer> list = getCheckList();
            if (list.size() != 1) return;
            // getCheckList yields adapter positions, and getItem maps the single position back to
            // its entity.
            rename(mAdapter.getItem(list.get(0)));

        } else if (view.getId() == R.id.ll_move) {
            if (CountDownUtil.isDoubleClick()) return;
            if (!mViewBinding.llMove.isSelected()) return;
            List<Integer> list = getCheckList();
            if (list.isEmpty()) return;
            ArrayList<WorksEntity> moveList = new ArrayList<>();
            for (Integer integer : list) {
                moveList.add(mAdapter.getItem(integer));
            }
            Intent intent = new Intent(aty, MoveToActivity.class);
            // The checked entities are handed to MoveToActivity as a parcelable list under
            // "work_list".
            intent.putParcelableArrayListExtra("work_list", moveList);
            startActivity(intent);

        } else if (view.getId() == R.id.ll_delete) {
            if (CountDownUtil.isDoubleClick()) return;
            if (!mViewBinding.llDelete.isSelected()) return;
            showConfirmDialog("删除提示", "删除后将无法恢复,是否确定删除？",
                    new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            // The checks are read again when the user confirms, not when the
                            // dialog opens.
                            List<Integer> list = getCheckList();
                            if (list.isEmpty()) return;
                            List<WorksEntity> deleteList = new ArrayList<>();
                            for (Integer integer : list) {
                                deleteList.add(mAdapter.getItem(integer));
                            }
                            delete(deleteList);
                        }
                    });
        } else if (view.getId() == R.id.tv_export) {
            if (CountDownUtil.isDoubleClick()) return;
            if (!mViewBinding.tvExport.isSelected()) return;
            List<Integer> list = getCheckList();
            if (list.isEmpty()) return;
            ArrayList<WorksEntity> exportList = new ArrayList<>();
            for (Integer integer : list) {
                exportList.add(mAdapter.getItem(integer));
            }
            // isDestroyOnDismiss(true) discards the popup on dismiss, so each export tap builds a
            // new WorkExportPopup holding the current selection.
            new XPopup.Builder(aty)
                    .isDestroyOnDismiss(true)
                    .asCustom(new WorkExportPopup(aty, exportList))
                    .show();
        }
    }

    /**
     * 合并作品
     */
    private void mergeWorks(List<Integer> list){
        // The loading view stays up until onSuccess or onFail hides it.
        showLoading("正在合并…");
        ThreadUtil.executeByIo(new ThreadUtil.SimpleTask<WorksEntity>() {
            @Override
            public WorksEntity doInBackground() throws Throwable {
                // The checked positions are resolved to entities inside doInBackground, by reading
                // the adapter.
                List<WorksEntity> worksEntityList = new ArrayList<>();
                for (Integer index : list) {
                    WorksEntity item = mAdapter.getItem(index);
                    worksEntityList.add(item);
                }
                long time = TimeUtils.getNowMills();
                WorksEntity merge = new WorksEntity();
                // The title is "合并" followed by the current time as formatted by millis2String,
                // and the type is set to 1.
                merge.setTitle("合并" + TimeUtils.millis2String(time));
                merge.setType(1);
                merge.setModifyTime(time);
                // The items of every checked work are appended in check-list order into one new
                // work; the checked works themselves are not removed or changed.
                List<WorkItem> itemList = new ArrayList<>();
                for (WorksEntity worksEntity : worksEntityList) {
                    for (WorkItem item : worksEntity.getWorkList()) {
                        itemList.add(item);
                    }
                }
                merge.setWorkList(itemList);
                WorksDbHelper.add(merge);
                return merge;
            }

            @Override
            public void onSuccess(WorksEntity result) {
                // eventUpdate receives this event, which reloads the list and leaves check mode.
                EventBus.getDefault().post(new MessageEvent(MessageEvent.EVENT_WORKS_UPDATE));
                hideLoading();
            }

            @Override
            public void onFail(Throwable t) {
                super.onFail(t);
                hideLoading();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // While check mode is on, back only leaves check mode; a second back leaves the screen.
        if (isShowChecked()) {
            closeShowCheck();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Move is allowed only when no checked entry has getIsDir() true; a null value counts as not a
     * directory.
     */
    private boolean isCanMove(List<Integer> list) {
        for (Integer integer : list) {
            WorksEntity itemObj = mAdapter.getItem(integer);
            if (itemObj.getIsDir() != null && itemObj.getIsDir()) {
                return false;
            }
        }
        return true;
    }

    /**
     * 重命名
     *
     * @param worksEntity 作品信息
     */
    private void rename(WorksEntity worksEntity) {
        new MaterialDialog.Builder(aty)
                .title("重命名")
                .canceledOnTouchOutside(false)
                .cancelable(false)
                .inputType(InputType.TYPE_CLASS_TEXT)
                .input("请输入", worksEntity.getTitle(), new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
                        // Empty input makes no change.
                        if (TextUtils.isEmpty(input.toString())) return;
                        // A null getIsDir() is treated as a plain work when checking for a
                        // duplicate name.
                        boolean exist = WorksDbHelper.isExistName(
                                worksEntity.getIsDir() == null ? false : worksEntity.getIsDir()
                                , input.toString());
                        // If the name is already taken, a toast is shown and the entity is left
                        // unchanged.
                        if (exist) {
                            ToastUtil.showShortToast("已存在相同名称");
                            return;
                        }
                        // A valid name updates the title and modify time in the database, and the
                        // update event then reloads the list.
                        worksEntity.setTitle(input.toString());
                        worksEntity.setModifyTime(TimeUtils.getNowMills());
                        WorksDbHelper.update(worksEntity);
                        hideSoftInput();
                        EventBus.getDefault().post(new MessageEvent(MessageEvent.EVENT_WORKS_UPDATE));
                    }
                })
                .negativeText("取消")
                .positiveText("确定")
                .show();
    }

    /**
     * 删除
     *
     * @param list 待删除作品
     */
    private void delete(List<WorksEntity> list) {
        showLoading();
        ThreadUtil.executeByIo(new ThreadUtil.SimpleTask<Void>() {
            @Override
            public Void doInBackground() throws Throwable {
                for (WorksEntity worksEntity : list) {
                    // Folders are deleted by id through deleteDir; other entries are passed whole
                    // to deleteWork.
                    if (worksEntity.isFolder()) {
                        WorksDbHelper.deleteDir(worksEntity.getId());
                    } else {
                        WorksDbHelper.deleteWork(worksEntity);
                    }
                }
                return null;
            }

            @Override
            public void onSuccess(Void result) {
                // The loading view is hidden before the update event triggers the reload.
                hideLoading();
                EventBus.getDefault().post(new MessageEvent(MessageEvent.EVENT_WORKS_UPDATE));
            }

            @Override
            public void onFail(Throwable t) {
                super.onFail(t);
                hideLoading();
            }
        });
    }

    /**
     * 获取勾选的 item
     *
     * @return 选中的item
     */
    private List<Integer> getCheckList() {
        // Keeps only the keys whose check value is true, so positions stored as false do not
        // count; positions come out in the order the check states hold them.
        List<Integer> list = new ArrayList<>();
        for (int i = 0; i < mAdapter.getCheckStates().size(); i++) {
            if (mAdapter.getCheckStates().valueAt(i)) {
                list.add(mAdapter.getCheckStates().keyAt(i));
            }
        }
        return list;
    }

    /**
     * 显示编辑操作
     */
    private void showEdit() {
        mViewBinding.viewWorkEdit.setVisibility(View.VISIBLE);
        // Entering check mode always starts the export count at 0.
        mViewBinding.tvExport.setText("导出(0)");
    }

    /**
     * 重置编辑操作
     */
    private void resetEdit() {
        // onClick ignores taps on any action whose selected flag is cleared here.
        mViewBinding.llRename.setSelected(false);
        mViewBinding.llDelete.setSelected(false);
        mViewBinding.llMerge.setSelected(false);
        mViewBinding.llMove.setSelected(false);
        mViewBinding.tvExport.setSelected(false);
        mViewBinding.tvExport.setText("导出(0)");
    }

    /**
     * 关闭编辑操作
     */
    private void closeEdit() {
        mViewBinding.viewWorkEdit.setVisibility(View.GONE);
        mViewBinding.tvExport.setText("导出(0)");
    }

    /**
     * Reports whether the adapter is in check mode; onBackPressed uses it to decide whether back
     * only leaves that mode.
     */
    public boolean isShowChecked() {
        return mAdapter.isShowCheck();
    }

    public void closeShowCheck() {
        // Hides the top bar and the edit panel, then has the adapter leave check mode.
        mViewBinding.viewTopEdit.setVisibility(View.GONE);
        closeEdit();
        mAdapter.closeShowCheck();
    }
}
