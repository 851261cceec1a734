/*
 * Writes one PDF page per work item on an IO thread, then reports progress, the temp file path or
 * failure to an OnListener. Paper size, orientation, password and page-number placement are read
 * from the DataManager singleton while the file is written. Each item's bitmap is fitted onto a
 * canvas of the item's PDF size. The canvas then gets image and text watermarks, plus a 30dp strip
 * for non-members, is compressed to JPEG and is centered on the page. The Background page event
 * paints a white underlay, a border and an optional page number as each page ends.
 */
package com.jalletia.textscanner.server.run;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.text.TextUtils;

import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.FontFactory;
import com.itextpdf.text.Image;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.ColumnText;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfPageEventHelper;
import com.itextpdf.text.pdf.PdfWriter;
import com.jalletia.textscanner.entity.TextWatermarkItem;
import com.jalletia.textscanner.entity.WatermarkItem;
import com.jalletia.textscanner.entity.WorkItem;
import com.jalletia.textscanner.manager.DataManager;
import com.jalletia.textscanner.utils.BitmapUtil;
import com.jalletia.textscanner.utils.DataUtil;
import com.jalletia.textscanner.utils.FileUtil;
import com.jalletia.textscanner.utils.LogUtils;
import com.jalletia.textscanner.utils.ThreadUtil;
import com.mivetec.jar.uitls.MemberSanUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class CreatePdfRun {
    /**
     * Replaced by the constructor argument, which is kept without a copy and read in order, one
     * page per item.
     */
    private List<WorkItem> workItemList = new ArrayList<>();
    private OnListener mOnListener;
    //错误信息
    private String error_msg;
    /**
     * Passed to FileUtil.getTempPdfPath to build the output path; an empty path ends the export
     * before any file is opened.
     */
    private String fileName;//导出的文件名称
    /**
     * Needed only to render the text watermark bitmap.
     */
    private Context mContext;
    /**
     * When this is null, no text watermark is drawn.
     */
    private TextWatermarkItem textWatermark;


    public CreatePdfRun(Context mContext,String fileName, List<WorkItem> workItemList, TextWatermarkItem textWatermark) {
        this.mContext = mContext;
        this.fileName = fileName;
        this.workItemList = workItemList;
        this.textWatermark = textWatermark;
    }

    /**
     * The work runs on an IO thread. doInBackground returns the written path on success or an
     * empty string on any failure, and onSuccess turns that string into the matching listener
     * call.
     */
    public void run() {
        ThreadUtil.executeByIo(new ThreadUtil.SimpleTask<String>() {
            @Override
            public String doInBackground() throws Throwable {
                // An empty path sets error_msg and returns "", so the listener receives onFail.
                String tempPdfPath = FileUtil.getTempPdfPath(fileName);
                if (TextUtils.isEmpty(tempPdfPath)) {
                    error_msg = "创建文件失败";
                    return "";
                }
                FileOutputStream fos = null;
                try {
                    // 第一步创建pdf文件对象
                    // 创建一个 Document对象
                    Document document = new Document();
                    // 指定 PdfWriter 要写文件路径
                    fos = new FileOutputStream(tempPdfPath);
                    // The stream is opened before PdfWriter so that the catch block can close it
                    // and delete the partial file.
                    PdfWriter pdfWriter = PdfWriter.getInstance(document, fos);
                    pdfWriter.setPageEvent(new Background());//设置背景和线，必须放在对应document.open之前执行才有效，否则下一页则不显示水印，最上一页也没有
                    //添加密码
                    if (!TextUtils.isEmpty(DataManager.getInstance().password)) {
                        // The same password bytes serve as both user and owner password, so anyone
                        // who opens the file gets print-only permission under AES-128. getBytes
                        // uses the platform default charset.
                        pdfWriter.setEncryption(DataManager.getInstance().password.getBytes(), DataManager.getInstance().password.getBytes(), PdfWriter.ALLOW_PRINTING, PdfWriter.ENCRYPTION_AES_128);
                    }
                    // Encryption and the page event must be configured before open(), because both
                    // apply to pages that are created later.
                    document.open();

                    //循环写入PDF
                    for (int i = 0; i < workItemList.size(); i++) {
                        // getPdfSize gives the pixel canvas the item is drawn onto; the page
                        // rectangle below is in PDF points and is unrelated to it.
                        WorkItem workItem = workItemList.get(i);
                        int pdfSize_width = workItem.getPdfSize().getWidth();
                        int pdfSize_height = workItem.getPdfSize().getHeight();
                        //设置PDF文件的尺寸
                        Rectangle pdfRectangle = null;

                        // Maps pageSizeType to an iText PageSize. Landscape (orientation 2) swaps
                        // width and height, and any unknown type uses A4.
                        switch (DataManager.getInstance().pageSizeType) {
                            case 1: {
                                if (DataManager.getInstance().pageOrientation == 2) {
                                    pdfRectangle = new Rectangle(PageSize.A3.getHeight(), PageSize.A3.getWidth());
                                } else {
                                    pdfRectangle = new Rectangle(PageSize.A3.getWidth(), PageSize.A3.getHeight());
                                }
                            }
                            break;
                            case 2: {
                                if (DataManager.getInstance().pageOrientation == 2) {
                                    pdfRectangle = new Rectangle(PageSize.A4.getHeight(), PageSize.A4.getWidth());
                                } else {
                                    pdfRectangle = new Rectangle(PageSize.A4.getWidth(), PageSize.A4.getHeight());
                                }
                            }
                            break;
                            case 3: {
                                if (DataManager.getInstance().pageOrientation == 2) {
                                    pdfRectangle = new Rectangle(PageSize.A5.getHeight(), PageSize.A5.getWidth());
                                } else {
                                    pdfRectangle = new Rectangle(PageSize.A5.getWidth(), PageSize.A5.getHeight());
                                }
                            }
                            break;
                            case 4: {
                                if (DataManager.getInstance().pageOrientation == 2) {
                                    pdfRectangle = new Rectangle(PageSize.B3.getHeight(), PageSize.B3.getWidth());
                                } else {
                                    pdfRectangle = new Rectangle(PageSize.B3.getWidth(), PageSize.B3.getHeight());
                                }
                            }
                            break;
                            case 5: {
                                if (DataManager.getInstance().pageOrientation == 2) {
                                    pdfRectangle = new Rectangle(PageSize.B4.getHeight(), PageSize.B4.getWidth());
                                } else {
                                    pdfRectangle = new Rectangle(PageSize.B4.getWidth(), PageSize.B4.getHeight());
                                }
                            }
                            break;
                            case 6: {
                                if (DataManager.getInstance().pageOrientation == 2) {
                                    pdfRectangle = new Rectangle(PageSize.B5.getHeight(), PageSize.B5.getWidth());
                                } else {
                                    pdfRectangle = new Rectangle(PageSize.B5.getWidth(), PageSize.B5.getHeight());
                                }
                            }
                            break;
                            case 7: {
                                if (DataManager.getInstance().pageOrientation == 2) {
                                    pdfRectangle = new Rectangle(PageSize.LETTER.getHeight(), PageSize.LETTER.getWidth());
                                } else {
                                    pdfRectangle = new Rectangle(PageSize.LETTER.getWidth(), PageSize.LETTER.getHeight());
                                }
                            }
                            break;
                            case 8: {
                                if (DataManager.getInstance().pageOrientation == 2) {
                                    pdfRectangle = new Rectangle(PageSize.LEGAL.getHeight(), PageSize.LEGAL.getWidth());
                                } else {
                                    pdfRectangle = new Rectangle(PageSize.LEGAL.getWidth(), PageSize.LEGAL.getHeight());
                                }
                            }
                            break;
                            default: {
                                if (DataManager.getInstance().pageOrientation == 2) {
                                    pdfRectangle = new Rectangle(PageSize.A4.getHeight(), PageSize.A4.getWidth());
                                } else {
                                    pdfRectangle = new Rectangle(PageSize.A4.getWidth(), PageSize.A4.getHeight());
                                }
                            }
                        }

                        // setPageSize takes effect at the next page, so it has to come before
                        // newPage for each item to get the chosen size.
                        document.setPageSize(pdfRectangle);
                        document.newPage();


                        //转成Bitmap进行处理
                        Bitmap bitmap = workItem.getBitmap() != null && !workItem.getBitmap().isRecycled() ? workItem.getBitmap() : BitmapUtil.getBitmap(workItem.isEdited() ? workItem.getRetPath() : workItem.getPath());
                        // Taking the smaller of the two ratios fits the whole bitmap inside the
                        // canvas. For a 1000x1414 canvas and a 2000x2000 bitmap, scaleW is 0.5 and
                        // scaleH is 0.707, so the scale is 0.5.
                        float scaleW = pdfSize_width * 1.0f / (bitmap.getWidth() * 1.0f);//缩放的比例,宽度
                        float scaleH = pdfSize_height * 1.0f / (bitmap.getHeight() * 1.0f);//缩放的比例,高度
                        float scale;
                        if (scaleW > scaleH) {
                            scale = scaleH;
                        } else {
                            scale = scaleW;
                        }

                        //添加水印
                        Bitmap final_bitmap = null;
                        // The matrix string holds nine values: scale, skew 0, x offset, skew 0,
                        // scale, y offset and the last row 0,0,1. The offsets center the scaled
                        // bitmap; with the numbers above, x is (1000-1000)/2 = 0 and y is
                        // (1414-1000)/2 = 207.
                        if (MemberSanUtil.isMember()) {
                            final_bitmap = BitmapUtil.addImageWatermark(pdfSize_width, pdfSize_height, bitmap, DataUtil.getMatrixValue(scale + ",0.0," + ((pdfSize_width) - (bitmap.getWidth() * scale)) / 2f + ",0.0," + scale + "," + ((pdfSize_height) - (bitmap.getHeight() * scale)) / 2f + ",0.0,0.0,1.0"), true);
                        } else {
                            //非会员需在底部拼接30dp高的水印栏
                            scale = Math.min(scaleW, (pdfSize_height - SizeUtils.dp2px(30)) * 1.0f / (bitmap.getHeight() * 1.0f));
                            // The canvas height is reduced by 30dp before fitting, so the scaled
                            // bitmap and the strip from createWaterLayout together fill
                            // pdfSize_height. The y offset centers the bitmap within the reduced
                            // height only.
                            final_bitmap = BitmapUtil.spliceBitmap(BitmapUtil.addImageWatermark(pdfSize_width, pdfSize_height - SizeUtils.dp2px(30), bitmap, DataUtil.getMatrixValue(scale + ",0.0," + ((pdfSize_width) - (bitmap.getWidth() * scale)) / 2f + ",0.0," + scale + "," + ((pdfSize_height - SizeUtils.dp2px(30)) - (bitmap.getHeight() * scale)) / 2f + ",0.0,0.0,1.0"), true), BitmapUtil.createWaterLayout(pdfSize_width, SizeUtils.dp2px(30)));
                        }

                        // Image watermarks are drawn in list order onto the canvas, so later ones
                        // cover earlier ones. Null or recycled watermark bitmaps are skipped.
                        List<WatermarkItem> waterList = workItem.getWaterList();
                        if (waterList != null && !waterList.isEmpty()) {//写入图片水印
                            for (WatermarkItem entity : waterList) {
                                if (entity.getBitmap() != null && !entity.getBitmap().isRecycled()) {
                                    // Saved matrix values place the watermark where the user put
                                    // it; without them, the watermark is fitted to a quarter of
                                    // the canvas and centered.
                                    if (!TextUtils.isEmpty(entity.getMatrixValues())) {
                                        Matrix matrix = DataUtil.getMatrixValue(entity.getMatrixValues());
                                        final_bitmap = BitmapUtil.addImageWatermark(final_bitmap, entity.getBitmap(), matrix, true);
                                    } else {
                                        int bitmapWidth = entity.getBitmap().getWidth();
                                        int bitmapHeight = entity.getBitmap().getHeight();
                                        // The division is done in integers before conversion to
                                        // float, so 1000/4 gives 250 and 1414/4 gives 353.
                                        float maxWidth = pdfSize_width / 4;//自适应处理
                                        float maxHeight = pdfSize_height / 4;//自适应处理
                                        float scaleW_water = maxWidth / bitmapWidth;//缩放的比例,宽度
                                        float scaleH_water = maxHeight / bitmapHeight;//缩放的比例,高度
                                        float scale_water;
                                        if (scaleW_water > scaleH_water) {
                                            scale_water = scaleH_water;
                                        } else {
                                            scale_water = scaleW_water;
                                        }
                                        // For a 500x200 watermark on a 1000x1414 canvas, the scale
                                        // is min(0.5, 1.765) = 0.5, the size is 250x100, and the
                                        // offset is (375, 657).
                                        Matrix matrix = DataUtil.getMatrixValue(scale_water + ",0.0," + ((pdfSize_width) - bitmapWidth * scale_water) / 2f + ",0.0," + scale_water + "," + ((pdfSize_height) - bitmapHeight * scale_water) / 2f + ",0.0,0.0,1.0");
                                        final_bitmap = BitmapUtil.addImageWatermark(final_bitmap, entity.getBitmap(), matrix, true);
                                    }
                                }
                            }
                        }

                        //****************************************公用处理**************************************************
                        //添加文字水印
                        if (textWatermark != null) {
                            // The text watermark is rendered at full canvas size and laid over all
                            // earlier layers.
                            final_bitmap = BitmapUtil.addWatermark(final_bitmap, BitmapUtil.getMarkTextBitmap(mContext, textWatermark, pdfSize_width, pdfSize_height), true);
                        }

                        Image pdfImage = null;
                        //将bitmap转换成byte[]
                        byte[] temp = null;
                        if (final_bitmap != null && !final_bitmap.isRecycled()) {
                            // JPEG at quality 100, so the canvas pixels are copied into the byte
                            // array that Image holds.
                            temp = ImageUtils.bitmap2Bytes(final_bitmap, Bitmap.CompressFormat.JPEG, 100);
                            //将byte[] 赋值给 Image
                            pdfImage = Image.getInstance(temp);
                        }
                        //自适应大小
                        {
                            // scaleToFit keeps the aspect ratio within the page in points. A
                            // 1000x1414 image on A4 (595x842) scales by min(0.595, 0.5955) to
                            // 595x841.3.
                            pdfImage.scaleToFit(pdfRectangle.getWidth(), pdfRectangle.getHeight());
                            // Centers the image on the page; in the example above the position is
                            // (0, 0.35).
                            pdfImage.setAbsolutePosition((pdfRectangle.getWidth() - pdfImage.getScaledWidth()) / 2f, (pdfRectangle.getHeight() - pdfImage.getScaledHeight()) / 2f);
                        }

                        //添加到pdf中
                        document.add(pdfImage);
                        // The canvas can be recycled here because its pixels already live in the
                        // JPEG bytes owned by pdfImage.
                        if (final_bitmap != null && !final_bitmap.isRecycled()) {
                            final_bitmap.recycle();
                        }

                        if (mOnListener != null) {
                            // Progress is the percentage of items written; with 3 items the
                            // reported values are 33, 66 and 100.
                            int mProgress = (int) (((i + 1) / (workItemList.size() * 1.0f)) * 100f);
                            // Posted to the UI thread so listener code can update views; mProgress
                            // is effectively final, which the anonymous Runnable requires.
                            ThreadUtil.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mOnListener.onProgress(mProgress);
                                }
                            });
                        }

                    }

                    //关闭文档流
                    document.close();
                    // Closing the document writes the last page, firing onEndPage, before the
                    // writer is closed.
                    pdfWriter.close();

                    return tempPdfPath;
                } catch (Exception e) {
                    e.printStackTrace();
                    // Stores the exception message for error_msg and logs it; the listener still
                    // receives only onFail, with no message.
                    error_msg = e.getMessage();
                    LogUtils.LogShow(error_msg);
                    // Closes the stream that the writer was using so the partial file can be
                    // deleted.
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (IOException ignored) {
                        }
                    }
                    // Deletes the incomplete file and returns "", which onSuccess reports as
                    // onFail.
                    new File(tempPdfPath).delete();
                    return "";
                }
            }

            @Override
            public void onSuccess(String result) {
                if (mOnListener != null) {
                    if (!TextUtils.isEmpty(result)) {
                        mOnListener.onSuccess(result);
                    } else {
                        mOnListener.onFail();
                    }
                }
            }

            @Override
            public void onFail(Throwable t) {
                // This is reached only for throwables that escape doInBackground; the listener
                // gets the same onFail as for an empty result.
                super.onFail(t);
                if (mOnListener != null) {
                    mOnListener.onFail();
                }
            }
        });

    }

    /**
     * Returns null if the font cannot be created, so callers must check. It uses the bundled Song
     * font (assets/STSONG.ttf) with its Unicode mapping, and the font is not embedded.
     */
    public static Font setChineseFont() {
        Font fontChinese = null;
        try {
            BaseFont bfChinese = BaseFont.createFont("assets/STSONG.ttf", BaseFont.IDENTITY_H, BaseFont.NOT_EMBEDDED);
            // Size 18 in the normal style; a null return from the catch branches must be handled
            // by the caller.
            fontChinese = new Font(bfChinese, 18, Font.NORMAL);
        } catch (DocumentException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return fontChinese;
    }

    //添加背景、边框和页码
    public class Background extends PdfPageEventHelper {
        /**
         * Runs as each page ends, so every page gets these decorations, including the last one,
         * which is closed by document.close().
         */
        @Override
        public void onEndPage(PdfWriter writer, Document document) {
            // 背景色设置
            PdfContentByte cb = writer.getDirectContentUnder();
            Rectangle pageRect = document.getPageSize();
            cb.setColorFill(BaseColor.WHITE);
            cb.rectangle(pageRect.getLeft(), pageRect.getBottom(), pageRect.getWidth(), pageRect.getHeight());
            cb.fill();

            //添加边框
            PdfContentByte cb2 = writer.getDirectContent();
            Rectangle rect = document.getPageSize();
            rect.setBorder(Rectangle.BOX);
            // The border uses gray at width 0 on the direct content layer, above the image.
            rect.setBorderWidth(0);
            rect.setBorderColor(new BaseColor(120, 120, 120));
            rect.setUseVariableBorders(true);
            cb2.rectangle(rect);

            //添加页码
            if (DataManager.getInstance().pageNumType > 0) {
                // The font size comes from dp2px(6), so it follows screen density rather than a
                // fixed point size.
                Font FONT_text_small = FontFactory.getFont("font", BaseFont.IDENTITY_H, true, SizeUtils.dp2px(6), Font.NORMAL, BaseColor.BLACK);
                Phrase footer = new Phrase(String.valueOf(document.getPageNumber()), FONT_text_small);

                document.getPageSize().getTop();
                // The page number sits 30 points above the bottom edge and, on the left or right,
                // 30 points in from that edge.
                float y2 = document.getPageSize().getBottom() + 30f;
                // right/2 is the horizontal middle because the rectangles built in run() start at
                // x 0.
                float centerX = document.getPageSize().getRight() / 2;
                float left_X = document.getPageSize().getLeft() + 30f;
                float right_X = document.getPageSize().getRight() - 30f;

                // Types 1 to 3 pick left, center or right; any other positive value draws no
                // number.
                switch (DataManager.getInstance().pageNumType) {
                    case 1:
                        ColumnText.showTextAligned(cb2, Element.ALIGN_CENTER, footer, left_X, y2, 0);
                        break;
                    case 2:
                        ColumnText.showTextAligned(cb2, Element.ALIGN_CENTER, footer, centerX, y2, 0);
                        break;
                    case 3:
                        // 参数依次为画布、对齐方式、内容、X、Y、旋转角度(位置基于左下角顶点)
                        ColumnText.showTextAligned(cb2, Element.ALIGN_CENTER, footer, right_X, y2, 0);
                        break;
                }

            }
        }
    }


    /**
     * Receives export events: onProgress with a 0 to 100 percentage, onSuccess with the temp PDF
     * path, and onFail with no detail.
     */
    public interface OnListener {
        void onProgress(int progress);

        void onSuccess(String path);

        void onFail();
    }

    /**
     * Must be set before run(), because the background task reads mOnListener for each progress
     * update and for the final callback.
     */
    public void setOnListener(OnListener listener) {
        this.mOnListener = listener;
    }
}
