/*
 * Lets the user reorder the pages of a work by dragging them in a three-column grid, with swipe
 * disabled so items can only be moved. Each time a drag ends, the adapter's current order is
 * written back into the WorksEntity and the whole entity is posted as an EVENT_SORT event, so
 * listeners see every intermediate order. Back simply finishes the screen.
 */
package com.jalletia.textscanner.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.jalletia.textscanner.R;
import com.jalletia.textscanner.adapter.SortAdapter;
import com.jalletia.textscanner.base.BaseActivity;
import com.jalletia.textscanner.databinding.ActivitySortBinding;
import com.jalletia.textscanner.entity.WorksEntity;
import com.jalletia.textscanner.event.MessageEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 排序
 */
public class SortActivity extends BaseActivity<ActivitySortBinding> {
    private SortAdapter mAdapter;
    private WorksEntity mWorksEntity;

    @Override
    protected ActivitySortBinding getViewBinding() {
        return ActivitySortBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView(View v) {
        // Requires the "work_info" extra; the adapter is built on that entity's work list.
        mWorksEntity = getIntent().getParcelableExtra("work_info");
        mViewBinding.recyclerView.setLayoutManager(new GridLayoutManager(aty, 3));
        mAdapter = new SortAdapter(mWorksEntity.getWorkList());
        mViewBinding.recyclerView.setAdapter(mAdapter);
        mAdapter.getDraggableModule().setSwipeEnabled(false);
        mAdapter.getDraggableModule().setDragEnabled(true);
        // 设置拖拽监听，拖拽结束后回传排序结果
        mAdapter.getDraggableModule().setOnItemDragListener(new OnItemDragListener() {
            @Override
            public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {

            }

            @Override
            public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {

            }

            @Override
            public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos) {
                // Posts after every drag rather than on exit, so nothing is lost when back is
                // pressed.
                mWorksEntity.setWorkList(mAdapter.getData());
                MessageEvent event = new MessageEvent(MessageEvent.EVENT_SORT);
                event.setObj(mWorksEntity);
                EventBus.getDefault().post(event);
            }
        });


    }

    @Override
    public void initListener(View v) {
        mViewBinding.ivBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finishActivity();
                break;
        }
    }

    @Override
    protected int loadView() {
        return R.layout.activity_sort;
    }

}
