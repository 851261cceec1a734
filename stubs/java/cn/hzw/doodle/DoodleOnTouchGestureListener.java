// Stand-in for the Doodle library (cn.hzw.doodle), not served: written from this app's callers.
package cn.hzw.doodle;

import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import cn.hzw.doodle.core.IDoodle;
import cn.hzw.doodle.core.IDoodleSelectableItem;

public class DoodleOnTouchGestureListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    private final DoodleView view;
    private final ISelectionListener selectionListener;
    private IDoodleSelectableItem selected;
    private float lastX, lastY, focusX, focusY;
    private boolean multi;

    public DoodleOnTouchGestureListener(DoodleView view, ISelectionListener selectionListener) {
        this.view = view;
        this.selectionListener = selectionListener;
    }

    /**
     * Handles only strokes, panning and pinch zoom; unlike the Doodle library's listener, touches
     * here never select items or call onCreateSelectableItem.
     */
    boolean onTouchEvent(MotionEvent e) {
        float x = e.getX(), y = e.getY();
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                multi = false;
                if (!view.isEditMode()) view.strokeStart(x, y);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // a second finger zooms instead of drawing
                multi = true;
                view.strokeCancel();
                break;
            case MotionEvent.ACTION_MOVE:
                if (multi) break;
                if (view.isEditMode()) view.pan(x - lastX, y - lastY);
                else view.strokeMove(x, y);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                view.strokeEnd();
                break;
        }
        lastX = x;
        lastY = y;
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector d) {
        focusX = d.getFocusX();
        focusY = d.getFocusY();
        return true;
    }

    @Override
    public boolean onScale(ScaleGestureDetector d) {
        view.pan(d.getFocusX() - focusX, d.getFocusY() - focusY);
        view.zoom(d.getScaleFactor(), d.getFocusX(), d.getFocusY());
        focusX = d.getFocusX();
        focusY = d.getFocusY();
        return true;
    }

    public void setSelectedItem(IDoodleSelectableItem item) {
        if (item == selected) return;
        IDoodleSelectableItem old = selected;
        selected = item;
        if (old != null) selectionListener.onSelectedItem(view, old, false);
        if (item != null) selectionListener.onSelectedItem(view, item, true);
    }

    /** Fits the bitmap back into the view. */
    public void center() {
        view.center();
    }

    public interface ISelectionListener {
        void onSelectedItem(IDoodle doodle, IDoodleSelectableItem selectableItem, boolean selected);

        void onCreateSelectableItem(IDoodle doodle, float x, float y);
    }
}
