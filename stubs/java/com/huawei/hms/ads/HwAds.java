// Stand-in for HMS Ads (com.huawei.hms.ads), not served: initialises and never shows an ad.
package com.huawei.hms.ads;

import android.content.Context;

public class HwAds {
    public static void init(Context context) {
    }

    public static void setAppInstalledNotify(boolean notify) {
    }
}
