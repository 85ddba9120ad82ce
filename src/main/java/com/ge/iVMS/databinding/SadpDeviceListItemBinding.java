/*
 * Binds one sadp_device_list_item row. The RelativeLayout root and five children are held as final
 * fields: three TextView fields, an ImageView and an inner RelativeLayout. inflate produces the
 * row and passes it to bind, which looks up the five ids in a fixed order. bind returns a binding
 * only when all five are found and otherwise throws naming the first missing id. Callers fill the
 * row through the fields and return getRoot() as the row view.
 */
package com.ge.iVMS.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ge.iVMS.R;

public final class SadpDeviceListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView devicemanagerActivateState;

  @NonNull
  public final ImageView devicemanagerDeviceIcon;

  @NonNull
  public final TextView devicemanagerDeviceIp;

  @NonNull
  public final TextView devicemanagerDeviceType;

  /**
   * findViewById also checks the view it is called on, so if the layout's root carried this id,
   * this field and getRoot() would be the same view.
   */
  @NonNull
  public final RelativeLayout sadpDeviceItemInfo;

  private SadpDeviceListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView devicemanagerActivateState, @NonNull ImageView devicemanagerDeviceIcon,
      @NonNull TextView devicemanagerDeviceIp, @NonNull TextView devicemanagerDeviceType,
      @NonNull RelativeLayout sadpDeviceItemInfo) {
    this.rootView = rootView;
    this.devicemanagerActivateState = devicemanagerActivateState;
    this.devicemanagerDeviceIcon = devicemanagerDeviceIcon;
    this.devicemanagerDeviceIp = devicemanagerDeviceIp;
    this.devicemanagerDeviceType = devicemanagerDeviceType;
    this.sadpDeviceItemInfo = sadpDeviceItemInfo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SadpDeviceListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a row with no parent, so the root's layout_ attributes are not applied. For rows
    // placed in a container, the three-argument form with that container keeps them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SadpDeviceListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // If parent is an AdapterView such as ListView, attachToParent must be false, because
    // AdapterView.addView throws UnsupportedOperationException.
    View root = inflater.inflate(R.layout.sadp_device_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SadpDeviceListItemBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Lookups follow field order. A row layout lacking both the icon and the type text reports
      // only devicemanager_device_icon.
      id = R.id.devicemanager_activate_state;
      TextView devicemanagerActivateState = rootView.findViewById(id);
      if (devicemanagerActivateState == null) {
        break missingId;
      }

      id = R.id.devicemanager_device_icon;
      ImageView devicemanagerDeviceIcon = rootView.findViewById(id);
      if (devicemanagerDeviceIcon == null) {
        break missingId;
      }

      id = R.id.devicemanager_device_ip;
      TextView devicemanagerDeviceIp = rootView.findViewById(id);
      if (devicemanagerDeviceIp == null) {
        break missingId;
      }

      id = R.id.devicemanager_device_type;
      TextView devicemanagerDeviceType = rootView.findViewById(id);
      if (devicemanagerDeviceType == null) {
        break missingId;
      }

      id = R.id.sadp_device_item_info;
      RelativeLayout sadpDeviceItemInfo = rootView.findViewById(id);
      if (sadpDeviceItemInfo == null) {
        break missingId;
      }

      // The cast requires the row's outermost element to be a RelativeLayout. Any other root type
      // fails here even when all five children exist.
      return new SadpDeviceListItemBinding((RelativeLayout) rootView, devicemanagerActivateState,
          devicemanagerDeviceIcon, devicemanagerDeviceIp, devicemanagerDeviceType,
          sadpDeviceItemInfo);
    }
    // For example, if only sadp_device_item_info is missing, id holds R.id.sadp_device_item_info
    // and the exception message ends with that entry's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
