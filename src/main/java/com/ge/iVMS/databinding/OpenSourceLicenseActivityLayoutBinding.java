/*
 * Binds R.layout.open_source_license_activity_layout, a LinearLayout root with one required
 * TextView. Both inflate overloads end in bind. bind throws a NullPointerException naming the
 * open_source_textview ID if that view is absent.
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

public final class OpenSourceLicenseActivityLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView openSourceTextview;

  private OpenSourceLicenseActivityLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView openSourceTextview) {
    this.rootView = rootView;
    this.openSourceTextview = openSourceTextview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OpenSourceLicenseActivityLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment. The caller places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OpenSourceLicenseActivityLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by addView rather than the inflater, so the View returned here is always
    // the layout's root.
    View root = inflater.inflate(R.layout.open_source_license_activity_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OpenSourceLicenseActivityLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.open_source_textview;
      TextView openSourceTextview = rootView.findViewById(id);
      // With a single lookup, this is the only exit to the error path, and id is then
      // R.id.open_source_textview.
      if (openSourceTextview == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here after the lookup
      // succeeds.
      return new OpenSourceLicenseActivityLayoutBinding((LinearLayout) rootView, openSourceTextview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
