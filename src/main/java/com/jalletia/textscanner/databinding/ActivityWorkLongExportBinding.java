/*
 * Binds layout activity_work_long_export to eight typed view fields under a ConstraintLayout root.
 * inflate produces the root and defers to bind, which checks each required id under it and either
 * throws a NullPointerException naming the first missing view or builds an instance whose fields
 * are all non-null.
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

public final class ActivityWorkLongExportBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout bottomBar;

  @NonNull
  public final AppCompatButton btnShare;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout llSort;

  @NonNull
  public final RecyclerView rvPdf;

  @NonNull
  public final ConstraintLayout toolbar;

  @NonNull
  public final TextView tvNum;

  @NonNull
  public final TextView tvTitle;

  /**
   * Only bind calls this, after every check, so the NonNull annotations on the fields hold for
   * every instance.
   */
  private ActivityWorkLongExportBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout bottomBar, @NonNull AppCompatButton btnShare, @NonNull ImageView ivBack,
      @NonNull LinearLayout llSort, @NonNull RecyclerView rvPdf, @NonNull ConstraintLayout toolbar,
      @NonNull TextView tvNum, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.btnShare = btnShare;
    this.ivBack = ivBack;
    this.llSort = llSort;
    this.rvPdf = rvPdf;
    this.toolbar = toolbar;
    this.tvNum = tvNum;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWorkLongExportBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root's layout_ attributes are not turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWorkLongExportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the returned view is this layout's root, not parent; a
    // null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.activity_work_long_export, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout or the final cast throws ClassCastException. Here toolbar
   * is an id inside the layout: if it were missing, id would hold R.id.toolbar when the block is
   * left.
   */
  @NonNull
  public static ActivityWorkLongExportBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.bottom_bar;
      LinearLayout bottomBar = rootView.findViewById(id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.btn_share;
      AppCompatButton btnShare = rootView.findViewById(id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ll_sort;
      LinearLayout llSort = rootView.findViewById(id);
      if (llSort == null) {
        break missingId;
      }

      id = R.id.rv_pdf;
      RecyclerView rvPdf = rootView.findViewById(id);
      if (rvPdf == null) {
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

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ActivityWorkLongExportBinding((ConstraintLayout) rootView, bottomBar, btnShare,
          ivBack, llSort, rvPdf, toolbar, tvNum, tvTitle);
    }
    // The message carries the resource name, such as one ending in id/toolbar, instead of the
    // integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
