// Stand-in for the maker's ad module (com.mivetec.lib_jar.adv), not served: no ad SDK runs, so no ad is shown.
package com.mivetec.lib_jar.adv;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

/** No feed ad to load: the slot is hidden, as after a failed load. */
public class FlowAdvServer {
    public FlowAdvServer(Activity activity) {
    }

    public void loadFlowAd() {
    }

    public void showFlow(FrameLayout container) {
        container.setVisibility(View.GONE);
    }

    public void onDestroy() {
    }
}
