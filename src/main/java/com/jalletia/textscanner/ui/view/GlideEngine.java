/*
 * Adapts Glide to the picture selector's ImageEngine interface, so the picker loads full images,
 * album covers and grid thumbnails through Glide. createGlideEngine hands out one shared instance.
 * Each load method first returns early if ActivityCompatHelper rejects the context. It then adds
 * the file's last-modified time to the cache key, so a changed file at the same path is fetched
 * again rather than served stale. Pause and resume are passed to Glide's request manager for the
 * given context.
 */
package com.jalletia.textscanner.ui.view;

import android.content.Context;
import android.widget.ImageView;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.signature.ObjectKey;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.utils.ActivityCompatHelper;
import com.jalletia.textscanner.R;

public class GlideEngine implements ImageEngine {
    private GlideEngine() {
    }

    public static GlideEngine createGlideEngine() {
        return InstanceHolder.instance;
    }

    /**
     * The holder class is initialized only on the first createGlideEngine call, and JVM class
     * initialization builds the instance exactly once.
     */
    private static final class InstanceHolder {
        static final GlideEngine instance = new GlideEngine();
    }

    /**
     * Loads at the view's own size with no transforms; the signature makes a file edited in place
     * skip its old cache entry.
     */
    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        ((RequestBuilder) Glide.with(context)
                .load(url)
                .signature(new ObjectKey(FileUtils.getFileLastModified(url))))
                .into(imageView);
    }

    /**
     * override caps the decoded size at maxWidth by maxHeight pixels instead of the view's size.
     */
    @Override
    public void loadImage(Context context, ImageView imageView, String url, int maxWidth, int maxHeight) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        Glide.with(context)
                .load(url)
                .override(maxWidth, maxHeight)
                .signature(new ObjectKey(FileUtils.getFileLastModified(url)))
                .into(imageView);
    }

    @Override
    public void loadAlbumCover(Context context, String url, ImageView imageView) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        // The 60dp size is turned into pixels for the current screen; at density 3 this gives
        // 180px, and the 0.5 multiplier below decodes at about 90px.
        int dp2px = SizeUtils.dp2px(60);
        Glide.with(context)
                .load(url)
                .override(dp2px, dp2px)
                .sizeMultiplier(0.5f)
                .transform(new CenterCrop(), new RoundedCorners(8))
                .placeholder(R.drawable.ps_image_placeholder)
                .signature(new ObjectKey(FileUtils.getFileLastModified(url)))
                .into(imageView);
    }

    @Override
    public void loadGridImage(Context context, String url, ImageView imageView) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        // Grid cells are requested as 120dp squares, which is 360px at density 3, and
        // center-cropped to fill the cell.
        int dp2px = SizeUtils.dp2px(120);
        Glide.with(context)
                .load(url)
                .override(dp2px, dp2px)
                .centerCrop()
                .placeholder(R.drawable.ps_image_placeholder)
                .signature(new ObjectKey(FileUtils.getFileLastModified(url)))
                .into(imageView);
    }

    /**
     * 暂停加载图片
     */
    @Override
    public void pauseRequests(Context context) {
        // This pauses only the requests of the RequestManager for this context until
        // resumeRequests is called with the same context.
        Glide.with(context).pauseRequests();
    }

    /**
     * 恢复加载图片
     */
    @Override
    public void resumeRequests(Context context) {
        Glide.with(context).resumeRequests();
    }
}
