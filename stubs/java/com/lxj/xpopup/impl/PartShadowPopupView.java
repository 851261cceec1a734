// Stand-in for the XPopup library (com.lxj.xpopup), not served: written from this app's callers.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lxj.xpopup.core.BasePopupView;

/** Layout dropped down under atView. */
public class PartShadowPopupView extends BasePopupView {
    public PartShadowPopupView(Context context) {
        super(context);
    }

    @Override
    protected void place(FrameLayout.LayoutParams lp, ViewGroup root) {
        placeBelow(lp, root, popupInfo.atView);
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.leftMargin = 0;
    }
}
