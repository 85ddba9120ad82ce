/*
 * Binds the four views of the device_scan_activity layout under a FrameLayout root: a centre
 * title, two ImageViews on the left and right, and a QrCodeScannerView from the hik.pm.tool.qrcode
 * library. Both inflate overloads route through bind, which checks the ids in order and throws on
 * the first missing one. As a result, every field of a built binding refers to a view that was
 * found.
 */
package com.ge.iVMS.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ge.iVMS.R;

import hik.pm.tool.qrcode.QrCodeScannerView;

public final class DeviceScanActivityBinding implements ViewBinding {
  /**
   * Cast from the view passed to bind, so a layout root that is not a FrameLayout fails the cast.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView captureCenterTitle;

  @NonNull
  public final ImageView captureLeftButton;

  @NonNull
  public final ImageView captureRightButton;

  /**
   * Assigned from findViewById, so the view with id scanner_view must be a QrCodeScannerView or
   * the assignment throws ClassCastException.
   */
  @NonNull
  public final QrCodeScannerView scannerView;

  private DeviceScanActivityBinding(@NonNull FrameLayout rootView,
      @NonNull TextView captureCenterTitle, @NonNull ImageView captureLeftButton,
      @NonNull ImageView captureRightButton, @NonNull QrCodeScannerView scannerView) {
    this.rootView = rootView;
    this.captureCenterTitle = captureCenterTitle;
    this.captureLeftButton = captureLeftButton;
    this.captureRightButton = captureRightButton;
    this.scannerView = scannerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceScanActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceScanActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so that the result is the layout root rather than the parent.
    // Attaching follows only when requested, and then needs a non-null parent.
    View root = inflater.inflate(R.layout.device_scan_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceScanActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Ids are set before each lookup so that a break leaves the missing one in id. With only
      // scanner_view absent, the first three lookups pass and the message names scanner_view.
      id = R.id.capture_center_title;
      TextView captureCenterTitle = rootView.findViewById(id);
      if (captureCenterTitle == null) {
        break missingId;
      }

      id = R.id.capture_left_button;
      ImageView captureLeftButton = rootView.findViewById(id);
      if (captureLeftButton == null) {
        break missingId;
      }

      id = R.id.capture_right_button;
      ImageView captureRightButton = rootView.findViewById(id);
      if (captureRightButton == null) {
        break missingId;
      }

      id = R.id.scanner_view;
      QrCodeScannerView scannerView = rootView.findViewById(id);
      if (scannerView == null) {
        break missingId;
      }

      return new DeviceScanActivityBinding((FrameLayout) rootView, captureCenterTitle,
          captureLeftButton, captureRightButton, scannerView);
    }
    // Reached only through a break out of the block above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
