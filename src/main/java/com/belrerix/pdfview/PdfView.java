/*
 * Shows a local or assets PDF as a vertical, pinch-zoom list of page bitmaps. loadPdf checks the
 * path, shows the loading state and starts a RenderTask, which opens a PdfRenderer on a background
 * thread and renders every page into a Bitmap added to pageList; onPostExecute then reveals the
 * list and page counter or shows failure. A scroll listener tracks the page near the top and shows
 * "n/total", hiding it three seconds after scrolling stops. release() shares pageList's lock with
 * the render loop while it closes the page, renderer and descriptor and recycles the bitmaps.
 */
package com.belrerix.pdfview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.pdf.PdfRenderer;
import android.os.AsyncTask;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrerix.pdfview.adapter.PdfPageAdapter;
import com.belrerix.pdfview.utils.FileUtils;
import com.belrerix.pdfview.utils.PdfLog;
import com.belrerix.pdfview.widget.PdfLoadingLayout;
import com.belrerix.pdfview.widget.PinchZoomRecyclerView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PdfView extends FrameLayout {
    private ViewGroup rootView;
    private PdfLoadingLayout loadingLayout;
    private PinchZoomRecyclerView contentRv;
    private TextView pageNo;
    /**
     * Read from the quality attribute, default 3; a larger value gives a smaller scale factor in
     * the render loop.
     */
    private int quality;//渲染的清晰度
    private RenderTask renderTask;//异步渲染任务
    private PdfRenderer pdfRenderer;
    private PdfRenderer.Page curPdfPage;
    private ParcelFileDescriptor parcelFileDescriptor;
    private String pdfLocalPath;
    private PdfPageAdapter pageAdapter;
    /**
     * Also held by the adapter and used as the lock between the render thread and release().
     */
    private List<Bitmap> pageList;  //用来绘制显示的Bitmap
    private int pageCount; //pdf的总页数
    private int currentIndex;   //当前页索引

    /**
     * Set only after every page rendered; release() closes the renderer only when it is true.
     */
    private boolean hasRenderFinish;

    /**
     * Kept as one instance so removeCallbacks can cancel a pending hide when scrolling resumes.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            pageNo.setVisibility(GONE);
        }
    };

    public PdfView(Context context) {
        this(context, null);
    }

    public PdfView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PdfView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        handleStyleable(context, attrs);
        init();
    }

    /**
     * 处理自定义属性
     */
    private void handleStyleable(Context context, AttributeSet attrs) {
        // No default style attribute or resource; the array is recycled in finally even if reading
        // fails.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.PdfView, 0, 0);
        try {
            quality = a.getInteger(R.styleable.PdfView_quality, 3);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            a.recycle();
        }
    }

    private void init() {
        // Inflating with this as root attaches the views to this layout, so the lookups below find
        // them.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_pdf_view, this);
        rootView = findViewById(R.id.pdf_root_view);
        loadingLayout = findViewById(R.id.loading_layout);
        contentRv = findViewById(R.id.content_rv);
        pageNo = findViewById(R.id.pageNo);
        contentRv.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(getContext().getDrawable(R.drawable.pdf_divider));
        contentRv.addItemDecoration(dividerItemDecoration);
        pageList = new ArrayList<>();
        // The adapter gets the same list instance, so pages added by RenderTask appear once
        // onPostExecute calls notifyDataSetChanged.
        pageAdapter = new PdfPageAdapter(getContext(), pageList);
        contentRv.setAdapter(pageAdapter);
        contentRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Idle schedules the hide in three seconds; any other state removes it so the
                // counter stays while moving.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    pageNo.postDelayed(runnable, 3000L);
                } else {
                    pageNo.removeCallbacks(runnable);
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int foundPosition = getPosition();
                PdfLog.logInfo("foundPosition:" + foundPosition);
                // Only a real position updates the index and counter.
                if (foundPosition != -1) {
                    currentIndex = foundPosition;
                    pageNo.setText(generatePageIndexText());
                    pageNo.setVisibility(VISIBLE);
                }
                // At the first page the counter gets its own hide in three seconds, which
                // removeCallbacks(runnable) does not cancel.
                if (foundPosition == 0) {
                    pageNo.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            pageNo.setVisibility(GONE);
                        }
                    }, 3000);
                }
            }
        });
    }

    private int getPosition() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) contentRv.getLayoutManager();
        int count = layoutManager.getItemCount();
        int firstPosition = layoutManager.findFirstVisibleItemPosition();
        View firstVisibilityView = layoutManager.findViewByPosition(firstPosition);
        int firstHeight = firstVisibilityView.getHeight();

        // The test below subtracts firstPosition * firstHeight again, so it reduces to -top >
        // height / 2: with height 1000 and top -600, 600 > 500 moves to the next page; with top
        // -400 it stays.
        int position = firstPosition * firstHeight - firstVisibilityView.getTop();
        if (position - firstPosition * firstHeight > firstHeight / 2) {
            firstPosition += 1;
        }
        int lastPosition = layoutManager.findLastCompletelyVisibleItemPosition();
        // Once the last item is fully visible the last page is reported, so the counter reaches
        // "total/total" at the end.
        if (lastPosition == (count - 1)) {
            firstPosition = lastPosition;
        }
        return firstPosition;
    }

    /**
     * 加载PDF
     *
     * @param pdfLocalPath pdf的本地路径，可以是存储器的路径，也可以是assets路径
     */
    public void loadPdf(String pdfLocalPath) {
        showLoading();
        // Lowercased so ".PDF" also passes; a failed check shows failure, keeps the old
        // pdfLocalPath and starts no task.
        String fileExtension = FileUtils.getFileExtension(pdfLocalPath).toLowerCase();
        if (!TextUtils.equals("pdf", fileExtension) || TextUtils.isEmpty(pdfLocalPath) || !FileUtils.isFileExists(pdfLocalPath)) {
            showFail();
            return;
        }
        this.pdfLocalPath = pdfLocalPath;
        openPdf();
    }

    public void showLoading() {
        contentRv.setVisibility(View.GONE);
        loadingLayout.showLoading();
    }

    public void showFail() {
        contentRv.setVisibility(View.GONE);
        loadingLayout.showFail();
    }

    /**
     * 生成当前页面的索引位置
     */
    private String generatePageIndexText() {
        // Converts the 0-based index: index 2 of 10 pages gives "3/10".
        return (currentIndex + 1) + "/" + pageCount;
    }

    /**
     * 打开PDF，准备开始渲染
     */
    private void openPdf() {
        // An AsyncTask runs only once, so each load creates a new one.
        renderTask = new RenderTask();
        renderTask.execute();
    }

    /**
     * 获取fd
     */
    private ParcelFileDescriptor getFileDescriptor() {
        try {
            File pdfFile;
            // Any path containing "asset" is copied through FileUtils.writeAssetsToFile and the
            // copy is opened; other paths are opened directly.
            if (pdfLocalPath.contains("asset")) {
                pdfFile = FileUtils.writeAssetsToFile(getContext(), pdfLocalPath);
            } else {
                pdfFile = new File(pdfLocalPath);
            }
            // Kept in the field so release() can close it.
            parcelFileDescriptor = ParcelFileDescriptor.open(pdfFile, ParcelFileDescriptor.MODE_READ_ONLY);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // On an exception this returns the field's previous value, null if nothing was opened
        // before.
        return parcelFileDescriptor;
    }

    /**
     * 回收资源
     */
    public void release() {
        // Cancelled before the lock is taken, so the render loop stops at its next page and lets
        // it go.
        if (renderTask != null) {
            renderTask.cancel(true);
            renderTask = null;
        }
        synchronized (pageList) {
            try {
                // curPdfPage can still point at a page the loop already closed, so closing it may
                // throw; the empty catch absorbs that.
                if (curPdfPage != null) {
                    curPdfPage.close();
                    curPdfPage = null;
                }
            } catch (Exception e) {

            }
            if (hasRenderFinish) {
                if (pdfRenderer != null) {
                    pdfRenderer.close();
                    pdfRenderer = null;
                }
            }
            try {
                if (parcelFileDescriptor != null) {
                    parcelFileDescriptor.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            // recycledBitmap skips null and already recycled bitmaps.
            for (Bitmap bitmap : pageList) {
                recycledBitmap(bitmap);
            }
        }
    }

    /**
     * Null-safe and safe to call twice on the same bitmap.
     */
    public static void recycledBitmap(Bitmap bitmap) {
        if (bitmap != null) {
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
    }

    /**
     * 渲染任务
     */
    public class RenderTask extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected Boolean doInBackground(Void... voids) {
            try {
                // Reset so the counter starts at "1/total" after each load.
                currentIndex = 0;
                //创建PdfRenderer
                pdfRenderer = new PdfRenderer(getFileDescriptor());
                //获取总页数
                pageCount = pdfRenderer.getPageCount();
                // Cleared first so a reload does not append to old pages.
                pageList.clear();
                for (int i = 0; i < pageCount; i++) {
                    // A page is rendered under the list's lock, and none after release() has
                    // cancelled the task, so release() never closes or recycles under it.
                    synchronized (pageList) {
                        if (isCancelled()) {
                            return false;
                        }
                        // Stored so release() can close a page still open when it runs.
                        PdfRenderer.Page page = pdfRenderer.openPage(i);
                        curPdfPage = page;
                        //page.getWidth()和page.getHeight()获取的宽高是dpi为72的尺寸大小
                        //dpi=72，则1倍图，这里渲染一张清晰点的图
                        int wFactor = Math.max(1, getResources().getDisplayMetrics().densityDpi / (quality * 72));
                        int hFactor = Math.max(1, getResources().getDisplayMetrics().densityDpi / (quality * 72));
                        //创建一个Bitmap
                        Bitmap bitmap = Bitmap.createBitmap(page.getWidth() * wFactor, page.getHeight() * hFactor, Bitmap.Config.ARGB_4444);
                        // Null clip and transform scale the whole page to fill the bitmap.
                        page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                        // PdfRenderer allows one open page at a time, so it is closed before the
                        // next openPage.
                        page.close();
                        pageList.add(bitmap);
                    }
                }
                // Reached only when no page threw and the task was not cancelled.
                hasRenderFinish = true;
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure, including a null descriptor or an unreadable file, leads
                // onPostExecute to showFail().
                return false;
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            // A cancelled task gets onCancelled instead, so release() never reaches this.
            super.onPostExecute(aBoolean);
            //将Info配置到界面显示
            if (aBoolean) {
                // currentIndex is 0 here, so the counter shows "1/total".
                pageNo.setText(generatePageIndexText());
                pageNo.setVisibility(VISIBLE);
                pageAdapter.notifyDataSetChanged();
                contentRv.setVisibility(View.VISIBLE);
                loadingLayout.showContent();
            } else {
                showFail();
            }
        }

    }
}
