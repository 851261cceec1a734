/*
 * Lays out puzzle pages, each holding a set of images as movable stickers on one fixed-size
 * canvas, plus an optional tiled text watermark. Canvas size comes from rePdfSize. The margin and
 * layout types set by the caller decide where images without a saved transform are first placed.
 * Once a sticker is added, dragged or zoomed, its transform is written into the matching
 * StickerItem as a matrix string, and every later bind restores it from there instead of placing
 * it again.
 */
package com.jalletia.textscanner.adapter;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ImageUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalletia.textscanner.R;
import com.jalletia.textscanner.entity.PuzzleItem;
import com.jalletia.textscanner.entity.StickerItem;
import com.jalletia.textscanner.entity.TextWatermarkItem;
import com.jalletia.textscanner.manager.DataManager;
import com.jalletia.textscanner.utils.BitmapUtil;
import com.jalletia.textscanner.utils.DataUtil;
import com.mivetec.sticker.BitmapStickerIcon;
import com.mivetec.sticker.DrawableSticker;
import com.mivetec.sticker.Sticker;
import com.mivetec.sticker.StickerView;
import com.mivetec.sticker.ZoomIconEvent;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PuzzleAdapter extends BaseQuickAdapter<PuzzleItem, BaseViewHolder> {
    /**
     * Holds the last holder bound at each adapter position so callers can reach the page views;
     * rebinding a position replaces its entry.
     */
    private Map viewHolderMap = new HashMap();

    public Map<Integer, BaseViewHolder> getViewHolderMap() {
        return viewHolderMap;
    }

    /**
     * Canvas size in pixels shared by every page, set by rePdfSize.
     */
    public int width;

    public int height;

    private TextWatermarkItem textWatermark;

    /**
     * Stored only for placing new stickers; it is passed as-is to the sticker view.
     */
    private int marginType; //边框

    /**
     * Chooses the placement branch in convert; values outside 0 to 4 place no new stickers.
     */
    private int layoutType; //布局方式

    public PuzzleAdapter() {
        super(R.layout.item_puzzle);
    }

    public PuzzleAdapter(List<PuzzleItem> data) {
        super(R.layout.item_puzzle, data);
    }

    /**
     * Height is derived from width in integer math with the multiplication first: a width of 1050
     * gives 1050 * 297 = 311850, then / 210 = 1485.
     */
    public void rePdfSize() {
        width = DataManager.getInstance().getPdfWidth();
        height = width * 297 / 210;
    }

    public void clearTextWatermark() {
        textWatermark = null;
    }

    public TextWatermarkItem getTextWatermark() {
        return textWatermark;
    }

    public void setTextWatermark(TextWatermarkItem _textWatermark) {
        textWatermark = _textWatermark;
    }

    public void setMarginType(int marginType) {
        this.marginType = marginType;
    }

    public void setLayoutType(int layoutType) {
        this.layoutType = layoutType;
    }

    public int getWidth() {
        return width;
    }

    /**
     * Both getters return the values from the last rePdfSize call, or zero before it.
     */
    public int getHeight() {
        return height;
    }

    @Override
    protected void convert(BaseViewHolder holder, PuzzleItem puzzleItem) {

        // Holders are kept out of the recycled pool so the ones stored in viewHolderMap stay tied
        // to their pages.
        holder.setIsRecyclable(false);

        viewHolderMap.put(holder.getAdapterPosition(), holder);

        ConstraintLayout constraintLayout = holder.getView(R.id.view_pdf);
        // All pages share the adapter's width and height, so rePdfSize must run before binding.
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(width, height);
        constraintLayout.setLayoutParams(layoutParams);

        BitmapStickerIcon zoomIcon = new BitmapStickerIcon(ContextCompat.getDrawable(getContext(),
                R.drawable.ic_pdf_suofang),
                3);
        zoomIcon.setIconEvent(new ZoomIconEvent());

        StickerView stickerView = holder.getView(R.id.sticker_view);

        // Only a zoom icon is given, with no delete icon, and onStickerDeleted below stores
        // nothing.
        stickerView.setDrawableStickerIcons(Arrays.asList(zoomIcon));

        stickerView.setBackgroundColor(Color.TRANSPARENT);
        // Stickers are always editable here, unlike the preview adapter's locked option.
        stickerView.setLocked(false);
        stickerView.setConstrained(true);

        stickerView.setOnStickerOperationListener(new StickerView.OnStickerOperationListener() {
            @Override
            public void onStickerAdded(@NonNull Sticker sticker) {
                // Saving the transform as soon as a sticker is added means the next bind restores
                // it instead of placing it by layout again.
                DrawableSticker tempSticker = (DrawableSticker) sticker;
                StickerItem stickerItem = puzzleItem.getStickerList().get(tempSticker.getIndex());
                //保存缩放、旋转、移动信息到图片实体中
                stickerItem.setMatrixValues(tempSticker.getStringMatrixValues());
            }

            @Override
            public void onStickerClicked(@NonNull Sticker sticker) {

            }

            @Override
            public void onStickerDeleted(@NonNull Sticker sticker) {

            }


            @Override
            public void onStickerDragFinished(@NonNull Sticker sticker) {
                // A drag only moves the sticker, but the whole matrix string is stored, replacing
                // the previous one.
                DrawableSticker tempSticker = (DrawableSticker) sticker;
                StickerItem puzzleImageItem = puzzleItem.getStickerList().get(tempSticker.getIndex());
                //保存移动信息到图片实体中
                puzzleImageItem.setMatrixValues(tempSticker.getStringMatrixValues());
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
                StickerItem puzzleImageItem = puzzleItem.getStickerList().get(tempSicker.getIndex());
                //保存缩放、旋转、移动信息到图片实体中
                puzzleImageItem.setMatrixValues(tempSicker.getStringMatrixValues());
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

        // Earlier stickers are cleared before rebuilding, so rebinding never stacks duplicates.
        stickerView.removeAllStickers();

        //水印图片
        ImageView watermarkView = holder.getView(R.id.water_view);
        watermarkView.setBackgroundColor(Color.TRANSPARENT);
        watermarkView.setVisibility(View.GONE);

        // A new tiled drawable is built from the text watermark and the canvas size on every bind;
        // nothing is cached between binds.
        if (textWatermark != null) { //界面文字水印
            watermarkView.setBackground(BitmapUtil.getMarkTextBitmapDrawable(getContext(), textWatermark, width, height));
            watermarkView.setVisibility(View.VISIBLE);
        }

        //拼图图片
        List<StickerItem> stickerList = puzzleItem.getStickerList();

        // Each sticker's index is its position in stickerList, which the listener above uses to
        // find the StickerItem to update.
        for (int i = 0; i < stickerList.size(); i++) {
            StickerItem stickerItem = stickerList.get(i);
            if (!TextUtils.isEmpty(stickerItem.getMatrixValues())) {
                Drawable drawable = ImageUtils.bitmap2Drawable(stickerItem.getBitmap());
                DrawableSticker sticker = new DrawableSticker(drawable, stickerItem.getPath(), i);
                sticker.setMatrix(DataUtil.getMatrixValue(stickerItem.getMatrixValues()));
                stickerView.resumeSticker(sticker);
            } else {
                Drawable drawable = ImageUtils.bitmap2Drawable(stickerItem.getBitmap());
                // The location passed to addSticker is a power of two picked by layout and
                // position. Layout 0 gives every image 1, and layout 1 gives the first 4 and the
                // rest 8, so three images get 4, 8, 8. Layout 2 gives 2 then 16, and layout 3
                // gives 2, 1, then 16. Layout 4 gives 32, 64 and 128, then 256 from the fourth
                // image onward.
                switch (layoutType) {
                    case 0:
                        addSticker(drawable, stickerList.get(i).getPath(), stickerView, marginType, layoutType, 1, i);
                        break;
                    case 1:
                        if (i == 0) {
                            addSticker(drawable, stickerList.get(i).getPath(), stickerView, marginType, layoutType, 4, i);
                        } else {
                            addSticker(drawable, stickerList.get(i).getPath(), stickerView, marginType, layoutType, 8, i);
                        }
                        break;
                    case 2:
                        if (i == 0) {
                            addSticker(drawable, stickerList.get(i).getPath(), stickerView, marginType, layoutType, 2, i);
                        } else {
                            addSticker(drawable, stickerList.get(i).getPath(), stickerView, marginType, layoutType, 16, i);
                        }
                        break;
                    case 3:
                        if (i == 0) {
                            addSticker(drawable, stickerList.get(i).getPath(), stickerView, marginType, layoutType, 2, i);
                        } else if (i == 1) {
                            addSticker(drawable, stickerList.get(i).getPath(), stickerView, marginType, layoutType, 1, i);
                        } else {
                            addSticker(drawable, stickerList.get(i).getPath(), stickerView, marginType, layoutType, 16, i);
                        }
                        break;
                    case 4:
                        if (i == 0) {
                            addSticker(drawable, stickerList.get(i).getPath(), stickerView, marginType, layoutType, 32, i);
                        } else if (i == 1) {
                            addSticker(drawable, stickerList.get(i).getPath(), stickerView, marginType, layoutType, 64, i);
                        } else if (i == 2) {
                            addSticker(drawable, stickerList.get(i).getPath(), stickerView, marginType, layoutType, 128, i);
                        } else {
                            addSticker(drawable, stickerList.get(i).getPath(), stickerView, marginType, layoutType, 256, i);
                        }
                        break;
                }

            }
        }

    }


    /**
     * A null drawable is skipped, so that image gets no sticker and, with no add callback, no
     * saved transform; margin and layout types go through unchanged.
     */
    private void addSticker(Drawable drawable, String path, StickerView stickerView, int marginType, int layType, int location, int index) {
        if (drawable == null) {
            return;
        }
        DrawableSticker sticker = new DrawableSticker(drawable, path, index);
        stickerView.addSticker(sticker, location, marginType, layType);
    }


}
