/*
 * Feeds a file that already exists at a stored path to the Android print framework as a ready-made
 * document. onLayout runs first and only describes the document, naming it after the file. onWrite
 * then streams the file's raw bytes into the descriptor the framework supplies. The file must
 * already be in a printable format when printing starts.
 */
package com.jalletia.textscanner.adapter;

import android.content.Context;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;

import com.blankj.utilcode.util.FileUtils;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class MyPrintAdapter extends PrintDocumentAdapter {

    private Context mContext;
    private String mPath;

    public MyPrintAdapter(Context context, String path) {
        mContext = context;
        mPath = path;
    }

    @Override
    public void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes, CancellationSignal cancellationSignal, LayoutResultCallback callback, Bundle metadata) {


        // A layout cancelled before it starts is reported, and no document is described.
        if (cancellationSignal.isCanceled()) {
            callback.onLayoutCancelled();
            return;
        }

        String fileName = FileUtils.getFileName(mPath);

        // No page count is set, and passing true to onLayoutFinished marks the layout as changed,
        // so the framework goes on to ask for a write.
        PrintDocumentInfo pdi = new PrintDocumentInfo.Builder(fileName)
                .setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT)
                .build();
        //onLayoutFinished通知系统,Document已经准备就绪
        callback.onLayoutFinished(pdi, true);
    }


    @Override
    public void onWrite(PageRange[] pageRanges, ParcelFileDescriptor destination, CancellationSignal cancellationSignal, WriteResultCallback callback) {
        InputStream in = null;
        OutputStream out = null;

        // The whole file is copied in 1024-byte chunks until read returns -1 at its end, whatever
        // page ranges were asked for, which is why ALL_PAGES is reported.
        try {
            in = new FileInputStream(mPath);
            out = new FileOutputStream(destination.getFileDescriptor());

            byte[] buf = new byte[1024];
            int bytesRead;

            while ((bytesRead = in.read(buf)) > 0) {
                out.write(buf, 0, bytesRead);
            }

            callback.onWriteFinished(new PageRange[]{
                    PageRange.ALL_PAGES
            });

        } catch (Exception e) {
            // Any failure, including a missing file, reaches the framework through onWriteFailed
            // with the exception message; errors while closing are only logged.
            e.printStackTrace();
            callback.onWriteFailed(e.getMessage());
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
