/*
 * Binds images_listview_thumbnail_layout, whose LinearLayout root holds one ImagesGridView, a
 * custom view type from the app's ui.control.images package. inflate produces the tree and hands
 * it to bind. bind finds the grid by ID, throws with its resource name if it is absent, and
 * otherwise returns the binding.
 */
package com.ge.iVMS.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ge.iVMS.R;
import com.ge.iVMS.ui.control.images.ImagesGridView;

public final class ImagesListviewThumbnailLayoutBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;
    /**
     * Typed as ImagesGridView. If the view with this ID is of another class, the assignment in
     * bind throws ClassCastException rather than the missing-ID error.
     */
    @NonNull
    public final ImagesGridView imagesListviewImageGridview;

    private ImagesListviewThumbnailLayoutBinding(@NonNull LinearLayout rootView,
            @NonNull ImagesGridView imagesListviewImageGridview) {
        this.rootView = rootView;
        this.imagesListviewImageGridview = imagesListviewImageGridview;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ImagesListviewThumbnailLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ImagesListviewThumbnailLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent supplies layout params only. attachToParent true requires it to be non-null.
        View root = inflater.inflate(R.layout.images_listview_thumbnail_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ImagesListviewThumbnailLayoutBinding bind(@NonNull View rootView) {
        // Stops at the first missing view and reports its ID below.
        int id;
        missingId: {
            id = R.id.images_listview_image_gridview;
            ImagesGridView imagesListviewImageGridview = rootView.findViewById(id);
            if (imagesListviewImageGridview == null) {
                break missingId;
            }

            // Reached only once the grid is found. The root cast needs a LinearLayout.
            return new ImagesListviewThumbnailLayoutBinding((LinearLayout) rootView,
                    imagesListviewImageGridview);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
