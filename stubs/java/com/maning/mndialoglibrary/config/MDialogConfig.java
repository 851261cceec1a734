// Stand-in for the MNDialog library (com.maning.mndialoglibrary), not served: written from this app's callers.
package com.maning.mndialoglibrary.config;

import com.maning.mndialoglibrary.listeners.OnDialogDismissListener;

public class MDialogConfig {
    public OnDialogDismissListener onDialogDismissListener;

    public static class Builder {
        private final MDialogConfig config = new MDialogConfig();

        public Builder setOnDialogDismissListener(OnDialogDismissListener listener) {
            config.onDialogDismissListener = listener;
            return this;
        }

        public MDialogConfig build() {
            return config;
        }
    }
}
