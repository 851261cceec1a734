/*
 * Binds the old-photo confirmation layout's ConstraintLayout root and ten child views to public
 * final fields. The inflate overloads create the tree and delegate to bind, which looks up the
 * children in a fixed sequence, including the two radio buttons and the radio group that holds
 * them. If any lookup returns null, bind throws a NullPointerException naming that view. Otherwise
 * bind builds the binding through the private constructor, so every field is non-null from then
 * on.
 */
package com.jalletia.textscanner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.jalletia.textscanner.R;

public final class ActivityOldPhotoConfirmBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView iconVip;

  @NonNull
  public final ImageView iv;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout llRepair;

  @NonNull
  public final RadioButton rbColorAuto;

  @NonNull
  public final RadioButton rbColorNot;

  @NonNull
  public final RadioGroup rgColor;

  @NonNull
  public final ConstraintLayout toolbar;

  @NonNull
  public final TextView tvExample;

  @NonNull
  public final TextView tvTitle;

  /**
   * Assigns the references unchanged; bind is the sole caller and has already ensured that none of
   * them is null.
   */
  private ActivityOldPhotoConfirmBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView iconVip, @NonNull ImageView iv, @NonNull ImageView ivBack,
      @NonNull LinearLayout llRepair, @NonNull RadioButton rbColorAuto,
      @NonNull RadioButton rbColorNot, @NonNull RadioGroup rgColor,
      @NonNull ConstraintLayout toolbar, @NonNull TextView tvExample, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.iconVip = iconVip;
    this.iv = iv;
    this.ivBack = ivBack;
    this.llRepair = llRepair;
    this.rbColorAuto = rbColorAuto;
    this.rbColorNot = rbColorNot;
    this.rgColor = rgColor;
    this.toolbar = toolbar;
    this.tvExample = tvExample;
    this.tvTitle = tvTitle;
  }

  /**
   * Returns the root typed as ConstraintLayout, so callers get the specific layout type without
   * casting.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOldPhotoConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root stays detached and gets no parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOldPhotoConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes the parent only to shape layout params, and never lets the inflater attach. Attaching
    // is done afterwards, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_old_photo_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOldPhotoConfirmBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups stop at the first null result, and id still holds the id being sought. For example,
    // if rg_color is missing, the six earlier lookups succeed and the error reports rg_color, even
    // if the buttons were found.
    missingId: {
      id = R.id.icon_vip;
      ImageView iconVip = rootView.findViewById(id);
      if (iconVip == null) {
        break missingId;
      }

      id = R.id.iv;
      ImageView iv = rootView.findViewById(id);
      if (iv == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ll_repair;
      LinearLayout llRepair = rootView.findViewById(id);
      if (llRepair == null) {
        break missingId;
      }

      id = R.id.rb_color_auto;
      RadioButton rbColorAuto = rootView.findViewById(id);
      if (rbColorAuto == null) {
        break missingId;
      }

      id = R.id.rb_color_not;
      RadioButton rbColorNot = rootView.findViewById(id);
      if (rbColorNot == null) {
        break missingId;
      }

      id = R.id.rg_color;
      RadioGroup rgColor = rootView.findViewById(id);
      if (rgColor == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ConstraintLayout toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_example;
      TextView tvExample = rootView.findViewById(id);
      if (tvExample == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeed. The cast throws ClassCastException if the root
      // passed to bind is not a ConstraintLayout.
      return new ActivityOldPhotoConfirmBinding((ConstraintLayout) rootView, iconVip, iv, ivBack,
          llRepair, rbColorAuto, rbColorNot, rgColor, toolbar, tvExample, tvTitle);
    }
    // Looks up the package:type/entry name of the failing id to build the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
