/*
 * Binds the popup_pay_detain layout to twenty-three typed child views plus its ConstraintLayout
 * root: ConstraintLayout and LinearLayout containers, three ImageViews, a RadioGroup with two
 * RadioButtons, and a run of TextViews such as tvCouponFee, the four tvDowntime fields, tvLaterFee
 * and tvNextFee. Both inflate methods end in bind, which resolves every child by id before the
 * private constructor runs. An instance therefore never exists with a missing reference. Callers
 * read and change the public final fields directly. The binding sets no text, checked state or
 * visibility itself, so filling these views is up to the caller. The lookups in bind run in
 * alphabetical order of the ids, and that order decides which id is reported when several are
 * absent.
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

public final class PopupPayDetainBinding implements ViewBinding {
  /**
   * Held privately and returned by getRoot with its ConstraintLayout type. It is the inflated root
   * itself, not one of the id-matched containers.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The four ConstraintLayout fields are children resolved by id. findViewById also tests the
   * root, so a root carrying one of these ids would make that field the same object as rootView.
   */
  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final ConstraintLayout clLaterLayout;

  @NonNull
  public final ConstraintLayout clLayout;

  @NonNull
  public final ConstraintLayout clNextLayout;

  @NonNull
  public final ImageView iv01;

  @NonNull
  public final ImageView ivBuy;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout layoutDowntime;

  @NonNull
  public final LinearLayout llCouponMoney;

  @NonNull
  public final LinearLayout llTequan;

  /**
   * The two RadioButton fields and rgPay are bound independently. Nothing here checks that the
   * buttons sit inside rgPay, so whether checking one clears the other depends on the layout's
   * nesting.
   */
  @NonNull
  public final RadioButton rbAlipay;

  @NonNull
  public final RadioButton rbWechat;

  @NonNull
  public final RadioGroup rgPay;

  @NonNull
  public final TextView tvCouponFee;

  @NonNull
  public final TextView tvCouponMoney;

  @NonNull
  public final TextView tvCouponName;

  @NonNull
  public final TextView tvCouponRemart;

  /**
   * The four tvDowntime fields are plain TextViews. No code here updates them, so any text they
   * show must be written by the caller each time it changes.
   */
  @NonNull
  public final TextView tvDowntimeHour;

  @NonNull
  public final TextView tvDowntimeMill;

  @NonNull
  public final TextView tvDowntimeMin;

  @NonNull
  public final TextView tvDowntimeSecond;

  @NonNull
  public final TextView tvLaterFee;

  @NonNull
  public final TextView tvNextFee;

  /**
   * Takes the root followed by the twenty-three children in the same order bind resolves them.
   * Neighbouring parameters of the same type, such as the long run of TextViews, would still
   * compile if swapped, so any new view must be added at matching positions in the fields, the
   * constructor and both call sites.
   */
  private PopupPayDetainBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clContent, @NonNull ConstraintLayout clLaterLayout,
      @NonNull ConstraintLayout clLayout, @NonNull ConstraintLayout clNextLayout,
      @NonNull ImageView iv01, @NonNull ImageView ivBuy, @NonNull ImageView ivClose,
      @NonNull LinearLayout layoutDowntime, @NonNull LinearLayout llCouponMoney,
      @NonNull LinearLayout llTequan, @NonNull RadioButton rbAlipay, @NonNull RadioButton rbWechat,
      @NonNull RadioGroup rgPay, @NonNull TextView tvCouponFee, @NonNull TextView tvCouponMoney,
      @NonNull TextView tvCouponName, @NonNull TextView tvCouponRemart,
      @NonNull TextView tvDowntimeHour, @NonNull TextView tvDowntimeMill,
      @NonNull TextView tvDowntimeMin, @NonNull TextView tvDowntimeSecond,
      @NonNull TextView tvLaterFee, @NonNull TextView tvNextFee) {
    this.rootView = rootView;
    this.clContent = clContent;
    this.clLaterLayout = clLaterLayout;
    this.clLayout = clLayout;
    this.clNextLayout = clNextLayout;
    this.iv01 = iv01;
    this.ivBuy = ivBuy;
    this.ivClose = ivClose;
    this.layoutDowntime = layoutDowntime;
    this.llCouponMoney = llCouponMoney;
    this.llTequan = llTequan;
    this.rbAlipay = rbAlipay;
    this.rbWechat = rbWechat;
    this.rgPay = rgPay;
    this.tvCouponFee = tvCouponFee;
    this.tvCouponMoney = tvCouponMoney;
    this.tvCouponName = tvCouponName;
    this.tvCouponRemart = tvCouponRemart;
    this.tvDowntimeHour = tvDowntimeHour;
    this.tvDowntimeMill = tvDowntimeMill;
    this.tvDowntimeMin = tvDowntimeMin;
    this.tvDowntimeSecond = tvDowntimeSecond;
    this.tvLaterFee = tvLaterFee;
    this.tvNextFee = tvNextFee;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupPayDetainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout params stay unset until the caller adds it to
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupPayDetainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while not attaching lets the inflater create layout params of the
    // parent's kind; inflating with attach set to true would return the parent, which bind could
    // not cast to this layout's root.
    View root = inflater.inflate(R.layout.popup_pay_detain, parent, false);
    // A true flag needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupPayDetainBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // Each step overwrites id before its lookup, so at any break id names exactly the absent
      // view. The views already found are dropped along with the block.
      id = R.id.cl_content;
      ConstraintLayout clContent = rootView.findViewById(id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.cl_later_layout;
      ConstraintLayout clLaterLayout = rootView.findViewById(id);
      if (clLaterLayout == null) {
        break missingId;
      }

      id = R.id.cl_layout;
      ConstraintLayout clLayout = rootView.findViewById(id);
      if (clLayout == null) {
        break missingId;
      }

      id = R.id.cl_next_layout;
      ConstraintLayout clNextLayout = rootView.findViewById(id);
      if (clNextLayout == null) {
        break missingId;
      }

      id = R.id.iv_01;
      ImageView iv01 = rootView.findViewById(id);
      if (iv01 == null) {
        break missingId;
      }

      id = R.id.iv_buy;
      ImageView ivBuy = rootView.findViewById(id);
      if (ivBuy == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.layout_downtime;
      LinearLayout layoutDowntime = rootView.findViewById(id);
      if (layoutDowntime == null) {
        break missingId;
      }

      id = R.id.ll_coupon_money;
      LinearLayout llCouponMoney = rootView.findViewById(id);
      if (llCouponMoney == null) {
        break missingId;
      }

      id = R.id.ll_tequan;
      LinearLayout llTequan = rootView.findViewById(id);
      if (llTequan == null) {
        break missingId;
      }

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

      id = R.id.tv_coupon_fee;
      TextView tvCouponFee = rootView.findViewById(id);
      if (tvCouponFee == null) {
        break missingId;
      }

      id = R.id.tv_coupon_money;
      TextView tvCouponMoney = rootView.findViewById(id);
      if (tvCouponMoney == null) {
        break missingId;
      }

      id = R.id.tv_coupon_name;
      TextView tvCouponName = rootView.findViewById(id);
      if (tvCouponName == null) {
        break missingId;
      }

      id = R.id.tv_coupon_remart;
      TextView tvCouponRemart = rootView.findViewById(id);
      if (tvCouponRemart == null) {
        break missingId;
      }

      id = R.id.tv_downtime_hour;
      TextView tvDowntimeHour = rootView.findViewById(id);
      if (tvDowntimeHour == null) {
        break missingId;
      }

      id = R.id.tv_downtime_mill;
      TextView tvDowntimeMill = rootView.findViewById(id);
      if (tvDowntimeMill == null) {
        break missingId;
      }

      id = R.id.tv_downtime_min;
      TextView tvDowntimeMin = rootView.findViewById(id);
      if (tvDowntimeMin == null) {
        break missingId;
      }

      id = R.id.tv_downtime_second;
      TextView tvDowntimeSecond = rootView.findViewById(id);
      if (tvDowntimeSecond == null) {
        break missingId;
      }

      id = R.id.tv_later_fee;
      TextView tvLaterFee = rootView.findViewById(id);
      if (tvLaterFee == null) {
        break missingId;
      }

      id = R.id.tv_next_fee;
      TextView tvNextFee = rootView.findViewById(id);
      if (tvNextFee == null) {
        break missingId;
      }

      // The root is cast only after all twenty-three lookups succeed. A root that is not a
      // ConstraintLayout therefore passes every id check and then throws a ClassCastException
      // here.
      return new PopupPayDetainBinding((ConstraintLayout) rootView, clContent, clLaterLayout,
          clLayout, clNextLayout, iv01, ivBuy, ivClose, layoutDowntime, llCouponMoney, llTequan,
          rbAlipay, rbWechat, rgPay, tvCouponFee, tvCouponMoney, tvCouponName, tvCouponRemart,
          tvDowntimeHour, tvDowntimeMill, tvDowntimeMin, tvDowntimeSecond, tvLaterFee, tvNextFee);
    }
    // For example, if every view up to rb_wechat is present but rg_pay is absent, id equals
    // R.id.rg_pay here and the exception text ends with id/rg_pay. Later ids are never checked in
    // that case.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
