/*
 * Static helpers for features that need both CAMERA and WRITE_EXTERNAL_STORAGE. With
 * ModuleConstant.RUNTIME_CHECK_PERMISSION false, both helpers act as if everything were granted.
 * checkCameraPermission calls the callback synchronously only when both are held; otherwise it
 * requests just the missing ones under requestType, and the answer comes to the activity's
 * permission-result callback, not to PermissionCallback.
 */
package com.ge.iVMS.ui.control.permission;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.ge.iVMS.base.constant.ModuleConstant;

/**
 * Camera permission control
 */
public class CameraPermissionControl {

    /**
     * Only reports whether both are held; never asks the user.
     */
    public static boolean hasCameraPermission(Activity activity) {

        if (!ModuleConstant.RUNTIME_CHECK_PERMISSION) {
            return true;
        }

        int cameraPermission = ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA);
        int storagePermission = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        return cameraPermission == PackageManager.PERMISSION_GRANTED
                && storagePermission == PackageManager.PERMISSION_GRANTED;
    }

    public static void checkCameraPermission(Activity activity, PermissionCallback permissionCallback, int requestType) {
        if (!ModuleConstant.RUNTIME_CHECK_PERMISSION) {
            permissionCallback.onAlreadyGranted();
            return;
        }

        int cameraPermission = ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA);
        int storagePermission = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (cameraPermission == PackageManager.PERMISSION_GRANTED && storagePermission == PackageManager.PERMISSION_GRANTED) {
            permissionCallback.onAlreadyGranted();
            return;
        } else if (cameraPermission == PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestType);
            return;
        } else if (storagePermission == PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, requestType);
            return;
        }
        // Neither is granted, so both are requested in one dialog under the same request code.
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestType);
    }
}
