// Stand-in for the maker's private SDK (com.mivetec.jar), not served: written from this app's callers.
package com.mivetec.jar.view.dialog.toast;

import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/** A spinner with a message. */
public class LoadingDialog extends Dialog {
    private final TextView message;

    public LoadingDialog(Context context) {
        super(context);
        setCancelable(false);
        LinearLayout box = new LinearLayout(context);
        int pad = (int) (24 * context.getResources().getDisplayMetrics().density);
        box.setPadding(pad, pad, pad, pad);
        box.addView(new ProgressBar(context));
        message = new TextView(context);
        message.setPadding(pad / 2, 0, 0, 0);
        box.addView(message);
        setContentView(box);
    }

    public void showDialog(String msg) {
        message.setText(msg);
        if (!isShowing()) show();
    }

    public void hideDialog() {
        if (isShowing()) dismiss();
    }
}
