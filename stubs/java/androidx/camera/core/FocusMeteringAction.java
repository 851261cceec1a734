// Stand-in for CameraX (androidx.camera), not served: only what CameraXView compiles against; there is no camera.
package androidx.camera.core;

import java.util.concurrent.TimeUnit;

public final class FocusMeteringAction {
    public static final int FLAG_AF = 1;

    public static class Builder {
        public Builder(MeteringPoint point, int meteringMode) {
        }

        public Builder setAutoCancelDuration(long duration, TimeUnit timeUnit) {
            return this;
        }

        public FocusMeteringAction build() {
            return new FocusMeteringAction();
        }
    }
}
