/*
 * Binds the view_custom_big_image layout, a ConstraintLayout root holding a ProgressBar and a
 * SubsamplingScaleImageView, kept in progressBar and siv. inflate creates the views and passes the
 * root to bind. bind finds the two children by id, progressBar first, and throws if either is
 * missing, so a returned binding always has both.
 */
package com.jalletia.textscanner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.jalletia.textscanner.R;

public final class ViewCustomBigImageBinding implements ViewBinding {
  /**
   * Root layout; the cast in bind limits binding to ConstraintLayout roots.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final SubsamplingScaleImageView siv;

  private ViewCustomBigImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar progressBar, @NonNull SubsamplingScaleImageView siv) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.siv = siv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCustomBigImageBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so layout params from the root element are not applied and the view is
    // returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCustomBigImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the layout root rather than the parent. When attachToParent is true,
    // the root is added afterwards, and parent must then exist.
    View root = inflater.inflate(R.layout.view_custom_big_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCustomBigImageBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.progressBar;
      // progressBar is checked before siv. If both are missing, the exception names only the
      // progressBar id.
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.siv;
      SubsamplingScaleImageView siv = rootView.findViewById(id);
      if (siv == null) {
        break missingId;
      }

      // Both children were found, so both @NonNull fields get real views.
      return new ViewCustomBigImageBinding((ConstraintLayout) rootView, progressBar, siv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
