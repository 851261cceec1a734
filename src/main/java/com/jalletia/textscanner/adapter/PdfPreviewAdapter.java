/*
 * Renders each work item as a page preview at a fixed page size. Pages can carry an optional tiled
 * text watermark over all of them and per-page image watermarks that the user can move, scale and
 * delete as stickers. Page size comes from DataManager through rePdfSize and is copied onto every
 * item, so that call must come before binding. Sticker edits are written back into each item's
 * WatermarkItem list as matrix strings, and the next bind restores them from there. Bitmaps are
 * cached on the items and in one shared text-watermark bitmap; release recycles them, and binding
 * decodes or rebuilds whatever is recycled.
 */
package com.jalletia.textscanner.adapter;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Size;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalletia.textscanner.R;
import com.jalletia.textscanner.entity.TextWatermarkItem;
import com.jalletia.textscanner.entity.WatermarkItem;
import com.jalletia.textscanner.entity.WorkItem;
import com.jalletia.textscanner.helper.GlideHelper;
import com.jalletia.textscanner.manager.DataManager;
import com.jalletia.textscanner.utils.BitmapUtil;
import com.jalletia.textscanner.utils.DataUtil;
import com.mivetec.jar.uitls.MemberSanUtil;
import com.mivetec.sticker.BitmapStickerIcon;
import com.mivetec.sticker.DeleteIconEvent;
import com.mivetec.sticker.DrawableSticker;
import com.mivetec.sticker.Sticker;
import com.mivetec.sticker.StickerView;
import com.mivetec.sticker.ZoomIconEvent;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PdfPreviewAdapter extends BaseQuickAdapter<WorkItem, BaseViewHolder> {

    /**
     * Holds the last holder bound at each adapter position so callers can reach the page views; a
     * rebind at the same position replaces the entry.
     */
    private Map viewHolderMap = new HashMap();

    public Map<Integer, BaseViewHolder> getViewHolderMap() {
        return viewHolderMap;
    }

    /**
     * Page width and height in pixels, taken from DataManager by rePdfSize and also used to size
     * the shared text-watermark bitmap.
     */
    private int width;

    private int height;

    private TextWatermarkItem textWatermark = null;

    /**
     * Passed to every StickerView on bind; when true, the watermark stickers are locked.
     */
    private boolean locked = false;

    /**
     * One text-watermark tile shared by all pages, built lazily in convert and rebuilt whenever it
     * is null or recycled.
     */
    private Bitmap markTextBitmap = null;

    public PdfPreviewAdapter() {
        super(R.layout.item_pdf_layout_view);
    }

    public PdfPreviewAdapter(List<WorkItem> data, boolean isLocked) {
        super(R.layout.item_pdf_layout_view, data);
        locked = isLocked;
    }

    /**
     * Every item gets the same Size, so all pages are laid out alike; call it again and rebind
     * after DataManager's page size changes.
     */
    public void rePdfSize() {
        width = DataManager.getInstance().getPdfWidth();
        height = DataManager.getInstance().getPdfHeight();
        for (WorkItem workItem : getData()) {
            workItem.setPdfSize(new Size(width, height));
        }
    }

    /**
     * True as soon as a text watermark is set or any item has a non-empty image watermark list;
     * items with a null or empty list don't count.
     */
    public boolean hasWatermark() {
        if (textWatermark != null) {
            return true;
        }
        for (WorkItem workItem : getData()) {
            if (workItem.getWaterList() != null && !workItem.getWaterList().isEmpty()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Drops only the per-page image watermarks and keeps the text watermark, unlike
     * reSetWatermark, which clears both.
     */
    public void clearAllWatermark() {
        for (WorkItem workItem : getData()) {
            workItem.setWaterList(null);
        }
    }

    public void clearTextWatermark() {
        textWatermark = null;
    }

    public TextWatermarkItem getTextWatermark() {
        return textWatermark;
    }

    /**
     * Recycling the cached tile makes convert rebuild it from the new text watermark on the next
     * bind.
     */
    public void setTextWatermark(TextWatermarkItem _textWatermark) {
        textWatermark = _textWatermark;
        BitmapUtil.recycledBitmap(markTextBitmap);
    }

    public void reSetWatermark() {
        clearTextWatermark();
        for (WorkItem workItem : getData()) {
            workItem.setWaterList(null);
        }
    }

    @Override
    protected void convert(BaseViewHolder holder, WorkItem workItem) {
        // Holders are kept out of the recycled pool so the holders stored in viewHolderMap stay
        // tied to their pages.
        holder.setIsRecyclable(false);
        viewHolderMap.put(holder.getAdapterPosition(), holder);

        ConstraintLayout constraintLayout = holder.getView(R.id.view_pdf);
        // Each page's frame takes the item's own pdf size, so every item needs one set, as
        // rePdfSize does, before it is bound.
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(workItem.getPdfSize().getWidth(), workItem.getPdfSize().getHeight());
        constraintLayout.setLayoutParams(layoutParams);

        // A live in-memory bitmap is shown directly; otherwise the image is loaded from retPath
        // for an edited item, or from its original path.
        if (workItem.getBitmap() != null && !workItem.getBitmap().isRecycled()) {
            holder.setImageBitmap(R.id.pdf_view, workItem.getBitmap());
        } else {
            GlideHelper.getInstance().loadImage(getContext(), workItem.isEdited() ? workItem.getRetPath() : workItem.getPath(), (ImageView) holder.getView(R.id.pdf_view));
        }

        holder.setText(R.id.water_text, AppUtils.getAppName());

        // The app-name watermark layer is hidden first and shown only for non-members, so a bound
        // row never keeps the state of an earlier bind.
        holder.setGone(R.id.layout_watermark, true);
        if (!MemberSanUtil.isMember()) {
            holder.setVisible(R.id.layout_watermark, true);
        }

        BitmapStickerIcon deleteIcon = new BitmapStickerIcon(ContextCompat.getDrawable(getContext(),
                R.drawable.ic_pdf_delete),
                1);
        deleteIcon.setIconEvent(new DeleteIconEvent());

        BitmapStickerIcon zoomIcon = new BitmapStickerIcon(ContextCompat.getDrawable(getContext(),
                R.drawable.ic_pdf_suofang),
                3);
        zoomIcon.setIconEvent(new ZoomIconEvent());

        StickerView stickerView = holder.getView(R.id.sticker_view);

        stickerView.setDrawableStickerIcons(Arrays.asList(deleteIcon, zoomIcon));

        stickerView.setBackgroundColor(Color.TRANSPARENT);
        stickerView.setLocked(locked);
        stickerView.setConstrained(true);

        // The listener captures this row's workItem, so a new one is set on every bind; a
        // sticker's index is its position in the item's watermark list.
        stickerView.setOnStickerOperationListener(new StickerView.OnStickerOperationListener() {
            @Override
            public void onStickerAdded(@NonNull Sticker sticker) {

            }

            @Override
            public void onStickerClicked(@NonNull Sticker sticker) {

            }

            @Override
            public void onStickerDeleted(@NonNull Sticker sticker) {
                DrawableSticker tempSticker = (DrawableSticker) sticker;
                // Removing by index shifts the later watermarks down, and the full rebind
                // renumbers the remaining stickers to match their new positions.
                workItem.getWaterList().remove(tempSticker.getIndex());
                notifyDataSetChanged();
            }


            @Override
            public void onStickerDragFinished(@NonNull Sticker sticker) {
                DrawableSticker tempSticker = (DrawableSticker) sticker;
                // Only the transform is kept, as a matrix string; on the next bind a non-empty
                // string makes the sticker restore where the user left it.
                WatermarkItem watermarkItem = workItem.getWaterList().get(tempSticker.getIndex());
                //保存移动信息到图片实体中
                watermarkItem.setMatrixValues(tempSticker.getStringMatrixValues());
            }

            @Override
            public void onStickerTouchedDown(@NonNull Sticker sticker) {

            }

            @Override
            public void onStickerZoomStart(@NonNull Sticker sticker) {

            }

            @Override
            public void onStickerZoomFinished(@NonNull Sticker sticker) {
                DrawableSticker tempSicker = (DrawableSticker) sticker;
                WatermarkItem watermarkItem = workItem.getWaterList().get(tempSicker.getIndex());
                //保存缩放、旋转、移动信息到图片实体中
                watermarkItem.setMatrixValues(tempSicker.getStringMatrixValues());
            }


            @Override
            public void onStickerFlipped(@NonNull Sticker sticker) {

            }

            @Override
            public void onStickerDoubleTapped(@NonNull Sticker sticker) {

            }

            @Override
            public void onStickerCrop(@NonNull Sticker sticker) {

            }

            @Override
            public void onStickerNotClicked() {

            }

        });

        // Stickers from an earlier bind are cleared before the list is rebuilt; otherwise each
        // rebind would stack duplicates.
        stickerView.removeAllStickers();

        //水印图片
        ImageView watermarkView = holder.getView(R.id.water_view);
        watermarkView.setBackgroundColor(Color.TRANSPARENT);
        watermarkView.setVisibility(View.GONE);

        // The tile is sized from the adapter-wide width and height and repeated in both directions
        // to cover the whole page.
        if (textWatermark != null) { //界面文字水印
            if (markTextBitmap == null || markTextBitmap.isRecycled()) {
                markTextBitmap = BitmapUtil.getMarkTextBitmap(getContext(), textWatermark, width, height);
            }
            BitmapDrawable drawable = new BitmapDrawable(getContext().getResources(), markTextBitmap);
            drawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            drawable.setDither(true);
            watermarkView.setBackground(drawable);
            watermarkView.setVisibility(View.VISIBLE);
        }

        if (workItem.getWaterList() != null && !workItem.getWaterList().isEmpty()) { //单张图片水印
            List<WatermarkItem> watermarkList = workItem.getWaterList();

            for (int i = 0; i < watermarkList.size(); i++) {
                // Watermark bitmaps are decoded from their path on first bind, or after release has
                // recycled them, and then kept on the item.
                if (watermarkList.get(i).getBitmap() == null || watermarkList.get(i).getBitmap().isRecycled()) {
                    watermarkList.get(i).setBitmap(ImageUtils.getBitmap(watermarkList.get(i).getPath()));
                }
                // A watermark with a saved matrix is restored exactly where the user left it,
                // while one without a matrix is placed fresh by addWaterSticker.
                if (!TextUtils.isEmpty(watermarkList.get(i).getMatrixValues())) {
                    Drawable drawable = ImageUtils.bitmap2Drawable(watermarkList.get(i).getBitmap());
                    DrawableSticker sticker = new DrawableSticker(drawable, watermarkList.get(i).getPath(), i);
                    sticker.setMatrix(DataUtil.getMatrixValue(watermarkList.get(i).getMatrixValues()));
                    stickerView.resumeSticker(sticker);
                } else {
                    Drawable drawable = ImageUtils.bitmap2Drawable(watermarkList.get(i).getBitmap());
                    DrawableSticker sticker = new DrawableSticker(drawable, watermarkList.get(i).getPath(), i);
                    // The selected flag is used up here, so only the first bind after a watermark
                    // is flagged shows its sticker selected.
                    if (watermarkList.get(i).isSelected()) {
                        sticker.setSelected(true);
                        watermarkList.get(i).setSelected(false);
                    }
                    stickerView.addWaterSticker(sticker);
                }


            }
        }

    }

    /**
     * Recycles the shared tile, each item's page bitmap and every watermark bitmap; a later bind
     * reloads pages through GlideHelper, decodes watermarks from their paths and rebuilds the
     * tile.
     */
    public void release() {
        BitmapUtil.recycledBitmap(markTextBitmap);
        for (WorkItem workItem : getData()) {
            BitmapUtil.recycledBitmap(workItem.getBitmap());
            List<WatermarkItem> list = workItem.getWaterList();
            if (workItem.getWaterList() == null || workItem.getWaterList().isEmpty()) {
                continue;
            }
            for (WatermarkItem watermarkItem : list) {
                BitmapUtil.recycledBitmap(watermarkItem.getBitmap());
            }
        }
    }
}
