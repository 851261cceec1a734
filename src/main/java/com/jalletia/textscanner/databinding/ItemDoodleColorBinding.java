/*
 * Gives typed access to the item_doodle_color layout: a ConstraintLayout root holding two
 * RoundedImageViews. The inflate overloads create the view tree and pass it to bind. bind looks up
 * both image views by ID and builds the holder only when both exist. Otherwise it throws and names
 * the first one that is missing.
 */
package com.jalletia.textscanner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.makeramen.roundedimageview.RoundedImageView;
import com.jalletia.textscanner.R;

public final class ItemDoodleColorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundedImageView ivColor;

  @NonNull
  public final RoundedImageView ivColorBg;

  private ItemDoodleColorBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundedImageView ivColor, @NonNull RoundedImageView ivColorBg) {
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
  public static ItemDoodleColorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDoodleColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so parent only supplies layout params; a null parent with
    // attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.item_doodle_color, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDoodleColorBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in order and stop at the first miss. For example, if iv_color is absent, id
    // stays R.id.iv_color and iv_color_bg is never looked up, so the message names iv_color even
    // when both views are missing.
    missingId: {
      id = R.id.iv_color;
      // The typed local casts the found view, so a view of another class under this ID throws
      // ClassCastException instead of taking the break.
      RoundedImageView ivColor = rootView.findViewById(id);
      if (ivColor == null) {
        break missingId;
      }

      id = R.id.iv_color_bg;
      RoundedImageView ivColorBg = rootView.findViewById(id);
      if (ivColorBg == null) {
        break missingId;
      }

      // Reached only after both lookups succeed; the cast requires a ConstraintLayout root.
      return new ItemDoodleColorBinding((ConstraintLayout) rootView, ivColor, ivColorBg);
    }
    // getResourceName turns the ID into "package:type/entry" form for the message; an unknown ID
    // makes it throw Resources.NotFoundException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
