// Stand-in for the AndroidAutoSize library (me.jessyan.autosize), not served: written from this app's callers.
package me.jessyan.autosize.utils;

import android.content.Context;
import android.util.DisplayMetrics;

public class ScreenUtils {
    /** {width, height} of the app's window in pixels. */
    public static int[] getScreenSize(Context context) {
        DisplayMetrics m = context.getResources().getDisplayMetrics();
        return new int[]{m.widthPixels, m.heightPixels};
    }
}
