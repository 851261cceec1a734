/*
 * Rewrites a PDF into a new temporary PDF in which each page is a JPEG snapshot of the original
 * page, working off the UI thread. run starts an AsyncTask that renders each page with
 * PdfRenderer, embeds it through iText at the page's own size, and posts progress and the output
 * path on the EventBus. The Background page event paints each output page white beneath its
 * content. run must be called before cancel; setChineseFont is a separate static helper that the
 * task does not call.
 */
package com.jalletia.textscanner.server.run;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.AsyncTask;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Font;
import com.itextpdf.text.Image;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfPageEventHelper;
import com.itextpdf.text.pdf.PdfWriter;
import com.jalletia.textscanner.event.MessageEvent;
import com.jalletia.textscanner.utils.FileUtil;
import com.jalletia.textscanner.utils.LogUtils;
import com.mivetec.jar.uitls.LogSanUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.greenrobot.eventbus.EventBus;

public class PdfCompressRun implements Runnable {
    private Activity activity;

    private String pdfPath; //pdf文件路径

    /**
     * Output path; the background step sets it, and both its cancel path and its error path delete
     * this file.
     */
    private String newPath;


    private AsyncCreateImage asyncTask = null;



    public PdfCompressRun(Activity activity , String pdfPath){
        this.activity = activity;
        this.pdfPath = pdfPath;
    }

    @Override
    public void run() {
        asyncTask = new AsyncCreateImage();
        asyncTask.execute("0");

    }


    /**
     * Cancels with interrupt; the page loop notices it at its next isCancelled check.
     */
    public void cancel(){
        asyncTask.cancel(true);
    }

    private class AsyncCreateImage extends AsyncTask<String, Integer, String> {

