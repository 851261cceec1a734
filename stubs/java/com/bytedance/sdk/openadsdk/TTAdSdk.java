// Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk), not served: no ads are shown.
package com.bytedance.sdk.openadsdk;

public final class TTAdSdk {
    public static void updateAdConfig(TTAdConfig config) {
    }
}
