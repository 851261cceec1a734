/*
 * Shows the user's folders and works in one list and lets the user search, create folders, import
 * pictures, change the sort order, and act on a multi-select: rename, delete, move, merge or
 * export. The list is built on an IO thread by WorksDbHelper, with folders placed before works.
 * Selection lives in the adapter's check states, keyed by list position. Edit mode spans this
 * fragment's top bar and the host MainActivity's bottom bar, whose selected flags gate each batch
 * action. Each change runs on an IO thread, then posts EVENT_WORKS_UPDATE, which eventUpdate
 * answers by calling initData to reload the list and leave edit mode.
 */
package com.jalletia.textscanner.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.hjq.toast.Toaster;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.jalletia.textscanner.R;
import com.jalletia.textscanner.adapter.WorksAdapter;
import com.jalletia.textscanner.base.BaseFragment;
import com.jalletia.textscanner.databinding.ActivityMainBinding;
import com.jalletia.textscanner.databinding.FragmentWorksBinding;
import com.jalletia.textscanner.entity.WorkItem;
import com.jalletia.textscanner.entity.WorksEntity;
import com.jalletia.textscanner.event.MessageEvent;
import com.jalletia.textscanner.helper.PictureSelectorHelper;
import com.jalletia.textscanner.helper.WorksDbHelper;
import com.jalletia.textscanner.manager.DataManager;
import com.jalletia.textscanner.ui.activity.MainActivity;
import com.jalletia.textscanner.ui.activity.MoveToActivity;
import com.jalletia.textscanner.ui.activity.MultiCropActivity;
import com.jalletia.textscanner.ui.activity.SearchFileActivity;
import com.jalletia.textscanner.ui.activity.SearchWorksActivity;
import com.jalletia.textscanner.ui.activity.WorksDetailsActivity;
import com.jalletia.textscanner.ui.popup.MoreFeaturesPopup;
import com.jalletia.textscanner.ui.popup.WorkExportPopup;
import com.jalletia.textscanner.utils.AppUtil;
import com.jalletia.textscanner.utils.CountDownUtil;
import com.jalletia.textscanner.utils.SpUtil;
import com.jalletia.textscanner.utils.ThreadUtil;
import com.jalletia.textscanner.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 作品
 */
public class WorksFragment extends BaseFragment<FragmentWorksBinding> {
    /**
     * Bundle keys under which newInstance stores its two strings and from which onCreate reads
     * them back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Filled from the arguments in onCreate only when arguments were set, otherwise left null.
     */
    private String mParam1;
    private String mParam2;

