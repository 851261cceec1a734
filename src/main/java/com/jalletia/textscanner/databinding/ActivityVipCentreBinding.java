/*
 * Holds direct references to the views of the activity_vip_centre layout, so callers can reach
 * them without repeated lookups. A caller gets an instance from either inflate overload, which
 * builds the view tree from the layout and hands its root to bind, or from bind alone when the
 * tree already exists. bind looks up all 29 child views by ID in a fixed order. It then either
 * constructs the instance or throws, naming the first ID it could not find. The root is kept
 * privately and is reached through getRoot.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.jalletia.textscanner.R;

/**
 * A view containing bindings to each view in file <code>activity_vip_centre.xml</code>.
 *
 * <p>This binding uses <a href='https://d.android.com/topic/libraries/view-binding/'>Jetpack view binding</a>.
 *
 * @see <a href='https://d.android.com/topic/libraries/view-binding/'>Jetpack view binding documentation</a>
 */
public final class ActivityVipCentreBinding implements ViewBinding {
  /**
   * Root of the view tree, kept private and reached only through getRoot; its ConstraintLayout
   * type depends on the cast in bind succeeding.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Every public field below is final and assigned once in the constructor; because bind builds
   * the instance only after each lookup has returned a view, none of them is null on a constructed
   * binding.
   */
  @NonNull
  public final ConstraintLayout bottomBuy;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivCouponGet;

  @NonNull
  public final ImageView ivTop;

  @NonNull
  public final ConstraintLayout layoutCoupon;

  @NonNull
  public final LinearLayout layoutDowntime;

  @NonNull
  public final LinearLayout llEmpty;

  @NonNull
  public final LinearLayout llGoLogin;

  @NonNull
  public final LinearLayout llMoney;

  @NonNull
  public final RadioButton rbAlipay;

  @NonNull
  public final RadioButton rbWechat;

  @NonNull
  public final RadioGroup rgPay;

  @NonNull
  public final RecyclerView rvEvaluation;

  @NonNull
  public final RecyclerView rvGood;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final ConstraintLayout tabBuy;

  @NonNull
  public final ConstraintLayout toolbar;

  @NonNull
  public final TextView tvBuy;

  @NonNull
  public final TextView tvBuyClause;

  @NonNull
  public final TextView tvCouponMoney;

  @NonNull
  public final TextView tvCouponRemind;

  @NonNull
  public final TextView tvCouponTime;

  @NonNull
  public final TextView tvDowntimeHour;

  @NonNull
  public final TextView tvDowntimeMinute;

  @NonNull
  public final TextView tvDowntimeSecond;

  @NonNull
  public final TextView tvGoLogin;

  @NonNull
  public final TextView tvLoginRemind;

  @NonNull
  public final TextView tvTabPrice;

  @NonNull
  public final TextView tvTabSub;

