/*
 * Receives files that another app sends to or opens with this app, keeps the usable images and
 * PDFs in the shared App lists, and then hands over to the splash screen. initData clears both
 * lists and reads the incoming Intent's action. On an I/O thread it resolves each stream or data
 * Uri to a File, sending single items through setData and multiple items through an extension
 * check. fileType records the result (2 for images, 1 for PDFs, 0 for nothing) and is passed on as
 * the "key_type" extra. Whether that work returns or throws, the task ends by starting the splash
 * action and closing this screen. getContent and getCompleteUrl separately pull a link and a title
 * out of shared text.
 */
package com.jalletia.textscanner.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.StringUtils;
import com.jalletia.textscanner.App;
import com.jalletia.textscanner.R;
import com.jalletia.textscanner.utils.ThreadUtil;
import com.jalletia.textscanner.utils.UriUtil;
import com.mivetec.jar.MiveTec;
import com.mivetec.jar.uitls.LogSanUtils;
import com.mivetec.jar.view.aty.BaseSanAty;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 第三方分享到我们app中的分享
 */
public class ShareOutSIdeFileAty extends BaseSanAty {
    /**
     * Link found by getCompleteUrl in shared text; only getContent sets it.
     */
    private String http = "";
    /**
     * Title worked out in getContent: the shared subject, the shared text with its link removed,
     * or "" when both text and subject are empty.
     */
    private String title = "";
    /**
     * Kind of the received files: 0 none, 1 PDF, 2 image; sent to the splash screen as key_type.
     */
    private int fileType = 0;

