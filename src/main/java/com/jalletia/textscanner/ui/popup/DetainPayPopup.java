/*
 * Shows a full-screen retention offer for one goods item: the first coupon's value and discounted
 * price, an optional second coupon's price, and the undiscounted price. All text is filled once in
 * onCreate from the three beans given to the constructor. The countdown views stay empty until a
 * caller pushes values through setCountDown. Closing the popup also finishes the host Activity.
 * Buying hands the goods, the first coupon and the rb_wechat checked state to
 * VipCentreActivity.buyVip.
 */
package com.jalletia.textscanner.ui.popup;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lxj.xpopup.impl.FullScreenPopupView;
import com.jalletia.textscanner.R;
import com.jalletia.textscanner.ui.activity.VipCentreActivity;
import com.mivetec.jar.uitls.CurrencySanMoney;
import com.mivetec.jar.view.bean.CouponInfoBean;
import com.mivetec.jar.view.bean.GoodsInfoBean;

public class DetainPayPopup extends FullScreenPopupView {

    private TextView tv_downtime_hour;// 倒计时
    private TextView tv_downtime_min;// 倒计时
    private TextView tv_downtime_second;// 倒计时
    private TextView tv_downtime_mill;// 倒计时
    private TextView tv_coupon_money;// 券金额
    private TextView tv_coupon_name;// 券名称
    private TextView tv_coupon_remart;// 券备注(购买年限)
    private TextView tv_coupon_fee;// 购买价格
    private ConstraintLayout cl_next_layout;
    private TextView tv_next_fee;// 第二张券购买价格
    private ConstraintLayout cl_later_layout;
    private TextView tv_later_fee;// 不使用任何券购买价格
    /**
     * Public, so code outside the popup can reach it; the buy handler reads only this button's
     * checked state as its payment flag.
     */
    public RadioButton rb_wechat;
    private RadioButton rb_alipay;
    private ImageView iv_buy;// 立即购买

    private GoodsInfoBean goodsInfoBean;
    private CouponInfoBean couponInfoBean;
    /**
     * Optional second coupon: it only shapes the cl_next_layout row and is never passed to buyVip.
     */
    private CouponInfoBean couponSecond;

    /**
     * Stores the beans only; no view exists until onCreate runs, so all binding and text filling
     * happen there.
     */
    public DetainPayPopup(Context context, GoodsInfoBean goodsInfoBean, CouponInfoBean couponInfoBean, CouponInfoBean couponSecond) {
        super(context);
        this.goodsInfoBean = goodsInfoBean;
        this.couponInfoBean = couponInfoBean;
        this.couponSecond = couponSecond;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        tv_downtime_hour = findViewById(R.id.tv_downtime_hour);
        tv_downtime_min = findViewById(R.id.tv_downtime_min);
        tv_downtime_second = findViewById(R.id.tv_downtime_second);
        tv_downtime_mill = findViewById(R.id.tv_downtime_mill);

        tv_coupon_money = findViewById(R.id.tv_coupon_money);
        tv_coupon_name = findViewById(R.id.tv_coupon_name);
        tv_coupon_remart = findViewById(R.id.tv_coupon_remart);
        tv_coupon_fee = findViewById(R.id.tv_coupon_fee);

        cl_next_layout = findViewById(R.id.cl_next_layout);
        tv_next_fee = findViewById(R.id.tv_next_fee);

        cl_later_layout = findViewById(R.id.cl_later_layout);
        tv_later_fee = findViewById(R.id.tv_later_fee);

        rb_wechat = findViewById(R.id.rb_wechat);
        rb_alipay = findViewById(R.id.rb_alipay);
        iv_buy = findViewById(R.id.iv_buy);

        tv_coupon_name.setText(couponInfoBean.getCouponName());
        String yuan = CurrencySanMoney.returnIntFen2Yuan(couponInfoBean.getFee() + "");
        // The coupon amount gets a smaller font when its formatted text is longer than two
        // characters: "8" stays at 40, while "100" drops to 20.
        if (yuan.length() > 2) {
            tv_coupon_money.setTextSize(20);
        } else {
            tv_coupon_money.setTextSize(40);
        }
        tv_coupon_money.setText(yuan);
        String goodsMoney = null;
        // The offered price subtracts the coupon fee from the goods amount before formatting; with
        // amount 3000 and fee 1000 the formatter receives "2000".
        if (couponInfoBean != null) {
            goodsMoney = CurrencySanMoney.returnIntFen2Yuan(goodsInfoBean.getAmount() - couponInfoBean.getFee() + "");
        } else {
            goodsMoney = CurrencySanMoney.returnIntFen2Yuan(goodsInfoBean.getAmount() + "");
        }
        tv_coupon_fee.setText(goodsMoney + "");
        String detail = "";
        // Maps the goods detail day count to a duration label: 365, 730, 180, 90 and 30 each get
        // their own label, and every other value, including 0, gets the permanent-membership
        // label.
        if (goodsInfoBean.getDetail() == 365) {
            detail = "一年会员";
        } else if (goodsInfoBean.getDetail() == 730) {
            detail = "两年会员";
        } else if (goodsInfoBean.getDetail() == 180) {
            detail = "六个月会员";
        } else if (goodsInfoBean.getDetail() == 90) {
            detail = "三个月会员";
        } else if (goodsInfoBean.getDetail() == 30) {
            detail = "一个月会员";
        } else {
            detail = "永久会员";
        }
        tv_coupon_remart.setText(detail);

        // The no-coupon row always shows the full amount with the currency suffix, whatever
        // coupons exist.
        tv_later_fee.setText(CurrencySanMoney.returnIntFen2Yuan(goodsInfoBean.getAmount() + "") + "元");
        // The second-coupon row is shown only when a second coupon was given, priced as amount
        // minus that coupon's fee.
        if (couponSecond != null) {
            cl_next_layout.setVisibility(VISIBLE);
            tv_next_fee.setText(CurrencySanMoney.returnIntFen2Yuan(goodsInfoBean.getAmount() - couponSecond.getFee() + "") + "元");
        } else {
            cl_next_layout.setVisibility(GONE);
        }
        // Closing dismisses the popup and then finishes the host, which requires the popup's
        // context to be an Activity.
        findViewById(R.id.iv_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                ((Activity) getContext()).finish();
            }
        });
        iv_buy.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (goodsInfoBean != null) {
                    // Purchase is forwarded only when the popup is hosted by VipCentreActivity; in
                    // any other context the tap does nothing.
                    if (getContext() instanceof VipCentreActivity) {
                        ((VipCentreActivity) getContext()).buyVip(goodsInfoBean, couponInfoBean, rb_wechat.isChecked());
                    }
                }
            }
        });
    }

    /**
     * Called from outside to refresh the countdown. Each view is null-checked because the fields
     * are bound only in onCreate, so calls made before the popup is created are ignored.
     */
    public void setCountDown(String hour, String min, String second, String mill) {
        if (tv_downtime_hour != null) {
            tv_downtime_hour.setText(hour);
        }
        if (tv_downtime_min != null) {
            tv_downtime_min.setText(min);
        }
        if (tv_downtime_second != null) {
            tv_downtime_second.setText(second);
        }
        if (tv_downtime_mill != null) {
            tv_downtime_mill.setText(mill);
        }
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_pay_detain;
    }
}
