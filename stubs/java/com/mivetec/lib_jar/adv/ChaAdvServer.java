// Stand-in for the maker's ad module (com.mivetec.lib_jar.adv), not served: no ad SDK runs, so no ad is shown.
package com.mivetec.lib_jar.adv;

import android.app.Activity;

/** No interstitial to load or show. */
public class ChaAdvServer {
    public ChaAdvServer(Activity activity) {
    }

    public void loadChaAd() {
    }

    public void showCha() {
    }

    public void onDestory() {
    }
}
