// Stand-in for the photos and the mounted shared storage of a device: Robolectric's media store (its FakeMediaProvider, which PictureSelector
// reads for the album picker) starts empty; when the app starts, this fills it with the images of the
// folder named by the system property textscanner.album.dir, as one album of that folder's name.
package com.jalletia.standin.shadow;

import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowApplication;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.Arrays;

@Implements(Application.class)
public class ShadowAlbumApplication extends ShadowApplication {

    public static final String PROPERTY = "textscanner.album.dir";

    @RealObject
    private Application realApplication;

    @Implementation
    protected void onCreate() {
        // a phone's shared storage is mounted (Robolectric's default says it is not)
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        String dir = System.getProperty(PROPERTY);
        File[] files = dir == null ? null : new File(dir).listFiles();
        if (files == null) {
            return;
        }
        Arrays.sort(files);
        ContentResolver resolver = realApplication.getContentResolver();
        String album = new File(dir).getName();
        String relative = Environment.DIRECTORY_PICTURES + "/" + album + "/";
        long bucketId = (Environment.getExternalStorageDirectory() + "/" + relative.substring(0, relative.length() - 1))
                .toLowerCase().hashCode();
        for (File f : files) {
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(f.getPath(), o);
            if (!f.isFile() || o.outMimeType == null) {
                continue;
            }
            ContentValues v = new ContentValues();
            v.put(MediaStore.MediaColumns.DISPLAY_NAME, f.getName());
            v.put(MediaStore.MediaColumns.MIME_TYPE, o.outMimeType);
            v.put(MediaStore.MediaColumns.RELATIVE_PATH, relative);
            v.put(MediaStore.MediaColumns.WIDTH, o.outWidth);
            v.put(MediaStore.MediaColumns.HEIGHT, o.outHeight);
            v.put(MediaStore.MediaColumns.SIZE, f.length());
            v.put(MediaStore.MediaColumns.DATE_MODIFIED, f.lastModified() / 1000);
            v.put(MediaStore.MediaColumns.BUCKET_ID, bucketId);
            Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, v);
            // the media scanner's part: the row's type and album name
            ContentValues scanned = new ContentValues();
            scanned.put(MediaStore.Files.FileColumns.MEDIA_TYPE, MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE);
            scanned.put(MediaStore.MediaColumns.BUCKET_DISPLAY_NAME, album);
            resolver.update(uri, scanned, null, null);
            try (OutputStream out = resolver.openOutputStream(uri)) {
                Files.copy(f.toPath(), out);
            } catch (IOException e) {
                throw new IllegalStateException("cannot copy " + f + " into the media store", e);
            }
        }
    }
}
