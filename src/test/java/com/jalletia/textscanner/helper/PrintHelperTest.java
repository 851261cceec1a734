/*
 * Writes a small PDF to a temporary file and passes its path to PrintHelper.onPrintFile. It then
 * checks that the same bytes appear in the app's files directory under print/, in a file named
 * from the app name.
 */
package com.jalletia.textscanner.helper;

import static org.junit.Assert.assertArrayEquals;

import android.app.Application;

import com.blankj.utilcode.util.AppUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;

/** Printing a document runs MyPrintAdapter through the print stand-in into a PDF under the app's files. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PrintHelperTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void printFileWritesTheDocumentToThePrintFolder() throws Exception {
        File pdf = tmp.newFile("doc.pdf");
        // A header, one object, a trailer and an end-of-file marker are enough here, because the
        // assertion only compares bytes and the file must come back identical.
        byte[] bytes = "%PDF-1.4\n1 0 obj<<>>endobj\ntrailer<<>>\n%%EOF\n".getBytes("US-ASCII");
        Files.write(pdf.toPath(), bytes);
        Application app = RuntimeEnvironment.getApplication();

        PrintHelper.onPrintFile(app, pdf.getPath());

        // The expected name joins utilcode's AppUtils app name with " Document.pdf"; if the output
        // name changes, this lookup no longer finds the file.
        File printed = new File(app.getFilesDir(), "print/" + AppUtils.getAppName() + " Document.pdf");
        assertArrayEquals(bytes, Files.readAllBytes(printed.toPath()));
    }
}
