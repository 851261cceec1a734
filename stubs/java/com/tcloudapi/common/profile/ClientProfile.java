// Stand-in for the Tencent Cloud client (com.tcloudapi), not served.
package com.tcloudapi.common.profile;

public class ClientProfile {
    public void setHttpProfile(HttpProfile httpProfile) {
    }
}
