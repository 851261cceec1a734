/*
 * Gives typed access to the item_background layout: a ConstraintLayout root holding one
 * RoundedImageView and two ImageViews. The inflate overloads build the view tree and hand it to
 * bind. bind looks up the three children by ID in order and builds the holder only if all are
 * found. If one is missing, it throws an exception that names it.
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

public final class ItemBackgroundBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundedImageView iv;

  @NonNull
  public final ImageView ivGou1;

  @NonNull
  public final ImageView ivGou2;

  /**
   * Stores views that bind has already found; it does no checks itself.
   */
  private ItemBackgroundBinding(@NonNull ConstraintLayout rootView, @NonNull RoundedImageView iv,
      @NonNull ImageView ivGou1, @NonNull ImageView ivGou2) {
    this.rootView = rootView;
    this.iv = iv;
    this.ivGou1 = ivGou1;
    this.ivGou2 = ivGou2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBackgroundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBackgroundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching lets parent provide layout params while this method decides
    // whether to add the view; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_background, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBackgroundBinding bind(@NonNull View rootView) {
    int id;
    // The lookups stop at the first miss. For example, if iv is found but iv_gou1 is not, id is
    // R.id.iv_gou1 at the break, iv_gou2 is never looked up, and the message names iv_gou1.
    missingId: {
      id = R.id.iv;
      // findViewById also matches rootView itself and returns the first match; the typed local
      // casts it, so a view of the wrong class throws ClassCastException.
      RoundedImageView iv = rootView.findViewById(id);
      if (iv == null) {
        break missingId;
      }

      id = R.id.iv_gou1;
      ImageView ivGou1 = rootView.findViewById(id);
      if (ivGou1 == null) {
        break missingId;
      }

      id = R.id.iv_gou2;
      ImageView ivGou2 = rootView.findViewById(id);
      if (ivGou2 == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded; the cast requires a ConstraintLayout root.
      return new ItemBackgroundBinding((ConstraintLayout) rootView, iv, ivGou1, ivGou2);
    }
    // The int ID is turned into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
