// Stand-in for CameraX (androidx.camera), not served: only what CameraXView compiles against; there is no camera.
package androidx.camera.extensions;

import android.content.Context;

import androidx.camera.core.CameraSelector;
import androidx.camera.core.impl.NoCameraFuture;
import androidx.camera.lifecycle.ProcessCameraProvider;

import com.google.common.util.concurrent.ListenableFuture;

public final class ExtensionsManager {
    public static ListenableFuture<ExtensionsManager> getInstance(Context context) {
        // Returns a future whose get throws; CameraX returns a usable manager.
        return new NoCameraFuture<>();
    }

    public boolean isExtensionAvailable(ProcessCameraProvider provider, CameraSelector selector, int mode) {
        return false;
    }

    public CameraSelector getExtensionEnabledCameraSelector(ProcessCameraProvider provider, CameraSelector selector, int mode) {
        return selector;
    }
}
