// Stand-in for the maker's ad module (com.mivetec.lib_jar.adv), not served: no ad SDK runs, so no ad is shown.
package com.mivetec.lib_jar.adv.manager.grop;

import android.content.Context;

/** Nothing to start: the ad aggregation SDK is absent. */
public class GMAdManagerHolder {
    public static void doInit(Context context, boolean debug) {
    }
}
