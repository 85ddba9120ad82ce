/*
 * Wraps image_verify_code_layout, a layout with no ID-bound children, so the binding carries only
 * its LinearLayout root. inflate builds the tree and bind casts the root, giving callers a typed
 * handle through getRoot.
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

public final class ImageVerifyCodeLayoutBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    private ImageVerifyCodeLayoutBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ImageVerifyCodeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ImageVerifyCodeLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.image_verify_code_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ImageVerifyCodeLayoutBinding bind(@NonNull View rootView) {
        // With no child lookups there is no missing-ID path, so the only check is an explicit null
        // test on the argument.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException if the view is not a LinearLayout.
        return new ImageVerifyCodeLayoutBinding((LinearLayout) rootView);
    }
}
