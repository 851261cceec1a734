/*
 * Fills each row of the export list with an icon resource and a title from its ExportMenu item.
 */
package com.jalletia.textscanner.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalletia.textscanner.R;
import com.jalletia.textscanner.entity.ExportMenu;

/**
 * Export choices of the export popup: icon and label of each format.
 */
public class ExportFileAdapter extends BaseQuickAdapter<ExportMenu, BaseViewHolder> {

    public ExportFileAdapter() {
        // No data is given, so the list starts with no rows until the adapter receives data.
        super(R.layout.item_export_file);
    }

    @Override
    protected void convert(BaseViewHolder holder, ExportMenu item) {
        holder.setImageResource(R.id.iv, item.getIcon());
        holder.setText(R.id.tv_title, item.getTitle());
    }
}
