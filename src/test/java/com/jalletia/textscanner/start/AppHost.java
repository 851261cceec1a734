package com.jalletia.textscanner.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.TimeUtils;
import com.jalletia.textscanner.manager.GreenDaoManager;
import com.jalletia.textscanner.utils.CountDownUtil;
import com.luck.picture.lib.utils.DoubleUtils;
import com.mivetec.jar.uitls.cache.SanSPUtils;
import com.mivetec.jar.view.bean.UserBean;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * What a phone does around the app under Robolectric: the launcher's tap, starting the activities the
 * app asks for (explicit or by action, from the manifest), a singleTask activity getting onNewIntent,
 * the user answering permission requests, time passing for the main looper and the app's background
 * threads, and a screenshot of each screen it shows.
 */
public class AppHost {
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final boolean grantPermissions;
    private final File screensDir;
    private int shots;
    private Object lastShown;
    private int settling;
    private File shot;

    public AppHost(boolean grantPermissions, File screensDir) {
        this.grantPermissions = grantPermissions;
        this.screensDir = screensDir;
        if (screensDir != null) screensDir.mkdirs();
    }

    /** The launcher's tap: the MAIN/LAUNCHER intent of the app's package. */
    public Activity launch() {
        freshProcess();
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        start(intent);
        return front();
    }

    /**
     * A phone starts the app in a new process; in this JVM utilcode's app and the preferences it keeps
     * per name, the database session and the double-tap timer would still be those of an earlier run's
     * app, so they are renewed.
     */
    private static void freshProcess() {
        ReflectionHelpers.<java.util.Map<?, ?>>getStaticField(com.blankj.utilcode.util.SPUtils.class, "SP_UTILS_MAP").clear();
        com.blankj.utilcode.util.Utils.init(RuntimeEnvironment.getApplication());
        closeDatabase();
        freshTaps();
    }

    /** Closes the database session of an earlier test's app; the next use opens this app's. */
    public static void closeDatabase() {
        if (ReflectionHelpers.getStaticField(GreenDaoManager.class, "mInstance") != null) {
            GreenDaoManager.getInstance().getSession().getDatabase().close();
            ReflectionHelpers.setStaticField(GreenDaoManager.class, "mInstance", null);
        }
    }

    /**
     * The double-tap guards (the app's and the album picker's) keep the last tap's time, which a new
     * process, and a test whose clock starts over, are without.
     */
    public static void freshTaps() {
        ReflectionHelpers.setStaticField(CountDownUtil.class, "lastClickTime", -1L);
        ReflectionHelpers.setStaticField(DoubleUtils.class, "lastClickTime", -1L);
    }

    /** Test code alone makes the user a member: a VIP term that ends tomorrow. */
    public static void becomeMember() {
        UserBean user = new UserBean();
        user.setUserNo("12345678");
        user.setVipExpiredDate(TimeUtils.millis2String(System.currentTimeMillis() + 24L * 3600 * 1000));
        SanSPUtils.setUserInfo(user);
    }

