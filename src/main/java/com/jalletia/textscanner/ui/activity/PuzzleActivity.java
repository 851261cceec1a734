/*
 * Lets the user combine a document's page images into new pages: each page holds one to four of
 * the images, arranged by a chosen layout and margin, with an optional text watermark on top. The
 * document comes from the database or from the launching intent. A background task decodes its
 * images into two matching lists, `imageList` and `bitmapList`, and reports progress through
 * EventBus. `initPDFData` splits those lists into pages for `PuzzleAdapter`, and runs again
 * whenever the margin or layout changes. `save` reads any sticker positions the user changed on
 * screen, draws each page on a 2100×2970 bitmap, writes JPEGs and stores them as a new works
 * record.
 */
package com.jalletia.textscanner.ui.activity;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lxj.xpopup.XPopup;
import com.jalletia.textscanner.R;
import com.jalletia.textscanner.adapter.LayoutAdapter;
import com.jalletia.textscanner.adapter.MarginAdapter;
import com.jalletia.textscanner.adapter.PuzzleAdapter;
import com.jalletia.textscanner.base.BaseActivity;
import com.jalletia.textscanner.databinding.ActivityPuzzleBinding;
import com.jalletia.textscanner.entity.PuzzleItem;
import com.jalletia.textscanner.entity.StickerItem;
import com.jalletia.textscanner.entity.TextWatermarkItem;
import com.jalletia.textscanner.entity.WorkItem;
import com.jalletia.textscanner.entity.WorksEntity;
import com.jalletia.textscanner.event.MessageEvent;
import com.jalletia.textscanner.helper.WorksDbHelper;
import com.jalletia.textscanner.manager.DataManager;
import com.jalletia.textscanner.ui.popup.AddTextWatermarkPopup;
import com.jalletia.textscanner.utils.BitmapUtil;
import com.jalletia.textscanner.utils.CountDownUtil;
import com.jalletia.textscanner.utils.DataUtil;
import com.jalletia.textscanner.utils.FileUtil;
import com.jalletia.textscanner.utils.ThreadUtil;
import com.jalletia.textscanner.utils.ToastUtil;
import com.mivetec.jar.uitls.MemberSanUtil;
import com.mivetec.sticker.DrawableSticker;
import com.mivetec.sticker.Sticker;
import com.mivetec.sticker.StickerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Keeps the chosen margin, layout and images-per-page in fields, so that the preview rebuild and
 * `save` both work from the same choices.
 */
public class PuzzleActivity extends BaseActivity<ActivityPuzzleBinding> {

    /**
     * The document being combined, loaded in `initView`; `initData` reads its work list and
     * assumes it is not null.
     */
    private WorksEntity mWorksEntity;

    /**
     * Shows one row per combined page; it also keeps the bound view holders that `save` and the
     * scroll listener read sticker state from.
     */
    private PuzzleAdapter puzzleAdapter;

    private MarginAdapter marginAdapter;

    private LayoutAdapter layoutAdapter;

    /**
     * Index into the margin list: in `save`, 1 means all four sides, 2 top and bottom, 3 left and
     * right, and any other value no margin.
     */
    private int marginType = 1;

    /**
     * Index into the layout list; it decides how many cells a page has and where each image goes
     * in `save`.
     */
    private int layoutType = 2;

    /**
     * Number of images per page, used to split the lists; it starts at 2 to match the default
     * `layoutType` of 2 (two rows).
     */
    private int pageNum = 2;

    /**
     * Parallel lists: entry i of each belongs to work item i, and `initPDFData` relies on both
     * having the same length and order.
     */
    private List<String> imageList = new ArrayList<>();
    private List<Bitmap> bitmapList = new ArrayList<>();

