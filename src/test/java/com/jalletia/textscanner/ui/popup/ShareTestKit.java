package com.jalletia.textscanner.ui.popup;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalletia.textscanner.entity.WorkItem;
import com.jalletia.textscanner.entity.WorksEntity;
import com.jalletia.textscanner.helper.WorksDbHelper;
import com.jalletia.textscanner.start.AppHost;
import com.mivetec.jar.uitls.cache.SanSPUtils;
import com.mivetec.jar.view.bean.UserBean;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

/** Shared set-up of the export and share job tests: pages, works, membership, taps and waiting. */
public class ShareTestKit {

    /** A phone has its shared storage mounted; a fresh database, no earlier tap and a logged-out user. */
    public static void freshPhone() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        AppHost.closeDatabase();
        WorksDbHelper.deleteAll();
        AppHost.freshTaps();
        SanSPUtils.setUserInfo(new UserBean());
    }

    public static String image(String name, int color, int width, int height) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(name.endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getPath();
    }

    public static WorkItem page(String path, String text) {
        WorkItem item = new WorkItem();
        item.setPath(path);
        if (text != null) {
            item.setOcr(true);
            item.setOcrResult(text);
        }
        return item;
    }

    public static WorksEntity work(String title, int type, WorkItem... pages) {
        WorksEntity work = new WorksEntity();
        work.setTitle(title);
        work.setType(type);
        work.setWorkList(new ArrayList<>(Arrays.asList(pages)));
        WorksDbHelper.add(work);
        return work;
    }

    /** Lets ms milliseconds of the main looper's time pass. */
    public static void idle(int ms) throws InterruptedException {
        for (int i = 0; i < ms / 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(2);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper while the app's IO threads work, until done (at most 10 s). */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        if (!done.getAsBoolean()) throw new AssertionError("the app did not finish in time");
    }

    /** Waits for a popup of the given kind to open, and returns it. */
    public static <T extends View> T await(Activity activity, Class<T> kind) throws InterruptedException {
        waitFor(() -> popup(activity, kind) != null);
        return popup(activity, kind);
    }

    /** Taps the newest shown view labelled text (popups lie above the screen) and waits for its work. */
    public static void tap(Activity activity, String text) throws InterruptedException {
        View v = find(activity.getWindow().getDecorView(), text);
        if (v == null) throw new AssertionError("nothing labelled " + text + " on screen");
        v.performClick();
        idle(600);
    }

    private static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = g.getChildCount() - 1; i >= 0; i--) {
                View f = find(g.getChildAt(i), text);
                if (f != null) return f;
            }
        }
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            while (v != null && !v.hasOnClickListeners()) v = v.getParent() instanceof View ? (View) v.getParent() : null;
            return v;
        }
        return null;
    }

    /** The newest popup of the given kind on the screen, or null. */
    public static <T extends View> T popup(Activity activity, Class<T> kind) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        for (int i = content.getChildCount() - 1; i >= 0; i--) {
            if (kind.isInstance(content.getChildAt(i))) return kind.cast(content.getChildAt(i));
        }
        return null;
    }

    /** The file a share popup offers. */
    public static String sharedPath(ShareFilePopup popup) throws Exception {
        Field path = ShareFilePopup.class.getDeclaredField("path");
        path.setAccessible(true);
        return (String) path.get(popup);
    }

    /** The intent the app asked the system to start, unwrapped from the share sheet, or null. */
    public static Intent started(boolean unwrapChooser) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (unwrapChooser && intent != null && Intent.ACTION_CHOOSER.equals(intent.getAction())) {
            return intent.getParcelableExtra(Intent.EXTRA_INTENT);
        }
        return intent;
    }
}
