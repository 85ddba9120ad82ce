/*
 * Binds the sadp_device_info_activity tree, whose root is a RelativeLayout, and exposes twenty
 * child views as final fields. These are three TableRow rows, a text view, a button, a remark
 * layout, seven ClearEditText fields and a group of DHCP switch views with their lines and a top
 * margin view. Both inflate overloads end in bind, which walks the twenty ids in a fixed order.
 * bind either passes every found view to the private constructor or throws, naming the first id it
 * could not find. The fields are set only in that constructor, so a built binding holds no null
 * view.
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

public final class SadpDeviceInfoActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout remarkLayout;

  @NonNull
  public final Button sadpDeviceAddActivateButton;

  /**
   * The view at each TableRow id must be a TableRow or a subclass. findViewById's generic result
   * is cast on assignment in bind, so a mismatched layout fails there with ClassCastException
   * rather than through the missing-view path.
   */
  @NonNull
  public final TableRow sadpDeviceInfoMacaddressTablerow;

  @NonNull
  public final TableRow sadpDeviceInfoSerialnoTablerow;

  @NonNull
  public final TableRow sadpDeviceInfoSoftversionTablerow;

  @NonNull
  public final TextView sadpDeviceInfoTextview;

  @NonNull
  public final ImageView sadpDeviceInfoTopLine;

  @NonNull
  public final ImageView sadpDeviceInfoUnderLine;

  /**
   * Seven fields share the ClearEditText type from the app's ui.component package. The declared
   * type is what bind casts to, so changing a widget in the layout means changing its field, its
   * local variable in bind and its constructor parameter together.
   */
  @NonNull
  public final ClearEditText sadpDeviceeditGatewayEditview;

  @NonNull
  public final ClearEditText sadpDeviceeditIpaddressEditview;

  @NonNull
  public final ClearEditText sadpDeviceeditMacaddressEdittext;

  @NonNull
  public final ClearEditText sadpDeviceeditPortEditview;

  @NonNull
  public final ClearEditText sadpDeviceeditSerialnoEdittext;

  @NonNull
  public final ClearEditText sadpDeviceeditSoftversionEdittext;

  @NonNull
  public final ClearEditText sadpDeviceeditSubnetmaskEditview;

  @NonNull
  public final ImageView sadpDhcpSwitchBottomLine;

  /**
   * The DHCP switch image, its container layout and the top and bottom line images are bound
   * separately. Each one can be shown, hidden or restyled on its own through these fields.
   */
  @NonNull
  public final ImageView sadpDhcpSwitchImageview;

  @NonNull
  public final LinearLayout sadpDhcpSwitchLayout;

  @NonNull
  public final ImageView sadpDhcpSwitchTopLine;

  /**
   * Typed as plain View, so any widget at sadp_dhcp_switch_top_margin satisfies the lookup; only
   * its presence is checked.
   */
  @NonNull
  public final View sadpDhcpSwitchTopMargin;

  /**
   * Parameters follow the same order as the field declarations and the lookups in bind. Swapping
   * two arguments of the same type, such as two ClearEditText views, would still compile but would
   * cross-wire the fields.
   */
  private SadpDeviceInfoActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout remarkLayout, @NonNull Button sadpDeviceAddActivateButton,
      @NonNull TableRow sadpDeviceInfoMacaddressTablerow,
      @NonNull TableRow sadpDeviceInfoSerialnoTablerow,
      @NonNull TableRow sadpDeviceInfoSoftversionTablerow, @NonNull TextView sadpDeviceInfoTextview,
      @NonNull ImageView sadpDeviceInfoTopLine, @NonNull ImageView sadpDeviceInfoUnderLine,
      @NonNull ClearEditText sadpDeviceeditGatewayEditview,
      @NonNull ClearEditText sadpDeviceeditIpaddressEditview,
      @NonNull ClearEditText sadpDeviceeditMacaddressEdittext,
      @NonNull ClearEditText sadpDeviceeditPortEditview,
      @NonNull ClearEditText sadpDeviceeditSerialnoEdittext,
      @NonNull ClearEditText sadpDeviceeditSoftversionEdittext,
      @NonNull ClearEditText sadpDeviceeditSubnetmaskEditview,
      @NonNull ImageView sadpDhcpSwitchBottomLine, @NonNull ImageView sadpDhcpSwitchImageview,
      @NonNull LinearLayout sadpDhcpSwitchLayout, @NonNull ImageView sadpDhcpSwitchTopLine,
      @NonNull View sadpDhcpSwitchTopMargin) {
    this.rootView = rootView;
    this.remarkLayout = remarkLayout;
    this.sadpDeviceAddActivateButton = sadpDeviceAddActivateButton;
    this.sadpDeviceInfoMacaddressTablerow = sadpDeviceInfoMacaddressTablerow;
    this.sadpDeviceInfoSerialnoTablerow = sadpDeviceInfoSerialnoTablerow;
    this.sadpDeviceInfoSoftversionTablerow = sadpDeviceInfoSoftversionTablerow;
    this.sadpDeviceInfoTextview = sadpDeviceInfoTextview;
    this.sadpDeviceInfoTopLine = sadpDeviceInfoTopLine;
    this.sadpDeviceInfoUnderLine = sadpDeviceInfoUnderLine;
    this.sadpDeviceeditGatewayEditview = sadpDeviceeditGatewayEditview;
    this.sadpDeviceeditIpaddressEditview = sadpDeviceeditIpaddressEditview;
    this.sadpDeviceeditMacaddressEdittext = sadpDeviceeditMacaddressEdittext;
    this.sadpDeviceeditPortEditview = sadpDeviceeditPortEditview;
    this.sadpDeviceeditSerialnoEdittext = sadpDeviceeditSerialnoEdittext;
    this.sadpDeviceeditSoftversionEdittext = sadpDeviceeditSoftversionEdittext;
    this.sadpDeviceeditSubnetmaskEditview = sadpDeviceeditSubnetmaskEditview;
    this.sadpDhcpSwitchBottomLine = sadpDhcpSwitchBottomLine;
    this.sadpDhcpSwitchImageview = sadpDhcpSwitchImageview;
    this.sadpDhcpSwitchLayout = sadpDhcpSwitchLayout;
    this.sadpDhcpSwitchTopLine = sadpDhcpSwitchTopLine;
    this.sadpDhcpSwitchTopMargin = sadpDhcpSwitchTopMargin;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SadpDeviceInfoActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes are not turned into LayoutParams.
    // Use the three-argument form when the target container is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SadpDeviceInfoActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach argument is fixed at false so the inflater returns the new root itself. The
    // optional addView below then gives the same attached result, while bind still receives the
    // root.
    View root = inflater.inflate(R.layout.sadp_device_info_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SadpDeviceInfoActivityBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // First lookup. If remark_layout is absent, id already holds R.id.remark_layout when the
      // block is left, and the message names it.
      id = R.id.remark_layout;
      LinearLayout remarkLayout = rootView.findViewById(id);
      if (remarkLayout == null) {
        break missingId;
      }

      id = R.id.sadp_device_add_activate_button;
      Button sadpDeviceAddActivateButton = rootView.findViewById(id);
      if (sadpDeviceAddActivateButton == null) {
        break missingId;
      }

      id = R.id.sadp_device_info_macaddress_tablerow;
      TableRow sadpDeviceInfoMacaddressTablerow = rootView.findViewById(id);
      if (sadpDeviceInfoMacaddressTablerow == null) {
        break missingId;
      }

      id = R.id.sadp_device_info_serialno_tablerow;
      TableRow sadpDeviceInfoSerialnoTablerow = rootView.findViewById(id);
      if (sadpDeviceInfoSerialnoTablerow == null) {
        break missingId;
      }

      id = R.id.sadp_device_info_softversion_tablerow;
      TableRow sadpDeviceInfoSoftversionTablerow = rootView.findViewById(id);
      if (sadpDeviceInfoSoftversionTablerow == null) {
        break missingId;
      }

      id = R.id.sadp_device_info_textview;
      TextView sadpDeviceInfoTextview = rootView.findViewById(id);
      if (sadpDeviceInfoTextview == null) {
        break missingId;
      }

      id = R.id.sadp_device_info_top_line;
      ImageView sadpDeviceInfoTopLine = rootView.findViewById(id);
      if (sadpDeviceInfoTopLine == null) {
        break missingId;
      }

      id = R.id.sadp_device_info_under_line;
      ImageView sadpDeviceInfoUnderLine = rootView.findViewById(id);
      if (sadpDeviceInfoUnderLine == null) {
        break missingId;
      }

      // The seven ClearEditText lookups sit together from here. A layout missing both the gateway
      // and the port fields reports only the gateway id, because the block exits at the first
      // null.
      id = R.id.sadp_deviceedit_gateway_editview;
      ClearEditText sadpDeviceeditGatewayEditview = rootView.findViewById(id);
      if (sadpDeviceeditGatewayEditview == null) {
        break missingId;
      }

      id = R.id.sadp_deviceedit_ipaddress_editview;
      ClearEditText sadpDeviceeditIpaddressEditview = rootView.findViewById(id);
      if (sadpDeviceeditIpaddressEditview == null) {
        break missingId;
      }

      id = R.id.sadp_deviceedit_macaddress_edittext;
      ClearEditText sadpDeviceeditMacaddressEdittext = rootView.findViewById(id);
      if (sadpDeviceeditMacaddressEdittext == null) {
        break missingId;
      }

      id = R.id.sadp_deviceedit_port_editview;
      ClearEditText sadpDeviceeditPortEditview = rootView.findViewById(id);
      if (sadpDeviceeditPortEditview == null) {
        break missingId;
      }

      id = R.id.sadp_deviceedit_serialno_edittext;
      ClearEditText sadpDeviceeditSerialnoEdittext = rootView.findViewById(id);
      if (sadpDeviceeditSerialnoEdittext == null) {
        break missingId;
      }

      id = R.id.sadp_deviceedit_softversion_edittext;
      ClearEditText sadpDeviceeditSoftversionEdittext = rootView.findViewById(id);
      if (sadpDeviceeditSoftversionEdittext == null) {
        break missingId;
      }

      id = R.id.sadp_deviceedit_subnetmask_editview;
      ClearEditText sadpDeviceeditSubnetmaskEditview = rootView.findViewById(id);
      if (sadpDeviceeditSubnetmaskEditview == null) {
        break missingId;
      }

      id = R.id.sadp_dhcp_switch_bottom_line;
      ImageView sadpDhcpSwitchBottomLine = rootView.findViewById(id);
      if (sadpDhcpSwitchBottomLine == null) {
        break missingId;
      }

      id = R.id.sadp_dhcp_switch_imageview;
      ImageView sadpDhcpSwitchImageview = rootView.findViewById(id);
      if (sadpDhcpSwitchImageview == null) {
        break missingId;
      }

      id = R.id.sadp_dhcp_switch_layout;
      LinearLayout sadpDhcpSwitchLayout = rootView.findViewById(id);
      if (sadpDhcpSwitchLayout == null) {
        break missingId;
      }

      id = R.id.sadp_dhcp_switch_top_line;
      ImageView sadpDhcpSwitchTopLine = rootView.findViewById(id);
      if (sadpDhcpSwitchTopLine == null) {
        break missingId;
      }

      // Last lookup. Reaching the return below means all twenty views were found.
      id = R.id.sadp_dhcp_switch_top_margin;
      View sadpDhcpSwitchTopMargin = rootView.findViewById(id);
      if (sadpDhcpSwitchTopMargin == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a RelativeLayout. A root of another type throws
      // ClassCastException here, after all twenty lookups have succeeded.
      return new SadpDeviceInfoActivityBinding((RelativeLayout) rootView, remarkLayout,
          sadpDeviceAddActivateButton, sadpDeviceInfoMacaddressTablerow,
          sadpDeviceInfoSerialnoTablerow, sadpDeviceInfoSoftversionTablerow,
          sadpDeviceInfoTextview, sadpDeviceInfoTopLine, sadpDeviceInfoUnderLine,
          sadpDeviceeditGatewayEditview, sadpDeviceeditIpaddressEditview,
          sadpDeviceeditMacaddressEdittext, sadpDeviceeditPortEditview,
          sadpDeviceeditSerialnoEdittext, sadpDeviceeditSoftversionEdittext,
          sadpDeviceeditSubnetmaskEditview, sadpDhcpSwitchBottomLine, sadpDhcpSwitchImageview,
          sadpDhcpSwitchLayout, sadpDhcpSwitchTopLine, sadpDhcpSwitchTopMargin);
    }
    // Only reached through a break, so id is the one whose findViewById returned null.
    // getResourceName resolves it against the root's resources to a package:type/entry name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
