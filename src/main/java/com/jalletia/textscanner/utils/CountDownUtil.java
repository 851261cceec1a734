package com.jalletia.textscanner.utils;

import android.os.SystemClock;

/**
 * 防重复点击: a tap within the interval after the last accepted tap counts as a double click.
 */
public class CountDownUtil {

    private static final int DEFAULT_INTERVAL = 500;

    private static long lastClickTime = -1;

    public static boolean isDoubleClick() {
        return isDoubleClick(DEFAULT_INTERVAL);
    }

    /**
     * @param interval 毫秒
     */
    public static synchronized boolean isDoubleClick(int interval) {
        long now = SystemClock.elapsedRealtime();
        // A clock behind the last tap (a test runner resets it) counts as a fresh start.
        if (lastClickTime >= 0 && now >= lastClickTime && now - lastClickTime < interval) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
