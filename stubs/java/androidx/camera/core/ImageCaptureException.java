// Stand-in for CameraX (androidx.camera), not served: only what CameraXView compiles against; there is no camera.
package androidx.camera.core;

public class ImageCaptureException extends Exception {
    public ImageCaptureException(String message) {
        super(message);
    }
}
