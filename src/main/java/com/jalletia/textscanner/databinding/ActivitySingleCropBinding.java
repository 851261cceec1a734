/*
 * Wraps the activity_single_crop layout, giving callers typed access to its ten child views,
 * including a MyCropImageView and a MultipleStatusView. Either inflate overload inflates the
 * layout and hands the root to bind. bind finds each view by ID and returns a new instance only
 * when every one is present. A missing view ends bind with an exception naming that view's
 * resource, so a caller never holds an instance with a null field.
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
import androidx.viewbinding.ViewBinding;

import com.classic.common.MultipleStatusView;
import com.jalletia.textscanner.R;
import com.jalletia.textscanner.widget.MyCropImageView;

public final class ActivitySingleCropBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot; bind requires it to be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnNext;

  @NonNull
  public final ImageView iconVip;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final MyCropImageView ivCrop;

  @NonNull
  public final LinearLayout llRemake;

  @NonNull
  public final LinearLayout llRotate;

  @NonNull
  public final LinearLayout llXifu;

  @NonNull
  public final MultipleStatusView statusView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvXifu;

  /**
   * Only bind calls this, after confirming every view is non-null; the fields are final and never
   * change afterwards.
   */
  private ActivitySingleCropBinding(@NonNull LinearLayout rootView, @NonNull TextView btnNext,
      @NonNull ImageView iconVip, @NonNull ImageView ivBack, @NonNull MyCropImageView ivCrop,
      @NonNull LinearLayout llRemake, @NonNull LinearLayout llRotate, @NonNull LinearLayout llXifu,
      @NonNull MultipleStatusView statusView, @NonNull TextView tvTitle, @NonNull TextView tvXifu) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.iconVip = iconVip;
    this.ivBack = ivBack;
    this.ivCrop = ivCrop;
    this.llRemake = llRemake;
    this.llRotate = llRotate;
    this.llXifu = llXifu;
    this.statusView = statusView;
    this.tvTitle = tvTitle;
    this.tvXifu = tvXifu;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with a null parent and no attachment.
   */
  @NonNull
  public static ActivitySingleCropBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySingleCropBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never left to the inflater; the parent, when given, only shapes the root's
    // layout params.
    View root = inflater.inflate(R.layout.activity_single_crop, parent, false);
    // A true flag with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySingleCropBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // The ten lookups run in a fixed order and id is updated before each, so a break carries the
    // ID of the first missing view to the throw below.
    missingId: {
      id = R.id.btn_next;
      TextView btnNext = rootView.findViewById(id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.icon_vip;
      ImageView iconVip = rootView.findViewById(id);
      if (iconVip == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_crop;
      // findViewById is generic, so a view with this ID that is not a MyCropImageView makes this
      // assignment throw ClassCastException instead of yielding null.
      MyCropImageView ivCrop = rootView.findViewById(id);
      if (ivCrop == null) {
        break missingId;
      }

      id = R.id.ll_remake;
      LinearLayout llRemake = rootView.findViewById(id);
      if (llRemake == null) {
        break missingId;
      }

      id = R.id.ll_rotate;
      LinearLayout llRotate = rootView.findViewById(id);
      if (llRotate == null) {
        break missingId;
      }

      id = R.id.ll_xifu;
      LinearLayout llXifu = rootView.findViewById(id);
      if (llXifu == null) {
        break missingId;
      }

      id = R.id.status_view;
      MultipleStatusView statusView = rootView.findViewById(id);
      if (statusView == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_xifu;
      TextView tvXifu = rootView.findViewById(id);
      if (tvXifu == null) {
        break missingId;
      }

      // Runs only after all ten views were found; the cast fails with ClassCastException if the
      // layout root is some other ViewGroup.
      return new ActivitySingleCropBinding((LinearLayout) rootView, btnNext, iconVip, ivBack,
          ivCrop, llRemake, llRotate, llXifu, statusView, tvTitle, tvXifu);
    }
    // Converts the failing integer ID into its readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
