/*
 * Gives a typed handle on the images_list_footer_view layout, which has no ID-bound children, so
 * the binding keeps only its LinearLayout root. inflate creates the tree and hands it to bind.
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

public final class ImagesListFooterViewBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    private ImagesListFooterViewBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ImagesListFooterViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ImagesListFooterViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // When attachToParent is true, the parent must be non-null. Otherwise the root is returned
        // detached.
        View root = inflater.inflate(R.layout.images_list_footer_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ImagesListFooterViewBinding bind(@NonNull View rootView) {
        // A null view fails here with the message rootView, rather than later at the cast.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new ImagesListFooterViewBinding((LinearLayout) rootView);
    }
}
