// Stand-in for the maker's private SDK (com.mivetec.jar), not served: written from this app's callers.
package com.mivetec.jar.uitls;

import com.blankj.utilcode.util.TimeUtils;
import com.mivetec.jar.uitls.cache.SanSPUtils;
import com.mivetec.jar.view.bean.UserBean;

/**
 * Membership of the stored account: a member while its VIP expiry date lies ahead, or for ever
 * when the account server said so. Nothing else makes a member.
 */
public class MemberSanUtil {
    public static boolean isMember() {
        UserBean user = SanSPUtils.getUserInfo();
        if (user.isForeverVip()) return true;
        String expire = user.getVipExpiredDate();
        if (expire == null || expire.isEmpty()) return false;
        long until = TimeUtils.string2Millis(expire);
        return until > 0 && System.currentTimeMillis() < until;
    }

    public static boolean isForeverMember() {
        return SanSPUtils.getUserInfo().isForeverVip();
    }

    /** Interstitial ads: the config the SDK keeps (no config server) has them off. */
    public static boolean isOpenCha() {
        return !isMember() && SanSPUtils.getBoolean("san_open_cha", false);
    }
}
