/*
 * Collects the views of the activity_recognize_document layout, including a
 * SubsamplingScaleImageView and a SegmentTabLayout, into one object with a final field for each.
 * inflate builds the layout from a LayoutInflater, attaches it when asked, and passes the result
 * to bind. bind resolves every id in a fixed order and only then calls the private constructor, so
 * a finished instance has no null views. A missing id ends bind with a NullPointerException that
 * names the resource. getRoot exposes the root typed as ConstraintLayout.
 */
package com.jalletia.textscanner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.flyco.tablayout.SegmentTabLayout;
import com.jalletia.textscanner.R;

/**
 * Each public field is assigned once in the constructor and never changes afterwards.
 */
public final class ActivityRecognizeDocumentBinding implements ViewBinding {
  /**
   * Set from the view passed to bind, after a cast to ConstraintLayout; a root of another class
   * throws ClassCastException there.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SubsamplingScaleImageView bigImageView;

  @NonNull
  public final ImageView iconVip;

  @NonNull
  public final ConstraintLayout imageContainer;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final LinearLayout llCopy;

  @NonNull
  public final LinearLayout llExprot;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final SegmentTabLayout tab;

  @NonNull
  public final ConstraintLayout toolbar;

  @NonNull
  public final TextView tvExport;

  @NonNull
  public final TextView tvSave;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final LinearLayout webContainer;

  /**
   * Does no validation of its own; it relies on bind having checked all fifteen views.
   */
  private ActivityRecognizeDocumentBinding(@NonNull ConstraintLayout rootView,
      @NonNull SubsamplingScaleImageView bigImageView, @NonNull ImageView iconVip,
      @NonNull ConstraintLayout imageContainer, @NonNull ImageView ivBack,
      @NonNull LinearLayout llBottom, @NonNull LinearLayout llCopy, @NonNull LinearLayout llExprot,
      @NonNull ProgressBar progressBar, @NonNull SegmentTabLayout tab,
      @NonNull ConstraintLayout toolbar, @NonNull TextView tvExport, @NonNull TextView tvSave,
      @NonNull TextView tvTips, @NonNull TextView tvTitle, @NonNull LinearLayout webContainer) {
    this.rootView = rootView;
    this.bigImageView = bigImageView;
    this.iconVip = iconVip;
    this.imageContainer = imageContainer;
    this.ivBack = ivBack;
    this.llBottom = llBottom;
    this.llCopy = llCopy;
    this.llExprot = llExprot;
    this.progressBar = progressBar;
    this.tab = tab;
    this.toolbar = toolbar;
    this.tvExport = tvExport;
    this.tvSave = tvSave;
    this.tvTips = tvTips;
    this.tvTitle = tvTitle;
    this.webContainer = webContainer;
  }

  /**
   * Gives back the stored root each time, typed as ConstraintLayout rather than plain View.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to calling the three-argument form with a null parent and no attaching.
   */
  @NonNull
  public static ActivityRecognizeDocumentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRecognizeDocumentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when the caller asks to attach, because attaching happens
    // separately below. A null parent combined with attachToParent true makes addView throw
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_recognize_document, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each cast assumes the view under that id has the named class; a mismatch throws
   * ClassCastException rather than being reported as missing.
   */
  @NonNull
  public static ActivityRecognizeDocumentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // Every lookup writes its id into id first, so a break leaves behind the first id whose view
      // is absent. For example, with bigImageView and icon_vip present but image_container absent,
      // the thrown message names image_container.
      id = R.id.bigImageView;
      SubsamplingScaleImageView bigImageView = (SubsamplingScaleImageView) rootView.findViewById(id);
      if (bigImageView == null) {
        break missingId;
      }

      id = R.id.icon_vip;
      ImageView iconVip = (ImageView) rootView.findViewById(id);
      if (iconVip == null) {
        break missingId;
      }

      id = R.id.image_container;
      ConstraintLayout imageContainer = (ConstraintLayout) rootView.findViewById(id);
      if (imageContainer == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = (ImageView) rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ll_bottom;
      LinearLayout llBottom = (LinearLayout) rootView.findViewById(id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.ll_copy;
      LinearLayout llCopy = (LinearLayout) rootView.findViewById(id);
      if (llCopy == null) {
        break missingId;
      }

      id = R.id.ll_exprot;
      LinearLayout llExprot = (LinearLayout) rootView.findViewById(id);
      if (llExprot == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = (ProgressBar) rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tab;
      SegmentTabLayout tab = (SegmentTabLayout) rootView.findViewById(id);
      if (tab == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ConstraintLayout toolbar = (ConstraintLayout) rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_export;
      TextView tvExport = (TextView) rootView.findViewById(id);
      if (tvExport == null) {
        break missingId;
      }

      id = R.id.tv_save;
      TextView tvSave = (TextView) rootView.findViewById(id);
      if (tvSave == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = (TextView) rootView.findViewById(id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.web_container;
      LinearLayout webContainer = (LinearLayout) rootView.findViewById(id);
      if (webContainer == null) {
        break missingId;
      }

      // Only reachable when no lookup broke out, so every argument is non-null.
      return new ActivityRecognizeDocumentBinding((ConstraintLayout) rootView, bigImageView,
          iconVip, imageContainer, ivBack, llBottom, llCopy, llExprot, progressBar, tab, toolbar,
          tvExport, tvSave, tvTips, tvTitle, webContainer);
    }
    // Reached only through a break. The numeric id is mapped to its full resource name so the
    // error is readable, and an id without a name makes getResourceName throw
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
