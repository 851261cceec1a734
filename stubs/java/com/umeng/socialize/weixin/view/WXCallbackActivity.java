// Stand-in for the Umeng SDK (com.umeng), not served: written from this app's callers; analytics does nothing, sharing goes to the system share sheet.
package com.umeng.socialize.weixin.view;

import android.app.Activity;

/** A plain Activity: the WeChat callback screen of the share SDK. */
public class WXCallbackActivity extends Activity {
}
