/*
 * Holds the JSON body for an over-resolution image request, which Gson writes under the snake_case
 * keys named by each SerializedName. The constructor presets the request key and an empty image
 * list, so callers only need to add Base64 strings through getBinaryDataBase64().
 */
package com.jalletia.textscanner.helper.volc.request;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class OverResolutionV2Request {
    /**
     * 请求时必填，取值：lens_vida_nnsr
     */
    @SerializedName("req_key")
    private String reqKey;
    /**
     * 请求时必填，Base64编码。传入多张图片时该字段以列表形式输入
     */
    @SerializedName("binary_data_base64")
    private ArrayList<String> binaryDataBase64;

    public OverResolutionV2Request() {
        this.reqKey = "lens_vida_nnsr";
        this.binaryDataBase64 = new ArrayList<>();
    }

    public String getReqKey() {
        return reqKey;
    }

    public void setReqKey(String reqKey) {
        this.reqKey = reqKey;
    }

    public ArrayList<String> getBinaryDataBase64() {
        return binaryDataBase64;
    }

    public void setBinaryDataBase64(ArrayList<String> binaryDataBase64) {
        this.binaryDataBase64 = binaryDataBase64;
    }
}
