/*
 * Gives typed access to the views of the activity_document_preview layout, so callers use fields
 * instead of repeated ID lookups. Both inflate methods build the view tree and pass its root to
 * bind. bind finds six views by ID and throws, naming the first one it cannot find. Otherwise it
 * hands all six to the private constructor, so every field of a returned binding refers to a view
 * in that tree.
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
import androidx.viewbinding.ViewBinding;

import com.belrerix.pdfview.PdfView;
import com.jalletia.textscanner.R;

public final class ActivityDocumentPreviewBinding implements ViewBinding {
  /**
   * The same object bind received, cast to LinearLayout, and exposed only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView iconVip;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout llExprot;

  @NonNull
  public final PdfView pdfView;

  @NonNull
  public final TextView tvExport;

  @NonNull
  public final TextView tvTitle;

  private ActivityDocumentPreviewBinding(@NonNull LinearLayout rootView, @NonNull ImageView iconVip,
      @NonNull ImageView ivBack, @NonNull LinearLayout llExprot, @NonNull PdfView pdfView,
      @NonNull TextView tvExport, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.iconVip = iconVip;
    this.ivBack = ivBack;
    this.llExprot = llExprot;
    this.pdfView = pdfView;
    this.tvExport = tvExport;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDocumentPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no LayoutParams from a container, so its layout_ attributes
    // take effect only once something adds it to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDocumentPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout root itself, which bind needs, while the
    // parent still shapes the root's LayoutParams. Attaching is done by hand, so parent must be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_document_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDocumentPreviewBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be named in the exception.
    int id;
    missingId: {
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

      id = R.id.ll_exprot;
      LinearLayout llExprot = rootView.findViewById(id);
      if (llExprot == null) {
        break missingId;
      }

      id = R.id.pdf_view;
      PdfView pdfView = rootView.findViewById(id);
      if (pdfView == null) {
        break missingId;
      }

      id = R.id.tv_export;
      TextView tvExport = rootView.findViewById(id);
      if (tvExport == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if bind is given a view that is not a LinearLayout,
      // such as a child of the layout root.
      return new ActivityDocumentPreviewBinding((LinearLayout) rootView, iconVip, ivBack,
          llExprot, pdfView, tvExport, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
