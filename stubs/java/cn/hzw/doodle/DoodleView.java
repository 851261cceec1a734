// Stand-in for the Doodle library (cn.hzw.doodle), not served: written from this app's callers.
package cn.hzw.doodle;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import cn.hzw.doodle.core.IDoodle;
import cn.hzw.doodle.core.IDoodleColor;
import cn.hzw.doodle.core.IDoodleItem;
import cn.hzw.doodle.core.IDoodlePen;
import cn.hzw.doodle.core.IDoodleShape;

/**
 * Shows the bitmap fitted to the view and draws the strokes over it. The view maps bitmap
 * coordinates to the screen by scale (fit * zoom) and offset (tx, ty).
 */
public class DoodleView extends View implements IDoodle {
    private final Bitmap bitmap;
    private final IDoodleListener listener;
    private final List<IDoodleItem> items = new ArrayList<>(), redoItems = new ArrayList<>();
    private IDoodlePen pen = DoodlePen.BRUSH;
    private IDoodleShape shape = DoodleShape.HAND_WRITE;
    private int color = Color.RED;
    private float size = 6, unitSize = 1, fit = 1, zoom = 1, minScale = 1, maxScale = 5, tx, ty, zoomerScale;
    private float touchX, touchY;
    private boolean editMode, zoomerEnabled, ready;
    private Stroke current;
    private DoodleTouchDetector detector;

    public DoodleView(Context context, Bitmap bitmap, IDoodleListener listener) {
        this(context, bitmap, false, listener);
    }

    /**
     * optimizeDrawing is ignored in this stub, which always redraws the whole view; in the Doodle
     * library it turns on its optimized drawing mode.
     */
    public DoodleView(Context context, Bitmap bitmap, boolean optimizeDrawing, IDoodleListener listener) {
        super(context);
        this.bitmap = bitmap;
        this.listener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (w == 0 || h == 0) return;
        fit = Math.min(w / (float) bitmap.getWidth(), h / (float) bitmap.getHeight());
        unitSize = getResources().getDisplayMetrics().density / fit;
        center();
        if (!ready) {
            ready = true;
            listener.onReady(this);
        }
    }

    void center() {
        zoom = 1;
        tx = (getWidth() - bitmap.getWidth() * fit) / 2;
        ty = (getHeight() - bitmap.getHeight() * fit) / 2;
        invalidate();
    }

    void pan(float dx, float dy) {
        tx += dx;
        ty += dy;
        invalidate();
    }

    void zoom(float factor, float fx, float fy) {
        float z = Math.max(minScale, Math.min(maxScale, zoom * factor));
        tx = fx - (fx - tx) * z / zoom;
        ty = fy - (fy - ty) * z / zoom;
        zoom = z;
        invalidate();
    }

    boolean isEditMode() {
        return editMode;
    }

    void strokeStart(float x, float y) {
        current = new Stroke(toBitmap(x, tx), toBitmap(y, ty));
        strokeMove(x, y);
    }

    void strokeMove(float x, float y) {
        if (current == null) return;
        touchX = x;
        touchY = y;
        current.to(toBitmap(x, tx), toBitmap(y, ty));
        invalidate();
    }

    void strokeEnd() {
        Stroke s = current;
        current = null;
        if (s != null) addItem(s);
        invalidate();
    }

    void strokeCancel() {
        current = null;
        invalidate();
    }

    private float toBitmap(float v, float offset) {
        return (v - offset) / (fit * zoom);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return detector != null ? detector.onTouchEvent(event) : super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        canvas.translate(tx, ty);
        canvas.scale(fit * zoom, fit * zoom);
        drawContent(canvas);
        canvas.restore();
        if (current != null && zoomerEnabled && zoomerScale > 0 && shape == DoodleShape.HAND_WRITE) {
            // magnifier in the corner away from the finger
            float r = Math.min(getWidth(), getHeight()) / 6f;
            float cx = touchX < getWidth() / 2f ? getWidth() - r : r;
            canvas.save();
            canvas.clipRect(cx - r, 0, cx + r, 2 * r);
            canvas.drawColor(Color.WHITE);
            canvas.translate(cx - touchX * zoomerScale, r - touchY * zoomerScale);
            canvas.scale(zoomerScale, zoomerScale);
            canvas.translate(tx, ty);
            canvas.scale(fit * zoom, fit * zoom);
            drawContent(canvas);
            canvas.restore();
        }
    }

