/*
 * Exposes seventeen views of layout activity_works_details as typed fields over a LinearLayout
 * root. inflate builds the view tree and passes it to bind; bind resolves each required id under
 * that root, leaving at the first null with a NullPointerException that names the missing id, and
 * otherwise constructs the instance. Because the constructor is private and reached only from
 * bind, no instance exists with a null field.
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

/**
 * Holds references only; it keeps no other state and registers no listeners.
 */
public final class ActivityWorksDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btnShare;

  @NonNull
  public final ImageView iconVip1;

  @NonNull
  public final ImageView iconVip2;

  @NonNull
  public final ImageView iv01;

  @NonNull
  public final ImageView iv03;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivEdit;

  @NonNull
  public final LinearLayout llPdfPreview;

  @NonNull
  public final LinearLayout llPuzzle;

  @NonNull
  public final LinearLayout llTextRecognition;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ConstraintLayout toolContainer;

  @NonNull
  public final TextView tvCheckAll;

  @NonNull
  public final TextView tvCheckNum;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView tvTitle;

  /**
   * Assigns each argument to the field of the same name. Several parameters share a type, so a
   * swapped argument in the call at the end of bind would still compile but bind the wrong view.
   */
  private ActivityWorksDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton btnShare, @NonNull ImageView iconVip1, @NonNull ImageView iconVip2,
      @NonNull ImageView iv01, @NonNull ImageView iv03, @NonNull ImageView ivBack,
      @NonNull ImageView ivEdit, @NonNull LinearLayout llPdfPreview,
      @NonNull LinearLayout llPuzzle, @NonNull LinearLayout llTextRecognition,
      @NonNull RecyclerView recyclerView, @NonNull ConstraintLayout toolContainer,
      @NonNull TextView tvCheckAll, @NonNull TextView tvCheckNum, @NonNull TextView tvDelete,
      @NonNull TextView tvTip, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnShare = btnShare;
    this.iconVip1 = iconVip1;
    this.iconVip2 = iconVip2;
    this.iv01 = iv01;
    this.iv03 = iv03;
    this.ivBack = ivBack;
    this.ivEdit = ivEdit;
    this.llPdfPreview = llPdfPreview;
    this.llPuzzle = llPuzzle;
    this.llTextRecognition = llTextRecognition;
    this.recyclerView = recyclerView;
    this.toolContainer = toolContainer;
    this.tvCheckAll = tvCheckAll;
    this.tvCheckNum = tvCheckNum;
    this.tvDelete = tvDelete;
    this.tvTip = tvTip;
    this.tvTitle = tvTitle;
  }

  /**
   * Returns the root exactly as bind received it.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWorksDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWorksDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout's own root; when parent is given it only
    // supplies layout params until addView below attaches the root.
    View root = inflater.inflate(R.layout.activity_works_details, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup uses findViewById on rootView, which also matches rootView itself and any
   * descendant. Suppose iv_03 is absent: the checks for btn_share through iv_01 pass, id is set to
   * R.id.iv_03, the lookup returns null, and the block is left before any later id is tried.
   */
  @NonNull
  public static ActivityWorksDetailsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btn_share;
      AppCompatButton btnShare = rootView.findViewById(id);
      if (btnShare == null) {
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

      id = R.id.iv_03;
      ImageView iv03 = rootView.findViewById(id);
      if (iv03 == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_edit;
      ImageView ivEdit = rootView.findViewById(id);
      if (ivEdit == null) {
        break missingId;
      }

      id = R.id.ll_pdf_preview;
      LinearLayout llPdfPreview = rootView.findViewById(id);
      if (llPdfPreview == null) {
        break missingId;
      }

      id = R.id.ll_puzzle;
      LinearLayout llPuzzle = rootView.findViewById(id);
      if (llPuzzle == null) {
        break missingId;
      }

      id = R.id.ll_text_recognition;
      LinearLayout llTextRecognition = rootView.findViewById(id);
      if (llTextRecognition == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tool_container;
      ConstraintLayout toolContainer = rootView.findViewById(id);
      if (toolContainer == null) {
        break missingId;
      }

      id = R.id.tv_check_all;
      TextView tvCheckAll = rootView.findViewById(id);
      if (tvCheckAll == null) {
        break missingId;
      }

      id = R.id.tv_check_num;
      TextView tvCheckNum = rootView.findViewById(id);
      if (tvCheckNum == null) {
        break missingId;
      }

      id = R.id.tv_delete;
      TextView tvDelete = rootView.findViewById(id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = rootView.findViewById(id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups succeeded; the cast requires rootView to be a
      // LinearLayout and throws ClassCastException otherwise.
      return new ActivityWorksDetailsBinding((LinearLayout) rootView, btnShare, iconVip1, iconVip2,
          iv01, iv03, ivBack, ivEdit, llPdfPreview, llPuzzle, llTextRecognition, recyclerView,
          toolContainer, tvCheckAll, tvCheckNum, tvDelete, tvTip, tvTitle);
    }
    // Converts the id to its package:type/entry resource name, so the example above reports a name
    // ending in id/iv_03.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
