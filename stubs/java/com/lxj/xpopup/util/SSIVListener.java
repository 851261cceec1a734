// Stand-in for the XPopup library (com.lxj.xpopup), not served: written from this app's callers.
package com.lxj.xpopup.util;

import android.view.View;
import android.widget.ProgressBar;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import java.io.File;

/** Hides the progress bar once the image is in, keeps tall images at full width, shows errorResId on failure. */
public class SSIVListener implements SubsamplingScaleImageView.OnImageEventListener {
    private final SubsamplingScaleImageView view;
    private final ProgressBar progressBar;
    private final int errorResId;
    private final boolean tall;

    public SSIVListener(SubsamplingScaleImageView view, ProgressBar progressBar, int errorResId, boolean tall, File file) {
        this.view = view;
        this.progressBar = progressBar;
        this.errorResId = errorResId;
        this.tall = tall;
    }

    @Override
    public void onReady() {
        progressBar.setVisibility(View.GONE);
        // A tall image fills the width and opens at its top.
        if (tall) view.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_START);
    }

    @Override
    public void onImageLoaded() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onPreviewLoadError(Exception e) {
    }

    @Override
    public void onImageLoadError(Exception e) {
        progressBar.setVisibility(View.GONE);
        view.setImage(ImageSource.resource(errorResId));
    }

    @Override
    public void onTileLoadError(Exception e) {
    }

    @Override
    public void onPreviewReleased() {
    }
}
