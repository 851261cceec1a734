/*
 * Gives typed access to the item_camera_size layout: a ConstraintLayout root with an ImageView and
 * a TextView. Either inflate overload builds the tree and passes it to bind. bind finds both
 * children by ID and builds the holder, or throws and names the first view it could not find.
 */
package com.jalletia.textscanner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.jalletia.textscanner.R;

public final class ItemCameraSizeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView iconVip;

  @NonNull
  public final TextView tv;

  private ItemCameraSizeBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView iconVip,
      @NonNull TextView tv) {
    this.rootView = rootView;
    this.iconVip = iconVip;
    this.tv = tv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCameraSizeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCameraSizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so parent only supplies layout params; a null parent with
    // attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.item_camera_size, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCameraSizeBinding bind(@NonNull View rootView) {
    int id;
    // Order matters for the message: if icon_vip is missing, id stays R.id.icon_vip, tv is never
    // looked up, and the error names icon_vip even if tv is missing too.
    missingId: {
      id = R.id.icon_vip;
      ImageView iconVip = rootView.findViewById(id);
      if (iconVip == null) {
        break missingId;
      }

      id = R.id.tv;
      // The assignment casts the found view to TextView, so a view of another class with this ID
      // throws ClassCastException rather than breaking.
      TextView tv = rootView.findViewById(id);
      if (tv == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout.
      return new ItemCameraSizeBinding((ConstraintLayout) rootView, iconVip, tv);
    }
    // getResourceName gives the "package:type/entry" name for the message, and throws
    // Resources.NotFoundException for an unknown ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
