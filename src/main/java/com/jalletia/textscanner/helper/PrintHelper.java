/*
 * Sends content to the Android print framework. A file goes through MyPrintAdapter under a job
 * named with the app name plus " Document". An image is first loaded by Glide into a Bitmap, then
 * printed with androidx PrintHelper, scaled to fit the page and named after the file.
 */
package com.jalletia.textscanner.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.print.PrintDocumentAdapter;
import android.print.PrintManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.FileUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jalletia.textscanner.adapter.MyPrintAdapter;

/**
 * 打印帮助类
 */
public class PrintHelper {
    /**
     * 打印文件
     * @param context
     * @param filePath
     */
    public static void  onPrintFile(Context context,String  filePath){
        PrintManager printManager = (PrintManager) context.getSystemService(Context.PRINT_SERVICE);
        String jobName = AppUtils.getAppName() + " Document";
        PrintDocumentAdapter pda=new MyPrintAdapter(context,filePath);
        // Null attributes leave page size and the other print options to the print dialog's
        // defaults.
        printManager.print(jobName, pda, null);
    }
    public static void onPrintImage(Context context,String  path){
        // Printing starts only after Glide delivers the bitmap asynchronously; if loading fails,
        // nothing is printed and the caller is not told.
        Glide.with(context).asBitmap().load(path)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        androidx.print.PrintHelper printHelper =  new androidx.print.PrintHelper(context);
                        printHelper.setScaleMode(androidx.print.PrintHelper.SCALE_MODE_FIT);
                        printHelper.printBitmap(FileUtils.getFileName(path), resource);
                    }
                });

    }
}
