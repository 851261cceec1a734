/*
 * Shows a strip of icon drawables, each item being a drawable resource id. Every cell is one fifth
 * of the screen wide, and the cell at index is drawn in its selected state.
 */
package com.jalletia.textscanner.adapter;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalletia.textscanner.R;

import java.util.List;

public class LayoutAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {
    public LayoutAdapter() {
        super(R.layout.item_filter_bianju);
    }

    public LayoutAdapter(List<Integer> data) {
        super(R.layout.item_filter_bianju,data);
    }

    /**
     * Selected position; it starts at the first cell.
     */
    private int index=0;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
        // Every cell is rebound, so the previous selection clears as well.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder holder, Integer item) {
        holder.setImageResource(R.id.iv,item);
        RelativeLayout itemLayout = holder.getView(R.id.item_layout);
        int screenWidth = ScreenUtils.getScreenWidth();
        ViewGroup.LayoutParams layoutParams = itemLayout.getLayoutParams();
        // Integer division: on a 1080-px-wide screen each cell is 216 px, so five cells fit
        // across.
        layoutParams.width=screenWidth/5;
        itemLayout.setLayoutParams(layoutParams);
        RelativeLayout rlItme = holder.getView(R.id.rl_item);
        // The selected state goes on the inner layout, not on the width-sized outer one, and both
        // branches set it so recycled cells reset.
        if (holder.getAdapterPosition()==getIndex()){
            rlItme.setSelected(true);
        }else{
            rlItme.setSelected(false);
        }
    }
}
