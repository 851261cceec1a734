/*
 * Tests the WeChat login callback. An intent shaped like WeChat's reply to a SendAuth request
 * starts WXEntryActivity. A cancelled reply must leave the user logged out, while an OK reply with
 * a code must store a login. Both activities must finish. The intent is built by hand with the
 * extras and checksum the WeChat SDK verifies, so the activity's handler runs without the WeChat
 * app.
 */
package com.jalletia.textscanner.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.blankj.utilcode.util.SPUtils;
import com.mivetec.jar.uitls.cache.SanSPUtils;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** WeChat answers a login request by starting WXEntryActivity with its auth response. */
@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    /**
     * Runs before and after each test, so no stored user or agreement carries into or out of this
     * class.
     */
    @Before
    @After
    public void clearState() {
        SPUtils.getInstance("san_sdk").clear();
    }

    /** The intent WeChat sends back, signed as the WeChat SDK checks it. */
    private static Intent fromWeChat(int errCode, String code) throws Exception {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        Bundle extras = new Bundle();
        // toBundle writes errCode and code into the extras under the keys the SDK reads when it
        // rebuilds the response.
        resp.toBundle(extras);
        String content = "weixin://sendresp?appid=wx_appid_placeholder";
        // The SDK's own routine computes the checksum from the message content, the SDK version
        // and the sending package. These three values reappear as the content, sdkVersion and
        // appPackage extras below and must stay identical to them.
        byte[] checksum = (byte[]) Class.forName("com.tencent.mm.opensdk.channel.a.a")
                .getMethod("a", String.class, int.class, String.class)
                .invoke(null, content, 0x27000D03, "com.tencent.mm");
        return new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class)
                .putExtras(extras)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", 0x27000D03)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", checksum)
                .putExtra("_wxapi_command_type", 1);
    }

    @Test
    public void anAuthCodeLogsInAndACancelDoesNot() throws Exception {
        WXEntryActivity cancelled = Robolectric.buildActivity(WXEntryActivity.class,
                fromWeChat(BaseResp.ErrCode.ERR_USER_CANCEL, null)).setup().get();
        // Three seconds of looper time let any work the activity posts on the main looper run
        // before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(SanSPUtils.isUserLogin());
        assertTrue(cancelled.isFinishing());

        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class,
                fromWeChat(BaseResp.ErrCode.ERR_OK, "auth-code-1")).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(SanSPUtils.isUserLogin());
        // A successful reply stores login type 1, together with the code WeChat returned,
        // unchanged.
        assertEquals(1, SanSPUtils.getUserInfo().getLoginType());
        assertEquals("auth-code-1", SanSPUtils.getUserInfo().getCode());
        assertTrue(entry.isFinishing());
    }
}
