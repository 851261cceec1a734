/*
 * Binds the activity_card_filter layout, whose root is a LinearLayout, and exposes fourteen of its
 * descendants as public final fields. inflate optionally attaches the root to a parent and then
 * delegates to bind. bind resolves each ID in field declaration order and throws on the first one
 * that is absent. Fields are set once in the private constructor, so a binding never changes which
 * views it refers to.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lxj.xpopup.photoview.PhotoView;
import com.jalletia.textscanner.R;

public final class ActivityCardFilterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnComplete;

  @NonNull
  public final ImageView iconVip1;

  @NonNull
  public final ImageView iconVip2;

  @NonNull
  public final ImageView iv01;

  /**
   * PhotoView comes from the com.lxj.xpopup.photoview package, and the view with ID iv_a4 must be
   * of that type. The implicit cast from findViewById throws ClassCastException otherwise.
   */
  @NonNull
  public final PhotoView ivA4;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout llEdit;

  @NonNull
  public final LinearLayout llTextRecognition;

  @NonNull
  public final LinearLayout llWatermark;

  @NonNull
  public final RecyclerView rvFilter;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvWatermark;

  @NonNull
  public final ConstraintLayout viewA4;

  @NonNull
  public final ImageView waterView;

  private ActivityCardFilterBinding(@NonNull LinearLayout rootView, @NonNull TextView btnComplete,
      @NonNull ImageView iconVip1, @NonNull ImageView iconVip2, @NonNull ImageView iv01,
      @NonNull PhotoView ivA4, @NonNull ImageView ivBack, @NonNull LinearLayout llEdit,
      @NonNull LinearLayout llTextRecognition, @NonNull LinearLayout llWatermark,
      @NonNull RecyclerView rvFilter, @NonNull TextView tvTitle, @NonNull TextView tvWatermark,
      @NonNull ConstraintLayout viewA4, @NonNull ImageView waterView) {
    this.rootView = rootView;
    this.btnComplete = btnComplete;
    this.iconVip1 = iconVip1;
    this.iconVip2 = iconVip2;
    this.iv01 = iv01;
    this.ivA4 = ivA4;
    this.ivBack = ivBack;
    this.llEdit = llEdit;
    this.llTextRecognition = llTextRecognition;
    this.llWatermark = llWatermark;
    this.rvFilter = rvFilter;
    this.tvTitle = tvTitle;
    this.tvWatermark = tvWatermark;
    this.viewA4 = viewA4;
    this.waterView = waterView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCardFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the layout_ attributes on the root are not turned
    // into LayoutParams until the root is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCardFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attachToRoot to false lets the inflater build LayoutParams from
    // the root's layout_ attributes, yet still return the root itself, which bind needs.
    View root = inflater.inflate(R.layout.activity_card_filter, parent, false);
    if (attachToParent) {
      // Attaching is done by hand after inflation; attachToParent true requires a non-null parent
      // here.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any tree that is already inflated, not only one from inflate. rootView must itself be
   * a LinearLayout for the cast at the end. Each ID must also resolve to a view of the declared
   * type, because findViewById casts implicitly and a mismatch throws ClassCastException rather
   * than the NullPointerException below.
   */
  @NonNull
  public static ActivityCardFilterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If btn_complete is absent, the block exits at once with id still holding its value. For
      // example, with both btn_complete and water_view gone, only btn_complete is reported.
      id = R.id.btn_complete;
      TextView btnComplete = rootView.findViewById(id);
      if (btnComplete == null) {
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

      id = R.id.iv_01;
      ImageView iv01 = rootView.findViewById(id);
      if (iv01 == null) {
        break missingId;
      }

      id = R.id.iv_a4;
      PhotoView ivA4 = rootView.findViewById(id);
      if (ivA4 == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ll_edit;
      LinearLayout llEdit = rootView.findViewById(id);
      if (llEdit == null) {
        break missingId;
      }

      id = R.id.ll_text_recognition;
      LinearLayout llTextRecognition = rootView.findViewById(id);
      if (llTextRecognition == null) {
        break missingId;
      }

      id = R.id.ll_watermark;
      LinearLayout llWatermark = rootView.findViewById(id);
      if (llWatermark == null) {
        break missingId;
      }

      id = R.id.rv_filter;
      RecyclerView rvFilter = rootView.findViewById(id);
      if (rvFilter == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_watermark;
      TextView tvWatermark = rootView.findViewById(id);
      if (tvWatermark == null) {
        break missingId;
      }

      id = R.id.view_a4;
      ConstraintLayout viewA4 = rootView.findViewById(id);
      if (viewA4 == null) {
        break missingId;
      }

      id = R.id.water_view;
      ImageView waterView = rootView.findViewById(id);
      if (waterView == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups returned non-null, which is what lets every field
      // be @NonNull.
      return new ActivityCardFilterBinding((LinearLayout) rootView, btnComplete, iconVip1, iconVip2,
          iv01, ivA4, ivBack, llEdit, llTextRecognition, llWatermark, rvFilter, tvTitle,
          tvWatermark, viewA4, waterView);
    }
    // getResourceName gives "package:type/entry", e.g. "com.jalletia.textscanner:id/water_view".
    // That full name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
