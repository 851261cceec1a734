package com.jalletia.textscanner.ui.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import com.blankj.utilcode.util.SPUtils;
import com.jalletia.standin.shadow.ShadowCameraView;
import com.jalletia.textscanner.entity.WorkItem;
import com.jalletia.textscanner.entity.WorksEntity;
import com.jalletia.textscanner.helper.ConfigureHelper;
import com.jalletia.textscanner.helper.WatermarkDbHelper;
import com.jalletia.textscanner.helper.WorksDbHelper;
import com.jalletia.textscanner.manager.DataManager;
import com.jalletia.textscanner.start.AppHost;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

/** The phone around the scanning jobs' tests: a document photo for the camera, a fresh database, screens started and tapped. */
class ScanJobs {
    final AppHost host = new AppHost(true, null);

    /** A photo of a white page, slightly turned, with dark lines on it, lying on a grey table. */
    static File photo(String name, int ink) throws Exception {
        Bitmap b = Bitmap.createBitmap(600, 800, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        c.drawColor(0xFF404040);
        Paint p = new Paint();
        p.setColor(Color.WHITE);
        Path page = new Path();
        page.moveTo(100, 80);
        page.lineTo(505, 105);
        page.lineTo(480, 720);
        page.lineTo(80, 695);
        page.close();
        c.drawPath(page, p);
        p.setColor(ink);
        for (int y = 170; y < 630; y += 40) c.drawRect(150, y, 410, y + 14, p);
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (OutputStream o = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.JPEG, 92, o);
        }
        return f;
    }

    /** Camera and storage granted, the camera sees a page, a fresh database, no member, no scan in progress. */
    static void setUp() throws Exception {
        SPUtils.getInstance("san_sdk").clear();
        System.setProperty(ShadowCameraView.PROPERTY, photo("camera.jpg", Color.BLACK).getPath());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AppHost.closeDatabase();
        SPUtils.getInstance().remove("auto_crop");
        SPUtils.getInstance().remove(ConfigureHelper.CAMERA_SIZE_INFO);
        WorksDbHelper.deleteAll();
        WatermarkDbHelper.deleteAll();
        AppHost.freshTaps();
        DataManager data = DataManager.getInstance();
        data.scanType = 1;
        data.isMulti = false;
        data.isModify = false;
        data.worksEntity = null;
    }

    static void tearDown() {
        System.clearProperty(ShadowCameraView.PROPERTY);
        System.clearProperty(com.jalletia.standin.shadow.ShadowAlbumApplication.PROPERTY);
        SPUtils.getInstance("san_sdk").clear();
    }

    static Intent intent(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    /** Starts the screen as its caller does and lets it settle. */
    Activity start(Intent intent) {
        RuntimeEnvironment.getApplication().startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        steps(8);
        return host.front();
    }

    void steps(int n) {
        for (int i = 0; i < n; i++) host.step();
    }

    /** Taps the view of the front screen, past the app's double-tap guard. */
    Activity tap(int id) {
        steps(6);
        Activity a = host.front();
        a.findViewById(id).performClick();
        host.step();
        return a;
    }

    void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) host.step();
        assertTrue("timed out at " + host.front() + " " + host.dialog(), done.getAsBoolean());
    }

    /** Waits until a screen of the given class is in front and idle (no loading dialog). */
    @SuppressWarnings("unchecked")
    <T extends Activity> T waitFront(Class<T> screen) {
        waitFor(() -> screen.isInstance(host.front()) && host.dialog() == null);
        return (T) host.front();
    }

    static WorksEntity work(int type, String... paths) {
        WorksEntity w = new WorksEntity();
        w.setTitle("old work");
        w.setType(type);
        w.setModifyTime(1);
        w.setWorkList(pages(paths));
        WorksDbHelper.add(w);
        return w;
    }

    static ArrayList<WorkItem> pages(String... paths) {
        ArrayList<WorkItem> list = new ArrayList<>();
        for (String p : Arrays.asList(paths)) {
            WorkItem item = new WorkItem();
            item.setPath(p);
            list.add(item);
        }
        return list;
    }
}
