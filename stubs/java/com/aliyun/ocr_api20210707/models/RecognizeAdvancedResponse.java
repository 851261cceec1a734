// Stand-in for the Aliyun OCR client's response model (com.aliyun.ocr_api20210707.models), not served.
package com.aliyun.ocr_api20210707.models;

public class RecognizeAdvancedResponse {
    public Integer statusCode;
    public RecognizeAdvancedResponseBody body;
}
