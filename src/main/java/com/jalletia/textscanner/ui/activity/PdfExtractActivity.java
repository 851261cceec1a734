/*
 * Lets the user choose which pages of a saved document to keep and in what order, then saves the
 * chosen pages as the document and opens its details. The WorksEntity comes from the "work_info"
 * intent extra, every page starts checked, and a three-column grid allows drag reordering.
 * refreshRight keeps the select-all toggle and the count on the next button in step with the
 * checked flags. Saving runs off the main thread and opens the details screen only when at least
 * one page is checked.
 */
package com.jalletia.textscanner.ui.activity;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.jalletia.textscanner.R;
import com.jalletia.textscanner.adapter.PdfExtractAdapter;
import com.jalletia.textscanner.base.BaseActivity;
import com.jalletia.textscanner.databinding.ActivityPdfExtractBinding;
import com.jalletia.textscanner.entity.WorkItem;
import com.jalletia.textscanner.entity.WorksEntity;
import com.jalletia.textscanner.event.MessageEvent;
import com.jalletia.textscanner.helper.WorksDbHelper;
import com.jalletia.textscanner.utils.CountDownUtil;
import com.jalletia.textscanner.utils.ThreadUtil;
import com.jalletia.textscanner.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PdfExtractActivity extends BaseActivity<ActivityPdfExtractBinding> {

    private PdfExtractAdapter mAdapter;

    /**
     * Document being edited; its page list is replaced by the checked pages on save.
     */
    private WorksEntity mWorksEntity;



    @Override
    protected ActivityPdfExtractBinding getViewBinding() {
        return ActivityPdfExtractBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView(View rootView) {
        mWorksEntity = getIntent().getParcelableExtra("work_info");
        mViewBinding.recyclerView.setLayoutManager(new GridLayoutManager(aty, 3));
        // All pages start checked, so the first refreshRight shows the "deselect all" label.
        for (WorkItem workItem : mWorksEntity.getWorkList()) {
            workItem.setChecked(true);
        }
        mAdapter = new PdfExtractAdapter(mWorksEntity.getWorkList());
        mViewBinding.recyclerView.setAdapter(mAdapter);
        // Swiping is off so pages cannot be removed by a gesture, while dragging reorders them.
        mAdapter.getDraggableModule().setSwipeEnabled(false);
        mAdapter.getDraggableModule().setDragEnabled(true);

        refreshRight();
    }

    @Override
    public void initListener(View rootView) {
        mViewBinding.ivBack.setOnClickListener(this);
        mViewBinding.tvRight.setOnClickListener(this);
        mViewBinding.btnNext.setOnClickListener(this);

        mAdapter.setOncheckedUpdateListener(new PdfExtractAdapter.OncheckedUpdateListener() {
            @Override
            public void onCheckedUpdate() {
                refreshRight();
            }
        });
    }

    /**
     * Rebuilds the toggle and the button count from the adapter's data, so it is called after
     * every change to the checked flags.
     */
    private void refreshRight(){
        boolean isAllChecked = true;
        int checkedCount = 0;
        for (WorkItem workItem : mAdapter.getData()) {
            if(workItem.isChecked()){
                checkedCount++;
            }else{
                // One unchecked page is enough to make the toggle offer "select all": with 5 pages
                // and 3 checked the label is 全选 and the button shows 3.
                isAllChecked = false;
            }
        }

        // An empty list counts as all checked, with a count of 0.
        if(isAllChecked){
            mViewBinding.tvRight.setSelected(true);
            mViewBinding.tvRight.setText("取消全选");
        }else{
            mViewBinding.tvRight.setSelected(false);
            mViewBinding.tvRight.setText("全选");
        }

        mViewBinding.btnNext.setText("提取生成新的文档(已选择" + checkedCount + "项)");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back: //返回
                finishActivity();
                break;
            case R.id.tv_right:
                if(CountDownUtil.isDoubleClick()){
                    return;
                }
                //全选/取消全选
                if(mViewBinding.tvRight.isSelected()){
                    mViewBinding.tvRight.setSelected(false);
                    mViewBinding.tvRight.setText("全选");
                    for (WorkItem workItem : mWorksEntity.getWorkList()) {
                        workItem.setChecked(false);
                    }
                }else{
                    mViewBinding.tvRight.setSelected(true);
                    mViewBinding.tvRight.setText("取消全选");
                    for (WorkItem workItem : mWorksEntity.getWorkList()) {
                        workItem.setChecked(true);
                    }
                }
                mAdapter.notifyDataSetChanged();
                // refreshRight runs last, so the label it derives from the data replaces the one
                // just set.
                refreshRight();
                break;
            case R.id.btn_next: //下一步
                if(CountDownUtil.isDoubleClick()){
                    return;
                }
                showLoading();
                ThreadUtil.executeByIo(new ThreadUtil.SimpleTask<List<WorkItem>>() {
                    @Override
                    public List<WorkItem> doInBackground() throws Throwable {
                        //获取选中的work
                        List<WorkItem> checkedWorkList = new ArrayList<>();
                        // Checked pages are collected in the adapter's current order, so any order
                        // set by dragging carries into the saved document.
                        for (WorkItem workItem : mAdapter.getData()) {
                            if(workItem.isChecked()){
                                checkedWorkList.add(workItem);
                            }
                        }

                        // Nothing is saved and no event is posted when no page is checked;
                        // onSuccess then only shows a toast.
                        if(!checkedWorkList.isEmpty()){
                            mWorksEntity.setWorkList(checkedWorkList);
                            //存入works中
                            WorksDbHelper.add(mWorksEntity);
                            //发送刷新事件
                            EventBus.getDefault().post(new MessageEvent(MessageEvent.EVENT_WORKS_SAVE_SUCCESS));
                        }

                        return checkedWorkList;
                    }

                    @Override
                    public void onSuccess(List<WorkItem> result) {
                        hideLoading();
                        if(result.isEmpty()){
                            ToastUtil.showShortToast("请至少选择一项");
                        }else{
                            Intent intent = new Intent(aty, WorksDetailsActivity.class);
                            // The details screen is given the document's id and this screen
                            // closes, so back does not return here.
                            intent.putExtra("work_id", mWorksEntity.getId());
                            startActivity(intent);
                            finish();
                        }
                    }

                    @Override
                    public void onFail(Throwable t) {
                        // On failure only the loading indicator is hidden and the user stays on
                        // this screen.
                        hideLoading();
                    }
                });

                break;

        }
    }


    @Override
    protected int loadView() {
        return R.layout.activity_pdf_extract;
    }
}
