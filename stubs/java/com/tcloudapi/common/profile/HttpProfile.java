// Stand-in for the Tencent Cloud client (com.tcloudapi), not served: the endpoint is ignored; requests go to this machine's OCR server.
package com.tcloudapi.common.profile;

public class HttpProfile {
    public void setEndpoint(String endpoint) {
    }
}
