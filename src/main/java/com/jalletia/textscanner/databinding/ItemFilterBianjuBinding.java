/*
 * Wraps the item_filter_bianju layout so callers get its root RelativeLayout and two child views
 * as typed fields instead of repeated lookups. Either inflate overload builds the view tree and
 * hands it to bind, which finds each required child by id and builds the immutable holder; bind
 * can also be called directly on a tree inflated elsewhere. The root is held twice, privately as
 * rootView for getRoot and publicly as itemLayout, and both refer to the same object.
 */
package com.jalletia.textscanner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalletia.textscanner.R;

public final class ItemFilterBianjuBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout itemLayout;

  @NonNull
  public final ImageView iv;

  @NonNull
  public final RelativeLayout rlItem;

  private ItemFilterBianjuBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout itemLayout, @NonNull ImageView iv, @NonNull RelativeLayout rlItem) {
    this.rootView = rootView;
    this.itemLayout = itemLayout;
    this.iv = iv;
    this.rlItem = rlItem;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFilterBianjuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFilterBianjuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater apply the parent's layout params, while false keeps it from
    // attaching; attaching happens below only when asked, and then parent must be non-null.
    View root = inflater.inflate(R.layout.item_filter_bianju, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFilterBianjuBinding bind(@NonNull View rootView) {
    RelativeLayout itemLayout = (RelativeLayout) rootView;

    int id;
    missingId: {
      id = R.id.iv;
      ImageView iv = rootView.findViewById(id);
      if (iv == null) {
        break missingId;
      }

      id = R.id.rl_item;
      RelativeLayout rlItem = rootView.findViewById(id);
      if (rlItem == null) {
        break missingId;
      }

      return new ItemFilterBianjuBinding((RelativeLayout) rootView, itemLayout, iv, rlItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
