// Stand-in for the SmartCropper library (me.pqpo.smartcropperlib), not served: written from this app's callers.
package me.pqpo.smartcropperlib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;

/**
 * Page corners come from a plain rule: the pixels whose colour differs from the mean border colour
 * are the page, and its corners are the extreme points of those pixels. The pic* filters work on
 * the pixels; each returns a new bitmap and recycles the source when asked.
 */
public class SmartCropper {

    private static final int DIFF = 96;

    public static void init(Context context) {
    }

    public static void releaseImageDetector() {
    }

    /** Corners left-top, right-top, right-bottom, left-bottom; the whole image when nothing stands out. */
    public static Point[] scan(Bitmap bitmap, Object hint) {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int step = Math.max(1, Math.max(w, h) / 300);
        int[] row = new int[w];
        long r = 0, g = 0, b = 0, n = 0;
        for (int y = 0; y < h; y += step) {
            bitmap.getPixels(row, 0, w, 0, y, w, 1);
            for (int x = 0; x < w; x += step) {
                if (y == 0 || y + step >= h || x == 0 || x + step >= w) {
                    r += Color.red(row[x]); g += Color.green(row[x]); b += Color.blue(row[x]); n++;
                }
            }
        }
        int br = (int) (r / n), bg = (int) (g / n), bb = (int) (b / n);
        Point lt = null, rt = null, rb = null, lb = null;
        int count = 0;
        for (int y = 0; y < h; y += step) {
            bitmap.getPixels(row, 0, w, 0, y, w, 1);
            for (int x = 0; x < w; x += step) {
                int c = row[x];
                if (Math.abs(Color.red(c) - br) + Math.abs(Color.green(c) - bg) + Math.abs(Color.blue(c) - bb) <= DIFF) continue;
                count++;
                if (lt == null || x + y < lt.x + lt.y) lt = new Point(x, y);
                if (rb == null || x + y > rb.x + rb.y) rb = new Point(x, y);
                if (rt == null || x - y > rt.x - rt.y) rt = new Point(x, y);
                if (lb == null || y - x > lb.y - lb.x) lb = new Point(x, y);
            }
        }
        if (count < 16) {
            return new Point[]{new Point(0, 0), new Point(w, 0), new Point(w, h), new Point(0, h)};
        }
        return new Point[]{lt, rt, rb, lb};
    }

    /** Maps the quadrilateral (left-top, right-top, right-bottom, left-bottom) onto an upright rectangle. */
    public static Bitmap crop(Bitmap src, Point[] points) {
        Point lt = points[0], rt = points[1], rb = points[2], lb = points[3];
        int w = (int) Math.max(Math.hypot(rt.x - lt.x, rt.y - lt.y), Math.hypot(rb.x - lb.x, rb.y - lb.y));
        int h = (int) Math.max(Math.hypot(lb.x - lt.x, lb.y - lt.y), Math.hypot(rb.x - rt.x, rb.y - rt.y));
        w = Math.max(w, 1);
        h = Math.max(h, 1);
        Matrix m = new Matrix();
        m.setPolyToPoly(new float[]{lt.x, lt.y, rt.x, rt.y, rb.x, rb.y, lb.x, lb.y}, 0,
                new float[]{0, 0, w, 0, w, h, 0, h}, 0, 4);
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        new Canvas(out).drawBitmap(src, m, new Paint(Paint.FILTER_BITMAP_FLAG));
        return out;
    }

    private static int[] pixels(Bitmap src) {
        int[] px = new int[src.getWidth() * src.getHeight()];
        src.getPixels(px, 0, src.getWidth(), 0, 0, src.getWidth(), src.getHeight());
        return px;
    }

    private static Bitmap result(Bitmap src, int[] px, boolean recycle) {
        Bitmap out = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
        out.setPixels(px, 0, src.getWidth(), 0, 0, src.getWidth(), src.getHeight());
        if (recycle && src != out) src.recycle();
        return out;
    }

    private static int clamp(int v) {
        return v < 0 ? 0 : (v > 255 ? 255 : v);
    }

    private static int luma(int c) {
        return (Color.red(c) * 299 + Color.green(c) * 587 + Color.blue(c) * 114) / 1000;
    }

    private static int gray(int a, int v) {
        return Color.argb(a, v, v, v);
    }

    /** Value below which the given fraction of the pixels' luma lies. */
    private static int percentile(int[] px, float fraction) {
        int[] hist = new int[256];
        for (int c : px) hist[luma(c)]++;
        int limit = (int) (px.length * fraction), sum = 0;
        for (int i = 0; i < 256; i++) {
            sum += hist[i];
            if (sum > limit) return i;
        }
        return 255;
    }

    /** Stretches the given channel value from [lo, hi] to [0, 255]. */
    private static int stretch(int v, int lo, int hi) {
        return hi <= lo ? v : clamp((v - lo) * 255 / (hi - lo));
    }

