/*
 * Binds each work page to a zoomable SubsamplingScaleImageView for paged previewing. On every bind
 * it picks the edited result or the original file and reads its rotation and size through
 * Compresser. It applies both to the view before setImage. SSIVListener is given the progress bar,
 * the error drawable and the file to handle load events.
 */
package com.jalletia.textscanner.adapter;

import android.net.Uri;
import android.view.View;
import android.widget.ProgressBar;

import com.blankj.utilcode.util.FileUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.lxj.xpopup.util.SSIVListener;
import com.jalletia.textscanner.R;
import com.jalletia.textscanner.entity.WorkItem;
import com.jalletia.textscanner.helper.Compresser;

import java.io.File;
import java.util.List;

public class WorkItemPageAdapter extends BaseQuickAdapter<WorkItem, BaseViewHolder> {

    public WorkItemPageAdapter(List<WorkItem> data) {
        super(R.layout.item_work_preview, data);
    }

    public WorkItemPageAdapter() {
        super(R.layout.item_work_preview);
    }

    @Override
    protected void convert(BaseViewHolder holder, WorkItem workItem) {
        SubsamplingScaleImageView mImageView = holder.getView(R.id.bigImageView);
        ProgressBar progressBar = holder.getView(R.id.progressBar);
        // Shown on every bind, because a recycled holder may come from a page whose load already
        // finished.
        progressBar.setVisibility(View.VISIBLE);
        mImageView.setMaxScale(10);
        // Edited items show the file at getRetPath; all others show the original path.
        File file = FileUtils.getFileByPath(workItem.isEdited() ? workItem.getRetPath() : workItem.getPath());
        final int orientation = Compresser.getImageAngle(file.getAbsolutePath());
        // The orientation is passed in so the size matches the rotation the view will apply, and
        // handing these dimensions to ImageSource supplies the size up front for the source.
        int[] size = Compresser.getImageSize(file.getAbsolutePath(), orientation);
        mImageView.setOrientation(orientation);
        mImageView.setOnImageEventListener(new SSIVListener(mImageView, progressBar, R.drawable.img_error, false, file));
        mImageView.setImage(ImageSource.uri(Uri.fromFile(file)).dimensions(size[0], size[1]));
    }
}
