/*
 * Merges several PDFs into one new PDF: every page of each source, in list order, is rendered to a
 * JPEG and placed on an output page of the same size. run starts an AsyncTask that writes to a
 * temporary document through iText and posts float progress and the result path on the EventBus. A
 * finishing activity or cancel() stops the task between pages and deletes the partial output. run
 * must be called before cancel, because the task is only created in run.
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
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Document;
import com.itextpdf.text.Image;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfPageEventHelper;
import com.itextpdf.text.pdf.PdfWriter;
import com.jalletia.textscanner.event.MessageEvent;
import com.jalletia.textscanner.utils.FileUtil;
import com.mivetec.jar.uitls.LogSanUtils;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PdfMergeRun implements Runnable {
    private Activity activity;
    private List<String> pdfPaths;
    private int convertType = 104  ;
    private AsyncCreateImage asyncTask = null;


    public PdfMergeRun(Activity activity , List<String> pdfPaths){
        this.activity = activity;
        this.pdfPaths = pdfPaths;
    }

    @Override
    public void run() {
        asyncTask = new AsyncCreateImage();
        asyncTask.execute("0");
    }


    /**
     * Cancels with interrupt; the loops check isCancelled before each source file and each page.
     */
    public void cancel(){
        asyncTask.cancel(true);
    }

    private class AsyncCreateImage extends AsyncTask<String, Float, String> {

        @Override
        protected String doInBackground(String... params) {
            String pdfPath = "" ;
            FileOutputStream fos = null;
            try {
                // The output name is a fixed prefix plus a title from FileUtil; an empty path
                // returns null, which is reported as a failure.
                pdfPath = FileUtil.createTempDocument("\u5408\u5e76"+FileUtil.getSaveFileTitleName("pdf"));
                if (TextUtils.isEmpty(pdfPath)){return null;}
                Document document = new Document();
                fos = new FileOutputStream(pdfPath);
                PdfWriter pdfWriter = PdfWriter.getInstance(document, fos);
                // Registered before open so the first page also gets the white background.
                pdfWriter.setPageEvent(new Background());
                document.open();
                for (int c = 0; c < pdfPaths.size(); c++) {
                    // Checked before isCancelled so that a finishing activity stops the task in
                    // this same pass.
                    if (activity.isFinishing()){
                        PdfMergeRun.this.cancel();
                    }
                    if (isCancelled()){
                        // The partial output is deleted before returning; the outer finally still
                        // closes fos.
                        FileUtils.delete(pdfPath);
                        return null;
                    }
                    //以只读方式打开PDF文件
                    ParcelFileDescriptor parcelFileDescriptor = ParcelFileDescriptor.open(FileUtils.getFileByPath(pdfPaths.get(c)), ParcelFileDescriptor.MODE_READ_ONLY);
                    PdfRenderer pdfRenderer = null;
                    // The finally block closes the renderer before its descriptor, once per source
                    // file, even when a page fails or the task returns early.
                    try {
                    pdfRenderer = new PdfRenderer(parcelFileDescriptor);//解析PDF文件
                    int pageCount = pdfRenderer.getPageCount();
                    for (int i = 0; i <pageCount; i++) {
                        if (activity.isFinishing()){
                            PdfMergeRun.this.cancel();
                        }
                        if (isCancelled()){
                            FileUtils.delete(pdfPath);
                            return null;
                        }
                        PdfRenderer.Page page = pdfRenderer.openPage(i);
                        try {

                        // Each output page takes the source page's size in points; the size is set
                        // before newPage so the new page uses it.
                        Rectangle rectangle = new Rectangle(page.getWidth(), page.getHeight());
                        document.setPageSize(rectangle);
                        document.newPage();
                        // Rendered at 1.62 times the page size (a 595 x 842 page gives a 963 x
                        // 1364 bitmap), saved as JPEG at quality 76, then scaled back down to fit
                        // the page, so the page holds more pixels than a one-to-one render.
                        Bitmap bitmap=Bitmap.createBitmap((int)(page.getWidth()*1.62f),(int)(page.getHeight()*1.62f),Bitmap.Config.ARGB_8888);
                        bitmap.eraseColor(Color.WHITE);
                        page.render(bitmap,null,null,PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                        if (bitmap != null && !bitmap.isRecycled()){
                            Image imagePdf= Image.getInstance(ImageUtils.bitmap2Bytes(bitmap, Bitmap.CompressFormat.JPEG, 76));
                            imagePdf.scaleToFit(rectangle.getWidth(), rectangle.getHeight());
                            imagePdf.setAbsolutePosition((rectangle.getWidth() - imagePdf.getScaledWidth())/2, (rectangle.getHeight() - imagePdf.getScaledHeight())/2);
                            document.add(imagePdf);
                            // Recycled once the JPEG bytes are taken, to free pixel memory before
                            // the next page.
                            if (bitmap != null && !bitmap.isRecycled()) {
                                bitmap.recycle();
                            }
                        }

                        } finally {
                        if (page != null) {
                            page.close();
                        }
                        }
                        // Float percentage that applies the current file's page count to every
                        // file: with 3 files of 5 pages, c=2 and i=1 give (10+1+1)/15*100 = 80.0.
                        float mProgress = (c * pageCount + i+1)/(pdfPaths.size() * pageCount * 1.0f) * 100;
                        LogSanUtils.LogD("mProgress = "+mProgress);
                        publishProgress(mProgress);
                    }
                    } finally {
                    if (pdfRenderer != null) {
                        pdfRenderer.close();
                    }
                    if (parcelFileDescriptor != null){
                        parcelFileDescriptor.close();
                    }
                    }
                }

                // Closing the document writes out the rest of the PDF before the writer is closed.
                document.close();
                pdfWriter.close();
            } catch (Exception e) {
                e.printStackTrace();
                FileUtils.delete(pdfPath);
                return null;
            } finally {
                // Closes the stream on every path, the cancel and error returns included, after
                // iText has finished with it.
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException ignored) {
                    }
                }
            }
            return pdfPath;
        }

        @Override
        protected void onProgressUpdate(Float... values) {
            super.onProgressUpdate(values);
            // Progress that arrives after cancellation is dropped instead of being posted.
            if (isCancelled()){
                return;
            }
            MessageEvent messageEvent = new MessageEvent(MessageEvent.EVENT_PDF_CONVERT_PROGRESS);
            messageEvent.setObj(values[0]);
            EventBus.getDefault().post(messageEvent);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (isCancelled()){
                return;
            }
            MessageEvent messageEvent = new MessageEvent();
            // Empty or null means failure; otherwise the merged file's path is sent along with the
            // success event.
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

}
