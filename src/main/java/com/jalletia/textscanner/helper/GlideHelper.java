/*
 * A lazily created singleton that loads a local image path into an ImageView with Glide and shows
 * an error drawable on failure.
 */
package com.jalletia.textscanner.helper;

import android.content.Context;
import android.widget.ImageView;

import com.blankj.utilcode.util.FileUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.ObjectKey;
import com.luck.picture.lib.utils.ActivityCompatHelper;
import com.jalletia.textscanner.R;

public class GlideHelper {

    private static GlideHelper mInstance;

    private GlideHelper() {
    }

    public static GlideHelper getInstance() {
        if (mInstance == null) {
            mInstance = new GlideHelper();
        }
        return mInstance;
    }


    public void loadImage(final Context context, String url, final ImageView iv) {
        // Returns without loading when ActivityCompatHelper.assertValidRequest rejects the
        // context, so no request is started for it.
        boolean valid = ActivityCompatHelper.assertValidRequest(context);
        if (!valid) {
            return;
        }
        // Keying the cache on the file's last-modified time makes Glide reload a path whose file
        // was rewritten, instead of showing the older cached image.
        Glide.with(context).load(url)
                .error(R.drawable.img_error)
                .signature(new ObjectKey(FileUtils.getFileLastModified(url)))
                .into(iv);
    }
    /**
     * Same as the other overload, but it also shows the given placeholder resource while loading.
     */
    public void loadImage(final Context context, String url, int placeholderResourceId, final ImageView iv) {
        boolean valid = ActivityCompatHelper.assertValidRequest(context);
        if (!valid) {
            return;
        }
        Glide.with(context).load(url)
                .error(R.drawable.img_error)
                .placeholder(placeholderResourceId)
                .signature(new ObjectKey(FileUtils.getFileLastModified(url)))
                .into(iv);
    }
}
