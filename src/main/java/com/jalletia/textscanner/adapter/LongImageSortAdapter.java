/*
 * Shows image paths as thumbnails for reordering. Implementing DraggableModule enables the
 * library's drag support, which moves entries within the adapter's data list as the user drags
 * them.
 */
package com.jalletia.textscanner.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.DraggableModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalletia.textscanner.R;

import java.util.List;

public class LongImageSortAdapter extends BaseQuickAdapter<String, BaseViewHolder> implements DraggableModule {
    public LongImageSortAdapter() {
        super(R.layout.item_long_image_sort);
    }

    public LongImageSortAdapter(List<String> data) {
        super(R.layout.item_long_image_sort,data);
    }

    @Override
    protected void convert(BaseViewHolder holder, String item) {

            // Glide loads each path into the row's image view; nothing else is bound.
            ImageView imageView = holder.getView(R.id.iv);

            Glide.with(getContext()).load(item).into(imageView);
    }
}
