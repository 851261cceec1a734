// Stand-in for the WebView engine (Chromium, which Robolectric does not have) where a page is loaded and
// printed: a page given as data finishes loading as the engine reports it (onPageStarted, onPageFinished),
// and the page's print adapter writes its text on A4 pages, a line for each element that holds text (a span,
// a table cell, a paragraph), with the stand-in server's text PDF writer. Pages are not laid out or drawn.
package com.jalletia.standin.shadow;

import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.webkit.WebView;

import com.jalletia.standin.OfficeWork;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@Implements(WebView.class)
public class ShadowPrintingWebView extends ShadowWebView {

    @Override
    @Implementation
    protected void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        performSuccessfulPageLoadClientCallbacks();
        super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }

    @Implementation
    protected PrintDocumentAdapter createPrintDocumentAdapter(String documentName) {
        String html = getLastLoadDataWithBaseURL() != null ? getLastLoadDataWithBaseURL().data : "";
        return new PrintDocumentAdapter() {
            @Override
            public void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes, CancellationSignal cancellationSignal,
                                 LayoutResultCallback callback, Bundle extras) {
                callback.onLayoutFinished(new PrintDocumentInfo.Builder(documentName)
                        .setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT).build(), true);
            }

            @Override
            public void onWrite(PageRange[] pages, ParcelFileDescriptor destination, CancellationSignal cancellationSignal,
                                WriteResultCallback callback) {
                List<String[]> lines = new ArrayList<>();
                for (Element element : Jsoup.parse(html).body().getAllElements()) {
                    if (!element.ownText().trim().isEmpty()) {
                        lines.add(new String[]{element.ownText()});
                    }
                }
                try (FileOutputStream out = new FileOutputStream(destination.getFileDescriptor())) {
                    out.write(OfficeWork.textPdf(Collections.singletonList(lines)));
                    callback.onWriteFinished(new PageRange[]{PageRange.ALL_PAGES});
                } catch (IOException e) {
                    callback.onWriteFailed(e.getMessage());
                }
            }
        };
    }
}
