/*
 * Lists ID-photo size presets. Each row shows the title, the pixel size and the millimetre size,
 * each after its own label.
 */
package com.jalletia.textscanner.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalletia.textscanner.R;
import com.jalletia.textscanner.entity.IdPhotoSizeEntity;

import java.util.List;

public class IdPhotoListAdapter extends BaseQuickAdapter<IdPhotoSizeEntity, BaseViewHolder> {
    public IdPhotoListAdapter() {
        super(R.layout.item_id_photo_list);
    }

    public IdPhotoListAdapter(List<IdPhotoSizeEntity> data) {
        super(R.layout.item_id_photo_list,data);
    }

    @Override
    protected void convert(BaseViewHolder holder, IdPhotoSizeEntity item) {
        holder.setText(R.id.tv_name, item.getTitle());
        // Formats as width x height, so a 295 by 413 preset shows "295 x 413px" after the label.
        holder.setText(R.id.tv_pixel,"像素 "+ item.getWidthPx() + " x "+item.getHeightPx()+"px");
        holder.setText(R.id.tv_size,"冲刷 "+item.getWidthMm()+" x "+item.getHeightMm()+"mm");
    }
}
