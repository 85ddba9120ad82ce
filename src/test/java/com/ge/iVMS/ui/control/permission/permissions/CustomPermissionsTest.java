/*
 * Checks that a permission request made through CustomPermissions hands Android's answer for each
 * permission to the caller's OnPermission, split into granted and denied lists. One test answers
 * the asking fragment by hand once the main looper has run; the other grants the permissions up
 * front and expects the callback during the request call itself.
 */
package com.ge.iVMS.ui.control.permission.permissions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** Runtime permissions: the answer Android gives reaches the caller's OnPermission. */
@RunWith(RobolectricTestRunner.class)
public class CustomPermissionsTest {

    /**
     * JUnit makes a new instance for each test, so both lists start empty in every test; the
     * callback only appends to them.
     */
    private final List<String> granted = new ArrayList<>();
    private final List<String> denied = new ArrayList<>();

    private final OnPermission callback = new OnPermission() {
        @Override
        public void hasPermission(List<String> list, boolean all) {
            granted.addAll(list);
        }

        @Override
        public void noPermission(List<String> list, boolean quick) {
            denied.addAll(list);
        }
    };

    @Test
    public void reportsWhatTheUserGrantedAndDenied() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        CustomPermissions.with(activity).permission(Permission.Group.SCAN_QR_CODE_33).request(callback);
        // Runs the posted fragment transaction so the asking fragment is attached; get(0) below
        // takes it as the only fragment.
        ShadowLooper.idleMainLooper();
        // Android answers the fragment that asked.
        android.app.Fragment asking = activity.getFragmentManager().getFragments().get(0);
        // The results pair by position with the group's permissions: the test expects CAMERA
        // granted and READ_MEDIA_IMAGES denied.
        asking.onRequestPermissionsResult(1, Permission.Group.SCAN_QR_CODE_33,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});

        assertEquals(List.of(Manifest.permission.CAMERA), granted);
        assertEquals(List.of(Manifest.permission.READ_MEDIA_IMAGES), denied);
    }

    @Test
    public void answersAtOnceWhenAllAreGrantedAlready() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(activity.getApplication()).grantPermissions(Permission.Group.NOTIFICATIONS);

        // No looper idling follows, so the assertions pass only if the callback runs within this
        // call.
        CustomPermissions.with(activity).permission(Permission.Group.NOTIFICATIONS).activityRequest(callback);

        assertEquals(List.of(Manifest.permission.POST_NOTIFICATIONS), granted);
        assertTrue(denied.isEmpty());
    }
}
