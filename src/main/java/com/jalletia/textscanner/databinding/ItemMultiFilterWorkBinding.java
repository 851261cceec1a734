/*
 * Maps the item_multi_filter_work layout to a ConstraintLayout root, a SubsamplingScaleImageView
 * under bigImageView and a ProgressBar. inflate builds the tree and calls bind; bind looks up the
 * image view before the progress bar and throws a NullPointerException naming the first id it
 * cannot find. The holder stores only references, so an instance is tied to the tree it was bound
 * to.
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

public final class ItemMultiFilterWorkBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SubsamplingScaleImageView bigImageView;

  @NonNull
  public final ProgressBar progressBar;

  private ItemMultiFilterWorkBinding(@NonNull ConstraintLayout rootView,
      @NonNull SubsamplingScaleImageView bigImageView, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.bigImageView = bigImageView;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMultiFilterWorkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMultiFilterWorkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_multi_filter_work, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMultiFilterWorkBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bigImageView;
      // findViewById returns the type the variable expects, so a view under this id that is not a
      // SubsamplingScaleImageView fails here with ClassCastException rather than with the
      // missing-view error.
      SubsamplingScaleImageView bigImageView = rootView.findViewById(id);
      if (bigImageView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      // This lookup runs only after bigImageView was found, so a layout lacking both views reports
      // bigImageView.
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      return new ItemMultiFilterWorkBinding((ConstraintLayout) rootView, bigImageView, progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
