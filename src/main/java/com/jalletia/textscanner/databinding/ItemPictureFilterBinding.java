/*
 * Gives typed access to the single PhotoView in the item_picture_filter layout. The inflate
 * overloads inflate that layout and delegate to bind. bind looks up the photoView ID, builds the
 * wrapper if it is found, and otherwise throws with the resource name. getRoot returns the same
 * ConstraintLayout for the whole life of the object.
 */
package com.jalletia.textscanner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lxj.xpopup.photoview.PhotoView;
import com.jalletia.textscanner.R;

public final class ItemPictureFilterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PhotoView photoView;

  /**
   * Private so that no instance can hold a null view: bind is the only caller.
   */
  private ItemPictureFilterBinding(@NonNull ConstraintLayout rootView,
      @NonNull PhotoView photoView) {
    this.rootView = rootView;
    this.photoView = photoView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPictureFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the returned root is detached and
    // has no parent-derived layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPictureFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and then calling addView separately means the parent still shapes the
    // root's layout parameters even when no attachment is requested.
    View root = inflater.inflate(R.layout.item_picture_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPictureFilterBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.photoView;
      PhotoView photoView = rootView.findViewById(id);
      if (photoView == null) {
        break missingId;
      }

      // The cast holds only if item_picture_filter's top element is a ConstraintLayout.
      return new ItemPictureFilterBinding((ConstraintLayout) rootView, photoView);
    }
    // id still names the lookup that failed. getResourceName throws its own exception if that ID
    // is unknown to the resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
