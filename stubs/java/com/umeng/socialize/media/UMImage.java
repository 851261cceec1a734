// Stand-in for the Umeng SDK (com.umeng), not served: written from this app's callers; analytics does nothing, sharing goes to the system share sheet.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;

/** An image to share: a file, or a URL or path; a bitmap or drawable resource only serves as a thumbnail. */
public class UMImage {
    public Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
    public final File file;
    public final String url;
    private UMImage thumb;

    public UMImage(Context context, File file) {
        this.file = file;
        this.url = null;
    }

    public UMImage(Context context, Bitmap bitmap) {
        this.file = null;
        this.url = null;
    }

    public UMImage(Context context, String url) {
        this.file = null;
        this.url = url;
    }

    public UMImage(Context context, int resId) {
        this.file = null;
        this.url = null;
    }

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }
}
