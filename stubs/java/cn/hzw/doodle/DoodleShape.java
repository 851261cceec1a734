// Stand-in for the Doodle library (cn.hzw.doodle), not served: written from this app's callers.
package cn.hzw.doodle;

import cn.hzw.doodle.core.IDoodleShape;

public enum DoodleShape implements IDoodleShape {
    HAND_WRITE, LINE, ARROW, HOLLOW_RECT, HOLLOW_CIRCLE
}
