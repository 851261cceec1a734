/*
 * Plain mutable holder for the four values a request signature needs: access key ID, secret key,
 * region and service name. Every field starts null and changes only through its setter; nothing
 * here checks that a value is set before a getter returns it.
 */
package com.jalletia.textscanner.helper.volc;

/**
 * Key pair, region and service that Signer signs a request with.
 */
public class Credentials {

    private String accessKeyID;
    private String secretAccessKey;
    private String region;
    private String service;

    public String getAccessKeyID() {
        return accessKeyID;
    }

    public void setAccessKeyID(String accessKeyID) {
        this.accessKeyID = accessKeyID;
    }

    public String getSecretAccessKey() {
        return secretAccessKey;
    }

    public void setSecretAccessKey(String secretAccessKey) {
        this.secretAccessKey = secretAccessKey;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getService() {
        return service;
    }

    public void setService(String service) {
        this.service = service;
    }
}
