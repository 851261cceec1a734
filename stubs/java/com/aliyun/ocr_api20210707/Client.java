// Stand-in for the Aliyun OCR client (com.aliyun.ocr_api20210707), not served: sends the image to the OCR server on this machine.
// Protocol: POST <server>/aliyun/ocr/advanced, where <server> is the system property textscanner.server
// (default http://127.0.0.1:8765). Request: Content-Type application/json,
// {"image": "<Base64 of the image bytes>", "outputCharInfo": true, "outputTable": true, "needSortPage": true,
//  "outputFigure": true, "noStamp": true, "paragraph": true, "row": true} (only the options that were set).
// Answer: HTTP 200, application/json, {"data": "<recognition result as JSON text: content, width, height,
// prism_wordsInfo, ...>"}; data is handed on unchanged as body.data. Another status, or an answer
// {"code": <non-zero>, "msg": "..."} without data, throws.
package com.aliyun.ocr_api20210707;

import com.aliyun.ocr_api20210707.models.RecognizeAdvancedRequest;
import com.aliyun.ocr_api20210707.models.RecognizeAdvancedResponse;
import com.aliyun.ocr_api20210707.models.RecognizeAdvancedResponseBody;
import com.aliyun.teaopenapi.models.Config;
import com.aliyun.teautil.models.RuntimeOptions;

import android.util.Base64;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class Client {

    private final OkHttpClient http = new OkHttpClient();

    public Client(Config config) throws Exception {
    }

    public RecognizeAdvancedResponse recognizeAdvancedWithOptions(RecognizeAdvancedRequest request, RuntimeOptions runtime) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream in = request.body) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) bytes.write(buf, 0, n);
        }
        JSONObject json = new JSONObject();
        json.put("image", Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP));
        json.putOpt("outputCharInfo", request.outputCharInfo);
        json.putOpt("outputTable", request.outputTable);
        json.putOpt("needSortPage", request.needSortPage);
        json.putOpt("outputFigure", request.outputFigure);
        json.putOpt("noStamp", request.noStamp);
        json.putOpt("paragraph", request.paragraph);
        json.putOpt("row", request.row);
        String server = System.getProperty("textscanner.server", "http://127.0.0.1:8765");
        Request post = new Request.Builder().url(server + "/aliyun/ocr/advanced")
                .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString())).build();
        try (Response response = http.newCall(post).execute()) {
            if (!response.isSuccessful()) throw new IOException("OCR server answered HTTP " + response.code());
            RecognizeAdvancedResponse result = new RecognizeAdvancedResponse();
            result.statusCode = response.code();
            result.body = new RecognizeAdvancedResponseBody();
            JSONObject answer = new JSONObject(response.body().string());
            if (!answer.has("data")) throw new IOException("OCR server: " + answer.optString("msg"));
            result.body.data = answer.getString("data");
            return result;
        }
    }
}
