// Stand-in for the Doodle library (cn.hzw.doodle), not served: written from this app's callers.
package cn.hzw.doodle.core;

import android.graphics.Canvas;

/** One drawn thing; draws itself in bitmap coordinates. */
public interface IDoodleItem {
    void draw(Canvas canvas);
}