    private void drawContent(Canvas canvas) {
        canvas.drawBitmap(bitmap, 0, 0, null);
        for (IDoodleItem item : items) item.draw(canvas);
        if (current != null) current.draw(canvas);
    }

    public void setDefaultTouchDetector(DoodleTouchDetector detector) {
        this.detector = detector;
    }

    public void enableZoomer(boolean enable) {
        zoomerEnabled = enable;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    public void addItem(IDoodleItem item) {
        items.add(item);
        redoItems.clear();
        invalidate();
    }

    public void clear() {
        items.clear();
        redoItems.clear();
        invalidate();
    }

    public int getItemCount() {
        return items.size();
    }

    public int getRedoItemCount() {
        return redoItems.size();
    }

    @Override
    public boolean undo() {
        if (items.isEmpty()) return false;
        redoItems.add(items.remove(items.size() - 1));
        invalidate();
        return true;
    }

    @Override
    public boolean redo(int count) {
        boolean done = false;
        for (int i = 0; i < count && !redoItems.isEmpty(); i++) {
            items.add(redoItems.remove(redoItems.size() - 1));
            done = true;
        }
        invalidate();
        return done;
    }

    @Override
    public void save() {
        Bitmap out = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Stroke s = current;
        current = null;
        drawContent(new Canvas(out));
        current = s;
        listener.onSaved(this, out, this::invalidate);
    }

    @Override
    public void setPen(IDoodlePen pen) {
        this.pen = pen;
    }

    @Override
    public IDoodlePen getPen() {
        return pen;
    }

    @Override
    public void setShape(IDoodleShape shape) {
        this.shape = shape;
    }

    @Override
    public void setColor(IDoodleColor color) {
        this.color = color.getColor();
    }

    @Override
    public void setSize(float size) {
        this.size = size;
    }

    @Override
    public float getUnitSize() {
        return unitSize;
    }

    @Override
    public void setZoomerScale(float scale) {
        zoomerScale = scale;
    }

    @Override
    public void setDoodleMinScale(float scale) {
        minScale = scale;
    }

    @Override
    public void setDoodleMaxScale(float scale) {
        maxScale = scale;
    }

    /** One stroke with the pen, shape, colour and size in force when it began. */
    private class Stroke implements IDoodleItem {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final IDoodleShape shape = DoodleView.this.shape;
        private final Path path = new Path();
        private final float x0, y0;
        private float x1, y1;

        Stroke(float x, float y) {
            x0 = x1 = x;
            y0 = y1 = y;
            path.moveTo(x, y);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(size);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeJoin(Paint.Join.ROUND);
            if (pen == DoodlePen.ERASER) {
                paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            } else {
                paint.setColor(color);
            }
        }

        void to(float x, float y) {
            path.lineTo(x, y);
            x1 = x;
            y1 = y;
        }

        @Override
        public void draw(Canvas c) {
            if (shape == DoodleShape.LINE || shape == DoodleShape.ARROW) {
                c.drawLine(x0, y0, x1, y1, paint);
                if (shape == DoodleShape.ARROW) {
                    double a = Math.atan2(y1 - y0, x1 - x0), head = paint.getStrokeWidth() * 3 + 10;
                    for (double side : new double[]{Math.PI * 5 / 6, -Math.PI * 5 / 6}) {
                        c.drawLine(x1, y1, (float) (x1 + head * Math.cos(a + side)), (float) (y1 + head * Math.sin(a + side)), paint);
                    }
                }
            } else if (shape == DoodleShape.HOLLOW_RECT) {
                c.drawRect(Math.min(x0, x1), Math.min(y0, y1), Math.max(x0, x1), Math.max(y0, y1), paint);
            } else if (shape == DoodleShape.HOLLOW_CIRCLE) {
                c.drawCircle(x0, y0, (float) Math.hypot(x1 - x0, y1 - y0), paint);
            } else {
                c.drawPath(path, paint);
            }
        }
    }
}
