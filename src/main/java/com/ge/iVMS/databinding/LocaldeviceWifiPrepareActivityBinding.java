/*
 * Binds localdevice_wifi_prepare_activity: a LinearLayout root holding one required Button,
 * next_button. The inflate overloads inflate the layout and pass the root to bind. bind checks
 * that single id and wraps the button with the root.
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

public final class LocaldeviceWifiPrepareActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Never null after construction, because bind throws before building an instance without it.
   */
  @NonNull
  public final Button nextButton;

  private LocaldeviceWifiPrepareActivityBinding(@NonNull LinearLayout rootView,
      @NonNull Button nextButton) {
    this.rootView = rootView;
    this.nextButton = nextButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocaldeviceWifiPrepareActivityBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocaldeviceWifiPrepareActivityBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for the root's layout params. The inflater returns the layout's own
    // root.
    View root = inflater.inflate(R.layout.localdevice_wifi_prepare_activity, parent, false);
    // parent must not be null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocaldeviceWifiPrepareActivityBinding bind(@NonNull View rootView) {
    // A single lookup needs no labeled block. A null result throws immediately, with next_button's
    // resource name in the message.
    int id = R.id.next_button;
    Button nextButton = rootView.findViewById(id);
    if (nextButton == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast needs the layout root to be a LinearLayout, or it throws ClassCastException.
    return new LocaldeviceWifiPrepareActivityBinding((LinearLayout) rootView, nextButton);
  }
}
