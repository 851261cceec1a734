// Stand-in for the ShapeView library (com.hjq.shape), not served: a plain AppCompatTextView, as this app calls nothing else.
package com.hjq.shape.view;

import android.content.Context;
import android.util.AttributeSet;

public class ShapeTextView extends androidx.appcompat.widget.AppCompatTextView {
    public ShapeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
