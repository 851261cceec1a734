/*
 * Detail screen for one stored work. It loads the work by id on an IO thread and shows its pages
 * in a three-column draggable grid after a leading placeholder entry. Each change (reorder, page
 * delete, rename) is written back through WorksDbHelper and followed by an EVENT_WORKS_UPDATE
 * post, so other screens can refresh. The edit icon switches the grid into check mode, where pages
 * can be selected and deleted. Other buttons open OCR, PDF, puzzle and export screens, with OCR
 * and puzzle limited to members. Leaving a work that has no pages deletes it.
 */
package com.jalletia.textscanner.ui.activity;

import android.content.Intent;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.lxj.xpopup.XPopup;
import com.jalletia.textscanner.R;
import com.jalletia.textscanner.adapter.WorksDetailsAdapter;
import com.jalletia.textscanner.base.BaseActivity;
import com.jalletia.textscanner.databinding.ActivityWorksDetailsBinding;
import com.jalletia.textscanner.entity.WorkItem;
import com.jalletia.textscanner.entity.WorksEntity;
import com.jalletia.textscanner.event.MessageEvent;
import com.jalletia.textscanner.helper.WorksDbHelper;
import com.jalletia.textscanner.ui.popup.WorkExportPopup;
import com.jalletia.textscanner.utils.CountDownUtil;
import com.jalletia.textscanner.utils.FileUtil;
import com.jalletia.textscanner.utils.ThreadUtil;
import com.jalletia.textscanner.utils.ToastUtil;
import com.mivetec.jar.uitls.MemberSanUtil;
import com.mivetec.lib_jar.adv.ChaAdvServer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class WorksDetailsActivity extends BaseActivity<ActivityWorksDetailsBinding> {

    private WorksEntity mWorksEntity;
    private WorksDetailsAdapter mAdapter;
    /**
     * Stays 0 when the intent has no "work_id".
     */
    private long mId = 0;
    /**
     * When set, isShowComment() runs one second after the view is built.
     */
    private boolean isComment;
    private ChaAdvServer mChaAdvServer;

    @Override
    protected ActivityWorksDetailsBinding getViewBinding() {
        return ActivityWorksDetailsBinding.inflate(getLayoutInflater());
    }

    @Override
    protected int loadView() {
        return R.layout.activity_works_details;
    }

    @Override
    public void initView(View view) {
        mId = getIntent().getLongExtra("work_id", 0);
        isComment = getIntent().getBooleanExtra("is_comment", false);
        mViewBinding.recyclerView.setLayoutManager(new GridLayoutManager(aty, 3));
        mAdapter = new WorksDetailsAdapter();
        mViewBinding.recyclerView.setAdapter(mAdapter);
        mAdapter.setEmptyView(R.layout.view_empty);
        if (isComment) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    isShowComment();
                }
            }, 1000);
        }
        if (MemberSanUtil.isMember()) {
            mViewBinding.iconVip1.setVisibility(View.GONE);
            mViewBinding.iconVip2.setVisibility(View.GONE);
        }
        // When hasShowCha() allows it, the ad server loads, shows and then records the display
        // through setShowChaNum(); onDestroy releases it.
        if (hasShowCha()){
            mChaAdvServer = new ChaAdvServer(aty);
            mChaAdvServer.loadChaAd();
            mChaAdvServer.showCha();
            setShowChaNum();
        }
    }

    @Override
    public void initData() {
        ThreadUtil.executeByIo(new ThreadUtil.SimpleTask<List<Object>>() {
            @Override
            public List<Object> doInBackground() throws Throwable {
                // mWorksEntity is assigned here on the IO thread, and the click handlers read it,
                // so taps made before the load finishes see null.
                mWorksEntity = WorksDbHelper.queryById(mId);
                mAdapter.setWorksEntity(mWorksEntity);
                List<Object> list = new ArrayList<>();
                // Position 0 is always an empty String placeholder, so the data size is the page
                // count plus one. The drag and delete loops skip it by keeping only WorkItem
                // entries, and onBackPressed treats a size of 1 as "no pages".
                list.add(new String());
                if (mWorksEntity.getWorkList() != null) {
                    for (WorkItem item : mWorksEntity.getWorkList()) {
                        // Clears check flags left from an earlier load, so a reload starts with
                        // nothing selected.
                        item.setChecked(false);
                        list.add(item);
                    }
                }
                return list;
            }

            @Override
            public void onSuccess(List<Object> result) {
                mViewBinding.tvTitle.setText(mWorksEntity.getTitle());
                mAdapter.setShowCheck(false);
                mAdapter.setNewInstance(result);
            }
        });
    }

    @Override
    public void initListener(View view) {
        mViewBinding.ivBack.setOnClickListener(this);
        mViewBinding.tvTitle.setOnClickListener(this);
        mViewBinding.ivEdit.setOnClickListener(this);
        mViewBinding.llTextRecognition.setOnClickListener(this);
        mViewBinding.llPdfPreview.setOnClickListener(this);
        mViewBinding.llPuzzle.setOnClickListener(this);
        mViewBinding.btnShare.setOnClickListener(this);
        mViewBinding.tvCheckAll.setOnClickListener(this);
        mViewBinding.tvDelete.setOnClickListener(this);
        // Reordering by drag only; swiping items away is turned off.
        mAdapter.getDraggableModule().setSwipeEnabled(false);
        mAdapter.getDraggableModule().setDragEnabled(true);
        mAdapter.getDraggableModule().setOnItemDragListener(new OnItemDragListener() {

            @Override
            public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int i) {

            }

            @Override
            public void onItemDragMoving(RecyclerView.ViewHolder viewHolder, int i, RecyclerView.ViewHolder viewHolder1, int i1) {

            }

            @Override
            public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int i) {
                // Rebuilds the page order from the adapter after a drop. For example, data
                // [placeholder, A, B, C] with C dragged to the front becomes [placeholder, C, A,
                // B], and the work is saved as [C, A, B].
                List<WorkItem> sortList = new ArrayList<>();
                for (int j = 0; j < mAdapter.getData().size(); j++) {
                    if (mAdapter.getItem(j) instanceof WorkItem) {
                        sortList.add((WorkItem) mAdapter.getItem(j));
                    }
                }
                mWorksEntity.setWorkList(sortList);
                mWorksEntity.setModifyTime(TimeUtils.getNowMills());
                WorksDbHelper.update(mWorksEntity);
                EventBus.getDefault().post(new MessageEvent(MessageEvent.EVENT_WORKS_UPDATE));
            }
        });
        mAdapter.setOncheckedUpdateListener(new WorksDetailsAdapter.OncheckedUpdateListener() {
            @Override
            public void onCheckedUpdate() {
                updatecheck();
            }
        });
    }

    private void updatecheck() {
        // Shows the selection count, and shows the delete button only while at least one page is
        // checked.
        mViewBinding.tvCheckNum.setText("已选择" + mAdapter.getCheckList().size() + "个");
        if (mAdapter.getCheckList().size() > 0) {
            mViewBinding.tvCheckNum.setVisibility(View.VISIBLE);
            mViewBinding.tvDelete.setVisibility(View.VISIBLE);
        } else {
            mViewBinding.tvCheckNum.setVisibility(View.GONE);
            mViewBinding.tvDelete.setVisibility(View.GONE);
        }
    }

    @Override
    public void eventUpdate(Object obj) {
        super.eventUpdate(obj);
        if (obj instanceof MessageEvent) {
            MessageEvent event = (MessageEvent) obj;
            switch (event.getEventId()) {
                case MessageEvent.EVENT_WORKS_ITEM_UPDATE:
                    // Another screen changed the pages, so everything is read again from the
                    // database.
                    initData();
                    break;
                case MessageEvent.EVENT_WORKS_TITLE_UPDATE:
                    // The event payload must be a String, or the cast throws.
                    String tvTitle = (String) event.getObj();
                    mViewBinding.tvTitle.setText(tvTitle);
                    break;
                default:
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_check_all:
                if (CountDownUtil.isDoubleClick()) {
                    return;
                }
                mAdapter.allChecked();
                break;
            case R.id.tv_delete:
                if (CountDownUtil.isDoubleClick()) {
                    return;
                }
                showConfirmDialog("删除提示", "删除后将无法恢复,是否确定删除？", new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        showLoading();
                        // Runs on the main thread before the background save. It removes each
                        // checked page from the grid and deletes both its original file and its
                        // edited result file.
                        for (WorkItem item : mAdapter.getCheckList()) {
                            mAdapter.remove(item);
                            FileUtils.delete(item.getPath());
                            FileUtils.delete(item.getRetPath());
                        }
                        ThreadUtil.executeByIo(new ThreadUtil.SimpleTask<Void>() {
                            @Override
                            public Void doInBackground() throws Throwable {
                                // Clearing the selection here makes updatecheck() in onSuccess
                                // hide the count and the delete button.
                                mAdapter.getCheckList().clear();
                                List<WorkItem> sortList = new ArrayList<>();
                                for (int j = 0; j < mAdapter.getData().size(); j++) {
                                    if (mAdapter.getItem(j) instanceof WorkItem) {
                                        sortList.add((WorkItem) mAdapter.getItem(j));
                                    }
                                }
                                // An empty page list is stored as null, which matches the null
                                // check in initData.
                                if (sortList.isEmpty()) {
                                    mWorksEntity.setWorkList(null);
                                } else {
                                    mWorksEntity.setWorkList(sortList);
                                }

                                mWorksEntity.setModifyTime(TimeUtils.getNowMills());
                                WorksDbHelper.update(mWorksEntity);
                                EventBus.getDefault().post(new MessageEvent(MessageEvent.EVENT_WORKS_UPDATE));
                                return null;
                            }

                            @Override
                            public void onSuccess(Void result) {
                                hideLoading();
                                updatecheck();
                            }
                        });
                    }
                });
                break;
            case R.id.tv_title:
                if (CountDownUtil.isDoubleClick()){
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
                                // Empty names are rejected and nothing is saved.
                                if (TextUtils.isEmpty(input.toString())) {
                                    ToastUtil.showShortToast("不能为空");
                                    return;
                                }
                                // A name already used in the database is rejected before anything
                                // is changed.
                                if (WorksDbHelper.isExistName(input.toString())) {
                                    ToastUtil.showShortToast("已存在相同名称");
                                    return;
                                }
                                mViewBinding.tvTitle.setText(input.toString());
                                mWorksEntity.setTitle(input.toString());
                                mWorksEntity.setModifyTime(TimeUtils.getNowMills());
                                // Persists the new title with a fresh modify time, then posts the
                                // update event so lists show the new name.
                                WorksDbHelper.update(mWorksEntity);
                                hideSoftInput();
                                EventBus.getDefault().post(new MessageEvent(MessageEvent.EVENT_WORKS_UPDATE));
                            }
                        })
                        .negativeText("取消")
                        .positiveText("确定")
                        .show();
                break;
            case R.id.iv_edit:
                if (CountDownUtil.isDoubleClick()) {
                    return;
                }
                // The selected state of the edit icon tracks check mode. Leaving it clears the
                // selection and hides the tool bar. Entering it shows the check boxes and the
                // tools.
                if (mViewBinding.ivEdit.isSelected()) {
                    mAdapter.getCheckList().clear();
                    mViewBinding.tvCheckNum.setText("已选择" + mAdapter.getCheckList().size() + "个");
                    mViewBinding.ivEdit.setSelected(false);
                    mAdapter.setShowCheck(false);
                    mAdapter.notifyDataSetChanged();
                    mViewBinding.tvTip.setVisibility(View.VISIBLE);
                    mViewBinding.toolContainer.setVisibility(View.GONE);
                } else {
                    mViewBinding.ivEdit.setSelected(true);
                    mAdapter.setShowCheck(true);
                    mAdapter.notifyDataSetChanged();
                    mViewBinding.tvTip.setVisibility(View.GONE);
                    mViewBinding.toolContainer.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.ll_text_recognition:
                if (CountDownUtil.isDoubleClick()) {
                    return;
                }
                // OCR and puzzle are limited to members; other users are sent to JumpRecharge()
                // instead.
                if (!MemberSanUtil.isMember()) {
                    JumpRecharge();
                } else {
                    Intent it = new Intent(aty, TextOcrActivity.class);
                    it.putExtra("work_id", mWorksEntity.getId());
                    it.putExtra("is_batch", true);
                    startActivity(it);
                }
                break;
            case R.id.ll_pdf_preview:
                if (CountDownUtil.isDoubleClick()) {
                    return;
                }
                Intent pdfIntent = new Intent(aty, Image2PDFActivity.class);
                pdfIntent.putExtra("work_id", mWorksEntity.getId());
                startActivity(pdfIntent);
                break;
            case R.id.ll_puzzle:
                if (CountDownUtil.isDoubleClick()) {
                    return;
                }
                if (!MemberSanUtil.isMember()) {
                    JumpRecharge();
                } else {
                    Intent puzzleIntent = new Intent(aty, PuzzleActivity.class);
                    puzzleIntent.putExtra("work_id", mWorksEntity.getId());
                    startActivity(puzzleIntent);
                }
                break;
            case R.id.btn_share:
                if (CountDownUtil.isDoubleClick()) {
                    return;
                }
                // In check mode at least one page must be selected first. In either mode the popup
                // receives the whole work as a one-element list.
                if (mAdapter.isShowCheck()&& mAdapter.getCheckList().isEmpty()){
                    ToastUtil.showShortToast("请先选择图片");
                }else {
                    List<WorksEntity> list = new ArrayList<>();
                    list.add(mWorksEntity);
                    new XPopup.Builder(aty).isDestroyOnDismiss(true)
                            .asCustom(new WorkExportPopup(aty, list))
                            .show();
                }
                break;
            default:
        }
    }

    @Override
    public void onBackPressed() {
        // More than one item means at least one real page besides the placeholder; no items means
        // the load has not finished yet. A work with no pages is deleted from the database on
        // leaving.
        if (mAdapter.getData().size() != 1) {
            finishActivity();
        } else {
            // Only the placeholder is left, so the empty work is removed from the database and
            // other screens are told to refresh.
            WorksDbHelper.delete(mWorksEntity);
            EventBus.getDefault().post(new MessageEvent(MessageEvent.EVENT_WORKS_UPDATE));
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        FileUtil.deleteTempFile();
        // The ad server exists only if hasShowCha() allowed it in initView.
        if (mChaAdvServer!=null){
            mChaAdvServer.onDestory();
        }
    }
}
