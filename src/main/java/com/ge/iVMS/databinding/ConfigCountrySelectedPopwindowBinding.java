/*
 * Holds the two views of the config_country_selected_popwindow layout, a cancel button and an
 * expandable list, under a LinearLayout root. inflate produces the layout and delegates to bind,
 * which finds both views by id and throws if either is absent.
 */
package com.ge.iVMS.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ge.iVMS.R;

public final class ConfigCountrySelectedPopwindowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button countryCancel;

  @NonNull
  public final ExpandableListView countryExpandablelistview;

  private ConfigCountrySelectedPopwindowBinding(@NonNull LinearLayout rootView,
      @NonNull Button countryCancel, @NonNull ExpandableListView countryExpandablelistview) {
    this.rootView = rootView;
    this.countryCancel = countryCancel;
    this.countryExpandablelistview = countryExpandablelistview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfigCountrySelectedPopwindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConfigCountrySelectedPopwindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here. Attaching is done below so that root stays
    // the inflated layout rather than the parent.
    View root = inflater.inflate(R.layout.config_country_selected_popwindow, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConfigCountrySelectedPopwindowBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The button is looked up first, so if both views are missing the exception names
      // country_cancel.
      id = R.id.country_cancel;
      Button countryCancel = rootView.findViewById(id);
      if (countryCancel == null) {
        break missingId;
      }

      id = R.id.country_expandablelistview;
      ExpandableListView countryExpandablelistview = rootView.findViewById(id);
      if (countryExpandablelistview == null) {
        break missingId;
      }

      // The cast requires a LinearLayout at the top of the layout.
      return new ConfigCountrySelectedPopwindowBinding((LinearLayout) rootView, countryCancel,
          countryExpandablelistview);
    }
    // Runs only after a break, with id still set to the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