    /**
     * Holds the rows and all selection state: check states keyed by position, check mode, and
     * workCount (the number of non-folder rows). Every selection helper below reads through it.
     */
    private WorksAdapter mAdapter;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment WorksFragment.
     */
    public static WorksFragment newInstance(String param1, String param2) {
        // Arguments go through setArguments, so the framework restores them if the fragment is
        // recreated and onCreate can read them again.
        WorksFragment fragment = new WorksFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    protected int loadView() {
        return R.layout.fragment_works;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    protected FragmentWorksBinding getViewBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentWorksBinding.inflate(inflater, container, false);
    }

    @Override
    public void initView(View view) {
        // The loading layout is the empty view until initData's task delivers data. It is replaced
        // with the empty-works layout only when that result is empty.
        mViewBinding.rvWorks.setLayoutManager(new LinearLayoutManager(frg));
        mAdapter = new WorksAdapter();
        mViewBinding.rvWorks.setAdapter(mAdapter);
        mAdapter.setEmptyView(R.layout.view_loading);
    }

    @Override
    public void initData() {
        // Every reload leaves edit mode first: it hides the top edit bar, closes the activity's
        // bar and calls the adapter's closeCheck. Checked positions from the old list would not
        // match the rows of the new one.
        mViewBinding.viewTopEdit.setVisibility(View.GONE);
        ((MainActivity) frg).closeEdit();
        mAdapter.closeCheck();
        ThreadUtil.executeByIo(new ThreadUtil.SimpleTask<List<WorksEntity>>() {
            @Override
            public List<WorksEntity> doInBackground() throws Throwable {
                // Folders are appended before works, so they take the lowest positions. For
                // example, 2 folders and 3 works give positions 0–1 to folders and 2–4 to works.
                List<WorksEntity> listData = new ArrayList<>();
                //文件夹
                listData.addAll(WorksDbHelper.queryAllDir());

                List<WorksEntity> listWorks = WorksDbHelper.queryWorks();
                listData.addAll(listWorks);
                // Counts works only, not folders, to match select-all, which checks only
                // non-folder rows. onCheckedUpdate compares the checked count against this number.
                mAdapter.workCount = listWorks.size();
                return listData;
            }

            @Override
            public void onSuccess(List<WorksEntity> result) {
                // Replaces the whole data set. An empty result also swaps the loading view for the
                // empty-works view.
                mAdapter.setNewInstance(result);
                if (result.isEmpty()) {
                    mAdapter.setEmptyView(R.layout.view_works_empty);
                }
            }
        });
    }

    @Override
    public void initListener(View view) {
        mViewBinding.tvTopCancel.setOnClickListener(this);
        mViewBinding.tvTopSelect.setOnClickListener(this);
        mViewBinding.ivSearch.setOnClickListener(this);
        mViewBinding.ivSelect.setOnClickListener(this);
        mViewBinding.ivMore.setOnClickListener(this);

        ((ActivityMainBinding) ((MainActivity) frg).getmViewBinding()).tvExport.setOnClickListener(this);
        ((ActivityMainBinding) ((MainActivity) frg).getmViewBinding()).llRename.setOnClickListener(this);
        ((ActivityMainBinding) ((MainActivity) frg).getmViewBinding()).llDelete.setOnClickListener(this);
        ((ActivityMainBinding) ((MainActivity) frg).getmViewBinding()).llMove.setOnClickListener(this);
        ((ActivityMainBinding) ((MainActivity) frg).getmViewBinding()).llMerge.setOnClickListener(this);

        // Only taps on these two child views reach the listener below.
        mAdapter.addChildClickViewIds(R.id.tv_work, R.id.iv_more);
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int id = view.getId();
                if (id == R.id.iv_more) {
                    // The more icon opens the rename/delete menu for that row's entity, whether it
                    // is a folder or a work.
                    showDirMore(view, mAdapter.getData().get(position));

                } else if (id == R.id.tv_work) {
                    // Taps on the title are dropped if they are rapid repeats or if isAgreeXieyi
                    // fails. Otherwise the details screen opens with the entity id under
                    // "work_id".
                    if (CountDownUtil.isDoubleClick()) return;
                    if (!AppUtil.isAgreeXieyi(frg)) return;
                    Intent intent = new Intent(frg, WorksDetailsActivity.class);
                    intent.putExtra("work_id", ((WorksEntity) mAdapter.getItem(position)).getId());
                    startActivity(intent);
                }
            }
        });

        // onCheckedShow makes both edit bars visible. onCheckedUpdate recomputes what the bottom
        // bar allows from the current checked positions.
        mAdapter.setOncheckedUpdateListener(new WorksAdapter.OncheckedUpdateListener() {
            @Override
            public void onCheckedShow() {
                mViewBinding.viewTopEdit.setVisibility(View.VISIBLE);
                ((MainActivity) frg).showEdit();
            }

            @Override
            public void onCheckedUpdate() {
                // The bottom bar's selected flags come from the checked count: delete needs at
                // least 1, rename exactly 1, merge more than 1, and move needs a selection with no
                // folder. For example, 3 checked works turn on delete, merge and move but not
                // rename. onClick reads these flags before acting.
                List<Integer> checkList = getCheckList();
                if (checkList.size() > 0) {
                    ((ActivityMainBinding) ((MainActivity) frg).getmViewBinding()).llDelete.setSelected(true);

                    ((ActivityMainBinding) ((MainActivity) frg).getmViewBinding()).llRename.setSelected(checkList.size() == 1);

                    ((ActivityMainBinding) ((MainActivity) frg).getmViewBinding()).llMerge.setSelected(checkList.size() > 1);
                    //是否可以移动，（默认可以除了文件夹
                    ((ActivityMainBinding) ((MainActivity) frg).getmViewBinding()).llMove.setSelected(isCanMove(checkList));

                    // For example, with 2 folders and 3 works, checking all 3 works gives a count
                    // equal to workCount, so the button shows "取消全选" and a tap clears the
                    // selection.
                    if (checkList.size() == mAdapter.workCount) {
                        mViewBinding.tvTopSelect.setSelected(true);
                        mViewBinding.tvTopSelect.setText("取消全选");
                    } else {
                        mViewBinding.tvTopSelect.setSelected(false);
                        mViewBinding.tvTopSelect.setText("全选");
                    }
                    //导出,多选时包含以下类型则不能导出
                    boolean isCanExport = true;
                    if (checkList.size() > 1) {
                        for (int i : checkList) {
                            WorksEntity worksEntity = mAdapter.getData().get(i);
                            if (worksEntity.getType() == 106
                                    || worksEntity.getType() == 107
                                    || worksEntity.getType() == 108
                                    || worksEntity.getType() == 109
                                    || worksEntity.getType() == 110
                                    || worksEntity.getType() == 111
                                    || worksEntity.getType() == 104
                                    || worksEntity.getType() == 103
                                    || worksEntity.getType() == 112) {
                                isCanExport = false;
                                break;
                            }
                        }
                    }
                    ((ActivityMainBinding) ((MainActivity) frg).getmViewBinding()).tvExport.setText("导出(" + checkList.size() + ")");
                    ((ActivityMainBinding) ((MainActivity) frg).getmViewBinding()).tvExport.setSelected(isCanExport);
                } else {
                    // With nothing checked, the select-all label is reset and resetEdit returns
                    // the activity's bar to its default state.
                    mViewBinding.tvTopSelect.setSelected(false);
                    mViewBinding.tvTopSelect.setText("全选");
                    ((MainActivity) frg).resetEdit();
                }
            }
        });
    }

    @Override
    public void eventUpdate(Object object) {
        super.eventUpdate(object);
        // The superclass handles the event first. Only the save-success and update event ids
        // trigger a reload here.
        if (object instanceof MessageEvent) {
            int eventId = ((MessageEvent) object).getEventId();
            if (eventId == MessageEvent.EVENT_WORKS_SAVE_SUCCESS || eventId == MessageEvent.EVENT_WORKS_UPDATE) {
                initData();
            }
        }
    }

    /**
     * Popup menu anchored to the tapped icon: item 0 renames, item 1 deletes after confirmation.
     * The single entity is wrapped in a list so that single and batch deletes share delete().
     */
    private void showDirMore(View view, WorksEntity worksEntity) {
        new XPopup.Builder(frg)
                .hasShadowBg(false)
                .isDestroyOnDismiss(true)
                .popupAnimation(PopupAnimation.NoAnimation)
                .atView(view)
                .asAttachList(new String[]{"重命名", "删除"}, new int[]{}, (position, text) -> {
                    switch (position) {
                        case 0:
                            rename(worksEntity);
                            break;
                        case 1:
                            // Nothing is deleted unless the user confirms in this dialog.
                            showConfirmDialog("删除提示", "删除后将无法恢复,是否确定删除？", ((dialog, which) -> {
                                List<WorksEntity> listData = new ArrayList<>();
                                listData.add(worksEntity);
                                delete(listData);
                            }));
                            break;
                    }
                })
                .show();
    }

    @Override
    public void onClick(View v) {
        // Every case first drops rapid repeat taps via isDoubleClick. All except the two top-bar
        // buttons also require isAgreeXieyi before acting.
        switch (v.getId()) {
            case R.id.tv_top_cancel:
                if (CountDownUtil.isDoubleClick()) return;
                closeShowCheck();
                break;
            case R.id.tv_top_select:
                if (CountDownUtil.isDoubleClick()) return;
                // The button is selected only after onCheckedUpdate saw every work checked, so a
                // tap then clears the states. Otherwise the states are cleared and rebuilt, then
                // refresh redraws the list.
                if (mViewBinding.tvTopSelect.isSelected()) {
                    mAdapter.getCheckStates().clear();
                    mAdapter.refresh();

                } else {
                    mAdapter.getCheckStates().clear();

                    for (int i = 0; i < mAdapter.getData().size(); i++) {
                        // Folders are skipped, so select-all checks exactly workCount rows.
                        if (!mAdapter.getData().get(i).isFolder()) {
                            mAdapter.getCheckStates().put(i, true);
                        }
                    }
                    mAdapter.refresh();
                }
                break;
            case R.id.iv_search:
                if (CountDownUtil.isDoubleClick()) return;
                if (!AppUtil.isAgreeXieyi(frg)) return;
                startActivity(new Intent(frg, SearchWorksActivity.class));
                break;
            case R.id.iv_select:
                if (CountDownUtil.isDoubleClick()) return;
                if (!AppUtil.isAgreeXieyi(frg)) return;
                // Enters edit mode directly: the same bar changes as onCheckedShow, plus
                // showShowCheck on the adapter.
                mViewBinding.viewTopEdit.setVisibility(View.VISIBLE);
                ((MainActivity) frg).showEdit();
                mAdapter.showShowCheck();
                break;
            case R.id.iv_more:
                if (CountDownUtil.isDoubleClick()) return;
                if (!AppUtil.isAgreeXieyi(frg)) return;
                MoreFeaturesPopup moreFeaturesPopup = new MoreFeaturesPopup(frg);
                // The menu index selects the action: 0 creates a folder, 1 opens file search with
                // tool_type 100, 2 opens the multi-picture picker, 3 shows the sort choices.
                // Agreement is checked again when an item is chosen.
                moreFeaturesPopup.setOnSelectedChangeListener(item -> {
                    if (!AppUtil.isAgreeXieyi(frg)) return;
                    switch (item) {
                        case 0:
                            createFolder();
                            break;
                        case 1:
                            Intent mIntent = new Intent(frg, SearchFileActivity.class);
                            mIntent.putExtra("tool_type", 100);
                            startActivity(mIntent);
                            break;
                        case 2:
                             // An empty pick does nothing. Otherwise each path is wrapped in a
                             // WorkItem, the scan type on DataManager is set to 1, and the list
                             // goes to MultiCropActivity under "picture_list".
                             PictureSelectorHelper.showPhotoMultiPicker(frg, false, list -> {
                                 if (!list.isEmpty()) {
                                     List<WorkItem> tempList = new ArrayList<>();
                                     for (String s : list) {
                                         WorkItem workItem = new WorkItem();
                                         workItem.setPath(s);
                                         tempList.add(workItem);
                                     }
                                     DataManager.getInstance().setScanType(1);
                                     Intent intent = new Intent(frg, MultiCropActivity.class);
                                     intent.putParcelableArrayListExtra("picture_list", (ArrayList<? extends Parcelable>) tempList);
                                     startActivity(intent);
                                 }
                            });
                            break;
                        case 3:
                            // The stored sort mode preselects its entry in the bottom list.
                            // Choosing an entry saves that index via SpUtil and calls initData to
                            // reload.
                            int tag = SpUtil.getWorksSortMode();
                            new XPopup.Builder(frg).isDestroyOnDismiss(true)
                                    .asBottomList("", getResources().getStringArray(R.array.array_sort), null, tag, new OnSelectListener() {
                                        @Override
                                        public void onSelect(int position, String text) {
                                            SpUtil.setWorksSortMode(position);
                                            initData();
                                        }
                                    })
                                    .show();
                            break;
                    }
                });
                new XPopup.Builder(frg)
                        .isDestroyOnDismiss(true)
                        .asCustom(moreFeaturesPopup)
                        .show();
                break;

            case R.id.ll_rename:
                if (CountDownUtil.isDoubleClick()) return;
                if (!AppUtil.isAgreeXieyi(frg)) return;
                // Acts only when onCheckedUpdate enabled rename, and again checks that exactly one
                // position is checked before renaming that entity.
                if (!((ActivityMainBinding) ((MainActivity) frg).getmViewBinding()).llRename.isSelected())
                    return;
                List<Integer> checkRename = getCheckList();
                if (checkRename.size() != 1) return;
                rename(mAdapter.getItem(checkRename.get(0)));
                break;

            case R.id.ll_delete:
                if (CountDownUtil.isDoubleClick()) return;
                if (!AppUtil.isAgreeXieyi(frg)) return;
                if (!((ActivityMainBinding) ((MainActivity) frg).getmViewBinding()).llDelete.isSelected())
                    return;
                // Checked positions are read inside the confirm callback, so the deletion uses the
                // selection as it is when the user confirms. An empty selection does nothing.
                showConfirmDialog("删除提示", "删除后将无法恢复,是否确定删除？", (dialog, which) -> {
                    List<Integer> checkDelete = getCheckList();
                    if (checkDelete.isEmpty()) return;
                    List<WorksEntity> listDelete = new ArrayList<>();
                    for (int i : checkDelete) {
                        listDelete.add(mAdapter.getItem(i));
                    }
                    delete(listDelete);
                });
                break;

            case R.id.ll_move:
                if (CountDownUtil.isDoubleClick()) return;
                if (!AppUtil.isAgreeXieyi(frg)) return;
                // Move is disabled whenever a folder is checked. The checked entities go to
                // MoveToActivity as a parcelable list under "work_list".
                if (!((ActivityMainBinding) ((MainActivity) frg).getmViewBinding()).llMove.isSelected())
                    return;
                List<Integer> checkMove = getCheckList();
                if (checkMove.isEmpty()) return;
                List<WorksEntity> listMove = new ArrayList<>();
                for (int i : checkMove) {
                    listMove.add(mAdapter.getItem(i));
                }
                Intent intent = new Intent(frg, MoveToActivity.class);
                intent.putParcelableArrayListExtra("work_list", (ArrayList<? extends Parcelable>) listMove);
                startActivity(intent);
                break;

            case R.id.ll_merge:
                if (CountDownUtil.isDoubleClick()) return;
                if (!AppUtil.isAgreeXieyi(frg)) return;
                // Merge is enabled only with more than one row checked. The checked positions are
                // handed to mergeWorks, which reads the entities itself.
                if (!((ActivityMainBinding) ((MainActivity) frg).getmViewBinding()).llMerge.isSelected())
                    return;
                List<Integer> checkMerge = getCheckList();
                if (checkMerge.isEmpty()) return;
                mergeWorks(checkMerge);
                break;
            case R.id.tv_export:
                if (CountDownUtil.isDoubleClick()) return;
                if (!AppUtil.isAgreeXieyi(frg)) return;
                // Export must have been enabled by the type check in onCheckedUpdate. The checked
                // entities are then passed to WorkExportPopup.
                if (!((ActivityMainBinding) ((MainActivity) frg).getmViewBinding()).tvExport.isSelected())
                    return;
                List<Integer> checkExport = getCheckList();
                if (checkExport.isEmpty()) return;
                ArrayList<WorksEntity> listExport = new ArrayList<>();
                for (int i : checkExport) {
                    listExport.add(mAdapter.getItem(i));
                }
                new XPopup.Builder(frg).isDestroyOnDismiss(true)
                        .asCustom(new WorkExportPopup(frg, listExport))
                        .show();
                break;
        }
    }

    private void createFolder() {
        // Empty input shows a toast and creates nothing. Otherwise the name passes through
        // setDirReleaseNames, and the name it returns becomes the folder title. The folder is
        // saved with type 0, isDir true, dirId 0 and the current time. The loading indicator is
        // dismissed on both success and failure.
        new MaterialDialog.Builder(frg)
                .title("添加文件夹")
                .inputType(InputType.TYPE_CLASS_TEXT)
                .input("请输入新的文件夹名称", "新建文件夹", new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
                        if (TextUtils.isEmpty(input.toString())) {
                            ToastUtil.showShortToast("文件夹名称不能为空");
                            return;
                        }
                        final String name = input.toString();
                        showLoading();
                        ThreadUtil.executeByIo(new ThreadUtil.SimpleTask<WorksEntity>() {
                            @Override
                            public WorksEntity doInBackground() throws Throwable {
                                String dirName = WorksDbHelper.setDirReleaseNames(name);
                                WorksEntity newFolder = new WorksEntity();
                                newFolder.setTitle(dirName);
                                newFolder.setType(0);
                                newFolder.setIsDir(true);
                                newFolder.setDirId(0L);
                                newFolder.setModifyTime(TimeUtils.getNowMills());
                                WorksDbHelper.add(newFolder);
                                return newFolder;
                            }

                            @Override
                            public void onSuccess(WorksEntity result) {
                                // The list is not reloaded directly here: the posted event reaches
                                // eventUpdate, which calls initData.
                                EventBus.getDefault().post(new MessageEvent(MessageEvent.EVENT_WORKS_UPDATE));
                                dismissLoading();
                            }

                            @Override
                            public void onFail(Throwable t) {
                                super.onFail(t);
                                dismissLoading();
                            }
                        });
                    }
                }).negativeText("取消").positiveText("确定").show();
    }

    /**
     * Merging builds a new work of type 1, titled "合并" followed by the formatted current time. Its
     * work list joins the items of every selected work in checked-position order. The source works
     * are left in place.
     */
    private void mergeWorks(List<Integer> checkMerge) {
        showLoading("正在合并…");
        ThreadUtil.executeByIo(new ThreadUtil.SimpleTask<WorksEntity>() {
            @Override
            public WorksEntity doInBackground() throws Throwable {
                List<WorksEntity> listWork = new ArrayList<>();
                for (int i : checkMerge) {
                    listWork.add(mAdapter.getItem(i));
                }
                long currentTimeMillis = TimeUtils.getNowMills();

                WorksEntity worksEntity = new WorksEntity();
                String mergeName = "合并" + TimeUtils.millis2String(currentTimeMillis);
                worksEntity.setTitle(mergeName);
                worksEntity.setType(1);
                worksEntity.setModifyTime(currentTimeMillis);

                List<WorkItem> workItems = new ArrayList<>();
                // For example, a work A with 2 items followed by a work B with 3 items yields 5
                // items: A's two first, then B's three.
                for (WorksEntity entity : listWork) {
                    for (WorkItem w : entity.getWorkList()) {
                        workItems.add(w);
                    }
                }
                worksEntity.setWorkList(workItems);
                WorksDbHelper.add(worksEntity);
                return worksEntity;
            }

            @Override
            public void onSuccess(WorksEntity result) {
                EventBus.getDefault().post(new MessageEvent(MessageEvent.EVENT_WORKS_UPDATE));
                dismissLoading();
            }

            @Override
            public void onFail(Throwable t) {
                super.onFail(t);
                dismissLoading();
            }
        });
    }

    /**
     * Walks the adapter's check states by index and collects the key of each entry whose value is
     * true. Keys are list positions, and entries stored as false are skipped.
     */
    private List<Integer> getCheckList() {
        List<Integer> listData = new ArrayList<>();
        for (int i = 0; i < mAdapter.getCheckStates().size(); i++) {
            boolean checkValue = mAdapter.getCheckStates().valueAt(i);
            if (checkValue) {
                listData.add(mAdapter.getCheckStates().keyAt(i));
            }
        }
        return listData;
    }

    /**
     * Returns false as soon as any checked entity is a folder. A null isDir counts as not a
     * folder. An empty list returns true.
     */
    private boolean isCanMove(List<Integer> checkList) {
        for (int i : checkList) {
            WorksEntity workItem = mAdapter.getItem(i);
            if (workItem.getIsDir() != null && workItem.getIsDir()) {
                return false;
            }
        }
        return true;
    }

    /**
     * The dialog can't be dismissed by an outside touch or by back. Empty input is ignored without
     * a message. A name already taken, checked by isExistName using the entity's folder flag,
     * shows a toast. Otherwise the entity is changed in place, written with update and its new
     * modify time, the keyboard is hidden, and the update event is posted.
     */
    private void rename(WorksEntity worksEntity) {
        new MaterialDialog.Builder(frg)
                .title("重命名")
                .canceledOnTouchOutside(false)
                .cancelable(false)
                .inputType(InputType.TYPE_CLASS_TEXT)
                .input("请输入", worksEntity.getTitle(), new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
                        if (TextUtils.isEmpty(input.toString())) return;
                        if (WorksDbHelper.isExistName(worksEntity.isFolder(), input.toString())) {
                            Toaster.show("已存在相同名称");
                            return;
                        }
                        worksEntity.setTitle(input.toString());
                        worksEntity.setModifyTime(TimeUtils.getNowMills());
                        WorksDbHelper.update(worksEntity);
                        hideSoftInput();
                        EventBus.getDefault().post(new MessageEvent(MessageEvent.EVENT_WORKS_UPDATE));
                    }
                }).negativeText("取消").positiveText("确定").show();
    }

    /**
     * 文件夹删除包含作品
     * 作品直接删除
     */
    private void delete(List<WorksEntity> list) {
        // Folders are removed by id through deleteDir and works by entity through deleteWork, one
        // by one in list order. Success posts the update event that reloads the list, and loading
        // is dismissed on both success and failure.
        showLoading();
        ThreadUtil.executeByIo(new ThreadUtil.SimpleTask<String>() {
            @Override
            public String doInBackground() throws Throwable {
                for (WorksEntity l : list) {
                    if (l.isFolder()) {
                        WorksDbHelper.deleteDir(l.getId());
                    } else {
                        WorksDbHelper.deleteWork(l);
                    }

                }
                return null;
            }

            @Override
            public void onSuccess(String s) {
                EventBus.getDefault().post(new MessageEvent(MessageEvent.EVENT_WORKS_UPDATE));
                dismissLoading();
            }

            @Override
            public void onFail(Throwable t) {
                super.onFail(t);
                dismissLoading();
            }
        });
    }

    /**
     * Reports whether the adapter is in check mode.
     */
    public boolean isShowChecked() {
        return mAdapter.isShowCheck();
    }

    /**
     * Leaves edit mode, reversing iv_select: hides the top bar, closes the activity's bar and
     * turns off the adapter's check mode.
     */
    public void closeShowCheck() {
        mViewBinding.viewTopEdit.setVisibility(View.GONE);
        ((MainActivity) frg).closeEdit();
        mAdapter.closeShowCheck();
    }
}
