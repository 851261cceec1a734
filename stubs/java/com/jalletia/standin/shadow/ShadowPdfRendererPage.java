// Stand-in for the host's PDF page rendering (android.graphics.pdf.PdfRenderer.Page, native pdfium):
// PDFBox renders the page into a java.awt image whose pixels are copied into the android Bitmap.
package com.jalletia.standin.shadow;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.pdf.PdfRenderer;

import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.io.IOException;

@Implements(PdfRenderer.Page.class)
public class ShadowPdfRendererPage {

    private ShadowPdfRenderer doc;
    private int index;

    @Implementation
    protected void __constructor__(PdfRenderer renderer, int index) {
        this.doc = Shadow.extract(renderer);
        this.index = index;
    }

    @Implementation
    protected int getIndex() {
        return index;
    }

    /** Width in points (1/72 inch), as the host reports it. */
    @Implementation
    protected int getWidth() {
        PDRectangle box = doc.document.getPage(index).getCropBox();
        return rotated() ? (int) box.getHeight() : (int) box.getWidth();
    }

    @Implementation
    protected int getHeight() {
        PDRectangle box = doc.document.getPage(index).getCropBox();
        return rotated() ? (int) box.getWidth() : (int) box.getHeight();
    }

    private boolean rotated() {
        return doc.document.getPage(index).getRotation() % 180 != 0;
    }

    /**
     * Draws the page over the bitmap's pixels: with no transform the page fills the bitmap (or the clip),
     * otherwise the matrix maps page points to bitmap pixels.
     */
    @Implementation
    protected void render(Bitmap destination, Rect destClip, Matrix transform, int renderMode) {
        if (destination.getConfig() != Bitmap.Config.ARGB_8888) {
            throw new IllegalArgumentException("Unsupported pixel format");
        }
        int w = destination.getWidth(), h = destination.getHeight();
        // the page is drawn on a transparent layer (PDFBox clears to the background colour first),
        // then laid over the bitmap's pixels, which the host renderer also leaves in place
        BufferedImage layer = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = layer.createGraphics();
        g.setBackground(new Color(0, 0, 0, 0));
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        Rect clip = destClip != null ? destClip : new Rect(0, 0, w, h);
        g.clipRect(clip.left, clip.top, clip.width(), clip.height());
        if (transform != null) {
            float[] m = new float[9];
            transform.getValues(m);
            g.transform(new AffineTransform(m[Matrix.MSCALE_X], m[Matrix.MSKEW_Y], m[Matrix.MSKEW_X],
                    m[Matrix.MSCALE_Y], m[Matrix.MTRANS_X], m[Matrix.MTRANS_Y]));
        } else {
            g.translate(clip.left, clip.top);
            g.scale(clip.width() / (double) getWidth(), clip.height() / (double) getHeight());
        }
        try {
            doc.renderer.renderPageToGraphics(index, g);
        } catch (IOException e) {
            throw new IllegalStateException("page " + index + " cannot be rendered", e);
        } finally {
            g.dispose();
        }
        int[] px = new int[w * h];
        destination.getPixels(px, 0, w, 0, 0, w, h);
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        img.setRGB(0, 0, w, h, px, 0, w);
        Graphics2D over = img.createGraphics();
        over.drawImage(layer, 0, 0, null);
        over.dispose();
        img.getRGB(0, 0, w, h, px, 0, w);
        destination.setPixels(px, 0, w, 0, 0, w, h);
    }

    @Implementation
    protected void close() {
        doc.pageClosed();
    }

    @Implementation
    protected void finalize() {
    }
}
