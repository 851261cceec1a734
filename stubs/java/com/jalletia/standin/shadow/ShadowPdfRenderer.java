// Stand-in for the host's PDF renderer (android.graphics.pdf.PdfRenderer, native pdfium, which Robolectric
// does not shadow): a Robolectric shadow that opens the document with PDFBox.
package com.jalletia.standin.shadow;

import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.encryption.InvalidPasswordException;
import org.apache.pdfbox.rendering.PDFRenderer;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * The whole descriptor is read into memory and parsed by PDFBox. ShadowPdfRendererPage reads
 * document and renderer through package access and calls pageClosed, so only one page can be open
 * at a time.
 */
@Implements(PdfRenderer.class)
public class ShadowPdfRenderer {

    @RealObject
    private PdfRenderer realRenderer;
    PDDocument document;
    PDFRenderer renderer;
    private PdfRenderer.Page openPage;
    private ParcelFileDescriptor input;

    @Implementation
    protected void __constructor__(ParcelFileDescriptor input) throws IOException {
        System.setProperty("java.awt.headless", "true");
        // read from the start of the descriptor, as the native side does, without closing it
        FileInputStream in = new FileInputStream(input.getFileDescriptor());
        in.getChannel().position(0);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            bytes.write(buf, 0, n);
        }
        try {
            document = PDDocument.load(bytes.toByteArray());
        } catch (InvalidPasswordException e) {
            throw new SecurityException("password required or incorrect password", e);
        } catch (IOException e) {
            throw new IOException("file not in PDF format or corrupted", e);
        }
        renderer = new PDFRenderer(document);
        this.input = input;
    }

    @Implementation
    protected int getPageCount() {
        // The platform throws IllegalStateException once the renderer is closed, but this stub has
        // no closed check, so a null document gives a NullPointerException.
        return document.getNumberOfPages();
    }

    @Implementation
    protected PdfRenderer.Page openPage(int index) {
        if (document == null) {
            throw new IllegalStateException("Already closed");
        }
        if (openPage != null) {
            throw new IllegalStateException("Current page not closed");
        }
        if (index < 0 || index >= document.getNumberOfPages()) {
            throw new IllegalArgumentException("Invalid page index");
        }
        openPage = ReflectionHelpers.callConstructor(PdfRenderer.Page.class,
                ReflectionHelpers.ClassParameter.from(PdfRenderer.class, realRenderer),
                ReflectionHelpers.ClassParameter.from(int.class, index));
        return openPage;
    }

    void pageClosed() {
        openPage = null;
    }

    @Implementation
    protected void close() {
        if (document == null) {
            throw new IllegalStateException("Already closed");
        }
        try {
            document.close();
        } catch (IOException e) {
            // the in-memory document has nothing left to release
        }
        document = null;
        try {
            // the renderer owns the descriptor it was given
            input.close();
        } catch (IOException e) {
            // already closed by the caller
        }
    }

    @Implementation
    protected void finalize() {
    }
}
