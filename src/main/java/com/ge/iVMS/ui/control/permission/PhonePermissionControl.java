/*
 * Runs the callback at once if runtime checks are off or READ_PHONE_STATE is granted; otherwise
 * requests READ_PHONE_STATE under requestType, and the answer goes to the activity's
 * permission-result callback.
 */
package com.ge.iVMS.ui.control.permission;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.ge.iVMS.base.constant.ModuleConstant;

/**
 * PhoneState permission control
 */
public class PhonePermissionControl {

    public static void checkPhonePermission(Activity activity, PermissionCallback permissionCallback, int requestType) {
        if (!ModuleConstant.RUNTIME_CHECK_PERMISSION) {
            permissionCallback.onAlreadyGranted();
            return;
        }

        // Despite its name, this variable holds the READ_PHONE_STATE result.
        int storagePermission = ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE);
        if (storagePermission == PackageManager.PERMISSION_GRANTED) {
            permissionCallback.onAlreadyGranted();
            return;
        }
        ActivityCompat.requestPermissions(activity, new String[] {Manifest.permission.READ_PHONE_STATE}, requestType);
    }
}
