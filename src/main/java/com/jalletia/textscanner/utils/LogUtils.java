/*
 * Splits a message into pieces of at most LOG_MAXLENGTH (2000) characters and writes each at error
 * level, when isPrintLog is set. Each piece goes under the tag plus ___ and the piece index. Both
 * overloads run the same loop; the one-argument form uses the fixed TAG.
 */
package com.jalletia.textscanner.utils;

import android.util.Log;

/**
 * 日志工具类
 */

public class LogUtils {
    private static String TAG = "guocheng";
    private static boolean isPrintLog = true;
    //每行打印2000个字符
    private static int LOG_MAXLENGTH = 2000;
    public static void LogShow(String msg) {
        if (isPrintLog) {
            int strLength = msg.length();
            int start = 0;
            int end = LOG_MAXLENGTH;
            // The loop runs at most 100 times, so output stops after 200,000 characters. For a
            // 4500-character message, pieces 0 and 1 cover 0–2000 and 2000–4000; end then becomes
            // 6000, which is at least 4500, so piece 2 prints 4000–4500.
            for (int i = 0; i < 100; i++) {
                //剩下的字符串小于每行最大限制的字符数，则全部显示
                if (strLength <= end) {
                    Log.e(TAG +"___"+i,  msg.substring(start, strLength));
                    break;
                }
                //剩下的字符串继续截取一行的内容进行显示
                Log.e(TAG +"___"+i, msg.substring(start, end));
                start = end;
                end = end + LOG_MAXLENGTH;
            }
        }
    }
    public static void LogShow(String LOGTAG, String msg) {
        if (isPrintLog) {
            int strLength = msg.length();
            int start = 0;
            int end = LOG_MAXLENGTH;
            for (int i = 0; i < 100; i++) {
                //剩下的字符串小于每行最大限制的字符数，则全部显示
                if (strLength <= end) {
                    Log.e(LOGTAG +"___"+i,  msg.substring(start, strLength));
                    break;
                }
                //剩下的字符串继续截取一行的内容进行显示
                Log.e(LOGTAG +"___"+i, msg.substring(start, end));
                start = end;
                end = end + LOG_MAXLENGTH;
            }
        }
    }
}
