package com.jalletia.textscanner.adapter;

import android.graphics.Bitmap;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalletia.textscanner.R;
import com.jalletia.textscanner.entity.FilterInfo;
import com.jalletia.textscanner.utils.BitmapUtil;

import java.util.List;

/**
 * Filter strip of the card page: every row shows the page thumbnail set with setBitmap, passed
 * through that row's filter. The filtered thumbnail is cached on its FilterInfo until a new
 * thumbnail is set or release() is called.
 */
public class CardFilterAdapter extends BaseQuickAdapter<FilterInfo, BaseViewHolder> {
    private Bitmap bitmap;
    private int index = 0;

    public CardFilterAdapter(List<FilterInfo> data) {
        super(R.layout.item_filter_lvjing, data);
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    /**
     * Drops the previews made from the old thumbnail; the caller refreshes the rows.
     */
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        release();
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder holder, FilterInfo item) {
        holder.setText(R.id.tv, item.getName());
        if (bitmap != null && !bitmap.isRecycled()) {
            if (item.getBitmap() == null || item.getBitmap().isRecycled()) {
                // The thumbnail is small (57x76 dp), so the filter runs on the bind.
                item.setBitmap(BitmapUtil.dealFilterBitmap(item.getType(), bitmap, false));
            }
            holder.setImageBitmap(R.id.iv, item.getBitmap());
        }
        holder.itemView.setSelected(holder.getAdapterPosition() == index);
    }

    /**
     * Recycles every cached preview; call it only once they are no longer shown.
     */
    public void release() {
        for (FilterInfo filterInfo : getData()) {
            BitmapUtil.recycledBitmap(filterInfo.getBitmap());
            filterInfo.setBitmap(null);
        }
    }
}
