// Stand-in for the maker's private SDK (com.mivetec.jar), not served: written from this app's callers.
package com.mivetec.jar.view.bean;

/**
 * A coupon of the coupon service. ucouponId is the user's copy, empty while not received; fee is
 * in fen; expireDate is "yyyy-MM-dd HH:mm:ss".
 */
public class CouponInfoBean {
    private final String couponId;
    private String ucouponId = "";
    private final String couponName;
    private final int fee;
    private final String expireDate;
    private final String goodsId;

    public CouponInfoBean(String couponId, String couponName, int fee, String expireDate, String goodsId) {
        this.couponId = couponId;
        this.couponName = couponName;
        this.fee = fee;
        this.expireDate = expireDate;
        this.goodsId = goodsId;
    }

    public String getCouponId() { return couponId; }
    public String getUcouponId() { return ucouponId; }
    public void setUcouponId(String ucouponId) { this.ucouponId = ucouponId; }
    public String getCouponName() { return couponName; }
    public int getFee() { return fee; }
    public String getExpireDate() { return expireDate; }
    public String getGoodsId() { return goodsId; }
}
