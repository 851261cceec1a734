/*
 * Binds a horizontal wheel whose rows come in three view types. Types 1 and 3 inflate the same
 * empty layout and get no data. Type 2 shows a name, a VIP badge for VIP items, and the accent
 * colour when its adapter position equals index.
 */
package com.jalletia.textscanner.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalletia.textscanner.R;
import com.jalletia.textscanner.entity.WheelItem;

import java.util.List;

public class HorizontalWheeldapter extends BaseMultiItemQuickAdapter<WheelItem, BaseViewHolder> {

    /**
     * Selected adapter position; it starts at 1 rather than 0.
     */
    private int index=1;

    public HorizontalWheeldapter(){
        addItemType(1, R.layout.view_wheel_empty);
        addItemType(2, R.layout.item_horizontal_wheel);
        addItemType(3, R.layout.view_wheel_empty);
    }

    public HorizontalWheeldapter(List<WheelItem> data) {
        super(data);

        addItemType(1, R.layout.view_wheel_empty);
        addItemType(2, R.layout.item_horizontal_wheel);
        addItemType(3, R.layout.view_wheel_empty);
    }
    public void setIndex(int index){
        this.index=index;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder holder, WheelItem item) {
        // Only type 2 rows carry content; the other types are left as inflated.
        if(holder.getItemViewType()==2){
            holder.setText(R.id.tv_name,item.getName());
            // The badge is hidden first and then shown for VIP items, so a recycled row does not
            // keep a badge from an earlier item.
            holder.setGone(R.id.iv_vip,true);
            if(item.isVip()){
                holder.setVisible(R.id.iv_vip,true);
            }

            if (index==holder.getAdapterPosition()){
                holder.setTextColorRes(R.id.tv_name,R.color.colorAccent);

            }else{
                holder.setTextColorRes(R.id.tv_name,R.color.color_999999);

            }
        }
    }
}
