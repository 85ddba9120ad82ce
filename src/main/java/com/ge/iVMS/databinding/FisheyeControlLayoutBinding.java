/*
 * Wraps the fisheye_control_layout view tree so callers reach its four ImageViews through typed
 * fields instead of repeated lookups. Either inflate overload builds the tree and hands its root
 * to bind, which looks up each child by ID, casts the root to LinearLayout and returns a binding
 * whose fields never change afterwards. bind can also be called directly on a view that was
 * inflated elsewhere.
 */
package com.ge.iVMS.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ge.iVMS.R;

public final class FisheyeControlLayoutBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ImageView fisheye180;
    @NonNull
    public final ImageView fisheye360;
    @NonNull
    public final ImageView fisheyePtz;
    @NonNull
    public final ImageView fisheyeWideangle;

    /**
     * Private, so every instance comes from bind, and only after all four lookups have succeeded.
     */
    private FisheyeControlLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView fisheye180,
            @NonNull ImageView fisheye360, @NonNull ImageView fisheyePtz,
            @NonNull ImageView fisheyeWideangle) {
        this.rootView = rootView;
        this.fisheye180 = fisheye180;
        this.fisheye360 = fisheye360;
        this.fisheyePtz = fisheyePtz;
        this.fisheyeWideangle = fisheyeWideangle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FisheyeControlLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflated root gets no layout params from a container and is not
        // attached to anything.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FisheyeControlLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so it can supply layout params, and attaching is done by hand
        // below. When attachToParent is true, parent must be non-null because addView is called on
        // it.
        View root = inflater.inflate(R.layout.fisheye_control_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FisheyeControlLayoutBinding bind(@NonNull View rootView) {
        // Stops at the first missing view and reports its ID below.
        int id;
        missingId: {
            id = R.id.fisheye_180;
            ImageView fisheye180 = rootView.findViewById(id);
            if (fisheye180 == null) {
                break missingId;
            }

            id = R.id.fisheye_360;
            ImageView fisheye360 = rootView.findViewById(id);
            if (fisheye360 == null) {
                break missingId;
            }

            id = R.id.fisheye_ptz;
            ImageView fisheyePtz = rootView.findViewById(id);
            if (fisheyePtz == null) {
                break missingId;
            }

            id = R.id.fisheye_wideangle;
            ImageView fisheyeWideangle = rootView.findViewById(id);
            if (fisheyeWideangle == null) {
                break missingId;
            }

            // Reached only when all four lookups returned views. The cast throws
            // ClassCastException if the root is not a LinearLayout.
            return new FisheyeControlLayoutBinding((LinearLayout) rootView, fisheye180, fisheye360,
                    fisheyePtz, fisheyeWideangle);
        }
        // getResourceName turns the int ID into a full name such as com.ge.iVMS:id/fisheye_ptz, so
        // the message is readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
