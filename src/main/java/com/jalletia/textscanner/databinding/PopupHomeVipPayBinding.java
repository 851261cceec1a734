/*
 * Looks up the views of the popup_home_vip_pay layout once and keeps them as final fields, so
 * callers reach each child without searching again. Either inflate overload creates the view tree
 * and hands its root to bind. Bind finds every child by id in a fixed order and builds the object
 * only when all of them are present; otherwise it throws, naming the first absent id. Callers may
 * also call bind directly on a tree they inflated themselves, and getRoot returns that same root,
 * typed as LinearLayout.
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

/**
 * Instances do not change after construction: every field is final and set exactly once by the
 * private constructor, so a view reference taken from a binding keeps pointing at the same view.
 */
public final class PopupHomeVipPayBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, whose covariant return type lets callers use it as a
   * LinearLayout without a cast; it is the same object that was passed to bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final ConstraintLayout clFeeLayout;

  @NonNull
  public final ConstraintLayout clLaterLayout;

  @NonNull
  public final ConstraintLayout clLayout;

  @NonNull
  public final ConstraintLayout clNextLayout;

  @NonNull
  public final ImageView ivBuy;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivDot2;

  @NonNull
  public final ImageView ivHongbiao;

  @NonNull
  public final ImageView ivLine;

  @NonNull
  public final ImageView ivTitle;

  @NonNull
  public final LinearLayout layoutDowntime;

  @NonNull
  public final LinearLayout llMoney;

  @NonNull
  public final LinearLayout llTequan;

  @NonNull
  public final RadioButton rbAlipay;

  @NonNull
  public final RadioButton rbWechat;

  @NonNull
  public final RadioGroup rgPay;

  @NonNull
  public final TextView tv01;

  @NonNull
  public final TextView tv02;

  @NonNull
  public final TextView tv03;

  @NonNull
  public final TextView tv04;

  @NonNull
  public final TextView tvDown;

  /**
   * Like every field here, this view must exist in the layout: deleting or renaming
   * tv_downtime_hour in the XML makes bind throw rather than leave the field null.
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
  public final TextView tvFee;

  @NonNull
  public final TextView tvLaterFee;

  @NonNull
  public final TextView tvNextFee;

  @NonNull
  public final TextView tvOldFee;

  @NonNull
  public final TextView tvOldFee2;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvTextFee;

  @NonNull
  public final ImageView vipCard;

  private PopupHomeVipPayBinding(@NonNull LinearLayout rootView, @NonNull ConstraintLayout clContent,
      @NonNull ConstraintLayout clFeeLayout, @NonNull ConstraintLayout clLaterLayout,
      @NonNull ConstraintLayout clLayout, @NonNull ConstraintLayout clNextLayout,
      @NonNull ImageView ivBuy, @NonNull ImageView ivClose, @NonNull ImageView ivDot2,
      @NonNull ImageView ivHongbiao, @NonNull ImageView ivLine, @NonNull ImageView ivTitle,
      @NonNull LinearLayout layoutDowntime, @NonNull LinearLayout llMoney,
      @NonNull LinearLayout llTequan, @NonNull RadioButton rbAlipay, @NonNull RadioButton rbWechat,
      @NonNull RadioGroup rgPay, @NonNull TextView tv01, @NonNull TextView tv02,
      @NonNull TextView tv03, @NonNull TextView tv04, @NonNull TextView tvDown,
      @NonNull TextView tvDowntimeHour, @NonNull TextView tvDowntimeMill,
      @NonNull TextView tvDowntimeMin, @NonNull TextView tvDowntimeSecond, @NonNull TextView tvFee,
      @NonNull TextView tvLaterFee, @NonNull TextView tvNextFee, @NonNull TextView tvOldFee,
      @NonNull TextView tvOldFee2, @NonNull TextView tvPrice, @NonNull TextView tvTextFee,
      @NonNull ImageView vipCard) {
    this.rootView = rootView;
    this.clContent = clContent;
    this.clFeeLayout = clFeeLayout;
    this.clLaterLayout = clLaterLayout;
    this.clLayout = clLayout;
    this.clNextLayout = clNextLayout;
    this.ivBuy = ivBuy;
    this.ivClose = ivClose;
    this.ivDot2 = ivDot2;
    this.ivHongbiao = ivHongbiao;
    this.ivLine = ivLine;
    this.ivTitle = ivTitle;
    this.layoutDowntime = layoutDowntime;
    this.llMoney = llMoney;
    this.llTequan = llTequan;
    this.rbAlipay = rbAlipay;
    this.rbWechat = rbWechat;
    this.rgPay = rgPay;
    this.tv01 = tv01;
    this.tv02 = tv02;
    this.tv03 = tv03;
    this.tv04 = tv04;
    this.tvDown = tvDown;
    this.tvDowntimeHour = tvDowntimeHour;
    this.tvDowntimeMill = tvDowntimeMill;
    this.tvDowntimeMin = tvDowntimeMin;
    this.tvDowntimeSecond = tvDowntimeSecond;
    this.tvFee = tvFee;
    this.tvLaterFee = tvLaterFee;
    this.tvNextFee = tvNextFee;
    this.tvOldFee = tvOldFee;
    this.tvOldFee2 = tvOldFee2;
    this.tvPrice = tvPrice;
    this.tvTextFee = tvTextFee;
    this.vipCard = vipCard;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the view handed to bind, the same reference, so adding it to a hierarchy or changing
    // it affects the views the fields reach.
    return rootView;
  }

  @NonNull
  public static PopupHomeVipPayBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and the caller
    // must attach it itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupHomeVipPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets the inflater build the root's layout params
    // from parent's type without adding it. Attaching is done separately below, so bind always
    // receives the layout's own root rather than parent.
    View root = inflater.inflate(R.layout.popup_home_vip_pay, parent, false);
    // Precondition: attachToParent true needs a non-null parent, otherwise addView is called on
    // null and a NullPointerException follows; with parent null and attachToParent false the root
    // is simply left detached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any already inflated tree whose root is a LinearLayout. Each child is searched by id
   * among rootView and its descendants. A found view whose class differs from the field type fails
   * with ClassCastException at the assignment, not with the missing-id message.
   */
  @NonNull
  public static PopupHomeVipPayBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first view that is missing.
    int id;
    // Success returns from inside this block, so the statements after it run only after a break.
    missingId: {
      // Lookups run in field order, so the reported id is the first absent one in this sequence:
      // if cl_content exists but cl_fee_layout does not, id is R.id.cl_fee_layout when the break
      // happens and later ids are never searched.
      id = R.id.cl_content;
      ConstraintLayout clContent = rootView.findViewById(id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.cl_fee_layout;
      ConstraintLayout clFeeLayout = rootView.findViewById(id);
      if (clFeeLayout == null) {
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

      id = R.id.iv_dot_2;
      ImageView ivDot2 = rootView.findViewById(id);
      if (ivDot2 == null) {
        break missingId;
      }

      id = R.id.iv_hongbiao;
      ImageView ivHongbiao = rootView.findViewById(id);
      if (ivHongbiao == null) {
        break missingId;
      }

      id = R.id.iv_line;
      ImageView ivLine = rootView.findViewById(id);
      if (ivLine == null) {
        break missingId;
      }

      id = R.id.iv_title;
      ImageView ivTitle = rootView.findViewById(id);
      if (ivTitle == null) {
        break missingId;
      }

      id = R.id.layout_downtime;
      LinearLayout layoutDowntime = rootView.findViewById(id);
      if (layoutDowntime == null) {
        break missingId;
      }

      id = R.id.ll_money;
      LinearLayout llMoney = rootView.findViewById(id);
      if (llMoney == null) {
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

      id = R.id.tv_01;
      TextView tv01 = rootView.findViewById(id);
      if (tv01 == null) {
        break missingId;
      }

      id = R.id.tv_02;
      TextView tv02 = rootView.findViewById(id);
      if (tv02 == null) {
        break missingId;
      }

      id = R.id.tv_03;
      TextView tv03 = rootView.findViewById(id);
      if (tv03 == null) {
        break missingId;
      }

      id = R.id.tv_04;
      TextView tv04 = rootView.findViewById(id);
      if (tv04 == null) {
        break missingId;
      }

      id = R.id.tv_down;
      TextView tvDown = rootView.findViewById(id);
      if (tvDown == null) {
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

      id = R.id.tv_fee;
      TextView tvFee = rootView.findViewById(id);
      if (tvFee == null) {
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

      id = R.id.tv_old_fee;
      TextView tvOldFee = rootView.findViewById(id);
      if (tvOldFee == null) {
        break missingId;
      }

      id = R.id.tv_old_fee_2;
      TextView tvOldFee2 = rootView.findViewById(id);
      if (tvOldFee2 == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = rootView.findViewById(id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_text_fee;
      TextView tvTextFee = rootView.findViewById(id);
      if (tvTextFee == null) {
        break missingId;
      }

      id = R.id.vip_card;
      ImageView vipCard = rootView.findViewById(id);
      if (vipCard == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a LinearLayout; a different root type throws
      // ClassCastException here even when every child was found.
      return new PopupHomeVipPayBinding((LinearLayout) rootView, clContent, clFeeLayout,
          clLaterLayout, clLayout, clNextLayout, ivBuy, ivClose, ivDot2, ivHongbiao, ivLine, ivTitle,
          layoutDowntime, llMoney, llTequan, rbAlipay, rbWechat, rgPay, tv01, tv02, tv03, tv04,
          tvDown, tvDowntimeHour, tvDowntimeMill, tvDowntimeMin, tvDowntimeSecond, tvFee,
          tvLaterFee, tvNextFee, tvOldFee, tvOldFee2, tvPrice, tvTextFee, vipCard);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message names
    // the XML id, for example one ending in id/tv_price when tv_price is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown instead of returning null, so callers never get a partly
    // filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
