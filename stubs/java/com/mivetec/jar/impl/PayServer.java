// Stand-in for the maker's payment service (WeChat Pay / Alipay orders and the coin balance), not
// served: no payment can be made here, so every order and every coin change answers unpaid.
package com.mivetec.jar.impl;

import com.mivetec.jar.uitls.LogSanUtils;
import com.mivetec.jar.view.bean.CouponInfoBean;
import com.mivetec.jar.view.bean.GoodsInfoBean;

import java.util.List;

public class PayServer {
    public static boolean pay(List<GoodsInfoBean> goods, List<CouponInfoBean> coupons, boolean weChat) {
        LogSanUtils.LogD("pay service stand-in: order of " + goods.size() + " goods not paid");
        return false;
    }

    public static boolean modifyGold(int delta, String remark) {
        LogSanUtils.LogD("pay service stand-in: coin change " + delta + " refused");
        return false;
    }
}
