/*
 * Binds the help_activity layout, whose LinearLayout root contains one WebView. The inflate
 * overloads produce the view tree and delegate to bind. bind finds the WebView by ID and either
 * returns the binding or throws a NullPointerException naming the missing ID.
 */
package com.ge.iVMS.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ge.iVMS.R;

public final class HelpActivityBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;
    /**
     * A final field, so callers reach the WebView through the binding without another
     * findViewById.
     */
    @NonNull
    public final WebView helpWebview;

    private HelpActivityBinding(@NonNull LinearLayout rootView, @NonNull WebView helpWebview) {
        this.rootView = rootView;
        this.helpWebview = helpWebview;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HelpActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HelpActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only provides layout params here. The view is added to it below, and only
        // when attachToParent is true.
        View root = inflater.inflate(R.layout.help_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HelpActivityBinding bind(@NonNull View rootView) {
        // Stops at the first missing view and reports its ID below.
        int id;
        missingId: {
            id = R.id.help_webview;
            WebView helpWebview = rootView.findViewById(id);
            if (helpWebview == null) {
                break missingId;
            }

            return new HelpActivityBinding((LinearLayout) rootView, helpWebview);
        }
        // Reached only when the WebView lookup returned null. getResourceName yields a name like
        // com.ge.iVMS:id/help_webview, so the message is readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
