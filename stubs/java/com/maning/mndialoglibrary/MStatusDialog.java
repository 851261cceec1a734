// Stand-in for the MNDialog library (com.maning.mndialoglibrary), not served: written from this app's callers.
package com.maning.mndialoglibrary;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.maning.mndialoglibrary.config.MDialogConfig;

/** An icon and a message that close by themselves after a delay. */
public class MStatusDialog {
    private final Context context;
    private final MDialogConfig config;

    public MStatusDialog(Context context) {
        this(context, new MDialogConfig());
    }

    public MStatusDialog(Context context, MDialogConfig config) {
        this.context = context;
        this.config = config;
    }

    public void show(String msg, Drawable icon) {
        show(msg, icon, 2000);
    }

    public void show(String msg, Drawable icon, long delayMillis) {
        ImageView image = new ImageView(context);
        image.setImageDrawable(icon);
        TextView text = new TextView(context);
        text.setText(msg);
        Dialog dialog = MDialogs.panel(context, image, text, true);
        dialog.setOnDismissListener(d -> {
            if (config.onDialogDismissListener != null) config.onDialogDismissListener.onDismiss();
        });
        dialog.show();
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            try {
                if (dialog.isShowing()) dialog.dismiss();
            } catch (IllegalArgumentException ignored) {
                // its window has already gone with the activity
            }
        }, delayMillis);
    }
}
