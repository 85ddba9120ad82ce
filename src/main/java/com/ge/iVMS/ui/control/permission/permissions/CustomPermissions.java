package com.ge.iVMS.ui.control.permission.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Checks and requests runtime permissions. A request asks Android through a headless fragment
 * added to the activity, which receives onRequestPermissionsResult itself, so the activities and
 * fragments that ask need not forward it. Usage:
 * CustomPermissions.with(activity).permission(Permission.Group.STORAGE).request(callback).
 */
public final class CustomPermissions {

    private static final String FRAGMENT_TAG = "custom_permissions_";
    private static int sRequestCount = 0;

    private final Activity mActivity;
    private final List<String> mPermissions = new ArrayList<String>();

    private CustomPermissions(Activity activity) {
        mActivity = activity;
    }

    /**
     * True when every given permission is granted; an empty list counts as granted.
     */
    public static boolean isHasPermission(Context context, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static CustomPermissions with(Activity activity) {
        return new CustomPermissions(activity);
    }

    /**
     * The request is made for the fragment's activity, so the fragment must be attached.
     */
    public static CustomPermissions with(Fragment fragment) {
        return new CustomPermissions(fragment.requireActivity());
    }

    /**
     * Adds permissions to ask for; repeated names are asked once.
     */
    public CustomPermissions permission(String... permissions) {
        for (String permission : permissions) {
            if (!mPermissions.contains(permission)) {
                mPermissions.add(permission);
            }
        }
        return this;
    }

    /**
     * Asks Android for the permissions not granted yet and reports on the main thread: when all
     * are granted, hasPermission(all of them, true); otherwise hasPermission(the granted ones,
     * false) if there are any, then noPermission(the denied ones, quick), where quick tells that
     * Android will no longer show its dialog for at least one of them. When everything is
     * granted already, hasPermission is called at once.
     *
     * @throws ManifestRegisterException when a permission is not declared in the manifest
     */
    public void request(OnPermission callback) {
        checkManifest();
        if (isHasPermission(mActivity, mPermissions.toArray(new String[0]))) {
            callback.hasPermission(new ArrayList<String>(mPermissions), true);
            return;
        }
        RequestFragment fragment = new RequestFragment();
        Bundle args = new Bundle();
        args.putStringArray(RequestFragment.KEY_PERMISSIONS, mPermissions.toArray(new String[0]));
        fragment.setArguments(args);
        fragment.mCallback = callback;
        mActivity.getFragmentManager().beginTransaction()
                .add(fragment, FRAGMENT_TAG + (sRequestCount++))
                .commitAllowingStateLoss();
    }

    /**
     * The same as request. The headless fragment serves plain Activities and FragmentActivities
     * alike, so the form used by the plain activities needs nothing else.
     */
    public void activityRequest(OnPermission callback) {
        request(callback);
    }

    /**
     * Android silently refuses a permission the manifest does not declare; that is a build slip,
     * so it is reported loudly here.
     */
    private void checkManifest() {
        String[] declared;
        try {
            PackageInfo info = mActivity.getPackageManager().getPackageInfo(mActivity.getPackageName(),
                    PackageManager.GET_PERMISSIONS);
            declared = info.requestedPermissions;
        } catch (PackageManager.NameNotFoundException e) {
            declared = null;
        }
        if (declared == null || declared.length == 0) {
            throw new ManifestRegisterException(null);
        }
        List<String> declaredList = Arrays.asList(declared);
        for (String permission : mPermissions) {
            if (!declaredList.contains(permission)) {
                throw new ManifestRegisterException(permission);
            }
        }
    }

    /**
     * Asks once when created, passes the answer to the callback and removes itself. Created again
     * by Android after the activity was destroyed, it has no callback and only removes itself.
     */
    public static final class RequestFragment extends android.app.Fragment {

        static final String KEY_PERMISSIONS = "permissions";
        private static final int REQUEST_CODE = 1;

        OnPermission mCallback;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (mCallback == null) {
                remove();
                return;
            }
            requestPermissions(getArguments().getStringArray(KEY_PERMISSIONS), REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (requestCode != REQUEST_CODE) {
                return;
            }
            OnPermission callback = mCallback;
            mCallback = null;
            // An interrupted request comes back empty: everything asked counts as denied.
            String[] asked = permissions.length > 0 ? permissions : getArguments().getStringArray(KEY_PERMISSIONS);
            List<String> granted = new ArrayList<String>();
            List<String> denied = new ArrayList<String>();
            boolean quick = false;
            for (int i = 0; i < asked.length; i++) {
                if (i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    granted.add(asked[i]);
                } else {
                    denied.add(asked[i]);
                    // After a denial Android shows no rationale only when it will not ask again.
                    if (!shouldShowRequestPermissionRationale(asked[i])) {
                        quick = true;
                    }
                }
            }
            remove();
            if (callback == null) {
                return;
            }
            if (denied.isEmpty()) {
                callback.hasPermission(granted, true);
                return;
            }
            if (!granted.isEmpty()) {
                callback.hasPermission(granted, false);
            }
            callback.noPermission(denied, quick);
        }

        private void remove() {
            if (getFragmentManager() != null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }
    }
}
