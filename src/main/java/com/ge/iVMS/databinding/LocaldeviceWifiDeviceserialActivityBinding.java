/*
 * Binds localdevice_wifi_deviceserial_activity: a LinearLayout root with a clearable edit text and
 * two buttons. Both inflate overloads inflate that layout and pass its root to bind. bind finds
 * the three views by id in a fixed order and stores them with the root. The first one missing ends
 * the lookup with a NullPointerException naming it.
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
import com.ge.iVMS.ui.component.ClearEditText;

public final class LocaldeviceWifiDeviceserialActivityBinding implements ViewBinding {
  /**
   * The root must be a LinearLayout, since bind casts to that type.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as the app's ClearEditText, so the view at device_serail_edittext must be that class or
   * a subclass. Otherwise the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ClearEditText deviceSerailEdittext;

  @NonNull
  public final Button gotoScanButton;

  @NonNull
  public final Button nextButton;

  private LocaldeviceWifiDeviceserialActivityBinding(@NonNull LinearLayout rootView,
      @NonNull ClearEditText deviceSerailEdittext, @NonNull Button gotoScanButton,
      @NonNull Button nextButton) {
    this.rootView = rootView;
    this.deviceSerailEdittext = deviceSerailEdittext;
    this.gotoScanButton = gotoScanButton;
    this.nextButton = nextButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocaldeviceWifiDeviceserialActivityBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to derive layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocaldeviceWifiDeviceserialActivityBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. The returned view is this layout's root, which is what
    // bind requires.
    View root = inflater.inflate(R.layout.localdevice_wifi_deviceserial_activity, parent, false);
    // With attachToParent true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocaldeviceWifiDeviceserialActivityBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      // Only the first missing id is reported. If device_serail_edittext and goto_scan_button
      // exist but next_button does not, id is left at next_button and the message names it.
      id = R.id.device_serail_edittext;
      ClearEditText deviceSerailEdittext = rootView.findViewById(id);
      if (deviceSerailEdittext == null) {
        break missingId;
      }

      id = R.id.goto_scan_button;
      Button gotoScanButton = rootView.findViewById(id);
      if (gotoScanButton == null) {
        break missingId;
      }

      id = R.id.next_button;
      Button nextButton = rootView.findViewById(id);
      if (nextButton == null) {
        break missingId;
      }

      // Reached only when all three views were found. The root cast needs a LinearLayout.
      return new LocaldeviceWifiDeviceserialActivityBinding((LinearLayout) rootView,
          deviceSerailEdittext, gotoScanButton, nextButton);
    }
    // The id left by the failed step becomes a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
