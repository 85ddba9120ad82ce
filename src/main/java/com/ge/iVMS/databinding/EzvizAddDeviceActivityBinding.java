/*
 * Gives typed access to the seven child views of ezviz_add_device_activity, including a
 * ClearEditText and two Buttons, under a RelativeLayout root. inflate turns the layout into a view
 * tree without letting the inflater attach it, attaches it by hand if asked, and passes the root
 * to bind. bind resolves each child by id in field order. It either builds the binding from all of
 * them or throws, naming the first missing id.
 */
package com.ge.iVMS.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ge.iVMS.R;
import com.ge.iVMS.ui.component.ClearEditText;

public final class EzvizAddDeviceActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button addEzDevice;

  /**
   * ClearEditText is a project class. bind assigns the lookup result to it, so the view with this
   * id has to be that class or a subclass.
   */
  @NonNull
  public final ClearEditText ceEzvizDeviceSerial;

  @NonNull
  public final LinearLayout deviceQueryResultLayout;

  @NonNull
  public final ImageView ezDeviceIcon;

  @NonNull
  public final TextView ezDeviceName;

  @NonNull
  public final Button ezvizDeviceQueryBtn;

  @NonNull
  public final LinearLayout llEzvizDeviceSerial;

  private EzvizAddDeviceActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull Button addEzDevice, @NonNull ClearEditText ceEzvizDeviceSerial,
      @NonNull LinearLayout deviceQueryResultLayout, @NonNull ImageView ezDeviceIcon,
      @NonNull TextView ezDeviceName, @NonNull Button ezvizDeviceQueryBtn,
      @NonNull LinearLayout llEzvizDeviceSerial) {
    this.rootView = rootView;
    this.addEzDevice = addEzDevice;
    this.ceEzvizDeviceSerial = ceEzvizDeviceSerial;
    this.deviceQueryResultLayout = deviceQueryResultLayout;
    this.ezDeviceIcon = ezDeviceIcon;
    this.ezDeviceName = ezDeviceName;
    this.ezvizDeviceQueryBtn = ezvizDeviceQueryBtn;
    this.llEzvizDeviceSerial = llEzvizDeviceSerial;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EzvizAddDeviceActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EzvizAddDeviceActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ezviz_add_device_activity, parent, false);
    // Valid only with a non-null parent. With a null parent this line throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EzvizAddDeviceActivityBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // The labelled block stands in for early returns: any break skips the constructor call and
    // falls through to the throw after the block.
    missingId: {
      id = R.id.add_ez_device;
      Button addEzDevice = rootView.findViewById(id);
      if (addEzDevice == null) {
        break missingId;
      }

      id = R.id.ce_ezviz_device_serial;
      ClearEditText ceEzvizDeviceSerial = rootView.findViewById(id);
      if (ceEzvizDeviceSerial == null) {
        break missingId;
      }

      id = R.id.device_query_result_layout;
      LinearLayout deviceQueryResultLayout = rootView.findViewById(id);
      if (deviceQueryResultLayout == null) {
        break missingId;
      }

      id = R.id.ez_device_icon;
      ImageView ezDeviceIcon = rootView.findViewById(id);
      if (ezDeviceIcon == null) {
        break missingId;
      }

      id = R.id.ez_device_name;
      TextView ezDeviceName = rootView.findViewById(id);
      if (ezDeviceName == null) {
        break missingId;
      }

      id = R.id.ezviz_device_query_btn;
      Button ezvizDeviceQueryBtn = rootView.findViewById(id);
      if (ezvizDeviceQueryBtn == null) {
        break missingId;
      }

      id = R.id.ll_ezviz_device_serial;
      LinearLayout llEzvizDeviceSerial = rootView.findViewById(id);
      if (llEzvizDeviceSerial == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null. The cast to RelativeLayout is the last
      // check and throws ClassCastException for any other root type.
      return new EzvizAddDeviceActivityBinding((RelativeLayout) rootView, addEzDevice,
          ceEzvizDeviceSerial, deviceQueryResultLayout, ezDeviceIcon, ezDeviceName,
          ezvizDeviceQueryBtn, llEzvizDeviceSerial);
    }
    // getResourceName turns the integer id left by the failing lookup into its resource name. For
    // example, a missing query button yields a message ending in the name of
    // R.id.ezviz_device_query_btn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
