/*
 * Shows background colour swatches and puts a check mark on the swatch at index. Two mark views
 * exist, and a swatch that reports itself as white uses the second one.
 */
package com.jalletia.textscanner.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalletia.textscanner.R;
import com.jalletia.textscanner.entity.BgEntity;

import java.util.List;

public class IdPhotobgAdapter extends BaseQuickAdapter<BgEntity, BaseViewHolder> {
    public IdPhotobgAdapter() {
        super(R.layout.item_background);
    }

    public IdPhotobgAdapter(List<BgEntity> data) {
        super(R.layout.item_background,data);
    }

    private int index=0;

    public void setIndex(int index) {
        // The index is stored without refreshing, so the caller must notify the adapter for the
        // mark to move.
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    @Override
    protected void convert(BaseViewHolder holder, BgEntity item) {
        holder.setImageResource(R.id.iv,item.getColor());
        if(index==holder.getAdapterPosition()){
            // White swatches show the second mark and hide the first, and other swatches do the
            // opposite; rows that are not selected hide both, so recycled rows clear.
            if(item.isWhite()){
                holder.setGone(R.id.iv_gou1,true);
                holder.setVisible(R.id.iv_gou2,true);
            }else{
                holder.setVisible(R.id.iv_gou1,true);
                holder.setGone(R.id.iv_gou2,true);
            }
        }else{
            holder.setGone(R.id.iv_gou1,true);
            holder.setGone(R.id.iv_gou2,true);
        }
    }
}
