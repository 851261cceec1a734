/*
 * Gives typed access to the MyCropImageView with ID iv_crop inside the item_picture_crop layout.
 * The inflate overloads create the layout and hand its root to bind. bind checks that the crop
 * view exists and then returns the wrapper, so a layout that lost that ID fails as soon as it is
 * bound rather than when the view is first used.
 */
package com.jalletia.textscanner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.jalletia.textscanner.R;
import com.jalletia.textscanner.widget.MyCropImageView;

public final class ItemPictureCropBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MyCropImageView ivCrop;

  /**
   * Kept private so that bind's presence check runs before any instance exists.
   */
  private ItemPictureCropBinding(@NonNull ConstraintLayout rootView,
      @NonNull MyCropImageView ivCrop) {
    this.rootView = rootView;
    this.ivCrop = ivCrop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPictureCropBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container from which to build layout parameters for the
    // root, and the result stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPictureCropBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached during inflation. The explicit addView below is the only attach
    // path, and it runs only when attachToParent is true.
    View root = inflater.inflate(R.layout.item_picture_crop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPictureCropBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.iv_crop;
      MyCropImageView ivCrop = rootView.findViewById(id);
      if (ivCrop == null) {
        break missingId;
      }

      // Succeeds only when the root is a ConstraintLayout, because the cast throws
      // ClassCastException for any other type.
      return new ItemPictureCropBinding((ConstraintLayout) rootView, ivCrop);
    }
    // Reached only through the break above. id is R.id.iv_crop, so the message names that
    // resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
