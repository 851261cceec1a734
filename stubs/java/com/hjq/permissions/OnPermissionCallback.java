// Stand-in for the XXPermissions library (com.hjq.permissions), not served: written from this app's callers.
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {
    /** permissions: those granted; all: every requested one was granted. */
    void onGranted(List<String> permissions, boolean all);

    /** permissions: those refused; never: the system will not ask again. */
    default void onDenied(List<String> permissions, boolean never) {
    }
}
