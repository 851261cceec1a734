// Stand-in for the Tencent Cloud client (com.tcloudapi), not served: the key pair, unused by the local OCR server.
package com.tcloudapi.common;

public class Credential {
    public Credential(String secretId, String secretKey) {
    }
}
