/*
 * Tests BaseNotifityAty.removeTestPaper in two phases. First a 60×40 white PNG is sent while a
 * local server runs, and the Base64 answer must decode to an image of the same width. After the
 * server stops, the same call must report an empty string. Screen captures the callback value, and
 * await polls for it.
 */
package com.mivetec.lib_jar.view.aty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.util.Base64;

import com.jalletia.standin.StandInServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class BaseNotifityAtyTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    public static class Screen extends BaseNotifityAty {
        String testPaper;

        @Override
        protected int loadView() {
            return 0;
        }

        @Override
        public void callBackTestPaper(String imageBase64) {
            testPaper = imageBase64;
        }
    }

    /**
     * Polls up to 300 times with 50 ms sleeps, about 15 s, idling the main looper each round so a
     * callback posted there can run. Returns null if none arrived.
     */
    private static String await(Screen screen) throws InterruptedException {
        for (int i = 0; i < 300 && screen.testPaper == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return screen.testPaper;
    }

    /** The erase service answers a Base64 jpeg; with no server the callback gets "" (the app's failure case). */
    @Test
    public void removeTestPaperAnswersTheImageOrEmptyOnFailure() throws Exception {
        Bitmap page = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        page.eraseColor(Color.WHITE);
        File png = tmp.newFile("page.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            page.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();

        StandInServer server = StandInServer.start(0);
        try {
            screen.removeTestPaper(png.getAbsolutePath(), false);
            // Base64.DEFAULT accepts line breaks in the answer. A null bitmap from decodeByteArray
            // would mean the bytes were not a valid image.
            byte[] jpeg = Base64.decode(await(screen), Base64.DEFAULT);
            Bitmap result = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
            assertNotNull(result);
            assertEquals(60, result.getWidth());
        } finally {
            // Stopped in finally so that a failed assertion does not leave the server listening
            // for later tests.
            server.stop();
        }

        // The field is reset so await waits for the new callback instead of returning the previous
        // answer at once.
        screen.testPaper = null;
        screen.removeTestPaper(png.getAbsolutePath(), false);
        assertEquals("", await(screen));
    }
}
