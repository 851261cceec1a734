/*
 * Binds the doodle screen's inflated layout to typed fields, so callers reach its views without
 * repeated lookups. A binding is created only through inflate or bind. inflate builds the view
 * tree from activity_image_doodle and hands the root to bind. bind resolves twenty child views by
 * id and passes them, with the root, to the private constructor. Every field is final and set
 * once, so a binding describes one view tree for its whole life, and a layout lacking any required
 * id makes bind throw instead of returning a partly filled binding.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.classic.common.MultipleStatusView;
import com.jaygoo.widget.RangeSeekBar;
import com.makeramen.roundedimageview.RoundedImageView;
import com.jalletia.textscanner.R;

public final class ActivityImageDoodleBinding implements ViewBinding {
  /**
   * Root of the inflated tree, kept private and exposed only through getRoot; bind casts the view
   * it receives to ConstraintLayout, so a layout whose root is another type fails there with a
   * ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout bottomContainer;

  @NonNull
  public final FrameLayout doodleContainer;

  @NonNull
  public final ImageView ivBack;

  /**
   * The six RoundedImageView fields from here down come from the iv_brush_* ids, and bind needs
   * every one of them to exist.
   */
  @NonNull
  public final RoundedImageView ivBrushArrow;

  @NonNull
  public final RoundedImageView ivBrushBeeline;

  @NonNull
  public final RoundedImageView ivBrushCircle;

  @NonNull
  public final RoundedImageView ivBrushLine;

  @NonNull
  public final RoundedImageView ivBrushMove;

  @NonNull
  public final RoundedImageView ivBrushRectangle;

  @NonNull
  public final ImageView ivColorCustom;

  @NonNull
  public final ImageView ivEraser;

  @NonNull
  public final ImageView ivRedo;

  @NonNull
  public final ImageView ivUndo;

  @NonNull
  public final LinearLayout llBrushColor;

  @NonNull
  public final LinearLayout llBrushSize;

  /**
   * Only the reference is held here, so no adapter or layout manager is attached to this
   * RecyclerView by the binding.
   */
  @NonNull
  public final RecyclerView rvColor;

  /**
   * Typed as the third-party RangeSeekBar, so the layout must declare that class or a subclass at
   * sb_size, or the typed assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final RangeSeekBar sbSize;

  @NonNull
  public final MultipleStatusView statusView;

  @NonNull
  public final ConstraintLayout toolbar;

  @NonNull
  public final TextView tvSave;

  /**
   * Reached only from bind, which has already checked each argument for null; it just stores
   * references, so creating a binding looks up and allocates no views.
   */
  private ActivityImageDoodleBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout bottomContainer, @NonNull FrameLayout doodleContainer,
      @NonNull ImageView ivBack, @NonNull RoundedImageView ivBrushArrow,
      @NonNull RoundedImageView ivBrushBeeline, @NonNull RoundedImageView ivBrushCircle,
      @NonNull RoundedImageView ivBrushLine, @NonNull RoundedImageView ivBrushMove,
      @NonNull RoundedImageView ivBrushRectangle, @NonNull ImageView ivColorCustom,
      @NonNull ImageView ivEraser, @NonNull ImageView ivRedo, @NonNull ImageView ivUndo,
      @NonNull LinearLayout llBrushColor, @NonNull LinearLayout llBrushSize,
      @NonNull RecyclerView rvColor, @NonNull RangeSeekBar sbSize,
      @NonNull MultipleStatusView statusView, @NonNull ConstraintLayout toolbar,
      @NonNull TextView tvSave) {
    this.rootView = rootView;
    this.bottomContainer = bottomContainer;
    this.doodleContainer = doodleContainer;
    this.ivBack = ivBack;
    this.ivBrushArrow = ivBrushArrow;
    this.ivBrushBeeline = ivBrushBeeline;
    this.ivBrushCircle = ivBrushCircle;
    this.ivBrushLine = ivBrushLine;
    this.ivBrushMove = ivBrushMove;
    this.ivBrushRectangle = ivBrushRectangle;
    this.ivColorCustom = ivColorCustom;
    this.ivEraser = ivEraser;
    this.ivRedo = ivRedo;
    this.ivUndo = ivUndo;
    this.llBrushColor = llBrushColor;
    this.llBrushSize = llBrushSize;
    this.rvColor = rvColor;
    this.sbSize = sbSize;
    this.statusView = statusView;
    this.toolbar = toolbar;
    this.tvSave = tvSave;
  }

  /**
   * Returns the exact view that was handed to bind, not a copy or a new inflation.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Form with no parent: the root has no parent to resolve layout params against, and the result
   * is left detached.
   */
  @NonNull
  public static ActivityImageDoodleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImageDoodleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout's own root rather than
    // the parent; a given parent still supplies layout params for that root.
    View root = inflater.inflate(R.layout.activity_image_doodle, parent, false);
    // Attaching is done by hand after inflation; when attachToParent is true the caller must pass
    // a non-null parent, otherwise addView is called on null and throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImageDoodleBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out with its id.
    int id;
    // Labeled block: reaching the return means every lookup succeeded, while any break lands after
    // the block with id still holding the id whose lookup failed.
    missingId: {
      id = R.id.bottom_container;
      LinearLayout bottomContainer = rootView.findViewById(id);
      if (bottomContainer == null) {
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

      id = R.id.iv_brush_arrow;
      RoundedImageView ivBrushArrow = rootView.findViewById(id);
      if (ivBrushArrow == null) {
        break missingId;
      }

      id = R.id.iv_brush_beeline;
      RoundedImageView ivBrushBeeline = rootView.findViewById(id);
      if (ivBrushBeeline == null) {
        break missingId;
      }

      id = R.id.iv_brush_circle;
      RoundedImageView ivBrushCircle = rootView.findViewById(id);
      if (ivBrushCircle == null) {
        break missingId;
      }

      id = R.id.iv_brush_line;
      RoundedImageView ivBrushLine = rootView.findViewById(id);
      if (ivBrushLine == null) {
        break missingId;
      }

      id = R.id.iv_brush_move;
      RoundedImageView ivBrushMove = rootView.findViewById(id);
      if (ivBrushMove == null) {
        break missingId;
      }

      id = R.id.iv_brush_rectangle;
      RoundedImageView ivBrushRectangle = rootView.findViewById(id);
      if (ivBrushRectangle == null) {
        break missingId;
      }

      id = R.id.iv_color_custom;
      ImageView ivColorCustom = rootView.findViewById(id);
      if (ivColorCustom == null) {
        break missingId;
      }

      id = R.id.iv_eraser;
      ImageView ivEraser = rootView.findViewById(id);
      if (ivEraser == null) {
        break missingId;
      }

      id = R.id.iv_redo;
      ImageView ivRedo = rootView.findViewById(id);
      if (ivRedo == null) {
        break missingId;
      }

      id = R.id.iv_undo;
      ImageView ivUndo = rootView.findViewById(id);
      if (ivUndo == null) {
        break missingId;
      }

      id = R.id.ll_brush_color;
      LinearLayout llBrushColor = rootView.findViewById(id);
      if (llBrushColor == null) {
        break missingId;
      }

      id = R.id.ll_brush_size;
      LinearLayout llBrushSize = rootView.findViewById(id);
      if (llBrushSize == null) {
        break missingId;
      }

      id = R.id.rv_color;
      RecyclerView rvColor = rootView.findViewById(id);
      if (rvColor == null) {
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

      // Reached only when all twenty lookups returned non-null, which is what lets every field
      // carry @NonNull.
      return new ActivityImageDoodleBinding((ConstraintLayout) rootView, bottomContainer,
          doodleContainer, ivBack, ivBrushArrow, ivBrushBeeline, ivBrushCircle, ivBrushLine,
          ivBrushMove, ivBrushRectangle, ivColorCustom, ivEraser, ivRedo, ivUndo, llBrushColor,
          llBrushSize, rvColor, sbSize, statusView, toolbar, tvSave);
    }
    // Turns the numeric id into its full resource name, and only the first missing view in lookup
    // order is named. Example: if iv_undo were absent, id would equal R.id.iv_undo and the message
    // would end with id/iv_undo.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
