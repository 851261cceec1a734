/*
 * Creates one crop page for each photo item and loads it on an IO thread, then gives the pager
 * those same page views on request. The view list and the crop-view list are built in the same
 * loop, so index i in either one belongs to data item i; getItemView relies on that. Pages the
 * pager removes stay in the lists and are added back unchanged, keeping any crop the user has
 * made.
 */
package com.jalletia.textscanner.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.jalletia.textscanner.databinding.ItemPictureCropBinding;
import com.jalletia.textscanner.entity.WorkItem;
import com.jalletia.textscanner.utils.BitmapUtil;
import com.jalletia.textscanner.utils.ThreadUtil;
import com.jalletia.textscanner.widget.MyCropImageView;

import java.util.ArrayList;
import java.util.List;

import me.pqpo.smartcropperlib.SmartCropper;

/**
 * One crop page per card photo. All pages are built and loaded up front, because the crop screen
 * reads every page's crop view when saving, not only the pages the pager has shown.
 */
public class CardCropAdapter extends PagerAdapter {
    private final List<WorkItem> mData;
    private final List<View> mViews = new ArrayList<>();
    /**
     * Kept alongside mViews so callers can reach each page's crop view without searching the view
     * tree.
     */
    private final List<MyCropImageView> mCropViews = new ArrayList<>();

    public CardCropAdapter(Activity aty, List<WorkItem> data) {
        this.mData = data;
        for (WorkItem item : data) {
            ItemPictureCropBinding binding = ItemPictureCropBinding.inflate(aty.getLayoutInflater());
            mViews.add(binding.getRoot());
            mCropViews.add(binding.ivCrop);
            // Loading begins as soon as the page is inflated, before the pager asks for it.
            loadImage(binding.ivCrop, item);
        }
    }

    /**
     * Detected edges when the item asks for auto crop, else (or when detection fails) the whole
     * image.
     */
    private void loadImage(MyCropImageView cropView, WorkItem item) {
        ThreadUtil.executeByIo(new ThreadUtil.SimpleTask<Bitmap>() {
            // Each load task has its own points, filled during the background work and read when
            // the result arrives; null means no detected edges.
            private Point[] points;

            @Override
            public Bitmap doInBackground() throws Throwable {
                Bitmap bitmap = BitmapUtil.getBitmap(item.getPath());
                if (bitmap != null && item.isAutoCrop()) {
                    points = SmartCropper.scan(bitmap, null);
                }
                return bitmap;
            }

            @Override
            public void onSuccess(Bitmap result) {
                // When no bitmap could be decoded, the page keeps an empty crop view.
                if (result == null) {
                    return;
                }
                cropView.setImageBitmap(result);
                // Points are applied after the bitmap because they refer to that image.
                if (points != null) {
                    cropView.setCropPoints(points);
                } else {
                    cropView.setFullImgCrop();
                }
            }
        });
    }

    public List<WorkItem> getData() {
        return mData;
    }

    /**
     * Position follows data order, because one crop view is added per item in order.
     */
    public MyCropImageView getItemView(int position) {
        return mCropViews.get(position);
    }

    @Override
    public int getCount() {
        return mViews.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the page view itself as the key, so identity is the check.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = mViews.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Only detached from the container; the view stays in mViews for reuse.
        container.removeView((View) object);
    }
}
