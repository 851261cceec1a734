// Stand-in for the XPopup library (com.lxj.xpopup), not served: written from this app's callers.
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.lxj.xpopup.XPopup;

/**
 * A full-size layer added to the activity's content view; it holds the subclass's layout
 * (getImplLayoutId) and is removed again on dismiss.
 */
public abstract class BasePopupView extends FrameLayout {
    public XPopup.Builder popupInfo = new XPopup.Builder(null);
    private View content;

    public BasePopupView(Context context) {
        super(context);
        setOnClickListener(v -> {
            if (popupInfo.dismissOnTouchOutside) dismiss();
        });
    }

    protected int getImplLayoutId() {
        return 0;
    }

    protected void onCreate() {
    }

    protected void onShow() {
    }

    protected void onDismiss() {
    }

    protected View createContent() {
        return LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, false);
    }

    protected void place(FrameLayout.LayoutParams lp, ViewGroup root) {
        lp.gravity = Gravity.CENTER;
    }

    /** Puts the content just under the anchor view (or at the top when there is none). */
    protected void placeBelow(FrameLayout.LayoutParams lp, ViewGroup root, View anchor) {
        lp.gravity = Gravity.TOP | Gravity.START;
        if (anchor == null) return;
        int[] a = new int[2], r = new int[2];
        anchor.getLocationOnScreen(a);
        root.getLocationOnScreen(r);
        lp.topMargin = a[1] - r[1] + anchor.getHeight();
        lp.leftMargin = Math.max(0, Math.min(a[0] - r[0], root.getWidth() - content.getMeasuredWidth()));
    }

    /**
     * The popup appears at once, with no open animation, and onShow runs inside this call; XPopup
     * runs onShow after its show animation ends.
     */
    public BasePopupView show() {
        Context c = getContext();
        while (!(c instanceof Activity) && c instanceof ContextWrapper) c = ((ContextWrapper) c).getBaseContext();
        if (!(c instanceof Activity) || isShow()) return this;
        ViewGroup root = ((Activity) c).findViewById(android.R.id.content);
        root.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        boolean first = content == null;
        if (first) {
            content = createContent();
            content.setClickable(true);
            addView(content);
        }
        content.measure(MeasureSpec.makeMeasureSpec(root.getWidth(), MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(root.getHeight(), MeasureSpec.AT_MOST));
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) content.getLayoutParams();
        place(lp, root);
        content.setLayoutParams(lp);
        setBackgroundColor(popupInfo.hasShadowBg ? 0x6F000000 : 0);
        setFocusableInTouchMode(true);
        requestFocus();
        if (first) onCreate();
        if (popupInfo.autoOpenSoftInput) {
            EditText edit = firstEditText(content);
            if (edit != null && edit.requestFocus()) keyboard().showSoftInput(edit, InputMethodManager.SHOW_IMPLICIT);
        }
        onShow();
        return this;
    }

    private static EditText firstEditText(View v) {
        if (v instanceof EditText) return (EditText) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                EditText e = firstEditText(((ViewGroup) v).getChildAt(i));
                if (e != null) return e;
            }
        }
        return null;
    }

    /**
     * The popup is removed and onDismiss runs at once; XPopup first plays a dismiss animation, so
     * onDismiss comes later there.
     */
    public void dismiss() {
        if (!isShow()) return;
        keyboard().hideSoftInputFromWindow(getWindowToken(), 0);
        ((ViewGroup) getParent()).removeView(this);
        onDismiss();
    }

    private InputMethodManager keyboard() {
        return (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public boolean isShow() {
        return getParent() != null;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP && popupInfo.dismissOnBackPressed) dismiss();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }
}
