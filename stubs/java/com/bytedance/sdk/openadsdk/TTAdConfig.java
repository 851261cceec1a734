// Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk), not served: no ads are shown.
package com.bytedance.sdk.openadsdk;

public final class TTAdConfig {

    public static class Builder {
        public Builder data(String data) {
            return this;
        }

        public TTAdConfig build() {
            return new TTAdConfig();
        }
    }
}
