package com.jalletia.textscanner.helper;

import com.jalletia.textscanner.base.Constants;
import com.itextpdf.text.Document;
import com.itextpdf.text.exceptions.BadPasswordException;
import com.itextpdf.text.pdf.PdfCopy;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.PdfStamper;
import com.jalletia.textscanner.utils.FileUtil;
import com.jalletia.textscanner.utils.ThreadUtil;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * PDF jobs: encryption check, decrypt and merge are done here with iText; format conversion is
 * done by the conversion service, which answers a download URL of the result. Listeners are
 * called on the main thread.
 */
public class PdfKitHelper {

    private static final PdfKitHelper INSTANCE = new PdfKitHelper();

    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(5, TimeUnit.MINUTES)
            .writeTimeout(5, TimeUnit.MINUTES)
            .build();

    public static PdfKitHelper getInstance() {
        return INSTANCE;
    }

    /**
     * True when the document opens only with a password.
     */
    public Boolean isPdfEncrypted(String path) {
        PdfReader reader = null;
        try {
            reader = new PdfReader(path);
            return false;
        } catch (BadPasswordException e) {
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            if (reader != null) {
                reader.close();
            }
        }
    }

    /**
     * Writes an unencrypted copy to a temp file and answers its path. A wrong password, or a
     * password that does not give full rights over the document, fails.
     */
    public void pdfDecrypt(String path, String password, OnStatusListener listener) {
        run(listener, () -> {
            PdfReader reader = new PdfReader(path, password.getBytes(StandardCharsets.UTF_8));
            String dest = FileUtil.getTempPdfPath();
            try (FileOutputStream out = new FileOutputStream(dest)) {
                new PdfStamper(reader, out).close();
            } finally {
                reader.close();
            }
            return dest;
        });
    }

    /**
     * Joins the documents, in list order, into a temp file and answers its path.
     */
    public void pdfMerge(List<String> paths, OnStatusListener listener) {
        run(listener, () -> {
            String dest = FileUtil.getTempPdfPath();
            try (FileOutputStream out = new FileOutputStream(dest)) {
                Document document = new Document();
                PdfCopy copy = new PdfCopy(document, out);
                document.open();
                for (String path : paths) {
                    PdfReader reader = new PdfReader(path);
                    copy.addDocument(reader);
                    reader.close();
                }
                document.close();
            }
            return dest;
        });
    }

    /**
     * Sends the file to the conversion service (POST {server}/pdfkit/convert, multipart fields
     * code and file) and answers the URL of the converted file. code is the job, e.g.
     * "pdf_to_word" or "word_to_pdf".
     */
    public void convert(String path, String code, OnStatusListener listener) {
        run(listener, () -> {
            File file = new File(path);
            RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart("code", code)
                    .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file))
                    .build();
            Request request = new Request.Builder().url(Constants.serviceUrl() + "/pdfkit/convert").post(body).build();
            try (Response response = client.newCall(request).execute()) {
                if (!response.isSuccessful()) {
                    throw new IOException("HTTP " + response.code());
                }
                JSONObject json = new JSONObject(response.body().string());
                if (json.optInt("code", -1) != 0) {
                    throw new IOException(json.optString("msg", "convert failed"));
                }
                return json.getString("url");
            }
        });
    }

    private interface Job {
        String run() throws Exception;
    }

    private static void run(OnStatusListener listener, Job job) {
        ThreadUtil.executeByIo(new ThreadUtil.SimpleTask<String>() {
            @Override
            public String doInBackground() throws Throwable {
                return job.run();
            }

            @Override
            public void onSuccess(String result) {
                listener.onSuccess(result);
            }

            @Override
            public void onFail(Throwable t) {
                super.onFail(t);
                listener.onFail(t.getMessage());
            }
        });
    }

    public interface OnStatusListener {
        void onSuccess(String path);

        void onFail(String message);
    }
}
