/*
 * Offers the OCR text and image of one WorkItem for export: a text share, the image itself, TXT,
 * Word, a text PDF or a PDF of the image. The Word and text-PDF rows require membership; a
 * non-member is sent to VipCentreActivity instead, and the two VIP icons are shown only to
 * non-members. Each file export shows a progress dialog and builds the file on an IO thread
 * through ThreadUtil. On success it opens ShareFilePopup if the file exists; on failure it only
 * hides the progress dialog. The popup dismisses itself right after starting each action, so the
 * callbacks run after it has closed.
 */
package com.jalletia.textscanner.ui.popup;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.TimeUtils;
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
import com.jalletia.textscanner.entity.WorkItem;
import com.jalletia.textscanner.ui.activity.VipCentreActivity;
import com.jalletia.textscanner.utils.BitmapUtil;
import com.jalletia.textscanner.utils.FileUtil;
import com.jalletia.textscanner.utils.ThreadUtil;
import com.jalletia.textscanner.utils.ToastUtil;
import com.mivetec.jar.uitls.MemberSanUtil;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.poi.hwpf.HWPFDocument;
import org.apache.poi.hwpf.model.SubdocumentType;
import org.apache.poi.hwpf.usermodel.Range;

public class TextOcrExportPopup extends BottomPopupView implements View.OnClickListener {

    /**
     * The scanned item. When isEdited() is true its edited result path (getRetPath) is used;
     * otherwise its original path is used.
     */
    private WorkItem mWorkItem;
    /**
     * The recognised text. The text-based rows reject a null or empty value with a toast; the two
     * image rows do not read it.
     */
    private String content;

    public TextOcrExportPopup(Context context, String content, WorkItem workItem) {
        super(context);
        this.content = content;
        this.mWorkItem = workItem;
    }

    @Override
    protected void onCreate() {
        findViewById(R.id.ll_string).setOnClickListener(this);
        findViewById(R.id.ll_word).setOnClickListener(this);
        findViewById(R.id.ll_txt).setOnClickListener(this);
        findViewById(R.id.ll_pdf_text).setOnClickListener(this);
        findViewById(R.id.ll_pdf_image).setOnClickListener(this);
        findViewById(R.id.ll_image).setOnClickListener(this);
        // Membership is read once here to set the icons and read again on each gated click, so the
        // two checks can differ if membership changes while the popup is open.
        if(MemberSanUtil.isMember()){
            findViewById(R.id.icon_vip1).setVisibility(GONE);
            findViewById(R.id.icon_vip2).setVisibility(GONE);
        }else{
            findViewById(R.id.icon_vip1).setVisibility(VISIBLE);
            findViewById(R.id.icon_vip2).setVisibility(VISIBLE);
        }

    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_text_ocr_export;
    }

    @Override
    public void onClick(View view) {
        // Set only in the two membership-gated branches.
        Intent intent = null;
        switch (view.getId()){
            case R.id.ll_string:
                if (!TextUtils.isEmpty(content)) {
                    // Opens a nested share popup for the raw text rather than writing a file.
                    new XPopup.Builder(getContext()).enableDrag(false).asCustom(new ShareTxtPopup(getContext(), content)).show();
                } else {
                    ToastUtil.showShortToast("分享文字为空！");
                }
                dismiss();
                break;
            case R.id.ll_image:
                // Shares the edited image when there is one, matching the choice createPdfImage
                // makes.
                String imgPath = mWorkItem.isEdited() ? mWorkItem.getRetPath() : mWorkItem.getPath();
                new XPopup.Builder(getContext()).enableDrag(false).asCustom(new ShareFilePopup(getContext(), imgPath, true)).show();
                dismiss();
                break;
            case R.id.ll_word:
                // Non-members never reach createWord: the VIP screen opens, the popup closes and
                // the method returns early.
                if(!MemberSanUtil.isMember()){
                    intent = new Intent(getContext(), VipCentreActivity.class);
                    getContext().startActivity(intent);
                    dismiss();
                    return;
                }
                if (!TextUtils.isEmpty(content)) {
                    createWord();
                } else {
                    ToastUtil.showShortToast("分享文字为空！");
                }
                dismiss();
                break;
            case R.id.ll_txt:
                if (!TextUtils.isEmpty(content)) {
                    createTxt();
                } else {
                    ToastUtil.showShortToast("分享文字为空！");
                }
                dismiss();
                break;
            case R.id.ll_pdf_image:
                // Not membership-gated and not checked against content, since it only uses the
                // image.
                createPdfImage();
                dismiss();
                break;
            case R.id.ll_pdf_text:
                if(!MemberSanUtil.isMember()){
                    intent = new Intent(getContext(), VipCentreActivity.class);
                    getContext().startActivity(intent);
                    dismiss();
                    return;
                }
                if (!TextUtils.isEmpty(content)) {
                    createPdfTxt();
                } else {
                    ToastUtil.showShortToast("分享文字为空！");
                }
                dismiss();
                break;
        }
    }

