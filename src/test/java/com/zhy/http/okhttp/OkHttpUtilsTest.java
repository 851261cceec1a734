/*
 * Tests OkHttpUtils' FileCallBack by downloading over real HTTP from a JDK HttpServer on the
 * loopback address. The server is started before each test and stopped after it; it serves 50,000
 * seeded random bytes at /doc.pdf and an empty 404 at /missing. download sends the request, then
 * sleeps and idles Robolectric's main looper until a callback marks its Result done. The test then
 * compares the saved file, the last progress value and the thread each callback ran on.
 */
package com.zhy.http.okhttp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.zhy.http.okhttp.callback.FileCallBack;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Random;

import okhttp3.Call;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class OkHttpUtilsTest {

    /**
     * Gives each test a fresh folder for the downloads and removes it afterwards.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private HttpServer server;
    private final byte[] pdf = new byte[50_000];

    @Before
    public void start() throws Exception {
        // The fixed seed gives the same bytes on every run.
        new Random(7).nextBytes(pdf);
        // Port 0 lets the system pick a free port, which download reads back; a backlog of 0 takes
        // the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/doc.pdf", exchange -> {
            // The body length is sent, so the client knows the total for progress.
            exchange.sendResponseHeaders(200, pdf.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(pdf);
            }
        });
        server.createContext("/missing", exchange -> {
            // A length of -1 sends the 404 with no body.
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        server.start();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    private static class Result {
        File file;
        Exception error;
        /**
         * Still -1 if inProgress never ran.
         */
        float lastProgress = -1;
        /**
         * Each callback ORs its check into this, so a single call off the main looper is enough to
         * set it.
         */
        boolean offMainThread;
        boolean done;
    }

    private Result download(String path, File dir) throws InterruptedException {
        final Result r = new Result();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + path;
        OkHttpUtils.get().url(url).tag(this).build().execute(new FileCallBack(dir.getPath(), "doc.pdf") {
            @Override
            public void onError(Call call, Exception e, int id) {
                r.offMainThread |= Looper.myLooper() != Looper.getMainLooper();
                r.error = e;
                r.done = true;
            }

            @Override
            public void onResponse(File response, int id) {
                r.offMainThread |= Looper.myLooper() != Looper.getMainLooper();
                r.file = response;
                r.done = true;
            }

            @Override
            public void inProgress(float progress, long total, int id) {
                r.offMainThread |= Looper.myLooper() != Looper.getMainLooper();
                r.lastProgress = progress;
            }
        });
        // Up to 1000 rounds of 10 ms, about ten seconds; each idle runs whatever has been posted
        // to the paused main looper, which is where callbacks delivered to the main thread land.
        for (int i = 0; i < 1000 && !r.done; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("no callback", r.done);
        return r;
    }

    @Test
    public void fileCallBackSavesServedBytesOrReportsError() throws Exception {
        // The test does not create this folder beforehand.
        File dir = new File(tmp.getRoot(), "downloads");
        Result ok = download("/doc.pdf", dir);
        assertNull(ok.error);
        assertEquals(new File(dir, "doc.pdf"), ok.file);
        assertArrayEquals(pdf, Files.readAllBytes(ok.file.toPath()));
        // Progress ends at exactly 1 once all 50,000 bytes have arrived.
        assertEquals(1f, ok.lastProgress, 0f);
        assertFalse("callback off the main thread", ok.offMainThread);

        // Uses a different folder, so the earlier doc.pdf cannot pass as a result.
        Result missing = download("/missing", new File(tmp.getRoot(), "other"));
        assertNotNull(missing.error);
        assertNull(missing.file);
    }
}
