// Stand-in for the Doodle library (cn.hzw.doodle), not served: written from this app's callers.
package cn.hzw.doodle;

import cn.hzw.doodle.core.IDoodlePen;

/** BRUSH paints in the colour; ERASER paints the original bitmap back. */
public enum DoodlePen implements IDoodlePen {
    BRUSH, ERASER
}
