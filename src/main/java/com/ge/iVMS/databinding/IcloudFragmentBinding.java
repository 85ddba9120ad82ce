/*
 * Binds icloud_fragment, whose RelativeLayout root holds three included sub-layouts, each exposed
 * as its own binding rather than a plain View. inflate creates the tree and passes the root to
 * bind. bind finds each include by ID in a fixed order (device list, login, title bar) and hands
 * each found view to the matching nested bind method before moving on. Apart from the root, the
 * finished binding has no direct View fields.
 */
package com.ge.iVMS.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ge.iVMS.R;

public final class IcloudFragmentBinding implements ViewBinding {

    @NonNull
    private final RelativeLayout rootView;
    /**
     * A nested binding: the include's children are reached through this object, not through a raw
     * View.
     */
    @NonNull
    public final EzvizDeviceListBinding ezvizDeviceListLayout;
    @NonNull
    public final EzvizLoginBinding ezvizLoginLayout;
    @NonNull
    public final TitleBarBinding titleBar;

    private IcloudFragmentBinding(@NonNull RelativeLayout rootView,
            @NonNull EzvizDeviceListBinding ezvizDeviceListLayout,
            @NonNull EzvizLoginBinding ezvizLoginLayout, @NonNull TitleBarBinding titleBar) {
        this.rootView = rootView;
        this.ezvizDeviceListLayout = ezvizDeviceListLayout;
        this.ezvizLoginLayout = ezvizLoginLayout;
        this.titleBar = titleBar;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static IcloudFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static IcloudFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent supplies layout params only. A true attachToParent then needs it to be non-null
        // for the addView call.
        View root = inflater.inflate(R.layout.icloud_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static IcloudFragmentBinding bind(@NonNull View rootView) {
        // Stops at the first missing view and reports its ID below.
        int id;
        missingId: {
            id = R.id.ezviz_device_list_layout;
            View ezvizDeviceListLayout = rootView.findViewById(id);
            if (ezvizDeviceListLayout == null) {
                break missingId;
            }
            // The nested bind is called right after its view is found, before the next lookup
            // runs.
            EzvizDeviceListBinding binding_ezvizDeviceListLayout = EzvizDeviceListBinding.bind(ezvizDeviceListLayout);

            id = R.id.ezviz_login_layout;
            View ezvizLoginLayout = rootView.findViewById(id);
            if (ezvizLoginLayout == null) {
                break missingId;
            }
            EzvizLoginBinding binding_ezvizLoginLayout = EzvizLoginBinding.bind(ezvizLoginLayout);

            // title_bar is the last ID checked, so it is reported only when both ezviz includes
            // were found.
            id = R.id.title_bar;
            View titleBar = rootView.findViewById(id);
            if (titleBar == null) {
                break missingId;
            }
            TitleBarBinding binding_titleBar = TitleBarBinding.bind(titleBar);

            // All three nested bindings exist at this point. The root cast requires a
            // RelativeLayout.
            return new IcloudFragmentBinding((RelativeLayout) rootView,
                    binding_ezvizDeviceListLayout, binding_ezvizLoginLayout, binding_titleBar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
