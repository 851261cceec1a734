/*
 * Writes a 2000 by 1500 blue JPEG and compresses it with a Compresser that sets only the save
 * directory. The result has to measure 500 by 375: each side is divided by 4, a power of two, and
 * the 4:3 ratio is kept.
 */
package com.jalletia.textscanner.helper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CompresserTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void compressToFileDecodesByPowerOfTwoToFitTheMaximumSides() throws Exception {
        File src = tmp.newFile("big.jpg");
        Bitmap bitmap = Bitmap.createBitmap(2000, 1500, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(src)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Compresser compresser = new Compresser.Builder().setSaveDir(tmp.getRoot().getPath()).build();
        File result = compresser.compressToFile(src);
        assertNotNull(result);
        // getImageSize answers width then height for the file at the path.
        assertArrayEquals(new int[]{500, 375}, Compresser.getImageSize(result.getPath()));
    }
}
