package com.mivetec.jar.uitls;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.mivetec.jar.uitls.cache.SanSPUtils;
import com.mivetec.jar.view.bean.UserBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MemberSanUtilTest {

    /**
     * The SDK preferences object is kept in a static cache, so it outlives each test's app: start
     * clean and leave nothing (an agreement would make the next app start the consent-gated SDKs).
     */
    @Before
    @After
    public void clearSdkPreferences() {
        SPUtils.getInstance("san_sdk").clear();
    }

    private static void storeUserExpiring(long offsetMillis) {
        UserBean user = new UserBean();
        user.setUserNo("12345678");
        user.setVipExpiredDate(TimeUtils.millis2String(System.currentTimeMillis() + offsetMillis));
        SanSPUtils.setUserInfo(user);
    }

    @Test
    public void membershipFollowsTheStoredExpiryOnly() {
        assertFalse("nobody logged in", MemberSanUtil.isMember());

        storeUserExpiring(-60_000L);
        assertFalse("expired a minute ago", MemberSanUtil.isMember());
        // The app's local claims (redeem code, legacy expire_time) grant nothing.
        SanSPUtils.setMemberStatus(1);
        assertFalse(MemberSanUtil.isMember());

        storeUserExpiring(24L * 3600 * 1000);
        assertTrue("expires tomorrow", MemberSanUtil.isMember());
        assertFalse(MemberSanUtil.isForeverMember());
    }
}
