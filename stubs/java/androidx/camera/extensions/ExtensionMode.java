// Stand-in for CameraX (androidx.camera), not served: only what CameraXView compiles against; there is no camera.
package androidx.camera.extensions;

public final class ExtensionMode {
    public static final int AUTO = 5;
}
