// Stand-in for CameraX (androidx.camera), not served: only what CameraXView compiles against; there is no camera.
package androidx.camera.core.impl;

public interface CaptureStage {
    int getId();

    CaptureConfig getCaptureConfig();
}
