/*
 * Shows watermark images, loading each entry's path into the row's image view through Glide. Glide
 * replaces any earlier request on a recycled view when a new load targets it.
 */
package com.jalletia.textscanner.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalletia.textscanner.R;
import com.jalletia.textscanner.entity.WatermarkEntity;

import java.util.List;

public class ImageWatermarkAdapter extends BaseQuickAdapter<WatermarkEntity, BaseViewHolder> {
    public ImageWatermarkAdapter() {
        super(R.layout.item_image_watermark);
    }

    public ImageWatermarkAdapter(List<WatermarkEntity> data) {
        super(R.layout.item_image_watermark,data);
    }

    @Override
    protected void convert(BaseViewHolder holder, WatermarkEntity item) {
       Glide.with(getContext()).load( item.getPath()).into((ImageView) holder.getView(R.id.iv));

    }
}
