/*
 * Shows a full-screen VIP offer with the full price, a coupon-deducted price and a live countdown
 * to the coupon's expiry. onCreate fills the prices from three sources: the goods bean, the passed
 * coupon, and the largest coupon MainActivity picks from App's couponResults. It then starts a
 * Handler tick that lowers the remaining milliseconds in mills and redraws the countdown. When
 * mills runs out the popup dismisses itself, and onDismiss uses mills to decide whether
 * MainActivity hides or shows its discount float. The popup's context must be MainActivity, since
 * several steps cast to it unconditionally.
 */
package com.jalletia.textscanner.ui.popup;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.lxj.xpopup.impl.FullScreenPopupView;
import com.jalletia.textscanner.App;
import com.jalletia.textscanner.R;
import com.jalletia.textscanner.ui.activity.MainActivity;
import com.jalletia.textscanner.utils.AppUtil;
import com.mivetec.jar.uitls.CurrencySanMoney;
import com.mivetec.jar.view.bean.CouponInfoBean;
import com.mivetec.jar.view.bean.GoodsInfoBean;

import java.util.List;

public class HomeVipPayPopup extends FullScreenPopupView {

    /**
     * Built without a Looper argument, so it posts to the thread that constructs the popup; both
     * the tick runnable and the view updates run there.
     */
    private Handler mHandler = new Handler();
    /**
     * Remaining time to the coupon's expiry in milliseconds. It stays 0 when no coupon is given,
     * and 0 is what onDismiss treats as expired.
     */
    private long mills = 0;

    private ConstraintLayout cl_fee_layout;
    private ConstraintLayout cl_next_layout;
    private TextView tv_old_fee;
    private TextView tv_old_fee_2;
    private TextView tv_fee;
    private ImageView iv_dot_2;
    private TextView tv_price;
    private TextView tv_down;// 优惠券抵扣
    private TextView tv_downtime_hour;// 倒计时
    private TextView tv_downtime_min;// 倒计时
    private TextView tv_downtime_second;// 倒计时
    private TextView tv_downtime_mill;// 倒计时
    private TextView tv_text_fee;

    private TextView tv_next_fee;
    private TextView tv_later_fee;

    private RadioButton rb_wechat;
    private RadioButton rb_alipay;
    private ImageView iv_buy;// 立即购买

    private GoodsInfoBean goodsInfoBean;
    private CouponInfoBean couponInfoBean;

