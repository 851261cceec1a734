// Stand-in for the SmartCropper library's crop view (me.pqpo.smartcropperlib.view.CropImageView), not served: written from this app's callers.
package me.pqpo.smartcropperlib.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import me.pqpo.smartcropperlib.SmartCropper;

/**
 * Shows a bitmap with four crop corners (bitmap coordinates: left-top, right-top, right-bottom,
 * left-bottom) joined by lines; a corner is dragged with a finger.
 */
public class CropImageView extends ImageView {

    private Point[] mCropPoints;
    private boolean mAutoScan = true;
    private int mDragIndex = -1;
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mTouchRadius;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        float density = getResources().getDisplayMetrics().density;
        mLinePaint.setColor(Color.parseColor("#3A88FF"));
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setStrokeWidth(2 * density);
        mPointPaint.setColor(Color.WHITE);
        mPointPaint.setStyle(Paint.Style.FILL);
        mTouchRadius = 24 * density;
    }

    /** Shows the bitmap and places the corners by scanning it, or on the whole image when auto scan is off. */
    public void setImageToCrop(Bitmap bitmap) {
        setImageBitmap(bitmap);
        setCropPoints(mAutoScan && bitmap != null ? SmartCropper.scan(bitmap, null) : null);
    }

    public void setAutoScanEnable(boolean enable) {
        mAutoScan = enable;
    }

    public Bitmap getBitmap() {
        Drawable d = getDrawable();
        return d instanceof BitmapDrawable ? ((BitmapDrawable) d).getBitmap() : null;
    }

    public Point[] getCropPoints() {
        return mCropPoints;
    }

    /** Four non-null points are taken as they are; anything else puts the corners on the whole image. */
    public void setCropPoints(Point[] points) {
        if (points != null && points.length == 4 && points[0] != null && points[1] != null
                && points[2] != null && points[3] != null) {
            mCropPoints = points;
            invalidate();
        } else {
            setFullImgCrop();
        }
    }

    public void setFullImgCrop() {
        Bitmap b = getBitmap();
        mCropPoints = b == null ? null : new Point[]{new Point(0, 0), new Point(b.getWidth(), 0),
                new Point(b.getWidth(), b.getHeight()), new Point(0, b.getHeight())};
        invalidate();
    }

    /** The image inside the corners, straightened; null without an image. */
    public Bitmap crop() {
        Bitmap b = getBitmap();
        if (b == null) return null;
        if (mCropPoints == null) setFullImgCrop();
        return SmartCropper.crop(b, mCropPoints);
    }

    /** Bitmap coordinates to view coordinates. */
    private Matrix toView() {
        Matrix m = new Matrix(getImageMatrix());
        Drawable d = getDrawable();
        Bitmap b = getBitmap();
        if (d != null && b != null && b.getWidth() > 0 && b.getHeight() > 0) {
            m.preScale(d.getIntrinsicWidth() / (float) b.getWidth(), d.getIntrinsicHeight() / (float) b.getHeight());
        }
        m.postTranslate(getPaddingLeft(), getPaddingTop());
        return m;
    }

    /**
     * Draws only the outline and the four corner circles, whereas the library's view also shades
     * the area outside the crop region and can draw guide lines, edge midpoints and a magnifier
     * while a point is dragged.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mCropPoints == null || getBitmap() == null) return;
        float[] p = new float[8];
        for (int i = 0; i < 4; i++) {
            p[2 * i] = mCropPoints[i].x;
            p[2 * i + 1] = mCropPoints[i].y;
        }
        toView().mapPoints(p);
        Path path = new Path();
        path.moveTo(p[0], p[1]);
        for (int i = 1; i < 4; i++) path.lineTo(p[2 * i], p[2 * i + 1]);
        path.close();
        canvas.drawPath(path, mLinePaint);
        for (int i = 0; i < 4; i++) {
            canvas.drawCircle(p[2 * i], p[2 * i + 1], mTouchRadius / 3, mPointPaint);
            canvas.drawCircle(p[2 * i], p[2 * i + 1], mTouchRadius / 3, mLinePaint);
        }
    }

    /**
     * Only the four corners can be grabbed here, whereas the library's view can also drag an edge
     * by its midpoint.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Bitmap b = getBitmap();
        if (mCropPoints == null || b == null) return super.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDragIndex = -1;
                float best = mTouchRadius;
                float[] p = new float[2];
                for (int i = 0; i < 4; i++) {
                    p[0] = mCropPoints[i].x;
                    p[1] = mCropPoints[i].y;
                    toView().mapPoints(p);
                    float d = (float) Math.hypot(p[0] - event.getX(), p[1] - event.getY());
                    if (d <= best) {
                        best = d;
                        mDragIndex = i;
                    }
                }
                if (mDragIndex < 0) return super.onTouchEvent(event);
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mDragIndex < 0) return super.onTouchEvent(event);
                Matrix inverse = new Matrix();
                toView().invert(inverse);
                float[] q = {event.getX(), event.getY()};
                inverse.mapPoints(q);
                mCropPoints[mDragIndex] = new Point(
                        Math.max(0, Math.min(b.getWidth(), Math.round(q[0]))),
                        Math.max(0, Math.min(b.getHeight(), Math.round(q[1]))));
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragIndex < 0) return super.onTouchEvent(event);
                mDragIndex = -1;
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(false);
                return true;
        }
        return super.onTouchEvent(event);
    }
}
