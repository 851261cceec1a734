package com.jalletia.textscanner.helper.volc.response;

/**
 * Adds no fields; ImageResponse's code and data cover this reply.
 */
public class VisualConvertPhotoV2Response extends ImageResponse {
}
