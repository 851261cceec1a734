// Stand-in for the AndroidAutoSize library (me.jessyan.autosize), not served: written from this app's callers.
package me.jessyan.autosize;

import android.app.Activity;

public interface onAdaptListener {
    void onAdaptBefore(Object target, Activity activity);

    void onAdaptAfter(Object target, Activity activity);
}
