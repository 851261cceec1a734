/*
 * Holds typed references to the item_filter_lvjing layout: the root RelativeLayout plus an
 * ImageView, a nested RelativeLayout and a TextView. inflate creates the tree and passes it to
 * bind, which checks each required id in turn and only then constructs the holder, so every public
 * field is non-null once an instance exists.
 */
package com.jalletia.textscanner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalletia.textscanner.R;

public final class ItemFilterLvjingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout itemLayout;

  @NonNull
  public final ImageView iv;

  @NonNull
  public final RelativeLayout rlItem;

  @NonNull
  public final TextView tv;

  private ItemFilterLvjingBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout itemLayout, @NonNull ImageView iv, @NonNull RelativeLayout rlItem,
      @NonNull TextView tv) {
    this.rootView = rootView;
    this.itemLayout = itemLayout;
    this.iv = iv;
    this.rlItem = rlItem;
    this.tv = tv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFilterLvjingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFilterLvjingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_filter_lvjing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFilterLvjingBinding bind(@NonNull View rootView) {
    // This cast runs before any lookup, so a root that is not a RelativeLayout fails with
    // ClassCastException before any id is checked.
    RelativeLayout itemLayout = (RelativeLayout) rootView;

    int id;
    // The labeled block acts as a single failure exit: each lookup first stores its id in id, so a
    // break leaves id naming the first view that was not found; checks run iv, rl_item, tv, so if
    // both iv and tv are absent only iv is reported.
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

      id = R.id.tv;
      TextView tv = rootView.findViewById(id);
      if (tv == null) {
        break missingId;
      }

      return new ItemFilterLvjingBinding((RelativeLayout) rootView, itemLayout, iv, rlItem, tv);
    }
    // The resource name has the form "package:id/entry", for example
    // "com.jalletia.textscanner:id/tv".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
