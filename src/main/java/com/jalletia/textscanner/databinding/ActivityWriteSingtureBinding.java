/*
 * Wraps the activity_write_singture layout in an object whose final fields hold its root
 * LinearLayout and thirteen child views. Either inflate overload builds the tree through
 * LayoutInflater, optionally adds it to a parent, and passes the root to bind. bind looks up each
 * child by id in a fixed order and hands them all to the private constructor. A binding is
 * therefore either complete or never created: the first id not found ends binding with a
 * NullPointerException that names it.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.jaygoo.widget.RangeSeekBar;
import com.jalletia.textscanner.R;
import com.jalletia.textscanner.widget.PaletteView;

/**
 * A view binding class for the layout file {@code activity_write_singture.xml}.
 * <p>This class implements the {@link ViewBinding} interface, and provides the following accessors
 * to the views in the layout:
 * <ul>
 *   <li>{@link ActivityWriteSingtureBinding#ivBack} - {@code iv_back}</li>
 *   <li>{@link ActivityWriteSingtureBinding#ivClear} - {@code iv_clear}</li>
 *   <li>{@link ActivityWriteSingtureBinding#ivRedo} - {@code iv_redo}</li>
 *   <li>{@link ActivityWriteSingtureBinding#ivUndo} - {@code iv_undo}</li>
 *   <li>{@link ActivityWriteSingtureBinding#llBrushAlpha} - {@code ll_brush_alpha}</li>
 *   <li>{@link ActivityWriteSingtureBinding#llBrushColor} - {@code ll_brush_color}</li>
 *   <li>{@link ActivityWriteSingtureBinding#llBrushSize} - {@code ll_brush_size}</li>
 *   <li>{@link ActivityWriteSingtureBinding#paletteView} - {@code paletteView}</li>
 *   <li>{@link ActivityWriteSingtureBinding#rvColor} - {@code rv_color}</li>
 *   <li>{@link ActivityWriteSingtureBinding#sbAlpha} - {@code sb_alpha}</li>
 *   <li>{@link ActivityWriteSingtureBinding#sbSize} - {@code sb_size}</li>
 *   <li>{@link ActivityWriteSingtureBinding#tvSave} - {@code tv_save}</li>
 *   <li>{@link ActivityWriteSingtureBinding#tvTitle} - {@code tv_title}</li>
 * </ul>
 * @see <a href="https://developer.android.com/topic/libraries/view-binding">View Binding</a>
 */
public final class ActivityWriteSingtureBinding implements ViewBinding {
  /**
   * Exposed only through getRoot. bind casts the passed view to LinearLayout, so a root of another
   * type fails with ClassCastException, and only after every child lookup has succeeded.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final ImageView ivRedo;

  @NonNull
  public final ImageView ivUndo;

  @NonNull
  public final LinearLayout llBrushAlpha;

  @NonNull
  public final LinearLayout llBrushColor;

  @NonNull
  public final LinearLayout llBrushSize;

  /**
   * Typed as the project's PaletteView, so the view under id paletteView must be that class or a
   * subclass. Otherwise the implicit cast of findViewById's generic result throws in bind.
   */
  @NonNull
  public final PaletteView paletteView;

  @NonNull
  public final RecyclerView rvColor;

  @NonNull
  public final RangeSeekBar sbAlpha;

  @NonNull
  public final RangeSeekBar sbSize;

  @NonNull
  public final TextView tvSave;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so instances come only from bind, which has already checked every argument against
   * null.
   */
  private ActivityWriteSingtureBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack,
      @NonNull ImageView ivClear, @NonNull ImageView ivRedo, @NonNull ImageView ivUndo,
      @NonNull LinearLayout llBrushAlpha, @NonNull LinearLayout llBrushColor,
      @NonNull LinearLayout llBrushSize, @NonNull PaletteView paletteView,
      @NonNull RecyclerView rvColor, @NonNull RangeSeekBar sbAlpha, @NonNull RangeSeekBar sbSize,
      @NonNull TextView tvSave, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivClear = ivClear;
    this.ivRedo = ivRedo;
    this.ivUndo = ivUndo;
    this.llBrushAlpha = llBrushAlpha;
    this.llBrushColor = llBrushColor;
    this.llBrushSize = llBrushSize;
    this.paletteView = paletteView;
    this.rvColor = rvColor;
    this.sbAlpha = sbAlpha;
    this.sbSize = sbSize;
    this.tvSave = tvSave;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWriteSingtureBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching. Without a parent, the
    // inflater builds no layout params for the root's own layout_ attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWriteSingtureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout's own root rather than the
    // parent. Passing parent still lets the inflater build matching layout params.
    View root = inflater.inflate(R.layout.activity_write_singture, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly. The
    // root is added only after inflation, so bind still receives the root itself.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWriteSingtureBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Breaking out of this labelled block skips the constructor and lands on the error lines, with
    // id still holding the id whose lookup just failed.
    missingId: {
      id = R.id.iv_back;
      // The lookup searches rootView and its descendants. A view of another class under this id
      // throws ClassCastException instead of being treated as missing.
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_clear;
      ImageView ivClear = rootView.findViewById(id);
      if (ivClear == null) {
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

      id = R.id.ll_brush_alpha;
      LinearLayout llBrushAlpha = rootView.findViewById(id);
      if (llBrushAlpha == null) {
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

      id = R.id.paletteView;
      PaletteView paletteView = rootView.findViewById(id);
      if (paletteView == null) {
        break missingId;
      }

      id = R.id.rv_color;
      RecyclerView rvColor = rootView.findViewById(id);
      if (rvColor == null) {
        break missingId;
      }

      id = R.id.sb_alpha;
      RangeSeekBar sbAlpha = rootView.findViewById(id);
      if (sbAlpha == null) {
        break missingId;
      }

      id = R.id.sb_size;
      RangeSeekBar sbSize = rootView.findViewById(id);
      if (sbSize == null) {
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

      // Reached only when all thirteen lookups returned views. The root is cast rather than looked
      // up, since every other view was found beneath it.
      return new ActivityWriteSingtureBinding((LinearLayout) rootView, ivBack, ivClear, ivRedo,
          ivUndo, llBrushAlpha, llBrushColor, llBrushSize, paletteView, rvColor, sbAlpha, sbSize,
          tvSave, tvTitle);
    }
    // For example, if iv_clear is absent, id equals R.id.iv_clear and the message ends with its
    // full name in package:id/iv_clear form. getResourceName throws Resources.NotFoundException
    // instead if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
