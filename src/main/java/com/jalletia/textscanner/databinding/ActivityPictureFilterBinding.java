/*
 * Gives typed access to fifteen views of the activity_picture_filter layout, plus its LinearLayout
 * root. Inflation goes through bind, which looks up each view by id in a fixed order. bind stops
 * at the first one missing and throws with its resource name, so a binding exists only when all
 * fifteen are present. After that, the fields and getRoot all refer to the same view tree.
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
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.hjq.shape.view.ShapeTextView;
import com.jalletia.textscanner.R;

public final class ActivityPictureFilterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * btnComplete and tvNum are ShapeTextView, a view type from the com.hjq.shape library. The view
   * with each id must be that exact class or a subclass.
   */
  @NonNull
  public final ShapeTextView btnComplete;

  @NonNull
  public final AppCompatCheckBox cbAll;

  @NonNull
  public final ImageView iconVip1;

  @NonNull
  public final ImageView iconVip2;

  /**
   * Unlike the other image fields, iv01 is typed AppCompatImageView, so the view with id iv_01
   * must be of that type.
   */
  @NonNull
  public final AppCompatImageView iv01;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivStepNext;

  @NonNull
  public final ImageView ivStepPrevious;

  /**
   * llConfigure, llPdfPreview and llTextRecognition are LinearLayouts inside the tree and are
   * separate from the LinearLayout root.
   */
  @NonNull
  public final LinearLayout llConfigure;

  @NonNull
  public final LinearLayout llPdfPreview;

  @NonNull
  public final LinearLayout llTextRecognition;

  /**
   * rvData and rvFilter are two separate RecyclerViews; each one needs its own adapter and layout
   * manager from the caller.
   */
  @NonNull
  public final RecyclerView rvData;

  @NonNull
  public final RecyclerView rvFilter;

  @NonNull
  public final ShapeTextView tvNum;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so bind is the only source of instances. It receives the fifteen views in the same
   * order they were looked up.
   */
  private ActivityPictureFilterBinding(@NonNull LinearLayout rootView,
      @NonNull ShapeTextView btnComplete, @NonNull AppCompatCheckBox cbAll,
      @NonNull ImageView iconVip1, @NonNull ImageView iconVip2, @NonNull AppCompatImageView iv01,
      @NonNull ImageView ivBack, @NonNull ImageView ivStepNext,
      @NonNull ImageView ivStepPrevious, @NonNull LinearLayout llConfigure,
      @NonNull LinearLayout llPdfPreview, @NonNull LinearLayout llTextRecognition,
      @NonNull RecyclerView rvData, @NonNull RecyclerView rvFilter, @NonNull ShapeTextView tvNum,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnComplete = btnComplete;
    this.cbAll = cbAll;
    this.iconVip1 = iconVip1;
    this.iconVip2 = iconVip2;
    this.iv01 = iv01;
    this.ivBack = ivBack;
    this.ivStepNext = ivStepNext;
    this.ivStepPrevious = ivStepPrevious;
    this.llConfigure = llConfigure;
    this.llPdfPreview = llPdfPreview;
    this.llTextRecognition = llTextRecognition;
    this.rvData = rvData;
    this.rvFilter = rvFilter;
    this.tvNum = tvNum;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPictureFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached tree with no parent layout params; the caller attaches it, for example as
    // the screen content.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPictureFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the root proper layout params. The
    // addView below attaches it only when asked, and that requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_picture_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPictureFilterBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // id always holds the id of the current lookup. If the first seven views exist but
    // iv_step_previous does not, the break leaves id at R.id.iv_step_previous. The message then
    // names it, and the seven ids after it go unchecked.
    missingId: {
      id = R.id.btn_complete;
      // findViewById is generic, so a view with this id that is not a ShapeTextView throws
      // ClassCastException here instead of breaking out.
      ShapeTextView btnComplete = rootView.findViewById(id);
      if (btnComplete == null) {
        break missingId;
      }

      id = R.id.cb_all;
      AppCompatCheckBox cbAll = rootView.findViewById(id);
      if (cbAll == null) {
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
      AppCompatImageView iv01 = rootView.findViewById(id);
      if (iv01 == null) {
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

      id = R.id.ll_configure;
      LinearLayout llConfigure = rootView.findViewById(id);
      if (llConfigure == null) {
        break missingId;
      }

      id = R.id.ll_pdf_preview;
      LinearLayout llPdfPreview = rootView.findViewById(id);
      if (llPdfPreview == null) {
        break missingId;
      }

      id = R.id.ll_text_recognition;
      LinearLayout llTextRecognition = rootView.findViewById(id);
      if (llTextRecognition == null) {
        break missingId;
      }

      id = R.id.rv_data;
      RecyclerView rvData = rootView.findViewById(id);
      if (rvData == null) {
        break missingId;
      }

      id = R.id.rv_filter;
      RecyclerView rvFilter = rootView.findViewById(id);
      if (rvFilter == null) {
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

      // Reached only after all fifteen lookups succeed. The cast of the root to LinearLayout is
      // the last check that can fail.
      return new ActivityPictureFilterBinding((LinearLayout) rootView, btnComplete, cbAll,
          iconVip1, iconVip2, iv01, ivBack, ivStepNext, ivStepPrevious, llConfigure, llPdfPreview,
          llTextRecognition, rvData, rvFilter, tvNum, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
