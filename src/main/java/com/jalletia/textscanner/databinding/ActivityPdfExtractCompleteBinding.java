/*
 * Holds typed references to the six views of the activity_pdf_extract_complete layout, which has a
 * LinearLayout root. Inflation always ends in bind, and bind creates an instance only after every
 * required view has been found. A failed lookup throws before any object exists, so a caller never
 * holds a partly filled binding. getRoot returns the same tree the fields point into.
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

public final class ActivityPdfExtractCompleteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btnExport;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivImg;

  @NonNull
  public final TextView tvComplete;

  @NonNull
  public final TextView tvRemark;

  @NonNull
  public final TextView tvTitle;

  /**
   * bind passes the views in the same order it looked them up; this is the only place the fields
   * are assigned.
   */
  private ActivityPdfExtractCompleteBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton btnExport, @NonNull ImageView ivBack, @NonNull ImageView ivImg,
      @NonNull TextView tvComplete, @NonNull TextView tvRemark, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnExport = btnExport;
    this.ivBack = ivBack;
    this.ivImg = ivImg;
    this.tvComplete = tvComplete;
    this.tvRemark = tvRemark;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPdfExtractCompleteBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the caller gets a detached tree that it places
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPdfExtractCompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but with attach set to false gives layout params from that parent
    // without adding the view. The explicit addView below then attaches it only on request.
    View root = inflater.inflate(R.layout.activity_pdf_extract_complete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPdfExtractCompleteBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // On a break, id still holds the id being searched. If btn_export and iv_back are present but
    // iv_img is absent, the message names iv_img. tv_complete, tv_remark and tv_title are not
    // checked.
    missingId: {
      id = R.id.btn_export;
      // findViewById searches the root and all its descendants. If a view with this id is not an
      // AppCompatButton, the assignment throws ClassCastException rather than breaking out.
      AppCompatButton btnExport = rootView.findViewById(id);
      if (btnExport == null) {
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

      // This line is reached only when all six lookups returned a view. The cast fails if the root
      // is not a LinearLayout.
      return new ActivityPdfExtractCompleteBinding((LinearLayout) rootView, btnExport, ivBack, ivImg,
          tvComplete, tvRemark, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
