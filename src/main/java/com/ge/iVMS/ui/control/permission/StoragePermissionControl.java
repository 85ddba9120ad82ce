/*
 * Checks read and write external storage together. If runtime checks are off or both are granted,
 * the callback runs at once. Otherwise both are requested, even if one is already held, and the
 * answer goes to the activity's permission-result callback under requestType.
 */
package com.ge.iVMS.ui.control.permission;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.ge.iVMS.base.constant.ModuleConstant;

/**
 * STORAGE permission control
 */
public class StoragePermissionControl {
    /**
     * The pair always requested together; the grant check tests these same two.
     */
    final static String[] EXTERNAL_STORAGE = new String[] {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    public static void checkStoragePermission(Activity activity, PermissionCallback permissionCallback, int requestType) {
        if (!ModuleConstant.RUNTIME_CHECK_PERMISSION) {
            permissionCallback.onAlreadyGranted();
            return;
        }
        int readPermission = ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE);
        int writePermission = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Both must be granted; if either is denied, the whole pair is requested.
        if (readPermission == PackageManager.PERMISSION_GRANTED && writePermission == PackageManager.PERMISSION_GRANTED) {
            permissionCallback.onAlreadyGranted();
            return;
        }
        ActivityCompat.requestPermissions(activity, EXTERNAL_STORAGE, requestType);
    }
}
