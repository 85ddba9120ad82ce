/*
 * Binds the fragment_utc_devices_list layout: a FrameLayout root holding one RecyclerView. inflate
 * creates the tree and passes it to bind. bind checks for the RecyclerView, throws with its
 * resource name if it is absent, and otherwise returns a binding that keeps both references.
 */
package com.ge.iVMS.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ge.iVMS.R;

public final class FragmentUtcDevicesListBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final RecyclerView utcDeviceList;

    private FragmentUtcDevicesListBinding(@NonNull FrameLayout rootView,
            @NonNull RecyclerView utcDeviceList) {
        this.rootView = rootView;
        this.utcDeviceList = utcDeviceList;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentUtcDevicesListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentUtcDevicesListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is used for layout params only. When attachToParent is true it must be non-null,
        // since addView is called on it.
        View root = inflater.inflate(R.layout.fragment_utc_devices_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentUtcDevicesListBinding bind(@NonNull View rootView) {
        // Stops at the first missing view and reports its ID below.
        int id;
        // With a single lookup, the break path can only ever report utc_device_list.
        missingId: {
            id = R.id.utc_device_list;
            RecyclerView utcDeviceList = rootView.findViewById(id);
            if (utcDeviceList == null) {
                break missingId;
            }

            // The root cast throws ClassCastException if bind is given a view that is not a
            // FrameLayout.
            return new FragmentUtcDevicesListBinding((FrameLayout) rootView, utcDeviceList);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
