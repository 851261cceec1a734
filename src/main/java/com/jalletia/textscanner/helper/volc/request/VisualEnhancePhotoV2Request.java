/*
 * Request body written by Gson under the annotated snake_case keys; callers fill it through
 * setters only, with the images as a list of Base64 strings.
 */
package com.jalletia.textscanner.helper.volc.request;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Body of EnhancePhotoV2 (画质增强).
 */
public class VisualEnhancePhotoV2Request {
    @SerializedName("req_key")
    private String reqKey;
    @SerializedName("binary_data_base64")
    private ArrayList<String> binaryDataBase64;
    @SerializedName("resolution_boundary")
    private String resolutionBoundary;

    public void setReqKey(String reqKey) {
        this.reqKey = reqKey;
    }

    public void setBinaryDataBase64(ArrayList<String> binaryDataBase64) {
        this.binaryDataBase64 = binaryDataBase64;
    }

    /**
     * Left unset, the field stays null, which Gson's default settings leave out of the JSON.
     */
    public void setResolutionBoundary(String resolutionBoundary) {
        this.resolutionBoundary = resolutionBoundary;
    }
}
