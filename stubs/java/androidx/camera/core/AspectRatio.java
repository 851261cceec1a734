// Stand-in for CameraX (androidx.camera), not served: only what CameraXView compiles against; there is no camera.
package androidx.camera.core;

public final class AspectRatio {
    public static final int RATIO_4_3 = 0;
}
