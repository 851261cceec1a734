/*
 * Binds pop_pdf_change, a ConstraintLayout holding one ImageView and two TextViews, to typed
 * fields. inflate builds the view tree and hands its root to bind. bind resolves the three
 * children in a fixed order and builds the holder only once every lookup has succeeded.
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

import com.jalletia.textscanner.R;

public final class PopPdfChangeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView changeImg;

  @NonNull
  public final TextView changeTv1;

  @NonNull
  public final TextView changeTv3;

  private PopPdfChangeBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView changeImg,
      @NonNull TextView changeTv1, @NonNull TextView changeTv3) {
    this.rootView = rootView;
    this.changeImg = changeImg;
    this.changeTv1 = changeTv1;
    this.changeTv3 = changeTv3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopPdfChangeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopPdfChangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself; attaching is done by addView below, which needs
    // a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.pop_pdf_change, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopPdfChangeBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so on a break it still names the view that failed. For
    // example, with change_img present and change_tv_1 absent, the message names change_tv_1 and
    // change_tv_3 is never searched.
    missingId: {
      id = R.id.change_img;
      ImageView changeImg = rootView.findViewById(id);
      if (changeImg == null) {
        break missingId;
      }

      id = R.id.change_tv_1;
      TextView changeTv1 = rootView.findViewById(id);
      if (changeTv1 == null) {
        break missingId;
      }

      id = R.id.change_tv_3;
      TextView changeTv3 = rootView.findViewById(id);
      if (changeTv3 == null) {
        break missingId;
      }

      return new PopPdfChangeBinding((ConstraintLayout) rootView, changeImg, changeTv1, changeTv3);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
