/*
 * Binds the old-photo result layout, with a ConstraintLayout root, to seven typed child fields.
 * Its inflate overloads create the tree and call bind, which can also take a tree inflated
 * elsewhere. bind looks up the children in a fixed order and stops at the first missing one. Only
 * when every lookup succeeds does it call the private constructor, so each field of a returned
 * binding is non-null.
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
import androidx.viewbinding.ViewBinding;

import com.jalletia.textscanner.R;
import com.jalletia.textscanner.widget.NewOldImageView;

public final class ActivityOldPhotoResultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout layoutBottom;

  @NonNull
  public final NewOldImageView newOldImageView;

  @NonNull
  public final ConstraintLayout toolbar;

  @NonNull
  public final TextView tvSave;

  @NonNull
  public final TextView tvShare;

  @NonNull
  public final TextView tvTitle;

  /**
   * Copies the references without checks; bind is the sole caller and has already verified them.
   */
  private ActivityOldPhotoResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivBack, @NonNull LinearLayout layoutBottom,
      @NonNull NewOldImageView newOldImageView, @NonNull ConstraintLayout toolbar,
      @NonNull TextView tvSave, @NonNull TextView tvShare, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.layoutBottom = layoutBottom;
    this.newOldImageView = newOldImageView;
    this.toolbar = toolbar;
    this.tvSave = tvSave;
    this.tvShare = tvShare;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the stored root, typed as ConstraintLayout.
    return rootView;
  }

  @NonNull
  public static ActivityOldPhotoResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Supplies a null parent, so the root is returned unattached and without layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOldPhotoResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only for layout params, and attach is always false here.
    // The explicit addView below then needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_old_photo_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOldPhotoResultBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The first null lookup jumps past the return with id still set. For example, without tv_save,
    // the four earlier views are found and the error names tv_save.
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.layout_bottom;
      LinearLayout layoutBottom = rootView.findViewById(id);
      if (layoutBottom == null) {
        break missingId;
      }

      id = R.id.newOldImageView;
      NewOldImageView newOldImageView = rootView.findViewById(id);
      if (newOldImageView == null) {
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

      id = R.id.tv_share;
      TextView tvShare = rootView.findViewById(id);
      if (tvShare == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Requires the root to be a ConstraintLayout; otherwise this cast throws ClassCastException.
      return new ActivityOldPhotoResultBinding((ConstraintLayout) rootView, ivBack, layoutBottom,
          newOldImageView, toolbar, tvSave, tvShare, tvTitle);
    }
    // Resolves the failing id to its package:type/entry name so the message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
