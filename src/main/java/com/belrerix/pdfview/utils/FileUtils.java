package com.belrerix.pdfview.utils;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File helpers of PdfView. A path containing "asset" names a file in the app's assets, as
 * "file:///android_asset/a.pdf" or "assets/a.pdf".
 */
public class FileUtils {

    /**
     * The text after the last dot of the file name, "" when there is none.
     */
    public static String getFileExtension(String path) {
        if (TextUtils.isEmpty(path)) return "";
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1);
    }

    /**
     * An assets path cannot be checked without a Context and counts as present; a missing asset
     * fails later, when PdfView copies it.
     */
    public static boolean isFileExists(String path) {
        if (TextUtils.isEmpty(path)) return false;
        if (path.contains("asset")) {
            return true;
        }
        return new File(path).isFile();
    }

    /**
     * Copies an assets file into the cache directory so it can be opened as a File.
     */
    public static File writeAssetsToFile(Context context, String path) throws IOException {
        String assetName = getAssetName(path);
        File out = new File(context.getCacheDir(), new File(assetName).getName());
        try (InputStream is = context.getAssets().open(assetName);
             OutputStream os = new FileOutputStream(out)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = is.read(buffer)) != -1) {
                os.write(buffer, 0, len);
            }
        }
        return out;
    }

    private static String getAssetName(String path) {
        String[] prefixes = {"android_asset/", "assets/", "asset/"};
        for (String prefix : prefixes) {
            int i = path.indexOf(prefix);
            if (i >= 0) {
                return path.substring(i + prefix.length());
            }
        }
        return path;
    }
}
