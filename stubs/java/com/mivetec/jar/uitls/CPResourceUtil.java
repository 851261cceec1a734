// Stand-in for the maker's private SDK (com.mivetec.jar), not served: written from this app's callers.
package com.mivetec.jar.uitls;

import android.content.Context;

import com.blankj.utilcode.util.Utils;

/** Resource ids looked up by name at run time. */
public class CPResourceUtil {
    public static int getStringId(String name) {
        Context app = Utils.getApp();
        return app.getResources().getIdentifier(name, "string", app.getPackageName());
    }
}
