// Stand-in for HMS Ads (com.huawei.hms.ads), not served: initialises and never shows an ad.
package com.huawei.hms.ads.splash;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/** An empty view where the splash ad would be. */
public class SplashView extends RelativeLayout {
    public SplashView(Context context) {
        super(context);
    }

    public SplashView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
