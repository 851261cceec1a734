/*
 * Binds the item_pdf_extract layout: a LinearLayout root with an AppCompatImageView under
 * checkbox, an ImageView under iv and a TextView under tv_num. Creation always goes through bind,
 * which resolves these three in order and constructs the holder only after all are found; the
 * inflate overloads just supply the tree. getRoot returns the LinearLayout itself, ready to add to
 * a container.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.jalletia.textscanner.R;

public final class ItemPdfExtractBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView checkbox;

  @NonNull
  public final ImageView iv;

  @NonNull
  public final TextView tvNum;

  private ItemPdfExtractBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView checkbox, @NonNull ImageView iv, @NonNull TextView tvNum) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.iv = iv;
    this.tvNum = tvNum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPdfExtractBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPdfExtractBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_pdf_extract, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPdfExtractBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.checkbox;
      // checkbox is declared as AppCompatImageView, so the view under this id must be that class
      // or a subclass, or the assignment throws ClassCastException.
      AppCompatImageView checkbox = rootView.findViewById(id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.iv;
      ImageView iv = rootView.findViewById(id);
      if (iv == null) {
        break missingId;
      }

      id = R.id.tv_num;
      TextView tvNum = rootView.findViewById(id);
      if (tvNum == null) {
        break missingId;
      }

      // With all three views present the method returns here; if only tv_num is missing, id holds
      // R.id.tv_num at the break.
      return new ItemPdfExtractBinding((LinearLayout) rootView, checkbox, iv, tvNum);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
