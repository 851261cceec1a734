/*
 * Wraps the item_add_picture_head layout, exposing only its LinearLayout root; no child views are
 * looked up. inflate builds the tree and passes it to bind, and bind wraps the root.
 */
package com.jalletia.textscanner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalletia.textscanner.R;

public final class ItemAddPictureHeadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ItemAddPictureHeadBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAddPictureHeadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAddPictureHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so parent only shapes layout params; attachToParent true with a null
    // parent throws at addView.
    View root = inflater.inflate(R.layout.item_add_picture_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAddPictureHeadBinding bind(@NonNull View rootView) {
    // Casting null would succeed silently, so this explicit check is what keeps getRoot from
    // returning null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast requires the layout root to be a LinearLayout; another type throws
    // ClassCastException.
    return new ItemAddPictureHeadBinding((LinearLayout) rootView);
  }
}
