/*
 * Binds images_listview_date_info_layout, a LinearLayout holding one TextView, so callers can
 * reach the TextView through a field. inflate builds the tree and calls bind. bind looks up the
 * TextView, throws a NullPointerException carrying its resource name if it is absent, and
 * otherwise returns the binding.
 */
package com.ge.iVMS.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ge.iVMS.R;

public final class ImagesListviewDateInfoLayoutBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;
    /**
     * Fixed at construction. The binding holds only the reference, so text set through it changes
     * the displayed view itself.
     */
    @NonNull
    public final TextView imagesDateTextview;

    private ImagesListviewDateInfoLayoutBinding(@NonNull LinearLayout rootView,
            @NonNull TextView imagesDateTextview) {
        this.rootView = rootView;
        this.imagesDateTextview = imagesDateTextview;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ImagesListviewDateInfoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ImagesListviewDateInfoLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent supplies layout params only. Attachment happens after inflation, and only when
        // attachToParent asks for it.
        View root = inflater.inflate(R.layout.images_listview_date_info_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ImagesListviewDateInfoLayoutBinding bind(@NonNull View rootView) {
        // Stops at the first missing view and reports its ID below.
        int id;
        missingId: {
            id = R.id.images_date_textview;
            TextView imagesDateTextview = rootView.findViewById(id);
            if (imagesDateTextview == null) {
                break missingId;
            }

            // Reached only after the TextView was found. The cast needs the root to be a
            // LinearLayout.
            return new ImagesListviewDateInfoLayoutBinding((LinearLayout) rootView,
                    imagesDateTextview);
        }
        // Only images_date_textview can be named here, since it is the single lookup.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
