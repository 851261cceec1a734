/*
 * Shows a draggable list of page thumbnails, one image per WorkItem, for reordering. Each row
 * loads the result path when the item is marked edited and the original path otherwise, so rows
 * moved during a drag still show the latest edit.
 */
package com.jalletia.textscanner.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.DraggableModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalletia.textscanner.R;
import com.jalletia.textscanner.entity.WorkItem;

import java.util.List;

public class SortAdapter extends BaseQuickAdapter<WorkItem, BaseViewHolder> implements DraggableModule {
    public SortAdapter() {
        super(R.layout.item_sort);
    }

    public SortAdapter(List<WorkItem> data) {
        super(R.layout.item_sort, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, WorkItem item) {
        Glide.with(getContext())
                .load(item.isEdited()?item.getRetPath() : item.getPath())
                .into((ImageView) holder.getView(R.id.iv));
    }
}
