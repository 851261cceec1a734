/*
 * Holds typed references to the views of the activity_test_paper layout so callers reach each one
 * without further findViewById calls or casts. Both inflate overloads end in bind, which looks up
 * every required id in a fixed order. It then either returns a binding holding the root
 * ConstraintLayout and eleven child views, or throws naming the first id it could not find. All
 * fields are final and set only in the private constructor, so a binding never changes which views
 * it points to.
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

import com.hjq.shape.view.ShapeButton;
import com.jalletia.textscanner.R;
import com.jalletia.textscanner.widget.BigImageView;

public final class ActivityTestPaperBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it already typed as a
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BigImageView bigImageView;

  @NonNull
  public final ShapeButton btnExport;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ConstraintLayout layoutFilter;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final RecyclerView rvFilter;

  @NonNull
  public final ConstraintLayout toolbar;

  @NonNull
  public final TextView tvSave;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final LinearLayout viewEraser;

  @NonNull
  public final LinearLayout viewRemove;

  /**
   * Private, so instances come only from bind, which has checked every argument for null before
   * calling it.
   */
  private ActivityTestPaperBinding(@NonNull ConstraintLayout rootView,
      @NonNull BigImageView bigImageView, @NonNull ShapeButton btnExport,
      @NonNull ImageView ivBack, @NonNull ConstraintLayout layoutFilter,
      @NonNull LinearLayout llBottom, @NonNull RecyclerView rvFilter,
      @NonNull ConstraintLayout toolbar, @NonNull TextView tvSave, @NonNull TextView tvTitle,
      @NonNull LinearLayout viewEraser, @NonNull LinearLayout viewRemove) {
    this.rootView = rootView;
    this.bigImageView = bigImageView;
    this.btnExport = btnExport;
    this.ivBack = ivBack;
    this.layoutFilter = layoutFilter;
    this.llBottom = llBottom;
    this.rvFilter = rvFilter;
    this.toolbar = toolbar;
    this.tvSave = tvSave;
    this.tvTitle = tvTitle;
    this.viewEraser = viewEraser;
    this.viewRemove = viewRemove;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTestPaperBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and stays detached
    // until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTestPaperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build the root's layout params from
    // that parent, while attaching is left to the next step.
    View root = inflater.inflate(R.layout.activity_test_paper, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTestPaperBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this labeled block with id still holding the failing id, which
    // skips the return below; later ids are never checked, so only the first missing view is
    // reported.
    missingId: {
      id = R.id.bigImageView;
      BigImageView bigImageView = rootView.findViewById(id);
      if (bigImageView == null) {
        break missingId;
      }

      id = R.id.btn_export;
      ShapeButton btnExport = rootView.findViewById(id);
      if (btnExport == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.layout_filter;
      ConstraintLayout layoutFilter = rootView.findViewById(id);
      if (layoutFilter == null) {
        break missingId;
      }

      id = R.id.ll_bottom;
      LinearLayout llBottom = rootView.findViewById(id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.rv_filter;
      RecyclerView rvFilter = rootView.findViewById(id);
      if (rvFilter == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ConstraintLayout toolbar = rootView.findViewById(id);
      if (toolbar == null) {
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

      id = R.id.view_eraser;
      LinearLayout viewEraser = rootView.findViewById(id);
      if (viewEraser == null) {
        break missingId;
      }

      id = R.id.view_remove;
      LinearLayout viewRemove = rootView.findViewById(id);
      if (viewRemove == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException here instead of the missing-view error.
      return new ActivityTestPaperBinding((ConstraintLayout) rootView, bigImageView, btnExport,
          ivBack, layoutFilter, llBottom, rvFilter, toolbar, tvSave, tvTitle, viewEraser,
          viewRemove);
    }
    // getResourceName turns the numeric id into its full name, for example
    // com.jalletia.textscanner:id/btn_export when that button is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
