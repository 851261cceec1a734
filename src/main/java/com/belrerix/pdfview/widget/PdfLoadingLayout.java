/*
 * Stacks a progress spinner and a failure text in the centre of one frame and shows at most one of
 * them at a time. showLoading and showFail make the overlay visible and switch between the two
 * children, while showContent hides the whole overlay and leaves the children as they were.
 */
package com.belrerix.pdfview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The loading / failed overlay of PdfView; hidden once the pages are shown.
 */
public class PdfLoadingLayout extends FrameLayout {

    private final ProgressBar progressBar;
    private final TextView failView;

    public PdfLoadingLayout(Context context) {
        this(context, null);
    }

    public PdfLoadingLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PdfLoadingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        progressBar = new ProgressBar(context);
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        failView = new TextView(context);
        failView.setText("文件加载失败");
        addView(failView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // The failure text starts hidden, so a new layout shows only the spinner.
        failView.setVisibility(View.GONE);
    }

    public void showLoading() {
        setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        failView.setVisibility(View.GONE);
    }

    public void showFail() {
        setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        failView.setVisibility(View.VISIBLE);
    }

    public void showContent() {
        // Only the overlay is hidden; the next showLoading or showFail resets which child is
        // visible.
        setVisibility(View.GONE);
    }
}
