// Stand-in for the maker's private SDK (com.mivetec.jar), not served: written from this app's callers.
package com.mivetec.jar.uitls;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/** Activities kept under a name while they live. */
public class ActivityManagerSanUtil {
    private static final ActivityManagerSanUtil INSTANCE = new ActivityManagerSanUtil();
    private final Map<String, Activity> activities = new HashMap<>();

    public static ActivityManagerSanUtil getInstance() {
        return INSTANCE;
    }

    public void saveAty(String name, Activity activity) {
        activities.put(name, activity);
    }

    public boolean isHadAty(String name) {
        return activities.containsKey(name);
    }

    public Activity get(String name) {
        return activities.get(name);
    }

    public void removeAty(String name) {
        activities.remove(name);
    }
}
