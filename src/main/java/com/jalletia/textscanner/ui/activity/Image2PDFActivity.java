/*
 * Shows a list of image pages as PDF page previews, where the user can filter, watermark, crop,
 * rename and add pages, then build a PDF to share or print or save the pages as a stored work.
 * initView fills the list from a stored work looked up by id, or else from an image list passed in
 * the intent, and copies the work's page settings into the DataManager singleton. Edits come from
 * clicks here and from EventBus events sent by the screens this one opens. Each edit sets isNeed,
 * which makes the next share or print rebuild the PDF, and isModify, which makes back ask to save.
 * save compresses and copies images on an IO thread, writes the work to the database and only then
 * deletes the files it queued as replaced.
 */
package com.jalletia.textscanner.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Parcelable;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Size;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lxj.xpopup.XPopup;
import com.nanchen.compresshelper.CompressHelper;
import com.jalletia.textscanner.R;
import com.jalletia.textscanner.adapter.FilterAdapter;
import com.jalletia.textscanner.adapter.PdfPreviewAdapter;
import com.jalletia.textscanner.base.BaseActivity;
import com.jalletia.textscanner.base.Constants;
import com.jalletia.textscanner.databinding.ActivityImage2PdfBinding;
import com.jalletia.textscanner.entity.TextWatermarkItem;
import com.jalletia.textscanner.entity.WorkItem;
import com.jalletia.textscanner.entity.WorksEntity;
import com.jalletia.textscanner.event.MessageEvent;
import com.jalletia.textscanner.helper.Compresser;
import com.jalletia.textscanner.helper.PictureSelectorHelper;
import com.jalletia.textscanner.helper.PrintHelper;
import com.jalletia.textscanner.helper.WorksDbHelper;
import com.jalletia.textscanner.manager.DataManager;
import com.jalletia.textscanner.server.run.CreatePdfRun;
import com.jalletia.textscanner.ui.popup.AddTextWatermarkPopup;
import com.jalletia.textscanner.ui.popup.ShareFilePopup;
import com.jalletia.textscanner.utils.BitmapUtil;
import com.jalletia.textscanner.utils.CountDownUtil;
import com.jalletia.textscanner.utils.DataUtil;
import com.jalletia.textscanner.utils.FileUtil;
import com.jalletia.textscanner.utils.ThreadUtil;
import com.jalletia.textscanner.utils.ToastUtil;
import com.mivetec.jar.uitls.MemberSanUtil;
import com.mivetec.sticker.StickerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * @desc 图片转PDF
 */
public class Image2PDFActivity extends BaseActivity<ActivityImage2PdfBinding> {

    /**
     * The stored work loaded by id, or null when the pages came from the intent. save creates it
     * when saveType is 0.
     */
    private WorksEntity mWorksEntity;
    /**
     * The page list read at start-up. The preview adapter is built on it, and later edits go
     * through the adapter's data.
     */
    private List<WorkItem> workItemList;

    /**
     * Path of the last PDF that was built. It is reused for share and print only while isNeed is
     * false.
     */
    private String pdfPath;
    private PdfPreviewAdapter pdfPreviewAdapter;
    private FilterAdapter filterAdapter;
    /**
     * 0 means the pages are new and save adds a work. 1 means a stored work of type 6 was reopened
     * and save updates it.
     */
    private int saveType = 0;
    /**
     * True whenever pages, title or settings changed since the last successful PDF build. It
     * starts true, so the first share or print always builds.
     */
    public boolean isNeed = true;
    /**
     * Unsaved-change flag. While it is false, back leaves without asking.
     */
    public boolean isModify = false;
    /**
     * Comes from the "show_save" extra, which defaults to true. False hides the add and save
     * buttons and keeps the temporary files when the screen is destroyed.
     */
    public boolean isShowSave = true;
    /**
     * Files of a reopened work that edits have replaced. They are deleted only at the end of a
     * successful save, after the database write.
     */
    private List<String> delList = new ArrayList<>();

