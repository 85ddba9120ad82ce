/*
 * Binds the views of the scan_result_item layout to typed fields so callers can reach them without
 * their own ID lookups. Both inflate overloads build the view tree from that layout and end in
 * bind, which finds five child views by ID and passes them with the root to the private
 * constructor. A caller that already has a view tree calls bind directly and gets the same checks.
 * The root must be a RelativeLayout, because bind casts it to one.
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
import com.ge.iVMS.ui.component.AlwaysMarqueeTextView;
import com.ge.iVMS.ui.component.ScanRusultCheckBox;

/**
 * Holds the root and five child views, all final and set once, so a binding stays tied to the one
 * view tree it was made from.
 */
public final class ScanResultItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout deviceListitemStateLayout;

  @NonNull
  public final ImageView devicemanagerDeviceIcon;

  @NonNull
  public final TextView scanResultListitemDvinfo;

  @NonNull
  public final AlwaysMarqueeTextView scanResultListitemName;

  @NonNull
  public final ScanRusultCheckBox scanResultStateImageview;

  /**
   * Private, so bind is the only way to get an instance, and every instance holds views that
   * passed bind's null checks.
   */
  private ScanResultItemBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout deviceListitemStateLayout, @NonNull ImageView devicemanagerDeviceIcon,
      @NonNull TextView scanResultListitemDvinfo,
      @NonNull AlwaysMarqueeTextView scanResultListitemName,
      @NonNull ScanRusultCheckBox scanResultStateImageview) {
    this.rootView = rootView;
    this.deviceListitemStateLayout = deviceListitemStateLayout;
    this.devicemanagerDeviceIcon = devicemanagerDeviceIcon;
    this.scanResultListitemDvinfo = scanResultListitemDvinfo;
    this.scanResultListitemName = scanResultListitemName;
    this.scanResultStateImageview = scanResultStateImageview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScanResultItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is never attached anywhere; with no parent the
    // inflater has no container to resolve the root's layout parameters against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScanResultItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and attaching is done below with addView once the
    // tree exists; if attachToParent is true while parent is null, parent.addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.scan_result_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScanResultItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its ID in id before searching, so on a break id names the view that was not
    // found; lookups run top to bottom, so with two views absent only the earlier one is reported.
    missingId: {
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

      id = R.id.scan_result_listitem_dvinfo;
      TextView scanResultListitemDvinfo = rootView.findViewById(id);
      if (scanResultListitemDvinfo == null) {
        break missingId;
      }

      id = R.id.scan_result_listitem_name;
      AlwaysMarqueeTextView scanResultListitemName = rootView.findViewById(id);
      if (scanResultListitemName == null) {
        break missingId;
      }

      id = R.id.scan_result_state_imageview;
      ScanRusultCheckBox scanResultStateImageview = rootView.findViewById(id);
      if (scanResultStateImageview == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the bound root is not a RelativeLayout, even when
      // all five child IDs were found.
      return new ScanResultItemBinding((RelativeLayout) rootView, deviceListitemStateLayout,
          devicemanagerDeviceIcon, scanResultListitemDvinfo, scanResultListitemName,
          scanResultStateImageview);
    }
    // Reached only through a break; the stored ID is turned into its resource name, so a missing
    // scan_result_state_imageview is reported by a name containing that entry rather than a bare
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
