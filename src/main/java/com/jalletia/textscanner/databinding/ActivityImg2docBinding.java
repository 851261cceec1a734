/*
 * Binds the img2doc screen's inflated layout to typed fields for its twelve child views. inflate
 * builds the tree from activity_img2doc and passes the root to bind. bind resolves each id in
 * order and calls the private constructor only when all are found; otherwise it throws, naming the
 * first missing id. The root must be a ConstraintLayout, because bind casts it.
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
import com.jalletia.textscanner.R;

public final class ActivityImg2docBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found at R.id.bigImageView; this lookup, like the one for progressBar, uses a camel-case id,
   * unlike the snake_case ids around it.
   */
  @NonNull
  public final SubsamplingScaleImageView bigImageView;

  @NonNull
  public final ImageView iconVip;

  /**
   * imageContainer and toolbar share the root's ConstraintLayout type, but each is resolved
   * separately by its own id.
   */
  @NonNull
  public final ConstraintLayout imageContainer;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final LinearLayout llExprot;

  @NonNull
  public final LinearLayout llShare;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ConstraintLayout toolbar;

  @NonNull
  public final TextView tvExport;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final TextView tvTitle;

  /**
   * Stores references only; bind is the sole caller and has already checked each one for null.
   */
  private ActivityImg2docBinding(@NonNull ConstraintLayout rootView,
      @NonNull SubsamplingScaleImageView bigImageView, @NonNull ImageView iconVip,
      @NonNull ConstraintLayout imageContainer, @NonNull ImageView ivBack,
      @NonNull LinearLayout llBottom, @NonNull LinearLayout llExprot, @NonNull LinearLayout llShare,
      @NonNull ProgressBar progressBar, @NonNull ConstraintLayout toolbar,
      @NonNull TextView tvExport, @NonNull TextView tvTips, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.bigImageView = bigImageView;
    this.iconVip = iconVip;
    this.imageContainer = imageContainer;
    this.ivBack = ivBack;
    this.llBottom = llBottom;
    this.llExprot = llExprot;
    this.llShare = llShare;
    this.progressBar = progressBar;
    this.toolbar = toolbar;
    this.tvExport = tvExport;
    this.tvTips = tvTips;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and leaves the view detached.
   */
  @NonNull
  public static ActivityImg2docBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImg2docBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; passing parent only lets it build layout params for the
    // root, and the explicit addView below does the attaching.
    View root = inflater.inflate(R.layout.activity_img2doc, parent, false);
    // A non-null parent is required when attachToParent is true, since addView is then called on
    // it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImg2docBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out with its id.
    int id;
    // The block ends with a return, so control reaches the code after it only through a break.
    missingId: {
      id = R.id.bigImageView;
      SubsamplingScaleImageView bigImageView = rootView.findViewById(id);
      if (bigImageView == null) {
        break missingId;
      }

      id = R.id.icon_vip;
      ImageView iconVip = rootView.findViewById(id);
      if (iconVip == null) {
        break missingId;
      }

      id = R.id.image_container;
      ConstraintLayout imageContainer = rootView.findViewById(id);
      if (imageContainer == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ll_bottom;
      LinearLayout llBottom = rootView.findViewById(id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.ll_exprot;
      LinearLayout llExprot = rootView.findViewById(id);
      if (llExprot == null) {
        break missingId;
      }

      id = R.id.ll_share;
      LinearLayout llShare = rootView.findViewById(id);
      if (llShare == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ConstraintLayout toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_export;
      TextView tvExport = rootView.findViewById(id);
      if (tvExport == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = rootView.findViewById(id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ActivityImg2docBinding((ConstraintLayout) rootView, bigImageView, iconVip,
          imageContainer, ivBack, llBottom, llExprot, llShare, progressBar, toolbar, tvExport,
          tvTips, tvTitle);
    }
    // The resource name is looked up only on failure, so the success path never touches Resources.
    // Example: with llShare absent, the message would end with id/ll_share.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
