/*
 * Binds the one-child layout localdevice_wifi_config_center_frame1: a LinearLayout root holding a
 * TextView with id number_indicator. The layout can be inflated on its own. Alternatively, bind
 * can wrap a view another binding has found, as LocaldeviceWifiConfigActivityBinding does for its
 * connect_frame.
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

public final class LocaldeviceWifiConfigCenterFrame1Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView numberIndicator;

  private LocaldeviceWifiConfigCenterFrame1Binding(@NonNull LinearLayout rootView,
      @NonNull TextView numberIndicator) {
    this.rootView = rootView;
    this.numberIndicator = numberIndicator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocaldeviceWifiConfigCenterFrame1Binding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocaldeviceWifiConfigCenterFrame1Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes layout params. The inflater returns this layout's own root, which bind
    // needs.
    View root = inflater.inflate(R.layout.localdevice_wifi_config_center_frame1, parent, false);
    // A true attachToParent requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocaldeviceWifiConfigCenterFrame1Binding bind(@NonNull View rootView) {
    // With only one view to check, the failure is thrown in place, without a labeled block. The
    // message still names the id through getResourceName.
    int id = R.id.number_indicator;
    TextView numberIndicator = rootView.findViewById(id);
    if (numberIndicator == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast requires the passed view to be a LinearLayout. That holds for the included frame
    // only if its top element is one.
    return new LocaldeviceWifiConfigCenterFrame1Binding((LinearLayout) rootView, numberIndicator);
  }
}
