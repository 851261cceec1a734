/*
 * Lets the user pick a target folder for a batch of works passed in the intent extra "work_list",
 * then moves the works there. The root view lists every folder from WorksDbHelper.queryAllDir;
 * tapping one stores it in mDir and empties the list, so the screen shows that folder's title and
 * the back control, and back returns to the root through initData. mDir is the shared state: null
 * means the top level, otherwise its id becomes each work's dirId when moveWork runs. Database
 * work runs on ThreadUtil's IO executor, with results handled in onSuccess and onFail.
 */
package com.jalletia.textscanner.ui.activity;

import android.text.InputType;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.jalletia.textscanner.R;
import com.jalletia.textscanner.adapter.MoveToAdapter;
import com.jalletia.textscanner.base.BaseActivity;
import com.jalletia.textscanner.databinding.ActivityMoveToBinding;
import com.jalletia.textscanner.entity.WorksEntity;
import com.jalletia.textscanner.event.MessageEvent;
import com.jalletia.textscanner.helper.WorksDbHelper;
import com.jalletia.textscanner.ui.view.LinearDividerDecoration;
import com.jalletia.textscanner.utils.CountDownUtil;
import com.jalletia.textscanner.utils.ThreadUtil;
import com.jalletia.textscanner.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 移动到
 */
public class MoveToActivity extends BaseActivity<ActivityMoveToBinding> {
    /**
     * Works to move, read from the launching intent.
     */
    private List<WorksEntity> mList;
    private MoveToAdapter mAdapter;
    /**
     * The chosen folder, or null for the top level; it drives both notifyData and moveWork.
     */
    private WorksEntity mDir;

    @Override
    protected ActivityMoveToBinding getViewBinding() {
        return ActivityMoveToBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView(View savedInstanceState) {
        mList = getIntent().getParcelableArrayListExtra("work_list");
        // The launching intent must carry "work_list", because size() is called here with no null
        // check.
        mViewBinding.tvMove.setText("移动(" + mList.size() + ")");
        mViewBinding.recyclerView.setLayoutManager(new LinearLayoutManager(aty));
        mViewBinding.recyclerView.addItemDecoration(new LinearDividerDecoration(aty));
        mAdapter = new MoveToAdapter();
        mViewBinding.recyclerView.setAdapter(mAdapter);
    }

    @Override
    public void initListener(View savedInstanceState) {
        mViewBinding.ivBack.setOnClickListener(this);
        mViewBinding.tvCancel.setOnClickListener(this);
        mViewBinding.tvCreate.setOnClickListener(this);
        mViewBinding.tvMove.setOnClickListener(this);

        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                mDir = mAdapter.getItem(position);
                // The list is emptied rather than filled with the folder's contents, so the only
                // choices left are moving into mDir or going back.
                mAdapter.setNewInstance(new ArrayList<WorksEntity>());
                notifyData();
            }
        });
    }

    /**
     * Switches the header between the picked folder (its title, back shown, create hidden) and the
     * root (fixed title, back hidden, create shown).
     */
    private void notifyData() {
        if (mDir != null) {
            mViewBinding.tvTitle.setText(mDir.getTitle());
            mViewBinding.ivBack.setVisibility(View.VISIBLE);
            mViewBinding.tvCreate.setVisibility(View.GONE);
        } else {
            mViewBinding.tvTitle.setText("移动到");
            mViewBinding.ivBack.setVisibility(View.GONE);
            mViewBinding.tvCreate.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initData() {
        // Clearing mDir before the reload lets initData serve as the back action to the root as
        // well as the first load.
        mDir = null;
        notifyData();
        ThreadUtil.executeByIo(new ThreadUtil.SimpleTask<List<WorksEntity>>() {
            @Override
            public List<WorksEntity> doInBackground() throws Throwable {
                return WorksDbHelper.queryAllDir();
            }

            @Override
            public void onSuccess(List<WorksEntity> result) {
                mAdapter.setNewInstance(result);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                if (CountDownUtil.isDoubleClick()) return;
                // Back is visible only inside a folder, and it returns to the root list.
                initData();
                break;
            case R.id.tv_cancel:
                finishActivity();
                break;
            case R.id.tv_create:
                if (CountDownUtil.isDoubleClick()) return;
                new MaterialDialog.Builder(aty)
                        .title("添加文件夹")
                        .inputType(InputType.TYPE_CLASS_TEXT)
                        .input("请输入新的文件夹名称", "新建文件夹", new MaterialDialog.InputCallback() {
                            @Override
                            public void onInput(MaterialDialog dialog, CharSequence input) {
                                if (TextUtils.isEmpty(input.toString())) {
                                    ToastUtil.showShortToast("文件夹名称不能为空");
                                    return;
                                }
                                // Only non-empty names reach createFolder; the prefilled default
                                // name is accepted as it is.
                                createFolder(input.toString());
                            }
                        }).negativeText("取消")
                        .positiveText("确定")
                        .show();
                break;
            case R.id.tv_move:
                if (CountDownUtil.isDoubleClick()) return;
                moveWork();
                break;
        }
    }

    private void moveWork() {
        // Loading stays shown until onSuccess or onFail hides it.
        showLoading();
        ThreadUtil.executeByIo(new ThreadUtil.SimpleTask<Void>() {
            @Override
            public Void doInBackground() throws Throwable {
                // Each work is saved with its new dirId (0 at the top level, otherwise mDir's id),
                // isDir false and the current time as its modify time.
                for (WorksEntity entity : mList) {
                    if (mDir == null) {
                        entity.setDirId(0L);
                        entity.setIsDir(false);
                        entity.setModifyTime(TimeUtils.getNowMills());
                        WorksDbHelper.update(entity);
                    } else {
                        entity.setDirId(mDir.getId());
                        entity.setIsDir(false);
                        entity.setModifyTime(TimeUtils.getNowMills());
                        WorksDbHelper.update(entity);
                    }
                }
                return null;
            }

            @Override
            public void onSuccess(Void result) {
                hideLoading();
                // The update event is posted before this activity and any open WorksDirActivity
                // finish, so listeners can reload their lists.
                EventBus.getDefault().post(new MessageEvent(MessageEvent.EVENT_WORKS_UPDATE));
                ActivityUtils.finishActivity(WorksDirActivity.class);
                finishActivity();
            }

            @Override
            public void onFail(Throwable t) {
                super.onFail(t);
                hideLoading();
            }
        });
    }

    /**
     * Adds a top-level folder (dirId 0, type 0, isDir true) titled with the name returned by
     * WorksDbHelper.setDirReleaseNames for the input. It then posts the update event and reloads
     * the root list through initData, which also clears any picked folder.
     */
    private void createFolder(String name) {
        showLoading();
        ThreadUtil.executeByIo(new ThreadUtil.SimpleTask<WorksEntity>() {
            @Override
            public WorksEntity doInBackground() throws Throwable {
                String fileName = WorksDbHelper.setDirReleaseNames(name);
                WorksEntity entity = new WorksEntity();
                entity.setTitle(fileName);
                entity.setType(0);
                entity.setIsDir(true);
                entity.setDirId(0L);
                entity.setModifyTime(TimeUtils.getNowMills());
                WorksDbHelper.add(entity);
                return entity;
            }

            @Override
            public void onSuccess(WorksEntity result) {
                EventBus.getDefault().post(new MessageEvent(MessageEvent.EVENT_WORKS_UPDATE));
                initData();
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
    protected int loadView() {
        return R.layout.activity_move_to;
    }
}
