// Stand-in for the Tencent Cloud OCR client (com.tcloudapi.ocr.v20181119), not served: sends the image to the OCR server on this machine.
// Protocol: POST <server>/tencent/ocr/table, where <server> is the system property textscanner.server
// (default http://127.0.0.1:8765). Request: Content-Type application/json, {"image": "<Base64 of the image>"}.
// Answer: HTTP 200, application/json, {"code": 0, "data": "<Base64 of the .xlsx file>"}; getData() gives
// data. Another status, or a non-zero code ({"code": 1, "msg": "..."}), throws.
package com.tcloudapi.ocr.v20181119;

import com.tcloudapi.common.Credential;
import com.tcloudapi.common.profile.ClientProfile;
import com.tcloudapi.ocr.v20181119.models.RecognizeTableAccurateOCRRequest;
import com.tcloudapi.ocr.v20181119.models.RecognizeTableAccurateOCRResponse;

import org.json.JSONObject;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class OcrClient {

    private final OkHttpClient http = new OkHttpClient();

    public OcrClient(Credential credential, String region, ClientProfile profile) {
    }

    public RecognizeTableAccurateOCRResponse RecognizeTableAccurateOCR(RecognizeTableAccurateOCRRequest request) throws Exception {
        JSONObject json = new JSONObject();
        json.put("image", request.getImageBase64());
        String server = System.getProperty("textscanner.server", "http://127.0.0.1:8765");
        Request post = new Request.Builder().url(server + "/tencent/ocr/table")
                .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString())).build();
        try (Response response = http.newCall(post).execute()) {
            if (!response.isSuccessful()) throw new IOException("OCR server answered HTTP " + response.code());
            JSONObject answer = new JSONObject(response.body().string());
            if (answer.optInt("code", -1) != 0) throw new IOException("OCR server: " + answer.optString("msg"));
            return new RecognizeTableAccurateOCRResponse(answer.getString("data"));
        }
    }
}
