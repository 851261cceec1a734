// Stand-in for HMS ML Kit (com.huawei.hms.mlsdk), not served: answers by plain rules on the input pixels, no model.
package com.huawei.hms.mlsdk.imgseg;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.SparseArray;

import com.huawei.hms.mlsdk.common.ForegroundRegions;
import com.huawei.hms.mlsdk.common.MLFrame;

import java.io.IOException;

/** The foreground keeps the pixels that differ from the border colour; the rest turns transparent. Empty when nothing differs. */
public class MLImageSegmentationAnalyzer {

    public SparseArray<MLImageSegmentation> analyseFrame(MLFrame frame) {
        SparseArray<MLImageSegmentation> result = new SparseArray<>();
        Bitmap src = frame.getPreviewBitmap();
        ForegroundRegions regions = new ForegroundRegions(src);
        if (regions.regions(0.01f).isEmpty()) return result;
        int w = src.getWidth(), h = src.getHeight();
        int[] px = new int[w * h];
        src.getPixels(px, 0, w, 0, 0, w, h);
        for (int i = 0; i < px.length; i++) {
            if (!regions.isForeground(px[i])) px[i] = Color.TRANSPARENT;
        }
        MLImageSegmentation segmentation = new MLImageSegmentation();
        segmentation.foreground = Bitmap.createBitmap(px, w, h, Bitmap.Config.ARGB_8888);
        result.put(0, segmentation);
        return result;
    }

    public void stop() throws IOException {
    }
}
