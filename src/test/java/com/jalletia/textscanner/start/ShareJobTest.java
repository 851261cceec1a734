/*
 * Drives the app through AppHost with permissions granted. One test launches the app, waits for
 * MainActivity and then shares two real images plus one missing file. The other shares a two-page
 * PDF without launching first. Each share is an intent sent straight to ShareOutSIdeFileAty, and
 * waitFor steps the host until the expected screen is in front, agreeing to any dialog it meets.
 */
package com.jalletia.textscanner.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.SPUtils;
import com.jalletia.textscanner.entity.WorkItem;
import com.jalletia.textscanner.entity.WorksEntity;
import com.jalletia.textscanner.ui.activity.MainActivity;
import com.jalletia.textscanner.ui.activity.MultiCropActivity;
import com.jalletia.textscanner.ui.activity.PdfExtractActivity;
import com.jalletia.textscanner.ui.activity.ShareOutSIdeFileAty;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Files shared from another app reach the crop screen (images) or page extraction (PDFs). */
@RunWith(RobolectricTestRunner.class)
public class ShareJobTest {

    @Before
    public void firstRun() {
        // Clearing both the san_sdk store and the default store makes each test a first run.
        SPUtils.getInstance("san_sdk").clear();
        SPUtils.getInstance().clear();
    }

    private static File file(String dir, String name) {
        // Files go into the named folder under external storage; mkdirs creates it on first use
        // and does nothing if it already exists.
        File d = new File(Environment.getExternalStorageDirectory(), dir);
        d.mkdirs();
        return new File(d, name);
    }

    private static Uri image(String name) {
        File f = file("Pictures", name);
        Bitmap b = Bitmap.createBitmap(120, 160, Bitmap.Config.ARGB_8888);
        // A single flat colour is enough, since the test only checks that each file the crop
        // screen receives is non-empty.
        b.eraseColor(0xff3366aa);
        ImageUtils.save(b, f, Bitmap.CompressFormat.JPEG);
        return Uri.fromFile(f);
    }

    private static void share(Intent intent) {
        // setClass pins the component, so the share goes to ShareOutSIdeFileAty rather than being
        // resolved by action. NEW_TASK is required because the application context, not an
        // activity, starts it.
        intent.setClass(RuntimeEnvironment.getApplication(), ShareOutSIdeFileAty.class);
        RuntimeEnvironment.getApplication().startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    private static Activity waitFor(AppHost host, Class<?> screen) {
        // Allows at most 60 rounds of 200 ms, about 12 seconds, before the assertion fails and
        // reports which screen is in front instead.
        for (int i = 0; i < 60 && !screen.isInstance(host.front()); i++) {
            host.run(Duration.ofMillis(200));
            // Any dialog is treated as the first-run consent and answered with the agree button's
            // text.
            if (host.dialog() != null) host.click("同意并继续");
        }
        assertTrue(screen.getSimpleName() + " is in front, not " + host.front(), screen.isInstance(host.front()));
        return host.front();
    }

    @Test
    public void imagesSharedToTheRunningAppBecomeANewScan() {
        AppHost host = new AppHost(true, null);
        host.launch();
        waitFor(host, MainActivity.class);
        ArrayList<Uri> uris = new ArrayList<>();
        uris.add(image("a.jpg"));
        uris.add(image("b.jpg"));
        // gone.jpg is named but never written, so the share carries one path with no file behind
        // it.
        uris.add(Uri.fromFile(file("Pictures", "gone.jpg")));
        share(new Intent(Intent.ACTION_SEND_MULTIPLE).setType("image/*")
                .putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris));
        Activity crop = waitFor(host, MultiCropActivity.class);
        List<WorkItem> pictures = crop.getIntent().getParcelableArrayListExtra("picture_list");
        // Two of the three URIs exist, and the crop screen's picture_list must carry exactly those
        // two.
        assertEquals("the missing file is left out", 2, pictures.size());
        for (WorkItem item : pictures) assertTrue(new File(item.getPath()).length() > 0);
    }

    @Test
    public void aPdfOpenedWithTheStoppedAppGoesToPageExtraction() throws Exception {
        File pdf = file("Download", "two.pdf");
        // PDFBox writes two blank pages, and try-with-resources closes the document after saving.
        try (PDDocument d = new PDDocument()) {
            d.addPage(new PDPage());
            d.addPage(new PDPage());
            d.save(pdf);
        }
        AppHost host = new AppHost(true, null);
        // There is no launch() call, so the share itself is what starts the app.
        share(new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(pdf), "application/pdf"));
        Activity extract = waitFor(host, PdfExtractActivity.class);
        WorksEntity work = extract.getIntent().getParcelableExtra("work_info");
        // The work handed to extraction must list as many items as the PDF has pages: two.
        assertEquals(2, work.getWorkList().size());
    }
}
