/*
 * Builds a bottom-sheet menu of export choices for a list of works and runs the one the user taps.
 * The menu depends on the list: several works always get the image, PDF, long image, ZIP and album
 * entries, while a single work gets entries chosen by its numeric type. Taps either share a file
 * the work already holds through ShareFilePopup or start a job on ThreadUtil's IO pool that builds
 * a PDF, TXT, Word, long image or ZIP, or copies files, and then shows the result back on the UI
 * thread. Every job reads the shared worksList, and the Word and TXT exports first run QCRtext so
 * missing recognition text is filled in and saved before the file is written.
 */
package com.jalletia.textscanner.ui.popup;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ZipUtils;
import com.hjq.toast.Toaster;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Font;
import com.itextpdf.text.Image;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfPageEventHelper;
import com.itextpdf.text.pdf.PdfWriter;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.maning.mndialoglibrary.MProgressDialog;
import com.jalletia.textscanner.R;
import com.jalletia.textscanner.adapter.ExportFileAdapter;
import com.jalletia.textscanner.base.BaseActivity;
import com.jalletia.textscanner.base.BaseMainActivity;
import com.jalletia.textscanner.entity.ExportMenu;
import com.jalletia.textscanner.entity.WorkItem;
import com.jalletia.textscanner.entity.WorksEntity;
import com.jalletia.textscanner.enums.ExportFormatEnum;
import com.jalletia.textscanner.event.MessageEvent;
import com.jalletia.textscanner.helper.WorksDbHelper;
import com.jalletia.textscanner.helper.baiduapi.BaiduApiHelper;
import com.jalletia.textscanner.ui.activity.VipCentreActivity;
import com.jalletia.textscanner.utils.BitmapUtil;
import com.jalletia.textscanner.utils.CountDownUtil;
import com.jalletia.textscanner.utils.FileUtil;
import com.jalletia.textscanner.utils.ThreadUtil;
import com.jalletia.textscanner.utils.ToastUtil;
import com.mivetec.jar.uitls.MemberSanUtil;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.poi.hwpf.HWPFDocument;
import org.apache.poi.hwpf.model.SubdocumentType;
import org.apache.poi.hwpf.usermodel.Range;
import org.greenrobot.eventbus.EventBus;

/**
 * Bottom popup whose layout comes from getImplLayoutId; building the menu and wiring the clicks
 * happen in onCreate.
 */
public class WorkExportPopup extends BottomPopupView {
    private AppCompatImageView ivClose;
    private TextView tvTitle;
    private RecyclerView rvData;

    private ExportFileAdapter mAdapter;

    /**
     * Works to export, held as passed in and read by every menu branch and background job;
     * onCreate calls get(0) on it, so it must hold at least one work.
     */
    private List<WorksEntity> worksList;

    /**
     * Stores the works only; views are looked up later in onCreate, once the popup inflates its
     * layout.
     */
    public WorkExportPopup(@NonNull Context context, List<WorksEntity> works) {
        super(context);
        worksList = works;
    }


