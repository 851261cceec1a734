/*
 * Gives typed access to the item_id_photo_list layout: a LinearLayout root holding an ImageView, a
 * plain View under line, and three TextViews for name, pixel and size. bind resolves the five
 * children in a fixed order and builds the holder only when all are present; inflate creates the
 * tree first and then calls bind. The fields are final, so the binding stays tied to the one tree
 * it was built from.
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

public final class ItemIdPhotoListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivNext;

  @NonNull
  public final View line;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPixel;

  @NonNull
  public final TextView tvSize;

  private ItemIdPhotoListBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivNext,
      @NonNull View line, @NonNull TextView tvName, @NonNull TextView tvPixel,
      @NonNull TextView tvSize) {
    this.rootView = rootView;
    this.ivNext = ivNext;
    this.line = line;
    this.tvName = tvName;
    this.tvPixel = tvPixel;
    this.tvSize = tvSize;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemIdPhotoListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemIdPhotoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_id_photo_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemIdPhotoListBinding bind(@NonNull View rootView) {
    int id;
    // The five checks share one exit. For example, if tv_pixel is missing, id was last set to
    // R.id.tv_pixel, the later tv_size lookup never runs, and the error names tv_pixel.
    missingId: {
      id = R.id.iv_next;
      ImageView ivNext = rootView.findViewById(id);
      if (ivNext == null) {
        break missingId;
      }

      id = R.id.line;
      // line is typed as View rather than a subclass, so a widget of any type under that id
      // satisfies this lookup.
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_pixel;
      TextView tvPixel = rootView.findViewById(id);
      if (tvPixel == null) {
        break missingId;
      }

      id = R.id.tv_size;
      TextView tvSize = rootView.findViewById(id);
      if (tvSize == null) {
        break missingId;
      }

      return new ItemIdPhotoListBinding((LinearLayout) rootView, ivNext, line, tvName, tvPixel,
          tvSize);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
