/*
 * Binds the twelve child views of the multi-crop layout, together with its LinearLayout root, to
 * typed public fields. inflate creates the view tree from the layout and forwards its root to
 * bind, and bind can also be called directly on an existing tree. bind finds the views one at a
 * time in declaration order and stops at the first one that is missing. Only a complete set
 * reaches the private constructor, so a returned binding never holds a null field.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.hjq.shape.view.ShapeTextView;
import com.jalletia.textscanner.R;

public final class ActivityMultiCropBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ShapeTextView btnNext;

  @NonNull
  public final ImageView iconVip;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivStepNext;

  @NonNull
  public final ImageView ivStepPrevious;

  @NonNull
  public final LinearLayout llRemake;

  @NonNull
  public final LinearLayout llRotate;

  @NonNull
  public final LinearLayout llXifu;

  @NonNull
  public final RecyclerView rvData;

  @NonNull
  public final ShapeTextView tvNum;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvXifu;

  /**
   * Stores the references as given without checking them; bind is its sole caller and has already
   * checked every one.
   */
  private ActivityMultiCropBinding(@NonNull LinearLayout rootView,
      @NonNull ShapeTextView btnNext, @NonNull ImageView iconVip, @NonNull ImageView ivBack,
      @NonNull ImageView ivStepNext, @NonNull ImageView ivStepPrevious,
      @NonNull LinearLayout llRemake, @NonNull LinearLayout llRotate, @NonNull LinearLayout llXifu,
      @NonNull RecyclerView rvData, @NonNull ShapeTextView tvNum, @NonNull TextView tvTitle,
      @NonNull TextView tvXifu) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.iconVip = iconVip;
    this.ivBack = ivBack;
    this.ivStepNext = ivStepNext;
    this.ivStepPrevious = ivStepPrevious;
    this.llRemake = llRemake;
    this.llRotate = llRotate;
    this.llXifu = llXifu;
    this.rvData = rvData;
    this.tvNum = tvNum;
    this.tvTitle = tvTitle;
    this.tvXifu = tvXifu;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMultiCropBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root is neither attached nor given layout params derived from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMultiCropBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the view here; the parent is passed only so suitable layout params
    // can be generated. If attachToParent is true, the addView call below needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_multi_crop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMultiCropBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // findViewById searches the root and its descendants. Because the result is assigned to a
    // typed local, a view with the right id but an incompatible class fails with
    // ClassCastException rather than being reported as missing.
    missingId: {
      id = R.id.btn_next;
      ShapeTextView btnNext = rootView.findViewById(id);
      if (btnNext == null) {
        // Leaves id set to btn_next, so the exception names that view.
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

      id = R.id.iv_step_next;
      ImageView ivStepNext = rootView.findViewById(id);
      if (ivStepNext == null) {
        break missingId;
      }

      id = R.id.iv_step_previous;
      ImageView ivStepPrevious = rootView.findViewById(id);
      if (ivStepPrevious == null) {
        break missingId;
      }

      id = R.id.ll_remake;
      LinearLayout llRemake = rootView.findViewById(id);
      if (llRemake == null) {
        break missingId;
      }

      id = R.id.ll_rotate;
      LinearLayout llRotate = rootView.findViewById(id);
      if (llRotate == null) {
        break missingId;
      }

      id = R.id.ll_xifu;
      LinearLayout llXifu = rootView.findViewById(id);
      if (llXifu == null) {
        // For example, if ll_xifu is absent, the first seven lookups succeed and this break leaves
        // id at ll_xifu, which then appears in the error message.
        break missingId;
      }

      id = R.id.rv_data;
      RecyclerView rvData = rootView.findViewById(id);
      if (rvData == null) {
        break missingId;
      }

      id = R.id.tv_num;
      ShapeTextView tvNum = rootView.findViewById(id);
      if (tvNum == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_xifu;
      TextView tvXifu = rootView.findViewById(id);
      if (tvXifu == null) {
        break missingId;
      }

      // The cast requires the bound root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ActivityMultiCropBinding((LinearLayout) rootView, btnNext, iconVip, ivBack,
          ivStepNext, ivStepPrevious, llRemake, llRotate, llXifu, rvData, tvNum, tvTitle, tvXifu);
    }
    // Converts the numeric id into its package:type/entry resource name so the
    // NullPointerException message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