    @Override
    protected ActivityPuzzleBinding getViewBinding() {
        return ActivityPuzzleBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView(View view) {

        // A positive `work_id` means the document is reloaded from the database; otherwise the
        // caller must pass the whole entity as a parcelable.
        long work_id = getIntent().getLongExtra("work_id", 0);
        if (work_id > 0) {
            mWorksEntity = WorksDbHelper.queryById(work_id);
        } else {
            mWorksEntity = getIntent().getParcelableExtra("work_info");
        }

        //重置PDF数据
        DataManager.getInstance().reSetPDF();


        // `PuzzleAdapter` gets a footer view, so the layout manager's item count is one more than
        // the number of pages; the scroll listener subtracts that one.
        mViewBinding.rvPdf.setLayoutManager(new LinearLayoutManager(aty));
        puzzleAdapter = new PuzzleAdapter();
        puzzleAdapter.rePdfSize();
        mViewBinding.rvPdf.setAdapter(puzzleAdapter);
        View pdfFooter = LayoutInflater.from(aty).inflate(R.layout.view_pdf_footer, null);
        puzzleAdapter.addFooterView(pdfFooter);

        mViewBinding.rvMargin.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        marginAdapter = new MarginAdapter(DataUtil.getMarginList());
        mViewBinding.rvMargin.setAdapter(marginAdapter);
        // Highlights the default margin and layout entries so that they match the field values
        // used for the first build.
        marginAdapter.setIndex(marginType);

        mViewBinding.rvLayout.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        layoutAdapter = new LayoutAdapter(DataUtil.getLayoutList());
        mViewBinding.rvLayout.setAdapter(layoutAdapter);
        layoutAdapter.setIndex(layoutType);

        //水印
        mViewBinding.llWatermark.setSelected(false);
        mViewBinding.tvWatermark.setText("添加水印");
        // The VIP badge shows by default and is hidden only for members, because saving is limited
        // to members in `onClick`.
        mViewBinding.iconVip.setVisibility(View.VISIBLE);
        if (MemberSanUtil.isMember()){
            mViewBinding.iconVip.setVisibility(View.GONE);
        }
    }

    @Override
    public void initData() {

        // Decoding runs on an IO thread while a progress dialog is shown; the preview is built
        // only after every image has been loaded.
        showProgressBarDialog();
        showProgress(0, "图片处理中...0%");
        ThreadUtil.executeByIo(new ThreadUtil.SimpleTask<Void>() {
            @Override
            public Void doInBackground() throws Throwable {
                imageList.clear();
                bitmapList.clear();
                List<WorkItem> workList = mWorksEntity.getWorkList();
                for (int i = 0; i < workList.size(); i++) {
                    // An edited item uses its result path instead of its original path; the same
                    // choice is made again for the path that gets decoded.
                    String path = workList.get(i).isEdited() ? workList.get(i).getRetPath() : workList.get(i).getPath();
                    imageList.add(path);

                    //读取图片文件
                    String urlPath = workList.get(i).isEdited() ? workList.get(i).getRetPath() : workList.get(i).getPath();
                    Bitmap srcBitmap = BitmapUtil.compressBitmapByPath(mContext, urlPath);

                    // A failed decode is replaced with a transparent drawable rather than skipped,
                    // so `bitmapList` stays index-aligned with `imageList`.
                    if (srcBitmap == null){
                        srcBitmap = ImageUtils.getBitmap(R.drawable.ic_transparent);
                    }
                    bitmapList.add(srcBitmap);

                    // Progress is counted before the current item finishes, so with 4 items the
                    // posted values are 0, 25, 50 and 75, and 100 is never sent. An empty list
                    // skips the loop, so no division by zero happens.
                    int progress = (int) ((float) i / (float) workList.size() * 100);

                    MessageEvent messageEvent = new MessageEvent(MessageEvent.EVENT_COMPRESS_IMAGE_PROGRESS);
                    messageEvent.setObj(progress);
                    // The progress goes through EventBus, and `eventUpdate` picks it up and
                    // updates the dialog.
                    EventBus.getDefault().post(messageEvent);
                }

                return null;
            }

            @Override
            public void onSuccess(Void result) {
                dismissProgressBarDialog();
                // The preview is built only here, after both lists are complete.
                initPDFData();
            }

            @Override
            public void onFail(Throwable t) {
                dismissProgressBarDialog();
                ToastUtil.showShortToast("操作失败！");
                // A failed load closes the screen, since there is nothing to combine.
                finishActivity();
            }
        });


    }

    @Override
    public void initListener(View view) {
        mViewBinding.ivBack.setOnClickListener(this);
        mViewBinding.llSave.setOnClickListener(this);
        mViewBinding.llMargin.setOnClickListener(this);
        mViewBinding.llLayout.setOnClickListener(this);
        mViewBinding.llWatermark.setOnClickListener(this);

        // A new margin keeps the same pagination and only changes how each page is drawn, but the
        // whole page list is still rebuilt.
        marginAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                marginAdapter.setIndex(position);
                marginType = position;
                initPDFData();
            }
        });

        layoutAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                layoutAdapter.setIndex(position);
                layoutType = position;

                // Layout 0 puts one image on a page, layouts 1 and 2 put two, 3 puts three, and 4
                // puts four. A position outside 0–4 leaves `pageNum` unchanged.
                switch (position) {
                    case 0:
                        pageNum = 1;
                        break;
                    case 1:
                    case 2:
                        pageNum = 2;
                        break;
                    case 3:
                        pageNum = 3;
                        break;
                    case 4:
                        pageNum = 4;
                        break;
                }

                initPDFData();
            }
        });

        mViewBinding.rvPdf.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // The `Handler` is created on the main thread, where scroll callbacks run, so
                    // the counter is hidden there one second after scrolling stops.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mViewBinding.tvNum.setVisibility(View.GONE);
                        }
                    }, 1000);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                mViewBinding.tvNum.setVisibility(View.VISIBLE);
                int totalItemCount = mViewBinding.rvPdf.getLayoutManager().getItemCount();
                int firstVisiblePosition = ((LinearLayoutManager) mViewBinding.rvPdf.getLayoutManager()).findFirstVisibleItemPosition();

                // Subtracts the footer from the item count. For example, with 4 pages the count is
                // 5; showing the first page gives "1/4".
                mViewBinding.tvNum.setText(firstVisiblePosition + 1 + "/" + (totalItemCount - 1));
                int lastPosition = ((LinearLayoutManager) mViewBinding.rvPdf.getLayoutManager()).findLastCompletelyVisibleItemPosition();
                // When the footer is fully visible, the counter instead shows the footer's
                // position. With 4 pages this is 4, so the label reads "4/4" at the end of the
                // list.
                if (lastPosition == totalItemCount - 1) {
                    mViewBinding.tvNum.setText(lastPosition + "/" + (totalItemCount - 1));
                }

                // Scrolling removes the selection from every cached sticker canvas, so no
                // selection frame stays visible on pages being moved off screen.
                for (Integer key : puzzleAdapter.getViewHolderMap().keySet()) {
                    //获取拼图的控件
                    StickerView stickerView = puzzleAdapter.getViewHolderMap().get(key).getView(R.id.sticker_view);
                    if (stickerView.getCurrentSticker() != null) {
                        stickerView.clearCurrentStickerSelect();
                    }
                }
            }
        });

    }

    @Override
    public void eventUpdate(Object object) {
        super.eventUpdate(object);

        if (object instanceof MessageEvent){
            MessageEvent messageEvent = (MessageEvent) object;
            if (messageEvent.getEventId() == MessageEvent.EVENT_COMPRESS_IMAGE_PROGRESS){
                // The event payload is the boxed int posted by `initData`, so the cast holds only
                // for events of this id.
                int progress = (int) messageEvent.getObj();
                showProgress(progress, "图片处理中..." + progress + "%");
            }
        }
    }

    private void initPDFData() {
        // Both lists are split with the same `pageNum`, so chunk i of paths and chunk i of bitmaps
        // describe the same images in the same order.
        List<List<String>> pathList = DataUtil.getSubLists(imageList, pageNum);
        List<List<Bitmap>> subBitmapList = DataUtil.getSubBitmapLists(bitmapList, pageNum);

        List<PuzzleItem> puzzleItemList = new ArrayList<>();
        for (int i = 0; i < pathList.size(); i++) {
            PuzzleItem puzzleItem = new PuzzleItem();
            List<StickerItem> stickerList = new ArrayList<>();
            for (int j = 0; j < pathList.get(i).size(); j++) {
                StickerItem stickerItem = new StickerItem();
                stickerItem.setPath(pathList.get(i).get(j));
                stickerItem.setBitmap(subBitmapList.get(i).get(j));
                stickerList.add(stickerItem);
            }
            puzzleItem.setStickerList(stickerList);
            puzzleItemList.add(puzzleItem);
        }

        // Margin and layout are set on the adapter before the new data, so the rows bound for the
        // new list use the current choices.
        puzzleAdapter.setMarginType(marginType);
        puzzleAdapter.setLayoutType(layoutType);
        // Clears the cached view holders of the old page list, so that `save` and the scroll
        // listener do not read canvases from an old layout.
        puzzleAdapter.getViewHolderMap().clear();
        puzzleAdapter.setNewInstance(puzzleItemList);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finishActivity();
                break;
            case R.id.ll_save:
                // A quick second tap is ignored so that two saves cannot start at once; users who
                // are not members go to the recharge screen instead of saving.
                if (CountDownUtil.isDoubleClick()) {
                    return;
                }
                //检查会员
                if (!MemberSanUtil.isMember()) {
                    JumpRecharge();
                    return;
                }

                save();
                break;
            case R.id.ll_margin:
                // Margin and layout share one bottom panel. Opening one deselects the other and
                // swaps which list is visible, and tapping the selected button again closes the
                // panel.
                if (mViewBinding.llMargin.isSelected()) {
                    mViewBinding.llMargin.setSelected(false);
                    mViewBinding.bottomContainer.setVisibility(View.GONE);
                } else {
                    mViewBinding.llMargin.setSelected(true);
                    mViewBinding.llLayout.setSelected(false);
                    mViewBinding.bottomContainer.setVisibility(View.VISIBLE);
                    mViewBinding.rvLayout.setVisibility(View.GONE);
                    mViewBinding.rvMargin.setVisibility(View.VISIBLE);
                }

                break;
            case R.id.ll_layout:
                if (mViewBinding.llLayout.isSelected()) {
                    mViewBinding.llLayout.setSelected(false);
                    mViewBinding.bottomContainer.setVisibility(View.GONE);
                } else {
                    mViewBinding.llLayout.setSelected(true);
                    mViewBinding.llMargin.setSelected(false);
                    mViewBinding.bottomContainer.setVisibility(View.VISIBLE);
                    mViewBinding.rvLayout.setVisibility(View.VISIBLE);
                    mViewBinding.rvMargin.setVisibility(View.GONE);
                }
                break;
            case R.id.ll_watermark:
                // The watermark button works as a toggle: while a watermark is set, a tap removes
                // it from every page; otherwise it opens the input dialog.
                if (mViewBinding.llWatermark.isSelected()) {
                    puzzleAdapter.clearTextWatermark();
                    puzzleAdapter.notifyDataSetChanged();

                    mViewBinding.llWatermark.setSelected(false);
                    mViewBinding.tvWatermark.setText("添加水印");
                } else {
                    showAddTextWaterDialog();
                }
                break;
        }
    }

    private void showAddTextWaterDialog() {
        AddTextWatermarkPopup popup = new AddTextWatermarkPopup(aty);
        popup.setOnConfirmClickListener(new AddTextWatermarkPopup.OnConfirmClickListener() {
            @Override
            public void onConfirm(TextWatermarkItem watermarkItem) {
                // The button is switched to "remove" only after the user confirms, so cancelling
                // the dialog leaves the current state as it is.
                mViewBinding.llWatermark.setSelected(true);
                mViewBinding.tvWatermark.setText("移除水印");

                puzzleAdapter.setTextWatermark(watermarkItem);
                puzzleAdapter.notifyDataSetChanged();
            }
        });
        XPopup.Builder builder = new XPopup.Builder(aty);
        // The dialog can be closed only by its own buttons, is destroyed when it closes, and opens
        // the soft keyboard at once for text entry.
        builder.dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .isDestroyOnDismiss(true)
                .autoOpenSoftInput(true)
                .asCustom(popup).show();
    }

    private void save() {
        //拼接图片
        showLoading();
        // Composing and writing the pages runs on an IO thread behind a loading indicator; the
        // result is the newly saved works record.
        ThreadUtil.executeByIo(new ThreadUtil.SimpleTask<WorksEntity>() {
            @Override
            public WorksEntity doInBackground() throws Throwable {

                List<WorkItem> workItemList = new ArrayList<>();
                Map<Integer, List<StickerItem>> keepMap = new HashMap<>();
                // The view holder keys are used both with `getItem` and as page indexes in the
                // loop below, so they have to be data positions, not adapter positions.
                for (Integer key : puzzleAdapter.getViewHolderMap().keySet()) {
                    PuzzleItem puzzleItem = puzzleAdapter.getItem(key);
                    StickerView stickerView = puzzleAdapter.getViewHolderMap().get(key).getView(R.id.sticker_view);

                    //只保留画布上仍存在的贴纸
                    List<StickerItem> keepList = new ArrayList<>();
                    for (Sticker sticker : stickerView.getStickers()) {
                        if (sticker instanceof DrawableSticker) {
                            DrawableSticker drawableSticker = (DrawableSticker) sticker;
                            // Each drawable sticker carries its index in the page's sticker list,
                            // which maps what is left on the canvas back to the `StickerItem`
                            // holding its path, bitmap and matrix.
                            int i = drawableSticker.getIndex();
                            StickerItem stickerItem = puzzleItem.getStickerList().get(i);
                            keepList.add(stickerItem);
                        }
                    }
                    // Only pages with at least one sticker left get an entry. A page that was
                    // never bound, or whose canvas holds no drawable sticker, falls back to its
                    // full sticker list below.
                    if (!keepList.isEmpty()) {
                        keepMap.put(key, keepList);
                    }
                }


                //水印最终比例
                float textWatermarkScale = 2100 * 1.0f / (puzzleAdapter.getWidth() * 1.0f);
                //图片最终比例
                float imgScale = 2100 * 1.0f / (puzzleAdapter.getWidth() * 1.0f);

                for (int i = 0; i < puzzleAdapter.getData().size(); i++) {
                    PuzzleItem puzzleItem = puzzleAdapter.getData().get(i);
                    List<StickerItem> stickerList = keepMap.containsKey(i) ? keepMap.get(i) : puzzleItem.getStickerList();
                    // The page bitmap is reset first, because the first sticker drawn creates a
                    // new canvas and each later sticker is drawn onto it.
                    puzzleItem.setPageBitmap(null);

                    for (int j = 0; j < stickerList.size(); j++) {
                        StickerItem stickerItem = stickerList.get(j);
                        // A saved matrix means the user moved or scaled this sticker on screen, so
                        // its on-screen matrix is used and only scaled up to output size.
                        if (!TextUtils.isEmpty(stickerItem.getMatrixValues())) {
                            //根据stickerItem.getMatrixValues()和imgScale
                            Matrix matrix = DataUtil.getMatrixValue(stickerItem.getMatrixValues());
                            matrix.postScale(imgScale, imgScale);
                            //添加水印
                            if (puzzleItem.getPageBitmap() == null) {
                                // The first sticker on a page creates the 2100×2970 canvas; the
                                // other branch draws later stickers onto the existing page bitmap.
                                Bitmap addImageWatermark = BitmapUtil.addImageWatermark(2100, 2970, stickerItem.getBitmap(), matrix, true);
                                puzzleItem.setPageBitmap(addImageWatermark);
                            } else {
                                Bitmap addImageWatermark = BitmapUtil.addImageWatermark(puzzleItem.getPageBitmap(), stickerItem.getBitmap(), matrix, true);
                                puzzleItem.setPageBitmap(addImageWatermark);
                            }

                        } else {

                            //拼图没有移动 按布局计算矩阵传入
                            int bitmapWidth = stickerItem.getBitmap().getWidth();
                            int bitmapHeight = stickerItem.getBitmap().getHeight();

                            int pageMargin = SizeUtils.dp2px(20);

                            //控件宽高
                            int pageWidth = puzzleAdapter.getWidth();
                            int pageHeight = puzzleAdapter.getHeight();

                            //主页缩放的宽高
                            int marginWidth = 0;
                            int marginHeight = 0;

                            //主页边距
                            int startX = 0;
                            int startY = 0;
                            // Works out the usable area and its top-left offset. For example, a
                            // 1000×1414 preview with a 60 px margin (20 dp at density 3) in case 1
                            // gives an 880×1294 area starting at (60, 60).
                            switch (marginType) {
                                case 1:
                                    //四面
                                    startX = pageMargin;
                                    startY = pageMargin;
                                    marginWidth = pageWidth - (pageMargin * 2);
                                    marginHeight = pageHeight - (pageMargin * 2);
                                    break;
                                case 2:
                                    //上下
                                    startY = pageMargin;
                                    marginWidth = pageWidth;
                                    marginHeight = pageHeight - (pageMargin * 2);
                                    break;
                                case 3:
                                    //左右
                                    startX = pageMargin;
                                    marginWidth = pageWidth - (pageMargin * 2);
                                    marginHeight = pageHeight;
                                    break;
                                default:
                                    marginWidth = pageWidth;
                                    marginHeight = pageHeight;
                                    break;
                            }


                            //最大宽度缩放比例
                            float widthScale = 1.0f;
                            //最大高度缩放比例
                            float heightScale = 1.0f;

                            // Each case divides the usable area into cells and works out the scale
                            // that would make the bitmap fill one cell's width or height. Cases 1
                            // and 4 halve the width, and cases 2, 3 and 4 divide the height.
                            switch (layoutType) {
                                case 1:
                                    //1拆2
                                    widthScale = (marginWidth / 2) * 1.0f / (bitmapWidth * 1.0f);
                                    heightScale = marginHeight * 1.0f / (bitmapHeight * 1.0f);
                                    break;
                                case 2:
                                    //上下两行
                                    widthScale = marginWidth * 1.0f / (bitmapWidth * 1.0f);
                                    heightScale = (marginHeight / 2) * 1.0f / (bitmapHeight * 1.0f);
                                    break;
                                case 3:
                                    //3行
                                    widthScale = marginWidth * 1.0f / (bitmapWidth * 1.0f);
                                    heightScale = (marginHeight / 3) * 1.0f / (bitmapHeight * 1.0f);
                                    break;
                                case 4:
                                    //4拆4
                                    widthScale = (marginWidth / 2) * 1.0f / (bitmapWidth * 1.0f);
                                    heightScale = (marginHeight / 2) * 1.0f / (bitmapHeight * 1.0f);
                                    break;
                                default:
                                    //单张
                                    widthScale = marginWidth * 1.0f / (bitmapWidth * 1.0f);
                                    heightScale = marginHeight * 1.0f / (bitmapHeight * 1.0f);
                                    break;
                            }

                            //取最小的缩放比例
                            float minScale = Math.min(widthScale, heightScale);

                            //根据布局样式生成最终数据
                            switch (layoutType) {
                                // Each matrix string has nine values: the scale, then 0, then the
                                // x offset, then 0, the scale, the y offset, and finally 0, 0, 1.
                                // Only the two offsets change from case to case.
                                case 0:
                                    //居中
                                    Matrix matrix = DataUtil.getMatrixValue(minScale + ",0.0," + ((marginWidth - (bitmapWidth * minScale)) / 2.0f + startX) + ",0.0," + minScale + "," + ((marginHeight - (bitmapHeight * minScale)) / 2.0f + startY) + ",0.0,0.0,1.0");
                                    // `matrix` is declared in this case but is in scope for the
                                    // whole switch block, so each later case assigns it before
                                    // using it.
                                    matrix.postScale(imgScale, imgScale);
                                    //添加水印
                                    if (puzzleItem.getPageBitmap() == null) {
                                        Bitmap addImageWatermark = BitmapUtil.addImageWatermark(2100, 2970, stickerItem.getBitmap(), matrix, true);
                                        puzzleItem.setPageBitmap(addImageWatermark);
                                    } else {
                                        Bitmap addImageWatermark = BitmapUtil.addImageWatermark(puzzleItem.getPageBitmap(), stickerItem.getBitmap(), matrix, true);
                                        puzzleItem.setPageBitmap(addImageWatermark);
                                    }
                                    break;
                                case 1:
                                    //1拆2 左右两列
                                    if (j == 0) {
                                        matrix = DataUtil.getMatrixValue(minScale + ",0.0," + ((marginWidth / 4) - (bitmapWidth * minScale) / 2.0f + startX) + ",0.0," + minScale + "," + ((marginHeight / 2) - (bitmapHeight * minScale) / 2.0f + startY) + ",0.0,0.0,1.0");
                                    } else {
                                        matrix = DataUtil.getMatrixValue(minScale + ",0.0," + ((marginWidth / 4) - (bitmapWidth * minScale) / 2.0f + (marginWidth / 2) + startX) + ",0.0," + minScale + "," + ((marginHeight - (bitmapHeight * minScale)) / 2.0f + startY) + ",0.0,0.0,1.0");
                                    }
                                    matrix.postScale(imgScale, imgScale);
                                    //添加水印
                                    if (puzzleItem.getPageBitmap() == null) {
                                        Bitmap addImageWatermark = BitmapUtil.addImageWatermark(2100, 2970, stickerItem.getBitmap(), matrix, true);
                                        puzzleItem.setPageBitmap(addImageWatermark);
                                    } else {
                                        Bitmap addImageWatermark = BitmapUtil.addImageWatermark(puzzleItem.getPageBitmap(), stickerItem.getBitmap(), matrix, true);
                                        puzzleItem.setPageBitmap(addImageWatermark);
                                    }
                                    break;
                                case 2:
                                    //上下两行
                                    if (j == 0) {
                                        matrix = DataUtil.getMatrixValue(minScale + ",0.0," + ((marginWidth - (bitmapWidth * minScale)) / 2.0f + startX) + ",0.0," + minScale + "," + (0 + startY) + ",0.0,0.0,1.0");
                                    } else {
                                        matrix = DataUtil.getMatrixValue(minScale + ",0.0," + ((marginWidth - (bitmapWidth * minScale)) / 2.0f + startX) + ",0.0," + minScale + "," + (marginHeight / 2 + startY) + ",0.0,0.0,1.0");
                                    }
                                    matrix.postScale(imgScale, imgScale);
                                    //添加水印
                                    if (puzzleItem.getPageBitmap() == null) {
                                        Bitmap addImageWatermark = BitmapUtil.addImageWatermark(2100, 2970, stickerItem.getBitmap(), matrix, true);
                                        puzzleItem.setPageBitmap(addImageWatermark);
                                    } else {
                                        Bitmap addImageWatermark = BitmapUtil.addImageWatermark(puzzleItem.getPageBitmap(), stickerItem.getBitmap(), matrix, true);
                                        puzzleItem.setPageBitmap(addImageWatermark);
                                    }
                                    break;
                                case 3:
                                    //三行布局
                                    if (j == 0) {
                                        matrix = DataUtil.getMatrixValue(minScale + ",0.0," + ((marginWidth - (bitmapWidth * minScale)) / 2.0f + startX) + ",0.0," + minScale + "," + (0 + startY) + ",0.0,0.0,1.0");
                                    } else if (j == 1) {
                                        matrix = DataUtil.getMatrixValue(minScale + ",0.0," + ((marginWidth - (bitmapWidth * minScale)) / 2.0f + startX) + ",0.0," + minScale + "," + ((marginHeight - (bitmapHeight * minScale)) / 2.0f + startY) + ",0.0,0.0,1.0");
                                    } else {
                                        matrix = DataUtil.getMatrixValue(minScale + ",0.0," + ((marginWidth - (bitmapWidth * minScale)) / 2.0f + startX) + ",0.0," + minScale + "," + (marginHeight - (marginHeight / 3) + startY) + ",0.0,0.0,1.0");
                                    }
                                    matrix.postScale(imgScale, imgScale);
                                    //添加水印
                                    if (puzzleItem.getPageBitmap() == null) {
                                        Bitmap addImageWatermark = BitmapUtil.addImageWatermark(2100, 2970, stickerItem.getBitmap(), matrix, true);
                                        puzzleItem.setPageBitmap(addImageWatermark);
                                    } else {
                                        Bitmap addImageWatermark = BitmapUtil.addImageWatermark(puzzleItem.getPageBitmap(), stickerItem.getBitmap(), matrix, true);
                                        puzzleItem.setPageBitmap(addImageWatermark);
                                    }
                                    break;
                                case 4:
                                    //四格布局
                                    if (j == 0) {
                                        //左上
                                        matrix = DataUtil.getMatrixValue(minScale + ",0.0," + ((marginWidth / 4) - (bitmapWidth * minScale) / 2.0f + startX) + ",0.0," + minScale + "," + ((marginHeight / 4) - (bitmapHeight * minScale) / 2.0f + startY) + ",0.0,0.0,1.0");
                                    } else if (j == 1) {
                                        //右上
                                        matrix = DataUtil.getMatrixValue(minScale + ",0.0," + (((marginWidth / 4) - (bitmapWidth * minScale) / 2.0f + (marginWidth / 2)) + startX) + ",0.0," + minScale + "," + ((marginHeight / 4) - (bitmapHeight * minScale) / 2.0f + startY) + ",0.0,0.0,1.0");
                                    } else if (j == 2) {
                                        //左下
                                        matrix = DataUtil.getMatrixValue(minScale + ",0.0," + ((marginWidth / 4) - (bitmapWidth * minScale) / 2.0f + startX) + ",0.0," + minScale + "," + (((marginHeight / 4) - (bitmapHeight * minScale) / 2.0f + (marginHeight / 2)) + startY) + ",0.0,0.0,1.0");
                                    } else {
                                        //右下
                                        matrix = DataUtil.getMatrixValue(minScale + ",0.0," + (((marginWidth / 4) - (bitmapWidth * minScale) / 2.0f + (marginWidth / 2)) + startX) + ",0.0," + minScale + "," + (((marginHeight / 4) - (bitmapHeight * minScale) / 2.0f + (marginHeight / 2)) + startY) + ",0.0,0.0,1.0");
                                    }
                                    matrix.postScale(imgScale, imgScale);
                                    //添加水印
                                    if (puzzleItem.getPageBitmap() == null) {
                                        Bitmap addImageWatermark = BitmapUtil.addImageWatermark(2100, 2970, stickerItem.getBitmap(), matrix, true);
                                        puzzleItem.setPageBitmap(addImageWatermark);
                                    } else {
                                        Bitmap addImageWatermark = BitmapUtil.addImageWatermark(puzzleItem.getPageBitmap(), stickerItem.getBitmap(), matrix, true);
                                        puzzleItem.setPageBitmap(addImageWatermark);
                                    }
                                    break;
                            }
                        }
                    }

                    //如果存在文字水印 重新绘制
                    if (puzzleAdapter.getTextWatermark() != null) {
                        if (puzzleItem.getPageBitmap() != null) {
                            Bitmap textBitmap = BitmapUtil.getMarkTextBitmap(mContext, puzzleAdapter.getTextWatermark().getText(), puzzleAdapter.getTextWatermark().getTextColor(), puzzleAdapter.getTextWatermark().getTextSize() * textWatermarkScale, puzzleAdapter.getTextWatermark().getTextAlpha(), 2100, 2970);
                            Bitmap addWatermark = BitmapUtil.addWatermark(puzzleItem.getPageBitmap(), textBitmap, true);
                            puzzleItem.setPageBitmap(addWatermark);
                        }
                    }

                    //保存为文件
                    WorkItem workItem = new WorkItem();
                    String saveJpgImageFile = FileUtil.getSaveJpgImageFile();
                    // The final `true` tells the library to recycle the page bitmap after it is
                    // written, so the bitmap cannot be used after this point.
                    ImageUtils.save(puzzleItem.getPageBitmap(), saveJpgImageFile, Bitmap.CompressFormat.JPEG, true);
                    workItem.setPath(saveJpgImageFile);
                    workItemList.add(workItem);

                }

                long currentTimeMills = TimeUtils.getNowMills();

                WorksEntity worksEntity = new WorksEntity();
                // The new record's title is a fixed prefix followed by the save time, down to the
                // second, and its type code is 7. It is added to the database before the save
                // event is sent.
                worksEntity.setTitle("拼图" + TimeUtils.millis2String(currentTimeMills, new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss")));
                worksEntity.setType(7);
                worksEntity.setWorkList(workItemList);
                worksEntity.setModifyTime(currentTimeMills);

                WorksDbHelper.add(worksEntity);

                // Sends a broadcast so that other screens showing saved works can update.
                EventBus.getDefault().post(new MessageEvent(MessageEvent.EVENT_WORKS_SAVE_SUCCESS));

                return worksEntity;
            }


            @Override
            public void onSuccess(WorksEntity result) {
                hideLoading();
                // On success, any open works details screen is closed along with this one, so the
                // user does not go back to the source document.
                ActivityUtils.finishActivity(WorksDetailsActivity.class);
                finish();
            }

            @Override
            public void onFail(Throwable t) {
                // On failure the screen stays open with the current layout, and a message is
                // shown.
                hideLoading();
                ToastUtil.showShortToast("操作失败！");
            }
        });

    }

    @Override
    protected int loadView() {
        // Returns the same layout that `getViewBinding` inflates.
        return R.layout.activity_puzzle;
    }
}
