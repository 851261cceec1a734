/*
 * Binds the activity_common_multi_crop layout: a LinearLayout root holding eight views, among them
 * a RecyclerView. The one-argument inflate forwards to the three-argument form, which inflates,
 * optionally attaches, and calls bind. bind checks every ID before the private constructor stores
 * the views in final fields. Nothing is shared between instances; each binding owns references
 * into one view tree.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.jalletia.textscanner.R;

public final class ActivityCommonMultiCropBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btnNext;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout llRotateLeft;

  @NonNull
  public final LinearLayout llRotateRight;

  @NonNull
  public final LinearLayout llXifu;

  /**
   * bind only checks that the RecyclerView exists and sets no adapter, so any adapter or layout
   * manager comes from the caller or the layout XML.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvXifu;

  /**
   * Private; bind is the only caller and has already rejected null for every argument.
   */
  private ActivityCommonMultiCropBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton btnNext, @NonNull ImageView ivBack,
      @NonNull LinearLayout llRotateLeft, @NonNull LinearLayout llRotateRight,
      @NonNull LinearLayout llXifu, @NonNull RecyclerView recyclerView, @NonNull TextView tvTitle,
      @NonNull TextView tvXifu) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.ivBack = ivBack;
    this.llRotateLeft = llRotateLeft;
    this.llRotateRight = llRotateRight;
    this.llXifu = llXifu;
    this.recyclerView = recyclerView;
    this.tvTitle = tvTitle;
    this.tvXifu = tvXifu;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout root, narrowed from ViewBinding's View return type so callers need
    // no cast.
    return rootView;
  }

  @NonNull
  public static ActivityCommonMultiCropBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCommonMultiCropBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's root even when parent is given, and
    // the parent still supplies LayoutParams for it.
    View root = inflater.inflate(R.layout.activity_common_multi_crop, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must not be null here.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The break leaves the block at the first view that cannot be found. id then still holds that
   * view's ID, and the lookups after it never run. The exception names only that first view, e.g.
   * "com.jalletia.textscanner:id/ll_rotate_right", even if later ones are also missing.
   */
  @NonNull
  public static ActivityCommonMultiCropBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each assignment casts implicitly through findViewById's generic return. A view found under
      // btn_next that is not an AppCompatButton throws ClassCastException rather than this
      // method's NullPointerException.
      id = R.id.btn_next;
      AppCompatButton btnNext = rootView.findViewById(id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ll_rotate_left;
      LinearLayout llRotateLeft = rootView.findViewById(id);
      if (llRotateLeft == null) {
        break missingId;
      }

      id = R.id.ll_rotate_right;
      LinearLayout llRotateRight = rootView.findViewById(id);
      if (llRotateRight == null) {
        break missingId;
      }

      id = R.id.ll_xifu;
      LinearLayout llXifu = rootView.findViewById(id);
      if (llXifu == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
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

      // Reached only after all eight lookups succeed; the LinearLayout cast of rootView is the
      // last check and can still throw ClassCastException.
      return new ActivityCommonMultiCropBinding((LinearLayout) rootView, btnNext, ivBack,
          llRotateLeft, llRotateRight, llXifu, recyclerView, tvTitle, tvXifu);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
