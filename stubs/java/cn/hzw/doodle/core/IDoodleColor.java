// Stand-in for the Doodle library (cn.hzw.doodle), not served: written from this app's callers.
package cn.hzw.doodle.core;

public interface IDoodleColor {
    int getColor();
}
