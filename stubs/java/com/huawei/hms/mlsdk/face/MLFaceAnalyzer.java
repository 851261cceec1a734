// Stand-in for HMS ML Kit (com.huawei.hms.mlsdk), not served: answers by plain rules on the input pixels, no model.
package com.huawei.hms.mlsdk.face;

import android.graphics.Rect;
import android.util.SparseArray;

import com.huawei.hms.mlsdk.common.ForegroundRegions;
import com.huawei.hms.mlsdk.common.MLFrame;

import java.io.IOException;

/** One face per foreground region covering at least 2% of the image: a square box at the region top. */
public class MLFaceAnalyzer {

    public SparseArray<MLFace> analyseFrame(MLFrame frame) {
        SparseArray<MLFace> faces = new SparseArray<>();
        for (ForegroundRegions.Region region : new ForegroundRegions(frame.getPreviewBitmap()).regions(0.02f)) {
            Rect box = region.box;
            faces.put(faces.size(), new MLFace(new Rect(box.left, box.top, box.right, box.top + Math.min(box.width(), box.height()))));
        }
        return faces;
    }

    public void stop() throws IOException {
    }
}
