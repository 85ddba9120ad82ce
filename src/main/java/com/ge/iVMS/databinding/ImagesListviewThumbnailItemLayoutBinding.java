/*
 * Binds images_listview_thumbnail_item_layout, exposing its RelativeLayout container and three
 * ImageViews so callers reach them without findViewById. inflate builds the tree and passes the
 * root to bind. bind checks the four IDs in a fixed order (thumbnail image, container, selected
 * background, video background) and stops at the first one not found. When all are present, it
 * casts the root to LinearLayout and returns a binding whose references never change.
 */
package com.ge.iVMS.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ge.iVMS.R;

public final class ImagesListviewThumbnailItemLayoutBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ImageView imagesThumbnailItemImageview;
    @NonNull
    public final RelativeLayout imagesThumbnailItemLayout;
    @NonNull
    public final ImageView imagesThumbnailItemSelectedBgImageview;
    @NonNull
    public final ImageView imagesThumbnailItemVideoBgImageview;

    private ImagesListviewThumbnailItemLayoutBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView imagesThumbnailItemImageview,
            @NonNull RelativeLayout imagesThumbnailItemLayout,
            @NonNull ImageView imagesThumbnailItemSelectedBgImageview,
            @NonNull ImageView imagesThumbnailItemVideoBgImageview) {
        this.rootView = rootView;
        this.imagesThumbnailItemImageview = imagesThumbnailItemImageview;
        this.imagesThumbnailItemLayout = imagesThumbnailItemLayout;
        this.imagesThumbnailItemSelectedBgImageview = imagesThumbnailItemSelectedBgImageview;
        this.imagesThumbnailItemVideoBgImageview = imagesThumbnailItemVideoBgImageview;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ImagesListviewThumbnailItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ImagesListviewThumbnailItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent gives layout params only. The view is attached below when attachToParent is
        // true, which then needs a non-null parent.
        View root = inflater.inflate(R.layout.images_listview_thumbnail_item_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ImagesListviewThumbnailItemLayoutBinding bind(@NonNull View rootView) {
        // Stops at the first missing view and reports its ID below.
        int id;
        missingId: {
            id = R.id.images_thumbnail_item_imageview;
            // findViewById searches the root and all its descendants, so the image can sit inside
            // the RelativeLayout container looked up next.
            ImageView imagesThumbnailItemImageview = rootView.findViewById(id);
            if (imagesThumbnailItemImageview == null) {
                break missingId;
            }

            id = R.id.images_thumbnail_item_layout;
            RelativeLayout imagesThumbnailItemLayout = rootView.findViewById(id);
            if (imagesThumbnailItemLayout == null) {
                break missingId;
            }

            // Reached only when the first two lookups succeeded. A null here reports
            // images_thumbnail_item_selected_bg_imageview even if the video background is also
            // missing.
            id = R.id.images_thumbnail_item_selected_bg_imageview;
            ImageView imagesThumbnailItemSelectedBgImageview = rootView.findViewById(id);
            if (imagesThumbnailItemSelectedBgImageview == null) {
                break missingId;
            }

            id = R.id.images_thumbnail_item_video_bg_imageview;
            ImageView imagesThumbnailItemVideoBgImageview = rootView.findViewById(id);
            if (imagesThumbnailItemVideoBgImageview == null) {
                break missingId;
            }

            return new ImagesListviewThumbnailItemLayoutBinding((LinearLayout) rootView,
                    imagesThumbnailItemImageview, imagesThumbnailItemLayout,
                    imagesThumbnailItemSelectedBgImageview, imagesThumbnailItemVideoBgImageview);
        }
        // getResourceName converts the int ID into a full name such as
        // com.ge.iVMS:id/images_thumbnail_item_layout for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
