/*
 * Wraps the localdevice_info_activity layout in an object that holds typed references to 32 of its
 * views plus the RelativeLayout root. Callers either inflate the layout through one of the two
 * inflate methods or hand an already inflated tree to bind. Both routes end in bind, which looks
 * up every view by id and is the only caller of the private constructor. A lookup that comes back
 * null stops binding at once and throws a NullPointerException naming that id, so no instance is
 * ever built with a missing view. The object keeps no other state, and its references do not
 * change after construction.
 */
package com.ge.iVMS.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ge.iVMS.R;
import com.ge.iVMS.ui.component.ClearEditText;
import com.ge.iVMS.ui.component.SeparateEditText;

public final class LocaldeviceInfoActivityBinding implements ViewBinding {
  /**
   * Top of the inflated tree, typed RelativeLayout because bind casts the passed view to that
   * class; a layout whose root is any other class makes bind fail with ClassCastException after
   * all lookups have succeeded.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout checkDeviceInfoLayout;

  @NonNull
  public final TextView checkDeviceTextview;

  @NonNull
  public final RelativeLayout deviceconfigStartliveLayout;

  /**
   * Typed as the project's ClearEditText. Because findViewById is generic, the cast happens at
   * bind's assignment, so a view of another class under this id fails there with
   * ClassCastException rather than at a null check.
   */
  @NonNull
  public final ClearEditText deviceeditChannelCountEditview;

  @NonNull
  public final TableRow deviceeditChannelCountTablerow;

  /**
   * Unlike the other edit fields this one is a SeparateEditText, so code that treats all edit
   * views alike must not assume ClearEditText here.
   */
  @NonNull
  public final SeparateEditText deviceeditDdnsAddressEditview;

  @NonNull
  public final TableRow deviceeditDdnsAddressRow;

  @NonNull
  public final ClearEditText deviceeditDdnsMarkerEditview;

  @NonNull
  public final TableRow deviceeditDdnsMarkerRow;

  @NonNull
  public final TextView deviceeditDdnsMarkerTextview;

  @NonNull
  public final ClearEditText deviceeditDevicenameEditview;

  @NonNull
  public final ImageView deviceeditDeviceregtypeArrow;

  @NonNull
  public final LinearLayout deviceeditDeviceregtypeLayout;

  @NonNull
  public final TableRow deviceeditDeviceregtypeTablerow;

  @NonNull
  public final TextView deviceeditDeviceregtypeTextview;

  @NonNull
  public final ClearEditText deviceeditIpdomainAddressEditview;

  @NonNull
  public final TableRow deviceeditIpdomainAddressRow;

  @NonNull
  public final ClearEditText deviceeditIpdomainPortEditview;

  @NonNull
  public final TableRow deviceeditIpdomainPortRow;

  @NonNull
  public final ClearEditText deviceeditPasswordEditview;

  @NonNull
  public final ImageView deviceeditPasswordLine;

  @NonNull
  public final Button deviceeditStartliveButton;

  @NonNull
  public final ClearEditText deviceeditUsernameEditview;

  @NonNull
  public final LinearLayout enableSecureLayout;

  @NonNull
  public final ImageView enableSecureSwitch;

  @NonNull
  public final LinearLayout infoLayout;

  @NonNull
  public final TextView infoTextview1;

  @NonNull
  public final TextView infoTextview2;

  /**
   * Its id is R.id.label, without the deviceedit_ or other prefix the nearby ids carry.
   */
  @NonNull
  public final TextView label;

  @NonNull
  public final ImageView moreImageview;

  @NonNull
  public final ImageView scannerBtn;

  @NonNull
  public final ImageView sidScannerBtn;

