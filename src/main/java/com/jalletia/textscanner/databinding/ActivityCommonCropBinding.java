/*
 * Wraps the activity_common_crop layout, which has a LinearLayout root and seven named child
 * views, one of them a MyCropImageView from the app's widget package. inflate produces the root
 * and passes it to bind. bind finds each child by ID and builds the binding only when none is
 * missing; otherwise it throws NullPointerException naming the absent ID.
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
import androidx.viewbinding.ViewBinding;

import com.jalletia.textscanner.R;
import com.jalletia.textscanner.widget.MyCropImageView;

public final class ActivityCommonCropBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btnComplete;

  @NonNull
  public final ImageView ivBack;

  /**
   * The ID iv_crop must resolve to a MyCropImageView; findViewById casts implicitly, so any other
   * ImageView there throws ClassCastException in bind.
   */
  @NonNull
  public final MyCropImageView ivCrop;

  @NonNull
  public final LinearLayout llRotate;

  @NonNull
  public final LinearLayout llXifu;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvXifu;

  private ActivityCommonCropBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton btnComplete, @NonNull ImageView ivBack,
      @NonNull MyCropImageView ivCrop, @NonNull LinearLayout llRotate,
      @NonNull LinearLayout llXifu, @NonNull TextView tvTitle, @NonNull TextView tvXifu) {
    this.rootView = rootView;
    this.btnComplete = btnComplete;
    this.ivBack = ivBack;
    this.ivCrop = ivCrop;
    this.llRotate = llRotate;
    this.llXifu = llXifu;
    this.tvTitle = tvTitle;
    this.tvXifu = tvXifu;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCommonCropBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): no parent to supply LayoutParams, and no
    // attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCommonCropBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false third argument keeps the return value as the layout's root, which is what bind
    // expects, rather than the parent.
    View root = inflater.inflate(R.layout.activity_common_crop, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also usable on a tree inflated elsewhere. The lookups stop at the first null, and the
   * LinearLayout cast of rootView happens only after all seven are found.
   */
  @NonNull
  public static ActivityCommonCropBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_complete;
      AppCompatButton btnComplete = rootView.findViewById(id);
      if (btnComplete == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_crop;
      MyCropImageView ivCrop = rootView.findViewById(id);
      if (ivCrop == null) {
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

      return new ActivityCommonCropBinding((LinearLayout) rootView, btnComplete, ivBack, ivCrop,
          llRotate, llXifu, tvTitle, tvXifu);
    }
    // If id is not a known resource, this lookup itself throws Resources.NotFoundException instead
    // of reaching the NullPointerException below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
