/*
 * Turns an image file into recognized text through a remote OCR REST service. Both public OCR
 * methods first shrink the image with Compresser and Base64-encode it. They then POST it
 * form-encoded, with the value from AuthService.getAuth(), to a path under Constants.serviceUrl().
 * The text is rebuilt from the JSON words_result array, grouped by paragraphs_result when the
 * response carries it. Every failure, including an empty encoding, a missing words_result or any
 * exception, yields an empty string rather than null, so callers cannot tell a failure from an
 * image with no text.
 */
package com.jalletia.textscanner.helper.baiduapi;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.jalletia.textscanner.base.Constants;
import com.blankj.utilcode.util.FileUtils;
import com.jalletia.textscanner.helper.Compresser;
import com.jalletia.textscanner.utils.Base64Utils;
import com.jalletia.textscanner.utils.BitmapUtil;
import com.jalletia.textscanner.utils.LogUtils;
import com.jalletia.textscanner.utils.imageprocess.AuthService;
import com.jalletia.textscanner.utils.imageprocess.HttpUtil;

import java.io.File;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONObject;

public class BaiduApiHelper {

    /**
     * 百度OCR
     *
     * @param imgPath 图片路径
     */
    public static String textGeneralOCR(String imgPath) {
        // Delegates with paragraph set to false, so the request omits the paragraph parameter.
        return textGeneralOCR(imgPath, false);
    }

    /**
     * 百度OCR通用文字识别接口
     *
     * @param paragraph 是否需要分段
     */
    public static String textGeneralOCR(String imgPath, boolean paragraph) {
        try {
            //压缩图片大小
            File file = FileUtils.getFileByPath(imgPath);
            // The image is scaled to fit within 3800 by 3800 and re-encoded as JPEG under the
            // limit given to setMaxSize before it is encoded.
            Bitmap bitmap = new Compresser.Builder().setMaxWidth(3800).setMaxHeight(3800)
                    .setCompressFormat(Bitmap.CompressFormat.JPEG).setMaxSize(5120).build().compressToBitmap(file);
            String imageBase64 = Base64Utils.bitmapToBase64(bitmap);
            // The bitmap is recycled right after encoding, so it must not be touched past this
            // point; the Base64 string is all that is kept.
            BitmapUtil.recycledBitmap(bitmap);

            if (TextUtils.isEmpty(imageBase64)) {
                return "";
            }
            // 请求url
            String url = Constants.serviceUrl() + "/rest/2.0/ocr/v1/general_basic";
            // The Base64 text is URL-encoded because its '+', '/' and '=' characters would
            // otherwise be misread in a form-encoded body.
            String param = "image=" + URLEncoder.encode(imageBase64, "UTF-8");
            // 如果当前页面已分段，可以开启参数paragraph为true。
            if (paragraph) {
                param += "&paragraph=true";
            }
            // 每一次请求都去获取access_token
            String result = HttpUtil.post(url, AuthService.getAuth(), param);
            LogUtils.LogShow("result = " + result);
            JSONObject jsonObject = new JSONObject(result);
            // isNull is true both when the key is absent and when it holds JSON null, so an error
            // response without words_result returns an empty string.
            if (jsonObject.isNull("words_result")) {
                return "";
            }

            //组装解析的ocr结果
            JSONArray wordsResult = jsonObject.getJSONArray("words_result");
            StringBuilder builder = new StringBuilder();
            // Without paragraphs_result each entry becomes its own line: words_result [Hello,
            // world] gives Hello, newline, world, newline.
            if (jsonObject.isNull("paragraphs_result")) {
                for (int i = 0; i < wordsResult.length(); i++) {
                    builder.append(wordsResult.getJSONObject(i).getString("words")).append("\n");
                }
            } else {
                // Each paragraph lists indices into words_result; its lines are joined with no
                // separator and one newline ends the paragraph. For words_result [Hello, world,
                // Bye] and paragraphs [[0,1],[2]] the result is Helloworld, newline, Bye, newline.
                // An index outside words_result throws, and the whole call then returns an empty
                // string.
                JSONArray paragraphsResult = jsonObject.getJSONArray("paragraphs_result");
                for (int i = 0; i < paragraphsResult.length(); i++) {
                    JSONArray wordsResultIdx = paragraphsResult.getJSONObject(i).getJSONArray("words_result_idx");
                    for (int j = 0; j < wordsResultIdx.length(); j++) {
                        int idx = wordsResultIdx.getInt(j);
                        builder.append(wordsResult.getJSONObject(idx).getString("words"));
                    }
                    builder.append("\n");
                }
            }
            return builder.toString();

        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 百度OCR高精度文字识别接口
     */
    public static String textAccurateOCR(String imgPath) {
        try {
            File file = FileUtils.getFileByPath(imgPath);
            Bitmap bitmap = new Compresser.Builder().setMaxWidth(3800).setMaxHeight(3800)
                    .setCompressFormat(Bitmap.CompressFormat.JPEG).setMaxSize(5120).build().compressToBitmap(file);
            String imageBase64 = Base64Utils.bitmapToBase64(bitmap);
            BitmapUtil.recycledBitmap(bitmap);

            if (TextUtils.isEmpty(imageBase64)) {
                return "";
            }
            String url = Constants.serviceUrl() + "/rest/2.0/ocr/v1/accurate_basic";

            // This variant always asks for automatic language detection and paragraph grouping,
            // yet the parsing below still falls back to one line per entry when paragraphs_result
            // is absent.
            String param = "image=" + URLEncoder.encode(imageBase64, "UTF-8") + "&language_type=auto_detect&paragraph=true";

            String result = HttpUtil.post(url, AuthService.getAuth(), param);
            LogUtils.LogShow("result = " + result);
            JSONObject jsonObject = new JSONObject(result);
            if (jsonObject.isNull("words_result")) {
                return "";
            }

            //组装解析的ocr结果
            JSONArray wordsResult = jsonObject.getJSONArray("words_result");
            StringBuilder builder = new StringBuilder();
            if (jsonObject.isNull("paragraphs_result")) {
                for (int i = 0; i < wordsResult.length(); i++) {
                    builder.append(wordsResult.getJSONObject(i).getString("words")).append("\n");
                }
            } else {
                JSONArray paragraphsResult = jsonObject.getJSONArray("paragraphs_result");
                for (int i = 0; i < paragraphsResult.length(); i++) {
                    JSONArray wordsResultIdx = paragraphsResult.getJSONObject(i).getJSONArray("words_result_idx");
                    for (int j = 0; j < wordsResultIdx.length(); j++) {
                        int idx = wordsResultIdx.getInt(j);
                        builder.append(wordsResult.getJSONObject(idx).getString("words"));
                    }
                    builder.append("\n");
                }
            }
            return builder.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
