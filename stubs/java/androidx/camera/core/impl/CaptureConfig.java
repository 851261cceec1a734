// Stand-in for CameraX (androidx.camera), not served: only what CameraXView compiles against; there is no camera.
package androidx.camera.core.impl;

public final class CaptureConfig {
    public static final String OPTION_JPEG_QUALITY = "camerax.core.captureConfig.jpegQuality";

    public static final class Builder {
        public <T> Builder addImplementationOption(String option, T value) {
            return this;
        }

        public CaptureConfig build() {
            return new CaptureConfig();
        }
    }
}
