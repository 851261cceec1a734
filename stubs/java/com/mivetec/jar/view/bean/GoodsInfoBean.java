// Stand-in for the maker's private SDK (com.mivetec.jar), not served: written from this app's callers.
package com.mivetec.jar.view.bean;

/** A product of the goods service. Prices are in fen; detail is the number of VIP days. */
public class GoodsInfoBean {
    private final String goodsId;
    private final String goodsName;
    private final int amount;
    private final int oldAmount;
    private final int detail;
    private final boolean hot;
    private int goodsNum = 1;

    public GoodsInfoBean(String goodsId, String goodsName, int amount, int oldAmount, int detail, boolean hot) {
        this.goodsId = goodsId;
        this.goodsName = goodsName;
        this.amount = amount;
        this.oldAmount = oldAmount;
        this.detail = detail;
        this.hot = hot;
    }

    public String getGoodsId() { return goodsId; }
    public String getGoodsName() { return goodsName; }
    public int getAmount() { return amount; }
    public int getOldAmount() { return oldAmount; }
    public int getDetail() { return detail; }
    public boolean isHot() { return hot; }
    public int getGoodsNum() { return goodsNum; }
    public void setGoodsNum(int goodsNum) { this.goodsNum = goodsNum; }

    /**
     * A coupon fits when it is for any product (no goodsId) or for this one, and is worth less
     * than the price.
     */
    public boolean isMatch(CouponInfoBean coupon) {
        if (coupon == null) return false;
        String forGoods = coupon.getGoodsId();
        return (forGoods == null || forGoods.isEmpty() || forGoods.equals(goodsId)) && coupon.getFee() < amount;
    }
}
