/*
 * Gives typed access to the two image views of the item_select_color layout: a RoundedImageView
 * and a plain ImageView. inflate builds the layout and hands the root to bind. bind finds iv_color
 * and then iv_color_bg, and either returns the wrapper or throws naming the first one missing.
 */
package com.jalletia.textscanner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.makeramen.roundedimageview.RoundedImageView;
import com.jalletia.textscanner.R;

public final class ItemSelectColorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as RoundedImageView, so the iv_color element must be that class.
   */
  @NonNull
  public final RoundedImageView ivColor;

  @NonNull
  public final ImageView ivColorBg;

  /**
   * Private, so instances exist only after bind has found both views.
   */
  private ItemSelectColorBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundedImageView ivColor, @NonNull ImageView ivColorBg) {
    this.rootView = rootView;
    this.ivColor = ivColor;
    this.ivColorBg = ivColorBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSelectColorBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSelectColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is not attached here; the addView below handles that, and only when requested.
    View root = inflater.inflate(R.layout.item_select_color, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSelectColorBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.iv_color;
      RoundedImageView ivColor = rootView.findViewById(id);
      if (ivColor == null) {
        break missingId;
      }

      // Checked second. If both views are missing, the message names iv_color.
      id = R.id.iv_color_bg;
      ImageView ivColorBg = rootView.findViewById(id);
      if (ivColorBg == null) {
        break missingId;
      }

      // The cast assumes a ConstraintLayout root.
      return new ItemSelectColorBinding((ConstraintLayout) rootView, ivColor, ivColorBg);
    }
    // id holds the failed ID, and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
