// Stand-in for HMS ML Kit (com.huawei.hms.mlsdk), not served: answers by plain rules on the input pixels, no model.
package com.huawei.hms.mlsdk.dsc;

import android.util.SparseArray;

import com.huawei.hms.mlsdk.common.ForegroundRegions;
import com.huawei.hms.mlsdk.common.MLFrame;

import java.io.IOException;
import java.util.List;

/** The document is the largest foreground region (at least 5% of the image); its corners are the region extreme points. */
public class MLDocumentSkewCorrectionAnalyzer {

    public SparseArray<MLDocumentSkewDetectResult> analyseFrame(MLFrame frame) {
        SparseArray<MLDocumentSkewDetectResult> result = new SparseArray<>();
        List<ForegroundRegions.Region> regions = new ForegroundRegions(frame.getPreviewBitmap()).regions(0.05f);
        if (regions.isEmpty()) {
            result.put(0, new MLDocumentSkewDetectResult(1, null, null, null, null));
        } else {
            ForegroundRegions.Region doc = regions.get(0);
            result.put(0, new MLDocumentSkewDetectResult(0, doc.corners[0], doc.corners[1], doc.corners[2], doc.corners[3]));
        }
        return result;
    }

    public void stop() throws IOException {
    }
}
