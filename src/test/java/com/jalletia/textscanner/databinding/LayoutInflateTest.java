package com.jalletia.textscanner.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.LayoutInflater;

import com.jalletia.textscanner.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Every layout the binding classes name inflates under the app theme and holds each view its
 * binding looks up, of the type the binding declares.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LayoutInflateTest {

    @Test
    public void everyBindingInflatesItsLayout() throws Exception {
        // An activity under the app theme: the camera views need an Activity as their context.
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class);
        controller.get().setTheme(R.style.AppTheme);
        LayoutInflater inflater = LayoutInflater.from(controller.create().get());
        String pkg = LayoutInflateTest.class.getPackage().getName();
        // The folder that holds the binding classes (the test classes share the package name).
        URL one = ViewEmptyBinding.class.getResource("ViewEmptyBinding.class");
        List<String> failures = new ArrayList<>();
        int count = 0;
        for (String name : new File(one.toURI()).getParentFile().list()) {
            if (!name.endsWith("Binding.class")) continue;
            Class<?> c = Class.forName(pkg + "." + name.substring(0, name.length() - 6));
            Method inflate = c.getMethod("inflate", LayoutInflater.class);
            count++;
            try {
                Object binding = inflate.invoke(null, inflater);
                assertTrue(c.isInstance(binding));
            } catch (InvocationTargetException e) {
                Throwable t = e.getCause();
                while (t.getCause() != null && t.getCause() != t) t = t.getCause();
                failures.add(c.getSimpleName() + ": " + t);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(127, count);
        assertTrue(failures.size() + " failed:\n" + String.join("\n", failures), failures.isEmpty());
    }
}
