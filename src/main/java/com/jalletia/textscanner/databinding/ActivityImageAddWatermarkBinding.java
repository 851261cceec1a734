/*
 * Gives typed references to the root and ten child views of the activity_image_add_watermark
 * layout, among them a StickerView from an external sticker library and a RecyclerView. inflate
 * builds the layout and forwards its root to bind, which looks up each ID and constructs the
 * object only when all ten are found. A missing view makes bind throw NullPointerException
 * carrying that view's resource name, so no partly filled binding reaches a caller.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.jalletia.textscanner.R;
import com.mivetec.sticker.StickerView;

public final class ActivityImageAddWatermarkBinding implements ViewBinding {
  /**
   * Root element; bind casts the found root to ConstraintLayout, so the layout's top element must
   * be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bottomContainer;

  @NonNull
  public final ImageView ivBack;

  /**
   * Declared as AppCompatImageView rather than ImageView, so the element with ID iv_photo must be
   * that class or a subclass for the assignment in bind to succeed.
   */
  @NonNull
  public final AppCompatImageView ivPhoto;

  @NonNull
  public final ConstraintLayout layoutContainer;

  @NonNull
  public final LinearLayout llAdd;

  @NonNull
  public final RecyclerView rvWatermark;

  /**
   * Its type comes from an external library; the layout must use that same class under
   * sticker_view, and nothing here configures it.
   */
  @NonNull
  public final StickerView stickerView;

  @NonNull
  public final ConstraintLayout toolbar;

  @NonNull
  public final TextView tvSave;

  @NonNull
  public final TextView tvTitle;

  private ActivityImageAddWatermarkBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottomContainer, @NonNull ImageView ivBack,
      @NonNull AppCompatImageView ivPhoto, @NonNull ConstraintLayout layoutContainer,
      @NonNull LinearLayout llAdd, @NonNull RecyclerView rvWatermark,
      @NonNull StickerView stickerView, @NonNull ConstraintLayout toolbar, @NonNull TextView tvSave,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.bottomContainer = bottomContainer;
    this.ivBack = ivBack;
    this.ivPhoto = ivPhoto;
    this.layoutContainer = layoutContainer;
    this.llAdd = llAdd;
    this.rvWatermark = rvWatermark;
    this.stickerView = stickerView;
    this.toolbar = toolbar;
    this.tvSave = tvSave;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImageAddWatermarkBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so layout params written on the root element are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImageAddWatermarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly; when attachToParent is true the root is added by the next
    // branch, which requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_image_add_watermark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImageAddWatermarkBinding bind(@NonNull View rootView) {
    int id;
    // id is rewritten before each search, so leaving the block early keeps the ID of the first
    // absent view, checked in alphabetical order of names.
    missingId: {
      id = R.id.bottom_container;
      ConstraintLayout bottomContainer = rootView.findViewById(id);
      if (bottomContainer == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_photo;
      AppCompatImageView ivPhoto = rootView.findViewById(id);
      if (ivPhoto == null) {
        break missingId;
      }

      id = R.id.layout_container;
      ConstraintLayout layoutContainer = rootView.findViewById(id);
      if (layoutContainer == null) {
        break missingId;
      }

      id = R.id.ll_add;
      LinearLayout llAdd = rootView.findViewById(id);
      if (llAdd == null) {
        break missingId;
      }

      id = R.id.rv_watermark;
      RecyclerView rvWatermark = rootView.findViewById(id);
      if (rvWatermark == null) {
        break missingId;
      }

      id = R.id.sticker_view;
      StickerView stickerView = rootView.findViewById(id);
      if (stickerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ConstraintLayout toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_save;
      TextView tvSave = rootView.findViewById(id);
      if (tvSave == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast to ConstraintLayout happens only here, after all ten views are found.
      return new ActivityImageAddWatermarkBinding((ConstraintLayout) rootView, bottomContainer,
          ivBack, ivPhoto, layoutContainer, llAdd, rvWatermark, stickerView, toolbar, tvSave,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
