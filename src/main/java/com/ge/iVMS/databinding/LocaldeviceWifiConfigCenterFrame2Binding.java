/*
 * Binds the one-child layout localdevice_wifi_config_center_frame2: a LinearLayout root holding a
 * Button with id try_again. It can be inflated directly. Alternatively, bind can wrap an existing
 * view, as LocaldeviceWifiConfigActivityBinding does with the view at tryagain_frame.
 */
package com.ge.iVMS.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ge.iVMS.R;

public final class LocaldeviceWifiConfigCenterFrame2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button tryAgain;

  private LocaldeviceWifiConfigCenterFrame2Binding(@NonNull LinearLayout rootView,
      @NonNull Button tryAgain) {
    this.rootView = rootView;
    this.tryAgain = tryAgain;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocaldeviceWifiConfigCenterFrame2Binding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocaldeviceWifiConfigCenterFrame2Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout params only, so the inflater returns this layout's root
    // rather than the parent.
    View root = inflater.inflate(R.layout.localdevice_wifi_config_center_frame2, parent, false);
    // parent must not be null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocaldeviceWifiConfigCenterFrame2Binding bind(@NonNull View rootView) {
    // The single required view is checked in place. A null result throws with the resolved
    // resource name of try_again.
    int id = R.id.try_again;
    Button tryAgain = rootView.findViewById(id);
    if (tryAgain == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Throws ClassCastException if rootView is not a LinearLayout, for example when the included
    // view's top element is another type.
    return new LocaldeviceWifiConfigCenterFrame2Binding((LinearLayout) rootView, tryAgain);
  }
}
