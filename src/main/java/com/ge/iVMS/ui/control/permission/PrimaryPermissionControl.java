/*
 * Gates startup on READ_PHONE_STATE and WRITE_EXTERNAL_STORAGE. With runtime checks off or both
 * granted, the callback runs synchronously. Otherwise only the missing permissions are requested
 * under requestType, and the answer goes to the activity's permission-result callback, not to
 * PermissionCallback.
 */
package com.ge.iVMS.ui.control.permission;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.ge.iVMS.base.constant.ModuleConstant;

/**
 * Primary permission control
 */
public class PrimaryPermissionControl {
    public static void checkPrimaryPermission(Activity activity, PermissionCallback permissionCallback, int requestType) {
        if (!ModuleConstant.RUNTIME_CHECK_PERMISSION) {
            permissionCallback.onAlreadyGranted();
            return;
        }

        int readPhoneState = ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE);
        int storagePermission = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (readPhoneState == PackageManager.PERMISSION_GRANTED && storagePermission == PackageManager.PERMISSION_GRANTED) {
            permissionCallback.onAlreadyGranted();
            return;
        } else if (readPhoneState == PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestType);
            return;
        } else if (storagePermission == PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[] {Manifest.permission.READ_PHONE_STATE}, requestType);
            return;
        }
        // Neither is held, so both are requested together.
        ActivityCompat.requestPermissions(activity, new String[] {Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestType);
    }
}
