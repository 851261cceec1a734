/*
 * Binds the popup_share_export layout, whose root is a ShapeConstraintLayout, to a close image, a
 * RecyclerView and a title TextView. Either inflate method passes the new tree to bind. bind finds
 * iv_close, rv_data and tv_title in that order and constructs the binding only when all three
 * exist. Only view references are kept, so rvData's adapter and items are supplied by the caller.
 */
package com.jalletia.textscanner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.hjq.shape.layout.ShapeConstraintLayout;
import com.jalletia.textscanner.R;

public final class PopupShareExportBinding implements ViewBinding {
  /**
   * Exposed through getRoot with its concrete ShapeConstraintLayout type.
   */
  @NonNull
  private final ShapeConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivClose;

  /**
   * No adapter or layout manager is set here; a RecyclerView shows no items until the caller
   * supplies both.
   */
  @NonNull
  public final RecyclerView rvData;

  @NonNull
  public final TextView tvTitle;

  private PopupShareExportBinding(@NonNull ShapeConstraintLayout rootView,
      @NonNull AppCompatImageView ivClose, @NonNull RecyclerView rvData,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.rvData = rvData;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ShapeConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupShareExportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupShareExportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only to build layout params. Attaching is done below, so bind
    // always receives the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.popup_share_export, parent, false);
    // With attachToParent true, the parent must be non-null because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupShareExportBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.iv_close;
      AppCompatImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.rv_data;
      RecyclerView rvData = rootView.findViewById(id);
      if (rvData == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast comes after all three lookups, so a root that is not a ShapeConstraintLayout
      // fails with a ClassCastException, not a missing-view message.
      return new PopupShareExportBinding((ShapeConstraintLayout) rootView, ivClose, rvData,
          tvTitle);
    }
    // Reached only by a break, with id set to the first absent view. If iv_close and rv_data are
    // found but tv_title is not, the text ends with id/tv_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
