/*
 * Runs three activities under Robolectric, each started the way its callers start it, against a
 * local HTTP server that answers the token, OCR and translation paths with fixed JSON. The server
 * starts on a free port before each test. Its base URL goes into the textscanner.server system
 * property, and both are removed after the test. Each request path is recorded in `paths`, so a
 * test can check which service was reached. The two network tests poll with waitFor until a view
 * changes, then read what was saved in the works database or the output file.
 */
package com.jalletia.textscanner.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.blankj.utilcode.util.EncryptUtils;
import com.jalletia.textscanner.base.Constants;
import com.jalletia.textscanner.entity.WorkItem;
import com.jalletia.textscanner.entity.WorksEntity;
import com.jalletia.textscanner.helper.WorksDbHelper;
import com.jalletia.textscanner.manager.DataManager;
import com.sun.net.httpserver.HttpServer;

import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.apache.poi.xwpf.usermodel.XWPFParagraph;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Translation, photo to Word and the VIP terms page, started as their callers start them, against a
 * local fake of the OCR and translation services.
 */
@RunWith(RobolectricTestRunner.class)
public class Img2docTranslateActivityTest {

    /**
     * A new server is created for every test in startServer and stopped in stopServer.
     */
    private HttpServer server;
    /**
     * One entry per request, in arrival order and with duplicates kept, so a test can check that a
     * given endpoint was called at least once.
     */
    private final List<String> paths = new ArrayList<>();

