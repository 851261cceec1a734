/*
 * Collects the views of popup_convert_pay into final fields: two action buttons, a close icon, a
 * RadioGroup with two RadioButtons, and two TextViews. inflate inflates the layout, optionally
 * adds it to a parent, and hands the root to bind. bind walks the ids in a fixed order and builds
 * the holder only after every lookup succeeds, so each public field of a returned instance is
 * non-null.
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
import androidx.viewbinding.ViewBinding;

import com.jalletia.textscanner.R;
import com.mivetec.jar.view.widget.RoundButton;

/**
 * Holds the eight views of popup_convert_pay, rooted in a LinearLayout. The two RoundButtons come
 * from the com.mivetec.jar widget package.
 */
public final class PopupConvertPayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RoundButton btnToOpen;

  @NonNull
  public final RoundButton btnToPay;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final RadioButton rbAlipay;

  @NonNull
  public final RadioButton rbWechat;

  @NonNull
  public final RadioGroup rgPay;

  @NonNull
  public final TextView tvBalance;

  @NonNull
  public final TextView tvPrice;

  private PopupConvertPayBinding(@NonNull LinearLayout rootView,
      @NonNull RoundButton btnToOpen, @NonNull RoundButton btnToPay, @NonNull ImageView ivClose,
      @NonNull RadioButton rbAlipay, @NonNull RadioButton rbWechat, @NonNull RadioGroup rgPay,
      @NonNull TextView tvBalance, @NonNull TextView tvPrice) {
    this.rootView = rootView;
    this.btnToOpen = btnToOpen;
    this.btnToPay = btnToPay;
    this.ivClose = ivClose;
    this.rbAlipay = rbAlipay;
    this.rbWechat = rbWechat;
    this.rgPay = rgPay;
    this.tvBalance = tvBalance;
    this.tvPrice = tvPrice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupConvertPayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupConvertPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but attachToRoot false lets the root take the parent's layout params
    // without being added. The addView below then needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.popup_convert_pay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupConvertPayBinding bind(@NonNull View rootView) {
    int id;
    // Each step assigns id before calling findViewById, so whichever lookup returns null leaves
    // its own id behind for the message after the block, and later lookups are skipped.
    missingId: {
      id = R.id.btn_to_open;
      RoundButton btnToOpen = rootView.findViewById(id);
      if (btnToOpen == null) {
        break missingId;
      }

      id = R.id.btn_to_pay;
      RoundButton btnToPay = rootView.findViewById(id);
      if (btnToPay == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      // Each RadioButton is bound on its own, apart from rgPay, so callers can reach both directly
      // without going through the group.
      id = R.id.rb_alipay;
      RadioButton rbAlipay = rootView.findViewById(id);
      if (rbAlipay == null) {
        break missingId;
      }

      id = R.id.rb_wechat;
      RadioButton rbWechat = rootView.findViewById(id);
      if (rbWechat == null) {
        break missingId;
      }

      id = R.id.rg_pay;
      RadioGroup rgPay = rootView.findViewById(id);
      if (rgPay == null) {
        break missingId;
      }

      id = R.id.tv_balance;
      TextView tvBalance = rootView.findViewById(id);
      if (tvBalance == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = rootView.findViewById(id);
      if (tvPrice == null) {
        break missingId;
      }

      // This is reached only after all eight lookups succeed; the cast throws ClassCastException
      // if the root is not a LinearLayout.
      return new PopupConvertPayBinding((LinearLayout) rootView, btnToOpen, btnToPay, ivClose,
          rbAlipay, rbWechat, rgPay, tvBalance, tvPrice);
    }
    // getResourceName maps the int id to its package:type/name form. For example, a layout that
    // lacks tv_price but has the other seven views gives a message ending in id/tv_price.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
