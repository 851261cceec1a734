/*
 * Shows color swatches, each item an ARGB int, with one position marked as chosen. The chosen
 * position is held in index, which starts at 0. setIndex redraws every row, so the old and new
 * swatches update together. White swatches get a light gray border so they stay visible; all other
 * swatches use their own color as the border.
 */
package com.jalletia.textscanner.adapter;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;

import com.blankj.utilcode.util.ColorUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.jalletia.textscanner.R;

import java.util.List;

public class SelectColorAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {
    private int index = 0;

    public SelectColorAdapter() {
        super(R.layout.item_select_color);
    }

    public SelectColorAdapter(List<Integer> data) {
        super(R.layout.item_select_color, data);
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder holder, Integer item) {
        holder.setImageDrawable(R.id.iv_color, new ColorDrawable(item));
        RoundedImageView ivColor = holder.getView(R.id.iv_color);
        ImageView ivColorBg = holder.getView(R.id.iv_color_bg);
        // For white, the background ring is put in its selected state; its visibility is set
        // separately below.
        if (isWhite(item)) {
            ivColor.setBorderColor(ColorUtils.string2Int("#D8D8D8"));
            ivColorBg.setSelected(true);
        } else {
            ivColor.setBorderColor(item);
            ivColorBg.setSelected(false);
        }

        // Only the swatch at index shows its background ring; every other row hides it.
        if (holder.getAdapterPosition() == index) {
            holder.setVisible(R.id.iv_color_bg, true);
        } else {
            holder.setVisible(R.id.iv_color_bg, false);
        }

    }

    /**
     * Matches pure white only: saturation must be 0 and value 1, and hue is ignored. For example,
     * 0xFFFEFEFE has a value just under 1 and returns false.
     */
    private boolean isWhite(int color) {
        // 将颜色转换为HSV值
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);

        float h = hsv[0]; // 色相
        float s = hsv[1]; // 饱和度
        float v = hsv[2]; // 明度

        // 白色的阈值为饱和度小于或等于0，明度大于或等于1
        return s <= 0 && v >= 1;
    }
}
