/*
 * Provides typed fields for thirteen views of layout activity_works_dir, rooted at a
 * ConstraintLayout. inflate creates the view tree and hands it to bind, which resolves the ids one
 * after another and throws a NullPointerException with the resource name of the first that is not
 * found. Otherwise it builds the instance through the private constructor, so every field is
 * non-null.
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

import com.hjq.shape.view.ShapeTextView;
import com.jalletia.textscanner.R;

public final class ActivityWorksDirBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout llDelete;

  @NonNull
  public final LinearLayout llMerge;

  @NonNull
  public final LinearLayout llMove;

  @NonNull
  public final LinearLayout llRename;

  @NonNull
  public final RecyclerView rvWorks;

  @NonNull
  public final ConstraintLayout toolbar;

  /**
   * Declared as ShapeTextView, so the view with id tv_export must be that class or a subclass, or
   * the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ShapeTextView tvExport;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTopCancel;

  @NonNull
  public final TextView tvTopSelect;

  @NonNull
  public final ConstraintLayout viewTopEdit;

  @NonNull
  public final ConstraintLayout viewWorkEdit;

  /**
   * Called only from bind once all thirteen views were found; it stores references without further
   * checks.
   */
  private ActivityWorksDirBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBack,
      @NonNull LinearLayout llDelete, @NonNull LinearLayout llMerge, @NonNull LinearLayout llMove,
      @NonNull LinearLayout llRename, @NonNull RecyclerView rvWorks,
      @NonNull ConstraintLayout toolbar, @NonNull ShapeTextView tvExport, @NonNull TextView tvTitle,
      @NonNull TextView tvTopCancel, @NonNull TextView tvTopSelect,
      @NonNull ConstraintLayout viewTopEdit, @NonNull ConstraintLayout viewWorkEdit) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.llDelete = llDelete;
    this.llMerge = llMerge;
    this.llMove = llMove;
    this.llRename = llRename;
    this.rvWorks = rvWorks;
    this.toolbar = toolbar;
    this.tvExport = tvExport;
    this.tvTitle = tvTitle;
    this.tvTopCancel = tvTopCancel;
    this.tvTopSelect = tvTopSelect;
    this.viewTopEdit = viewTopEdit;
    this.viewWorkEdit = viewWorkEdit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWorksDirBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWorksDirBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the returned view is the layout root itself; attaching,
    // when asked, happens at addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_works_dir, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A layout lacking, say, view_work_edit would pass all twelve earlier checks, leave the block
   * with id equal to R.id.view_work_edit, and throw. rootView must be a ConstraintLayout or the
   * cast before construction throws ClassCastException.
   */
  @NonNull
  public static ActivityWorksDirBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ll_delete;
      LinearLayout llDelete = rootView.findViewById(id);
      if (llDelete == null) {
        break missingId;
      }

      id = R.id.ll_merge;
      LinearLayout llMerge = rootView.findViewById(id);
      if (llMerge == null) {
        break missingId;
      }

      id = R.id.ll_move;
      LinearLayout llMove = rootView.findViewById(id);
      if (llMove == null) {
        break missingId;
      }

      id = R.id.ll_rename;
      LinearLayout llRename = rootView.findViewById(id);
      if (llRename == null) {
        break missingId;
      }

      id = R.id.rv_works;
      RecyclerView rvWorks = rootView.findViewById(id);
      if (rvWorks == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ConstraintLayout toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_export;
      ShapeTextView tvExport = rootView.findViewById(id);
      if (tvExport == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_top_cancel;
      TextView tvTopCancel = rootView.findViewById(id);
      if (tvTopCancel == null) {
        break missingId;
      }

      id = R.id.tv_top_select;
      TextView tvTopSelect = rootView.findViewById(id);
      if (tvTopSelect == null) {
        break missingId;
      }

      id = R.id.view_top_edit;
      ConstraintLayout viewTopEdit = rootView.findViewById(id);
      if (viewTopEdit == null) {
        break missingId;
      }

      id = R.id.view_work_edit;
      ConstraintLayout viewWorkEdit = rootView.findViewById(id);
      if (viewWorkEdit == null) {
        break missingId;
      }

      // Every local is non-null here; the argument order mirrors the constructor's parameters,
      // several of which share a type.
      return new ActivityWorksDirBinding((ConstraintLayout) rootView, ivBack, llDelete, llMerge,
          llMove, llRename, rvWorks, toolbar, tvExport, tvTitle, tvTopCancel, tvTopSelect,
          viewTopEdit, viewWorkEdit);
    }
    // Maps the id to its full package:type/entry name so the message identifies the view by name,
    // for instance ending in id/view_work_edit.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
