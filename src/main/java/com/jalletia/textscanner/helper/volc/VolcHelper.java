/*
 * Sends images to a remote vision API and returns either a processed Bitmap or a parsed OCR
 * response. Each method picks one of two key pairs at random and fills a Credentials with region
 * cn-north-1 and service cv. It builds a body from the Base64 image, signs it with a fresh Signer,
 * and POSTs to Constants.serviceUrl() with an Action and Version query. The X-Date and
 * X-Content-Sha256 headers come from that Signer, so they match what was signed. Any failure gives
 * null.
 */
package com.jalletia.textscanner.helper.volc;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;

import com.jalletia.textscanner.base.Constants;
import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.jalletia.textscanner.helper.volc.request.OverResolutionV2Request;
import com.jalletia.textscanner.helper.volc.request.VisualConvertPhotoV2Request;
import com.jalletia.textscanner.helper.volc.request.VisualEnhancePhotoV2Request;
import com.jalletia.textscanner.helper.volc.response.OCRNormalResponse;
import com.jalletia.textscanner.helper.volc.response.OverResolutionV2Response;
import com.jalletia.textscanner.helper.volc.response.VisualConvertPhotoV2Response;
import com.jalletia.textscanner.helper.volc.response.VisualEnhancePhotoV2Response;
import com.jalletia.textscanner.utils.LogUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.SortedMap;
import java.util.TreeMap;

import okhttp3.MediaType;
import okhttp3.Response;

/**
 * 火山引擎，视觉智能接口
 */
public class VolcHelper {

    /**
     * Each call uses one pair whole, so ak1 always goes with sk1 and ak2 with sk2.
     */
    private static final String ak1 = "YOUR_ACCESS_KEY_ID_1";
    private static final String sk1 = "YOUR_SECRET_ACCESS_KEY_1";

    private static final String ak2 = "YOUR_ACCESS_KEY_ID_2";
    private static final String sk2 = "YOUR_SECRET_ACCESS_KEY_2";


