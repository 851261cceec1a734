// Stand-in for the XPopup library (com.lxj.xpopup), not served: written from this app's callers.
package com.lxj.xpopup;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.interfaces.OnSelectListener;

public class XPopup {

    /** Popup options; asCustom hands a copy to the popup. Animation, drag and keyboard moving are not done. */
    public static class Builder implements Cloneable {
        private final Context context;
        public boolean dismissOnBackPressed = true, dismissOnTouchOutside = true, hasShadowBg = true;
        public boolean autoOpenSoftInput, isCenterHorizontal;
        public int offsetY;
        public View atView;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder enableDrag(boolean enable) { return this; }
        /**
         * The flag is dropped here: a dismissed popup is only taken off its parent and can be
         * shown again, while XPopup given true destroys the popup on dismiss.
         */
        public Builder isDestroyOnDismiss(boolean destroy) { return this; }
        public Builder popupAnimation(PopupAnimation animation) { return this; }
        public Builder moveUpToKeyboard(boolean move) { return this; }
        /**
         * The watched view is ignored in this stub, while XPopup keeps its touch point to place
         * attached popups; here those go only under atView.
         */
        public Builder watchView(View view) { return this; }
        public Builder dismissOnTouchOutside(boolean b) { dismissOnTouchOutside = b; return this; }
        public Builder dismissOnBackPressed(boolean b) { dismissOnBackPressed = b; return this; }
        public Builder hasShadowBg(boolean b) { hasShadowBg = b; return this; }
        public Builder autoOpenSoftInput(boolean b) { autoOpenSoftInput = b; return this; }
        public Builder isCenterHorizontal(boolean b) { isCenterHorizontal = b; return this; }
        public Builder offsetY(int y) { offsetY = y; return this; }
        public Builder atView(View view) { atView = view; return this; }

        public BasePopupView asCustom(BasePopupView popup) {
            try {
                popup.popupInfo = (Builder) clone();
            } catch (CloneNotSupportedException e) {
                throw new AssertionError(e);
            }
            return popup;
        }

        /** A list under atView. */
        public BasePopupView asAttachList(String[] data, int[] iconIds, OnSelectListener listener) {
            // iconIds is ignored and no icons are drawn, unlike XPopup, which shows each icon
            // beside its text.
            return asCustom(new ListPopup(context, null, data, -1, listener, false));
        }

        /** A list at the bottom; checkedPosition is marked. */
        public BasePopupView asBottomList(String title, String[] data, int[] iconIds, int checkedPosition, OnSelectListener listener) {
            // iconIds is ignored here too, and the checked row only gets a check character
            // appended to its text.
            return asCustom(new ListPopup(context, title, data, checkedPosition, listener, true));
        }
    }

    private static class ListPopup extends BasePopupView {
        private final String title;
        private final String[] data;
        private final int checked;
        private final OnSelectListener listener;
        private final boolean bottom;

        ListPopup(Context context, String title, String[] data, int checked, OnSelectListener listener, boolean bottom) {
            super(context);
            this.title = title;
            this.data = data;
            this.checked = checked;
            this.listener = listener;
            this.bottom = bottom;
        }

        @Override
        protected View createContent() {
            LinearLayout list = new LinearLayout(getContext());
            list.setOrientation(LinearLayout.VERTICAL);
            list.setBackgroundColor(Color.WHITE);
            int pad = (int) (14 * getResources().getDisplayMetrics().density);
            if (!TextUtils.isEmpty(title)) list.addView(row(title, pad));
            for (int i = 0; i < data.length; i++) {
                final int position = i;
                TextView row = row(i == checked ? data[i] + "  \u2713" : data[i], pad);
                row.setOnClickListener(v -> {
                    dismiss();
                    if (listener != null) listener.onSelect(position, data[position]);
                });
                list.addView(row);
            }
            list.setLayoutParams(new FrameLayout.LayoutParams(bottom ? ViewGroup.LayoutParams.MATCH_PARENT
                    : ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return list;
        }

        private TextView row(String text, int pad) {
            TextView tv = new TextView(getContext());
            tv.setText(text);
            tv.setTextColor(Color.BLACK);
            tv.setPadding(pad * 2, pad, pad * 2, pad);
            tv.setGravity(Gravity.CENTER);
            return tv;
        }

        @Override
        protected void place(FrameLayout.LayoutParams lp, ViewGroup root) {
            if (bottom) {
                lp.gravity = Gravity.BOTTOM;
            } else {
                placeBelow(lp, root, popupInfo.atView);
            }
        }
    }
}
