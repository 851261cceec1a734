/*
 * Previews a list of image files stacked at screen width less 24 dp. Each view is given the height
 * that keeps its image's aspect ratio before Glide loads it, so the row's size is fixed before the
 * image arrives.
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
import com.jalletia.textscanner.helper.Compresser;

import java.util.List;

public class LongImagePreviewAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public LongImagePreviewAdapter(List<String> data) {
        super(R.layout.item_splice_preview, data);
    }

    public LongImagePreviewAdapter() {
        super(R.layout.item_splice_preview);
    }

    @Override
    protected void convert(BaseViewHolder holder, String item) {
        ImageView imageView = holder.getView(R.id.iv);

        // Index 0 holds the width and index 1 the height, as the ratio below uses them.
        int[] imageSize = Compresser.getImageSize(item);

        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();

        int width = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(24);

        // The multiplication comes before the division to keep precision: a width of 1032 px and a
        // 1000 by 3000 image give a height of 3096 px.
        int height = width * imageSize[1] / imageSize[0];

        layoutParams.width = width;
        layoutParams.height = height;

        // The size is applied before the load, so Glide fits the image into the final bounds.
        imageView.setLayoutParams(layoutParams);

        Glide.with(getContext()).load(item).into(imageView);
    }
}