        @Override
        protected String doInBackground(String... params) {
            Document document = null;
            PdfWriter pdfWriter = null;
            FileOutputStream outputStream = null;
            ParcelFileDescriptor parcelFileDescriptor = null;
            PdfRenderer pdfRenderer = null;
            PdfRenderer.Page page = null;
            try {
                // The name is the source name without its extension plus "_", the current millis
                // and ".pdf", so repeated runs on the same file get different outputs.
                newPath = FileUtil.getTempPdfPath(FileUtils.getFileNameNoExtension(pdfPath)+"_"+ TimeUtils.getNowMills()+".pdf");
                // An empty path returns "", which onPostExecute reports as a failure.
                if (TextUtils.isEmpty(newPath)){return "";}
                document = new Document();
                outputStream = new FileOutputStream(newPath);
                pdfWriter = PdfWriter.getInstance(document, outputStream);
                // Registered before open so the first page also gets the white background.
                pdfWriter.setPageEvent(new Background());
                document.open();

                    //以只读方式打开PDF文件
                    parcelFileDescriptor = ParcelFileDescriptor.open(FileUtils.getFileByPath(pdfPath), ParcelFileDescriptor.MODE_READ_ONLY);
                    pdfRenderer = new PdfRenderer(parcelFileDescriptor);//解析PDF文件
                    int pageCount = pdfRenderer.getPageCount();
                    for (int i = 0; i <pageCount; i++) {
                        if (activity.isFinishing()){
                            PdfCompressRun.this.cancel();
                        }
                        if (isCancelled()){
                            // Cancellation closes every resource and deletes the partial output;
                            // the null return is not delivered, because AsyncTask calls
                            // onCancelled instead of onPostExecute.
                            release(page, pdfRenderer, parcelFileDescriptor, document, pdfWriter, outputStream);
                            new File(newPath).delete();
                            return null;
                        }
                        page = pdfRenderer.openPage(i);
                        LogSanUtils.LogD("width = " + page.getWidth() + " , height = " + page.getHeight());
                        // Each output page takes the source page's size in points; the size is set
                        // before newPage so the new page uses it.
                        Rectangle rectangle = new Rectangle(page.getWidth(), page.getHeight());
                        document.setPageSize(rectangle);
                        document.newPage();
                        // Rendered at one pixel per point, so the size change comes from
                        // re-encoding as JPEG at quality 95, not from resampling.
                        Bitmap bitmap=Bitmap.createBitmap( page.getWidth(),page.getHeight(),Bitmap.Config.ARGB_8888);
                        bitmap.eraseColor(Color.WHITE);
                        page.render(bitmap,null,null,PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                        Image imagePdf = null ;
                        if (bitmap != null && !bitmap.isRecycled()){
                            imagePdf= Image.getInstance(ImageUtils.bitmap2Bytes(bitmap, Bitmap.CompressFormat.JPEG, 95));
                        }
                        // Scaled to fit the page and centred; when the image and page sizes match,
                        // both offsets are zero.
                        imagePdf.scaleToFit(rectangle.getWidth(), rectangle.getHeight());
                        imagePdf.setAbsolutePosition((rectangle.getWidth() - imagePdf.getScaledWidth())/2, (rectangle.getHeight() - imagePdf.getScaledHeight())/2);
                        document.add(imagePdf);
                        // Recycled as soon as its JPEG bytes are taken, to free pixel memory
                        // before the next page.
                        if (bitmap != null && !bitmap.isRecycled()) {
                            bitmap.recycle();
                        }

                        if (page != null) {
                            page.close();
                            // Cleared so that release does not close the same page again.
                            page = null;
                        }
                        // Per-page percentage: page 3 of 4 (i=2) gives (2+1)/4*100 = 75.
                        int mProgress = (int) ((i + 1)/(pageCount * 1.0f) * 100);
                        LogSanUtils.LogD("mProgress = "+mProgress);
                        publishProgress(mProgress);
                    }

                    // Closing the document writes out the rest of the PDF; only after that are the
                    // renderer and descriptor closed.
                    document.close();
                    pdfWriter.close();
                    if (pdfRenderer != null) {
                        pdfRenderer.close();
                    }
                    if (parcelFileDescriptor != null){
                        parcelFileDescriptor.close();
                    }
                return newPath;
            } catch (Exception e) {
                // Any error closes all resources, deletes the partial file and returns "", so the
                // fail event is posted.
                LogUtils.LogShow(""+e);
                release(page, pdfRenderer, parcelFileDescriptor, document, pdfWriter, outputStream);
                FileUtils.delete(newPath);
                return "";
            }
        }

        /**
         * Each resource is closed in its own try, so a failure closing one still lets the rest be
         * closed; null entries are skipped.
         */
        private void release(PdfRenderer.Page page, PdfRenderer pdfRenderer, ParcelFileDescriptor parcelFileDescriptor,
                             Document document, PdfWriter pdfWriter, FileOutputStream outputStream) {
            try { if (page != null) page.close(); } catch (Exception ignored) { }
            try { if (pdfRenderer != null) pdfRenderer.close(); } catch (Exception ignored) { }
            try { if (parcelFileDescriptor != null) parcelFileDescriptor.close(); } catch (Exception ignored) { }
            try { if (document != null) document.close(); } catch (Exception ignored) { }
            try { if (pdfWriter != null) pdfWriter.close(); } catch (Exception ignored) { }
            try { if (outputStream != null) outputStream.close(); } catch (Exception ignored) { }
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            MessageEvent messageEvent = new MessageEvent(MessageEvent.EVENT_PDF_CONVERT_PROGRESS);
            messageEvent.setObj(values[0]);
            EventBus.getDefault().post(messageEvent);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            MessageEvent messageEvent = new MessageEvent();
            // Empty means failure; otherwise the output path is sent along with the success event.
            if (TextUtils.isEmpty(s)) {

                messageEvent.setEventId(MessageEvent.EVENT_PDF_CONVERT_FAIL);
            }else {
                messageEvent.setEventId(MessageEvent.EVENT_PDF_CONVERT_SUCCESS);
                messageEvent.setObj(s);
            }
            EventBus.getDefault().post(messageEvent);
        }
    }


    /**
     * Fills the whole page white on the under-content layer as each page ends, so the fill lies
     * beneath the page image instead of covering it.
     */
    public class Background extends PdfPageEventHelper {
        @Override
        public void onEndPage(PdfWriter writer, Document document) {
            PdfContentByte canvas = writer.getDirectContentUnder();
            Rectangle rect = document.getPageSize();
            canvas.setColorFill(BaseColor.WHITE);
            canvas.rectangle(rect.getLeft(), rect.getBottom(), rect.getWidth(), rect.getHeight());
            canvas.fill();
        }
    }

    /**
     * Returns a 12 pt normal font of the bundled Song font (assets/STSONG.ttf), or null if creating
     * the base font fails. The font is not embedded, so the viewer must supply it.
     */
    public static Font setChineseFont(){
        BaseFont baseFont = null;
        try {
            // IDENTITY_H addresses glyphs by ID with horizontal writing, which fonts with large
            // character sets require.
            baseFont= BaseFont.createFont("assets/STSONG.ttf", BaseFont.IDENTITY_H, BaseFont.NOT_EMBEDDED);
            return new Font(baseFont, 12,Font.NORMAL);
        } catch (DocumentException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }
}
