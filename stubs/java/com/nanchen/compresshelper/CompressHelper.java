// Stand-in for the CompressHelper library (com.nanchen.compresshelper), not served: written from this app's callers.
package com.nanchen.compresshelper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;

/** Decodes an image file scaled down to fit the maximum size, then re-encodes it in the chosen format and quality. */
public class CompressHelper {

    private final float maxWidth;
    private final float maxHeight;
    private final int quality;
    private final Bitmap.CompressFormat format;

    private CompressHelper(Builder builder) {
        maxWidth = builder.maxWidth;
        maxHeight = builder.maxHeight;
        quality = builder.quality;
        format = builder.format;
    }

    /** Null when the file cannot be decoded. */
    public Bitmap compressToBitmap(File file) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), opts);
        int w = opts.outWidth, h = opts.outHeight;
        if (w <= 0 || h <= 0) return null;
        float scale = Math.min(1f, Math.min(maxWidth / w, maxHeight / h));
        opts.inJustDecodeBounds = false;
        opts.inSampleSize = 1;
        while (w / (opts.inSampleSize * 2) >= w * scale && h / (opts.inSampleSize * 2) >= h * scale) {
            opts.inSampleSize *= 2;
        }
        Bitmap decoded = BitmapFactory.decodeFile(file.getAbsolutePath(), opts);
        if (decoded == null) return null;
        int tw = Math.max(1, Math.round(w * scale)), th = Math.max(1, Math.round(h * scale));
        Bitmap scaled = decoded;
        if (decoded.getWidth() != tw || decoded.getHeight() != th) {
            scaled = Bitmap.createScaledBitmap(decoded, tw, th, true);
            decoded.recycle();
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        scaled.compress(format, quality, out);
        scaled.recycle();
        byte[] bytes = out.toByteArray();
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    public static class Builder {
        private float maxWidth = 720f;
        private float maxHeight = 960f;
        private int quality = 80;
        private Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;

        /**
         * The context is ignored in this stub, whereas the library's builder keeps it for the
         * helper it builds.
         */
        public Builder(Context context) {
        }

        public Builder setMaxWidth(float maxWidth) {
            this.maxWidth = maxWidth;
            return this;
        }

        public Builder setMaxHeight(float maxHeight) {
            this.maxHeight = maxHeight;
            return this;
        }

        public Builder setQuality(int quality) {
            this.quality = quality;
            return this;
        }

        public Builder setCompressFormat(Bitmap.CompressFormat format) {
            this.format = format;
            return this;
        }

        public CompressHelper build() {
            return new CompressHelper(this);
        }
    }
}
