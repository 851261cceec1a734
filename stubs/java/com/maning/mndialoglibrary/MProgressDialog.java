// Stand-in for the MNDialog library (com.maning.mndialoglibrary), not served: written from this app's callers.
package com.maning.mndialoglibrary;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;
import android.widget.TextView;

/** One app-wide loading dialog: a spinner with a message. */
public class MProgressDialog {
    private static Dialog dialog;

    public static void showProgress(Context context, String msg) {
        dismissProgress();
        TextView text = new TextView(context);
        text.setText(msg);
        dialog = MDialogs.panel(context, new ProgressBar(context), text, false);
        dialog.show();
    }

    public static void dismissProgress() {
        if (dialog != null) {
            try {
                dialog.dismiss();
            } catch (IllegalArgumentException ignored) {
                // its window has already gone with the activity
            }
            dialog = null;
        }
    }

    public static boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }
}
