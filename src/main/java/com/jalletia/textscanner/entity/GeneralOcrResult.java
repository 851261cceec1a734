/*
 * Gson target for the OCR response. @SerializedName maps the capitalised JSON keys onto these
 * fields, so the Java names can change but the annotation strings must match the JSON.
 */
package com.jalletia.textscanner.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 通用文字识别结果: the detected text lines.
 */
public class GeneralOcrResult {

    @SerializedName("TextDetections")
    private List<TextDetectionsBean> textDetections;

    public List<TextDetectionsBean> getTextDetections() {
        return textDetections;
    }

    public static class TextDetectionsBean {
        @SerializedName("DetectedText")
        private String detectedText;

        public String getDetectedText() {
            return detectedText;
        }
    }
}
