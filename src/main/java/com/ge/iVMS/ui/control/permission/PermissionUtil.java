/*
 * Decides whether a permission request succeeded: true only if grantResults is non-empty and every
 * entry is PERMISSION_GRANTED.
 */
package com.ge.iVMS.ui.control.permission;

import android.content.pm.PackageManager;

/**
 * check permission util
 */
public class PermissionUtil {

    public static boolean verifyPermissions(int[] grantResults) {
        // An empty result array counts as not granted.
        if (grantResults.length < 1) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
