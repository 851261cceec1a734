// Stand-in for the ShapeView library (com.hjq.shape), not served: a plain AppCompatButton, as this app calls nothing else.
package com.hjq.shape.view;

import android.content.Context;
import android.util.AttributeSet;

public class ShapeButton extends androidx.appcompat.widget.AppCompatButton {
    public ShapeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
