/*
 * Turns an HTML string into a PDF file on disk and hands back its path. convert loads the HTML
 * into an off-screen WebView; once the page has loaded, print lays out the WebView's print adapter
 * on A4 and writes every page into a temporary file. Results travel back through two listeners:
 * the one in print closes the file descriptor when one was opened, then the one made in convert
 * ends the adapter and destroys the WebView before the caller's listener is told.
 */
package android.print;

import android.content.Context;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jalletia.textscanner.utils.FileUtil;

import java.io.File;

/**
 * Renders an HTML page to a PDF file through the WebView's print adapter. It sits in
 * android.print because the layout and write callbacks have package-private constructors.
 * Call it on the main thread; the listener is called there too.
 */
public class PdfConverter {

    public interface OnConfirmClickListener {
        void onFinished(String path);

        void onFailed();
    }

    public void convert(Context context, String html, OnConfirmClickListener listener) {
        WebView webView = new WebView(context);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // The adapter is taken only after the page has finished loading, so it prints the
                // rendered content; "document" is the job name passed to the print framework.
                PrintDocumentAdapter adapter = view.createPrintDocumentAdapter("document");
                print(adapter, new OnConfirmClickListener() {
                    @Override
                    public void onFinished(String path) {
                        // Ends the print job before destroying the WebView that backs the adapter;
                        // the caller is told last, when print has already closed the file.
                        adapter.onFinish();
                        view.destroy();
                        listener.onFinished(path);
                    }

                    @Override
                    public void onFailed() {
                        adapter.onFinish();
                        view.destroy();
                        listener.onFailed();
                    }
                });
            }
        });
        // No base URL and no history URL; the HTML is read as UTF-8 text, and the client above
        // starts the PDF write once it has rendered.
        webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }

    private void print(PrintDocumentAdapter adapter, OnConfirmClickListener listener) {
        // A4 at 600x600 dpi with zero minimum margins; the resolution's id and label are both
        // "pdf".
        PrintAttributes attributes = new PrintAttributes.Builder()
                .setMediaSize(PrintAttributes.MediaSize.ISO_A4)
                .setResolution(new PrintAttributes.Resolution("pdf", "pdf", 600, 600))
                .setMinMargins(PrintAttributes.Margins.NO_MARGINS)
                .build();
        // No old attributes, cancellation signal or extras are passed, so each layout counts as a
        // fresh one; the callback then chooses between writing and failing.
        adapter.onLayout(null, attributes, null, new PrintDocumentAdapter.LayoutResultCallback() {
            @Override
            public void onLayoutFinished(PrintDocumentInfo info, boolean changed) {
                String path = FileUtil.getTempPdfPath();
                ParcelFileDescriptor descriptor;
                try {
                    // TRUNCATE empties any file already at this path, so the new PDF never keeps
                    // trailing bytes from an earlier one.
                    descriptor = ParcelFileDescriptor.open(new File(path),
                            ParcelFileDescriptor.MODE_READ_WRITE | ParcelFileDescriptor.MODE_CREATE | ParcelFileDescriptor.MODE_TRUNCATE);
                } catch (Exception e) {
                    // Nothing was opened, so there is no descriptor to close; the listener from
                    // convert still ends the adapter and destroys the WebView.
                    listener.onFailed();
                    return;
                }
                // ALL_PAGES asks for every page the layout produced; the new CancellationSignal is
                // never cancelled here.
                adapter.onWrite(new PageRange[]{PageRange.ALL_PAGES}, descriptor, new CancellationSignal(),
                        new PrintDocumentAdapter.WriteResultCallback() {
                            @Override
                            public void onWriteFinished(PageRange[] pages) {
                                // Closed before the listener runs, so the caller receives a fully
                                // written file.
                                closeQuietly(descriptor);
                                listener.onFinished(path);
                            }

                            @Override
                            public void onWriteFailed(CharSequence error) {
                                closeQuietly(descriptor);
                                listener.onFailed();
                            }
                        });
            }

            @Override
            public void onLayoutFailed(CharSequence error) {
                listener.onFailed();
            }
        }, null);
    }

    /**
     * Close errors are swallowed because the write result is already known and gets reported
     * either way.
     */
    private static void closeQuietly(ParcelFileDescriptor descriptor) {
        try {
            descriptor.close();
        } catch (Exception ignored) {
        }
    }
}
