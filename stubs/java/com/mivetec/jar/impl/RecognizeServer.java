// Stand-in for the maker's recognition services (table OCR, handwriting removal, PDF to Word), not
// served: each call goes to the project's local stand-in server. Base URL: system property
// "textscanner.server", default http://127.0.0.1:8765. Formats:
//   POST /mivetec/ocrExcel        {"image": base64 image}            -> {"code":0,"data": base64 xlsx}
//   POST /mivetec/removeTestPaper {"image": base64 image}            -> {"code":0,"data": base64 jpeg}
//   POST /mivetec/pdf2docx        {"file": base64 pdf,"name": name}  -> {"code":0,"url": "http://.../files/NAME.docx"}
// Calls run off the main thread; the callback runs on it with the value, or null on any failure.
package com.mivetec.jar.impl;

import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.blankj.utilcode.util.FileIOUtils;

import org.json.JSONObject;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class RecognizeServer {
    public interface Callback {
        void onResult(String value);
    }

    private static final ExecutorService POOL = Executors.newCachedThreadPool();
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS).readTimeout(180, TimeUnit.SECONDS).build();

    public static String baseUrl() {
        return System.getProperty("textscanner.server", "http://127.0.0.1:8765");
    }

    public static void ocrExcel(String imagePath, Callback callback) {
        call("/mivetec/ocrExcel", "data", callback, () -> new JSONObject().put("image", base64(imagePath)));
    }

    public static void removeTestPaper(String imagePath, Callback callback) {
        call("/mivetec/removeTestPaper", "data", callback, () -> new JSONObject().put("image", base64(imagePath)));
    }

    public static void pdf2docx(File pdf, Callback callback) {
        call("/mivetec/pdf2docx", "url", callback,
                () -> new JSONObject().put("file", base64(pdf.getAbsolutePath())).put("name", pdf.getName()));
    }

    private interface Body {
        JSONObject make() throws Exception;
    }

    private static String base64(String path) {
        byte[] bytes = FileIOUtils.readFile2BytesByStream(path);
        if (bytes == null) throw new IllegalArgumentException("cannot read " + path);
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    private static void call(String path, String field, Callback callback, Body body) {
        Handler main = new Handler(Looper.getMainLooper());
        POOL.execute(() -> {
            String value = null;
            try {
                Request request = new Request.Builder().url(baseUrl() + path)
                        .post(RequestBody.create(MediaType.get("application/json; charset=utf-8"), body.make().toString()))
                        .build();
                try (Response response = CLIENT.newCall(request).execute()) {
                    if (response.isSuccessful() && response.body() != null) {
                        JSONObject json = new JSONObject(response.body().string());
                        if (json.optInt("code", -1) == 0 && !json.optString(field).isEmpty()) {
                            value = json.getString(field);
                        }
                    }
                }
            } catch (Exception e) {
                com.mivetec.jar.uitls.LogSanUtils.LogD(path + " failed: " + e);
            }
            final String result = value;
            main.post(() -> callback.onResult(result));
        });
    }
}
