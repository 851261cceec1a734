// Stand-in for the Umeng SDK (com.umeng), not served: written from this app's callers; analytics does nothing, sharing goes to the WeChat or QQ app.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * Hands the image or link (ACTION_SEND) to the platform's app: WeChat when the WeChat SDK finds it
 * installed, QQ when its package is there. onResult means the app was opened; onError that it is not
 * installed or could not be opened.
 */
public class ShareAction {
    private final Activity activity;
    private SHARE_MEDIA platform;
    private UMImage image;
    private UMWeb web;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        this.image = image;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void share() {
        if (listener != null) listener.onStart(platform);
        try {
            String pkg = platform == SHARE_MEDIA.WEIXIN ? "com.tencent.mm" : "com.tencent.mobileqq";
            boolean installed;
            if (platform == SHARE_MEDIA.WEIXIN) {
                installed = WXAPIFactory.createWXAPI(activity, PlatformConfig.weixinId, false).isWXAppInstalled();
            } else {
                installed = activity.getPackageManager().getLaunchIntentForPackage(pkg) != null;
            }
            if (!installed) throw new IllegalStateException("2008 没有安装应用");
            Intent send = new Intent(Intent.ACTION_SEND);
            if (web != null) {
                send.setType("text/plain");
                if (web.title != null) send.putExtra(Intent.EXTRA_SUBJECT, web.title);
                String text = web.description == null || web.description.isEmpty() ? web.url : web.description + "\n" + web.url;
                send.putExtra(Intent.EXTRA_TEXT, text);
            } else {
                Uri uri;
                if (image.file != null) {
                    uri = PlatformConfig.fileProvider != null
                            ? FileProvider.getUriForFile(activity, PlatformConfig.fileProvider, image.file)
                            : Uri.fromFile(image.file);
                } else {
                    uri = Uri.parse(image.url);
                }
                send.setType(image.compressFormat == android.graphics.Bitmap.CompressFormat.PNG ? "image/png" : "image/*");
                send.putExtra(Intent.EXTRA_STREAM, uri);
                send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            send.setPackage(pkg);
            activity.startActivity(send);
            if (listener != null) listener.onResult(platform);
        } catch (Exception e) {
            if (listener != null) listener.onError(platform, e);
        }
    }
}
