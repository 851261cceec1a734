/*
 * Draws two lines of black text on a white bitmap, saves it as a PNG and sends its path through
 * BaiduApiHelper's general and accurate OCR calls. A StandInServer is started before each test and
 * stopped after it to answer those calls. The general result must hold both phrases, while the
 * accurate one needs only the word Invoice.
 */
package com.jalletia.textscanner.helper.baiduapi;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.jalletia.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;

/** Baidu OCR through the app's client, answered by the stand-in server's tesseract OCR. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaiduApiHelperTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    private StandInServer server;

    @Before
    public void start() throws Exception {
        // Port 0 is the usual request for any free port, so parallel or repeated runs do not clash
        // over a fixed one.
        server = StandInServer.start(0);
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void printedWordsComeBackFromGeneralAndAccurateOcr() throws Exception {
        Bitmap bmp = Bitmap.createBitmap(1000, 400, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        canvas.drawColor(Color.WHITE);
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setColor(Color.BLACK);
        // Text at size 64 on a 1000 by 400 canvas gives glyphs big enough to read, and baselines
        // at 120 and 280 keep the two lines well apart.
        p.setTextSize(64);
        canvas.drawText("Scanner Invoice", 40, 120, p);
        canvas.drawText("Total 2024", 40, 280, p);
        File png = tmp.newFile("page.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        String general = BaiduApiHelper.textGeneralOCR(png.getPath(), true);
        // The OCR result is also the assertion message, so a failure prints what was actually
        // read.
        assertTrue(general, general.contains("Scanner Invoice") && general.contains("Total 2024"));
        String accurate = BaiduApiHelper.textAccurateOCR(png.getPath());
        assertTrue(accurate, accurate.contains("Invoice"));
    }
}
