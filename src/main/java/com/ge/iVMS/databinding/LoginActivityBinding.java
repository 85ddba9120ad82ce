/*
 * Wraps the login_activity layout, whose only exposed view is its LinearLayout root, so bind
 * performs no child lookups and never reports a missing ID.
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

/**
 * Class for binding view with variable.
 *
 * @see android.view.LayoutInflater
 * @see android.view.View
 * @see android.view.ViewGroup
 */
public final class LoginActivityBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Same object as rootView, since bind assigns the root itself here; this field and getRoot are
     * interchangeable.
     */
    @NonNull
    public final LinearLayout loginActivity;

    private LoginActivityBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout loginActivity) {
        this.rootView = rootView;
        this.loginActivity = loginActivity;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LoginActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LoginActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the inflater returns the layout's root; the caller's flag is
        // applied by addView below, which needs a non-null parent.
        View root = inflater.inflate(R.layout.login_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LoginActivityBinding bind(@NonNull View rootView) {
        // The only check in bind: a null root fails here with the message rootView, while a
        // non-null root that is not a LinearLayout throws ClassCastException on the next line.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        LinearLayout loginActivity = (LinearLayout) rootView;
        return new LoginActivityBinding((LinearLayout) rootView, loginActivity);
    }
}
