// Stand-in for the maker's private SDK (com.mivetec.jar), not served: written from this app's callers.
package com.mivetec.jar.uitls;

import com.mivetec.jar.view.bean.CouponInfoBean;
import com.mivetec.jar.view.bean.GoodsInfoBean;

import java.math.BigDecimal;
import java.util.List;

/** Money helpers; amounts in fen. */
public class CurrencySanMoney {
    /** "1990" -> "19.9", "500" -> "5". */
    public static String returnIntFen2Yuan(String fen) {
        return new BigDecimal(fen).movePointLeft(2).stripTrailingZeros().toPlainString();
    }

    /** "7.0" -> "7", "7.40" -> "7.4". */
    public static String removeNoUseZero(String number) {
        if (!number.contains(".")) return number;
        return number.replaceAll("0+$", "").replaceAll("\\.$", "");
    }

    public static double toDouble(String number, int defaultValue) {
        try {
            return Double.parseDouble(number);
        } catch (NumberFormatException | NullPointerException e) {
            return defaultValue;
        }
    }

    /** An order can be paid when it has goods, every coupon fits one of them and something is left to pay. */
    public static boolean isCanPayNor(List<GoodsInfoBean> goods, List<CouponInfoBean> coupons) {
        if (goods == null || goods.isEmpty()) return false;
        int total = 0;
        for (GoodsInfoBean g : goods) total += g.getAmount() * Math.max(1, g.getGoodsNum());
        if (coupons != null) {
            for (CouponInfoBean c : coupons) {
                boolean fits = false;
                for (GoodsInfoBean g : goods) fits |= g.isMatch(c);
                if (!fits) return false;
                total -= c.getFee();
            }
        }
        return total > 0;
    }
}
