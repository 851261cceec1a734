/*
 * Writes info-level messages to the system log under the tag "PdfView".
 */
package com.belrerix.pdfview.utils;

import android.util.Log;

public class PdfLog {

    private static final String TAG = "PdfView";

    public static void logInfo(String msg) {
        Log.i(TAG, msg);
    }
}
