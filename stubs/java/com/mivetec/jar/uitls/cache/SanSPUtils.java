// Stand-in for the maker's private SDK (com.mivetec.jar), not served: written from this app's callers.
package com.mivetec.jar.uitls.cache;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.mivetec.jar.impl.GoodsServer;
import com.mivetec.jar.view.bean.CouponInfoBean;
import com.mivetec.jar.view.bean.GoodsInfoBean;
import com.mivetec.jar.view.bean.UserBean;

import java.util.List;

/**
 * The SDK's preferences: the stored account, the consent flags, the remote-config values (kept at
 * their built-in defaults, as no config server answers) and the goods/coupon lists.
 */
public class SanSPUtils {
    private static final String USER = "san_user_info";
    private static final String LAST_USER = "san_last_user_info";

    private static SPUtils sp() {
        return SPUtils.getInstance("san_sdk");
    }

    public static boolean getBoolean(String key, boolean def) {
        return sp().getBoolean(key, def);
    }

    public static void setBoolean(String key, boolean value) {
        sp().put(key, value);
    }

    /** The logged-in account, or an empty UserBean when nobody is logged in. */
    public static UserBean getUserInfo() {
        UserBean user = read(USER);
        return user != null ? user : new UserBean();
    }

    /** The account last logged out on this device (offered for a quick re-login), or null. */
    public static UserBean getLastUserInfo() {
        return read(LAST_USER);
    }

    public static void setUserInfo(UserBean user) {
        sp().put(USER, new Gson().toJson(user));
    }

    /** Logs out: the account becomes the last user. */
    public static void logout() {
        UserBean user = read(USER);
        if (user != null) sp().put(LAST_USER, new Gson().toJson(user));
        sp().remove(USER);
    }

    /** Deletes the account and the last-user record. */
    public static void deleteAccount() {
        sp().remove(USER);
        sp().remove(LAST_USER);
    }

    private static UserBean read(String key) {
        String json = sp().getString(key, "");
        return json.isEmpty() ? null : new Gson().fromJson(json, UserBean.class);
    }

    public static boolean isUserLogin() {
        String no = getUserInfo().getUserNo();
        return no != null && !no.isEmpty();
    }

    /**
     * Records the status the app claims. It is a record only: MemberSanUtil decides membership
     * from the stored account's VIP expiry, which only the account server sets.
     */
    public static void setMemberStatus(int status) {
        sp().put("san_member_status", status);
    }

    public static boolean isAgreeAppXieyi() {
        return sp().getBoolean("san_agree_xieyi", false);
    }

    public static void setAppXieyiStatus(boolean agree) {
        sp().put("san_agree_xieyi", agree);
    }

    /** True once the consent dialog has been answered, whatever the answer. */
    public static boolean isShowAppXieyi() {
        return sp().getBoolean("san_show_xieyi", false);
    }

    public static void setShowXieyiStatus(boolean shown) {
        sp().put("san_show_xieyi", shown);
    }

    public static boolean isFirstJumpWel() {
        return sp().getBoolean("san_first_wel", true);
    }

    public static void setFirstJumpWel(boolean first) {
        sp().put("san_first_wel", first);
    }

    /** Config: PDF conversions a member gets (default 10). */
    public static int getPdfChangeNum() {
        return sp().getInt("san_pdf_change_num", 10);
    }

    /** Config: pay channels, 0..4 (0 = WeChat and Alipay, WeChat checked). */
    public static int isOpenWeixinPay() {
        return sp().getInt("san_open_weixin_pay", 0);
    }

    public static List<GoodsInfoBean> getGoodsNorMember() {
        return GoodsServer.goods(GoodsServer.NOR_MEMBER);
    }

    public static List<GoodsInfoBean> getGoodsSpecialMember() {
        return GoodsServer.goods(GoodsServer.SPECIAL_MEMBER);
    }

    public static List<GoodsInfoBean> getGoodsNorBalance() {
        return GoodsServer.goods(GoodsServer.NOR_BALANCE);
    }

    public static List<CouponInfoBean> getMyCouponNorMembers() {
        return GoodsServer.coupons(GoodsServer.NOR_MEMBER);
    }

    public static List<CouponInfoBean> getMyCouponNorRedMembers() {
        return GoodsServer.coupons(GoodsServer.RED_MEMBER);
    }

    public static List<CouponInfoBean> getMyCouponSpecialMembers() {
        return GoodsServer.coupons(GoodsServer.SPECIAL_MEMBER);
    }
}
