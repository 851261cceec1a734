/*
 * Shows a list of filter choices for one source image. Each row shows the filter's name and a
 * preview of that image with the filter applied. The first time an item is bound, a small
 * thumbnail is decoded on an IO thread, filtered, and stored on the item, so later binds reuse it.
 * The selected position is kept in index and marked with the row's selected state. release
 * recycles every stored preview and clears the references.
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

public class FilterAdapter extends BaseQuickAdapter<FilterInfo, BaseViewHolder> {
    public FilterAdapter() {
        super(R.layout.item_filter_lvjing);
    }

    /**
     * Source image for every preview, read when a thumbnail is built, so it must be set before
     * rows bind.
     */
    private String path;

    public void setPath(String path) {
        this.path=path;
    }

    public FilterAdapter(List<FilterInfo> data) {
        super(R.layout.item_filter_lvjing,data);
    }

    private int index=0;

    public void setIndex(int index) {
        this.index = index;
        // Every row is rebound, so both the old and the new selection redraw.
        notifyDataSetChanged();
    }

    public int getIndex() {
        return index;
    }

    @Override
    protected void convert(BaseViewHolder holder, FilterInfo item) {
        holder.setText(R.id.tv,item.getName());
        // The item is stored on the row so the async callbacks can detect that the view was
        // rebound to a different item in the meantime.
        holder.itemView.setTag(R.id.iv, item);

        // A preview is reused only while it is not recycled; after release the null or recycled
        // bitmap sends the row back to the background path.
        if (item.getBitmap()!=null&&!item.getBitmap().isRecycled()){
            holder.setImageBitmap(R.id.iv,item.getBitmap());
        }else{
            // Load a small thumbnail off the main thread and apply the filter to it
            ThreadUtil.executeByIo(new ThreadUtil.SimpleTask<Bitmap>() {
                @Override
                public Bitmap doInBackground() throws Throwable {
                    // The blocking get runs on the IO thread. Memory and disk caches are skipped,
                    // and the size is 57 by 76 dp, center-cropped.
                    Bitmap bitmap = Glide.with(getContext()).asBitmap().load(path).centerCrop().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).submit(SizeUtils.dp2px(57), SizeUtils.dp2px(76)).get();
                    Bitmap filterBitmap = BitmapUtil.dealFilterBitmap(item.getType(), bitmap, false);
                    // Storing the preview on the item means each filter is computed once until
                    // release.
                    item.setBitmap(filterBitmap);
                    return filterBitmap;
                }

                @Override
                public void onSuccess(Bitmap result) {
                    // This is an identity check: if the row now shows another item, the result is
                    // dropped rather than drawn into it.
                    if (holder.itemView.getTag(R.id.iv) != item) return;
                    holder.setImageBitmap(R.id.iv,result);
                }

                @Override
                public void onFail(Throwable t) {
                    super.onFail(t);
                    if (holder.itemView.getTag(R.id.iv) != item) return;
                    holder.setImageResource(R.id.iv, R.drawable.img_error);
                }
            });
        }

        holder.itemView.setSelected(holder.getAdapterPosition()==index);
    }

    /**
     * After this, any bind rebuilds the previews, because every item's bitmap is null.
     */
    public void release(){
        for (FilterInfo filterInfo : getData()) {
            BitmapUtil.recycledBitmap(filterInfo.getBitmap());
            filterInfo.setBitmap(null);
        }
    }
}
