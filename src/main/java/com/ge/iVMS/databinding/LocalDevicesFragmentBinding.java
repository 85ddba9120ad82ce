/*
 * Binds the local devices fragment layout, a LinearLayout root, to its title text and right
 * button, a QR-generate row, a scan selector include, a device list and two scan-result texts.
 * bind walks eight ids in field order. Seven are plain typed lookups, while ll_scan is an include
 * found as a generic View and wrapped by ScanSelecterBinding.bind. inflate builds
 * R.layout.local_devices_fragment and passes the root through bind, so callers get one object with
 * every view resolved.
 */
package com.ge.iVMS.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ge.iVMS.R;

public final class LocalDevicesFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout deviceGenerateQRLl;

  @NonNull
  public final ImageView deviceRightButton;

  @NonNull
  public final TextView deviceTitleTextview;

  /**
   * This field is a child binding rather than a view, so the scan selector's own views are reached
   * through llScan's fields.
   */
  @NonNull
  public final ScanSelecterBinding llScan;

  @NonNull
  public final FrameLayout localDeviceLayout;

  @NonNull
  public final ListView localDeviceListview;

  @NonNull
  public final TextView tvScanResultAdd;

  @NonNull
  public final TextView tvScanResultNum;

  private LocalDevicesFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout deviceGenerateQRLl, @NonNull ImageView deviceRightButton,
      @NonNull TextView deviceTitleTextview, @NonNull ScanSelecterBinding llScan,
      @NonNull FrameLayout localDeviceLayout, @NonNull ListView localDeviceListview,
      @NonNull TextView tvScanResultAdd, @NonNull TextView tvScanResultNum) {
    this.rootView = rootView;
    this.deviceGenerateQRLl = deviceGenerateQRLl;
    this.deviceRightButton = deviceRightButton;
    this.deviceTitleTextview = deviceTitleTextview;
    this.llScan = llScan;
    this.localDeviceLayout = localDeviceLayout;
    this.localDeviceListview = localDeviceListview;
    this.tvScanResultAdd = tvScanResultAdd;
    this.tvScanResultNum = tvScanResultNum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocalDevicesFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocalDevicesFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind receives the layout root; a given parent only supplies layout
    // params.
    View root = inflater.inflate(R.layout.local_devices_fragment, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocalDevicesFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Example: if tv_scan_result_num alone is missing, the scan selector binding and the six views
    // before it are built and then dropped. The exception names tv_scan_result_num.
    missingId: {
      id = R.id.device_generateQR_ll;
      LinearLayout deviceGenerateQRLl = rootView.findViewById(id);
      if (deviceGenerateQRLl == null) {
        break missingId;
      }

      id = R.id.device_right_button;
      ImageView deviceRightButton = rootView.findViewById(id);
      if (deviceRightButton == null) {
        break missingId;
      }

      id = R.id.device_title_textview;
      TextView deviceTitleTextview = rootView.findViewById(id);
      if (deviceTitleTextview == null) {
        break missingId;
      }

      id = R.id.ll_scan;
      // Looked up as a plain View because only the child binding needs concrete types.
      // ScanSelecterBinding.bind then checks the include's own views and may throw before
      // local_device_layout is reached.
      View llScan = rootView.findViewById(id);
      if (llScan == null) {
        break missingId;
      }
      ScanSelecterBinding binding_llScan = ScanSelecterBinding.bind(llScan);

      id = R.id.local_device_layout;
      FrameLayout localDeviceLayout = rootView.findViewById(id);
      if (localDeviceLayout == null) {
        break missingId;
      }

      id = R.id.local_device_listview;
      ListView localDeviceListview = rootView.findViewById(id);
      if (localDeviceListview == null) {
        break missingId;
      }

      id = R.id.tv_scan_result_add;
      TextView tvScanResultAdd = rootView.findViewById(id);
      if (tvScanResultAdd == null) {
        break missingId;
      }

      id = R.id.tv_scan_result_num;
      TextView tvScanResultNum = rootView.findViewById(id);
      if (tvScanResultNum == null) {
        break missingId;
      }

      // The root cast throws ClassCastException unless the inflated root is a LinearLayout.
      return new LocalDevicesFragmentBinding((LinearLayout) rootView, deviceGenerateQRLl,
          deviceRightButton, deviceTitleTextview, binding_llScan, localDeviceLayout,
          localDeviceListview, tvScanResultAdd, tvScanResultNum);
    }
    // getResourceName renders the id of the first missing view as its full resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
