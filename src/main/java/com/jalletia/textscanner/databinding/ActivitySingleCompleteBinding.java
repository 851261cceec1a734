/*
 * Wraps the activity_single_complete layout so callers reach its thirteen child views through
 * typed final fields instead of repeated lookups. Both inflate overloads lead into bind. bind
 * looks up every view by ID in a fixed order and builds the object only when all of them exist;
 * otherwise it throws, naming the first absent ID. The object holds only references set once in
 * the private constructor, so getRoot and the public fields keep pointing at the views found
 * during that one bind call.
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
import androidx.viewbinding.ViewBinding;

import com.jalletia.textscanner.R;

public final class ActivitySingleCompleteBinding implements ViewBinding {
  /**
   * Top-level view of the layout, kept private and returned by getRoot; its type is LinearLayout
   * because bind casts the passed root to that class.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout bannerContainer;

  @NonNull
  public final TextView btnAdd;

  @NonNull
  public final TextView btnShare;

  @NonNull
  public final ImageView iconVip1;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivImg;

  @NonNull
  public final LinearLayout llExport;

  @NonNull
  public final LinearLayout llPdf;

  @NonNull
  public final LinearLayout llTextRecognition;

  @NonNull
  public final TextView tvComplete;

  @NonNull
  public final TextView tvRemark;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ImageView vipBanner;

  /**
   * Private so that instances come only from bind, which has already checked every argument
   * against null before calling here.
   */
  private ActivitySingleCompleteBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout bannerContainer, @NonNull TextView btnAdd, @NonNull TextView btnShare,
      @NonNull ImageView iconVip1, @NonNull ImageView ivBack, @NonNull ImageView ivImg,
      @NonNull LinearLayout llExport, @NonNull LinearLayout llPdf,
      @NonNull LinearLayout llTextRecognition, @NonNull TextView tvComplete,
      @NonNull TextView tvRemark, @NonNull TextView tvTitle, @NonNull ImageView vipBanner) {
    this.rootView = rootView;
    this.bannerContainer = bannerContainer;
    this.btnAdd = btnAdd;
    this.btnShare = btnShare;
    this.iconVip1 = iconVip1;
    this.ivBack = ivBack;
    this.ivImg = ivImg;
    this.llExport = llExport;
    this.llPdf = llPdf;
    this.llTextRecognition = llTextRecognition;
    this.tvComplete = tvComplete;
    this.tvRemark = tvRemark;
    this.tvTitle = tvTitle;
    this.vipBanner = vipBanner;
  }

  /**
   * Returns the exact view handed to bind; it is attached to a window or parent only if the
   * caller, or inflate with attachToParent true, does so.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and no attachment, so the inflated root gets no layout params derived
   * from a parent, as suits a view given straight to setContentView.
   */
  @NonNull
  public static ActivitySingleCompleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySingleCompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false for attaching, so a non-null parent here only supplies layout
    // params for the root; attaching is done by hand just below.
    View root = inflater.inflate(R.layout.activity_single_complete, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySingleCompleteBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Each step stores its ID in id before searching, so breaking out of this labeled block leaves
    // id holding the missing view; e.g. with banner_container found but btn_add absent, id equals
    // R.id.btn_add at the throw.
    missingId: {
      id = R.id.banner_container;
      FrameLayout bannerContainer = rootView.findViewById(id);
      if (bannerContainer == null) {
        break missingId;
      }

      id = R.id.btn_add;
      TextView btnAdd = rootView.findViewById(id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.btn_share;
      TextView btnShare = rootView.findViewById(id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.icon_vip1;
      ImageView iconVip1 = rootView.findViewById(id);
      if (iconVip1 == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_img;
      ImageView ivImg = rootView.findViewById(id);
      if (ivImg == null) {
        break missingId;
      }

      id = R.id.ll_export;
      LinearLayout llExport = rootView.findViewById(id);
      if (llExport == null) {
        break missingId;
      }

      id = R.id.ll_pdf;
      LinearLayout llPdf = rootView.findViewById(id);
      if (llPdf == null) {
        break missingId;
      }

      id = R.id.ll_text_recognition;
      LinearLayout llTextRecognition = rootView.findViewById(id);
      if (llTextRecognition == null) {
        break missingId;
      }

      id = R.id.tv_complete;
      TextView tvComplete = rootView.findViewById(id);
      if (tvComplete == null) {
        break missingId;
      }

      id = R.id.tv_remark;
      TextView tvRemark = rootView.findViewById(id);
      if (tvRemark == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vip_banner;
      ImageView vipBanner = rootView.findViewById(id);
      if (vipBanner == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded; the cast throws ClassCastException if
      // the layout's root is not a LinearLayout.
      return new ActivitySingleCompleteBinding((LinearLayout) rootView, bannerContainer, btnAdd,
          btnShare, iconVip1, ivBack, ivImg, llExport, llPdf, llTextRecognition, tvComplete,
          tvRemark, tvTitle, vipBanner);
    }
    // getResourceName turns the integer ID into its package:type/entry form, so the message names
    // the view rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