    /**
     * Looks up the views, fills the adapter with menu entries chosen from the work count and type,
     * then installs close and item-click handlers that route each ExportFormatEnum value to a
     * share popup or an export job.
     */
    @Override
    protected void onCreate() {
        tvTitle = findViewById(R.id.tv_title);
        ivClose = findViewById(R.id.iv_close);
        rvData = findViewById(R.id.rv_data);

        mAdapter = new ExportFileAdapter();
        rvData.setLayoutManager(new LinearLayoutManager(getContext()));
        rvData.setAdapter(mAdapter);

        List<ExportMenu> dataList = new ArrayList<>();
        // With more than one work, the menu ignores types entirely and offers only the image-based
        // formats that can merge pages from every work.
        if (worksList.size() > 1) {
            dataList.add(new ExportMenu(R.drawable.share_image, "以图片导出", ExportFormatEnum.IMAGE));
            dataList.add(new ExportMenu(R.drawable.share_pdf, "以PDF导出", ExportFormatEnum.PDF));
            dataList.add(new ExportMenu(R.drawable.share_image, "以长图导出", ExportFormatEnum.LONGIMAGE));
            dataList.add(new ExportMenu(R.drawable.share_zip, "以ZIP导出", ExportFormatEnum.ZIP));
            dataList.add(new ExportMenu(R.drawable.share_save, "保存至相册", ExportFormatEnum.SAVE_ALBUM));
        } else {
            // A single work's type picks the entries: 2 and 8 get Word and TXT on top of the image
            // formats, 3 gets Excel, 12 gets Word, and 103 to 112 get file-based entries with
            // SAVE_FILE in place of SAVE_ALBUM.
            switch (worksList.get(0).getType()) {
                case 2:
                case 8:
                    dataList.add(new ExportMenu(R.drawable.share_word, "以Word导出", ExportFormatEnum.WORD));
                    dataList.add(new ExportMenu(R.drawable.share_txt, "以TXT导出", ExportFormatEnum.TXT));
                    dataList.add(new ExportMenu(R.drawable.share_image, "以图片导出", ExportFormatEnum.IMAGE));
                    dataList.add(new ExportMenu(R.drawable.share_pdf, "以PDF导出", ExportFormatEnum.PDF));
                    dataList.add(new ExportMenu(R.drawable.share_save, "保存至相册", ExportFormatEnum.SAVE_ALBUM));
                    break;
                case 3:
                    dataList.add(new ExportMenu(R.drawable.share_excel, "以Excel导出", ExportFormatEnum.EXCEL));
                    dataList.add(new ExportMenu(R.drawable.share_image, "以图片导出", ExportFormatEnum.IMAGE));
                    dataList.add(new ExportMenu(R.drawable.share_pdf, "以PDF导出", ExportFormatEnum.PDF));
                    dataList.add(new ExportMenu(R.drawable.share_save, "保存至相册", ExportFormatEnum.SAVE_ALBUM));
                    break;
                case 12:
                    dataList.add(new ExportMenu(R.drawable.share_word, "以Word导出", ExportFormatEnum.WORD));
                    dataList.add(new ExportMenu(R.drawable.share_image, "以图片导出", ExportFormatEnum.IMAGE));
                    dataList.add(new ExportMenu(R.drawable.share_pdf, "以PDF导出", ExportFormatEnum.PDF));
                    dataList.add(new ExportMenu(R.drawable.share_save, "保存至相册", ExportFormatEnum.SAVE_ALBUM));
                    break;
                case 13:
                    dataList.add(new ExportMenu(R.drawable.share_image, "以图片导出", ExportFormatEnum.IMAGE));
                    dataList.add(new ExportMenu(R.drawable.share_pdf, "以PDF导出", ExportFormatEnum.PDF));
                    dataList.add(new ExportMenu(R.drawable.share_save, "保存至相册", ExportFormatEnum.SAVE_ALBUM));
                    break;
                case 102:
                    dataList.add(new ExportMenu(R.drawable.share_pdf, "以PDF导出", ExportFormatEnum.PDF));
                    dataList.add(new ExportMenu(R.drawable.share_image, "以图片导出", ExportFormatEnum.IMAGE));
                    dataList.add(new ExportMenu(R.drawable.share_image, "以长图导出", ExportFormatEnum.LONGIMAGE));
                    dataList.add(new ExportMenu(R.drawable.share_save, "保存至相册", ExportFormatEnum.SAVE_ALBUM));
                    break;
                case 103:
                case 104:
                case 112:
                    dataList.add(new ExportMenu(R.drawable.share_pdf, "以PDF导出", ExportFormatEnum.PDF));
                    dataList.add(new ExportMenu(R.drawable.share_save, "保存至本地", ExportFormatEnum.SAVE_FILE));
                    break;
                case 106:
                    dataList.add(new ExportMenu(R.drawable.share_word, "以Word导出", ExportFormatEnum.WORD));
                    dataList.add(new ExportMenu(R.drawable.share_pdf, "以PDF导出", ExportFormatEnum.PDF));
                    dataList.add(new ExportMenu(R.drawable.share_save, "保存至本地", ExportFormatEnum.SAVE_FILE));
                    break;
                case 107:
                    dataList.add(new ExportMenu(R.drawable.share_excel, "以Excel导出", ExportFormatEnum.EXCEL));
                    dataList.add(new ExportMenu(R.drawable.share_pdf, "以PDF导出", ExportFormatEnum.PDF));
                    dataList.add(new ExportMenu(R.drawable.share_save, "保存至本地", ExportFormatEnum.SAVE_FILE));
                    break;
                case 108:
                    dataList.add(new ExportMenu(R.drawable.share_ppt, "以PPT导出", ExportFormatEnum.PPT));
                    dataList.add(new ExportMenu(R.drawable.share_pdf, "以PDF导出", ExportFormatEnum.PDF));
                    dataList.add(new ExportMenu(R.drawable.share_save, "保存至本地", ExportFormatEnum.SAVE_FILE));
                    break;
                case 109:
                    dataList.add(new ExportMenu(R.drawable.share_pdf, "以PDF导出", ExportFormatEnum.PDF));
                    dataList.add(new ExportMenu(R.drawable.share_word, "以Word导出", ExportFormatEnum.WORD));
                    dataList.add(new ExportMenu(R.drawable.share_save, "保存至本地", ExportFormatEnum.SAVE_FILE));
                    break;
                case 110:
                    dataList.add(new ExportMenu(R.drawable.share_pdf, "以PDF导出", ExportFormatEnum.PDF));
                    dataList.add(new ExportMenu(R.drawable.share_excel, "以Excel导出", ExportFormatEnum.EXCEL));
                    dataList.add(new ExportMenu(R.drawable.share_save, "保存至本地", ExportFormatEnum.SAVE_FILE));
                    break;
                case 111:
                    dataList.add(new ExportMenu(R.drawable.share_pdf, "以PDF导出", ExportFormatEnum.PDF));
                    dataList.add(new ExportMenu(R.drawable.share_ppt, "以PPT导出", ExportFormatEnum.PPT));
                    dataList.add(new ExportMenu(R.drawable.share_save, "保存至本地", ExportFormatEnum.SAVE_FILE));
                    break;
                // Any type not listed, including 13's siblings not named above, falls back to the
                // same five entries used for several works.
                default:
                    dataList.add(new ExportMenu(R.drawable.share_image, "以图片导出", ExportFormatEnum.IMAGE));
                    dataList.add(new ExportMenu(R.drawable.share_pdf, "以PDF导出", ExportFormatEnum.PDF));
                    dataList.add(new ExportMenu(R.drawable.share_image, "以长图导出", ExportFormatEnum.LONGIMAGE));
                    dataList.add(new ExportMenu(R.drawable.share_zip, "以ZIP导出", ExportFormatEnum.ZIP));
                    dataList.add(new ExportMenu(R.drawable.share_save, "保存至相册", ExportFormatEnum.SAVE_ALBUM));
                    break;
            }
        }
        // Replaces the adapter's data with the list just built, so the order added above is the
        // order shown.
        mAdapter.setNewInstance(dataList);
        ivClose.setOnClickListener(v -> dismiss());

        // Each branch ends in dismiss() after starting its work, but branches that show a toast
        // for a missing file return early and leave the popup open so the user can pick another
        // entry.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Taps arriving in quick succession are dropped, so one entry cannot start the same
            // export twice.
            if (CountDownUtil.isDoubleClick()) return;
            switch (((ExportMenu) mAdapter.getData().get(position)).getFormat()) {
                case PDF:
                    // Reads the first work up front; when several works are selected its type is
                    // ignored by the switch below.
                    WorksEntity pdfWork = worksList.get(0);
                    // Forcing -1 for several works sends them to the default branch, so only a
                    // single work of type 106 to 111 shares an existing file instead of rendering
                    // pages into a new PDF.
                    switch (worksList.size() > 1 ? -1 : pdfWork.getType()) {
                        // For 106, 107 and 108 the PDF is the source file, read from getPath of
                        // the first item, so a missing file means the source was removed.
                        case 106:
                        case 107:
                        case 108:
                            String pdfPath = "";
                            if (pdfWork.getWorkList() != null && !pdfWork.getWorkList().isEmpty()) {
                                pdfPath = pdfWork.getWorkList().get(0).getPath();
                            }
                            if (!FileUtils.isFileExists(pdfPath)) {
                                Toaster.show("源文件不存在，或已删除");
                                return;
                            }
                            new XPopup.Builder(getContext())
                                    .enableDrag(false)
                                    .asCustom(new ShareFilePopup(getContext(), pdfPath, false)).show();
                            break;

                        // For 109, 110 and 111 the PDF is the converted output, read from
                        // getRetPath, so a missing file means conversion has not run yet.
                        case 109:
                        case 110:
                        case 111:
                            String pdfRetPath = "";
                            if (pdfWork.getWorkList() != null && !pdfWork.getWorkList().isEmpty()) {
                                pdfRetPath = pdfWork.getWorkList().get(0).getRetPath();
                            }
                            if (!FileUtils.isFileExists(pdfRetPath)) {
                                Toaster.show("请先进行转换");
                                return;
                            }
                            new XPopup.Builder(getContext())
                                    .enableDrag(false)
                                    .asCustom(new ShareFilePopup(getContext(), pdfRetPath, false)).show();
                            break;

                        // Every other case renders each page image of every work into a fresh A4
                        // PDF.
                        default:
                            createPdfImage();
                            break;
                    }
                    // Dismissing here is safe because the share popup and progress dialog above
                    // are built on getContext(), not on this popup.
                    dismiss();
                    break;

                case IMAGE:
                    shareMultiImage();
                    dismiss();
                    break;

                // Word entries appear only for a single work, so the first work's type decides the
                // source; types not listed fall through to dismiss() without doing anything.
                case WORD:
                    WorksEntity check = worksList.get(0);
                    switch (check.getType()) {
                        case 2:
                        case 8:
                            // For types 2 and 8 the Word file is generated from recognized text;
                            // when MemberSanUtil.isMember() is false the user is sent to
                            // VipCentreActivity instead.
                            if (!MemberSanUtil.isMember()) {
                                getContext().startActivity(new Intent(getContext(), VipCentreActivity.class));
                                dismiss();
                                return;
                            }
                            QCRtext(ExportFormatEnum.WORD);
                            break;
                        // Type 12 and 106 share the converted file from getRetPath, while 109
                        // below shares the source from getPath, matching the toast each shows when
                        // the file is absent.
                        case 12:
                            String pptPath = "";
                            if (check.getWorkList() != null && !check.getWorkList().isEmpty()) {
                                pptPath = check.getWorkList().get(0).getRetPath();
                            }
                            if (!FileUtils.isFileExists(pptPath)) {
                                Toaster.show("请先进行转换");
                                return;
                            }
                            new XPopup.Builder(getContext())
                                    .enableDrag(false)
                                    .asCustom(new ShareFilePopup(getContext(), pptPath, false)).show();
                            break;
                        case 106:
                            String pdfPath = "";
                            if (check.getWorkList() != null && !check.getWorkList().isEmpty()) {
                                pdfPath = check.getWorkList().get(0).getRetPath();
                            }
                            if (!FileUtils.isFileExists(pdfPath)) {
                                Toaster.show("请先进行转换");
                                return;
                            }
                            new XPopup.Builder(getContext())
                                    .enableDrag(false)
                                    .asCustom(new ShareFilePopup(getContext(), pdfPath, false)).show();
                            break;
                        case 109:
                            String wordPath = "";
                            if (check.getWorkList() != null && !check.getWorkList().isEmpty()) {
                                wordPath = check.getWorkList().get(0).getPath();
                            }
                            if (!FileUtils.isFileExists(wordPath)) {
                                Toaster.show("源文件不存在，或已删除");
                                return;
                            }
                            new XPopup.Builder(getContext())
                                    .enableDrag(false)
                                    .asCustom(new ShareFilePopup(getContext(), wordPath, false)).show();
                            break;
                    }
                    dismiss();
                    break;

                case TXT:
                    // Same gate as Word: without membership the VIP screen opens; otherwise
                    // recognition runs first and createTxt follows on success.
                    if (!MemberSanUtil.isMember()) {
                        getContext().startActivity(new Intent(getContext(), VipCentreActivity.class));
                        dismiss();
                        return;
                    }
                    QCRtext(ExportFormatEnum.TXT);
                    dismiss();
                    break;

                case EXCEL:
                    // Excel source by type: 3 uses the item's getExcelPath, 107 the converted
                    // getRetPath, and 110 the source getPath.
                    WorksEntity check2 = worksList.get(0);
                    switch (check2.getType()) {
                        case 3:
                            String excelPath = "";
                            if (check2.getWorkList() != null && !check2.getWorkList().isEmpty()) {
                                excelPath = check2.getWorkList().get(0).getExcelPath();
                            }
                            if (!FileUtils.isFileExists(excelPath)) {
                                Toaster.show("请先进行转换");
                                return;
                            }
                            new XPopup.Builder(getContext())
                                    .enableDrag(false)
                                    .asCustom(new ShareFilePopup(getContext(), excelPath, false)).show();
                            break;
                        case 107:
                            String tbExcelPath = "";
                            if (check2.getWorkList() != null && !check2.getWorkList().isEmpty()) {
                                tbExcelPath = check2.getWorkList().get(0).getRetPath();
                            }
                            if (!FileUtils.isFileExists(tbExcelPath)) {
                                Toaster.show("请先进行转换");
                                return;
                            }
                            new XPopup.Builder(getContext())
                                    .enableDrag(false)
                                    .asCustom(new ShareFilePopup(getContext(), tbExcelPath, false)).show();
                            break;
                        case 110:
                            String pdfExcelPath = "";
                            if (check2.getWorkList() != null && !check2.getWorkList().isEmpty()) {
                                pdfExcelPath = check2.getWorkList().get(0).getPath();
                            }
                            if (!FileUtils.isFileExists(pdfExcelPath)) {
                                Toaster.show("源文件不存在，或已删除");
                                return;
                            }
                            new XPopup.Builder(getContext())
                                    .enableDrag(false)
                                    .asCustom(new ShareFilePopup(getContext(), pdfExcelPath, false)).show();
                            break;
                    }
                    dismiss();
                    break;

                case PPT:
                    // PPT source by type: 108 shares the converted getRetPath and 111 the source
                    // getPath.
                    WorksEntity check3 = worksList.get(0);
                    switch (check3.getType()) {
                        case 108:
                            String pdfPPTPath = "";
                            if (check3.getWorkList() != null && !check3.getWorkList().isEmpty()) {
                                pdfPPTPath = check3.getWorkList().get(0).getRetPath();
                            }
                            if (!FileUtils.isFileExists(pdfPPTPath)) {
                                Toaster.show("请先进行转换");
                                return;
                            }
                            new XPopup.Builder(getContext())
                                    .enableDrag(false)
                                    .asCustom(new ShareFilePopup(getContext(), pdfPPTPath, false)).show();
                            break;
                        case 111:
                            String pptPDFPath = "";
                            if (check3.getWorkList() != null && !check3.getWorkList().isEmpty()) {
                                pptPDFPath = check3.getWorkList().get(0).getPath();
                            }
                            if (!FileUtils.isFileExists(pptPDFPath)) {
                                Toaster.show("源文件不存在，或已删除");
                                return;
                            }
                            new XPopup.Builder(getContext())
                                    .enableDrag(false)
                                    .asCustom(new ShareFilePopup(getContext(), pptPDFPath, false)).show();
                            break;
                    }
                    dismiss();
                    break;

                case LONGIMAGE:
                    // The long image is gated on membership like Word and TXT, before any page
                    // counting.
                    if (!MemberSanUtil.isMember()) {
                        getContext().startActivity(new Intent(getContext(), VipCentreActivity.class));
                        dismiss();
                        return;
                    }
                    // Sums page counts across all works, treating a null page list as zero, to
                    // decide whether to warn about the 20-page cap that createLongImage applies.
                    int allWorksContainsPages = 0;
                    for (WorksEntity work : worksList) {
                        allWorksContainsPages += work.getWorkList() != null ? work.getWorkList().size() : 0;
                    }
                    // For example, two works with 15 and 8 pages give 23, so the dialog asks
                    // before stitching only the first 20; cancelling leaves no job running.
                    if (allWorksContainsPages > 20) {
                        new MaterialDialog.Builder(getContext())
                                .title("提示")
                                .content("由于手机内存限制，暂只支持前20张图片进行拼接，是否继续？")
                                .cancelable(false)
                                .canceledOnTouchOutside(false)
                                .negativeText("取消")
                                .positiveText("继续")
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        createLongImage();
                                    }
                                })
                                .show();
                    } else {
                        createLongImage();
                    }
                    // The popup closes at once even while the confirmation dialog is still
                    // showing; that dialog does not depend on the popup staying open.
                    dismiss();
                    break;

                case ZIP:
                    createZip();
                    dismiss();
                    break;

                case SAVE_ALBUM:
                    saveToAlbum();
                    dismiss();
                    break;

                case SAVE_FILE:
                    // SAVE_FILE only appears for single works of types 103 to 112, and always
                    // copies the first item's converted file from getRetPath.
                    WorksEntity check4 = worksList.get(0);
                    String filePathResult = "";
                    if (check4.getWorkList() != null && !check4.getWorkList().isEmpty()) {
                        filePathResult = check4.getWorkList().get(0).getRetPath();
                    }
                    if (!FileUtils.isFileExists(filePathResult)) {
                        Toaster.show("请先进行转换");
                        return;
                    }
                    saveToLocal(filePathResult);
                    dismiss();
                    break;
            }

        });

    }

    /**
     * Copies every page image of every work into temp files on the IO pool and opens
     * ShareImagePopup with the copies, so sharing never hands out the stored originals.
     */
    private void shareMultiImage() {
        MProgressDialog.showProgress(getContext(), "请稍后…");
        ThreadUtil.executeByIo(new ThreadUtil.SimpleTask<List<String>>() {
            @Override
            public List<String> doInBackground() throws Throwable {
                List<String> list = new ArrayList<>();
                for (WorksEntity works : worksList) {
                    if (works.getWorkList() != null) {
                        for (WorkItem workItem : works.getWorkList()) {
                            // Uses the type-aware getRealPath overload, unlike the long image, ZIP
                            // and album exports, which call the no-argument form.
                            String path = workItem.getRealPath(works.getType());
                            String suffix = FileUtils.getFileExtension(path).toLowerCase();
                            String copyFile;
                            // Only the extension picks the temp name: png keeps a png name, and
                            // everything else, including bmp, gets a jpg name; the copy is byte
                            // for byte, so the content is not converted.
                            switch (suffix) {
                                case "png":
                                    copyFile = FileUtil.getExternalTempPngImageFile();
                                    break;
                                case "jpg":
                                case "jpeg":
                                case "bmp":
                                default:
                                    copyFile = FileUtil.getExternalTempJpgImageFile();
                                    break;
                            }
                            // A failed copy is skipped rather than aborting, so the share list can
                            // be shorter than the page count, or empty.
                            if (FileUtils.copy(path, copyFile)) {
                                list.add(copyFile);
                            }
                        }
                    }
                }
                return list;
            }

            @Override
            public void onSuccess(List<String> result) {
                MProgressDialog.dismissProgress();
                // The popup opens even for an empty list, since doInBackground returns a list
                // rather than null.
                if (result != null) {
                    new XPopup.Builder(getContext())
                            .enableDrag(false)
                            .asCustom(new ShareImagePopup(getContext(), result)).show();
                }
            }

            @Override
            public void onFail(Throwable t) {
                super.onFail(t);
                MProgressDialog.dismissProgress();
            }
        });
    }

    /**
     * 批量文字识别，已识别过的页面沿用已存在的识别内容。
     */
    private void QCRtext(ExportFormatEnum exportFormat) {
        // Uses the host activity's percentage dialog, because this job reports progress per page.
        showMateriaProgressDialog("正在批量识别…");
        ThreadUtil.executeByIo(new ThreadUtil.SimpleTask<Void>() {
            @Override
            public Void doInBackground() throws Throwable {
                WorksEntity work = worksList.get(0);

                // Scans for any page without recognition text; if the work has none missing, or
                // its page list is null, OCR is skipped and onSuccess goes straight to the export.
                boolean need2ocr = false;
                if (work.getWorkList() != null) {
                    for (WorkItem workItem : work.getWorkList()) {
                        if (!workItem.isOcr()) {
                            need2ocr = true;
                            break;
                        }
                    }
                }
                if (!need2ocr) {
                    return null;
                }

                boolean needUpdate = false;
                // Processes only the first work; the menu offers Word and TXT only when exactly
                // one work is selected.
                for (int i = 0; i < work.getWorkList().size(); i++) {
                    WorkItem workItem = work.getWorkList().get(i);
                    if (!workItem.isOcr()) {
                        // A page whose OCR returns empty text keeps isOcr false, so it is retried
                        // on the next export and adds nothing to the exported text.
                        String result = BaiduApiHelper.textGeneralOCR(workItem.getRealPath(), true);
                        if (!TextUtils.isEmpty(result)) {
                            work.getWorkList().get(i).setOcr(true);
                            work.getWorkList().get(i).setAccurate(false);
                            work.getWorkList().get(i).setOcrResult(result);
                            needUpdate = true;
                        }
                    }
                    // Progress counts every page, including ones already recognized; with 3 pages
                    // it reports 33, 66 and then 100, cast down from the float.
                    int finalP = (int) ((i + 1) / (work.getWorkList().size() * 1.0f) * 100);
                    ThreadUtil.runOnUiThread(() -> setMateriaProgress(finalP));
                }
                // The database write and the EVENT_WORKS_ITEM_UPDATE post happen once after the
                // loop and only when some page got new text, so a run that adds nothing saves
                // nothing.
                if (needUpdate) {
                    WorksDbHelper.update(work);
                    EventBus.getDefault().post(new MessageEvent(MessageEvent.EVENT_WORKS_ITEM_UPDATE));
                }
                return null;
            }

            @Override
            public void onSuccess(Void result) {
                dismissMateriaProgress();

                // The export file is created only after recognition finishes and the progress
                // dialog is closed; a failure during OCR shows a toast and creates no file.
                switch (exportFormat) {
                    case WORD:
                        createWord();
                        break;
                    case TXT:
                        createTxt();
                        break;
                }
            }

            @Override
            public void onFail(Throwable t) {
                super.onFail(t);
                dismissMateriaProgress();
                Toaster.show("操作失败!");
            }
        });
    }

    /**
     * Renders every page of every work as one JPEG image per A4 page, reporting progress through
     * the host activity's dialog, then shares the PDF.
     */
    private void createPdfImage() {
        showMateriaProgressDialog("正在生成PDF…");
        ThreadUtil.executeByIo(new ThreadUtil.SimpleTask<String>() {
            @Override
            public String doInBackground() throws Throwable {
                // The millisecond timestamp in the name keeps each run's PDF separate from earlier
                // ones in the temp folder.
                String pdfPath = FileUtil.getTempPdfPath("PDF图片_" + TimeUtils.getNowMills());
                Rectangle rectangle = PageSize.A4;
                Document document = new Document(rectangle);

                PdfWriter writer = PdfWriter.getInstance(document, new FileOutputStream(pdfPath));
                // The page event paints a white page under each page's content, so areas the
                // centered image does not cover come out white.
                writer.setPageEvent(new Background());
                document.open();
                // First pass only counts pages so the progress percentage below has a denominator.
                int all = 0;
                for (WorksEntity work : worksList) {
                    if (work.getWorkList() != null) {
                        all += work.getWorkList().size();
                    }
                }
                int index = 0;
                for (WorksEntity work : worksList) {
                    if (work.getWorkList() != null) {
                        for (int j = 0; j < work.getWorkList().size(); j++) {
                            ++index;
                            WorkItem workItem = work.getWorkList().get(j);
                            // A new page is started for every item, even if its bitmap cannot be
                            // loaded, so page order follows item order and failed items leave
                            // blank pages.
                            document.newPage();
                            Bitmap bitmap = BitmapUtil.compressBitmapByPath(getContext(), workItem.getRealPath(work.getType()));
                            Image img = null;
                            // The bitmap is compressed while loading and then re-encoded as JPEG
                            // at quality 100 before iText reads it.
                            if (bitmap != null && !bitmap.isRecycled()) {
                                img = Image.getInstance(ImageUtils.bitmap2Bytes(bitmap, Bitmap.CompressFormat.JPEG, 100));
                            }
                            if (img != null) {
                                // scaleToFit keeps the aspect ratio inside A4's 595 by 842 points;
                                // a 1000 by 2000 image scales by 0.421 to about 421 by 842.
                                img.scaleToFit(rectangle.getWidth(), rectangle.getHeight());
                                // Centers the scaled image: for that 421-wide image the x offset
                                // is (595 - 421) / 2, about 87, and the y offset is 0.
                                img.setAbsolutePosition((rectangle.getWidth() - img.getScaledWidth()) / 2, (rectangle.getHeight() - img.getScaledHeight()) / 2);
                                document.add(img);
                            }
                            // Recycles each bitmap right after use, so only one page's pixels are
                            // held at a time.
                            BitmapUtil.recycledBitmap(bitmap);
                            // index runs across all works, so with 4 pages in total the reported
                            // steps are 25, 50, 75 and 100.
                            int finalP = (int) (index / (all * 1.0f) * 100);
                            ThreadUtil.runOnUiThread(() -> setMateriaProgress(finalP));
                        }
                    }
                }
                // Closing the document flushes the last page and finishes the file; onSuccess only
                // checks that the file exists before sharing it.
                document.close();
                writer.close();

                return pdfPath;
            }

            @Override
            public void onSuccess(String result) {
                dismissMateriaProgress();
                if (FileUtils.isFileExists(result)) {
                    new XPopup.Builder(getContext())
                            .enableDrag(false)
                            .asCustom(new ShareFilePopup(getContext(), result, false)).show();
                }
            }

            @Override
            public void onFail(Throwable t) {
                super.onFail(t);
                dismissMateriaProgress();
            }
        });
    }

    /**
     * iText page event registered in createPdfImage; it runs once per finished page.
     */
    public class Background extends PdfPageEventHelper {
        @Override
        public void onEndPage(PdfWriter writer, Document document) {
            // Draws on the under-content layer, so the white fill sits beneath images already
            // placed on the page rather than covering them.
            PdfContentByte canvas = writer.getDirectContentUnder();
            Rectangle rect = document.getPageSize();
            canvas.setColorFill(BaseColor.WHITE); // 设置背景颜色为白色
            canvas.rectangle(rect.getLeft(), rect.getBottom(), rect.getWidth(), rect.getHeight());
            canvas.fill();
        }
    }

    /**
     * Joins the recognized text of every page into one Paragraph on A4 pages using the font from
     * setChineseFont; iText wraps lines and adds pages as needed.
     */
    private void createPdfTxt() {
        MProgressDialog.showProgress(getContext(), "正在生成PDF…");
        ThreadUtil.executeByIo(new ThreadUtil.SimpleTask<String>() {
            @Override
            public String doInBackground() throws Throwable {
                List<WorkItem> workList = new ArrayList<>();
                for (WorksEntity works : worksList) {
                    if (works.getWorkList() != null && !works.getWorkList().isEmpty()) {
                        workList.addAll(works.getWorkList());
                    }
                }
                // Pages with empty text are skipped entirely, so they leave no blank line in the
                // output.
                StringBuilder stringBuilder = new StringBuilder();
                for (WorkItem item : workList) {
                    if (!TextUtils.isEmpty(item.getOcrResult())) {
                        stringBuilder.append(item.getOcrResult() + "\n");
                    }
                }
                String pdfPath = FileUtil.getTempPdfPath("PDF文本_" + TimeUtils.getNowMills());
                Rectangle rectangle = PageSize.A4;
                Document document = new Document(rectangle);
                PdfWriter writer = PdfWriter.getInstance(document, new FileOutputStream(pdfPath));
                document.open();
                Paragraph paragraph = new Paragraph(stringBuilder.toString(), setChineseFont());
                document.add(paragraph);
                document.close();
                writer.close();
                return pdfPath;
            }

            @Override
            public void onSuccess(String result) {
                MProgressDialog.dismissProgress();
                if (FileUtils.isFileExists(result)) {
                    new XPopup.Builder(getContext())
                            .enableDrag(false)
                            .asCustom(new ShareFilePopup(getContext(), result, false)).show();
                }
            }

            @Override
            public void onFail(Throwable t) {
                super.onFail(t);
                MProgressDialog.dismissProgress();
            }
        });
    }

    /**
     * Loads the TTF with IDENTITY_H encoding, which maps Unicode text directly to glyphs, and does
     * not embed the font; returns null when loading throws.
     */
    private Font setChineseFont() {
        BaseFont bfChinese = null;
        try {
            bfChinese = BaseFont.createFont("assets/STSONG.ttf", BaseFont.IDENTITY_H, false);
            Font fontChinese = new Font(bfChinese, 12, Font.NORMAL);
            return fontChinese;
        } catch (DocumentException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Writes the recognized text of every page to a temp .txt file, one newline after each
     * non-empty page, and opens the share popup on it.
     */
    private void createTxt() {
        MProgressDialog.showProgress(getContext(), "正在生成TXT…");
        ThreadUtil.executeByIo(new ThreadUtil.SimpleTask<String>() {
            @Override
            public String doInBackground() throws Throwable {
                List<WorkItem> workList = new ArrayList<>();
                for (WorksEntity works : worksList) {
                    if (works.getWorkList() != null && !works.getWorkList().isEmpty()) {
                        workList.addAll(works.getWorkList());
                    }
                }
                StringBuilder stringBuilder = new StringBuilder();
                for (WorkItem item : workList) {
                    if (!TextUtils.isEmpty(item.getOcrResult())) {
                        stringBuilder.append(item.getOcrResult() + "\n");
                    }
                }
                String path = FileUtil.getTempTxtPath();
                FileIOUtils.writeFileFromString(path, stringBuilder.toString());
                return path;
            }

            @Override
            public void onSuccess(String result) {
                MProgressDialog.dismissProgress();
                if (FileUtils.isFileExists(result)) {
                    new XPopup.Builder(getContext())
                            .enableDrag(false)
                            .asCustom(new ShareFilePopup(getContext(), result, false)).show();
                }
            }

            @Override
            public void onFail(Throwable t) {
                super.onFail(t);
                MProgressDialog.dismissProgress();
            }
        });
    }

    /**
     * Fills the demo.doc template from assets with the recognized text and writes the result as a
     * .doc file through Apache POI's HWPF.
     */
    private void createWord() {
        MProgressDialog.showProgress(getContext(), "正在生成Word…");
        ThreadUtil.executeByIo(new ThreadUtil.SimpleTask<String>() {
            @Override
            public String doInBackground() throws Throwable {
                StringBuilder stringBuilder = new StringBuilder();
                List<WorkItem> workList = new ArrayList<>();
                for (WorksEntity works : worksList) {
                    if (works.getWorkList() != null && !works.getWorkList().isEmpty()) {
                        workList.addAll(works.getWorkList());
                    }
                }
                for (WorkItem item : workList) {
                    if (!TextUtils.isEmpty(item.getOcrResult())) {
                        stringBuilder.append(item.getOcrResult() + "\n");
                    }
                }
                String path = FileUtil.getTempWordPath();
                // The template stream stays open until after the write, since HWPFDocument reads
                // from it while being built.
                InputStream is = getContext().getResources().getAssets().open("demo.doc");
                HWPFDocument doc = new HWPFDocument(is);   //加载word模板
                Range range = doc.getRange();  //得到docuemnt的范围
                // split drops trailing empty strings, so "a\nb\n" gives two lines; with no text at
                // all it gives one empty string and a single blank line is appended.
                String[] lines = stringBuilder.toString().split("\n");
                //给每行后面追加一回车符
                for (int i = 0; i < lines.length; i++) {
                    // Each line gets a "\r\n" appended, and the pieces are inserted in order at
                    // the end of the document range.
                    range.insertAfter(lines[i] + "\r\n");
                }
                // insertAfter leaves the main text length in the FIB as it was, so readers would show the template alone.
                doc.getFileInformationBlock().setSubdocumentTextStreamLength(SubdocumentType.MAIN, range.getEndOffset());
                // The output stream is closed in finally so a failed write does not leave it open;
                // the failure still goes to onFail.
                OutputStream os = new FileOutputStream(path);
                //保存修改过后的word文件
                try {
                    doc.write(os);
                } finally {
                    os.close();
                }
                is.close();
                return path;
            }

            @Override
            public void onSuccess(String result) {
                MProgressDialog.dismissProgress();
                if (FileUtils.isFileExists(result)) {
                    new XPopup.Builder(getContext())
                            .enableDrag(false)
                            .asCustom(new ShareFilePopup(getContext(), result, false)).show();
                }
            }

            @Override
            public void onFail(Throwable t) {
                super.onFail(t);
                MProgressDialog.dismissProgress();
            }
        });
    }

    /**
     * Stitches up to 20 page images from all works into one JPEG scaled to 1080 pixels wide and
     * shares it.
     */
    final void createLongImage() {
        MProgressDialog.showProgress(getContext(), "正在生成长图…");
        ThreadUtil.executeByIo(new ThreadUtil.SimpleTask<String>() {
            @Override
            public String doInBackground() throws Throwable {
                List<String> list = new ArrayList<>();
                for (WorksEntity works : worksList) {
                    if (works.getWorkList() != null && !works.getWorkList().isEmpty()) {
                        for (WorkItem workItem : works.getWorkList()) {
                            // Pages are collected in work order and page order, which is the order
                            // they are stacked in the result.
                            list.add(workItem.getRealPath());
                        }
                    }
                }
                // An empty result skips the share popup in onSuccess without showing any message.
                if (list.isEmpty()) return "";
                Bitmap resultBitmap = BitmapUtil.getBitmap(list.get(0));
                // Scales the first page to 1080 wide while keeping its ratio; a 2160 by 3000 page
                // becomes 1080 by 1500 through the integer math.
                if (resultBitmap.getWidth() != 1080) {
                    resultBitmap = BitmapUtil.resizeBitmap(resultBitmap, 1080,
                            1080 * resultBitmap.getHeight() / resultBitmap.getWidth(), true);
                }
                // The cap is applied here whatever the dialog said; 25 pages gives indices 0 to
                // 19.
                int maxSize = list.size() > 20 ? 20 : list.size();
                for (int i = 1; i < maxSize; i++) {
                    Bitmap fileBitmap = BitmapUtil.getBitmap(list.get(i));
                    // Each step replaces the accumulated bitmap with one that also holds the next
                    // page.
                    resultBitmap = BitmapUtil.newBitmap(resultBitmap, fileBitmap);
                }
                String path = FileUtil.getTempJpgImageFile();
                // Saves the stitched bitmap as JPEG to a temp path; the final true argument is
                // passed to ImageUtils.save.
                ImageUtils.save(resultBitmap, path, Bitmap.CompressFormat.JPEG, true);
                return path;
            }

            @Override
            public void onSuccess(String result) {
                MProgressDialog.dismissProgress();
                if (!TextUtils.isEmpty(result)) {
                    new XPopup.Builder(getContext())
                            .enableDrag(false)
                            .asCustom(new ShareFilePopup(getContext(), result, true)).show();
                }

            }

            @Override
            public void onFail(Throwable t) {
                super.onFail(t);
                MProgressDialog.dismissProgress();
                Toaster.show("操作失败!");
            }
        });

    }

    /**
     * Zips the page files of every work into a temp archive and shares it; membership is checked
     * here rather than in the click handler.
     */
    private void createZip() {
        if (!MemberSanUtil.isMember()) {
            getContext().startActivity(new Intent(getContext(), VipCentreActivity.class));
            dismiss();
            return;
        }
        MProgressDialog.showProgress(getContext(), "正在处理…");
        ThreadUtil.executeByIo(new ThreadUtil.SimpleTask<String>() {
            @Override
            public String doInBackground() throws Throwable {
                List<String> list = new ArrayList<>();
                for (WorksEntity works : worksList) {
                    if (works.getWorkList() != null && !works.getWorkList().isEmpty()) {
                        for (WorkItem workItem : works.getWorkList()) {
                            list.add(workItem.getRealPath());
                        }
                    }
                }
                String path = FileUtil.getTempZipPath();
                // Once the archive is written, the path is reported to the media scanner; if
                // zipping fails the job returns null, which onSuccess reports as a failure toast.
                if (ZipUtils.zipFiles(list, path)) {
                    FileUtils.notifySystemToScan(path);
                    return path;
                } else {
                    return null;
                }
            }

            @Override
            public void onSuccess(String result) {
                MProgressDialog.dismissProgress();
                if (!TextUtils.isEmpty(result)) {
                    new XPopup.Builder(getContext())
                            .enableDrag(false)
                            .asCustom(new ShareFilePopup(getContext(), result, false)).show();
                } else {
                    ToastUtil.showShortToast("分享失败！");
                }
            }

            @Override
            public void onFail(Throwable t) {
                MProgressDialog.dismissProgress();
                ToastUtil.showShortToast("分享失败！");
            }
        });
        dismiss();
    }

    /**
     * Copies every page of every work into the export album folder and reports each copy to the
     * media scanner so it shows in the gallery.
     */
    private void saveToAlbum() {
        MProgressDialog.showProgress(getContext(), "请稍后…");
        ThreadUtil.executeByIo(new ThreadUtil.SimpleTask<String>() {
            @Override
            public String doInBackground() throws Throwable {
                List<String> list = new ArrayList<>();
                for (WorksEntity works : worksList) {
                    if (works.getWorkList() != null && !works.getWorkList().isEmpty()) {
                        for (WorkItem workItem : works.getWorkList()) {
                            list.add(workItem.getRealPath());
                        }
                    }
                }
                // Several copies can be made within one millisecond, so the running index keeps
                // their names distinct.
                int seq = 0;
                for (String path : list) {
                    // Each copy is named with the current time in millis, a running index and
                    // the source extension.
                    String copyFile = FileUtil.getExportAlbumImageFile(TimeUtils.getNowMills() + "_" + (seq++) + "." + FileUtils.getFileExtension(path));
                    // Failed copies are deleted so no partial file stays behind; the job still
                    // reports success for the rest.
                    if (FileUtils.copy(path, copyFile)) {
                        FileUtils.notifySystemToScan(copyFile);
                    } else {
                        FileUtils.delete(copyFile);
                    }
                }
                return null;
            }

            @Override
            public void onSuccess(String result) {
                MProgressDialog.dismissProgress();
                Toaster.show("已保存到相册");
            }

            @Override
            public void onFail(Throwable t) {
                super.onFail(t);
                MProgressDialog.dismissProgress();
                Toaster.show("操作失败!");
            }
        });
    }

    /**
     * Copies one converted file to the export folder under a timestamp name with the source
     * extension, then shows the saved path in a dialog.
     */
    private void saveToLocal(String originPath) {
        MProgressDialog.showProgress(getContext(), "请稍后…");
        ThreadUtil.executeByIo(new ThreadUtil.SimpleTask<String>() {
            @Override
            public String doInBackground() throws Throwable {
                String copyFile = FileUtil.getExportFilePath(
                        TimeUtils.getNowMills() + "." + FileUtils.getFileExtension(originPath),
                        FileUtil.getFileType(originPath));
                // An empty string stands for failure and leads onSuccess to the failure toast
                // instead of the path dialog.
                if (FileUtils.copy(originPath, copyFile)) {
                    return copyFile;
                } else {
                    FileUtils.delete(copyFile);
                    return "";
                }
            }

            @Override
            public void onSuccess(String result) {
                MProgressDialog.dismissProgress();
                if (!TextUtils.isEmpty(result)) {
                    new MaterialDialog.Builder(getContext())
                            .title("保存成功")
                            .content("路径为：" + result)
                            .cancelable(false)
                            .canceledOnTouchOutside(false)
                            .positiveText("知道了")
                            .show();
                } else {
                    Toaster.show("保存到本地失败！");
                }
            }

            @Override
            public void onFail(Throwable t) {
                super.onFail(t);
                MProgressDialog.dismissProgress();
                Toaster.show("保存到本地失败！");
            }
        });
    }

    /**
     * Forwards to whichever base activity hosts the popup; if the context is neither BaseActivity
     * nor BaseMainActivity, nothing is shown.
     */
    private void showMateriaProgressDialog(String content) {
        if (getContext() instanceof BaseActivity) {
            ((BaseActivity) getContext()).showMateriaProgressDialog(content);
        } else if (getContext() instanceof BaseMainActivity) {
            ((BaseMainActivity) getContext()).showMateriaProgressDialog(content);
        }
    }

    /**
     * Called from the IO jobs via ThreadUtil.runOnUiThread, so the host's dialog is always updated
     * on the UI thread.
     */
    private void setMateriaProgress(int progress) {
        if (getContext() instanceof BaseActivity) {
            ((BaseActivity) getContext()).setMateriaProgress(progress);
        } else if (getContext() instanceof BaseMainActivity) {
            ((BaseMainActivity) getContext()).setMateriaProgress(progress);
        }
    }

    /**
     * Closes the host activity's progress dialog; like the other two helpers, it does nothing for
     * any other kind of context.
     */
    private void dismissMateriaProgress() {
        if (getContext() instanceof BaseActivity) {
            ((BaseActivity) getContext()).dismissMateriaProgress();
        } else if (getContext() instanceof BaseMainActivity) {
            ((BaseMainActivity) getContext()).dismissMateriaProgress();
        }
    }

    /**
     * Layout inflated by the popup before onCreate; it must hold tv_title, iv_close and rv_data.
     */
    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_share_export;
    }

}