    /** Each pixel divided by a blurred estimate of the paper around it, so the paper turns white. */
    private static int[] flatten(Bitmap src) {
        int w = src.getWidth(), h = src.getHeight();
        Bitmap small = Bitmap.createScaledBitmap(src, Math.max(1, w / 24), Math.max(1, h / 24), true);
        Bitmap blur = Bitmap.createScaledBitmap(small, w, h, true);
        int[] px = pixels(src), bg = pixels(blur);
        small.recycle();
        blur.recycle();
        for (int i = 0; i < px.length; i++) {
            int c = px[i], k = bg[i];
            px[i] = Color.argb(Color.alpha(c),
                    clamp(Color.red(c) * 255 / Math.max(1, Color.red(k))),
                    clamp(Color.green(c) * 255 / Math.max(1, Color.green(k))),
                    clamp(Color.blue(c) * 255 / Math.max(1, Color.blue(k))));
        }
        return px;
    }

    private static Bitmap convolve(Bitmap src, int[] k, boolean recycle) {
        int w = src.getWidth(), h = src.getHeight();
        int[] in = pixels(src), out = new int[in.length];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int r = 0, g = 0, b = 0, i = 0;
                for (int dy = -1; dy <= 1; dy++) {
                    for (int dx = -1; dx <= 1; dx++, i++) {
                        int c = in[Math.min(h - 1, Math.max(0, y + dy)) * w + Math.min(w - 1, Math.max(0, x + dx))];
                        r += Color.red(c) * k[i]; g += Color.green(c) * k[i]; b += Color.blue(c) * k[i];
                    }
                }
                out[y * w + x] = Color.argb(Color.alpha(in[y * w + x]), clamp(r), clamp(g), clamp(b));
            }
        }
        return result(src, out, recycle);
    }

    /** Grey by luma. */
    public static Bitmap picGray(Bitmap src, boolean recycle) {
        int[] px = pixels(src);
        for (int i = 0; i < px.length; i++) px[i] = gray(Color.alpha(px[i]), luma(px[i]));
        return result(src, px, recycle);
    }

    /** Grey with the paper flattened to white and the ink darkened. */
    public static Bitmap picGrayWhite(Bitmap src, boolean recycle) {
        int[] px = flatten(src);
        for (int i = 0; i < px.length; i++) px[i] = gray(Color.alpha(px[i]), stretch(luma(px[i]), 60, 220));
        return result(src, px, recycle);
    }

    /** Grey with its levels stretched from the 2nd to the 98th percentile. */
    public static Bitmap picBlackLitter(Bitmap src, boolean recycle) {
        int[] px = pixels(src);
        int lo = percentile(px, 0.02f), hi = percentile(px, 0.98f);
        for (int i = 0; i < px.length; i++) px[i] = gray(Color.alpha(px[i]), stretch(luma(px[i]), lo, hi));
        return result(src, px, recycle);
    }

    /** Colour with its levels stretched and brightened. */
    public static Bitmap picBlast(Bitmap src, boolean recycle) {
        int[] px = pixels(src);
        int lo = percentile(px, 0.02f), hi = Math.max(lo + 1, percentile(px, 0.90f));
        for (int i = 0; i < px.length; i++) {
            int c = px[i];
            px[i] = Color.argb(Color.alpha(c), stretch(Color.red(c), lo, hi), stretch(Color.green(c), lo, hi), stretch(Color.blue(c), lo, hi));
        }
        return result(src, px, recycle);
    }

    /** White balance: each channel scaled so its 98th percentile becomes white. */
    public static Bitmap picColour(Bitmap src, boolean recycle) {
        int[] px = pixels(src);
        int[][] hist = new int[3][256];
        for (int c : px) { hist[0][Color.red(c)]++; hist[1][Color.green(c)]++; hist[2][Color.blue(c)]++; }
        int[] top = new int[3];
        for (int ch = 0; ch < 3; ch++) {
            int sum = 0, limit = (int) (px.length * 0.98f);
            top[ch] = 255;
            for (int i = 0; i < 256; i++) {
                sum += hist[ch][i];
                if (sum > limit) { top[ch] = Math.max(1, i); break; }
            }
        }
        for (int i = 0; i < px.length; i++) {
            int c = px[i];
            px[i] = Color.argb(Color.alpha(c), clamp(Color.red(c) * 255 / top[0]), clamp(Color.green(c) * 255 / top[1]), clamp(Color.blue(c) * 255 / top[2]));
        }
        return result(src, px, recycle);
    }

    /** Shadows removed by dividing by the local paper colour. */
    public static Bitmap picShadow(Bitmap src, boolean recycle) {
        return result(src, flatten(src), recycle);
    }

    public static Bitmap picSharpen(Bitmap src, boolean recycle) {
        return convolve(src, new int[]{0, -1, 0, -1, 5, -1, 0, -1, 0}, recycle);
    }

    public static Bitmap picSharpen2(Bitmap src, boolean recycle) {
        return convolve(src, new int[]{-1, -1, -1, -1, 9, -1, -1, -1, -1}, recycle);
    }

    /** The paper made transparent: pixels that are near white once flattened lose their alpha. */
    public static Bitmap picRemoveBg(Bitmap src, boolean recycle) {
        int[] flat = flatten(src), px = pixels(src);
        for (int i = 0; i < px.length; i++) {
            if (luma(flat[i]) > 200) px[i] = Color.TRANSPARENT;
        }
        return result(src, px, recycle);
    }

    /** Colours inverted. */
    public static Bitmap picChangeColor(Bitmap src, boolean recycle) {
        int[] px = pixels(src);
        for (int i = 0; i < px.length; i++) px[i] = (px[i] & 0xFF000000) | (~px[i] & 0x00FFFFFF);
        return result(src, px, recycle);
    }
}
