// Stand-in for the Toaster library (com.hjq.toast), not served: written from this app's callers.
package com.hjq.toast;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.blankj.utilcode.util.Utils;

public final class Toaster {
    /** Shows a short Toast, from any thread. */
    public static void show(CharSequence text) {
        Runnable r = () -> Toast.makeText(Utils.getApp(), text, Toast.LENGTH_SHORT).show();
        if (Looper.myLooper() == Looper.getMainLooper()) r.run();
        else new Handler(Looper.getMainLooper()).post(r);
    }
}
