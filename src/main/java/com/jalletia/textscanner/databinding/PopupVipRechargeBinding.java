/*
 * Binds the popup_vip_recharge layout, whose root is a ConstraintLayout, to two AppCompatButtons,
 * a close ImageView and a content TextView. inflate creates the views and hands the root to bind.
 * bind resolves the four children by id in a fixed order and throws on the first one it cannot
 * find, so a returned binding always has every field set.
 */
package com.jalletia.textscanner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.jalletia.textscanner.R;

public final class PopupVipRechargeBinding implements ViewBinding {
  /**
   * Layout root, typed as ConstraintLayout because bind casts the view it receives to that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnTry;

  @NonNull
  public final AppCompatButton btnVip;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvContent;

  private PopupVipRechargeBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnTry, @NonNull AppCompatButton btnVip, @NonNull ImageView ivClose,
      @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.btnTry = btnTry;
    this.btnVip = btnVip;
    this.ivClose = ivClose;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupVipRechargeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so root layout params are not resolved and the view is returned
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupVipRechargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the call return this layout's root and not the
    // parent. That root is what bind casts and searches.
    View root = inflater.inflate(R.layout.popup_vip_recharge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupVipRechargeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btn_try;
      // The lookups go btn_try, btn_vip, iv_close, tv_content. If btn_vip and tv_content are both
      // missing, only btn_vip is reported, because the first failed lookup ends the block.
      AppCompatButton btnTry = rootView.findViewById(id);
      if (btnTry == null) {
        break missingId;
      }

      id = R.id.btn_vip;
      AppCompatButton btnVip = rootView.findViewById(id);
      if (btnVip == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      // The casts and the null checks above are what let these fields carry @NonNull.
      return new PopupVipRechargeBinding((ConstraintLayout) rootView, btnTry, btnVip, ivClose,
          tvContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
