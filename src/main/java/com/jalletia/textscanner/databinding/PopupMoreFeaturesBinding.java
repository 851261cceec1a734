/*
 * Binds the popup_more_features layout to typed fields, so callers reach its close image, sort
 * label, sort row and three ShapeLinearLayout entries without looking them up again. A caller
 * either inflates the layout with one of the two inflate methods or passes an already inflated
 * tree to bind. Both paths end in bind, which finds each child by id and checks it before the
 * private constructor runs. Every instance therefore starts with all six children and the root
 * set. The binding holds only these final view references and no other state.
 */
package com.jalletia.textscanner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.hjq.shape.layout.ShapeConstraintLayout;
import com.hjq.shape.layout.ShapeLinearLayout;
import com.jalletia.textscanner.R;

public final class PopupMoreFeaturesBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it with its concrete
   * ShapeConstraintLayout type instead of plain View.
   */
  @NonNull
  private final ShapeConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final TextView tvSort;

  @NonNull
  public final ShapeLinearLayout viewCerate;

  @NonNull
  public final ShapeLinearLayout viewImageImport;

  @NonNull
  public final ShapeLinearLayout viewPdfImport;

  @NonNull
  public final LinearLayout viewSort;

  private PopupMoreFeaturesBinding(@NonNull ShapeConstraintLayout rootView,
      @NonNull AppCompatImageView ivClose, @NonNull TextView tvSort,
      @NonNull ShapeLinearLayout viewCerate, @NonNull ShapeLinearLayout viewImageImport,
      @NonNull ShapeLinearLayout viewPdfImport, @NonNull LinearLayout viewSort) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.tvSort = tvSort;
    this.viewCerate = viewCerate;
    this.viewImageImport = viewImageImport;
    this.viewPdfImport = viewPdfImport;
    this.viewSort = viewSort;
  }

  @Override
  @NonNull
  public ShapeConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupMoreFeaturesBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no layout params from a container; the attach flag
    // has to stay false because the overload would otherwise call addView on that null parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupMoreFeaturesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false, so the inflater can still build layout params
    // that fit the parent's type. Attaching is then done by hand, because inflating with attach
    // set to true returns the parent, and bind needs the layout's own root.
    View root = inflater.inflate(R.layout.popup_more_features, parent, false);
    // Requires a non-null parent whenever attachToParent is true; with a null parent, addView
    // throws a NullPointerException before bind is reached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupMoreFeaturesBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.iv_close;
      AppCompatImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tv_sort;
      TextView tvSort = rootView.findViewById(id);
      if (tvSort == null) {
        break missingId;
      }

      id = R.id.view_cerate;
      ShapeLinearLayout viewCerate = rootView.findViewById(id);
      if (viewCerate == null) {
        break missingId;
      }

      id = R.id.view_image_import;
      ShapeLinearLayout viewImageImport = rootView.findViewById(id);
      if (viewImageImport == null) {
        break missingId;
      }

      id = R.id.view_pdf_import;
      ShapeLinearLayout viewPdfImport = rootView.findViewById(id);
      if (viewPdfImport == null) {
        break missingId;
      }

      id = R.id.view_sort;
      LinearLayout viewSort = rootView.findViewById(id);
      if (viewSort == null) {
        break missingId;
      }

      // The cast runs only after every child has been found, so a tree whose root is not a
      // ShapeConstraintLayout gets past all six lookups and then fails here with a
      // ClassCastException rather than a missing-view message.
      return new PopupMoreFeaturesBinding((ShapeConstraintLayout) rootView, ivClose, tvSort,
          viewCerate, viewImageImport, viewPdfImport, viewSort);
    }
    // Reached only through a break, with id still holding the last id tried. For example, if
    // iv_close is found but tv_sort is not, id equals R.id.tv_sort and the message ends with the
    // name in package:type/entry form, id/tv_sort.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
