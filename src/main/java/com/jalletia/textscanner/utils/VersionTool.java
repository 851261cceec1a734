/*
 * Tells whether the device runs at least a given Android release by comparing SDK_INT with the
 * matching Build.VERSION_CODES constant, so each check also holds on later releases.
 */
package com.jalletia.textscanner.utils;

import android.os.Build;

public class VersionTool {

    public static boolean isAndroid9() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
    }

    public static boolean isAndroid11() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
    }

    public static boolean isAndroid12() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S;
    }

    public static boolean isAndroid13() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;
    }
}
