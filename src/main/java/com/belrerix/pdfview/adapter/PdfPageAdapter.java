/*
 * Shows rendered PDF pages as a vertical list of images, one view holder per page bitmap, with
 * each row as wide as the list and as tall as its page's aspect ratio allows.
 */
package com.belrerix.pdfview.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * One full-width image per rendered PDF page. The list is filled by PdfView, which calls
 * notifyDataSetChanged when the pages are ready.
 */
public class PdfPageAdapter extends RecyclerView.Adapter<PdfPageAdapter.PageHolder> {

    private final Context context;
    private final List<Bitmap> pageList;

    /**
     * The list is kept by reference, so pages PdfView adds later appear once it notifies the
     * adapter.
     */
    public PdfPageAdapter(Context context, List<Bitmap> pageList) {
        this.context = context;
        this.pageList = pageList;
    }

    @NonNull
    @Override
    public PageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(context);
        imageView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // With a MATCH_PARENT width, adjustViewBounds lets the height follow the bitmap: a
        // 1240x1754 page in a 1080-pixel-wide list gets a row about 1528 pixels tall.
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        return new PageHolder(imageView);
    }

    @Override
    public void onBindViewHolder(@NonNull PageHolder holder, int position) {
        holder.imageView.setImageBitmap(pageList.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty, so the list shows no rows instead of failing.
        return pageList == null ? 0 : pageList.size();
    }

    static class PageHolder extends RecyclerView.ViewHolder {
        final ImageView imageView;

        PageHolder(ImageView imageView) {
            super(imageView);
            this.imageView = imageView;
        }
    }
}