    @Override
    public void initData() {
        // Both shared lists are emptied first so that files from an earlier share are not handed
        // over again.
        App.getInstance().mShareOutPdfs.clear();
        App.getInstance().mShareOutPics.clear();
        //接收第三方分享应用传递到我们app中的
        Intent intent = getIntent();
        // Without an Intent there is nothing to read, so the splash screen opens directly with no
        // key_type extra.
        if (intent == null) {
            Intent splashIntent = new Intent();
            splashIntent.setAction(MiveTec.SPLASHATY);
            startActivity(splashIntent);
            finish();
            return;
        }
        final String action = intent.getAction();
        final String type = intent.getType();
        ThreadUtil.executeByIo(
                new ThreadUtil.SimpleTask<Void>() {
                    @Override
                    public Void doInBackground() throws Throwable {
                        // Multiple files: each Uri that resolves to an existing file is sorted by
                        // extension. Only png and jpg in all lower or all upper case count as
                        // images, and pdf or PDF count as PDFs; any other file is dropped.
                        if (TextUtils.equals(action, Intent.ACTION_SEND_MULTIPLE) && type != null) {//分享多个文件
                            ArrayList<Uri> arrayList = intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);//接收文件
                            if (arrayList != null && !arrayList.isEmpty()) {
                                for (Uri uri : arrayList) {
                                    if (uri != null) {
                                        File file = UriUtil.uri2File(uri);
                                        if (file!=null&&file.exists()) {
                                            LogSanUtils.LogD("地址m---"+file.getAbsolutePath());
                                            String str = FileUtils.getFileExtension(file.getAbsolutePath());
                                            if (str.endsWith("png") || str.endsWith("PNG") || str.endsWith("jpg") || str.endsWith("JPG")) {
                                                App.getInstance().mShareOutPics.add(file.getAbsolutePath());
                                            }else if (str.endsWith("pdf") || str.endsWith("PDF")) {
                                                App.getInstance().mShareOutPdfs.add(file.getAbsolutePath());
                                            }
                                        }
                                    }
                                }
                            }
                            // Images take precedence: if at least one image was accepted, fileType
                            // is 2 even when PDFs were accepted too, so 1 image and 3 PDFs give 2.
                            if (!App.getInstance().mShareOutPics.isEmpty()){
                                fileType = 2;
                            }else if (!App.getInstance().mShareOutPdfs.isEmpty()){
                                fileType = 1;
                            }
                        } else if (TextUtils.equals(action, Intent.ACTION_SEND) && type != null) {//分享单个文件
                            Uri uri = intent.getParcelableExtra(Intent.EXTRA_STREAM);//接收文件
                            LogSanUtils.LogD("地址---"+uri);
                            if (uri!=null) {
                                File file = UriUtil.uri2File(uri);
                                if (file!=null&&file.exists()) {
                                    setData(file.getAbsolutePath(),type);
                                }
                            }
                        }else if (TextUtils.equals(action, Intent.ACTION_VIEW) && type != null) {//单张图片或单pdf
                            Uri uri = intent.getData();//获取的是文件的uri而不是图片的Uri
                            if (uri!=null) {
                                File file = UriUtil.uri2File(uri);
                                if (file!=null&&file.exists()) {
                                    String str = file.getAbsolutePath();
                                    setData(str,type);

                                }else {//处理未找到文件的情况
                                    // Strips every "/root" from the raw path. For example,
                                    // "/root/storage/emulated/0/a.pdf" becomes
                                    // "/storage/emulated/0/a.pdf". A null path throws here and
                                    // ends in onFail, which still opens the splash screen.
                                    String path = uri.getPath().replace("/root","");
                                    if (FileUtils.isFileExists(path)){
                                        setData(path,type);
                                    }
                                }
                            }
                        }
                        return null;
                    }

                    @Override
                    public void onFail(Throwable throwable) {
                        super.onFail(throwable);
                        // Sending failures to onSuccess means the user always lands on the splash
                        // screen, carrying whatever fileType was set before the error.
                        onSuccess(null);
                    }

                    @Override
                    public void onSuccess(Void unused) {
                        Intent intent = new Intent();
                        intent.setAction(MiveTec.SPLASHATY);
                        intent.putExtra("key_type", fileType);
                        startActivity(intent);
                        finish();
                    }
                }
        );
    }

    /**
     * Accepts a path only when the MIME type and the file agree. An "application" type needs an
     * existing file with a pdf extension in any letter case (fileType 1). An "image" type needs an
     * existing file that ImageUtils recognises as an image (fileType 2). Other types, or a
     * mismatch such as application/pdf on a .jpg, add nothing.
     */
    private void setData(String str,String type) {
        LogSanUtils.LogD("路径---"+str+"===="+type);
        if (type.startsWith("application")) {//pdf文件
            if (FileUtils.isFileExists(str) && FileUtils.getFileExtension(str).toLowerCase().equals("pdf")) {
                App.getInstance().mShareOutPdfs.add(str);
                fileType = 1;
            }
        } else if (type.startsWith("image")){
            if (FileUtils.isFileExists(str) && ImageUtils.isImage(str)) {
                App.getInstance().mShareOutPics.add(str);
                fileType = 2;
            }
        }
    }

    @Override
    protected int loadView() {
        return R.layout.aty_share_outside;
    }

    /**
     * Reads EXTRA_TEXT as the text holding a link and EXTRA_SUBJECT as its title, and fills the
     * http and title fields from them. It logs the EXTRA_STREAM Uris as a list when fileShareType
     * is 1, or as one Uri when it is 2. The local title shadows the field and is only logged.
     * Returns the shared text, or "" when both text and subject are empty.
     */
    public String getContent(Intent intent, int fileShareType) {
        String title = intent.getStringExtra(Intent.EXTRA_TITLE);
        String url = intent.getExtras().getString(Intent.EXTRA_TEXT);
        String content = intent.getExtras().getString(Intent.EXTRA_SUBJECT);
        ArrayList<Uri> picUris = null;
        Uri pdfUri = null;
        if (fileShareType == 1) {//多图
            picUris = intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        } else if (fileShareType == 2) {
            pdfUri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
        }
        if (!StringUtils.isEmpty(url) && !StringUtils.isEmpty(content)) {
            http = getCompleteUrl(url);
            this.title = content;
        } else if (!StringUtils.isEmpty(url) && StringUtils.isEmpty(content)) {
            http = getCompleteUrl(url);
            this.title = url.replace(http, "");

        } else if (StringUtils.isEmpty(url) && StringUtils.isEmpty(content)) {

            // Both empty clears the fields. When only the subject is present, none of these
            // branches runs, so http and title keep their previous values.
            http = "";
            this.title = "";
            url = "";
        }
        LogSanUtils.LogD(title + "=====" + url + "======" + content + "=====" + this.http + "========" + this.title);
        if (picUris != null && !picUris.isEmpty()) {
            for (Uri uri : picUris) {
                LogSanUtils.LogD("图片---" + uri);
            }
        } else {
            LogSanUtils.LogD("图片---空的");
        }
        if (pdfUri != null) {
            LogSanUtils.LogD("pdf---" + pdfUri);
        } else {
            LogSanUtils.LogD("pdf---空的");
        }
        return url;
    }

    /* 获取url */
    public static String getCompleteUrl(String url) {
        String regex = "(http://|ftp://|https://|www){0,1}[^\u4e00-\u9fa5\\s]*?\\.(com|net|cn|me|tw|fr)[^\u4e00-\u9fa5\\s]*";
        Pattern p = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
        Matcher matcher = p.matcher(url);
        matcher.find();
        if ((url.contains("http://") || url.contains("https://")
                || url.contains("ftp://") || url.contains("www")) &&
                (url.contains(".com") || url.contains(".net") || url.contains(".cn")
                        || url.contains(".cn") || url.contains(".me") || url.contains(".tw") || url.contains(".fr"))) {
            return matcher.group();
        } else {
            return "";
        }
    }

}
