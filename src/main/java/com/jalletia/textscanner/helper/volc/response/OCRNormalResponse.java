package com.jalletia.textscanner.helper.volc.response;

/**
 * Reply of OCRNormal. VolcHelper hands it on as parsed; no caller reads a field of it.
 */
public class OCRNormalResponse {
}
