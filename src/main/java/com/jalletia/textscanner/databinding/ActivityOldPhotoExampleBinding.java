/*
 * Binds the old-photo example layout's ConstraintLayout root and six child views, including a
 * NewOldImageView and two RoundedImageViews, to public fields. inflate builds the view tree and
 * forwards its root to bind. bind resolves the six views in a fixed order and hands them to the
 * private constructor only when all are present. A NullPointerException naming the first missing
 * view is thrown otherwise.
 */
package com.jalletia.textscanner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.makeramen.roundedimageview.RoundedImageView;
import com.jalletia.textscanner.R;
import com.jalletia.textscanner.widget.NewOldImageView;

public final class ActivityOldPhotoExampleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final NewOldImageView newOldImageView;

  @NonNull
  public final RoundedImageView sw1;

  @NonNull
  public final RoundedImageView sw2;

  @NonNull
  public final ConstraintLayout toolbar;

  @NonNull
  public final TextView tvTitle;

  /**
   * Keeps the references exactly as passed; bind is the sole caller and has already null-checked
   * each one.
   */
  private ActivityOldPhotoExampleBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivBack, @NonNull NewOldImageView newOldImageView,
      @NonNull RoundedImageView sw1, @NonNull RoundedImageView sw2,
      @NonNull ConstraintLayout toolbar, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.newOldImageView = newOldImageView;
    this.sw1 = sw1;
    this.sw2 = sw2;
    this.toolbar = toolbar;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOldPhotoExampleBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach: the returned root stands alone without parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOldPhotoExampleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false in the inflater so that attaching happens in one place below. A
    // true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_old_photo_example, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOldPhotoExampleBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Breaking out leaves id at the view that failed. For example, a layout lacking sw_2 passes
    // the first three lookups and reports sw_2.
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.newOldImageView;
      NewOldImageView newOldImageView = rootView.findViewById(id);
      if (newOldImageView == null) {
        break missingId;
      }

      id = R.id.sw_1;
      RoundedImageView sw1 = rootView.findViewById(id);
      if (sw1 == null) {
        break missingId;
      }

      id = R.id.sw_2;
      RoundedImageView sw2 = rootView.findViewById(id);
      if (sw2 == null) {
        break missingId;
      }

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

      // The root is cast to ConstraintLayout, which throws ClassCastException for any other root
      // type.
      return new ActivityOldPhotoExampleBinding((ConstraintLayout) rootView, ivBack,
          newOldImageView, sw1, sw2, toolbar, tvTitle);
    }
    // Converts the failing id to its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
