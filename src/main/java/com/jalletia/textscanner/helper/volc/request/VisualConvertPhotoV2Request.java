/*
 * Request body written by Gson, each field under the key in its annotation; it has only setters,
 * so callers fill it and never read it back.
 */
package com.jalletia.textscanner.helper.volc.request;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Body of ConvertPhotoV2 (老照片修复/上色).
 */
public class VisualConvertPhotoV2Request {
    @SerializedName("req_key")
    private String reqKey;
    @SerializedName("binary_data_base64")
    private ArrayList<String> binaryDataBase64;
    /**
     * 是否上色
     */
    @SerializedName("if_color")
    private int ifColor;

    public void setReqKey(String reqKey) {
        this.reqKey = reqKey;
    }

    public void setBinaryDataBase64(ArrayList<String> binaryDataBase64) {
        this.binaryDataBase64 = binaryDataBase64;
    }

    /**
     * An unset value stays 0 and is still sent, as Gson writes primitive fields.
     */
    public void setIfColor(int ifColor) {
        this.ifColor = ifColor;
    }
}
