/*
 * Launches Android intents that share a file, open it in a viewer, or start another app. The MIME
 * type comes from the file's lowercased extension through MimeTypeMap, and the file is turned into
 * a URI by UriUtil.file2Uri. URI read and write permission is granted only when both the app's
 * target SDK and the device are at API 24 or above. Every intent uses FLAG_ACTIVITY_NEW_TASK, so a
 * non-activity context can start it. Launch exceptions are caught: open methods show a short
 * toast, share and jump methods only print the stack trace. App-specific helpers first check with
 * AppUtils that the package is installed.
 */
package com.jalletia.textscanner.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.FileUtils;

import java.io.File;

public class IntentUtil {


    public final static String PACKAGE_QZONE = "com.qzone";
    public final static String PACKAGE_WECHAT = "com.tencent.mm";
    public final static String PACKAGE_SINA = "com.sina.weibo";
    public final static String PACKAGE_MOBILE_QQ = "com.tencent.mobileqq";

    /**
     * Explicit component class names inside other packages; if the target app lacks them,
     * startActivity throws and the surrounding catch swallows it.
     */
    public final static String CLASSNAME_WECHAT = "com.tencent.mm.ui.tools.ShareImgUI";
    public final static String CLASSNAME_MOBILE_QQ = "com.tencent.mobileqq.activity.JumpActivity";

    public final static String CLASSNAME_LAUNCHER_WECHAT ="com.tencent.mm.ui.LauncherUI";

    /**
     * 根据文件路径获取Mime类型
     */
    public static String getMimeTypeByPath(File file) {
        // Resolves by absolute path, so a null file throws before any lookup.
        return IntentUtil.getMimeTypeByPath(file.getAbsolutePath());
    }

    public static String getMimeTypeByPath(String path) {
        // Lowercasing matters because MimeTypeMap matches extensions such as "jpg", so "IMG.JPG"
        // resolves the same as "img.jpg".
        String extension = FileUtils.getFileExtension(path).toLowerCase();
        return IntentUtil.getMimeType(extension);
    }



    public static String getMimeType(String extension) {
        if (extension == null) {
            return "*/*";
        }
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        if (mimeType == null || mimeType.isEmpty()) {
            return "*/*";
        } else {
            return mimeType;
        }
    }

    /**
     * 分享文件（支持类型为 *）
     *
     * @param context 上下文
     * @param path    文件路径
     */
    public static void shareFile(Context context, String path) {
        shareFile(context, FileUtils.getFileByPath(path));
    }

    /**
     * 分享文件（支持类型为 *）
     *
     * @param context 上下文
     * @param file    待分享的文件
     */
    public static void shareFile(Context context, File file) {
        // Returns silently when the context is null or the file is missing; the caller gets no
        // signal.
        if (null == context || !FileUtils.isFileExists(file)) {
            return;
        }
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.setType(getMimeTypeByPath(file));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Both conditions must hold; on older targets or devices no permission flags are
            // added.
            if (context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.N && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
            intent.putExtra(Intent.EXTRA_STREAM, UriUtil.file2Uri(file));
            intent.putExtra(Intent.EXTRA_SUBJECT, "发送文件...");
            intent.putExtra(Intent.EXTRA_TEXT, "发送文件...");
            // The chooser makes the user pick the receiving app on each share.
            context.startActivity(Intent.createChooser(intent, "分享到"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void shareFileToWechat(Context context, String path){
        //判断是否安装微信
        if (!AppUtils.isAppInstalled(IntentUtil.PACKAGE_WECHAT)){
            Toast.makeText(context, "您需要安装微信客户端", Toast.LENGTH_LONG).show();
            return;
        }
        shareFileToApp(context,path,IntentUtil.PACKAGE_WECHAT,IntentUtil.CLASSNAME_WECHAT);
    }

    public static void shareFileToQQ(Context context, String path){
        //判断是否安装QQ
        if (!AppUtils.isAppInstalled(IntentUtil.PACKAGE_MOBILE_QQ)) {
            Toast.makeText(context, "您需要安装QQ客户端", Toast.LENGTH_LONG).show();
            return;
        }
        shareFileToApp(context,path,IntentUtil.PACKAGE_MOBILE_QQ,IntentUtil.CLASSNAME_MOBILE_QQ);
    }

    /**
     * 分享文件到特定的App（支持类型为 *）
     *
     * @param context     上下文
     * @param path        文件路径
     * @param packageName 包名
     * @param className   全名
     */
    public static void shareFileToApp(Context context, String path, String packageName, String className) {
        shareFileToApp(context, FileUtils.getFileByPath(path), packageName, className);
    }

    /**
     * Setting an explicit component skips the chooser; a missing activity makes startActivity
     * throw, which is caught and only logged.
     */
    public static void shareFileToApp(Context context, File file, String packageName, String className) {
        if (null == context || !FileUtils.isFileExists(file)) {
            return;
        }
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.setType(getMimeTypeByPath(file.getAbsolutePath()));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.N && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
            ComponentName component = new ComponentName(packageName, className);
            intent.setComponent(component);
            intent.putExtra(Intent.EXTRA_STREAM, UriUtil.file2Uri(file));
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 启动增对path的intent
     */
    public static void openFileByPath(Context context, String path) {
        // Unlike the share methods, the file's existence is not checked; when no app can handle
        // the type, the catch shows a short toast.
        if (null == context || null == path) {
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.N && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
            String type = getMimeTypeByPath(path);
            intent.setDataAndType(UriUtil.file2Uri(FileUtils.getFileByPath(path)), type);
            context.startActivity(intent);
        } catch (Exception e) {
            ToastUtil.showShortToast("无法打开该格式文件!");
            e.printStackTrace();
        }
    }

    /**
     * 启动增对path的intent
     */
    public static void openFileByPath(Context context, String packageName,String path) {
        if (null == context || null == path) {
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.N && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
            String type = getMimeTypeByPath(path);
            intent.setDataAndType(UriUtil.file2Uri(FileUtils.getFileByPath(path)), type);
            intent.setPackage(packageName);
            context.startActivity(intent);
        } catch (Exception e) {
            ToastUtil.showShortToast("无法打开该格式文件!");
            e.printStackTrace();
        }
    }

    public static void jumpToWechat(Context context){
        //判断是否安装微信
        if (!AppUtils.isAppInstalled(IntentUtil.PACKAGE_WECHAT)){
            Toast.makeText(context, "您需要安装微信客户端", Toast.LENGTH_LONG).show();
            return;
        }
        jumpToApp(context, PACKAGE_WECHAT, CLASSNAME_LAUNCHER_WECHAT);
    }

    public static void jumpToQQ(Context context){
        //判断是否安装QQ
        if (!AppUtils.isAppInstalled(IntentUtil.PACKAGE_MOBILE_QQ)) {
            Toast.makeText(context, "您需要安装QQ客户端", Toast.LENGTH_LONG).show();
            return;
        }
        try {
            // Asks the package manager for the launch intent instead of a fixed class; if it
            // returns null, startActivity throws and the exception is caught.
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(IntentUtil.PACKAGE_MOBILE_QQ);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts the given launcher activity as a MAIN/LAUNCHER intent without checking that the
     * package is installed; a failure is only logged.
     */
    public static void jumpToApp(Context context,String packageName,String launcherClass){
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ComponentName cmp = new ComponentName(packageName, launcherClass);
            intent.setComponent(cmp);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