    @Override
    protected ActivityImage2PdfBinding getViewBinding() {
        return ActivityImage2PdfBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView(View rootView) {
        // Resets the shared PDF settings first, so values from an earlier screen do not carry
        // over. For a stored work they are overwritten again just below.
        DataManager.getInstance().reSetPDF();
        // A missing extra gives id 0. When the lookup returns null, the code falls through to the
        // intent's image list.
        long id = getIntent().getLongExtra("work_id", 0);
        mWorksEntity = WorksDbHelper.queryById(id);
        isShowSave = getIntent().getBooleanExtra("show_save", true);
        if (mWorksEntity != null) {
            workItemList = mWorksEntity.getWorkList();
            mViewBinding.tvTitle.setText(mWorksEntity.getTitle());
            // save always stores works as type 6, so only a work made by this screen is treated as
            // an update.
            if (mWorksEntity.getType() == 6) {
                saveType = 1;
            }
            // The stored page settings go into the singleton. save reads them back from the same
            // fields when it writes the work.
            DataManager.getInstance().password = mWorksEntity.getPassword();
            DataManager.getInstance().pageNumType = mWorksEntity.getPageNumType();
            DataManager.getInstance().pageSizeType = mWorksEntity.getPageSizeType();
            DataManager.getInstance().pageOrientation = mWorksEntity.getPageOrientation();
        } else {
            // The list must be non-null and non-empty, because its size is shown and its first
            // item is read below.
            workItemList = getIntent().getParcelableArrayListExtra("image_list");
            // The default title is "PDF" followed by the current time in
            // year_month_day_hour_minute_second form.
            mViewBinding.tvTitle.setText("PDF" + TimeUtils.getNowString(new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss")));
        }
        if (isShowSave) {
            mViewBinding.ivAdd.setVisibility(View.VISIBLE);
            mViewBinding.tvSave.setVisibility(View.VISIBLE);
        } else {
            mViewBinding.ivAdd.setVisibility(View.GONE);
            mViewBinding.tvSave.setVisibility(View.GONE);
        }
        mViewBinding.rvPdf.setLayoutManager(new LinearLayoutManager(aty));

        pdfPreviewAdapter = new PdfPreviewAdapter(workItemList, true);
        pdfPreviewAdapter.rePdfSize();
        // saveType is 1 only when mWorksEntity was found, so the entity is non-null here. Only a
        // reopened work brings back its saved text watermark.
        if (saveType == 1) {
            pdfPreviewAdapter.setTextWatermark(mWorksEntity.getTextWatermarkDetails());
        }
        // The page counter starts at the first of N pages. Scrolling updates it after that.
        mViewBinding.tvNum.setText("1/" + workItemList.size());
        mViewBinding.rvPdf.setAdapter(pdfPreviewAdapter);
        // The footer counts as one more adapter item after the last page. getPosition relies on
        // this when it compares against the item count.
        View footerView = LayoutInflater.from(aty).inflate(R.layout.view_pdf_footer, null);
        pdfPreviewAdapter.addFooterView(footerView);


        // The filter strip stays hidden until the filter button is toggled on.
        mViewBinding.bottomContainer.setVisibility(View.GONE);
        mViewBinding.rvFilter.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        filterAdapter = new FilterAdapter(DataUtil.getFilters());
        // The filter thumbnails are all drawn from the first page's original path.
        filterAdapter.setPath(workItemList.get(0).getPath());
        mViewBinding.rvFilter.setAdapter(filterAdapter);
        // The badge is shown only when MemberSanUtil.isMember returns false.
        mViewBinding.iconVipSignature.setVisibility(MemberSanUtil.isMember() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void initListener(View rootView) {
        // Every button here is handled by the shared onClick switch.
        mViewBinding.ivBack.setOnClickListener(this);
        mViewBinding.tvTitle.setOnClickListener(this);
        mViewBinding.ivAdd.setOnClickListener(this);
        mViewBinding.tvSave.setOnClickListener(this);
        mViewBinding.llPdfFilter.setOnClickListener(this);
        mViewBinding.llPdfSignature.setOnClickListener(this);
        mViewBinding.llPdfText.setOnClickListener(this);
        mViewBinding.llPdfClear.setOnClickListener(this);
        mViewBinding.llPdfSetting.setOnClickListener(this);
        mViewBinding.llPdfEdit.setOnClickListener(this);
        mViewBinding.llPdfPrint.setOnClickListener(this);
        mViewBinding.btnShare.setOnClickListener(this);

        // Picking a filter stores its index, then reprocesses every page with it.
        filterAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                filterAdapter.setIndex(position);
                imageSharpen();
            }
        });

        pdfPreviewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int i) {
            }
        });

