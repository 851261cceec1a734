/*
 * Lays out page images for a stitched preview. Each row is as wide as the screen minus 24dp, and
 * its height is scaled to keep the image's aspect ratio. Edited items load their result path,
 * others their original path, and the same path is used for both sizing and loading.
 */
package com.jalletia.textscanner.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalletia.textscanner.R;
import com.jalletia.textscanner.entity.WorkItem;
import com.jalletia.textscanner.helper.Compresser;
import com.jalletia.textscanner.utils.LogUtils;

import java.util.List;

public class SplicePreviewAdapter extends BaseQuickAdapter<WorkItem, BaseViewHolder> {
    public SplicePreviewAdapter(List<WorkItem> data) {
        super(R.layout.item_splice_preview,data);
    }

    public SplicePreviewAdapter() {
        super(R.layout.item_splice_preview);
    }

    @Override
    protected void convert(BaseViewHolder holder, WorkItem item) {

        ImageView ivView=holder.getView(R.id.iv);



        String path=item.isEdited() ? item.getRetPath():item.getPath();

        //计算宽高比例
        int[] imageSize = Compresser.getImageSize(path);
        LogUtils.LogShow("width:"+imageSize[0]+",height:"+imageSize[1]);
        ViewGroup.LayoutParams layoutParams = ivView.getLayoutParams();
        int width = ScreenUtils.getScreenWidth()-SizeUtils.dp2px(24);
        // Integer math truncates. At a density of 3, a 1080px screen gives a width of 1080 - 72 =
        // 1008, and a 1000x1500 image then gets a height of 1008*1500/1000 = 1512.
        int height=width*imageSize[1]/imageSize[0];
        layoutParams.width = width;
        layoutParams.height = height;
        ivView.setLayoutParams(layoutParams);

        Glide.with(getContext())
                .load(path)
                .into(ivView);
    }
}
