package com.jalletia.textscanner.widget;

import android.content.Context;
import android.util.AttributeSet;

import me.pqpo.smartcropperlib.view.CropImageView;

/**
 * The app's crop view as used in its layouts; the crop frame (points in bitmap coordinates, auto
 * scan, full-image crop, crop) is SmartCropper's CropImageView.
 */
public class MyCropImageView extends CropImageView {

    public MyCropImageView(Context context) {
        super(context);
    }

    public MyCropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
