/*
 * Shows each work item in a zoomable, subsampling image view. It chooses the filtered file if
 * there is one, otherwise the edited result for edited items, otherwise the original. Bound
 * holders are recorded by adapter position so callers can reach any row's view. The rotation and
 * the rotated dimensions are worked out first and handed to the view before it decodes the file.
 */
package com.jalletia.textscanner.adapter;

import android.net.Uri;
import android.text.TextUtils;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MultiFilterAdapter extends BaseQuickAdapter<WorkItem, BaseViewHolder> {

    private Map viewHolderMap=new HashMap();

    public MultiFilterAdapter() {
        super(R.layout.item_multi_filter_work);
    }

    public MultiFilterAdapter(List<WorkItem> data) {
        super(R.layout.item_multi_filter_work, data);
    }

    public Map<Integer,BaseViewHolder> getViewHolderMap(){
        return viewHolderMap;
    }

    @Override
    protected void convert(BaseViewHolder holder, WorkItem item) {
        // Keyed by adapter position; rebinding the same position replaces the earlier holder.
        viewHolderMap.put(holder.getAdapterPosition(),holder);

        SubsamplingScaleImageView bigImageView = holder.getView(R.id.bigImageView);
        ProgressBar progressBar = holder.getView(R.id.progressBar);
        // Shown while the view decodes; the listener set below receives the view's load events.
        progressBar.setVisibility(View.VISIBLE);

        // Allows zooming up to ten times.
        bigImageView.setMaxScale(10.0f);

        // Precedence example: an empty filter path on an edited item selects getRetPath; a
        // non-empty filter path always wins.
        File file = FileUtils.getFileByPath(TextUtils.isEmpty(item.getFilterPath()) ?
                (item.isEdited()?item.getRetPath(): item.getPath()):item.getFilterPath());
        int imageAngle = Compresser.getImageAngle(file.getAbsolutePath());
        //图片宽高
        int[] imageSize = Compresser.getImageSize(file.getAbsolutePath(),imageAngle);
        // Uses the same angle that sized the image, so the orientation and the dimensions agree.
        bigImageView.setOrientation(imageAngle);
        // The listener gets the view, the progress bar, an error drawable and the file.
        bigImageView.setOnImageEventListener(new SSIVListener(bigImageView,progressBar,R.drawable.img_error,false,file));

        // Supplying the dimensions up front lets the view lay out before it reads the file.
        bigImageView.setImage(ImageSource.uri(Uri.fromFile(file)).dimensions(imageSize[0],imageSize[1]));

    }
}
