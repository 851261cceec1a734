// Stand-in for the Doodle library (cn.hzw.doodle), not served: written from this app's callers.
package cn.hzw.doodle.core;

/** A drawing surface over a bitmap. Sizes are in bitmap pixels. */
public interface IDoodle {
    void setPen(IDoodlePen pen);

    IDoodlePen getPen();

    void setShape(IDoodleShape shape);

    void setColor(IDoodleColor color);

    void setSize(float size);

    /** Bitmap pixels per dp on screen when the bitmap is fitted to the view. */
    float getUnitSize();

    void setZoomerScale(float scale);

    void setDoodleMinScale(float scale);

    void setDoodleMaxScale(float scale);

    boolean undo();

    boolean redo(int count);

    /** Hands the bitmap with everything drawn on it to IDoodleListener.onSaved. */
    void save();
}
