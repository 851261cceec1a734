/*
 * Wraps the activity_table_ocr layout, whose root is a ConstraintLayout, and exposes nine child
 * views as typed final fields. One of them, toolbar, is itself a ConstraintLayout nested under the
 * root. Both inflate overloads produce the view tree and pass its root to bind. bind looks up each
 * view by ID in a fixed order and returns an instance only when all nine exist, otherwise throwing
 * with the first missing ID. Unlike the LinearLayout-rooted layouts, getRoot here is typed as
 * ConstraintLayout.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.jalletia.textscanner.R;

public final class ActivityTableOcrBinding implements ViewBinding {
  /**
   * Root of the layout; bind casts it to ConstraintLayout, so a root of another class fails there.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView iconVip;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout llExprot;

  @NonNull
  public final ConstraintLayout toolbar;

  @NonNull
  public final TextView tvExport;

  @NonNull
  public final TextView tvFinger1;

  @NonNull
  public final TextView tvFinger2;

  @NonNull
  public final TextView tvTitle;

  /**
   * Only bind constructs this, after checking all nine views against null.
   */
  private ActivityTableOcrBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout container, @NonNull ImageView iconVip, @NonNull ImageView ivBack,
      @NonNull LinearLayout llExprot, @NonNull ConstraintLayout toolbar,
      @NonNull TextView tvExport, @NonNull TextView tvFinger1, @NonNull TextView tvFinger2,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.container = container;
    this.iconVip = iconVip;
    this.ivBack = ivBack;
    this.llExprot = llExprot;
    this.toolbar = toolbar;
    this.tvExport = tvExport;
    this.tvFinger1 = tvFinger1;
    this.tvFinger2 = tvFinger2;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTableOcrBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand with no parent and no attachment, so the caller decides where the root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTableOcrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always asked not to attach; a given parent only supplies the root's layout
    // params.
    View root = inflater.inflate(R.layout.activity_table_ocr, parent, false);
    // parent must be non-null whenever attachToParent is true, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTableOcrBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // id is assigned before each lookup so that a break carries the failing ID out; e.g. if
    // tv_finger2 is missing after the first seven succeed, id equals R.id.tv_finger2 at the throw.
    missingId: {
      id = R.id.container;
      LinearLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.icon_vip;
      ImageView iconVip = rootView.findViewById(id);
      if (iconVip == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ll_exprot;
      LinearLayout llExprot = rootView.findViewById(id);
      if (llExprot == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The toolbar ID must resolve to a ConstraintLayout; a view of another class with this ID
      // makes the assignment throw ClassCastException.
      ConstraintLayout toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_export;
      TextView tvExport = rootView.findViewById(id);
      if (tvExport == null) {
        break missingId;
      }

      id = R.id.tv_finger1;
      TextView tvFinger1 = rootView.findViewById(id);
      if (tvFinger1 == null) {
        break missingId;
      }

      id = R.id.tv_finger2;
      TextView tvFinger2 = rootView.findViewById(id);
      if (tvFinger2 == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // All nine lookups have succeeded here; the cast throws ClassCastException if the root is
      // not a ConstraintLayout.
      return new ActivityTableOcrBinding((ConstraintLayout) rootView, container, iconVip, ivBack,
          llExprot, toolbar, tvExport, tvFinger1, tvFinger2, tvTitle);
    }
    // Resolves the failing ID into its package:type/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