    private void createPdfImage() {
        MProgressDialog.showProgress(getContext(), "正在生成PDF…");
        ThreadUtil.executeByIo(new ThreadUtil.SimpleTask<String>() {
            @Override
            public String doInBackground() throws Throwable {
                // The current millis in the name keeps successive exports from reusing one temp
                // file name.
                String pdfFileName = "PDF图片_" + TimeUtils.getNowMills();
                String pdfPath = FileUtil.getTempPdfPath(pdfFileName);
                Rectangle pageSize = PageSize.A4;
                Document document = new Document(pageSize);
                FileOutputStream pdfStream = new FileOutputStream(pdfPath);
                PdfWriter pdfWriter = PdfWriter.getInstance(document, pdfStream);
                Background background = new Background();
                // Registers Background so that each finished page gets a white fill beneath its
                // content.
                pdfWriter.setPageEvent(background);
                document.open();

                WorkItem Image_success = mWorkItem;
                Image itextImage = null;
                document.newPage();
                String path = Image_success.isEdited() ? Image_success.getRetPath() : Image_success.getPath();
                // A null or recycled bitmap leaves itextImage null, which the next check turns
                // into an IOException.
                Bitmap bitmap = BitmapUtil.compressBitmapByPath(getContext(), path);
                if (null != bitmap && !bitmap.isRecycled()) {
                    itextImage = Image.getInstance(ImageUtils.bitmap2Bytes(bitmap, Bitmap.CompressFormat.JPEG, 100));
                }
                if (itextImage == null) {
                    // The stream is closed before the throw; the exception then reaches onFail,
                    // which only hides the progress dialog.
                    pdfStream.close();
                    throw new IOException("Image could not be loaded: " + path);
                }
                // scaleToFit keeps the aspect ratio. On A4 (595 x 842 pt) a 1000 x 2000 image
                // takes the smaller factor, 0.421, becoming about 421 x 842. That gives x = (595 -
                // 421) / 2 = 87 and y = 0, so the image is centred.
                itextImage.scaleToFit(pageSize.getWidth(), pageSize.getHeight());
                float x = (pageSize.getWidth() - itextImage.getScaledWidth()) / 2;
                float y = (pageSize.getHeight() - itextImage.getScaledHeight()) / 2;
                itextImage.setAbsolutePosition(x, y);
                document.add(itextImage);
                // The image was already encoded to JPEG bytes for iText, so the bitmap can be
                // freed here.
                if (null != bitmap && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
                // The document must be closed for the PDF to be complete before its path is
                // returned.
                document.close();
                pdfWriter.close();
                return pdfPath;
            }

            @Override
            public void onSuccess(String result) {
                MProgressDialog.dismissProgress();
                if (FileUtils.isFileExists(result)) {
                    com.lxj.xpopup.core.BasePopupView shareFilePopup = new XPopup.Builder(getContext()).
                            enableDrag(false).asCustom(new ShareFilePopup(getContext(), result, false));
                    shareFilePopup.show();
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
     * Page event that paints the whole page rectangle white on the direct-content-under layer at
     * the end of each page, so the fill sits beneath everything drawn on that page.
     */
    public class Background extends PdfPageEventHelper {
        @Override
        public void onEndPage(PdfWriter writer, Document document) {
            PdfContentByte under = writer.getDirectContentUnder();
            Rectangle background = document.getPageSize();
            under.setColorFill(BaseColor.WHITE);
            under.rectangle(background.getLeft(), background.getBottom(), background.getWidth(), background.getHeight());
            under.fill();
        }
    }

    private void createPdfTxt() {
        MProgressDialog.showProgress(getContext(), "正在生成PDF…");
        ThreadUtil.executeByIo(new ThreadUtil.SimpleTask<String>() {
            @Override
            public String doInBackground() throws Throwable {
                String pdfFileName = "PDF文本_" + TimeUtils.getNowMills();
                String pdfPath = FileUtil.getTempPdfPath(pdfFileName);
                Rectangle pageSize = PageSize.A4;
                Document document = new Document(pageSize);
                PdfWriter writer = PdfWriter.getInstance(document, new FileOutputStream(pdfPath));

                document.open();
                // All of the text goes into one paragraph in the font from setChineseFont, which
                // is null if the font asset fails to load.
                Paragraph pdfParagraph = new Paragraph(content, setChineseFont());
                document.add(pdfParagraph);
                document.close();
                writer.close();
                return pdfPath;
            }

            @Override
            public void onSuccess(String result) {
                MProgressDialog.dismissProgress();
                if (FileUtils.isFileExists(result)) {
                    com.lxj.xpopup.core.BasePopupView shareFilePopup = new XPopup.Builder(getContext()).
                            enableDrag(false).asCustom(new ShareFilePopup(getContext(), result, false));
                    shareFilePopup.show();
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
     * 设置字体，解决中文乱码问题
     */
    private Font setChineseFont() {
        BaseFont chinese = null;
        try {
            // Loads STSONG.ttf from the assets path with the IDENTITY_H (Unicode, horizontal)
            // encoding, which CJK glyphs need, and does not embed it; the font is 12 pt normal.
            chinese = BaseFont.createFont("assets/STSONG.ttf", BaseFont.IDENTITY_H, false);
            Font FontChinese = new Font(chinese, 12, Font.NORMAL);
            return FontChinese;
        } catch (DocumentException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Reached only after a font-loading exception has been printed.
        return null;
    }

    private void createTxt() {
        MProgressDialog.showProgress(getContext(), "正在生成TXT…");
        ThreadUtil.executeByIo(new ThreadUtil.SimpleTask<String>() {
            @Override
            public String doInBackground() throws Throwable {
                String txtPath = FileUtil.getTempTxtPath();
                // The boolean result of the write is not checked; onSuccess opens the share popup
                // only if the file exists.
                FileIOUtils.writeFileFromString(txtPath, content);
                return txtPath;
            }

            @Override
            public void onSuccess(String result) {
                MProgressDialog.dismissProgress();
                if (FileUtils.isFileExists(result)) {
                    com.lxj.xpopup.core.BasePopupView shareFilePopup = new XPopup.Builder(getContext()).
                            enableDrag(false).asCustom(new ShareFilePopup(getContext(), result, false));
                    shareFilePopup.show();
                }
            }

            @Override
            public void onFail(Throwable t) {
                super.onFail(t);
                MProgressDialog.dismissProgress();
            }
        });
    }

    private void createWord() {
        MProgressDialog.showProgress(getContext(), "正在生成Word…");
        ThreadUtil.executeByIo(new ThreadUtil.SimpleTask<String>() {
            @Override
            public String doInBackground() throws Throwable {
                String wordPath = FileUtil.getTempWordPath();
                // demo.doc from assets serves as the template, so the output keeps that file's
                // existing body and format.
                InputStream is = getContext().getResources().getAssets().open("demo.doc");
                HWPFDocument document = new HWPFDocument(is);
                //读取word文本内容
                Range bodyRange = document.getRange();
                // Each "\n"-separated line is appended with "\r\n". For example, "a\nb" appends
                // "a\r\n" and then "b\r\n" after the template text.
                String[] split = content.split("\n");
                for (int i = 0; i < split.length; i++) {
                    bodyRange.insertAfter(split[i] + "\r\n");
                }
                // insertAfter leaves the main text length in the FIB as it was, so readers would show the template alone.
                document.getFileInformationBlock().setSubdocumentTextStreamLength(SubdocumentType.MAIN, bodyRange.getEndOffset());
                OutputStream os = new FileOutputStream(wordPath);
                // The finally block closes the output stream even if the write throws; the asset
                // stream is closed only on the success path.
                try {
                    document.write(os);
                } finally {
                    os.close();
                }
                is.close();
                return wordPath;
            }

            @Override
            public void onSuccess(String result) {
                MProgressDialog.dismissProgress();
                // Opens the share popup only if the .doc file was written.
                if (FileUtils.isFileExists(result)) {
                    com.lxj.xpopup.core.BasePopupView shareFilePopup = new XPopup.Builder(getContext()).
                            enableDrag(false).asCustom(new ShareFilePopup(getContext(), result, false));
                    shareFilePopup.show();
                }
            }

            @Override
            public void onFail(Throwable t) {
                super.onFail(t);
                MProgressDialog.dismissProgress();
            }
        });
    }

}
