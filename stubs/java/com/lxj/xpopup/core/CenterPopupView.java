// Stand-in for the XPopup library (com.lxj.xpopup), not served: written from this app's callers.
package com.lxj.xpopup.core;

import android.content.Context;

/** Layout centred over a dimmed activity. */
public class CenterPopupView extends BasePopupView {
    public CenterPopupView(Context context) {
        super(context);
    }
}
