/*
 * Tests PdfKitHelper by merging PDFs, detecting and undoing encryption, and converting through a
 * local StandInServer. Fixture PDFs are built with iText, and the await helper turns each job's
 * success or failure callback into a string the tests check. Output paths are opened again with
 * iText to count pages and extract text.
 */
package com.jalletia.textscanner.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.itextpdf.text.Document;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.PdfStamper;
import com.itextpdf.text.pdf.PdfWriter;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;
import com.jalletia.standin.StandInServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PdfKitHelperTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Writes each text on its own page, so a.pdf has one page and b.pdf has two, which gives the
     * merged count of 3.
     */
    private File pdf(String name, String... pages) throws Exception {
        File file = tmp.newFile(name);
        Document document = new Document();
        PdfWriter.getInstance(document, new FileOutputStream(file));
        document.open();
        for (String text : pages) {
            document.newPage();
            document.add(new Paragraph(text));
        }
        document.close();
        return file;
    }

    /** Result of a PdfKitHelper job: "ok:" + path or "fail:" + message. */
    private static String await(java.util.function.Consumer<PdfKitHelper.OnStatusListener> job) throws Exception {
        // A one-element array lets the anonymous listener store a result that the waiting loop can
        // read.
        String[] result = new String[1];
        job.accept(new PdfKitHelper.OnStatusListener() {
            @Override
            public void onSuccess(String path) {
                result[0] = "ok:" + path;
            }

            @Override
            public void onFail(String message) {
                result[0] = "fail:" + message;
            }
        });
        // Waits at most 500 rounds of 10 ms plus a main-looper idle, about five seconds, for
        // either callback to fire.
        for (int i = 0; i < 500 && result[0] == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(result[0]);
        return result[0];
    }

    @Test
    public void mergeJoinsAllPagesInOrder() throws Exception {
        File a = pdf("a.pdf", "alpha");
        File b = pdf("b.pdf", "beta", "gamma");
        // a.pdf is merged before b.pdf, so "alpha" is on page 1 and "gamma" on page 3.
        String result = await(l -> PdfKitHelper.getInstance().pdfMerge(Arrays.asList(a.getPath(), b.getPath()), l));
        assertTrue(result, result.startsWith("ok:"));
        // substring(3) strips the "ok:" prefix and leaves the output path.
        PdfReader merged = new PdfReader(result.substring(3));
        assertEquals(3, merged.getNumberOfPages());
        assertTrue(PdfTextExtractor.getTextFromPage(merged, 1).contains("alpha"));
        assertTrue(PdfTextExtractor.getTextFromPage(merged, 3).contains("gamma"));
        merged.close();
    }

    @Test
    public void encryptedPdfIsDetectedAndDecryptedOnlyWithItsPassword() throws Exception {
        File plain = pdf("plain.pdf", "secret text");
        File locked = tmp.newFile("locked.pdf");
        PdfStamper stamper = new PdfStamper(new PdfReader(plain.getPath()), new FileOutputStream(locked));
        // The user and owner passwords are both "pw", with AES-128 encryption and printing
        // allowed.
        stamper.setEncryption("pw".getBytes(), "pw".getBytes(), PdfWriter.ALLOW_PRINTING, PdfWriter.ENCRYPTION_AES_128);
        stamper.close();

        PdfKitHelper helper = PdfKitHelper.getInstance();
        assertFalse(helper.isPdfEncrypted(plain.getPath()));
        assertTrue(helper.isPdfEncrypted(locked.getPath()));

        // A wrong password has to fail.
        assertTrue(await(l -> helper.pdfDecrypt(locked.getPath(), "wrong", l)).startsWith("fail:"));
        String result = await(l -> helper.pdfDecrypt(locked.getPath(), "pw", l));
        assertTrue(result, result.startsWith("ok:"));
        // The decrypted output is a separate file that is no longer encrypted.
        assertFalse(helper.isPdfEncrypted(result.substring(3)));
        PdfReader decrypted = new PdfReader(result.substring(3));
        assertFalse(decrypted.isEncrypted());
        assertTrue(PdfTextExtractor.getTextFromPage(decrypted, 1).contains("secret text"));
        decrypted.close();
    }

    @Test
    public void convertAnswersTheServiceDownloadUrlOrItsError() throws Exception {
        File source = pdf("doc.pdf", "hello");
        StandInServer server = StandInServer.start(0);
        try {
            String result = await(l -> PdfKitHelper.getInstance().convert(source.getPath(), "pdf_compress", l));
            // On success the helper answers a download URL on the local server under "/files/".
            assertTrue(result, result.startsWith("ok:" + server.url() + "/files/"));
            // An unknown job name gives a failure rather than a URL.
            assertTrue(await(l -> PdfKitHelper.getInstance().convert(source.getPath(), "no_such_job", l)).startsWith("fail:"));
        } finally {
            // The finally block stops the server and clears the system property even when an
            // assertion fails, because the property would otherwise outlive the test.
            server.stop();
            System.clearProperty(StandInServer.PROPERTY);
        }
    }
}
