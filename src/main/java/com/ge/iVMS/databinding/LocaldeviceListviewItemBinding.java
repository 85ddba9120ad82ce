/*
 * Binds the localdevice_listview_item layout to an object with typed references to six of its
 * views under a RelativeLayout root. The two inflate methods inflate that layout and hand it to
 * bind. Bind looks each view up by id in a fixed order and throws a NullPointerException naming
 * the first id it cannot find. Otherwise it calls the private constructor, so every field of a
 * built instance is non-null.
 */
package com.ge.iVMS.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ge.iVMS.R;
import com.ge.iVMS.ui.component.ScanRusultCheckBox;

public final class LocaldeviceListviewItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout deviceInfo;

  @NonNull
  public final LinearLayout deviceListitemStateLayout;

  @NonNull
  public final ImageView devicemanagerDeviceIcon;

  @NonNull
  public final TextView devicemanagerDeviceInfo;

  @NonNull
  public final TextView devicemanagerDeviceName;

  @NonNull
  public final ScanRusultCheckBox scanResultStateImageview;

  /**
   * Parameters follow the field order. The two TextView arguments, info and name, sit next to each
   * other, so swapping them in bind would compile and bind each field to the other's view.
   */
  private LocaldeviceListviewItemBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout deviceInfo, @NonNull LinearLayout deviceListitemStateLayout,
      @NonNull ImageView devicemanagerDeviceIcon, @NonNull TextView devicemanagerDeviceInfo,
      @NonNull TextView devicemanagerDeviceName,
      @NonNull ScanRusultCheckBox scanResultStateImageview) {
    this.rootView = rootView;
    this.deviceInfo = deviceInfo;
    this.deviceListitemStateLayout = deviceListitemStateLayout;
    this.devicemanagerDeviceIcon = devicemanagerDeviceIcon;
    this.devicemanagerDeviceInfo = devicemanagerDeviceInfo;
    this.devicemanagerDeviceName = devicemanagerDeviceName;
    this.scanResultStateImageview = scanResultStateImageview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocaldeviceListviewItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocaldeviceListviewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false and attached by hand below; a true attachToParent requires
    // a non-null parent.
    View root = inflater.inflate(R.layout.localdevice_listview_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocaldeviceListviewItemBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.device_info;
      RelativeLayout deviceInfo = rootView.findViewById(id);
      if (deviceInfo == null) {
        break missingId;
      }

      id = R.id.device_listitem_state_layout;
      LinearLayout deviceListitemStateLayout = rootView.findViewById(id);
      if (deviceListitemStateLayout == null) {
        break missingId;
      }

      id = R.id.devicemanager_device_icon;
      ImageView devicemanagerDeviceIcon = rootView.findViewById(id);
      if (devicemanagerDeviceIcon == null) {
        break missingId;
      }

      id = R.id.devicemanager_device_info;
      TextView devicemanagerDeviceInfo = rootView.findViewById(id);
      if (devicemanagerDeviceInfo == null) {
        break missingId;
      }

      id = R.id.devicemanager_device_name;
      TextView devicemanagerDeviceName = rootView.findViewById(id);
      if (devicemanagerDeviceName == null) {
        break missingId;
      }

      id = R.id.scan_result_state_imageview;
      // ScanRusultCheckBox is the project's own view class, so the id must name an element of that
      // class in the layout, or this assignment fails with ClassCastException.
      ScanRusultCheckBox scanResultStateImageview = rootView.findViewById(id);
      if (scanResultStateImageview == null) {
        break missingId;
      }

      // The row's root must be a RelativeLayout for this cast to succeed; all six lookups have
      // passed by now.
      return new LocaldeviceListviewItemBinding((RelativeLayout) rootView, deviceInfo,
          deviceListitemStateLayout, devicemanagerDeviceIcon, devicemanagerDeviceInfo,
          devicemanagerDeviceName, scanResultStateImageview);
    }
    // For example, a missing device_info gives a message ending in :id/device_info, naming the id
    // of the first failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
