/*
 * Gives typed access to eighteen views of the activity_pdf_setting layout, plus its LinearLayout
 * root. The two inflate overloads create the tree and hand it to bind, and bind can also be called
 * on an existing tree. bind looks up each view by id in a fixed order and builds the binding only
 * when none is missing. The first absent id is turned into a readable resource name and thrown.
 * Since every field is final, a binding's references never change after bind returns.
 */
package com.jalletia.textscanner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.jalletia.textscanner.R;

public final class ActivityPdfSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A FrameLayout, so the layout fixes only the container; what gets placed inside it is up to the
   * caller.
   */
  @NonNull
  public final FrameLayout bannerContainer;

  /**
   * This and the next three fields are ConstraintLayout groups. Each one is a single view that can
   * be shown, hidden or clicked as a unit.
   */
  @NonNull
  public final ConstraintLayout clPageNum;

  @NonNull
  public final ConstraintLayout clPageOrientation;

  @NonNull
  public final ConstraintLayout clPageSize;

  @NonNull
  public final ConstraintLayout clPdfPassword;

  /**
   * iconVip1 and iconVip2 are separate ImageView fields. Each is bound to its own id, icon_vip1
   * and icon_vip2.
   */
  @NonNull
  public final ImageView iconVip1;

  @NonNull
  public final ImageView iconVip2;

  @NonNull
  public final ImageView ivBack;

  /**
   * The field names drop the underscores of the ids: ivNext1 is bound to iv_next_1, and so on up
   * to ivNext4 and iv_next_4.
   */
  @NonNull
  public final ImageView ivNext1;

  @NonNull
  public final ImageView ivNext2;

  @NonNull
  public final ImageView ivNext3;

  @NonNull
  public final ImageView ivNext4;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvOrientation;

  @NonNull
  public final TextView tvPageNum;

  @NonNull
  public final TextView tvPageSize;

  @NonNull
  public final TextView tvPassword;

  /**
   * The last of the eighteen lookups in bind; a missing tv_toolbar_title is only reported after
   * all earlier views were found.
   */
  @NonNull
  public final TextView tvToolbarTitle;

  /**
   * Private, so instances come only from bind. Its argument order matches the order of the lookups
   * there.
   */
  private ActivityPdfSettingBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout bannerContainer, @NonNull ConstraintLayout clPageNum,
      @NonNull ConstraintLayout clPageOrientation, @NonNull ConstraintLayout clPageSize,
      @NonNull ConstraintLayout clPdfPassword, @NonNull ImageView iconVip1,
      @NonNull ImageView iconVip2, @NonNull ImageView ivBack, @NonNull ImageView ivNext1,
      @NonNull ImageView ivNext2, @NonNull ImageView ivNext3, @NonNull ImageView ivNext4,
      @NonNull TextView tvConfirm, @NonNull TextView tvOrientation, @NonNull TextView tvPageNum,
      @NonNull TextView tvPageSize, @NonNull TextView tvPassword,
      @NonNull TextView tvToolbarTitle) {
    this.rootView = rootView;
    this.bannerContainer = bannerContainer;
    this.clPageNum = clPageNum;
    this.clPageOrientation = clPageOrientation;
    this.clPageSize = clPageSize;
    this.clPdfPassword = clPdfPassword;
    this.iconVip1 = iconVip1;
    this.iconVip2 = iconVip2;
    this.ivBack = ivBack;
    this.ivNext1 = ivNext1;
    this.ivNext2 = ivNext2;
    this.ivNext3 = ivNext3;
    this.ivNext4 = ivNext4;
    this.tvConfirm = tvConfirm;
    this.tvOrientation = tvOrientation;
    this.tvPageNum = tvPageNum;
    this.tvPageSize = tvPageSize;
    this.tvPassword = tvPassword;
    this.tvToolbarTitle = tvToolbarTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPdfSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflate with no parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPdfSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params for the root, but the view is attached only by the addView
    // below. Passing attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_pdf_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPdfSettingBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Lookups run in a fixed order, and id is overwritten before each one. For example, if
    // cl_page_size is absent, id equals R.id.cl_page_size at the break, and the twelve ids after
    // it are never searched.
    missingId: {
      id = R.id.banner_container;
      // findViewById checks the root and its descendants. A view that has this id but is not a
      // FrameLayout throws ClassCastException at this assignment, not the missing-view exception.
      FrameLayout bannerContainer = rootView.findViewById(id);
      if (bannerContainer == null) {
        break missingId;
      }

      id = R.id.cl_page_num;
      ConstraintLayout clPageNum = rootView.findViewById(id);
      if (clPageNum == null) {
        break missingId;
      }

      id = R.id.cl_page_orientation;
      ConstraintLayout clPageOrientation = rootView.findViewById(id);
      if (clPageOrientation == null) {
        break missingId;
      }

      id = R.id.cl_page_size;
      ConstraintLayout clPageSize = rootView.findViewById(id);
      if (clPageSize == null) {
        break missingId;
      }

      id = R.id.cl_pdf_password;
      ConstraintLayout clPdfPassword = rootView.findViewById(id);
      if (clPdfPassword == null) {
        break missingId;
      }

      id = R.id.icon_vip1;
      ImageView iconVip1 = rootView.findViewById(id);
      if (iconVip1 == null) {
        break missingId;
      }

      id = R.id.icon_vip2;
      ImageView iconVip2 = rootView.findViewById(id);
      if (iconVip2 == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_next_1;
      ImageView ivNext1 = rootView.findViewById(id);
      if (ivNext1 == null) {
        break missingId;
      }

      id = R.id.iv_next_2;
      ImageView ivNext2 = rootView.findViewById(id);
      if (ivNext2 == null) {
        break missingId;
      }

      id = R.id.iv_next_3;
      ImageView ivNext3 = rootView.findViewById(id);
      if (ivNext3 == null) {
        break missingId;
      }

      id = R.id.iv_next_4;
      ImageView ivNext4 = rootView.findViewById(id);
      if (ivNext4 == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = rootView.findViewById(id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_orientation;
      TextView tvOrientation = rootView.findViewById(id);
      if (tvOrientation == null) {
        break missingId;
      }

      id = R.id.tv_page_num;
      TextView tvPageNum = rootView.findViewById(id);
      if (tvPageNum == null) {
        break missingId;
      }

      id = R.id.tv_page_size;
      TextView tvPageSize = rootView.findViewById(id);
      if (tvPageSize == null) {
        break missingId;
      }

      id = R.id.tv_password;
      TextView tvPassword = rootView.findViewById(id);
      if (tvPassword == null) {
        break missingId;
      }

      id = R.id.tv_toolbar_title;
      TextView tvToolbarTitle = rootView.findViewById(id);
      if (tvToolbarTitle == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout, because getRoot is declared to return
      // one.
      return new ActivityPdfSettingBinding((LinearLayout) rootView, bannerContainer, clPageNum,
          clPageOrientation, clPageSize, clPdfPassword, iconVip1, iconVip2, ivBack, ivNext1,
          ivNext2, ivNext3, ivNext4, tvConfirm, tvOrientation, tvPageNum, tvPageSize, tvPassword,
          tvToolbarTitle);
    }
    // The name comes back in package:type/entry form, for example
    // com.jalletia.textscanner:id/tv_confirm.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
