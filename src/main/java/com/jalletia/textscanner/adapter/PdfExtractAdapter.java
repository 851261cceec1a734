/*
 * Shows work items as numbered thumbnails that the user toggles in or out of a selection by
 * tapping. Each bind loads the image with Glide, labels it with its one-based position and mirrors
 * the item's checked flag in the row's selected state. A tap flips the flag on the item and tells
 * the optional listener so the owner can react.
 */
package com.jalletia.textscanner.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.DraggableModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalletia.textscanner.R;
import com.jalletia.textscanner.entity.WorkItem;

import java.util.List;

public class PdfExtractAdapter extends BaseQuickAdapter<WorkItem, BaseViewHolder> implements DraggableModule {

    private OncheckedUpdateListener mOncheckedUpdateListener;

    public interface OncheckedUpdateListener {
        void onCheckedUpdate();
    }

    public PdfExtractAdapter() {
        super(R.layout.item_pdf_extract);
    }

    public PdfExtractAdapter(List<WorkItem> data) {
        super(R.layout.item_pdf_extract, data);
    }

    /**
     * Glide shows img_error when the real path can't be loaded; the label is the adapter position
     * plus one, so the first row reads 1.
     */
    @Override
    protected void convert(BaseViewHolder holder, WorkItem workItem) {
        ((RequestBuilder) Glide.with(getContext()).load(workItem.getRealPath()).error(R.drawable.img_error)).into((ImageView) holder.getView(R.id.iv));
        holder.setText(R.id.tv_num, String.valueOf(holder.getAdapterPosition() + 1));
        holder.itemView.setSelected(workItem.isChecked());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag lives on the WorkItem, so the selection survives rebinding; the view is
                // updated directly, without notifying the adapter.
                workItem.setChecked(!workItem.isChecked());
                holder.itemView.setSelected(workItem.isChecked());
                if (mOncheckedUpdateListener != null) mOncheckedUpdateListener.onCheckedUpdate();
            }
        });
    }

    public void setOncheckedUpdateListener(OncheckedUpdateListener oncheckedUpdateListener) {
        this.mOncheckedUpdateListener = oncheckedUpdateListener;
    }

}
