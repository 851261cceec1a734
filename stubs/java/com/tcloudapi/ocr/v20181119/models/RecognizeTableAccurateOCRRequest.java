// Stand-in for the Tencent Cloud OCR request model (com.tcloudapi.ocr.v20181119.models), not served.
package com.tcloudapi.ocr.v20181119.models;

public class RecognizeTableAccurateOCRRequest {
    private String imageBase64;

    public String getImageBase64() {
        return imageBase64;
    }

    public void setImageBase64(String imageBase64) {
        this.imageBase64 = imageBase64;
    }
}
