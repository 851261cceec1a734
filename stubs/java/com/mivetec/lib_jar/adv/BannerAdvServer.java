// Stand-in for the maker's ad module (com.mivetec.lib_jar.adv), not served: no ad SDK runs, so no ad is shown.
package com.mivetec.lib_jar.adv;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

/** No banner to load: the banner slot is hidden, as after a failed load. */
public class BannerAdvServer {
    public BannerAdvServer(Activity activity) {
    }

    public void loadBannerAd() {
    }

    public void showBanner(FrameLayout container) {
        container.setVisibility(View.GONE);
    }

    public void onDestroy() {
    }
}
