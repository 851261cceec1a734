/*
 * Keeps finished strokes as path-and-paint pairs in mStrokes and undone ones in mRemoved, and
 * renders them into an off-screen layer bitmap that onDraw copies to the screen. Touch events
 * build the current stroke. Every change to the lists or to the current stroke calls redraw, which
 * repaints the layer from scratch. Changes to the lists then call notifyStatus, so the host can
 * refresh its undo and redo buttons. The layer exists only once the view has a non-zero size.
 */
package com.jalletia.textscanner.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * Signature pad. Strokes are drawn on a transparent layer; ERASER strokes clear what they cross.
 * Every finished stroke is kept so it can be undone and redone.
 */
public class PaletteView extends View {

    public enum Mode {
        DRAW,
        ERASER
    }

    public interface Callback {
        void onUndoRedoStatusChanged();
    }

    private static class Stroke {
        final Path path;
        final Paint paint;

        Stroke(Path path, Paint paint) {
            this.path = path;
            this.paint = paint;
        }
    }

    /**
     * Strokes in drawing order; undo takes the last one first.
     */
    private final List<Stroke> mStrokes = new ArrayList<>();
    /**
     * Undone strokes, most recent last. Undoing twice over strokes A then B gives [B, A] here, so
     * redo brings back A first.
     */
    private final List<Stroke> mRemoved = new ArrayList<>();
    /**
     * CLEAR strokes make pixels of this layer transparent, and only the layer reaches the screen.
     */
    private Bitmap mLayer;
    private Canvas mLayerCanvas;
    private Stroke mCurrent;
    private float mLastX, mLastY;

    /**
     * Pen settings are read when a stroke starts, in newPaint, so changing them affects the next
     * stroke, not the one in progress or the strokes already kept.
     */
    private Mode mMode = Mode.DRAW;
    private int mPenColor = Color.BLACK;
    private int mPenAlpha = 255;
    private float mPenSize = 8;
    private Callback mCallback;

    public PaletteView(Context context) {
        super(context);
    }

    public PaletteView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    public void setMode(Mode mode) {
        mMode = mode;
    }

    /**
     * The Integer is unboxed on assignment, so a null colour throws NullPointerException.
     */
    public void setPenColor(Integer color) {
        mPenColor = color;
    }

    /**
     * newPaint applies the alpha after the colour, so it overrides any alpha in the colour value.
     */
    public void setPenAlpha(int alpha) {
        mPenAlpha = alpha;
    }

    public void setPenRawSize(float size) {
        mPenSize = size;
    }

    public boolean canUndo() {
        return !mStrokes.isEmpty();
    }

    public boolean canRedo() {
        return !mRemoved.isEmpty();
    }

    public void undo() {
        if (canUndo()) {
            // Moves the newest stroke to the redo list instead of discarding it.
            mRemoved.add(mStrokes.remove(mStrokes.size() - 1));
            redraw();
            notifyStatus();
        }
    }

    public void redo() {
        if (canRedo()) {
            mStrokes.add(mRemoved.remove(mRemoved.size() - 1));
            redraw();
            notifyStatus();
        }
    }

    /**
     * Empties the pad; nothing is left to undo or redo.
     */
    public void clear() {
        mStrokes.clear();
        mRemoved.clear();
        redraw();
        notifyStatus();
    }

    /**
     * A new bitmap of the pad's size holding the strokes on a transparent ground; the caller owns it.
     */
    public Bitmap buildBitmap() {
        // At least 1x1, because createBitmap rejects a zero size, which a pad not yet laid out
        // would have.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(getWidth(), 1), Math.max(getHeight(), 1), Bitmap.Config.ARGB_8888);
        if (mLayer != null) {
            new Canvas(bitmap).drawBitmap(mLayer, 0, 0, null);
        }
        return bitmap;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A new layer replaces the old one at each size change and is refilled from the kept
        // strokes, so nothing drawn is lost; strokes keep their absolute coordinates.
        if (w > 0 && h > 0) {
            mLayer = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            mLayerCanvas = new Canvas(mLayer);
            redraw();
        }
    }

    private Paint newPaint() {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(mPenSize);
        if (mMode == Mode.ERASER) {
            // Eraser paint has no colour; CLEAR sets the covered pixels to transparent, so
            // whatever lies under the view shows through.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        } else {
            paint.setColor(mPenColor);
            paint.setAlpha(mPenAlpha);
        }
        return paint;
    }

    /**
     * Draws every kept stroke, and the one in progress, afresh on the layer, so a stroke with
     * reduced alpha is laid down once rather than once per move.
     */
    private void redraw() {
        if (mLayerCanvas == null) {
            return;
        }
        // Wiping the layer first is what makes undo work: strokes that were removed are simply not
        // drawn again.
        mLayer.eraseColor(Color.TRANSPARENT);
        for (Stroke stroke : mStrokes) {
            mLayerCanvas.drawPath(stroke.path, stroke.paint);
        }
        if (mCurrent != null) {
            mLayerCanvas.drawPath(mCurrent.path, mCurrent.paint);
        }
        invalidate();
    }

    private void notifyStatus() {
        if (mCallback != null) {
            mCallback.onUndoRedoStatusChanged();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mLayer != null) {
            canvas.drawBitmap(mLayer, 0, 0, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                Path path = new Path();
                path.moveTo(x, y);
                // A dot on its own is drawn too, as a round cap of zero length.
                path.lineTo(x, y);
                mCurrent = new Stroke(path, newPaint());
                mLastX = x;
                mLastY = y;
                redraw();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mCurrent != null) {
                    // Curves to the midpoint between the last and the current touch, with the last
                    // point as control, which smooths the line; e.g. last (10,10) and now (20,30)
                    // curve to (15,20).
                    mCurrent.path.quadTo(mLastX, mLastY, (x + mLastX) / 2, (y + mLastY) / 2);
                    mLastX = x;
                    mLastY = y;
                    redraw();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mCurrent != null) {
                    // Runs from the last midpoint to the final touch point, so the stroke ends
                    // where the finger lifted.
                    mCurrent.path.lineTo(x, y);
                    mStrokes.add(mCurrent);
                    mCurrent = null;
                    // A new stroke clears the redo list, so redo cannot put back strokes that were
                    // undone before it.
                    mRemoved.clear();
                    redraw();
                    notifyStatus();
                }
                return true;
        }
        // Other actions, such as a second finger going down, get the default handling and leave
        // the current stroke unchanged.
        return super.onTouchEvent(event);
    }
}
