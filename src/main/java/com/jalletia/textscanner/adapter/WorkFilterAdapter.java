/*
 * Shows one row per filter, each with the filter name and a small preview of the image at path run
 * through that filter. A missing preview is built on an IO thread by decoding the image with Glide
 * and passing it to BitmapUtil.dealFilterBitmap. The result is cached on the FilterInfo, so later
 * binds reuse it until release() recycles it. setPath must come before rows bind, because each
 * background task reads path when it runs. index marks the selected row.
 */
package com.jalletia.textscanner.adapter;

import android.graphics.Bitmap;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalletia.textscanner.R;
import com.jalletia.textscanner.entity.FilterInfo;
import com.jalletia.textscanner.utils.BitmapUtil;
import com.jalletia.textscanner.utils.ThreadUtil;

import java.util.List;

public class WorkFilterAdapter extends BaseQuickAdapter<FilterInfo, BaseViewHolder> {

    /**
     * Adapter position of the selected row; starting at 0 means the first row is selected until
     * setIndex is called.
     */
    private int index = 0;
    private String path;

    public WorkFilterAdapter(List<FilterInfo> data) {
        super(R.layout.item_work_filter, data);
    }

    public WorkFilterAdapter() {
        super(R.layout.item_work_filter);
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setIndex(int index) {
        this.index = index;
        // Rebinds every row so that both the old and the new selected row redraw their selected
        // state.
        notifyDataSetChanged();
    }

    public int getIndex() {
        return index;
    }

    @Override
    protected void convert(BaseViewHolder holder, FilterInfo filterInfo) {
        holder.setText(R.id.tv, filterInfo.getName());
        // Remember which item this row now shows, so a late thumbnail for a recycled row is dropped.
        holder.itemView.setTag(R.id.iv, filterInfo);
        if (filterInfo.getBitmap() == null || filterInfo.getBitmap().isRecycled()) {
            // The row may still show a thumbnail release() recycled; it must not be drawn again.
            holder.setImageBitmap(R.id.iv, null);
            // Build the filtered thumbnail off the main thread and cache it on the item
            ThreadUtil.executeByIo(new ThreadUtil.SimpleTask<Bitmap>() {
                @Override
                public Bitmap doInBackground() throws Throwable {
                    // Blocks on get(), which is allowed only because this runs on the IO thread;
                    // it center-crops to 60x80 dp in pixels and bypasses Glide's memory and disk
                    // caches, so each missing thumbnail is decoded again.
                    Bitmap bitmap = Glide.with(getContext()).asBitmap().load(path).centerCrop().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).submit(SizeUtils.dp2px(60), SizeUtils.dp2px(80)).get();
                    Bitmap filterBitmap = BitmapUtil.dealFilterBitmap(filterInfo.getType(), bitmap, false);
                    // Cached on the item, so the next bind of this filter takes the else branch
                    // and skips the load.
                    filterInfo.setBitmap(filterBitmap);
                    return filterBitmap;
                }

                @Override
                public void onSuccess(Bitmap result) {
                    // The row now shows another item; the bitmap stays cached on filterInfo and
                    // appears when that item is bound again.
                    if (holder.itemView.getTag(R.id.iv) != filterInfo) {
                        return;
                    }
                    holder.setImageBitmap(R.id.iv, result);
                }

                @Override
                public void onFail(Throwable t) {
                    super.onFail(t);
                    // The item keeps a null bitmap after a failure, so its next bind retries the
                    // load.
                    if (holder.itemView.getTag(R.id.iv) != filterInfo) {
                        return;
                    }
                    holder.setImageResource(R.id.iv, R.drawable.img_error);
                }
            });
        } else {
            holder.setImageBitmap(R.id.iv, filterInfo.getBitmap());
        }
        // Compares the bound position with index; with index 2, only the third row is selected.
        holder.itemView.setSelected(holder.getAdapterPosition() == index);
    }

    /**
     * Recycles and drops every cached preview, so any row bound afterwards starts a fresh
     * background load.
     */
    public void release(){
        List<FilterInfo> data = getData();
        for (FilterInfo filterInfo : data) {
            BitmapUtil.recycledBitmap(filterInfo.getBitmap());
            filterInfo.setBitmap(null);
        }
    }
}
