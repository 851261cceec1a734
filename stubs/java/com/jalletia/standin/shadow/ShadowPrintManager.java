// Stand-in for the host's print spooler (android.print.PrintManager.print, a system service Robolectric
// does not provide): runs the app's PrintDocumentAdapter (layout, then write) into a PDF file under the
// app's files dir, print/<job name>.pdf.
package com.jalletia.standin.shadow;

import android.content.Context;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.print.PrintJob;
import android.print.PrintManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;

/**
 * Unlike the platform, there is no print dialog or spooler job, and print returns null instead of
 * a PrintJob. The adapter runs on the calling thread: onStart, onLayout with the completed
 * attributes, then onWrite into the PDF file from onLayoutFinished. onFinish ends each callback
 * path.
 */
@Implements(PrintManager.class)
public class ShadowPrintManager {

    @RealObject
    private PrintManager realManager;

    @Implementation
    protected PrintJob print(String printJobName, PrintDocumentAdapter adapter, PrintAttributes attributes) {
        Context context = ReflectionHelpers.getField(realManager, "mContext");
        File dir = new File(context.getFilesDir(), "print");
        dir.mkdirs();
        // Characters not allowed in file names become underscores, so the job name a/b:c writes
        // a_b_c.pdf, and a repeated job name overwrites the earlier file.
        File out = new File(dir, printJobName.replaceAll("[\\\\/:*?\"<>|]", "_") + ".pdf");
        // the spooler completes what the app leaves open (androidx PrintHelper gives only an unknown size and colour)
        PrintAttributes attrs = new PrintAttributes.Builder()
                .setMediaSize(mediaSize(attributes))
                .setResolution(attributes != null && attributes.getResolution() != null ? attributes.getResolution() : new PrintAttributes.Resolution("pdf", "pdf", 300, 300))
                .setColorMode(attributes != null && attributes.getColorMode() != 0 ? attributes.getColorMode() : PrintAttributes.COLOR_MODE_COLOR)
                .setMinMargins(attributes != null && attributes.getMinMargins() != null ? attributes.getMinMargins() : PrintAttributes.Margins.NO_MARGINS).build();
        adapter.onStart();
        adapter.onLayout(null, attrs, new CancellationSignal(), new PrintDocumentAdapter.LayoutResultCallback() {
            @Override
            public void onLayoutFinished(PrintDocumentInfo info, boolean changed) {
                write(adapter, out);
            }

            @Override
            public void onLayoutFailed(CharSequence error) {
                adapter.onFinish();
            }

            @Override
            public void onLayoutCancelled() {
                adapter.onFinish();
            }
        }, new Bundle());
        return null;
    }

    /** The app's paper, or A4 when it leaves the size to the printer (none, or UNKNOWN_PORTRAIT/LANDSCAPE). */
    private static PrintAttributes.MediaSize mediaSize(PrintAttributes attributes) {
        PrintAttributes.MediaSize size = attributes != null ? attributes.getMediaSize() : null;
        if (size == null) return PrintAttributes.MediaSize.ISO_A4;
        if (size.getId().startsWith("UNKNOWN")) {
            return size.isPortrait() ? PrintAttributes.MediaSize.ISO_A4 : PrintAttributes.MediaSize.ISO_A4.asLandscape();
        }
        return size;
    }

    private static void write(PrintDocumentAdapter adapter, File out) {
        ParcelFileDescriptor fd;
        try {
            fd = ParcelFileDescriptor.open(out, ParcelFileDescriptor.MODE_CREATE | ParcelFileDescriptor.MODE_TRUNCATE
                    | ParcelFileDescriptor.MODE_WRITE_ONLY);
        } catch (IOException e) {
            adapter.onFinish();
            return;
        }
        adapter.onWrite(new PageRange[]{PageRange.ALL_PAGES}, fd, new CancellationSignal(),
                new PrintDocumentAdapter.WriteResultCallback() {
                    @Override
                    public void onWriteFinished(PageRange[] pages) {
                        close(fd);
                        adapter.onFinish();
                    }

                    @Override
                    public void onWriteFailed(CharSequence error) {
                        close(fd);
                        out.delete();
                        adapter.onFinish();
                    }

                    @Override
                    public void onWriteCancelled() {
                        close(fd);
                        out.delete();
                        adapter.onFinish();
                    }
                });
    }

    private static void close(ParcelFileDescriptor fd) {
        try {
            fd.close();
        } catch (IOException e) {
            // nothing more to do for a descriptor that will not close
        }
    }
}
