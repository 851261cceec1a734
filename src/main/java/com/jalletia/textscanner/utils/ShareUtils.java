/*
 * Builds and launches Android share intents for images, files and text, either through the system
 * chooser or addressed to one app by package and activity name. It also wraps the Umeng
 * ShareAction API to share one image or one web link to a chosen SHARE_MEDIA platform. The image
 * methods turn each path into a Uri according to the API level, using getImageContentUri to look
 * up or insert a MediaStore row on API 24 to 29. File copying and thumbnail building run through
 * ThreadUtil.executeByIo, with the result passed to onSuccess or the error to onFail. No state is
 * kept between calls.
 */
package com.jalletia.textscanner.utils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.PathUtils;
import com.blankj.utilcode.util.StringUtils;
import com.maning.mndialoglibrary.MProgressDialog;
import com.nanchen.compresshelper.CompressHelper;
import com.mivetec.jar.view.dialog.toast.IToast;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ShareUtils {

    /**
     * Package and activity names used to build ComponentName targets, so an intent opens one app's
     * share screen directly; PACKAGE_WECHAT and PACKAGE_MOBILE_QQ are also checked with
     * AppUtils.isAppInstalled before such an intent is sent.
     */
    public static final String PACKAGE_WECHAT = "com.tencent.mm";
    public static final String CLASSNAME_WECHAT = "com.tencent.mm.ui.tools.ShareImgUI";
    public static final String PACKAGE_MOBILE_QQ = "com.tencent.mobileqq";
    public static final String CLASSNAME_MOBILE_QQ = "com.tencent.mobileqq.activity.JumpActivity";
    public static final String PACKAGE_QZONE = "com.qzone";
    public static final String PACKAGE_SINA = "com.sina.weibo";

    /**
     * 分享给多个图片
     */
    public static void shareMultiImage(final Context context, final List<String> paths) {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
        shareIntent.setType("image/*");
        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.N
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        ArrayList<Uri> imageUris = new ArrayList<>();

        // Paths whose file does not exist are skipped without notice, so an empty list, or one
        // where every file is missing, still opens the chooser with an empty EXTRA_STREAM.
        for (String path : paths) {
            File f = new File(path);
            if (f != null && f.exists()) {
                Uri u;
                if (Build.VERSION.SDK_INT < 24) {
                    u = Uri.fromFile(f);
                } else {
                    if (Build.VERSION.SDK_INT > 29) {
                        u = UriUtil.file2Uri(f);
                    } else {
                        u = getImageContentUri(context, f);
                    }
                }
                imageUris.add(u);
            }
        }
        // The subject and text extras hold a fixed caption and take nothing from the files.
        shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "发送文件...");
        shareIntent.putExtra(Intent.EXTRA_TEXT, "发送文件...");
        context.startActivity(Intent.createChooser(shareIntent, "分享到"));

    }


    /**
     * 分享给文件
     */
    public static void shareFileAndRename(final Context context, final String filesPath, final String rename) {
        // The existence check runs on the calling thread, so a missing file is reported at once
        // without starting background work.
        if (FileUtils.isFileExists(filesPath)) {
            //分享的文件需要重新命名
            ThreadUtil.executeByIo(new ThreadUtil.SimpleTask<String>() {
                @Override
                public String doInBackground() throws Throwable {
                    String nextPath = filesPath;
                    // With no rename, a file whose path already contains the external storage path
                    // is shared in place, and any other file is first copied by
                    // FileUtil.copyFileAndName. With a rename, the file is always copied by
                    // FileUtil.copyFileAndRename, and the path that call returns is shared.
                    if (StringUtils.isEmpty(rename)) {
                        //如果没有名称，就使用默认名称，复制到文件夹
                        if (!nextPath.contains(PathUtils.getExternalStoragePath())) {
                            nextPath = FileUtil.copyFileAndName(nextPath);
                        }
                    } else {
                        //如果有名称，则将文件重命名
                        nextPath = FileUtil.copyFileAndRename(nextPath, rename);
                    }
                    return nextPath;
                }

                @Override
                public void onFail(Throwable t) {
                    super.onFail(t);
                    IToast.showError("分享失败" + t.getMessage());
                }

                @Override
                public void onSuccess(String result) {
                    // The returned path is checked again before IntentUtil.shareFile, so a copy
                    // step that yields no file ends in the same warning as a missing source.
                    if (FileUtils.isFileExists(result)) {
                        IntentUtil.shareFile(context, result);
                    } else {
                        IToast.showWarning("文件不存在，分享失败");
                    }
                }
            });
        } else {
            IToast.showWarning("文件不存在，分享失败");
        }
    }

    /**
     * 分享给多种
     */
    public static void shareText(final Context context, final String text) {
        // Null or empty text does nothing; otherwise a text/plain ACTION_SEND intent goes through
        // the chooser.
        if (!TextUtils.isEmpty(text)) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            //设置分享内容
            intent.putExtra(Intent.EXTRA_TEXT, text);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(Intent.createChooser(intent, "分享到"));
        }
    }

    /**
     * 分享给微信
     */
    public static void shareMultiImageToWechat(final Context context, final List<String> paths) {
        // Returns after a toast when the package is not installed, before any Uri is built or any
        // MediaStore row is inserted.
        if (!AppUtils.isAppInstalled(PACKAGE_WECHAT)) {
            Toast.makeText(context, "您需要安装微信客户端", Toast.LENGTH_LONG).show();
            return;
        }
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
        // Builds the Uris the same way as shareMultiImage, but the intent is addressed to a fixed
        // package and activity with setComponent before it is wrapped in the chooser.
        shareIntent.setComponent(new ComponentName(PACKAGE_WECHAT, CLASSNAME_WECHAT));
        shareIntent.setType("image/*");
        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.N
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        ArrayList<Uri> imageUris = new ArrayList<>();

        for (String path : paths) {
            File f = new File(path);
            if (f != null && f.exists()) {
                Uri u;
                if (Build.VERSION.SDK_INT < 24) {
                    u = Uri.fromFile(f);
                } else {
                    if (Build.VERSION.SDK_INT > 29) {
                        u = UriUtil.file2Uri(f);
                    } else {
                        u = getImageContentUri(context, f);
                    }
                }
                imageUris.add(u);
            }
        }
        shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "发送文件...");
        shareIntent.putExtra(Intent.EXTRA_TEXT, "发送文件...");
        context.startActivity(Intent.createChooser(shareIntent, "分享到"));

    }


    /**
     * 分享给微信
     */
    public static void shareTextToWechat(final Context context, final String text) {
        // This explicit intent is started without a chooser, so the target package must be
        // present; hence the install check and early return.
        if (!AppUtils.isAppInstalled(PACKAGE_WECHAT)) {
            Toast.makeText(context, "您需要安装微信客户端", Toast.LENGTH_LONG).show();
            return;
        }
        if (!TextUtils.isEmpty(text)) {
            // No MIME type is set on this intent; the text goes in EXTRA_TEXT and again under the
            // "Kdescription" key.
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(PACKAGE_WECHAT, CLASSNAME_WECHAT));
            intent.setAction(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_TEXT, text);
            intent.putExtra("Kdescription", TextUtils.isEmpty(text) ? "" : text);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }


    /**
     * 分享图片给QQ
     */
    public static void shareMultiImageToQQ(final Context context, final List<String> paths) {
        // Same flow as shareMultiImageToWechat, but PACKAGE_MOBILE_QQ and CLASSNAME_MOBILE_QQ are
        // used for the install check and the component.
        if (!AppUtils.isAppInstalled(PACKAGE_MOBILE_QQ)) {
            Toast.makeText(context, "您需要安装QQ客户端", Toast.LENGTH_LONG).show();
            return;
        }
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
        shareIntent.setComponent(new ComponentName(PACKAGE_MOBILE_QQ, CLASSNAME_MOBILE_QQ));
        shareIntent.setType("image/*");
        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.N
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        ArrayList<Uri> imageUris = new ArrayList<>();

        for (String path : paths) {
            File f = new File(path);
            if (f != null && f.exists()) {
                Uri u;
                if (Build.VERSION.SDK_INT < 24) {
                    u = Uri.fromFile(f);
                } else {
                    if (Build.VERSION.SDK_INT > 29) {
                        u = UriUtil.file2Uri(f);
                    } else {
                        u = getImageContentUri(context, f);
                    }
                }
                imageUris.add(u);
            }
        }
        shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "发送文件...");
        shareIntent.putExtra(Intent.EXTRA_TEXT, "发送文件...");
        context.startActivity(Intent.createChooser(shareIntent, "分享到"));
    }


    /**
     * 分享给QQ
     */
    public static void shareTextQQ(final Context context, final String text) {
        if (!AppUtils.isAppInstalled(PACKAGE_MOBILE_QQ)) {
            Toast.makeText(context, "您需要安装QQ客户端", Toast.LENGTH_LONG).show();
            return;
        }
        // Empty text ends the call quietly after the install check; the intent is started directly
        // at the fixed component, without a chooser.
        if (!TextUtils.isEmpty(text)) {
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "分享");
            shareIntent.putExtra(Intent.EXTRA_TEXT, text);
            shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            shareIntent.setComponent(new ComponentName(PACKAGE_MOBILE_QQ, CLASSNAME_MOBILE_QQ));
            context.startActivity(shareIntent);
        }
    }


    /**
     * 获取图片的Uri
     */
    public static Uri getImageContentUri(Context context, File filePath) {
        String filePathstr = filePath.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID},
                MediaStore.Images.Media.DATA + "=? ",
                new String[]{filePathstr}, null);
        Uri uri = null;
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor
                    .getColumnIndex(MediaStore.MediaColumns._ID));
            // The cursor is closed on both branches: here after the id is read, and below before
            // the insert.
            cursor.close();
            Uri baseUri = Uri.parse("content://media/external/images/media");
            uri = Uri.withAppendedPath(baseUri, "" + id);
            LogUtils.LogShow("uri1:" + uri);
        } else {
            if (cursor != null) {
                cursor.close();
            }
            if (filePath.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePathstr);
                uri = context.getContentResolver().insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                LogUtils.LogShow("uri2:" + uri);
            } else {
                return null;
            }
        }
        return uri;
    }

    /**
     * Works the other way from getImageContentUri and reads the DATA column of the first row
     * returned for the content Uri. The caller must pass a Uri that resolves to at least one row,
     * because the cursor is read without checking for that.
     */
    public static String getFilePathFromContentUri(Uri contentUri,
                                                   ContentResolver contentResolver) {
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = contentResolver.query(contentUri, proj, null, null, null);
        cursor.moveToFirst();
        int columnIndex = cursor.getColumnIndex(proj[0]);
        String path = cursor.getString(columnIndex);
        cursor.close();
        return path;
    }


    /**
     * 分享到各种平台，要求Activity
     */
    public static void umShareImage(final Activity activity, final String imagePath, final SHARE_MEDIA smedia) {
        // The progress dialog is shown before the background work and dismissed in both onFail and
        // onSuccess, so it stays up only while the image and its thumbnail are being prepared.
        MProgressDialog.showProgress(activity, "请稍后…");
        ThreadUtil.executeByIo(new ThreadUtil.SimpleTask<UMImage>() {
            @Override
            public UMImage doInBackground() throws Throwable {

                // The full image is built from the file, and a separate thumbnail, compressed by
                // CompressHelper to at most 300 by 400, is attached with setThumb.
                UMImage image = new UMImage(activity, FileUtils.getFileByPath(imagePath));//分享的图片
                Bitmap thumb = new CompressHelper.Builder(activity)
                        .setMaxWidth(300f)
                        .setMaxHeight(400f)
                        .build().compressToBitmap(FileUtils.getFileByPath(imagePath));
                image.setThumb(new UMImage(activity, thumb));
                // PNG sources get PNG as their compressFormat, which keeps transparency; other
                // images keep the UMImage default.
                if (ImageUtils.getImageType(imagePath) == ImageUtils.ImageType.TYPE_PNG) {
                    image.compressFormat = Bitmap.CompressFormat.PNG;
                }
                return image;
            }

            @Override
            public void onFail(Throwable t) {
                super.onFail(t);
                MProgressDialog.dismissProgress();
                IToast.showError("分享失败" + t.getMessage());
            }

            @Override
            public void onSuccess(UMImage result) {
                MProgressDialog.dismissProgress();
                // The share starts only after the image is ready, on the platform passed in as
                // smedia; the listener reports the outcome with toasts.
                new ShareAction(activity).setPlatform(smedia)
                        .withMedia(result)
                        .setCallback(new UMShareListener() {
                            @Override
                            public void onStart(SHARE_MEDIA share_media) {

                            }

                            //分享成功
                            @Override
                            public void onResult(SHARE_MEDIA share_media) {

                                // Toasts are posted with runOnUiThread so they show on the main
                                // thread, whichever thread calls the listener.
                                activity.runOnUiThread(new Runnable() {

                                    public void run() {
                                        // The favourite platform gets a "saved" message and every
                                        // other platform a "shared" one, matched by the enum
                                        // constant's name.
                                        if (share_media.name().equals("WEIXIN_FAVORITE")) {
                                            Toast.makeText(activity, share_media + " 收藏成功", Toast.LENGTH_SHORT).show();
                                        } else {
                                            Toast.makeText(activity, share_media + " 分享成功", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                });


                            }

                            //分享失败
                            @Override
                            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                                // The Throwable's message is only logged; the user sees a general
                                // failure toast naming the platform.
                                if (throwable != null) {
                                    Log.d("throw", "throw:" + throwable.getMessage());
                                }
                                activity.runOnUiThread(new Runnable() {

                                    public void run() {
                                        Toast.makeText(activity, share_media + " 分享失败", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }

                            @Override
                            public void onCancel(SHARE_MEDIA share_media) {
                                activity.runOnUiThread(new Runnable() {

                                    public void run() {
                                        Toast.makeText(activity, share_media + " 分享取消", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                        }).share();
            }
        });
    }


    public static void umShareWeb(final Activity activity, final String webUrl, final String title, final String desc,
                                  final String imageThumb, final int imageResId, final SHARE_MEDIA smedia) {

        // Unlike umShareImage, the link card is built on the calling thread, with no progress
        // dialog; the title and description are set as given.
        UMWeb web = new UMWeb(webUrl); //链接

        web.setTitle(title); //标题
        web.setDescription(desc); //描述
        // A null or empty imageThumb falls back to the drawable resource imageResId; otherwise the
        // string is passed to UMImage as the thumbnail source.
        if (TextUtils.isEmpty(imageThumb)) {
            web.setThumb(new UMImage(activity, imageResId));
        } else {
            web.setThumb(new UMImage(activity, imageThumb));

        }

        // The listener behaves as in umShareImage, showing toasts on result, error and cancel, all
        // posted to the UI thread.
        new ShareAction(activity).setPlatform(smedia)
                .withMedia(web)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {

                    }

                    //分享成功
                    @Override
                    public void onResult(SHARE_MEDIA share_media) {

                        activity.runOnUiThread(new Runnable() {

                            public void run() {
                                if (share_media.name().equals("WEIXIN_FAVORITE")) {
                                    Toast.makeText(activity, share_media + " 收藏成功", Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(activity, share_media + " 分享成功", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });


                    }

                    //分享失败
                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        if (throwable != null) {
                            Log.d("throw", "throw:" + throwable.getMessage());
                        }
                        activity.runOnUiThread(new Runnable() {

                            public void run() {
                                Toast.makeText(activity, share_media + " 分享失败", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        activity.runOnUiThread(new Runnable() {

                            public void run() {
                                Toast.makeText(activity, share_media + " 分享取消", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }).share();
    }

}
