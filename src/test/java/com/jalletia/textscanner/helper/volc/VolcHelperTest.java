/*
 * Builds a grey ramp image, saves it as a JPEG and runs it through four VolcHelper calls while a
 * StandInServer is up for the test. Colourising must keep the width and warm the centre pixel, and
 * enhancing must push the ramp's ends toward black and white. Over-resolution must double both
 * sides, and normal OCR must return a non-null result.
 */
package com.jalletia.textscanner.helper.volc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;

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

/** The Volcengine image calls through the app's client, answered by the stand-in server's Java image work. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VolcHelperTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    private StandInServer server;

    @Before
    public void start() throws Exception {
        server = StandInServer.start(0);
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void oldPhotoIsColouredEnhancedAndUpscaled() throws Exception {
        // a faded grey photo: a horizontal ramp from dark grey to light grey
        Bitmap bmp = Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 120; x++) {
            // v runs from 60 at x=0 to 179 at x=119, so no column is black or white and the
            // enhance check can see the range being stretched.
            int v = 60 + x;
            for (int y = 0; y < 80; y++) {
                bmp.setPixel(x, y, Color.rgb(v, v, v));
            }
        }
        File jpg = tmp.newFile("old.jpg");
        try (FileOutputStream out = new FileOutputStream(jpg)) {
            // Quality 95 keeps JPEG blocking small, so the ramp stays smooth for the pixel checks.
            bmp.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }

        Bitmap coloured = VolcHelper.convertPhotoV2(jpg.getPath(), 2);
        assertNotNull(coloured);
        assertEquals(120, coloured.getWidth());
        int mid = coloured.getPixel(60, 40);
        // On grey input red equals blue, so a red lead of more than 20 at the centre shows that
        // colour was added; the pixel's hex value is the failure message.
        assertTrue(Integer.toHexString(mid), Color.red(mid) > Color.blue(mid) + 20);

        Bitmap enhanced = VolcHelper.enhancePhotoV2(jpg.getPath());
        assertNotNull(enhanced);
        // levels stretch the faded ramp to the full range
        assertTrue(Color.red(enhanced.getPixel(2, 40)) < 40 && Color.red(enhanced.getPixel(117, 40)) > 215);

        Bitmap big = VolcHelper.overResolutionV2(jpg.getPath());
        assertNotNull(big);
        // A 120 by 80 input doubled on each side gives 240 by 160.
        assertEquals(240, big.getWidth());
        assertEquals(160, big.getHeight());

        assertNotNull(VolcHelper.OCRNormal(jpg.getPath()));
    }
}
