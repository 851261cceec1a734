// Stand-in for the Aliyun OCR client's response body model (com.aliyun.ocr_api20210707.models), not served.
package com.aliyun.ocr_api20210707.models;

public class RecognizeAdvancedResponseBody {
    /** The recognition result as JSON text. */
    public String data;
}
