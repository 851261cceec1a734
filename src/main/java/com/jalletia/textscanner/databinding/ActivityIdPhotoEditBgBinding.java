/*
 * Gives typed access to sixteen views of the activity_id_photo_edit_bg layout. The inflate methods
 * create the tree from that layout and pass its root to bind, which is also callable directly on
 * an already inflated root. bind resolves each view by ID in a fixed order. It throws on the first
 * missing one, naming its resource, and otherwise passes all views to the private constructor.
 * Every field of a returned binding is therefore a non-null view inside the tree whose root
 * getRoot returns.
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
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.jalletia.textscanner.R;

public final class ActivityIdPhotoEditBgBinding implements ViewBinding {
  /**
   * The object passed to bind, cast to ConstraintLayout and exposed through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The public fields are set once in the constructor and are never null, since bind throws before
   * building an instance if a lookup fails.
   */
  @NonNull
  public final AppCompatButton btnNext;

  @NonNull
  public final ImageView imgBottomLeft;

  @NonNull
  public final ImageView imgBottomRight;

  @NonNull
  public final ImageView imgTopLeft;

  @NonNull
  public final ImageView imgTopRight;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivPhoto;

  @NonNull
  public final LinearLayout layoutBottom;

  @NonNull
  public final ConstraintLayout layoutPhoto;

  @NonNull
  public final RecyclerView rvBg;

  @NonNull
  public final ConstraintLayout toolbar;

  @NonNull
  public final TextView tvMmHeight;

  @NonNull
  public final TextView tvMmWidth;

  @NonNull
  public final TextView tvPxHeight;

  @NonNull
  public final TextView tvPxWidth;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so only bind creates instances. The runs of ImageView and TextView parameters mean
   * two swapped arguments still compile but bind the wrong views, so this order and the call in
   * bind must change together.
   */
  private ActivityIdPhotoEditBgBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnNext, @NonNull ImageView imgBottomLeft,
      @NonNull ImageView imgBottomRight, @NonNull ImageView imgTopLeft,
      @NonNull ImageView imgTopRight, @NonNull ImageView ivBack, @NonNull ImageView ivPhoto,
      @NonNull LinearLayout layoutBottom, @NonNull ConstraintLayout layoutPhoto,
      @NonNull RecyclerView rvBg, @NonNull ConstraintLayout toolbar, @NonNull TextView tvMmHeight,
      @NonNull TextView tvMmWidth, @NonNull TextView tvPxHeight, @NonNull TextView tvPxWidth,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.imgBottomLeft = imgBottomLeft;
    this.imgBottomRight = imgBottomRight;
    this.imgTopLeft = imgTopLeft;
    this.imgTopRight = imgTopRight;
    this.ivBack = ivBack;
    this.ivPhoto = ivPhoto;
    this.layoutBottom = layoutBottom;
    this.layoutPhoto = layoutPhoto;
    this.rvBg = rvBg;
    this.toolbar = toolbar;
    this.tvMmHeight = tvMmHeight;
    this.tvMmWidth = tvMmWidth;
    this.tvPxHeight = tvPxHeight;
    this.tvPxWidth = tvPxWidth;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIdPhotoEditBgBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not applied until it is added to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIdPhotoEditBgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate returning the layout root, which bind needs, while parent still shapes
    // its LayoutParams. The manual addView requires a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.activity_id_photo_edit_bg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIdPhotoEditBgBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be named in the exception.
    int id;
    missingId: {
      // The null check only covers a missing ID. Because findViewById casts to the declared type,
      // a view with this ID but another class throws ClassCastException here instead.
      id = R.id.btn_next;
      AppCompatButton btnNext = rootView.findViewById(id);
      if (btnNext == null) {
        break missingId;
      }

      // The four img_ corner views are checked bottom-left, bottom-right, top-left, top-right. If
      // several are missing, the earliest in this order is the one named.
      id = R.id.img_bottom_left;
      ImageView imgBottomLeft = rootView.findViewById(id);
      if (imgBottomLeft == null) {
        break missingId;
      }

      id = R.id.img_bottom_right;
      ImageView imgBottomRight = rootView.findViewById(id);
      if (imgBottomRight == null) {
        break missingId;
      }

      id = R.id.img_top_left;
      ImageView imgTopLeft = rootView.findViewById(id);
      if (imgTopLeft == null) {
        break missingId;
      }

      id = R.id.img_top_right;
      ImageView imgTopRight = rootView.findViewById(id);
      if (imgTopRight == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_photo;
      ImageView ivPhoto = rootView.findViewById(id);
      if (ivPhoto == null) {
        break missingId;
      }

      id = R.id.layout_bottom;
      LinearLayout layoutBottom = rootView.findViewById(id);
      if (layoutBottom == null) {
        break missingId;
      }

      id = R.id.layout_photo;
      ConstraintLayout layoutPhoto = rootView.findViewById(id);
      if (layoutPhoto == null) {
        break missingId;
      }

      id = R.id.rv_bg;
      RecyclerView rvBg = rootView.findViewById(id);
      if (rvBg == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ConstraintLayout toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_mm_height;
      TextView tvMmHeight = rootView.findViewById(id);
      if (tvMmHeight == null) {
        break missingId;
      }

      id = R.id.tv_mm_width;
      TextView tvMmWidth = rootView.findViewById(id);
      if (tvMmWidth == null) {
        break missingId;
      }

      id = R.id.tv_px_height;
      TextView tvPxHeight = rootView.findViewById(id);
      if (tvPxHeight == null) {
        break missingId;
      }

      id = R.id.tv_px_width;
      TextView tvPxWidth = rootView.findViewById(id);
      if (tvPxWidth == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException when rootView is not a ConstraintLayout.
      return new ActivityIdPhotoEditBgBinding((ConstraintLayout) rootView, btnNext, imgBottomLeft,
          imgBottomRight, imgTopLeft, imgTopRight, ivBack, ivPhoto, layoutBottom, layoutPhoto,
          rvBg, toolbar, tvMmHeight, tvMmWidth, tvPxHeight, tvPxWidth, tvTitle);
    }
    // If rv_bg is the first missing view, id equals R.id.rv_bg. The message then ends with its
    // name in package:id/entry form, and the later lookups never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
