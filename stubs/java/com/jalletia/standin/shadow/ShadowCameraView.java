// Stand-in for the device camera behind otaliastudios CameraView (com.otaliastudios.cameraview), which has
// no camera on the host: opening reports one back camera whose picture size is that of the image file
// named by the system property textscanner.camera.image, and each picture taken is that file's bytes.
package com.jalletia.standin.shadow;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.otaliastudios.cameraview.CameraException;
import com.otaliastudios.cameraview.CameraListener;
import com.otaliastudios.cameraview.CameraOptions;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.PictureResult;
import com.otaliastudios.cameraview.controls.Facing;
import com.otaliastudios.cameraview.controls.PictureFormat;
import com.otaliastudios.cameraview.size.Size;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the library, which reads a real camera's capabilities, this stub keeps only an opened
 * flag and fixed options built from the image file. setLifecycleOwner ties open, close and destroy
 * to the owner's resume, pause and destroy. Each listener callback is posted to the main looper
 * for a copy of the view's listener list, taken when the event is sent. takePicture re-encodes any
 * non-JPEG file as JPEG at quality 95.
 */
@Implements(CameraView.class)
public class ShadowCameraView extends ShadowViewGroup {

    public static final String PROPERTY = "textscanner.camera.image";

    @RealObject
    private CameraView realView;
    private boolean opened;
    private Lifecycle lifecycle;
    private final LifecycleEventObserver observer = (source, event) -> {
        if (event == Lifecycle.Event.ON_RESUME) {
            realView.open();
        } else if (event == Lifecycle.Event.ON_PAUSE) {
            realView.close();
        } else if (event == Lifecycle.Event.ON_DESTROY) {
            realView.destroy();
        }
    };

    private static File image() {
        String path = System.getProperty(PROPERTY);
        return path == null || !new File(path).isFile() ? null : new File(path);
    }

    private static int[] size(File f) {
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(f.getPath(), o);
        return new int[]{o.outWidth, o.outHeight};
    }

    private void dispatch(java.util.function.Consumer<CameraListener> call) {
        List<CameraListener> listeners = ReflectionHelpers.getField(realView, "mListeners");
        List<CameraListener> copy = new ArrayList<>(listeners);
        new Handler(Looper.getMainLooper()).post(() -> {
            for (CameraListener l : copy) {
                call.accept(l);
            }
        });
    }

    /**
     * Opens, closes and destroys with the owner's lifecycle, as the library does; its own annotated
     * lifecycle methods would be called by reflection past this stand-in.
     */
    @Implementation
    protected void setLifecycleOwner(LifecycleOwner owner) {
        if (lifecycle != null) {
            lifecycle.removeObserver(observer);
        }
        lifecycle = owner == null ? null : owner.getLifecycle();
        if (lifecycle != null) {
            lifecycle.addObserver(observer);
        }
    }

    @Implementation
    protected void open() {
        if (opened) {
            return;
        }
        File f = image();
        if (f == null) {
            // Without a readable image file, open reports onCameraError with REASON_NO_CAMERA and
            // stays closed, so a later open tries again.
            dispatch(l -> l.onCameraError(new CameraException(
                    new FileNotFoundException("no camera image: set " + PROPERTY), CameraException.REASON_NO_CAMERA)));
            return;
        }
        opened = true;
        int[] s = size(f);
        CameraOptions options = new CameraOptions() {
            {
                supportedFacing.add(Facing.BACK);
                supportedPictureFormats.add(PictureFormat.JPEG);
                // Both orientations are offered, so a 4000x3000 file gives 4000x3000 and
                // 3000x4000, where a device camera lists its own sizes.
                supportedPictureSizes.add(new Size(s[0], s[1]));
                supportedPictureSizes.add(new Size(s[1], s[0]));
            }
        };
        dispatch(l -> l.onCameraOpened(options));
    }

    @Implementation
    protected boolean isOpened() {
        return opened;
    }

    /** The size pictures are taken at: the setting's image size while open, none before. */
    @Implementation
    protected Size getPictureSize() {
        File f = image();
        if (!opened || f == null) {
            return null;
        }
        int[] s = size(f);
        return new Size(s[0], s[1]);
    }

    @Implementation
    protected void close() {
        if (opened) {
            opened = false;
            dispatch(CameraListener::onCameraClosed);
        }
    }

    @Implementation
    protected void destroy() {
        close();
        realView.clearCameraListeners();
    }

    /** Delivers the setting's image file as the captured JPEG picture. */
    @Implementation
    protected void takePicture() {
        if (!opened) {
            return;
        }
        File f = image();
        try {
            if (f == null) {
                throw new FileNotFoundException("no camera image: set " + PROPERTY);
            }
            int[] s = size(f);
            byte[] data = Files.readAllBytes(f.toPath());
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(data, 0, data.length, o);
            if (!"image/jpeg".equals(o.outMimeType)) {
                // a camera hands over JPEG
                ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
                BitmapFactory.decodeByteArray(data, 0, data.length).compress(Bitmap.CompressFormat.JPEG, 95, jpeg);
                data = jpeg.toByteArray();
            }
            Object stub = ReflectionHelpers.callConstructor(Class.forName(PictureResult.class.getName() + "$Stub"));
            ReflectionHelpers.setField(stub, "data", data);
            ReflectionHelpers.setField(stub, "size", new Size(s[0], s[1]));
            ReflectionHelpers.setField(stub, "facing", Facing.BACK);
            ReflectionHelpers.setField(stub, "format", PictureFormat.JPEG);
            PictureResult result = ReflectionHelpers.callConstructor(PictureResult.class,
                    ReflectionHelpers.ClassParameter.from(stub.getClass(), stub));
            dispatch(l -> l.onPictureTaken(result));
        } catch (IOException | ClassNotFoundException e) {
            dispatch(l -> l.onCameraError(new CameraException(e, CameraException.REASON_PICTURE_FAILED)));
        }
    }
}
