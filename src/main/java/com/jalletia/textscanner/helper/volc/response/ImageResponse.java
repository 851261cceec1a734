/*
 * Reply parsed by Gson, which fills the fields by reflection: code from the top level and data as
 * a nested DataBean holding the returned images as Base64 strings.
 */
package com.jalletia.textscanner.helper.volc.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of the image calls: {"code":10000,"message":"Success","data":{"binary_data_base64":[...]}}.
 * code 10000 means success.
 */
public class ImageResponse {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Stays null when the reply carries no data object.
     */
    public static class DataBean {
        @SerializedName("binary_data_base64")
        private List<String> binaryDataBase64;

        public List<String> getBinaryDataBase64() {
            return binaryDataBase64;
        }
    }
}
