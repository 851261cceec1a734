package com.jalletia.textscanner.utils;

import android.net.Uri;

import androidx.core.content.FileProvider;

import com.blankj.utilcode.util.UriUtils;
import com.blankj.utilcode.util.Utils;

import java.io.File;

public class UriUtil {

    /**
     * A content uri of the app's FileProvider ("<package>.fileProvider"), for handing a file to
     * another app.
     */
    public static Uri file2Uri(File file) {
        return FileProvider.getUriForFile(Utils.getApp(), Utils.getApp().getPackageName() + ".fileProvider", file);
    }

    /**
     * The file of a file or content uri; content that has no file path is copied into the cache
     * first. Null when it cannot be read.
     */
    public static File uri2File(Uri uri) {
        return UriUtils.uri2File(uri);
    }
}
