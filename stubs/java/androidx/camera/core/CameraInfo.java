// Stand-in for CameraX (androidx.camera), not served: only what CameraXView compiles against; there is no camera.
package androidx.camera.core;

import androidx.lifecycle.LiveData;

public interface CameraInfo {
    LiveData<ZoomState> getZoomState();
}
