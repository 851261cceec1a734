// Stand-in for the maker's goods and coupon service (com.mivetec.jar), not served: a small fixed
// catalogue the VIP screens can show. A received coupon is kept on this device for 7 days; it only
// lowers a price, and no payment can be made (PayServer).
package com.mivetec.jar.impl;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.mivetec.jar.uitls.LogSanUtils;
import com.mivetec.jar.view.bean.CouponInfoBean;
import com.mivetec.jar.view.bean.GoodsInfoBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GoodsServer {
    public static final int NOR_MEMBER = 0, SPECIAL_MEMBER = 1, NOR_BALANCE = 2, RED_MEMBER = 3;

    /** A new list each call, as callers keep and change what they get. */
    public static List<GoodsInfoBean> goods(int kind) {
        switch (kind) {
            case NOR_MEMBER:
                return new ArrayList<>(Arrays.asList(
                        new GoodsInfoBean("vip_forever", "永久会员", 12800, 25600, 0, true),
                        new GoodsInfoBean("vip_year", "年度会员", 6800, 13600, 365, false),
                        new GoodsInfoBean("vip_half", "半年会员", 3800, 6800, 180, false)));
            case SPECIAL_MEMBER:
                return new ArrayList<>(Arrays.asList(
                        new GoodsInfoBean("vip_forever_special", "永久会员", 9800, 25600, 0, true)));
            case NOR_BALANCE:
                return new ArrayList<>(Arrays.asList(
                        new GoodsInfoBean("export_once", "单次导出", 300, 600, 1, false)));
            default:
                return new ArrayList<>();
        }
    }

    private static final long COUPON_LIFE = 7L * 24 * 3600 * 1000;

    /** Coupons on offer; a received one carries its ucouponId and expires 7 days after receipt. */
    public static List<CouponInfoBean> coupons(int kind) {
        switch (kind) {
            case NOR_MEMBER:
                return new ArrayList<>(Arrays.asList(coupon("cp_nor_10", "会员立减券", 1000, "")));
            case RED_MEMBER:
                return new ArrayList<>(Arrays.asList(coupon("cp_red_5", "立减红包", 500, "")));
            case SPECIAL_MEMBER:
                return new ArrayList<>(Arrays.asList(coupon("cp_special_20", "特惠券", 2000, "vip_forever_special")));
            default:
                return new ArrayList<>();
        }
    }

    private static CouponInfoBean coupon(String couponId, String name, int fee, String goodsId) {
        long now = System.currentTimeMillis();
        long received = SPUtils.getInstance("san_sdk").getLong("san_coupon_" + couponId, 0);
        if (received > 0 && now - received >= COUPON_LIFE) {
            SPUtils.getInstance("san_sdk").remove("san_coupon_" + couponId);
            received = 0;
        }
        CouponInfoBean coupon = new CouponInfoBean(couponId, name, fee,
                TimeUtils.millis2String((received > 0 ? received : now) + COUPON_LIFE), goodsId);
        if (received > 0) coupon.setUcouponId("u_" + couponId);
        return coupon;
    }

    public static void receiveCoupon(String couponId) {
        if (SPUtils.getInstance("san_sdk").getLong("san_coupon_" + couponId, 0) == 0) {
            SPUtils.getInstance("san_sdk").put("san_coupon_" + couponId, System.currentTimeMillis());
        }
        LogSanUtils.LogD("coupon service stand-in: " + couponId + " received");
    }
}
