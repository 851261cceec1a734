// Stand-in for HMS ML Kit (com.huawei.hms.mlsdk), not served: answers by plain rules on the input pixels, no model.
package com.huawei.hms.mlsdk.face;

import android.graphics.Rect;

public class MLFace {
    private final Rect border;

    public MLFace(Rect border) {
        this.border = border;
    }

    public Rect getBorder() {
        return border;
    }
}
