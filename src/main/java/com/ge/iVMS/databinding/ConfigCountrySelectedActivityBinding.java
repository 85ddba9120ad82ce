/*
 * Wraps an inflated config_country_selected_activity layout and exposes its six child views as
 * final fields. Callers can inflate the layout through either inflate overload, or pass a view
 * that is already inflated to bind. Both paths end in bind, which looks up each child by id and
 * builds the object only when all six are found. The private constructor sets the fields once, so
 * a binding never changes the views it holds.
 */
package com.ge.iVMS.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ge.iVMS.R;
import com.ge.iVMS.ui.component.AlwaysMarqueeTextView;

public final class ConfigCountrySelectedActivityBinding implements ViewBinding {
  /**
   * Top view of the layout. bind casts the given view to RelativeLayout, so a layout whose top
   * view is another type fails with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView areaTitleLayout;

  @NonNull
  public final ImageView areaTopLayout;

  @NonNull
  public final Button enterBtn;

  @NonNull
  public final FrameLayout serviceAreaLayout;

  @NonNull
  public final TextView serviceAreaLine;

  @NonNull
  public final AlwaysMarqueeTextView serviceAreaTextview;

  private ConfigCountrySelectedActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView areaTitleLayout, @NonNull ImageView areaTopLayout, @NonNull Button enterBtn,
      @NonNull FrameLayout serviceAreaLayout, @NonNull TextView serviceAreaLine,
      @NonNull AlwaysMarqueeTextView serviceAreaTextview) {
    this.rootView = rootView;
    this.areaTitleLayout = areaTitleLayout;
    this.areaTopLayout = areaTopLayout;
    this.enterBtn = enterBtn;
    this.serviceAreaLayout = serviceAreaLayout;
    this.serviceAreaLine = serviceAreaLine;
    this.serviceAreaTextview = serviceAreaTextview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and attaches nothing. The XML root's layout parameters are not
   * resolved against any container, and the caller must place getRoot itself.
   */
  @NonNull
  public static ConfigCountrySelectedActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConfigCountrySelectedActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false for attach even when attaching is wanted, because with true LayoutInflater
    // would return the parent instead of the layout root, and bind needs the layout root. The
    // parent is still passed so that its layout parameters are applied.
    View root = inflater.inflate(R.layout.config_country_selected_activity, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConfigCountrySelectedActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // id is set before each lookup so that a break leaves it naming the view that was not found.
      // For example, if enter_btn is absent, the two earlier lookups pass and the exception names
      // enter_btn.
      id = R.id.area_title_layout;
      TextView areaTitleLayout = rootView.findViewById(id);
      if (areaTitleLayout == null) {
        break missingId;
      }

      id = R.id.area_top_layout;
      ImageView areaTopLayout = rootView.findViewById(id);
      if (areaTopLayout == null) {
        break missingId;
      }

      id = R.id.enter_btn;
      Button enterBtn = rootView.findViewById(id);
      if (enterBtn == null) {
        break missingId;
      }

      id = R.id.service_area_layout;
      FrameLayout serviceAreaLayout = rootView.findViewById(id);
      if (serviceAreaLayout == null) {
        break missingId;
      }

      id = R.id.service_area_line;
      TextView serviceAreaLine = rootView.findViewById(id);
      if (serviceAreaLine == null) {
        break missingId;
      }

      id = R.id.service_area_textview;
      AlwaysMarqueeTextView serviceAreaTextview = rootView.findViewById(id);
      if (serviceAreaTextview == null) {
        break missingId;
      }

      // Reached only when every lookup returned a view.
      return new ConfigCountrySelectedActivityBinding((RelativeLayout) rootView, areaTitleLayout,
          areaTopLayout, enterBtn, serviceAreaLayout, serviceAreaLine, serviceAreaTextview);
    }
    // getResourceName gives the full package:type/entry name of the id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
