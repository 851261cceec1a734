/*
 * Shows short or long toasts on the App context, keeping the last Toast in a static field and
 * cancelling it first, so each new message replaces the old one at once.
 */
package com.jalletia.textscanner.utils;

import android.widget.Toast;

import com.jalletia.textscanner.App;

public class ToastUtil {
    private static Toast toast;

    /**
     * 描述:长时间显示Toast
     */
    public static void showLongToast(String sMsg) {
        if (toast != null) {   //判断toast是否已存在
            toast.cancel();
            toast = null;
        }
        toast = Toast.makeText(App.getContext(), sMsg, Toast.LENGTH_LONG);
        toast.show();
    }

    /**
     * 描述:短时间显示Toast
     */
    public static void showShortToast(String sMsg) {
        if (toast != null) {   //判断toast是否已存在
            toast.cancel();
            toast = null;
        }
        toast = Toast.makeText(App.getContext(), sMsg, Toast.LENGTH_SHORT);
        toast.show();
    }

}
