package com.jalletia.textscanner.adapter;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.jalletia.textscanner.R;
import com.jalletia.textscanner.entity.ColorEntity;

import java.util.List;

/**
 * Brush colour swatches of the doodle screen; the swatch at index shows its selection ring.
 */
public class DoodleColorAdapter extends BaseQuickAdapter<ColorEntity, BaseViewHolder> {
    private int index = 0;

    public DoodleColorAdapter(List<ColorEntity> data) {
        super(R.layout.item_doodle_color, data);
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder holder, ColorEntity item) {
        holder.setImageDrawable(R.id.iv_color, new ColorDrawable(item.getColor()));
        RoundedImageView ivColor = holder.getView(R.id.iv_color);
        // White would vanish on the light panel, so it gets a grey border.
        ivColor.setBorderColor(item.getColor() == Color.WHITE ? Color.parseColor("#D8D8D8") : item.getColor());
        holder.setVisible(R.id.iv_color_bg, holder.getAdapterPosition() == index);
    }
}
