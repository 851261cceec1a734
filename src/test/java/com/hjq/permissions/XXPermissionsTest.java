package com.hjq.permissions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;

import androidx.activity.ComponentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class XXPermissionsTest {

    /** Only the missing permissions are asked for; the answer is split into granted and denied. */
    @Test
    public void requestReportsGrantedAndDenied() {
        ComponentActivity activity = Robolectric.buildActivity(ComponentActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        shadow.grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        List<String> result = new ArrayList<>();

        XXPermissions.with(activity).permission(Permission.Group.STORAGE).permission(Permission.CAMERA)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        result.add("granted " + permissions + " " + all);
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        result.add("denied " + permissions);
                    }
                });
        ShadowActivity.PermissionsRequest asked = shadow.getLastRequestedPermission();
        assertEquals(Arrays.asList(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA),
                Arrays.asList(asked.requestedPermissions));
        assertTrue(result.isEmpty());

        shadow.grantPermissions(Manifest.permission.CAMERA);
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
        assertEquals(Arrays.asList(
                "granted [" + Manifest.permission.READ_EXTERNAL_STORAGE + ", " + Manifest.permission.CAMERA + "] false",
                "denied [" + Manifest.permission.WRITE_EXTERNAL_STORAGE + "]"), result);
        assertTrue(XXPermissions.isGranted(activity, Permission.CAMERA));
        assertFalse(XXPermissions.isGranted(activity, Permission.Group.STORAGE));
    }
}
