// Stand-in for the maker's private SDK (com.mivetec.jar), not served: written from this app's callers.
package com.mivetec.jar.uitls;

import android.util.Log;

import com.mivetec.jar.MiveTec;

/** Debug log, written when MiveTecBuild.isShowLog(true). */
public class LogSanUtils {
    public static void LogD(String msg) {
        if (MiveTec.SHOW_LOG) Log.d("SanSdk", String.valueOf(msg));
    }

    public static void LogDAdv(String msg) {
        if (MiveTec.SHOW_LOG) Log.d("SanSdkAdv", String.valueOf(msg));
    }
}