    /**
     * Parses a URL-encoded form body into a map. Only values are URL-decoded, so '+' becomes a
     * space, and a later duplicate key replaces the earlier one. Splitting at the first '=' only
     * keeps any '=' inside a value. A pair with no '=' maps to "". For example,
     * "q=Hello+World&salt=7" gives {q=Hello World, salt=7}. An empty body gives {""=""}.
     */
    private static Map<String, String> form(String body) throws Exception {
        Map<String, String> map = new HashMap<>();
        for (String pair : body.split("&")) {
            String[] kv = pair.split("=", 2);
            map.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
        return map;
    }

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, so parallel runs do not clash. A backlog of 0
        // means the default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // A single context at "/" receives every path, and the handler picks the reply by exact
        // path.
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            paths.add(path);
            String reply;
            try {
                // The body is read as UTF-8 whatever the method. A request without an image field
                // makes form.get("image") null, so the OCR check below throws and ends in the
                // catch's "{}" reply.
                Map<String, String> form = form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                if (path.equals("/tool/bdtoken")) {
                    // The token reply nests its payload as a JSON string inside "data", with
                    // access_token "t".
                    reply = "{\"code\":0,\"data\":\"{\\\"access_token\\\":\\\"t\\\"}\"}";
                } else if (path.equals("/rest/2.0/ocr/v1/general_basic") && !form.get("image").isEmpty()) {
                    // Recognition answers only when a non-empty image field was sent. The reply is
                    // two fixed lines whatever the picture shows.
                    reply = "{\"words_result\":[{\"words\":\"Hello\"},{\"words\":\"World\"}]}";
                } else if (path.equals("/api/trans/vip/translate")) {
                    // The handler recomputes the request signature as the lower-case MD5 hex of
                    // APP_ID + q + salt + APP_KEY. Only a sign that matches gets the translation.
                    // Anything else gets the error object.
                    String sign = EncryptUtils.encryptMD5ToString(Constants.BaiduTranslate.APP_ID + form.get("q")
                            + form.get("salt") + Constants.BaiduTranslate.APP_KEY).toLowerCase();
                    reply = sign.equals(form.get("sign"))
                            ? "{\"from\":\"en\",\"to\":\"" + form.get("to") + "\",\"trans_result\":[{\"src\":\"Hello\",\"dst\":\"你好\"},{\"src\":\"World\",\"dst\":\"世界\"}]}"
                            : "{\"error_code\":\"54001\",\"error_msg\":\"Invalid Sign\"}";
                } else {
                    // Unknown paths get an empty object rather than a 404.
                    reply = "{}";
                }
            } catch (Exception e) {
                // Any parse or lookup failure also answers "{}" with status 200.
                reply = "{}";
            }
            byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
            // The content length must be the byte count, not the character count. For example, 你好
            // is 2 characters but 6 UTF-8 bytes.
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(bytes);
            }
        });
        server.start();
        // The property is set after start(), because the chosen port is only known once the server
        // is bound.
        System.setProperty("textscanner.server", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void stopServer() {
        server.stop(0);
        // Clearing the property keeps a later test from reaching this stopped server.
        System.clearProperty("textscanner.server");
    }

    /**
     * Polls up to 300 times with a 50 ms sleep, about 15 s, so background work can finish. After
     * each sleep it idles the main looper so posted UI callbacks run. A final assert fails the
     * test if the condition never held.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Writes a plain white 120x160 JPEG to page.jpg in the cache directory, replacing the file on
     * each call. Its content does not matter, because the fake OCR reply is fixed.
     */
    private static String photo() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File file = new File(app.getCacheDir(), "page.jpg");
        Bitmap bitmap = Bitmap.createBitmap(120, 160, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        try (OutputStream os = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, os);
        }
        return file.getPath();
    }

    /** The photo's text becomes a Word document saved in a type-12 work. */
    @Test
    public void img2docWritesTheRecognisedTextIntoAWordWork() throws Exception {
        // The DataManager singleton's scanType is set before the activity starts. The test later
        // selects works by that same value, 12.
        DataManager.getInstance().scanType = 12;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Img2docActivity.class);
        intent.putExtra("image_path", photo());
        Img2docActivity activity = Robolectric.buildActivity(Img2docActivity.class, intent).setup().get();
        View bottom = activity.findViewById(com.jalletia.textscanner.R.id.ll_bottom);
        // The bottom bar becoming visible is the signal this test waits on before reading the
        // database.
        waitFor(() -> bottom.getVisibility() == View.VISIBLE);

        List<WorksEntity> works = new ArrayList<>();
        // Only type-12 works are counted, and exactly one must exist.
        for (WorksEntity work : WorksDbHelper.queryAll()) {
            if (work.getType() == 12) works.add(work);
        }
        assertEquals(1, works.size());
        WorksEntity work = works.get(0);
        WorkItem item = work.getWorkList().get(0);
        assertTrue(new File(item.getPath()).isFile());
        assertTrue(item.getRetPath().endsWith(".docx"));
        List<String> lines = new ArrayList<>();
        try (XWPFDocument doc = new XWPFDocument(new FileInputStream(item.getRetPath()))) {
            for (XWPFParagraph paragraph : doc.getParagraphs()) {
                lines.add(paragraph.getText());
            }
        }
        // Each of the two recognised words becomes its own paragraph in the .docx.
        assertEquals(List.of("Hello", "World"), lines);
    }

    /** A page with no text yet is recognised, translated, and both kept on the page. */
    @Test
    public void translateRecognisesTranslatesAndSavesThePage() throws Exception {
        // A type-5 work with one page that has an image path but no recognised text is stored
        // first. Its database id is what the activity receives.
        WorkItem item = new WorkItem();
        item.setPath(photo());
        List<WorkItem> list = new ArrayList<>();
        list.add(item);
        WorksEntity work = new WorksEntity();
        work.setTitle("translate");
        work.setType(5);
        work.setWorkList(list);
        long id = WorksDbHelper.add(work);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TranslateActivity.class);
        intent.putExtra("work_id", id);
        intent.putExtra("index", 0);
        TranslateActivity activity = Robolectric.buildActivity(TranslateActivity.class, intent).setup().get();
        TextView etTo = activity.findViewById(com.jalletia.textscanner.R.id.et_to);
        waitFor(() -> etTo.getText().length() > 0);
        // The translation is the two dst values joined by "\n" with no trailing newline. The
        // recognised text below ends each word with "\n".
        assertEquals("你好\n世界", etTo.getText().toString());

        WorkItem saved = WorksDbHelper.queryById(id).getWorkList().get(0);
        assertEquals("Hello\nWorld\n", saved.getOcrResult());
        assertTrue(saved.isTranslate());
        // Neither language was chosen, so "auto" and "zh" are what the activity saves by default.
        assertEquals("auto", saved.getLanguageFrom());
        assertEquals("zh", saved.getLanguageTo());
        assertEquals("Hello\nWorld\n", saved.getTranslateFrom());
        assertEquals("你好\n世界", saved.getTranslateTo());
        // This shows the translation endpoint was reached at least once during the run.
        assertTrue(paths.contains("/api/trans/vip/translate"));
    }

    /** The VIP centre's terms link shows the membership terms. */
    @Test
    public void vipClauseShowsTheTerms() {
        VipClauseActivity activity = Robolectric.buildActivity(VipClauseActivity.class).setup().get();
        ViewGroup container = activity.findViewById(com.jalletia.textscanner.R.id.container);
        // The check assumes this layout: the container's first child is a ScrollView whose first
        // child is the TextView. Any other layout fails the casts.
        TextView terms = (TextView) ((ScrollView) container.getChildAt(0)).getChildAt(0);
        assertTrue(terms.getText().toString().contains("会员"));
    }
}
