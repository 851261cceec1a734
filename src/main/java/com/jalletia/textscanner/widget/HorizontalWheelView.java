/*
 * Shows a horizontal list of WheelItems that snaps one item at a time and tracks which item is
 * selected. A PagerSnapHelper settles the scroll on a single item. When scrolling changes state,
 * the snapped item becomes the selected one. Tapping an item selects it and scrolls to it. Both
 * paths update mCurrentPosition and then call the adapter's setIndex, so the adapter's highlight
 * follows the selection.
 */
package com.jalletia.textscanner.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.jalletia.textscanner.R;
import com.jalletia.textscanner.adapter.HorizontalWheeldapter;
import com.jalletia.textscanner.entity.WheelItem;

import java.util.List;

public class HorizontalWheelView extends FrameLayout {
    //第n个item滚到中间
    private int mCurrentPosition = 0;

    /**
     * Created once in init. setItems only swaps its data, so the click listener and the scroll
     * listener stay attached.
     */
    private HorizontalWheeldapter mAdapter;
    private Context mContext;
    private RecyclerView rvWheel;
    private PagerSnapHelper snapHelper;

    public HorizontalWheelView(@NonNull Context context) {
        this(context,null);
    }

    public HorizontalWheelView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.layout_horizontal_wheel_view,this,true);
        rvWheel = findViewById(R.id.rv_wheel);
        LinearLayoutManager lm = new LinearLayoutManager(mContext,LinearLayoutManager.HORIZONTAL,false);
        rvWheel.setLayoutManager(lm);
        mAdapter = new HorizontalWheeldapter();
        rvWheel.setAdapter(mAdapter);
        snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(rvWheel);

        // Runs on every scroll state change, including when the list comes to rest. The snapped
        // view is looked up each time, so the selection is updated after the list settles.
        rvWheel.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //得到当前中间位置的View
                View view = snapHelper.findSnapView(lm);
                // findSnapView returns null when no child is laid out, for example while the list
                // is empty. In that case the selection is left unchanged.
                if (view == null) return;
                //得到当前中间View的position
                int newPosition = lm.getPosition(view);
                // Skips the adapter update when the centred item is already selected, since a
                // single fling fires several state changes.
                if (mCurrentPosition == newPosition) return;//说明第n个item没有滚动到中间
                mCurrentPosition = newPosition;
                //通知适配器更新选中位置
                mAdapter.setIndex(mCurrentPosition);
            }
        });
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Tapping the item that is already selected does nothing.
                if (mCurrentPosition == position) return;
                mCurrentPosition = position;
                mAdapter.setIndex(mCurrentPosition);
                // scrollToPosition only makes the item visible. It does not animate it to the
                // centre, so the snap helper may settle the list on a different centred item
                // afterwards.
                rvWheel.scrollToPosition(mCurrentPosition);
            }
        });
    }

    /**
     * Replaces the shown items. mCurrentPosition keeps its old value.
     */
    public void setItems(List<WheelItem> items) {
        mAdapter.setNewInstance(items);
    }

}
