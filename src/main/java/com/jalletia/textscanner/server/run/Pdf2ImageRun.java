/*
 * Converts one or more PDF files into JPEG page images off the UI thread and records them as one
 * saved work. run starts an AsyncTask whose background step renders every page of every file in
 * order, saves each as an image and collects the image paths into one list. Progress and the final
 * result are posted on the EventBus as MessageEvents. A finishing activity or a call to cancel()
 * stops the loop between pages. run must be called before cancel, because the task is only created
 * in run.
 */
package com.jalletia.textscanner.server.run;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.AsyncTask;
import android.os.ParcelFileDescriptor;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.jalletia.textscanner.entity.WorkItem;
import com.jalletia.textscanner.entity.WorksEntity;
import com.jalletia.textscanner.event.MessageEvent;
import com.jalletia.textscanner.helper.WorksDbHelper;
import com.jalletia.textscanner.utils.FileUtil;
import com.mivetec.jar.uitls.LogSanUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class Pdf2ImageRun implements Runnable {
    private Activity activity;
    private List<String> pdfPaths; //pdf文件路径
    /**
     * Chooses the title prefix of the saved work; when it is 105 the work is not stored and no
     * save event is posted, and any unlisted value gets the same prefix as 100.
     */
    private int toolType;
    /**
     * Created in run, so it is null until run has been called.
     */
    private AsyncCreateImage asyncTask = null;


    /**
     * Wraps the single path in a new list so the background loop handles one file and many files
     * the same way.
     */
    public Pdf2ImageRun(Activity activity ,int toolType ,String pdfPath){
        this.activity = activity;
        this.toolType = toolType;
        pdfPaths = new ArrayList<String>();
        pdfPaths.add(pdfPath);
    }

    /**
     * Keeps the caller's list itself; it is read from the background thread, so it should not
     * change while the task runs.
     */
    public Pdf2ImageRun(Activity activity ,int toolType ,List<String> pdfPaths){
        this.activity = activity;
        this.toolType = toolType;
        this.pdfPaths = pdfPaths;
    }

    @Override
    public void run() {
        // execute runs doInBackground on a background thread and the progress and result callbacks
        // on the main thread; the "0" argument is never read.
        asyncTask = new AsyncCreateImage();
        asyncTask.execute("0");

    }


    /**
     * Cancels with interrupt; the loops notice it at their next isCancelled check, and AsyncTask
     * then calls onCancelled instead of onPostExecute, so no success or fail event is posted.
     */
    public void cancel(){
        asyncTask.cancel(true);
    }

    /**
     * Background worker whose result is the new work entry, or null on failure.
     */
    private class AsyncCreateImage extends AsyncTask<String, Integer, WorksEntity> {

        @Override
        protected WorksEntity doInBackground(String... params) {
            WorksEntity worksEntity = null ;
            try {
                // Collects the image items of all files, in file order and then page order.
                List<WorkItem> pageItems = new ArrayList<WorkItem>();
                for (int c = 0; c < pdfPaths.size(); c++) {
                    // Checked before isCancelled so that a finishing activity stops the task in
                    // this same pass.
                    if (activity.isFinishing()){
                        Pdf2ImageRun.this.cancel();
                    }
                    if (isCancelled()){
                        // worksEntity is still null here, so a cancelled run never builds or saves
                        // a work.
                        return worksEntity;
                    }
                    String pdfPath = pdfPaths.get(c);
                    LogSanUtils.LogD("pdfPath = "+pdfPath);
                    //以只读方式打开PDF文件
                    ParcelFileDescriptor parcelFileDescriptor = ParcelFileDescriptor.open(FileUtils.getFileByPath(pdfPath), ParcelFileDescriptor.MODE_READ_ONLY);
                    PdfRenderer pdfRenderer = null;
                    // The finally block closes the renderer before its descriptor, once per file,
                    // even when a page fails or the task returns early.
                    try {
                    pdfRenderer = new PdfRenderer(parcelFileDescriptor);//解析PDF文件
                    int pageCount = pdfRenderer.getPageCount();
                    for (int i = 0; i <pageCount; i++) {
                        if (activity.isFinishing()){
                            Pdf2ImageRun.this.cancel();
                        }
                        if (isCancelled()){
                            return worksEntity;
                        }
                        PdfRenderer.Page page = pdfRenderer.openPage(i);
                        try {
                        LogSanUtils.LogD("width = " + page.getWidth() + " , height = " + page.getHeight());
                        int page_width;
                        int page_height;
                        // Landscape pages are fixed at 2100 px wide and all others, square ones
                        // included, at 1798 px tall, keeping the aspect ratio with integer
                        // division: 595 x 842 becomes 1270 x 1798 (595*1798/842 = 1270.5,
                        // truncated) and 842 x 595 becomes 2100 x 1483.
                        if (page.getWidth() > page.getHeight()) {
                            page_width = 2100;
                            page_height = page.getHeight() * 2100 / page.getWidth();
                        } else {
                            page_height = 1798;
                            page_width = page.getWidth() * 1798 / page.getHeight();
                        }
                        Bitmap bitmap=Bitmap.createBitmap(page_width,page_height,Bitmap.Config.ARGB_8888);
                        // Filled white first so that areas the page leaves blank come out white,
                        // not transparent, in the JPEG.
                        bitmap.eraseColor(Color.WHITE);
                        page.render(bitmap,null,null,PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                        if (bitmap != null ){
                            String image_path = FileUtil.getPdfToImagePath();
                            // Saved as JPEG at quality 80; the final true makes ImageUtils recycle
                            // the bitmap after writing, so the bitmap must not be used afterwards.
                            ImageUtils.save(bitmap,image_path, Bitmap.CompressFormat.JPEG, 80,true);
                            WorkItem pageItem = new WorkItem();
                            pageItem.setPath(image_path);
                            pageItems.add(pageItem);
                        }

                        } finally {
                        if (page != null) {
                            page.close();
                        }
                        }
                        // Progress applies the current file's page count to every file: with 2
                        // files of 10 pages, the 5th page of the second file (c=1, i=4) gives
                        // (10+4+1)/(2*10)*100 = 75.
                        int mProgress = (int) ((c * pageCount + i +1 )/(pdfPaths.size() * pageCount * 1.0f) * 100);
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


                //文稿创建时间
                long title_time = TimeUtils.getNowMills();
                // Built only after every page has been converted; one timestamp feeds both the
                // title and the modify time.
                worksEntity = new WorksEntity();
                // The title is a fixed prefix chosen by toolType, followed by the time formatted
                // as yyyy_MM_dd_HH_mm_ss.
                switch (toolType){
                    case 100:
                        worksEntity.setTitle("PDF\u8f6c\u56fe\u7247" + TimeUtils.millis2String(title_time, new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss")));
                        break;
                    case 101:
                        worksEntity.setTitle("PDF\u957f\u56fe" + TimeUtils.millis2String(title_time, new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss")));
                        break;
                    case 103:
                        worksEntity.setTitle("PDF\u7626\u8eab" + TimeUtils.millis2String(title_time, new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss")));
                        break;
                    case 104:
                        worksEntity.setTitle("PDF\u5408\u5e76" + TimeUtils.millis2String(title_time, new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss")));
                        break;
                    case 105:
                        worksEntity.setTitle("PDF\u63d0\u53d6" + TimeUtils.millis2String(title_time, new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss")));
                        break;
                    default:
                        worksEntity.setTitle("PDF\u8f6c\u56fe\u7247" + TimeUtils.millis2String(title_time, new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss")));
                        break;
                }
                worksEntity.setType(1);
                worksEntity.setWorkList(pageItems);
                worksEntity.setModifyTime(title_time);
                // For type 105 the entity still reaches subscribers through the success event but
                // is not added to the database.
                if (toolType != 105) {
                    WorksDbHelper.add(worksEntity);
                    EventBus.getDefault().post(new MessageEvent(MessageEvent.EVENT_WORKS_SAVE_SUCCESS));
                }

            } catch (Exception e) {
                // Any failure, such as an unreadable file part-way through the list, discards the
                // collected items and yields null, which onPostExecute reports as a failure.
                e.printStackTrace();
                return null;
            }
            return worksEntity;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            // The percentage travels as the event object, so subscribers read it as an Integer.
            MessageEvent messageEvent = new MessageEvent(MessageEvent.EVENT_PDF_CONVERT_PROGRESS);
            messageEvent.setObj(values[0]);
            EventBus.getDefault().post(messageEvent);
        }

        @Override
        protected void onPostExecute(WorksEntity s) {
            super.onPostExecute(s);
            MessageEvent messageEvent = new MessageEvent();
            // Null means the background step failed; otherwise the entity is sent along with the
            // success event.
            if (s == null) {

                messageEvent.setEventId(MessageEvent.EVENT_PDF_CONVERT_FAIL);
            }else {
                messageEvent.setEventId(MessageEvent.EVENT_PDF_CONVERT_SUCCESS);
                messageEvent.setObj(s);
            }
            EventBus.getDefault().post(messageEvent);
        }
    }
}
