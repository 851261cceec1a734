/*
 * Gives typed access to the crop view and the progress bar in the item_picture_multi_crop layout.
 * The inflate overloads produce the layout and pass the root to bind. bind looks both views up in
 * a fixed order and builds the wrapper only if each one is found. The first absent view stops the
 * search and becomes the subject of the thrown error.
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

import com.jalletia.textscanner.R;
import com.jalletia.textscanner.widget.MyCropImageView;

public final class ItemPictureMultiCropBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MyCropImageView ivCrop;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Private, because bind must first confirm that both views exist.
   */
  private ItemPictureMultiCropBinding(@NonNull ConstraintLayout rootView,
      @NonNull MyCropImageView ivCrop, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.ivCrop = ivCrop;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPictureMultiCropBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached root; the caller must add it to a container before it can be shown.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPictureMultiCropBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching the root, leaving that step to the optional addView
    // below. A true attachToParent with a null parent would fail at that call.
    View root = inflater.inflate(R.layout.item_picture_multi_crop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPictureMultiCropBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.iv_crop;
      MyCropImageView ivCrop = rootView.findViewById(id);
      if (ivCrop == null) {
        break missingId;
      }

      // Checked after iv_crop. If both views are missing, the error names iv_crop, because the
      // first failure breaks out before this lookup runs.
      id = R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      // The cast assumes the layout's top view is a ConstraintLayout.
      return new ItemPictureMultiCropBinding((ConstraintLayout) rootView, ivCrop, progressBar);
    }
    // id is whichever of the two IDs failed, for example R.id.progressBar when only the progress
    // bar is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
