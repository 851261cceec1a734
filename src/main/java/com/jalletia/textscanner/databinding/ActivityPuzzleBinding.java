/*
 * Holds the views of the activity_puzzle layout as typed final fields, so callers reach each view
 * without doing their own lookups. Callers get an instance from inflate, which inflates the
 * layout, optionally attaches it, and then hands the tree to bind; bind can also be called
 * directly on a tree that already exists. bind checks every required id before it builds the
 * object, so an instance never holds a null view. If an id is absent, it throws a
 * NullPointerException naming that id. The root is kept private and returned by getRoot as a
 * ConstraintLayout.
 */
package com.jalletia.textscanner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.jalletia.textscanner.R;

/**
 * Instances do not change: every field is final and is set once by the private constructor, which
 * only bind calls.
 */
public final class ActivityPuzzleBinding implements ViewBinding {
  /**
   * bind casts the given root to ConstraintLayout, so a root of any other class fails with
   * ClassCastException before this field is set.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout bottomBar;

  @NonNull
  public final RelativeLayout bottomContainer;

  @NonNull
  public final ImageView iconVip;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout llLayout;

  @NonNull
  public final LinearLayout llMargin;

  @NonNull
  public final LinearLayout llSave;

  @NonNull
  public final LinearLayout llWatermark;

  @NonNull
  public final RecyclerView rvLayout;

  @NonNull
  public final RecyclerView rvMargin;

  @NonNull
  public final RecyclerView rvPdf;

  @NonNull
  public final ConstraintLayout toolbar;

  @NonNull
  public final TextView tvNum;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvWatermark;

  /**
   * Stores the arguments without checks; the non-null guarantee comes from bind having found each
   * view first.
   */
  private ActivityPuzzleBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout bottomBar,
      @NonNull RelativeLayout bottomContainer, @NonNull ImageView iconVip,
      @NonNull ImageView ivBack, @NonNull LinearLayout llLayout, @NonNull LinearLayout llMargin,
      @NonNull LinearLayout llSave, @NonNull LinearLayout llWatermark,
      @NonNull RecyclerView rvLayout, @NonNull RecyclerView rvMargin, @NonNull RecyclerView rvPdf,
      @NonNull ConstraintLayout toolbar, @NonNull TextView tvNum, @NonNull TextView tvTitle,
      @NonNull TextView tvWatermark) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.bottomContainer = bottomContainer;
    this.iconVip = iconVip;
    this.ivBack = ivBack;
    this.llLayout = llLayout;
    this.llMargin = llMargin;
    this.llSave = llSave;
    this.llWatermark = llWatermark;
    this.rvLayout = rvLayout;
    this.rvMargin = rvMargin;
    this.rvPdf = rvPdf;
    this.toolbar = toolbar;
    this.tvNum = tvNum;
    this.tvTitle = tvTitle;
    this.tvWatermark = tvWatermark;
  }

  /**
   * Returns the same root on every call, with the return type narrowed from View to
   * ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is not attached and gets no layout params from a parent.
   */
  @NonNull
  public static ActivityPuzzleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPuzzleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the parent while passing false lets the inflater build layout params from it and
    // leaves attaching to the check below. When attachToParent is true, parent must be non-null,
    // or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_puzzle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The freshly inflated tree goes through the same per-id checks as a tree passed to bind
    // directly.
    return bind(root);
  }

  /**
   * findViewById searches rootView and all its descendants; a view found under an id but of
   * another class fails its cast with ClassCastException instead of reaching the null check.
   */
  @NonNull
  public static ActivityPuzzleBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // id is overwritten before each lookup, so at a break it holds the id that was just
      // searched. For example, if bottom_bar and bottom_container are found but icon_vip is not,
      // the block ends with id equal to R.id.icon_vip.
      id = R.id.bottom_bar;
      LinearLayout bottomBar = (LinearLayout) rootView.findViewById(id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.bottom_container;
      RelativeLayout bottomContainer = (RelativeLayout) rootView.findViewById(id);
      if (bottomContainer == null) {
        break missingId;
      }

      id = R.id.icon_vip;
      ImageView iconVip = (ImageView) rootView.findViewById(id);
      if (iconVip == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = (ImageView) rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ll_layout;
      LinearLayout llLayout = (LinearLayout) rootView.findViewById(id);
      if (llLayout == null) {
        break missingId;
      }

      id = R.id.ll_margin;
      LinearLayout llMargin = (LinearLayout) rootView.findViewById(id);
      if (llMargin == null) {
        break missingId;
      }

      id = R.id.ll_save;
      LinearLayout llSave = (LinearLayout) rootView.findViewById(id);
      if (llSave == null) {
        break missingId;
      }

      id = R.id.ll_watermark;
      LinearLayout llWatermark = (LinearLayout) rootView.findViewById(id);
      if (llWatermark == null) {
        break missingId;
      }

      id = R.id.rv_layout;
      RecyclerView rvLayout = (RecyclerView) rootView.findViewById(id);
      if (rvLayout == null) {
        break missingId;
      }

      id = R.id.rv_margin;
      RecyclerView rvMargin = (RecyclerView) rootView.findViewById(id);
      if (rvMargin == null) {
        break missingId;
      }

      id = R.id.rv_pdf;
      RecyclerView rvPdf = (RecyclerView) rootView.findViewById(id);
      if (rvPdf == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ConstraintLayout toolbar = (ConstraintLayout) rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_num;
      TextView tvNum = (TextView) rootView.findViewById(id);
      if (tvNum == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_watermark;
      TextView tvWatermark = (TextView) rootView.findViewById(id);
      if (tvWatermark == null) {
        break missingId;
      }

      // Reached only after all sixteen lookups succeed, so no constructor argument is null.
      return new ActivityPuzzleBinding((ConstraintLayout) rootView, bottomBar, bottomContainer,
          iconVip, ivBack, llLayout, llMargin, llSave, llWatermark, rvLayout, rvMargin, rvPdf,
          toolbar, tvNum, tvTitle, tvWatermark);
    }
    // Runs only after a break. getResourceName turns the numeric id into its full resource name
    // for the message, and throws Resources.NotFoundException if the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
