// Stand-in for the Doodle library (cn.hzw.doodle), not served: written from this app's callers.
package cn.hzw.doodle;

import android.graphics.Bitmap;

import cn.hzw.doodle.core.IDoodle;

public interface IDoodleListener {
    /** bitmap: the source with the drawing on it, at the source's size. */
    void onSaved(IDoodle doodle, Bitmap bitmap, Runnable callback);

    /** The view has its size; getUnitSize is known. */
    void onReady(IDoodle doodle);
}
