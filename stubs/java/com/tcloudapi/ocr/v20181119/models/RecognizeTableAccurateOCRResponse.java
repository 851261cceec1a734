// Stand-in for the Tencent Cloud OCR response model (com.tcloudapi.ocr.v20181119.models), not served.
package com.tcloudapi.ocr.v20181119.models;

public class RecognizeTableAccurateOCRResponse {
    private final String data;

    public RecognizeTableAccurateOCRResponse(String data) {
        this.data = data;
    }

    /** The .xlsx file in Base64. */
    public String getData() {
        return data;
    }
}
