// Stand-in for HMS ML Kit (com.huawei.hms.mlsdk), not served: answers by plain rules on the input pixels, no model.
package com.huawei.hms.mlsdk.common;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Foreground is what differs from the mean border colour. The image is sampled on a grid of at
 * most about 200 cells a side and the foreground cells are split into 4-connected regions.
 */
public final class ForegroundRegions {

    private static final int DIFF = 96;

    /** A connected foreground region, in image coordinates. */
    public static final class Region {
        public int cells;
        public final Rect box = new Rect(Integer.MAX_VALUE, Integer.MAX_VALUE, -1, -1);
        /** Left-top, right-top, right-bottom, left-bottom extreme points. */
        public final Point[] corners = new Point[4];
    }

    private final int br, bg, bb;
    private final int cellCount;
    private final List<Region> regions = new ArrayList<>();

    public ForegroundRegions(Bitmap bitmap) {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int step = Math.max(1, Math.max(w, h) / 200);
        int gw = (w + step - 1) / step, gh = (h + step - 1) / step;
        int[] grid = new int[gw * gh];
        int[] row = new int[w];
        long r = 0, g = 0, b = 0, n = 0;
        for (int gy = 0; gy < gh; gy++) {
            bitmap.getPixels(row, 0, w, 0, gy * step, w, 1);
            for (int gx = 0; gx < gw; gx++) {
                int c = row[gx * step];
                grid[gy * gw + gx] = c;
                if (gy == 0 || gy == gh - 1 || gx == 0 || gx == gw - 1) {
                    r += Color.red(c); g += Color.green(c); b += Color.blue(c); n++;
                }
            }
        }
        br = (int) (r / n); bg = (int) (g / n); bb = (int) (b / n);
        cellCount = gw * gh;
        boolean[] seen = new boolean[cellCount];
        int[] queue = new int[cellCount];
        for (int start = 0; start < cellCount; start++) {
            if (seen[start] || !isForeground(grid[start])) continue;
            Region region = new Region();
            int head = 0, tail = 0;
            queue[tail++] = start;
            seen[start] = true;
            while (head < tail) {
                int i = queue[head++];
                int x = (i % gw) * step, y = (i / gw) * step;
                region.cells++;
                Rect box = region.box;
                box.set(Math.min(box.left, x), Math.min(box.top, y), Math.max(box.right, x), Math.max(box.bottom, y));
                Point[] p = region.corners;
                if (p[0] == null || x + y < p[0].x + p[0].y) p[0] = new Point(x, y);
                if (p[1] == null || x - y > p[1].x - p[1].y) p[1] = new Point(x, y);
                if (p[2] == null || x + y > p[2].x + p[2].y) p[2] = new Point(x, y);
                if (p[3] == null || y - x > p[3].y - p[3].x) p[3] = new Point(x, y);
                int gx = i % gw, gy = i / gw;
                int[] next = {gx > 0 ? i - 1 : -1, gx < gw - 1 ? i + 1 : -1, gy > 0 ? i - gw : -1, gy < gh - 1 ? i + gw : -1};
                for (int j : next) {
                    if (j >= 0 && !seen[j] && isForeground(grid[j])) {
                        seen[j] = true;
                        queue[tail++] = j;
                    }
                }
            }
            region.box.right = Math.min(w, region.box.right + step);
            region.box.bottom = Math.min(h, region.box.bottom + step);
            regions.add(region);
        }
        Collections.sort(regions, new Comparator<Region>() {
            @Override
            public int compare(Region a, Region c) {
                return c.cells - a.cells;
            }
        });
    }

    public boolean isForeground(int color) {
        return Math.abs(Color.red(color) - br) + Math.abs(Color.green(color) - bg) + Math.abs(Color.blue(color) - bb) > DIFF;
    }

    /** Regions covering at least the given fraction of the image, largest first. */
    public List<Region> regions(float minFraction) {
        List<Region> out = new ArrayList<>();
        for (Region region : regions) {
            if (region.cells >= cellCount * minFraction) out.add(region);
        }
        return out;
    }
}
