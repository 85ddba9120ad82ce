/*
 * Asks for the permission set used by file download: read and write storage, internet, network
 * state and Wi-Fi state. If runtime checks are off, or all five are already granted, the callback
 * runs at once. Otherwise the whole set is requested, including any already granted, and the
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
 * FileDowload permission control
 */
public class FileDownloadPermissionControl {
    /**
     * The full set passed to requestPermissions; the grant check below tests the same five one by
     * one.
     */
    final static String[] FILEDOWNLOAD_STORAGE = new String[] {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.INTERNET,
            Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.ACCESS_WIFI_STATE};

    public static void checkFileDownloadPermission(Activity activity, PermissionCallback permissionCallback, int requestType) {
        if (!ModuleConstant.RUNTIME_CHECK_PERMISSION) {
            permissionCallback.onAlreadyGranted();
            return;
        }
        int readPermission = ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE);
        int writePermission = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int internetPermission = ContextCompat.checkSelfPermission(activity, Manifest.permission.INTERNET);
        int networkPermission = ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_NETWORK_STATE);
        int wifiPermission = ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_WIFI_STATE);

        // All five must be granted; a single denial leads to requesting the whole array.
        if (readPermission == PackageManager.PERMISSION_GRANTED && writePermission == PackageManager.PERMISSION_GRANTED
                && internetPermission == PackageManager.PERMISSION_GRANTED && wifiPermission ==PackageManager.PERMISSION_GRANTED
                && networkPermission ==PackageManager.PERMISSION_GRANTED) {
            permissionCallback.onAlreadyGranted();
            return;
        }
        ActivityCompat.requestPermissions(activity, FILEDOWNLOAD_STORAGE, requestType);
    }
}
