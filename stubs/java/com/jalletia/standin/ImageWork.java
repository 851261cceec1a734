// Stand-in image processing for the remote image services (Volcengine over-resolution, photo enhance,
// photo convert; the maker's test-paper ink removal), done in plain Java with java.awt.image / ImageIO.
package com.jalletia.standin;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.stream.MemoryCacheImageOutputStream;

final class ImageWork {

    private ImageWork() {
    }

    static BufferedImage read(byte[] bytes) throws IOException {
        BufferedImage img = ImageIO.read(new ByteArrayInputStream(bytes));
        if (img == null) {
            throw new IOException("not an image");
        }
        BufferedImage rgb = new BufferedImage(img.getWidth(), img.getHeight(), BufferedImage.TYPE_INT_RGB);
        Graphics2D g = rgb.createGraphics();
        g.drawImage(img, 0, 0, java.awt.Color.WHITE, null);
        g.dispose();
        return rgb;
    }

    static byte[] jpeg(BufferedImage img, float quality) throws IOException {
        ImageWriter w = ImageIO.getImageWritersByFormatName("jpeg").next();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (MemoryCacheImageOutputStream s = new MemoryCacheImageOutputStream(out)) {
            w.setOutput(s);
            ImageWriteParam p = w.getDefaultWriteParam();
            p.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
            p.setCompressionQuality(quality);
            w.write(null, new IIOImage(img, null, null), p);
        } finally {
            w.dispose();
        }
        return out.toByteArray();
    }

    /** Over-resolution: bicubic upscale by the factor. */
    static BufferedImage upscale(BufferedImage src, int factor) {
        BufferedImage out = new BufferedImage(src.getWidth() * factor, src.getHeight() * factor, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = out.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BICUBIC);
        g.drawImage(src, 0, 0, out.getWidth(), out.getHeight(), null);
        g.dispose();
        return out;
    }

    /** Enhance: stretch each channel between its 1% and 99% levels, then an unsharp mask. */
    static BufferedImage enhance(BufferedImage src) {
        return sharpen(levels(src));
    }

    static BufferedImage levels(BufferedImage src) {
        int w = src.getWidth(), h = src.getHeight();
        int[] px = src.getRGB(0, 0, w, h, null, 0, w);
        int[][] hist = new int[3][256];
        for (int p : px) {
            hist[0][p >> 16 & 255]++;
            hist[1][p >> 8 & 255]++;
            hist[2][p & 255]++;
        }
        int[] lo = new int[3], hi = new int[3];
        for (int c = 0; c < 3; c++) {
            int sum = 0;
            lo[c] = 0;
            while (lo[c] < 255 && (sum += hist[c][lo[c]]) < px.length / 100) {
                lo[c]++;
            }
            sum = 0;
            hi[c] = 255;
            while (hi[c] > 0 && (sum += hist[c][hi[c]]) < px.length / 100) {
                hi[c]--;
            }
            if (hi[c] <= lo[c]) {
                lo[c] = 0;
                hi[c] = 255;
            }
        }
        for (int i = 0; i < px.length; i++) {
            int p = px[i], r = 0;
            for (int c = 0; c < 3; c++) {
                int v = p >> (16 - 8 * c) & 255;
                v = clamp((v - lo[c]) * 255 / (hi[c] - lo[c]));
                r |= v << (16 - 8 * c);
            }
            px[i] = r;
        }
        BufferedImage out = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        out.setRGB(0, 0, w, h, px, 0, w);
        return out;
    }

    /** Unsharp mask: out = src + (src - blur3x3). */
    static BufferedImage sharpen(BufferedImage src) {
        int w = src.getWidth(), h = src.getHeight();
        int[] px = src.getRGB(0, 0, w, h, null, 0, w);
        int[] out = new int[px.length];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int r = 0;
                for (int c = 0; c < 3; c++) {
                    int shift = 16 - 8 * c, sum = 0, n = 0;
                    for (int dy = -1; dy <= 1; dy++) {
                        for (int dx = -1; dx <= 1; dx++) {
                            int xx = x + dx, yy = y + dy;
                            if (xx >= 0 && yy >= 0 && xx < w && yy < h) {
                                sum += px[yy * w + xx] >> shift & 255;
                                n++;
                            }
                        }
                    }
                    int v = px[y * w + x] >> shift & 255;
                    r |= clamp(v + (v - sum / n)) << shift;
                }
                out[y * w + x] = r;
            }
        }
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        img.setRGB(0, 0, w, h, out, 0, w);
        return img;
    }

    /**
     * Old-photo convert: levels and sharpening; with ifColor 2 the luminance is also mapped through a
     * warm tone curve (shadows brown, mid-tones skin-coloured, highlights cream) to colour a grey photo.
     */
    static BufferedImage convert(BufferedImage src, int ifColor) {
        BufferedImage img = enhance(src);
        if (ifColor != 2) {
            return img;
        }
        int w = img.getWidth(), h = img.getHeight();
        int[] px = img.getRGB(0, 0, w, h, null, 0, w);
        int[][] stops = {{0, 20, 12, 8}, {90, 105, 70, 50}, {170, 214, 170, 140}, {255, 255, 250, 238}};
        for (int i = 0; i < px.length; i++) {
            int p = px[i];
            int l = ((p >> 16 & 255) * 299 + (p >> 8 & 255) * 587 + (p & 255) * 114) / 1000;
            int k = 1;
            while (l > stops[k][0]) {
                k++;
            }
            int[] a = stops[k - 1], b = stops[k];
            int t = (l - a[0]) * 256 / (b[0] - a[0]);
            int r = a[1] + (b[1] - a[1]) * t / 256, g = a[2] + (b[2] - a[2]) * t / 256, bl = a[3] + (b[3] - a[3]) * t / 256;
            px[i] = clamp(r) << 16 | clamp(g) << 8 | clamp(bl);
        }
        img.setRGB(0, 0, w, h, px, 0, w);
        return img;
    }

    /**
     * Test-paper erase: pen strokes (blue, red, dark blue) become paper white; printed black and grey
     * stay. A pixel is ink when it is clearly coloured: blue above red and green, or red above both.
     */
    static BufferedImage removeInk(BufferedImage src) {
        int w = src.getWidth(), h = src.getHeight();
        int[] px = src.getRGB(0, 0, w, h, null, 0, w);
        for (int i = 0; i < px.length; i++) {
            int r = px[i] >> 16 & 255, g = px[i] >> 8 & 255, b = px[i] & 255;
            boolean blue = b - Math.max(r, g) > 30;
            boolean red = r - Math.max(g, b) > 50;
            if (blue || red) {
                px[i] = 0xFFFFFF;
            }
        }
        BufferedImage out = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        out.setRGB(0, 0, w, h, px, 0, w);
        return out;
    }

    private static int clamp(int v) {
        return v < 0 ? 0 : Math.min(v, 255);
    }
}
