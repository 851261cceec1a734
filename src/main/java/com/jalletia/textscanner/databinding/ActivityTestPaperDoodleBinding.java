/*
 * Gives typed access to the views of the activity_test_paper_doodle layout: a ConstraintLayout
 * root plus eleven children. These include the doodle_container frame, the ll_undo, ll_redo and
 * ll_brush_size rows, the sb_size seek bar and a status view. Callers create it through inflate or
 * bind, and bind is the single place where lookups happen. Construction succeeds only when every
 * id resolves inside the given root; otherwise it fails before any binding object exists.
 */
package com.jalletia.textscanner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.classic.common.MultipleStatusView;
import com.hjq.shape.view.ShapeButton;
import com.jaygoo.widget.RangeSeekBar;
import com.jalletia.textscanner.R;

public final class ActivityTestPaperDoodleBinding implements ViewBinding {
  /**
   * Returned by getRoot as a ConstraintLayout, so code that sets the content view needs no cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout bottomContainer;

  @NonNull
  public final ShapeButton btnComplete;

  @NonNull
  public final FrameLayout doodleContainer;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout llBrushSize;

  @NonNull
  public final LinearLayout llRedo;

  @NonNull
  public final LinearLayout llUndo;

  @NonNull
  public final RangeSeekBar sbSize;

  @NonNull
  public final MultipleStatusView statusView;

  @NonNull
  public final ConstraintLayout toolbar;

  @NonNull
  public final TextView tvTitle;

  /**
   * Only bind calls this, after confirming each view exists, which is why every parameter can be
   * marked non-null.
   */
  private ActivityTestPaperDoodleBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout bottomContainer, @NonNull ShapeButton btnComplete,
      @NonNull FrameLayout doodleContainer, @NonNull ImageView ivBack,
      @NonNull LinearLayout llBrushSize, @NonNull LinearLayout llRedo,
      @NonNull LinearLayout llUndo, @NonNull RangeSeekBar sbSize,
      @NonNull MultipleStatusView statusView, @NonNull ConstraintLayout toolbar,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.bottomContainer = bottomContainer;
    this.btnComplete = btnComplete;
    this.doodleContainer = doodleContainer;
    this.ivBack = ivBack;
    this.llBrushSize = llBrushSize;
    this.llRedo = llRedo;
    this.llUndo = llUndo;
    this.sbSize = sbSize;
    this.statusView = statusView;
    this.toolbar = toolbar;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTestPaperDoodleBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attaching, so the returned root has no container
    // layout params yet.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTestPaperDoodleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout params only; with attachToRoot false the inflater does not
    // add the root, and the branch below decides that.
    View root = inflater.inflate(R.layout.activity_test_paper_doodle, parent, false);
    // attachToParent true with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTestPaperDoodleBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups run in this order, and the first null jumps past the return to the error path with
    // id naming that view.
    missingId: {
      id = R.id.bottom_container;
      LinearLayout bottomContainer = rootView.findViewById(id);
      if (bottomContainer == null) {
        break missingId;
      }

      id = R.id.btn_complete;
      ShapeButton btnComplete = rootView.findViewById(id);
      if (btnComplete == null) {
        break missingId;
      }

      id = R.id.doodle_container;
      FrameLayout doodleContainer = rootView.findViewById(id);
      if (doodleContainer == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ll_brush_size;
      LinearLayout llBrushSize = rootView.findViewById(id);
      if (llBrushSize == null) {
        break missingId;
      }

      id = R.id.ll_redo;
      LinearLayout llRedo = rootView.findViewById(id);
      if (llRedo == null) {
        break missingId;
      }

      id = R.id.ll_undo;
      LinearLayout llUndo = rootView.findViewById(id);
      if (llUndo == null) {
        break missingId;
      }

      id = R.id.sb_size;
      RangeSeekBar sbSize = rootView.findViewById(id);
      if (sbSize == null) {
        break missingId;
      }

      id = R.id.status_view;
      MultipleStatusView statusView = rootView.findViewById(id);
      if (statusView == null) {
        break missingId;
      }

      // R.id.toolbar is one shared constant across every layout that uses the toolbar id, so the
      // search stays correct only because it is scoped to this root's subtree.
      id = R.id.toolbar;
      ConstraintLayout toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Casting rootView assumes bind received the layout's root itself; passing a child view
      // would fail this cast even if all ids were found.
      return new ActivityTestPaperDoodleBinding((ConstraintLayout) rootView, bottomContainer,
          btnComplete, doodleContainer, ivBack, llBrushSize, llRedo, llUndo, sbSize, statusView,
          toolbar, tvTitle);
    }
    // Builds a readable name such as com.jalletia.textscanner:id/sb_size from the last id tried,
    // so the exception says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
