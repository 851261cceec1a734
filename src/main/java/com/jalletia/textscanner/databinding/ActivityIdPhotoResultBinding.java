/*
 * Gives typed references to the root and seven child views of the activity_id_photo_result layout.
 * inflate builds the layout and passes its root to bind, which looks up each view by ID and
 * constructs the object only when all seven are present; otherwise it throws before any instance
 * exists. Fields are final and assigned once in the private constructor, so a binding always
 * reflects the one view tree it was built from.
 */
package com.jalletia.textscanner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.jalletia.textscanner.R;

public final class ActivityIdPhotoResultBinding implements ViewBinding {
  /**
   * Root element, which must be a ConstraintLayout because bind casts to that type before
   * constructing.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as AppCompatButton, so the view with ID btn_save must be that class or a subclass, or
   * the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final AppCompatButton btnSave;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivGiveaway;

  @NonNull
  public final ImageView ivPhoto;

  @NonNull
  public final ConstraintLayout toolbar;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final TextView tvTitle;

  private ActivityIdPhotoResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnSave, @NonNull ImageView ivBack, @NonNull ImageView ivGiveaway,
      @NonNull ImageView ivPhoto, @NonNull ConstraintLayout toolbar, @NonNull TextView tvTips,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.ivBack = ivBack;
    this.ivGiveaway = ivGiveaway;
    this.ivPhoto = ivPhoto;
    this.toolbar = toolbar;
    this.tvTips = tvTips;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIdPhotoResultBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root element's layout params from the layout file are dropped and the
    // result stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIdPhotoResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_id_photo_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIdPhotoResultBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order; if both iv_photo and tv_tips are absent, id still holds
    // iv_photo when the block is left, so only that one is reported.
    missingId: {
      id = R.id.btn_save;
      AppCompatButton btnSave = rootView.findViewById(id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_giveaway;
      ImageView ivGiveaway = rootView.findViewById(id);
      if (ivGiveaway == null) {
        break missingId;
      }

      id = R.id.iv_photo;
      ImageView ivPhoto = rootView.findViewById(id);
      if (ivPhoto == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ConstraintLayout toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = rootView.findViewById(id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ActivityIdPhotoResultBinding((ConstraintLayout) rootView, btnSave, ivBack,
          ivGiveaway, ivPhoto, toolbar, tvTips, tvTitle);
    }
    // Builds the message from the resource name of the ID that failed and throws before any
    // binding is returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
