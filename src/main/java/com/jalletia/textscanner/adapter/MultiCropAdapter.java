/*
 * Shows one crop view per work item. Each image is loaded, SmartCropper's edge detection runs on
 * it on an IO thread, and the detected corners become the crop points; if detection throws, the
 * crop falls back to the full image. A progress bar covers each row until a result arrives. Bound
 * holders are recorded by adapter position so callers can reach any row's crop view through
 * getViewHolderMap. The loading path differs between a list of one item and a list of several.
 */
package com.jalletia.textscanner.adapter;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.view.View;
import android.widget.ProgressBar;

import com.blankj.utilcode.util.FileUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.signature.ObjectKey;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalletia.textscanner.R;
import com.jalletia.textscanner.entity.WorkItem;
import com.jalletia.textscanner.utils.ThreadUtil;
import com.jalletia.textscanner.widget.MyCropImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.pqpo.smartcropperlib.SmartCropper;

public class MultiCropAdapter extends BaseQuickAdapter<WorkItem, BaseViewHolder> {

    /**
     * Keyed by adapter position; rebinding the same position replaces the earlier holder.
     */
    private Map viewHolderMap=new HashMap();

    public MultiCropAdapter() {
        super(R.layout.item_picture_multi_crop);
    }

    public MultiCropAdapter(List<WorkItem> data) {
        super(R.layout.item_picture_multi_crop,data);
    }

    public Map<Integer,BaseViewHolder> getViewHolderMap(){
        return viewHolderMap;
    }

    @Override
    protected void convert(BaseViewHolder holder, WorkItem item) {

        // Records this row so getViewHolderMap can return the holder now showing this position.
        viewHolderMap.put(holder.getAdapterPosition(),holder);

        MyCropImageView cropImageView = (MyCropImageView)holder.getView(R.id.iv_crop);

        ProgressBar progressBar=holder.getView(R.id.progressBar);

        // The crop view stays invisible until a bitmap and its crop points are set together, so no
        // half-set crop frame is shown.
        progressBar.setVisibility(View.VISIBLE);
        cropImageView.setVisibility(View.INVISIBLE);

        loadImage(cropImageView,progressBar,item.getPath());

    }

    private void loadImage(MyCropImageView cropImageView,ProgressBar progressBar,String path){
        // With several items Glide loads into the crop view and the listener starts detection.
        // With one item a SimpleTarget receives the bitmap and only the callbacks set the view. In
        // both cases the signature is the file's last-modified time, so a file rewritten at the
        // same path is not served from cache. The view is tagged with its path, so a late result
        // for a recycled view is dropped.
        cropImageView.setTag(R.id.iv_crop, path);
        if (getData().size()>1){
            Glide.with(getContext()).asBitmap().load(path).listener(new RequestListener<Bitmap>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {

                    // Returning false leaves the failure to Glide's normal handling on the target.
                    return false;
                }

                @Override
                public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                    // Detect document edges off the main thread; fall back to full-image crop on failure
                    ThreadUtil.executeByIo(new ThreadUtil.SimpleTask<Point[]>() {
                        @Override
                        public Point[] doInBackground() throws Throwable {
                            // Returns the corner points found in this same bitmap.
                            return SmartCropper.scan(resource,null);
                        }

                        @Override
                        public void onSuccess(Point[] result) {
                            // Drops the result if the view has since been tagged with a different
                            // path.
                            if (!path.equals(cropImageView.getTag(R.id.iv_crop))) return;
                            progressBar.setVisibility(View.GONE);
                            cropImageView.setVisibility(View.VISIBLE);
                            // The bitmap is set before the points, because the points were found
                            // by scanning this bitmap.
                            cropImageView.setImageBitmap(resource);
                            cropImageView.setCropPoints(result);
                        }

                        @Override
                        public void onFail(Throwable t) {
                            super.onFail(t);
                            if (!path.equals(cropImageView.getTag(R.id.iv_crop))) return;
                            progressBar.setVisibility(View.GONE);
                            cropImageView.setVisibility(View.VISIBLE);
                            cropImageView.setImageBitmap(resource);
                            // Used when scanning throws: the crop covers the whole image instead
                            // of detected corners.
                            cropImageView.setFullImgCrop();
                        }
                    });

                    // Returning false lets Glide still deliver the bitmap into the crop view
                    // itself.
                    return false;
                }

            }).signature(new ObjectKey(FileUtils.getFileLastModified(path))).into(cropImageView);
        }else{
            // A custom target means Glide never sets the view, so it stays invisible until one of
            // the callbacks below runs.
            Glide.with(getContext()).asBitmap().load(path).signature(new ObjectKey(FileUtils.getFileLastModified(path))).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {

                    ThreadUtil.executeByIo(new ThreadUtil.SimpleTask<Point[]>() {
                        @Override
                        public Point[] doInBackground() throws Throwable {
                             return SmartCropper.scan(resource,null);
                        }

                        @Override
                        public void onSuccess(Point[] result) {
                            // Same order as the multi-item path: show the view, set the bitmap,
                            // then apply the detected points.
                            progressBar.setVisibility(View.GONE);
                            cropImageView.setVisibility(View.VISIBLE);
                            cropImageView.setImageBitmap(resource);
                            cropImageView.setCropPoints(result);
                        }

                        @Override
                        public void onFail(Throwable t) {
                            super.onFail(t);
                            progressBar.setVisibility(View.GONE);
                            cropImageView.setVisibility(View.VISIBLE);
                            cropImageView.setImageBitmap(resource);
                            // With detection failed, the crop falls back to the whole image.
                            cropImageView.setFullImgCrop();
                        }
                    });

                }
            });
        }


    }
}