  /**
   * Argument order must match the field list one for one. Neighbours such as the TableRow rows or
   * the ClearEditText fields share a type, so a swapped pair in bind would still compile and bind
   * each field to the wrong view.
   */
  private LocaldeviceInfoActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout checkDeviceInfoLayout, @NonNull TextView checkDeviceTextview,
      @NonNull RelativeLayout deviceconfigStartliveLayout,
      @NonNull ClearEditText deviceeditChannelCountEditview,
      @NonNull TableRow deviceeditChannelCountTablerow,
      @NonNull SeparateEditText deviceeditDdnsAddressEditview,
      @NonNull TableRow deviceeditDdnsAddressRow, @NonNull ClearEditText deviceeditDdnsMarkerEditview,
      @NonNull TableRow deviceeditDdnsMarkerRow, @NonNull TextView deviceeditDdnsMarkerTextview,
      @NonNull ClearEditText deviceeditDevicenameEditview,
      @NonNull ImageView deviceeditDeviceregtypeArrow,
      @NonNull LinearLayout deviceeditDeviceregtypeLayout,
      @NonNull TableRow deviceeditDeviceregtypeTablerow,
      @NonNull TextView deviceeditDeviceregtypeTextview,
      @NonNull ClearEditText deviceeditIpdomainAddressEditview,
      @NonNull TableRow deviceeditIpdomainAddressRow,
      @NonNull ClearEditText deviceeditIpdomainPortEditview,
      @NonNull TableRow deviceeditIpdomainPortRow,
      @NonNull ClearEditText deviceeditPasswordEditview, @NonNull ImageView deviceeditPasswordLine,
      @NonNull Button deviceeditStartliveButton,
      @NonNull ClearEditText deviceeditUsernameEditview,
      @NonNull LinearLayout enableSecureLayout, @NonNull ImageView enableSecureSwitch,
      @NonNull LinearLayout infoLayout, @NonNull TextView infoTextview1,
      @NonNull TextView infoTextview2, @NonNull TextView label, @NonNull ImageView moreImageview,
      @NonNull ImageView scannerBtn, @NonNull ImageView sidScannerBtn) {
    this.rootView = rootView;
    this.checkDeviceInfoLayout = checkDeviceInfoLayout;
    this.checkDeviceTextview = checkDeviceTextview;
    this.deviceconfigStartliveLayout = deviceconfigStartliveLayout;
    this.deviceeditChannelCountEditview = deviceeditChannelCountEditview;
    this.deviceeditChannelCountTablerow = deviceeditChannelCountTablerow;
    this.deviceeditDdnsAddressEditview = deviceeditDdnsAddressEditview;
    this.deviceeditDdnsAddressRow = deviceeditDdnsAddressRow;
    this.deviceeditDdnsMarkerEditview = deviceeditDdnsMarkerEditview;
    this.deviceeditDdnsMarkerRow = deviceeditDdnsMarkerRow;
    this.deviceeditDdnsMarkerTextview = deviceeditDdnsMarkerTextview;
    this.deviceeditDevicenameEditview = deviceeditDevicenameEditview;
    this.deviceeditDeviceregtypeArrow = deviceeditDeviceregtypeArrow;
    this.deviceeditDeviceregtypeLayout = deviceeditDeviceregtypeLayout;
    this.deviceeditDeviceregtypeTablerow = deviceeditDeviceregtypeTablerow;
    this.deviceeditDeviceregtypeTextview = deviceeditDeviceregtypeTextview;
    this.deviceeditIpdomainAddressEditview = deviceeditIpdomainAddressEditview;
    this.deviceeditIpdomainAddressRow = deviceeditIpdomainAddressRow;
    this.deviceeditIpdomainPortEditview = deviceeditIpdomainPortEditview;
    this.deviceeditIpdomainPortRow = deviceeditIpdomainPortRow;
    this.deviceeditPasswordEditview = deviceeditPasswordEditview;
    this.deviceeditPasswordLine = deviceeditPasswordLine;
    this.deviceeditStartliveButton = deviceeditStartliveButton;
    this.deviceeditUsernameEditview = deviceeditUsernameEditview;
    this.enableSecureLayout = enableSecureLayout;
    this.enableSecureSwitch = enableSecureSwitch;
    this.infoLayout = infoLayout;
    this.infoTextview1 = infoTextview1;
    this.infoTextview2 = infoTextview2;
    this.label = label;
    this.moreImageview = moreImageview;
    this.scannerBtn = scannerBtn;
    this.sidScannerBtn = sidScannerBtn;
  }

  /**
   * Returns the same RelativeLayout that bind received, which is the view to place on screen or
   * add to a parent when inflate was called without attaching.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form with no parent and no attaching; with a null parent the inflater ignores the
   * layout_ attributes on the layout's root element, since no parent exists to build LayoutParams
   * from.
   */
  @NonNull
  public static LocaldeviceInfoActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocaldeviceInfoActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, even when attaching is asked for. Passing parent
    // still lets the inflater build LayoutParams of the parent's type from the root's layout_
    // attributes, and the attaching is done by hand below.
    View root = inflater.inflate(R.layout.localdevice_info_activity, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly; the
    // view is appended as the parent's last child.
    if (attachToParent) {
      parent.addView(root);
    }
    // Returned whether or not the root was attached, so inflate fails the same way as bind when a
    // view id is missing from the layout.
    return bind(root);
  }

  /**
   * Works on any view tree that already holds this layout, including one inflated elsewhere.
   * Lookups run top-down in field order, and the first id not found is the one reported, even if
   * later ones are missing too.
   */
  @NonNull
  public static LocaldeviceInfoActivityBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Labeled block used as a jump target: any break leaves it with id still set to the failing
    // lookup and falls through to the error path, while a full pass returns from inside and never
    // reaches that path.
    missingId: {
      id = R.id.check_device_info_layout;
      // findViewById searches rootView itself and then its descendants in order, returning the
      // first match, so duplicate ids in the layout bind to whichever one is found first.
      LinearLayout checkDeviceInfoLayout = rootView.findViewById(id);
      if (checkDeviceInfoLayout == null) {
        break missingId;
      }

      id = R.id.check_device_textview;
      TextView checkDeviceTextview = rootView.findViewById(id);
      if (checkDeviceTextview == null) {
        break missingId;
      }

      id = R.id.deviceconfig_startlive_layout;
      RelativeLayout deviceconfigStartliveLayout = rootView.findViewById(id);
      if (deviceconfigStartliveLayout == null) {
        break missingId;
      }

      id = R.id.deviceedit_channel_count_editview;
      ClearEditText deviceeditChannelCountEditview = rootView.findViewById(id);
      if (deviceeditChannelCountEditview == null) {
        break missingId;
      }

      id = R.id.deviceedit_channel_count_tablerow;
      TableRow deviceeditChannelCountTablerow = rootView.findViewById(id);
      if (deviceeditChannelCountTablerow == null) {
        break missingId;
      }

      id = R.id.deviceedit_ddns_address_editview;
      SeparateEditText deviceeditDdnsAddressEditview = rootView.findViewById(id);
      if (deviceeditDdnsAddressEditview == null) {
        break missingId;
      }

      id = R.id.deviceedit_ddns_address_row;
      TableRow deviceeditDdnsAddressRow = rootView.findViewById(id);
      if (deviceeditDdnsAddressRow == null) {
        break missingId;
      }

      id = R.id.deviceedit_ddns_marker_editview;
      ClearEditText deviceeditDdnsMarkerEditview = rootView.findViewById(id);
      if (deviceeditDdnsMarkerEditview == null) {
        break missingId;
      }

      id = R.id.deviceedit_ddns_marker_row;
      TableRow deviceeditDdnsMarkerRow = rootView.findViewById(id);
      if (deviceeditDdnsMarkerRow == null) {
        break missingId;
      }

      id = R.id.deviceedit_ddns_marker_textview;
      TextView deviceeditDdnsMarkerTextview = rootView.findViewById(id);
      if (deviceeditDdnsMarkerTextview == null) {
        break missingId;
      }

      id = R.id.deviceedit_devicename_editview;
      ClearEditText deviceeditDevicenameEditview = rootView.findViewById(id);
      if (deviceeditDevicenameEditview == null) {
        break missingId;
      }

      id = R.id.deviceedit_deviceregtype_arrow;
      ImageView deviceeditDeviceregtypeArrow = rootView.findViewById(id);
      if (deviceeditDeviceregtypeArrow == null) {
        break missingId;
      }

      id = R.id.deviceedit_deviceregtype_layout;
      LinearLayout deviceeditDeviceregtypeLayout = rootView.findViewById(id);
      if (deviceeditDeviceregtypeLayout == null) {
        break missingId;
      }

      id = R.id.deviceedit_deviceregtype_tablerow;
      TableRow deviceeditDeviceregtypeTablerow = rootView.findViewById(id);
      if (deviceeditDeviceregtypeTablerow == null) {
        break missingId;
      }

      id = R.id.deviceedit_deviceregtype_textview;
      TextView deviceeditDeviceregtypeTextview = rootView.findViewById(id);
      if (deviceeditDeviceregtypeTextview == null) {
        break missingId;
      }

      id = R.id.deviceedit_ipdomain_address_editview;
      ClearEditText deviceeditIpdomainAddressEditview = rootView.findViewById(id);
      if (deviceeditIpdomainAddressEditview == null) {
        break missingId;
      }

      id = R.id.deviceedit_ipdomain_address_row;
      TableRow deviceeditIpdomainAddressRow = rootView.findViewById(id);
      if (deviceeditIpdomainAddressRow == null) {
        break missingId;
      }

      id = R.id.deviceedit_ipdomain_port_editview;
      ClearEditText deviceeditIpdomainPortEditview = rootView.findViewById(id);
      if (deviceeditIpdomainPortEditview == null) {
        break missingId;
      }

      id = R.id.deviceedit_ipdomain_port_row;
      TableRow deviceeditIpdomainPortRow = rootView.findViewById(id);
      if (deviceeditIpdomainPortRow == null) {
        break missingId;
      }

      id = R.id.deviceedit_password_editview;
      ClearEditText deviceeditPasswordEditview = rootView.findViewById(id);
      if (deviceeditPasswordEditview == null) {
        break missingId;
      }

      id = R.id.deviceedit_password_line;
      ImageView deviceeditPasswordLine = rootView.findViewById(id);
      if (deviceeditPasswordLine == null) {
        break missingId;
      }

      id = R.id.deviceedit_startlive_button;
      Button deviceeditStartliveButton = rootView.findViewById(id);
      if (deviceeditStartliveButton == null) {
        break missingId;
      }

      id = R.id.deviceedit_username_editview;
      ClearEditText deviceeditUsernameEditview = rootView.findViewById(id);
      if (deviceeditUsernameEditview == null) {
        break missingId;
      }

      id = R.id.enable_secure_layout;
      LinearLayout enableSecureLayout = rootView.findViewById(id);
      if (enableSecureLayout == null) {
        break missingId;
      }

      id = R.id.enable_secure_switch;
      ImageView enableSecureSwitch = rootView.findViewById(id);
      if (enableSecureSwitch == null) {
        break missingId;
      }

      id = R.id.info_layout;
      LinearLayout infoLayout = rootView.findViewById(id);
      if (infoLayout == null) {
        break missingId;
      }

      id = R.id.info_textview1;
      TextView infoTextview1 = rootView.findViewById(id);
      if (infoTextview1 == null) {
        break missingId;
      }

      id = R.id.info_textview2;
      TextView infoTextview2 = rootView.findViewById(id);
      if (infoTextview2 == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = rootView.findViewById(id);
      if (label == null) {
        break missingId;
      }

      id = R.id.more_imageview;
      ImageView moreImageview = rootView.findViewById(id);
      if (moreImageview == null) {
        break missingId;
      }

      id = R.id.scanner_btn;
      ImageView scannerBtn = rootView.findViewById(id);
      if (scannerBtn == null) {
        break missingId;
      }

      id = R.id.sid_scanner_btn;
      ImageView sidScannerBtn = rootView.findViewById(id);
      if (sidScannerBtn == null) {
        break missingId;
      }

      // Reached only when all 32 lookups returned non-null. The cast of rootView to RelativeLayout
      // happens here, last, so a wrongly typed root is reported only after every id has been
      // found.
      return new LocaldeviceInfoActivityBinding((RelativeLayout) rootView, checkDeviceInfoLayout,
          checkDeviceTextview, deviceconfigStartliveLayout, deviceeditChannelCountEditview,
          deviceeditChannelCountTablerow, deviceeditDdnsAddressEditview, deviceeditDdnsAddressRow,
          deviceeditDdnsMarkerEditview, deviceeditDdnsMarkerRow, deviceeditDdnsMarkerTextview,
          deviceeditDevicenameEditview, deviceeditDeviceregtypeArrow, deviceeditDeviceregtypeLayout,
          deviceeditDeviceregtypeTablerow, deviceeditDeviceregtypeTextview,
          deviceeditIpdomainAddressEditview, deviceeditIpdomainAddressRow,
          deviceeditIpdomainPortEditview, deviceeditIpdomainPortRow, deviceeditPasswordEditview,
          deviceeditPasswordLine, deviceeditStartliveButton, deviceeditUsernameEditview,
          enableSecureLayout, enableSecureSwitch, infoLayout, infoTextview1, infoTextview2, label,
          moreImageview, scannerBtn, sidScannerBtn);
    }
    // Turns the numeric id into its full resource name in package:type/entry form; for example, a
    // missing check_device_textview gives a name ending in :id/check_device_textview.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown rather than returned, so callers learn of a broken layout at bind time instead of on
    // first field use; the message is the fixed prefix followed by that resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