    /**
     * 调用 ConvertPhotoV2 接口处理图片
     *
     * @param imgPath 图片路径
     * @param ifColor 颜色
     */
    public static Bitmap convertPhotoV2(String imgPath, int ifColor) {
        try {
            Credentials credentials = new Credentials();
            // nextInt(2) gives 0 or 1; 0 picks the first pair and 1 the second, so calls switch
            // between the two pairs at random.
            int accountType = new Random().nextInt(2);
            credentials.setAccessKeyID(accountType == 0 ? ak1 : ak2);
            credentials.setSecretAccessKey(accountType == 0 ? sk1 : sk2);
            credentials.setRegion("cn-north-1");
            credentials.setService("cv");
            VisualConvertPhotoV2Request request = new VisualConvertPhotoV2Request();
            request.setReqKey("lens_opr");
            ArrayList<String> list = new ArrayList<>();
            // The file is sent as read, without resizing; Base64.DEFAULT inserts line breaks into
            // the encoded text, which Gson escapes inside the JSON string.
            list.add(Base64.encodeToString(FileIOUtils.readFile2BytesByStream(imgPath), Base64.DEFAULT));
            request.setBinaryDataBase64(list);
            // ifColor is passed through without any validation.
            request.setIfColor(ifColor);

            String body = GsonUtils.toJson(request);
            // Logs the whole body, including the full Base64 image, so the entry can be very
            // large.
            LogUtils.LogShow("body: " + body);

            // The body string given here is hashed, and the exact same string is sent by
            // content(body) below; changing the body after this line would make the signature
            // mismatch.
            Signer signer = new Signer("visual.volcengineapi.com", "POST", body);
            // query
            SortedMap<String, String> query = new TreeMap<>();
            query.put("Action", "ConvertPhotoV2");
            query.put("Version", "2022-08-31");
            // sign
            String authorization = signer.sign(credentials, query);

            // The Host header repeats the host given to the Signer, since host is one of the
            // signed headers, while the connection itself goes to Constants.serviceUrl().
            Response response = OkHttpUtils.postString()
                    .url(Constants.serviceUrl() + "/?Action=ConvertPhotoV2&Version=2022-08-31")
                    .addHeader("User-Agent", "volc-sdk-java/v1.0.0")
                    .addHeader("Host", "visual.volcengineapi.com")
                    .addHeader("X-Date", signer.xDate)
                    .addHeader("X-Content-Sha256", signer.xContentSha256)
                    .addHeader("Authorization", authorization)
                    .content(body)
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .build()
                    .execute();

            if (!response.isSuccessful()) {
                response.close();
                return null;
            }

            String resJsonStr = response.body().string();
            if (TextUtils.isEmpty(resJsonStr)) {
                return null;
            }

            VisualConvertPhotoV2Response resposneObj = GsonUtils.fromJson(resJsonStr, VisualConvertPhotoV2Response.class);
            if (resposneObj == null) {
                return null;
            }
            // Any code other than 10000 in the response body is treated as failure, even when the
            // HTTP status was successful.
            if (resposneObj.getCode() != 10000) {
                return null;
            }
            // Only the first returned image is decoded. A null data object or list throws and is
            // caught, returning null, and decodeByteArray itself returns null for bytes it cannot
            // decode.
            if (resposneObj.getData().getBinaryDataBase64().isEmpty()) {
                return null;
            }
            byte[] decodedBytes = Base64.decode(resposneObj.getData().getBinaryDataBase64().get(0), Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 调用 EnhancePhotoV2 接口增强图片
     *
     * @param imgPath 图片路径
     */
    public static Bitmap enhancePhotoV2(String imgPath) {
        try {
            Credentials credentials = new Credentials();
            int accountType = new Random().nextInt(2);
            credentials.setAccessKeyID(accountType == 0 ? ak1 : ak2);
            credentials.setSecretAccessKey(accountType == 0 ? sk1 : sk2);
            credentials.setRegion("cn-north-1");
            credentials.setService("cv");
            VisualEnhancePhotoV2Request request = new VisualEnhancePhotoV2Request();
            // Each method sends its own reqKey alongside its own Action: lens_lqir here, lens_opr
            // for ConvertPhotoV2 and lens_vida_nnsr for OverResolutionV2.
            request.setReqKey("lens_lqir");
            ArrayList<String> list = new ArrayList<>();
            list.add(Base64.encodeToString(FileIOUtils.readFile2BytesByStream(imgPath), Base64.DEFAULT));
            request.setBinaryDataBase64(list);
            // The resolution boundary is fixed at 1080p for every call.
            request.setResolutionBoundary("1080p");
            String body = GsonUtils.toJson(request);
            // As in convertPhotoV2, the signed body and the sent body are the same string, and the
            // URL query must equal the signed query.
            Signer signer = new Signer("visual.volcengineapi.com", "POST", body);
            // query
            SortedMap<String, String> query = new TreeMap<>();
            query.put("Action", "EnhancePhotoV2");
            query.put("Version", "2022-08-31");
            // sign
            String authorization = signer.sign(credentials, query);

            Response response = OkHttpUtils.postString()
                    .url(Constants.serviceUrl() + "/?Action=EnhancePhotoV2&Version=2022-08-31")
                    .addHeader("User-Agent", "volc-sdk-java/v1.0.0")
                    .addHeader("Host", "visual.volcengineapi.com")
                    .addHeader("X-Date", signer.xDate)
                    .addHeader("X-Content-Sha256", signer.xContentSha256)
                    .addHeader("Authorization", authorization)
                    .content(body)
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .build()
                    .execute();

            if (!response.isSuccessful()) {
                response.close();
                return null;
            }

            String resJsonStr = response.body().string();
            if (TextUtils.isEmpty(resJsonStr)) {
                return null;
            }

            VisualEnhancePhotoV2Response resposneObj = GsonUtils.fromJson(resJsonStr, VisualEnhancePhotoV2Response.class);
            if (resposneObj == null) {
                return null;
            }
            if (resposneObj.getCode() != 10000) {
                return null;
            }
            // Same response checks as convertPhotoV2: successful HTTP status, non-empty body, code
            // 10000, and at least one image.
            if (resposneObj.getData().getBinaryDataBase64().isEmpty()) {
                return null;
            }
            byte[] decodedBytes = Base64.decode(resposneObj.getData().getBinaryDataBase64().get(0), Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 图像超分
     *
     * @param imgPath 图片路径
     */
    public static Bitmap overResolutionV2(String imgPath) {
        try {
            Credentials credentials = new Credentials();
            int accountType = new Random().nextInt(2);
            credentials.setAccessKeyID(accountType == 0 ? ak1 : ak2);
            credentials.setSecretAccessKey(accountType == 0 ? sk1 : sk2);
            credentials.setRegion("cn-north-1");
            credentials.setService("cv");
            OverResolutionV2Request request = new OverResolutionV2Request();
            request.setReqKey("lens_vida_nnsr");
            ArrayList<String> list = new ArrayList<>();
            list.add(Base64.encodeToString(FileIOUtils.readFile2BytesByStream(imgPath), Base64.DEFAULT));
            // No options beyond the reqKey and the image are set for this action.
            request.setBinaryDataBase64(list);

            String body = GsonUtils.toJson(request);
            Signer signer = new Signer("visual.volcengineapi.com", "POST", body);
            // query
            SortedMap<String, String> query = new TreeMap<>();
            query.put("Action", "OverResolutionV2");
            query.put("Version", "2022-08-31");
            // sign
            String authorization = signer.sign(credentials, query);

            Response response = OkHttpUtils.postString()
                    .url(Constants.serviceUrl() + "/?Action=OverResolutionV2&Version=2022-08-31")
                    .addHeader("User-Agent", "volc-sdk-java/v1.0.0")
                    .addHeader("Host", "visual.volcengineapi.com")
                    .addHeader("X-Date", signer.xDate)
                    .addHeader("X-Content-Sha256", signer.xContentSha256)
                    .addHeader("Authorization", authorization)
                    .content(body)
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .build()
                    .execute();
            if (!response.isSuccessful()) {
                response.close();
                return null;
            }

            String resJsonStr = response.body().string();
            if (TextUtils.isEmpty(resJsonStr)) {
                return null;
            }

            OverResolutionV2Response resposneObj = GsonUtils.fromJson(resJsonStr, OverResolutionV2Response.class);
            if (resposneObj == null) {
                return null;
            }
            // Success again requires code 10000 and at least one image in data.
            if (resposneObj.getCode() != 10000) {
                return null;
            }
            if (resposneObj.getData().getBinaryDataBase64().isEmpty()) {
                return null;
            }
            byte[] decodedBytes = Base64.decode(resposneObj.getData().getBinaryDataBase64().get(0), Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * 通用OCR识别
     */
    public static OCRNormalResponse OCRNormal(String imgPath) {
        try {
            Credentials credentials = new Credentials();
            int accountType = new Random().nextInt(2);
            credentials.setAccessKeyID(accountType == 0 ? ak1 : ak2);
            credentials.setSecretAccessKey(accountType == 0 ? sk1 : sk2);
            credentials.setRegion("cn-north-1");
            credentials.setService("cv");

            // This action uses a different API version, 2020-08-26, and a form-encoded body
            // instead of JSON.
            String image_base64 = Base64.encodeToString(FileIOUtils.readFile2BytesByStream(imgPath), Base64.DEFAULT);
            // The string hashed for the signature is image_base64= followed by the URL-encoded
            // Base64, so the line breaks from Base64.DEFAULT become %0A. The form body that
            // addParams sends must encode to these same bytes, or the X-Content-Sha256 header will
            // not match the body.
            String body = "image_base64=" + URLEncoder.encode(image_base64, "UTF-8");
            Signer signer = new Signer("visual.volcengineapi.com", "POST", body);
            // Insertion order here is Action then Version, which is also sorted order, so the
            // signed query equals the URL's Action=OCRNormal&Version=2020-08-26.
            Map<String, String> query = new LinkedHashMap<String, String>();
            query.put("Action", "OCRNormal");
            query.put("Version", "2020-08-26");
            // sign
            String authorization = signer.sign(credentials, query);

            // post() with addParams builds the form body from the raw Base64 value; the
            // precomputed body string is used only for signing.
            Response response = OkHttpUtils.post()
                    .url(Constants.serviceUrl() + "/?Action=OCRNormal&Version=2020-08-26")
                    .addHeader("Content-Type", "application/x-www-form-urlencoded; charset=utf-8")
                    .addHeader("User-Agent", "volc-sdk-java/v1.0.0")
                    .addHeader("Host", "visual.volcengineapi.com")
                    .addHeader("X-Content-Sha256", signer.xContentSha256)
                    .addHeader("X-Date", signer.xDate)
                    .addHeader("Authorization", authorization)
                    .addParams("image_base64", image_base64)
                    .build()
                    .execute();

            if (!response.isSuccessful()) {
                response.close();
                return null;
            }

            String resJsonStr = response.body().string();
            if (TextUtils.isEmpty(resJsonStr)) {
                return null;
            }

            // Unlike the image methods, no result code is checked here; the caller receives the
            // whole parsed object and must judge success from it.
            return GsonUtils.fromJson(resJsonStr, OCRNormalResponse.class);

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
