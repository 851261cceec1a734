/*
 * Tests three helpers under Robolectric. ThreadUtil's IO executor runs work off the test thread
 * and hands the result or the thrown error to the main looper. CountDownUtil's double-click guard
 * is driven by advancing the main looper's clock. ExcelUtils.readToHtml is fed a workbook built
 * with Apache POI in a temporary folder. Callbacks posted to the main looper only run when it is
 * idled, so the thread checks poll by sleeping briefly and idling.
 */
package com.jalletia.textscanner.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.util.CellRangeAddress;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UtilsTest {
    /**
     * TemporaryFolder gives each test a fresh directory and deletes it afterwards, so the xlsx
     * file never carries over between runs.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    /** Runs the task and idles the main looper until it has called back. */
    private static Object runTask(boolean fail) throws Exception {
        // The result holds either the returned string or the Throwable, so the caller tells
        // success from failure by its type.
        AtomicReference<Object> result = new AtomicReference<>();
        AtomicReference<Thread> worker = new AtomicReference<>();
        ThreadUtil.executeByIo(new ThreadUtil.SimpleTask<String>() {
            @Override
            public String doInBackground() throws Throwable {
                worker.set(Thread.currentThread());
                if (fail) throw new IllegalStateException("boom");
                return "done";
            }

            @Override
            public void onSuccess(String r) {
                assertEquals(Looper.getMainLooper(), Looper.myLooper());
                result.set(r);
            }

            @Override
            public void onFail(Throwable t) {
                super.onFail(t);
                assertEquals(Looper.getMainLooper(), Looper.myLooper());
                result.set(t);
            }
        });
        // Up to 500 rounds of 10 ms sleep plus an idle give the worker about five seconds. The
        // loop stops as soon as a callback sets the result, and null means neither callback ran in
        // time.
        for (int i = 0; i < 500 && result.get() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Checking the worker thread shows doInBackground did not run inline on the test thread.
        // If it had, the main-looper assertions in the callbacks would pass without proving
        // anything.
        assertTrue(worker.get() != Thread.currentThread());
        return result.get();
    }

    @Test
    public void threadUtilHandsResultOrFailureToMainThreadAndCancelStopsCallbacks() throws Exception {
        assertEquals("done", runTask(false));
        assertEquals("boom", ((Throwable) runTask(true)).getMessage());

        AtomicReference<String> called = new AtomicReference<>();
        ThreadUtil.SimpleTask<String> task = new ThreadUtil.SimpleTask<String>() {
            @Override
            public String doInBackground() throws Throwable {
                // The 200 ms sleep keeps the task busy, so the cancel call below lands before any
                // result exists.
                Thread.sleep(200);
                return "late";
            }

            @Override
            public void onSuccess(String r) {
                called.set(r);
            }
        };
        ThreadUtil.executeByIo(task);
        ThreadUtil.cancel(task);
        // Waiting twice the task's sleep and then idling gives a late onSuccess every chance to
        // run. The null check then shows that cancel suppressed it.
        Thread.sleep(400);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(called.get());
    }

    @Test
    public void doubleClickGuardBlocksTapsWithinTheInterval() {
        assertFalse(CountDownUtil.isDoubleClick());
        assertTrue(CountDownUtil.isDoubleClick());
        // Advancing 600 ms takes the clock past the interval used by the no-argument call, so the
        // next tap is accepted again.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        assertFalse(CountDownUtil.isDoubleClick());
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        // With a 1000 ms interval, the 600 ms since the tap accepted above is still too soon, so
        // this counts as a double click.
        assertTrue(CountDownUtil.isDoubleClick(1000));
    }

    @Test
    public void excelReadToHtmlRendersCellsAndMergedRegions() throws Exception {
        File xlsx = tmp.newFile("t.xlsx");
        try (XSSFWorkbook wb = new XSSFWorkbook(); FileOutputStream out = new FileOutputStream(xlsx)) {
            Sheet sheet = wb.createSheet("s");
            Row r0 = sheet.createRow(0);
            r0.createCell(0).setCellValue("Name & Co");
            // The region spans row 0, columns 0 to 1, so the first cell is expected with colspan 2
            // and no separate cell for column 1.
            sheet.addMergedRegion(new CellRangeAddress(0, 0, 0, 1));
            Row r1 = sheet.createRow(1);
            r1.createCell(0).setCellValue("a");
            r1.createCell(1).setCellValue(42);
            wb.write(out);
        }
        String html = ExcelUtils.readToHtml(xlsx.getPath());
        // The ampersand must come out escaped, and the numeric 42 must appear as plain "42" with
        // no decimal part.
        assertTrue(html, html.contains("<tr><td rowspan=\"1\" colspan=\"2\">Name &amp; Co</td></tr>"));
        assertTrue(html, html.contains("<tr><td>a</td><td>42</td></tr>"));
    }
}
