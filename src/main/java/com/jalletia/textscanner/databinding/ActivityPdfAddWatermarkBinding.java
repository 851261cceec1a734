/*
 * Binds the PDF watermark layout's ConstraintLayout root and nine child views, including two
 * RecyclerViews and a second ConstraintLayout, to public fields. inflate creates the tree from the
 * layout and forwards its root to bind. bind looks up the views in a fixed order and returns a new
 * binding through the private constructor only when all are found. Otherwise it throws a
 * NullPointerException naming the first view it could not find. This keeps every field of a
 * returned binding non-null.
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

import com.jalletia.textscanner.R;

public final class ActivityPdfAddWatermarkBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bottomContainer;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout llAdd;

  @NonNull
  public final RecyclerView rvPdf;

  @NonNull
  public final RecyclerView rvWatermark;

  @NonNull
  public final ConstraintLayout toolbar;

  @NonNull
  public final TextView tvNum;

  @NonNull
  public final TextView tvSave;

  @NonNull
  public final TextView tvTitle;

  /**
   * Stores the references unchanged; bind is the sole caller and has already checked each for
   * null.
   */
  private ActivityPdfAddWatermarkBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottomContainer, @NonNull ImageView ivBack,
      @NonNull LinearLayout llAdd, @NonNull RecyclerView rvPdf, @NonNull RecyclerView rvWatermark,
      @NonNull ConstraintLayout toolbar, @NonNull TextView tvNum, @NonNull TextView tvSave,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.bottomContainer = bottomContainer;
    this.ivBack = ivBack;
    this.llAdd = llAdd;
    this.rvPdf = rvPdf;
    this.rvWatermark = rvWatermark;
    this.toolbar = toolbar;
    this.tvNum = tvNum;
    this.tvSave = tvSave;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPdfAddWatermarkBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root is returned detached and with no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPdfAddWatermarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false in the inflater and the parent is used only to build layout params. The
    // addView call below attaches the root, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_pdf_add_watermark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPdfAddWatermarkBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // findViewById searches the root's subtree. A view with a matching id but the wrong class
    // throws ClassCastException on assignment, while an absent view breaks out of this block with
    // id set.
    missingId: {
      id = R.id.bottom_container;
      ConstraintLayout bottomContainer = rootView.findViewById(id);
      if (bottomContainer == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ll_add;
      LinearLayout llAdd = rootView.findViewById(id);
      if (llAdd == null) {
        break missingId;
      }

      id = R.id.rv_pdf;
      RecyclerView rvPdf = rootView.findViewById(id);
      if (rvPdf == null) {
        break missingId;
      }

      id = R.id.rv_watermark;
      RecyclerView rvWatermark = rootView.findViewById(id);
      if (rvWatermark == null) {
        // For example, if rv_watermark is missing, the four preceding lookups succeed and the
        // exception names rv_watermark.
        break missingId;
      }

      id = R.id.toolbar;
      ConstraintLayout toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_num;
      TextView tvNum = rootView.findViewById(id);
      if (tvNum == null) {
        break missingId;
      }

      id = R.id.tv_save;
      TextView tvSave = rootView.findViewById(id);
      if (tvSave == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Runs only after all nine lookups succeed, and the cast fails with ClassCastException if
      // the root is not a ConstraintLayout.
      return new ActivityPdfAddWatermarkBinding((ConstraintLayout) rootView, bottomContainer, ivBack,
          llAdd, rvPdf, rvWatermark, toolbar, tvNum, tvSave, tvTitle);
    }
    // Turns the integer id into its package:type/entry resource name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
