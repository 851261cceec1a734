/*
 * Gives typed access to the item_export_file layout: a LinearLayout root with an ImageView and a
 * TextView. Either inflate overload builds the tree and passes it to bind. bind finds both
 * children by ID and builds the holder, or throws with the name of the first view it could not
 * find.
 */
package com.jalletia.textscanner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalletia.textscanner.R;

public final class ItemExportFileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView iv;

  @NonNull
  public final TextView tvTitle;

  private ItemExportFileBinding(@NonNull LinearLayout rootView, @NonNull ImageView iv,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.iv = iv;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemExportFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemExportFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so parent only shapes layout params; parent must be non-null if
    // attachToParent is true, or addView throws.
    View root = inflater.inflate(R.layout.item_export_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemExportFileBinding bind(@NonNull View rootView) {
    int id;
    // If iv is missing, id stays R.id.iv and tv_title is never looked up; if iv is found but
    // tv_title is not, id is R.id.tv_title at the break.
    missingId: {
      id = R.id.iv;
      // findViewById also checks rootView itself and returns the first match; the cast to
      // ImageView throws ClassCastException for a view of another class.
      ImageView iv = rootView.findViewById(id);
      if (iv == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout.
      return new ItemExportFileBinding((LinearLayout) rootView, iv, tvTitle);
    }
    // The missing ID is turned into its full resource name so the exception text identifies the
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
