/*
 * Binds membership plans to selectable cards showing a name, a price, a struck-through original
 * price, an optional hot badge and a per-period price hint. Amounts are held in fen and shown in
 * yuan. One card is marked selected by index. A single coupon set through setCoupon is shared by
 * all cards. Each card applies it only if the goods match it and it has not expired, subtracting
 * its fee before the hint is worked out. Both setters redraw every row.
 */
package com.jalletia.textscanner.adapter;

import android.graphics.Paint;
import android.widget.TextView;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalletia.textscanner.R;
import com.mivetec.jar.uitls.CurrencySanMoney;
import com.mivetec.jar.view.bean.CouponInfoBean;
import com.mivetec.jar.view.bean.GoodsInfoBean;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;

public class VipGoodsAdapter extends BaseQuickAdapter<GoodsInfoBean, BaseViewHolder> {
    /**
     * Defaults to 0, so the first card starts out selected.
     */
    private int index;
    private CouponInfoBean myCouponResult;

    public VipGoodsAdapter(List<GoodsInfoBean> data) {
        super(R.layout.item_vip_goods, data);
    }

    public VipGoodsAdapter() {
        super(R.layout.item_vip_goods);
    }

    public void setIndex(int index) {
        this.index = index;
        notifyDataSetChanged();
    }

    public int getIndex() {
        return index;
    }

    @Override
    protected void convert(BaseViewHolder holder, GoodsInfoBean item) {
        // A hidden hot badge is set to gone, so it takes no space in the card.
        if (item.isHot()) {
            holder.setVisible(R.id.iv_hot, true);
        } else {
            holder.setGone(R.id.iv_hot, true);
        }
        TextView tvName = holder.getView(R.id.tv_name);
        TextView tvFee = holder.getView(R.id.tv_fee);
        TextView tvOldFee = holder.getView(R.id.tv_old_fee);

        tvName.setText(item.getGoodsName());
        tvFee.setText(CurrencySanMoney.returnIntFen2Yuan(item.getAmount() + ""));
        tvOldFee.setText("原价：¥" + CurrencySanMoney.returnIntFen2Yuan(item.getOldAmount() + ""));
        // setFlags replaces all paint flags at once, which is why anti-aliasing is switched on
        // again on the next line.
        tvOldFee.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        tvOldFee.getPaint().setAntiAlias(true);

        if (index == holder.getAdapterPosition()) {
            holder.itemView.setSelected(true);
        } else {
            holder.itemView.setSelected(false);
        }

        CouponInfoBean myCoupon = getMyCoupon(item);

        // The hint depends on the plan length in detail. For 365, 730 and 180, the price is split
        // over 12, 24 and 6 months; for 30 and 90 it is split per day over 30 and 90 days. Any
        // other length shows a fixed promo label. The result is rounded half-up to one decimal
        // before removeNoUseZero formats it; 36000 fen for 365 with no coupon gives 360 / 12 =
        // 30.0.
        if (item.getDetail() == 365) {
            // The coupon fee comes off before dividing: 36000 minus a 6000 fee leaves 30000, which
            // is 25 per month.
            int total = myCoupon != null ? item.getAmount() - myCoupon.getFee() : item.getAmount();
            double amount = CurrencySanMoney.toDouble(String.valueOf(Double.parseDouble(total + "") / 100 / 12), 0);
            holder.setText(R.id.tv_tehui, "每月仅需" + CurrencySanMoney.removeNoUseZero(new BigDecimal(amount).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue() + "") + "元");
        } else if (item.getDetail() == 730) {
            int total = myCoupon != null ? item.getAmount() - myCoupon.getFee() : item.getAmount();
            double amount = CurrencySanMoney.toDouble(String.valueOf(Double.parseDouble(total + "") / 100 / 24), 0);
            holder.setText(R.id.tv_tehui, "每月仅需" + CurrencySanMoney.removeNoUseZero(new BigDecimal(amount).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue() + "") + "元");
        } else if (item.getDetail() == 180) {
            int total = myCoupon != null ? item.getAmount() - myCoupon.getFee() : item.getAmount();
            double amount = CurrencySanMoney.toDouble(String.valueOf(Double.parseDouble(total + "") / 100 / 6), 0);
            holder.setText(R.id.tv_tehui, "每月仅需" + CurrencySanMoney.removeNoUseZero(new BigDecimal(amount).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue() + "") + "元");
        } else if (item.getDetail() == 30) {
            int total = myCoupon != null ? item.getAmount() - myCoupon.getFee() : item.getAmount();
            double amount = CurrencySanMoney.toDouble(String.valueOf(Double.parseDouble(total + "") / 100 / 30), 0);
            holder.setText(R.id.tv_tehui, "每日仅需" + CurrencySanMoney.removeNoUseZero(new BigDecimal(amount).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue() + "") + "元");
        } else if (item.getDetail() == 90) {
            int total = myCoupon != null ? item.getAmount() - myCoupon.getFee() : item.getAmount();
            double amount = CurrencySanMoney.toDouble(String.valueOf(Double.parseDouble(total + "") / 100 / 90), 0);
            holder.setText(R.id.tv_tehui, "每日仅需" + CurrencySanMoney.removeNoUseZero(new BigDecimal(amount).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue() + "") + "元");
        } else {
            holder.setText(R.id.tv_tehui, "限时特惠");
        }

        // Reset to gone on every bind because holders are reused, then shown with the fee in yuan
        // only when a coupon applies.
        holder.setGone(R.id.tv_fee_price, true);
        if (myCoupon != null) {
            holder.setVisible(R.id.tv_fee_price, true);
            holder.setText(R.id.tv_fee_price, "下单立减" + CurrencySanMoney.returnIntFen2Yuan(myCoupon.getFee() + ""));
        }
    }

    private boolean useList(String[] strArr, String targetValue) {
        return Arrays.asList(strArr).contains(targetValue);
    }

    public void setCoupon(CouponInfoBean myCouponResult) {
        this.myCouponResult = myCouponResult;
        notifyDataSetChanged();
    }

    /**
     * 获取适用的优惠券
     */
    public CouponInfoBean getMyCoupon(GoodsInfoBean item) {
        // Returns null for a null item or when no coupon is set. Otherwise it returns the coupon
        // only when the goods match it and the current time is strictly before its parsed expiry
        // date.
        if (item == null) {
            return null;
        }
        if (myCouponResult == null) {
            return null;
        }
        if (item.isMatch(myCouponResult)) {//商品符合优惠券
            if (TimeUtils.getNowMills() < TimeUtils.string2Millis(myCouponResult.getExpireDate())) {//还在有效期内
                return myCouponResult;
            }
        }
        return null;
    }
}