    public HomeVipPayPopup(Context context, GoodsInfoBean goodsInfoBean, CouponInfoBean couponInfoBean) {
        super(context);
        this.goodsInfoBean = goodsInfoBean;
        this.couponInfoBean = couponInfoBean;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        tv_old_fee = findViewById(R.id.tv_old_fee);
        tv_old_fee_2 = findViewById(R.id.tv_old_fee_2);
        tv_fee = findViewById(R.id.tv_fee);
        tv_price = findViewById(R.id.tv_price);
        tv_down = findViewById(R.id.tv_down);
        tv_downtime_hour = findViewById(R.id.tv_downtime_hour);
        tv_downtime_min = findViewById(R.id.tv_downtime_min);
        tv_downtime_second = findViewById(R.id.tv_downtime_second);
        tv_downtime_mill = findViewById(R.id.tv_downtime_mill);

        tv_text_fee = findViewById(R.id.tv_text_fee);
        rb_wechat = findViewById(R.id.rb_wechat);
        rb_alipay = findViewById(R.id.rb_alipay);
        iv_buy = findViewById(R.id.iv_buy);
        cl_fee_layout = findViewById(R.id.cl_fee_layout);
        iv_dot_2 = findViewById(R.id.iv_dot_2);
        cl_next_layout = findViewById(R.id.cl_next_layout);
        tv_next_fee = findViewById(R.id.tv_next_fee);
        tv_later_fee = findViewById(R.id.tv_later_fee);
        tv_old_fee.setText(CurrencySanMoney.returnIntFen2Yuan(goodsInfoBean.getAmount() + ""));
        tv_old_fee_2.setText(CurrencySanMoney.returnIntFen2Yuan(goodsInfoBean.getAmount() + ""));
        tv_later_fee.setText(CurrencySanMoney.returnIntFen2Yuan(goodsInfoBean.getAmount() + "") + "元");
        List<CouponInfoBean> couponResults = App.getInstance().couponResults;
        // getMaxNotReceiveCoupon picks a coupon from the app-wide list. When it returns one, the
        // fee, next-row and promo-text views show amount minus that coupon's fee; otherwise those
        // rows are hidden and the promo text shows the full amount.
        CouponInfoBean maxCoupon = ((MainActivity) getContext()).getMaxNotReceiveCoupon(couponResults);
        if (maxCoupon != null) {
            cl_fee_layout.setVisibility(VISIBLE);
            cl_next_layout.setVisibility(VISIBLE);
            iv_dot_2.setVisibility(VISIBLE);
            tv_fee.setText(CurrencySanMoney.returnIntFen2Yuan(goodsInfoBean.getAmount() - maxCoupon.getFee() + ""));
            tv_text_fee.setText("后使用优惠价¥" + CurrencySanMoney.returnIntFen2Yuan(goodsInfoBean.getAmount() - maxCoupon.getFee() + "") + "/永久！");
            tv_next_fee.setText(CurrencySanMoney.returnIntFen2Yuan(goodsInfoBean.getAmount() - maxCoupon.getFee() + "") + "元");
        }else {
            cl_fee_layout.setVisibility(GONE);
            cl_next_layout.setVisibility(GONE);
            iv_dot_2.setVisibility(GONE);
            tv_text_fee.setText("后使用优惠价¥" + CurrencySanMoney.returnIntFen2Yuan(goodsInfoBean.getAmount() + "") + "/永久！");
        }
        String aa = null;
        if (couponInfoBean != null) {
            aa = CurrencySanMoney.returnIntFen2Yuan(goodsInfoBean.getAmount() - couponInfoBean.getFee() + "");
            // The deduction label reduces to the coupon fee because the amount cancels out: amount
            // 3000 and fee 500 give 3000 - 3000 + 500 = 500. Without a coupon it reduces to 0.
            tv_down.setText(CurrencySanMoney.returnIntFen2Yuan(goodsInfoBean.getAmount() - goodsInfoBean.getAmount() + couponInfoBean.getFee() + ""));
        } else {
            aa = CurrencySanMoney.returnIntFen2Yuan(goodsInfoBean.getAmount() + "");
            tv_down.setText(CurrencySanMoney.returnIntFen2Yuan(goodsInfoBean.getAmount() - goodsInfoBean.getAmount() + ""));
        }
        tv_price.setText(aa + "");
        if (couponInfoBean != null) {
            // The countdown starts only for a passed coupon whose expiry is still ahead. An expiry
            // at or before now sets mills to 0 and dismisses at once, so onDismiss takes the
            // expired branch.
            mills = TimeUtils.string2Millis(couponInfoBean.getExpireDate()) - System.currentTimeMillis();
            if (mills <= 0) {
                mills = 0;
                dismiss();
            } else {
                startServer();
            }
        }
        iv_buy.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (goodsInfoBean != null) {
                    // Purchase goes through MainActivity.buyVip with the passed coupon, not
                    // maxCoupon, and with the rb_wechat checked state.
                    if (getContext() instanceof MainActivity) {
                        ((MainActivity) getContext()).buyVip(goodsInfoBean, couponInfoBean, rb_wechat.isChecked());
                    }
                }
            }
        });
        findViewById(R.id.iv_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Returns early while a tick chain exists, so a second call cannot start a parallel countdown.
     * The zero delay runs the first tick on the Handler's next loop.
     */
    public void startServer() {
        if (mDeskRun != null) {
            return;
        }
        if (mDeskRun == null) {
            mDeskRun = new MyDeskRunnable();
        }
        mHandler.postDelayed(mDeskRun, 0);
    }

    /**
     * Cancels pending ticks and clears mDeskRun so startServer can begin again, then redraws once
     * with the current mills.
     */
    public void stopServer() {
        if (mDeskRun != null) {
            mHandler.removeCallbacks(mDeskRun);
        }
        mDeskRun = null;
        setCountDown();
    }

    /**
     * Each tick subtracts 61 and reposts itself after 61 ms, so the countdown follows the tick
     * count rather than re-reading the clock. Starting at 122: tick one shows 61, tick two shows
     * 0, and tick three goes to -61, is clamped to 0 and dismisses.
     */
    private class MyDeskRunnable implements Runnable {
        @Override
        public void run() {
            // 每61毫秒刷新一次倒计时
            mills = mills - 61;
            if (mills < 0) {
                mills = 0;
                dismiss();
            } else {
                setCountDown();
                mHandler.postDelayed(this, 61);
            }
        }
    }

    /**
     * Pending tick runnable, or null when no countdown is running.
     */
    private MyDeskRunnable mDeskRun;

    /**
     * Posts the redraw instead of running it inline. AppUtil.millsToString must yield at least
     * four colon-separated parts, read as hour, minute, second and millisecond.
     */
    private void setCountDown() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                String time = AppUtil.millsToString(mills);
                String[] times = time.split(":");
                tv_downtime_hour.setText(times[0] + "");
                tv_downtime_min.setText(times[1] + "");
                tv_downtime_second.setText(times[2] + "");
                tv_downtime_mill.setText(times[3] + "");
            }
        });
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
        stopServer();
        // A popup that expired or had no coupon (mills 0) stores false under take_home_vip_pay and
        // hides the discount float. A popup closed with time left shows the float instead.
        if (mills <= 0) {
            SPUtils.getInstance().put("take_home_vip_pay",false);
            ((MainActivity) getContext()).dismissDiscountFloat();
        } else {
            ((MainActivity) getContext()).showDiscountFloat();
        }
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_home_vip_pay;
    }
}
