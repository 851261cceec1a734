// Stand-in for the maker's private SDK (com.mivetec.jar), not served: written from this app's callers.
package com.mivetec.jar.view.widget.statusbar;

import android.app.Activity;
import android.view.Window;

import androidx.core.content.ContextCompat;

public class StatusBarUtil {
    /** Status bar and navigation bar colours from colour resources (0 = leave as is). */
    public static void setStatusBarColor1(Activity activity, int topColorRes, int botColorRes) {
        Window window = activity.getWindow();
        if (topColorRes != 0) window.setStatusBarColor(ContextCompat.getColor(activity, topColorRes));
        if (botColorRes != 0) window.setNavigationBarColor(ContextCompat.getColor(activity, botColorRes));
    }
}
