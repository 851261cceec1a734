// Stand-in OCR engine for the remote OCR services (Baidu, Volcengine, Aliyun, Tencent, the maker's table
// OCR): runs Debian's tesseract (`tesseract IMG stdout -l chi_sim+eng tsv`) and groups its word boxes.
package com.jalletia.standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

final class Tesseract {

    /** One recognised word or line: its text and box in image pixels. */
    static final class Box {
        String text;
        int left, top, width, height;
        /** block*10000+paragraph, so lines of one paragraph share it. */
        int paragraph;

        int right() { return left + width; }
        int bottom() { return top + height; }

        void add(Box w) {
            int r = Math.max(right(), w.right()), b = Math.max(bottom(), w.bottom());
            left = Math.min(left, w.left);
            top = Math.min(top, w.top);
            width = r - left;
            height = b - top;
            text = join(text, w.text);
        }
    }

    private Tesseract() {
    }

    /** Words with boxes, in tesseract's reading order; each carries its line key in paragraph/line. */
    static List<Box> words(byte[] image, List<String> lineKeys) throws IOException {
        List<Box> words = words(image, lineKeys, "3");
        // a long stroke across the page can make the layout analysis see an empty page; then the
        // page is read again as one block of text
        return words.isEmpty() ? words(image, lineKeys, "6") : words;
    }

    private static List<Box> words(byte[] image, List<String> lineKeys, String psm) throws IOException {
        File img = File.createTempFile("ocr", ".img");
        try {
            Files.write(img.toPath(), image);
            ProcessBuilder pb = new ProcessBuilder("tesseract", img.getPath(), "stdout", "-l", "chi_sim+eng", "--psm", psm, "tsv")
                    .redirectError(ProcessBuilder.Redirect.DISCARD);
            // one thread: tesseract's OpenMP threads slow to a crawl on a busy machine
            pb.environment().put("OMP_THREAD_LIMIT", "1");
            Process p = pb.start();
            List<Box> out = new ArrayList<>();
            try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream(), StandardCharsets.UTF_8))) {
                String line;
                while ((line = r.readLine()) != null) {
                    String[] f = line.split("\t", -1);
                    // level page block par line word left top width height conf text
                    if (f.length < 12 || !"5".equals(f[0]) || f[11].trim().isEmpty()) {
                        continue;
                    }
                    Box b = new Box();
                    b.text = f[11].trim();
                    b.left = Integer.parseInt(f[6]);
                    b.top = Integer.parseInt(f[7]);
                    b.width = Integer.parseInt(f[8]);
                    b.height = Integer.parseInt(f[9]);
                    b.paragraph = Integer.parseInt(f[2]) * 10000 + Integer.parseInt(f[3]);
                    out.add(b);
                    if (lineKeys != null) {
                        lineKeys.add(f[2] + "/" + f[3] + "/" + f[4]);
                    }
                }
            }
            try {
                if (!p.waitFor(120, TimeUnit.SECONDS)) {
                    p.destroyForcibly();
                    throw new IOException("tesseract timed out");
                }
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            if (p.exitValue() != 0) {
                throw new IOException("tesseract failed: " + p.exitValue());
            }
            return out;
        } finally {
            img.delete();
        }
    }

    /** Text lines as tesseract found them, each with its box and paragraph key. */
    static List<Box> lines(byte[] image) throws IOException {
        List<String> keys = new ArrayList<>();
        List<Box> words = words(image, keys);
        Map<String, Box> lines = new LinkedHashMap<>();
        for (int i = 0; i < words.size(); i++) {
            Box w = words.get(i);
            Box l = lines.get(keys.get(i));
            if (l == null) {
                l = new Box();
                l.text = w.text;
                l.left = w.left;
                l.top = w.top;
                l.width = w.width;
                l.height = w.height;
                l.paragraph = w.paragraph;
                lines.put(keys.get(i), l);
            } else {
                l.add(w);
            }
        }
        return new ArrayList<>(lines.values());
    }

    /** Words grouped into table rows (by vertical overlap) and cells (by horizontal gaps). */
    static List<List<Box>> table(byte[] image) throws IOException {
        List<Box> words = words(image, null);
        words.sort(Comparator.comparingInt(b -> b.top + b.height / 2));
        List<List<Box>> rows = new ArrayList<>();
        List<Box> row = null;
        int rowTop = 0, rowBottom = 0;
        for (Box w : words) {
            int mid = w.top + w.height / 2;
            if (row == null || mid > rowBottom || mid < rowTop) {
                row = new ArrayList<>();
                rows.add(row);
                rowTop = w.top;
                rowBottom = w.bottom();
            }
            row.add(w);
        }
        List<List<Box>> table = new ArrayList<>();
        for (List<Box> r : rows) {
            r.sort(Comparator.comparingInt(b -> b.left));
            List<Box> cells = new ArrayList<>();
            Box cell = null;
            for (Box w : r) {
                // a gap wider than about two characters starts a new cell
                if (cell == null || w.left - cell.right() > 2 * Math.max(cell.height, w.height)) {
                    cell = new Box();
                    cell.text = w.text;
                    cell.left = w.left;
                    cell.top = w.top;
                    cell.width = w.width;
                    cell.height = w.height;
                    cells.add(cell);
                } else {
                    cell.add(w);
                }
            }
            table.add(cells);
        }
        return table;
    }

    /**
     * Column index of each cell: the x-spans of cells in rows of two or more cells, merged where they
     * overlap, are the columns; a cell goes to the first column it overlaps, else the nearest one.
     */
    static int[][] columns(List<List<Box>> table) {
        List<int[]> spans = new ArrayList<>();
        for (List<Box> r : table) {
            for (Box c : r) {
                if (r.size() > 1) {
                    spans.add(new int[]{c.left, c.right()});
                }
            }
        }
        spans.sort(Comparator.comparingInt(s -> s[0]));
        List<int[]> merged = new ArrayList<>();
        for (int[] s : spans) {
            int[] last = merged.isEmpty() ? null : merged.get(merged.size() - 1);
            if (last != null && s[0] <= last[1]) {
                last[1] = Math.max(last[1], s[1]);
            } else {
                merged.add(new int[]{s[0], s[1]});
            }
        }
        int[][] cols = new int[table.size()][];
        for (int i = 0; i < table.size(); i++) {
            List<Box> r = table.get(i);
            cols[i] = new int[r.size()];
            for (int j = 0; j < r.size(); j++) {
                Box c = r.get(j);
                int best = -1;
                for (int k = 0; k < merged.size() && best < 0; k++) {
                    if (c.left <= merged.get(k)[1] && c.right() >= merged.get(k)[0]) {
                        best = k;
                    }
                }
                if (best < 0) {
                    best = 0;
                    for (int k = 1; k < merged.size(); k++) {
                        if (Math.abs(c.left - merged.get(k)[0]) < Math.abs(c.left - merged.get(best)[0])) {
                            best = k;
                        }
                    }
                }
                cols[i][j] = best;
            }
        }
        return cols;
    }

    /** Joins two pieces of text; a space only where both sides are ASCII (Latin words, digits). */
    static String join(String a, String b) {
        if (a.isEmpty() || b.isEmpty()) {
            return a + b;
        }
        return a.charAt(a.length() - 1) < 128 && b.charAt(0) < 128 ? a + " " + b : a + b;
    }
}
