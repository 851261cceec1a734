package com.jalletia.textscanner.ui.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Looper;
import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.jalletia.standin.StandInServer;
import com.jalletia.textscanner.entity.WorkItem;
import com.jalletia.textscanner.helper.WorksDbHelper;
import com.jalletia.textscanner.start.AppHost;

import org.junit.rules.TestRule;
import org.junit.runner.Description;
import org.junit.runners.model.Statement;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Pages with printed text for the recognition jobs' tests, their works, and app state to clear. */
final class RecognitionPages {
    private RecognitionPages() {
    }

    /** A fresh database, preferences (trial flags, the account) and tap debounce for the test's app. */
    static void freshState() throws Exception {
        AppHost.closeDatabase();
        WorksDbHelper.deleteAll();
        SPUtils.getInstance().clear();
        AppHost.freshTaps();
        SPUtils.getInstance("san_sdk").clear();
    }

    /** A recognition test's services: the stand-in server on a fresh app state, taken away by stop() or at the end. */
    static final class Service implements TestRule {
        private StandInServer server;

        @Override
        public Statement apply(Statement test, Description description) {
            return new Statement() {
                @Override
                public void evaluate() throws Throwable {
                    freshState();
                    server = StandInServer.start(0);
                    try {
                        test.evaluate();
                    } finally {
                        stop();
                        System.clearProperty(StandInServer.PROPERTY);
                        freshState();
                    }
                }
            };
        }

        /** The services become unreachable. */
        void stop() {
            if (server != null) server.stop();
            server = null;
        }
    }

    /** A white JPEG page with each line printed large and well apart (no lines: a blank page). */
    static String page(String name, String... lines) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(1000, 200 + 200 * lines.length, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setTextSize(72);
        for (int i = 0; i < lines.length; i++) {
            // "|" parts are table cells, each in its own column
            String[] cells = lines[i].split("\\|");
            for (int j = 0; j < cells.length; j++) {
                canvas.drawText(cells[j], 60 + 500 * j, 160 + 200 * i, paint);
            }
        }
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return file.getPath();
    }

    /** A saved work of the type with one page per path, as MultiCropActivity.saveData stores it. */
    static long work(int type, String... paths) {
        return ScanJobs.work(type, paths).getId();
    }

    static WorkItem item(long workId, int index) {
        return WorksDbHelper.queryById(workId).getWorkList().get(index);
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue(done.getAsBoolean());
    }

    /** The user's tap, a second after the last one (the screens ignore double taps). */
    static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }
}