        // On each scroll step, updates the page counter and clears any selected sticker in every
        // held view holder, so no sticker stays selected on a page that scrolls away.
        mViewBinding.rvPdf.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int position = getPosition();
                mViewBinding.tvNum.setText(position + 1 + "/" + pdfPreviewAdapter.getData().size());
                // Uses the adapter's own map of view holders, so only holders it has recorded are
                // visited.
                for (Integer integer : pdfPreviewAdapter.getViewHolderMap().keySet()) {
                    StickerView stickerView = ((BaseViewHolder) pdfPreviewAdapter.getViewHolderMap().get(integer)).getView(R.id.sticker_view);
                    if (stickerView.getCurrentSticker() != null){
                        stickerView.clearCurrentStickerSelect();
                    }
                }
            }
        });

        // All four watermark child views are registered for clicks, and each one goes to
        // JumpRecharge.
        pdfPreviewAdapter.addChildClickViewIds(R.id.water_icon, R.id.water_del, R.id.water_logo, R.id.water_text);
        pdfPreviewAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                switch (view.getId()) {
                    case R.id.water_icon:
                    case R.id.water_del:
                    case R.id.water_logo:
                    case R.id.water_text:
                        JumpRecharge();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Returns the page index to show in the counter, worked out from the scroll offset. Example: 3
     * pages plus the footer give 4 items, so count is 3. If page 0 is 1000 px tall and its top is
     * at -600, then scrolledY is 600, which is more than 500, so the index is 1. If the footer at
     * index 3 is fully visible, the index becomes 2, the last page.
     */
    private int getPosition() {
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mViewBinding.rvPdf.getLayoutManager();
        int count = linearLayoutManager.getItemCount() - 1;
//        获取第一个显示的Position
        int firstItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
        View firstItemView = linearLayoutManager.findViewByPosition(firstItemPosition);
        int itemHeight = firstItemView.getHeight();

        int newIndex;
        // 第一个显示的item滑出顶部的距离
        int scrolledY = -firstItemView.getTop();
        // Once more than half of the first visible item has scrolled off the top, the next item
        // counts as the current page.
        if (scrolledY > itemHeight / 2)
            newIndex = firstItemPosition + 1;
        else
            newIndex = firstItemPosition;

        //获取完全显示的最后一个position
        int lastItemPosition = linearLayoutManager.findLastCompletelyVisibleItemPosition();
        // When the footer is fully in view, the last page is reported, because the footer itself
        // is not a page.
        if (lastItemPosition == count)
            newIndex = lastItemPosition - 1;

        return newIndex;
    }

    @Override
    public void eventUpdate(Object event) {
        super.eventUpdate(event);
        if (event instanceof MessageEvent) {
            MessageEvent messageEvent = (MessageEvent) event;
            switch (messageEvent.getEventId()) {
                // After the page size changes, page sizes are refreshed and the watermarks are
                // reset before the list redraws.
                case MessageEvent.EVENT_UPDATE_PDF_SIZE:
                    pdfPreviewAdapter.rePdfSize();
                    pdfPreviewAdapter.reSetWatermark();
                    pdfPreviewAdapter.notifyDataSetChanged();
                    isNeed = true;
                    isModify = true;
                    break;
                case MessageEvent.EVENT_SAVE_WATERMARK:
                    // The watermark screen sends back the whole page list, and it replaces the
                    // adapter's data.
                    List<WorkItem> list = (List<WorkItem>) messageEvent.getObj();
                    pdfPreviewAdapter.setNewInstance(list);
                    pdfPreviewAdapter.notifyDataSetChanged();
                    isNeed = true;
                    isModify = true;
                    break;
                case MessageEvent.EVENT_UPDATE_PDF_EDIT:
                    // The crop screen's list must match the adapter's pages index for index, and
                    // be at least as long, since it is read at every adapter position.
                    List<WorkItem> cropList = (List<WorkItem>) messageEvent.getObj();
                    for (int i = 0; i < pdfPreviewAdapter.getData().size(); i++) {
                        WorkItem item = cropList.get(i);
                        // Only the reopened work's own files under the app's save path are queued
                        // for deletion, and only on save.
                        if (saveType == 1 && FileUtil.isSavePath(pdfPreviewAdapter.getData().get(i).getRetPath()))
                            delList.add(pdfPreviewAdapter.getData().get(i).getRetPath());
                        // Copies the crop result onto the adapter's own item. The filtered bitmap
                        // and the placed watermarks are then dropped, because they belonged to the
                        // old image.
                        pdfPreviewAdapter.getData().get(i).setEdited(item.isEdited());
                        pdfPreviewAdapter.getData().get(i).setRetPath(item.getRetPath());
                        pdfPreviewAdapter.getData().get(i).setBitmap(null);
                        pdfPreviewAdapter.getData().get(i).setWaterList(null);
                    }
                    pdfPreviewAdapter.notifyDataSetChanged();
                    isNeed = true;
                    isModify = true;
                    break;
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                if (CountDownUtil.isDoubleClick()) {
                    return;
                }
                onBackPressed();
                break;
            case R.id.tv_save:
                if (CountDownUtil.isDoubleClick()) {
                    return;
                }
                save();
                break;
            case R.id.tv_title:
                if (CountDownUtil.isDoubleClick()) {
                    return;
                }
                // Rename dialog, pre-filled with the current title. It can only be closed by its
                // buttons.
                new MaterialDialog.Builder(mContext)
                        .title("重命名")
                        .canceledOnTouchOutside(false)
                        .cancelable(false)
                        .inputType(InputType.TYPE_CLASS_TEXT)
                        .input("请输入", mViewBinding.tvTitle.getText().toString(),
                                new MaterialDialog.InputCallback() {
                                    @Override
                                    public void onInput(MaterialDialog dialog, CharSequence input) {
                                        // Empty input leaves the old title and flags unchanged.
                                        if (TextUtils.isEmpty(input.toString())) {
                                            return;
                                        }
                                        mViewBinding.tvTitle.setText(input.toString());
                                        isNeed = true;
                                        isModify = true;
                                    }
                                })
                        .negativeText("取消").positiveText("确定")
                        .show();
                break;
            case R.id.iv_add:
                if (CountDownUtil.isDoubleClick()) {
                    return;
                }
                showPhotoPicker();
                break;
            case R.id.ll_pdf_filter:
                if (CountDownUtil.isDoubleClick()) {
                    return;
                }
                // The button's selected state tracks whether the filter strip is open. Each tap
                // flips both.
                if (mViewBinding.llPdfFilter.isSelected()) {
                    mViewBinding.llPdfFilter.setSelected(false);
                    mViewBinding.bottomContainer.setVisibility(View.GONE);
                } else {
                    mViewBinding.llPdfFilter.setSelected(true);
                    mViewBinding.bottomContainer.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.ll_pdf_signature:
                if (CountDownUtil.isDoubleClick()) {
                    return;
                }
                // Non-members go to JumpRecharge. Members open the watermark screen, whose result
                // comes back as EVENT_SAVE_WATERMARK.
                if (!MemberSanUtil.isMember()) {
                    JumpRecharge();
                } else {
                    Intent intent = new Intent(aty, PdfAddWatermarkActivity.class);
                    // The current text watermark is sent only when one is set, together with all
                    // pages.
                    if (pdfPreviewAdapter.getTextWatermark() != null) {
                        intent.putExtra("text_watermark", pdfPreviewAdapter.getTextWatermark());
                    }
                    intent.putParcelableArrayListExtra("work_list", (ArrayList<? extends Parcelable>) pdfPreviewAdapter.getData());
                    startActivity(intent);
                }
                break;
            case R.id.ll_pdf_text:
                if (CountDownUtil.isDoubleClick()) {
                    return;
                }
                // The text button toggles. If a text watermark exists it is removed, otherwise the
                // add dialog opens.
                if (pdfPreviewAdapter.getTextWatermark() != null) {
                    pdfPreviewAdapter.clearTextWatermark();
                    pdfPreviewAdapter.notifyDataSetChanged();
                    isNeed = true;
                    isModify = true;
                } else
                    showAddTextWaterDialog();
                break;
            case R.id.ll_pdf_clear:
                if (CountDownUtil.isDoubleClick()) {
                    return;
                }
                pdfPreviewAdapter.reSetWatermark();
                pdfPreviewAdapter.notifyDataSetChanged();
                isNeed = true;
                isModify = true;
                break;
            case R.id.ll_pdf_setting:
                if (CountDownUtil.isDoubleClick()) {
                    return;
                }
                Intent intent = new Intent(aty, PdfSettingActivity.class);
                // The settings screen is told whether the pages have watermarks. A size change
                // comes back as EVENT_UPDATE_PDF_SIZE.
                intent.putExtra("has_watermark", pdfPreviewAdapter.hasWatermark());
                startActivity(intent);
                break;
            case R.id.ll_pdf_edit:
                if (CountDownUtil.isDoubleClick()) {
                    return;
                }
                // Opens the crop editor in edit mode with all pages. Its result arrives as
                // EVENT_UPDATE_PDF_EDIT.
                Intent intent1 = new Intent(aty, CommonMultiCropActivity.class);
                intent1.putExtra("type", Constants.CROP_TYPE.IMAGE_TO_PDF);
                intent1.putExtra("is_edit", true);
                intent1.putParcelableArrayListExtra("picture_list", (ArrayList<? extends Parcelable>) pdfPreviewAdapter.getData());
                startActivity(intent1);
                break;
            case R.id.ll_pdf_print:  // 打印
                if (CountDownUtil.isDoubleClick()) {
                    return;
                }
                // false means print, and true on the share button means share. Both build the PDF
                // first if needed.
                makePdf(false);
                break;
            case R.id.btn_share:
                if (CountDownUtil.isDoubleClick()) {
                    return;
                }
                makePdf(true);
                break;
        }
    }

    // 生成PDF
    private void makePdf(boolean isShare) {
        // With no change since the last build, the stored pdfPath is reused at once and nothing is
        // rebuilt.
        if (!isNeed) {
            if (isShare) {
                showShareDialog();
            } else
                PrintHelper.onPrintFile(aty, pdfPath);
            return;
        }
        showProgressBarDialog();
        showProgress(0, "PDF制作中...0%");
        // The PDF is built from the current title, the adapter's pages and the text watermark.
        CreatePdfRun run = new CreatePdfRun(mContext,
                mViewBinding.tvTitle.getText().toString(),
                pdfPreviewAdapter.getData(), pdfPreviewAdapter.getTextWatermark());
        run.setOnListener(new CreatePdfRun.OnListener() {
            @Override
            public void onProgress(int progress) {
                showProgress(progress, "PDF制作中..." + progress + "%");
            }

            @Override
            public void onSuccess(String pdfFilePath) {
                dismissProgressBarDialog();
                showSuccessDialog("PDF制作完成");
                // The path is stored and isNeed cleared only on success. After a failure isNeed
                // stays true, so the next attempt rebuilds.
                Image2PDFActivity.this.pdfPath = pdfFilePath;
                isNeed = false;
                if (isShare) {
                    showShareDialog();
                } else
                    PrintHelper.onPrintFile(aty, pdfPath);
            }

            @Override
            public void onFail() {
                dismissProgressBarDialog();
                showFailDialog("PDF制作失败");
            }
        });
        // run() is called directly, so the thread the work runs on depends on CreatePdfRun.
        run.run();
    }

    // 分享PDF文件
    private void showShareDialog() {
        // Share popup for the last built pdfPath. Dragging is turned off.
        new XPopup.Builder(aty)
                .enableDrag(false)
                .asCustom(new ShareFilePopup(aty, pdfPath,false))
                .show();
    }

    // 图片处理
    private void imageSharpen() {
        // Applies the selected filter to every page on an IO thread and shows progress as it goes.
        showProgressBarDialog();
        showProgress(0, "图片处理中...0%");
        List<Bitmap> replaced = new ArrayList<>();
        ThreadUtil.executeByIo(new ThreadUtil.SimpleTask<Void>() {
            @Override
            public Void doInBackground() throws Throwable {
                for (int i = 0; i < pdfPreviewAdapter.getData().size(); i++) {
                    WorkItem item = pdfPreviewAdapter.getItem(i);
                    // A page that has been cropped is filtered from its crop result, and any other
                    // page from its original image.
                    String path = item.isEdited() ? item.getRetPath() : item.getPath();
                    Bitmap bitmap = BitmapUtil.compressBitmapByPath(mContext, path);

                    // The filter type comes from the item at the filter adapter's stored index.
                    Bitmap b = BitmapUtil.dealFilterBitmap(filterAdapter.getData().get(filterAdapter.getIndex()).getType(), bitmap, true);
                    // The previous filtered bitmap may still be shown, so it is freed on the main
                    // thread once the list shows the new ones.
                    replaced.add(item.getBitmap());

                    item.setBitmap(b);
                    // Percentage of pages done. With 4 pages, i = 0 gives (1 / 4.0) × 100 = 25,
                    // and the last page gives 100.
                    int mProgress = (int) ((i + 1) / (pdfPreviewAdapter.getData().size() * 1.0f) * 100f);
                    // Progress updates are posted to the UI thread, since this loop runs on an IO
                    // thread.
                    ThreadUtil.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showProgress(mProgress, "图片处理中..." + mProgress + "%");
                        }
                    });

                }
                return null;
            }

            @Override
            public void onSuccess(Void data) {
                // The list is refreshed before the old bitmaps are recycled, so the views have the
                // new bitmaps when the old ones are freed.
                pdfPreviewAdapter.notifyDataSetChanged();
                recycleBitmap(replaced);
                isNeed = true;
                isModify = true;
                dismissProgressBarDialog();
            }


            @Override
            public void onFail(Throwable t) {
                super.onFail(t);
                dismissProgressBarDialog();
                ToastUtil.showShortToast("操作失败！");
            }
        });
    }

    /**
     * Copies page images into stored files on an IO thread, then adds or updates the work in the
     * database. When it succeeds, this screen and the detail and complete screens are closed.
     */
    private void save() {
        showLoading();
        ThreadUtil.executeByIo(new ThreadUtil.SimpleTask<WorksEntity>() {
            @Override
            public WorksEntity doInBackground() throws Throwable {
                // The bounds keep a 2970:2100 height-to-width ratio. With a 1080 px wide screen,
                // the width is 2160 and the height is 2160 × 2970 / 2100 = 3054, using integer
                // division.
                int maxWidth = (int) (ScreenUtils.getScreenWidth() * 2f);
                int maxHeight = maxWidth * 2970 / 2100;
                for (WorkItem file : pdfPreviewAdapter.getData()) {
                    //图片角度
                    int degree = Compresser.getImageAngle(file.getPath());
                    int tempMaxWidth;
                    int tempMaxHeight;
                    if (degree == 90 || degree == 270) {
                        tempMaxWidth = maxHeight;
                        tempMaxHeight = maxWidth;
                    } else {
                        tempMaxWidth = maxWidth;
                        tempMaxHeight = maxHeight;
                    }

                    // This is the same as saveType == 0 or file.isNew(). A new work copies every
                    // original, while a reopened work copies only pages added by the picker. Other
                    // pages keep the path they have.
                    if (saveType == 0 || (saveType != 0 && file.isNew())) {
                        //压缩图片
                        Bitmap cBitmap = new CompressHelper.Builder(aty)
                                .setMaxWidth(tempMaxWidth)
                                .setMaxHeight(tempMaxHeight).build()
                                .compressToBitmap(FileUtils.getFileByPath(file.getPath()));

                        // The page's path now points to the compressed copy instead of the picked
                        // file.
                        String filePath = FileUtil.getSaveJpgImageFile();
                        ImageUtils.save(cBitmap, filePath, Bitmap.CompressFormat.JPEG, true);
                        file.setPath(filePath);
                    }

                    //如果编辑过 图片替换为编辑后的图片
                    if (file.getBitmap() != null && !file.getBitmap().isRecycled()) {
                        String newPath = FileUtil.getSaveCropJpgImageFile();
                        ImageUtils.save(file.getBitmap(), newPath, Bitmap.CompressFormat.JPEG, true);
                        file.setEdited(true);
                        if (saveType == 1 && FileUtil.isSavePath(file.getRetPath()))
                            delList.add(file.getRetPath());
                        file.setRetPath(newPath);
                    } else if (file.isEdited() && (saveType == 0 || !FileUtil.isSavePath(file.getRetPath()))) {
                        //如果编辑过，压缩保存编辑过后的图片
                        Bitmap cropBitmap = new CompressHelper.Builder(aty)
                                .setMaxWidth(tempMaxWidth)
                                .setMaxHeight(tempMaxHeight).build()
                                .compressToBitmap(FileUtils.getFileByPath(file.getRetPath()));

                        String cropPath = FileUtil.getSaveCropJpgImageFile();
                        ImageUtils.save(cropBitmap, cropPath, Bitmap.CompressFormat.JPEG, true);
                        file.setRetPath(cropPath);
                    }
                }
                // One timestamp is used as the modify time of the work.
                long nowMills = TimeUtils.getNowMills();
                // The added and updated works get the same fields from the title, the adapter's
                // pages, the DataManager settings and the text watermark. Only a new work gets
                // type 6.
                if (saveType == 0) { // 添加
                    mWorksEntity = new WorksEntity();
                    mWorksEntity.setTitle(mViewBinding.tvTitle.getText().toString());
                    mWorksEntity.setType(6);
                    mWorksEntity.setWorkList(pdfPreviewAdapter.getData());
                    mWorksEntity.setModifyTime(nowMills);
                    mWorksEntity.setPassword(DataManager.getInstance().password);
                    mWorksEntity.setPageNumType(DataManager.getInstance().pageNumType);
                    mWorksEntity.setPageSizeType(DataManager.getInstance().pageSizeType);
                    mWorksEntity.setPageOrientation(DataManager.getInstance().pageOrientation);
                    mWorksEntity.setTextWatermarkDetails(pdfPreviewAdapter.getTextWatermark());
                    WorksDbHelper.add(mWorksEntity);
                } else {
                    mWorksEntity.setTitle(mViewBinding.tvTitle.getText().toString());
                    mWorksEntity.setWorkList(pdfPreviewAdapter.getData());
                    mWorksEntity.setModifyTime(nowMills);
                    mWorksEntity.setPassword(DataManager.getInstance().password);
                    mWorksEntity.setPageNumType(DataManager.getInstance().pageNumType);
                    mWorksEntity.setPageSizeType(DataManager.getInstance().pageSizeType);
                    mWorksEntity.setPageOrientation(DataManager.getInstance().pageOrientation);
                    mWorksEntity.setTextWatermarkDetails(pdfPreviewAdapter.getTextWatermark());
                    WorksDbHelper.update(mWorksEntity);
                }
                // Clears the shared edit state and announces the save. The queued files are
                // deleted last, after the database write. If an earlier step throws, nothing is
                // deleted.
                DataManager.getInstance().isModify = false;
                DataManager.getInstance().worksEntity = null;
                EventBus.getDefault().post(new MessageEvent(MessageEvent.EVENT_WORKS_SAVE_SUCCESS));
                EventBus.getDefault().post(new MessageEvent(MessageEvent.EVENT_JUMP_WORKS_TAB));
                FileUtil.delete(delList);
                return mWorksEntity;
            }

            @Override
            public void onSuccess(WorksEntity result) {
                hideLoading();
                // Besides this screen, any open detail and single-complete screens are finished.
                ActivityUtils.finishActivity(WorksDetailsActivity.class);
                ActivityUtils.finishActivity(SingleCompleteActivity.class);
                finish();
            }

            @Override
            public void onFail(Throwable t) {
                super.onFail(t);
                hideLoading();
                ToastUtil.showShortToast("保存失败！");
            }
        });
    }

    // 图片选择器
    private void showPhotoPicker() {
        PictureSelectorHelper.showPhotoMultiPicker(aty, new PictureSelectorHelper.OnResultCompleteListener() {
            @Override
            public void onResult(ArrayList<String> pathList) {
                // An empty selection leaves the pages untouched.
                if (pathList.isEmpty()) {
                    return;
                }
                List<WorkItem> newLit = new ArrayList<>();
                for (String path : pathList) {
                    WorkItem workItem = new WorkItem();
                    // Marked as new, so save copies it even when the work is a reopened one.
                    workItem.setNew(true);

                    workItem.setPath(path);
                    // New pages take the page size from the current shared settings.
                    int width = DataManager.getInstance().getPdfWidth();
                    int height = DataManager.getInstance().getPdfHeight();
                    workItem.setPdfSize(new Size(width, height));
                    newLit.add(workItem);
                }
                pdfPreviewAdapter.addData(newLit);
                // Scrolls to the last page, which is the newest one added.
                mViewBinding.rvPdf.scrollToPosition(pdfPreviewAdapter.getData().size() - 1);
                isNeed = true;
                isModify = true;
            }
        });
    }

    // 弹框 文字水印
    private void showAddTextWaterDialog() {
        // On confirm, the text watermark is set on the adapter and the PDF is marked for rebuild.
        AddTextWatermarkPopup addTextWatermarkPopup = new AddTextWatermarkPopup(aty);
        addTextWatermarkPopup.setOnConfirmClickListener(new AddTextWatermarkPopup.OnConfirmClickListener() {
            @Override
            public void onConfirm(TextWatermarkItem textWatermarkEntity) {
                pdfPreviewAdapter.setTextWatermark(textWatermarkEntity);
                pdfPreviewAdapter.notifyDataSetChanged();
                isNeed = true;
                isModify = true;
            }
        });
        // The popup cannot be dismissed by touching outside it or by pressing back, opens the
        // keyboard, and is destroyed when dismissed.
        new XPopup.Builder(aty)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .isDestroyOnDismiss(true)
                .autoOpenSoftInput(true)
                .asCustom(addTextWatermarkPopup)
                .show();
    }

    @Override
    public void onBackPressed() {
        // With no unsaved change, back behaves normally. Otherwise a dialog offers to discard or
        // to save.
        if (!isModify) {
            super.onBackPressed();
            return;
        }
        new MaterialDialog.Builder(aty)
                .title("温馨提示")
                .content("数据未保存，是否保存？")
                .negativeText("取消").positiveText("保存")
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // Discard leaves without saving, through the base class's finishActivity.
                        finishActivity();
                    }
                }).onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // Saving goes through the save button's click, so it passes the same
                        // double-click check and then save().
                        mViewBinding.tvSave.performClick();
                    }
                }).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the adapters' resources and deletes the temporary files made while editing. A preview
        // (show_save false) leaves them to the screen that opened it, whose pages are there too.
        filterAdapter.release();
        pdfPreviewAdapter.release();
        if (isShowSave) FileUtil.deleteTempFile();
    }

    @Override
    protected int loadView() {
        return R.layout.activity_image_2_pdf;
    }
}
