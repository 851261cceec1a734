// Stand-in for the MNDialog library (com.maning.mndialoglibrary), not served: written from this app's callers.
package com.maning.mndialoglibrary;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;
import android.widget.TextView;

/** A percentage bar with a message. */
public class MProgressBarDialog {
    private final Dialog dialog;
    private final ProgressBar bar;
    private final TextView text;

    private MProgressBarDialog(Context context) {
        bar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        bar.setMax(100);
        bar.setMinimumWidth((int) (200 * context.getResources().getDisplayMetrics().density));
        text = new TextView(context);
        dialog = MDialogs.panel(context, bar, text, false);
    }

    public void showProgress(int progress, String msg) {
        bar.setProgress(progress);
        text.setText(msg);
        if (!dialog.isShowing()) dialog.show();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public static class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        /** The style (horizontal or circle bar) is not kept: the bar is always horizontal. */
        public Builder setStyle(int style) {
            return this;
        }

        public MProgressBarDialog build() {
            return new MProgressBarDialog(context);
        }
    }
}