  /**
   * Private, so within this class only bind creates instances; it stores the arguments unchanged
   * and does no checking of its own, leaving the null checks to bind.
   */
  private ActivityVipCentreBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottomBuy, @NonNull ImageView ivBack,
      @NonNull ImageView ivCouponGet, @NonNull ImageView ivTop,
      @NonNull ConstraintLayout layoutCoupon, @NonNull LinearLayout layoutDowntime,
      @NonNull LinearLayout llEmpty, @NonNull LinearLayout llGoLogin, @NonNull LinearLayout llMoney,
      @NonNull RadioButton rbAlipay, @NonNull RadioButton rbWechat, @NonNull RadioGroup rgPay,
      @NonNull RecyclerView rvEvaluation, @NonNull RecyclerView rvGood,
      @NonNull NestedScrollView scrollView, @NonNull ConstraintLayout tabBuy,
      @NonNull ConstraintLayout toolbar, @NonNull TextView tvBuy, @NonNull TextView tvBuyClause,
      @NonNull TextView tvCouponMoney, @NonNull TextView tvCouponRemind,
      @NonNull TextView tvCouponTime, @NonNull TextView tvDowntimeHour,
      @NonNull TextView tvDowntimeMinute, @NonNull TextView tvDowntimeSecond,
      @NonNull TextView tvGoLogin, @NonNull TextView tvLoginRemind, @NonNull TextView tvTabPrice,
      @NonNull TextView tvTabSub) {
    this.rootView = rootView;
    this.bottomBuy = bottomBuy;
    this.ivBack = ivBack;
    this.ivCouponGet = ivCouponGet;
    this.ivTop = ivTop;
    this.layoutCoupon = layoutCoupon;
    this.layoutDowntime = layoutDowntime;
    this.llEmpty = llEmpty;
    this.llGoLogin = llGoLogin;
    this.llMoney = llMoney;
    this.rbAlipay = rbAlipay;
    this.rbWechat = rbWechat;
    this.rgPay = rgPay;
    this.rvEvaluation = rvEvaluation;
    this.rvGood = rvGood;
    this.scrollView = scrollView;
    this.tabBuy = tabBuy;
    this.toolbar = toolbar;
    this.tvBuy = tvBuy;
    this.tvBuyClause = tvBuyClause;
    this.tvCouponMoney = tvCouponMoney;
    this.tvCouponRemind = tvCouponRemind;
    this.tvCouponTime = tvCouponTime;
    this.tvDowntimeHour = tvDowntimeHour;
    this.tvDowntimeMinute = tvDowntimeMinute;
    this.tvDowntimeSecond = tvDowntimeSecond;
    this.tvGoLogin = tvGoLogin;
    this.tvLoginRemind = tvLoginRemind;
    this.tvTabPrice = tvTabPrice;
    this.tvTabSub = tvTabSub;
  }

  /**
   * Returns the same object that was passed to bind, so after attachToParent is true it is the
   * child just added to the parent, not the parent itself.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters from a container and is
   * attached nowhere; the caller must place getRoot on screen itself.
   */
  @NonNull
  public static ActivityVipCentreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVipCentreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachRoot false lets the inflater build the root's layout parameters
    // from the parent while still returning the layout's own root; attaching here would return the
    // parent instead, which bind could not use as the root.
    View root = inflater.inflate(R.layout.activity_vip_centre, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it
    // directly; the one-argument overload passes null and false, so it never enters this branch.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVipCentreBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress; after a break it still names the view that was
    // missing, which the error message reports.
    int id;
    // Labelled block: any failed lookup breaks out to the throw below, while full success returns
    // from inside the block, so the code after the block runs only on failure.
    missingId: {
      id = R.id.bottom_buy;
      // findViewById searches the root and its descendants; a null result means no view in this
      // tree carries that ID.
      ConstraintLayout bottomBuy = rootView.findViewById(id);
      if (bottomBuy == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_coupon_get;
      ImageView ivCouponGet = rootView.findViewById(id);
      if (ivCouponGet == null) {
        break missingId;
      }

      id = R.id.iv_top;
      ImageView ivTop = rootView.findViewById(id);
      if (ivTop == null) {
        break missingId;
      }

      id = R.id.layout_coupon;
      ConstraintLayout layoutCoupon = rootView.findViewById(id);
      if (layoutCoupon == null) {
        break missingId;
      }

      id = R.id.layout_downtime;
      LinearLayout layoutDowntime = rootView.findViewById(id);
      if (layoutDowntime == null) {
        break missingId;
      }

      id = R.id.ll_empty;
      LinearLayout llEmpty = rootView.findViewById(id);
      if (llEmpty == null) {
        break missingId;
      }

      id = R.id.ll_go_login;
      LinearLayout llGoLogin = rootView.findViewById(id);
      if (llGoLogin == null) {
        break missingId;
      }

      id = R.id.ll_money;
      LinearLayout llMoney = rootView.findViewById(id);
      if (llMoney == null) {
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

      id = R.id.rv_evaluation;
      RecyclerView rvEvaluation = rootView.findViewById(id);
      if (rvEvaluation == null) {
        break missingId;
      }

      id = R.id.rv_good;
      RecyclerView rvGood = rootView.findViewById(id);
      if (rvGood == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tab_buy;
      ConstraintLayout tabBuy = rootView.findViewById(id);
      if (tabBuy == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ConstraintLayout toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_buy;
      TextView tvBuy = rootView.findViewById(id);
      if (tvBuy == null) {
        break missingId;
      }

      id = R.id.tv_buy_clause;
      TextView tvBuyClause = rootView.findViewById(id);
      if (tvBuyClause == null) {
        break missingId;
      }

      id = R.id.tv_coupon_money;
      TextView tvCouponMoney = rootView.findViewById(id);
      if (tvCouponMoney == null) {
        break missingId;
      }

      id = R.id.tv_coupon_remind;
      TextView tvCouponRemind = rootView.findViewById(id);
      if (tvCouponRemind == null) {
        break missingId;
      }

      id = R.id.tv_coupon_time;
      TextView tvCouponTime = rootView.findViewById(id);
      if (tvCouponTime == null) {
        break missingId;
      }

      id = R.id.tv_downtime_hour;
      TextView tvDowntimeHour = rootView.findViewById(id);
      if (tvDowntimeHour == null) {
        break missingId;
      }

      id = R.id.tv_downtime_minute;
      TextView tvDowntimeMinute = rootView.findViewById(id);
      if (tvDowntimeMinute == null) {
        break missingId;
      }

      id = R.id.tv_downtime_second;
      TextView tvDowntimeSecond = rootView.findViewById(id);
      if (tvDowntimeSecond == null) {
        break missingId;
      }

      id = R.id.tv_go_login;
      TextView tvGoLogin = rootView.findViewById(id);
      if (tvGoLogin == null) {
        break missingId;
      }

      id = R.id.tv_login_remind;
      TextView tvLoginRemind = rootView.findViewById(id);
      if (tvLoginRemind == null) {
        break missingId;
      }

      id = R.id.tv_tab_price;
      TextView tvTabPrice = rootView.findViewById(id);
      if (tvTabPrice == null) {
        break missingId;
      }

      id = R.id.tv_tab_sub;
      TextView tvTabSub = rootView.findViewById(id);
      if (tvTabSub == null) {
        break missingId;
      }

      // Reached only when all 29 lookups found views; the root is cast to ConstraintLayout, so a
      // root of another type fails here with ClassCastException rather than with the missing-view
      // error.
      return new ActivityVipCentreBinding((ConstraintLayout) rootView, bottomBuy, ivBack,
          ivCouponGet, ivTop, layoutCoupon, layoutDowntime, llEmpty, llGoLogin, llMoney, rbAlipay,
          rbWechat, rgPay, rvEvaluation, rvGood, scrollView, tabBuy, toolbar, tvBuy, tvBuyClause,
          tvCouponMoney, tvCouponRemind, tvCouponTime, tvDowntimeHour, tvDowntimeMinute,
          tvDowntimeSecond, tvGoLogin, tvLoginRemind, tvTabPrice, tvTabSub);
    }
    // Lookups run in field order and stop at the first miss. If both tv_buy and tv_tab_sub were
    // absent, the 17 lookups before tv_buy succeed and id holds R.id.tv_buy. Only that name is
    // reported, in the package:id/tv_buy form that getResourceName returns.
    String missingId = rootView.getResources().getResourceName(id);
    // Raising NullPointerException with the resource name appended makes a layout that lacks a
    // required ID fail at bind time, not later at a field access.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
