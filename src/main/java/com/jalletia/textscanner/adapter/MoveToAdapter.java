/*
 * Lists works that can be chosen as a move destination. Each row shows the work's title and its
 * modification time, formatted by TimeUtils' default pattern.
 */
package com.jalletia.textscanner.adapter;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalletia.textscanner.R;
import com.jalletia.textscanner.entity.WorksEntity;

import java.util.List;

public class MoveToAdapter extends BaseQuickAdapter<WorksEntity, BaseViewHolder> {
    public MoveToAdapter(List<WorksEntity> data) {
        super(R.layout.item_folder,data);
    }

    public MoveToAdapter() {
        super(R.layout.item_folder);
    }

    @Override
    protected void convert(BaseViewHolder holder, WorksEntity item) {
        holder.setText(R.id.tv_name,item.getTitle());
        // The modify time is read as milliseconds since the epoch.
        holder.setText(R.id.tv_time, TimeUtils.millis2String(item.getModifyTime()));

    }
}
