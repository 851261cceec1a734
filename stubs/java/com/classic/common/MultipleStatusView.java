// Stand-in for the MultipleStatusView library (com.classic.common), not served: written from this app's callers.
package com.classic.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

/** Shows either its content children or a centred loading spinner. */
public class MultipleStatusView extends RelativeLayout {
    /**
     * Only content and loading states exist in this stub, and loading is a bare ProgressBar; the
     * library also has empty, error and no-network states.
     */
    public static final int STATUS_CONTENT = 0, STATUS_LOADING = 1;
    private int status = STATUS_CONTENT;
    private ProgressBar loading;
    private final List<View> hidden = new ArrayList<>();

    public MultipleStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getViewStatus() {
        return status;
    }

    public void showLoading() {
        if (loading == null) {
            loading = new ProgressBar(getContext());
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.addRule(CENTER_IN_PARENT);
            addView(loading, lp);
        }
        show(STATUS_LOADING);
    }

    public void showContent() {
        show(STATUS_CONTENT);
    }

    /** Content children hidden for loading are given back as they were. */
    private void show(int status) {
        if (status == this.status) return;
        this.status = status;
        if (status == STATUS_LOADING) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child != loading && child.getVisibility() == VISIBLE) {
                    hidden.add(child);
                    child.setVisibility(GONE);
                }
            }
        } else {
            for (View child : hidden) child.setVisibility(VISIBLE);
            hidden.clear();
        }
        loading.setVisibility(status == STATUS_LOADING ? VISIBLE : GONE);
    }
}
