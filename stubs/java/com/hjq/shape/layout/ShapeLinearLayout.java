// Stand-in for the ShapeView library (com.hjq.shape), not served: a plain LinearLayout, as this app calls nothing else.
package com.hjq.shape.layout;

import android.content.Context;
import android.util.AttributeSet;

public class ShapeLinearLayout extends android.widget.LinearLayout {
    public ShapeLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
