package com.ge.iVMS.ui.control.permission.permissions;

import android.Manifest;

/**
 * Runtime permissions the app asks for, grouped by the feature that needs them.
 */
public final class Permission {

    private Permission() {
    }

    public static final class Group {

        private Group() {
        }

        /** Pictures, recordings and QR images on external storage (below API 33) */
        public static final String[] STORAGE = new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};

        /** Alarm notifications (API 33 and later) */
        public static final String[] NOTIFICATIONS = new String[]{
                Manifest.permission.POST_NOTIFICATIONS};

        /** Scanning a QR code with the camera or from a picture, below API 33 */
        public static final String[] SCAN_QR_CODE = new String[]{
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};

        /** The same from API 33, where pictures are read with READ_MEDIA_IMAGES */
        public static final String[] SCAN_QR_CODE_33 = new String[]{
                Manifest.permission.CAMERA,
                Manifest.permission.READ_MEDIA_IMAGES};
    }
}