    /** The first view of the type in the tree, the root included. */
    public static <T> T find(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    public Activity front() {
        for (int i = stack.size() - 1; i >= 0; i--) {
            Activity a = stack.get(i).get();
            if (!a.isFinishing()) return a;
        }
        return null;
    }

    /** The newest dialog still showing, or null. */
    public Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    /** Lets the app run for the given time: the main looper, posted work, the app's threads and new activities. */
    public void run(Duration time) {
        long end = System.currentTimeMillis() + time.toMillis();
        do {
            step();
        } while (System.currentTimeMillis() < end);
    }

    public void step() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (next != null) {
            start(next);
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        for (ActivityController<? extends Activity> c : new ArrayList<>(stack)) {
            Activity a = c.get();
            ShadowActivity sa = shadowOf(a);
            Intent own = sa.getNextStartedActivity();
            while (own != null) {
                start(own);
                own = sa.getNextStartedActivity();
            }
        }
        closeFinished();
        screenshotIfChanged();
    }

    /** Clicks the first visible view in the dialog, or else in the front activity, whose text is the given one. */
    public boolean click(String text) {
        Dialog d = dialog();
        View root = d != null ? d.getWindow().getDecorView() : front().getWindow().getDecorView();
        View v = find(root, text);
        if (v == null) return false;
        v.performClick();
        step();
        return true;
    }

    static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.hasOnClickListeners()) return v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = find(g.getChildAt(i), text);
                if (f != null) return f;
            }
        }
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            View p = v;
            while (p != null && !p.hasOnClickListeners()) p = p.getParent() instanceof View ? (View) p.getParent() : null;
            return p;
        }
        return null;
    }

    private void start(Intent intent) {
        if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())) {
            answerPermissions(intent);
            return;
        }
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        String className = intent.getComponent() != null ? intent.getComponent().getClassName() : null;
        if (className == null) {
            ResolveInfo info = pm.resolveActivity(intent, 0);
            if (info == null || info.activityInfo == null) {
                System.out.println("host: nothing handles " + intent);
                return;
            }
            className = info.activityInfo.name;
        }
        try {
            pm.getActivityInfo(new ComponentName(RuntimeEnvironment.getApplication(), className), 0);
        } catch (PackageManager.NameNotFoundException e) {
            System.out.println("host: not in the manifest, not opened: " + intent);
            return;
        }
        Class<? extends Activity> cls;
        try {
            cls = Class.forName(className).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            System.out.println("host: no class " + className);
            return;
        }
        for (ActivityController<? extends Activity> c : stack) {
            if (c.get().getClass() == cls && !c.get().isFinishing() && isSingleTask(cls)) {
                // singleTask: the activities above it are cleared and it gets the intent
                while (stack.get(stack.size() - 1) != c) {
                    ActivityController<? extends Activity> top = stack.remove(stack.size() - 1);
                    top.get().finish();
                    top.pause().stop().destroy();
                }
                c.newIntent(intent).resume();
                return;
            }
        }
        Activity current = front();
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent);
        stack.add(controller);
        controller.create().start().postCreate(null).resume().visible();
        if (current != null && current != controller.get() && !current.isFinishing()) {
            ActivityController<? extends Activity> below = controllerOf(current);
            if (below != null) below.pause().stop();
        }
        System.out.println("host: started " + cls.getSimpleName());
    }

    private static boolean isSingleTask(Class<?> cls) {
        try {
            android.content.pm.ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                    .getActivityInfo(new android.content.ComponentName(RuntimeEnvironment.getApplication(), cls), 0);
            return info.launchMode == android.content.pm.ActivityInfo.LAUNCH_SINGLE_TASK;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private ActivityController<? extends Activity> controllerOf(Activity a) {
        for (ActivityController<? extends Activity> c : stack) if (c.get() == a) return c;
        return null;
    }

    private void closeFinished() {
        boolean frontFinished = false;
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> c = stack.get(i);
            if (c.get().isFinishing()) {
                if (i == stack.size() - 1) frontFinished = true;
                stack.remove(i);
                c.pause().stop().destroy();
            }
        }
        if (frontFinished && !stack.isEmpty()) stack.get(stack.size() - 1).start().resume();
    }

    /** Answers the newest permission request of the front activity as the user chose. */
    /** The user's answer in the system's permission screen, handed back to the activity that asked. */
    private void answerPermissions(Intent request) {
        String[] names = request.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        int[] results = new int[names.length];
        for (int i = 0; i < results.length; i++) {
            results[i] = grantPermissions ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        }
        if (grantPermissions) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(names);
        System.out.println("host: " + (grantPermissions ? "granted " : "denied ") + String.join(", ", names));
        shadowOf(front()).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
    }

    /**
     * A screen newly shown is saved at once and saved again over the same file when it has stayed for
     * ten steps: the first drawing is the phone's first frame, after which some views (such as the
     * filter screen's page viewer) start loading what they show.
     */
    private void screenshotIfChanged() {
        if (screensDir == null) return;
        Dialog d = dialog();
        Object shown = d != null ? d : front();
        if (shown == null) return;
        View root = d != null ? d.getWindow().getDecorView() : front().getWindow().getDecorView();
        if (shown != lastShown) {
            lastShown = shown;
            String name = d != null ? front().getClass().getSimpleName() + "-dialog" : front().getClass().getSimpleName();
            shot = new File(screensDir, String.format("%02d-%s.png", ++shots, name));
            save(root, shot);
            settling = 10;
        } else if (settling > 0 && --settling == 0) {
            save(root, shot);
        }
    }

    /** Draws the view as the screen shows it (1080 px wide) into a PNG. */
    public static void save(View root, File file) {
        int w = root.getWidth() > 0 ? root.getWidth() : 1080;
        int h = root.getHeight() > 0 ? root.getHeight() : 2400;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            System.out.println("host: screenshot " + file);
        } catch (java.io.IOException e) {
            System.out.println("host: screenshot failed " + e);
        }
    }
}
