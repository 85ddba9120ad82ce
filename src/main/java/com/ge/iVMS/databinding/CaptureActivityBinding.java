/*
 * Gives typed access to the views of the capture_activity layout, whose root is a FrameLayout
 * holding a QR code scanner view and its surrounding controls. Both inflate overloads build the
 * view tree and pass it to bind. bind finds each required child by id and fails at once if any is
 * absent, so a finished instance always holds non-null references.
 */
package com.ge.iVMS.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ge.iVMS.R;

import hik.pm.tool.qrcode.QrCodeScannerView;

public final class CaptureActivityBinding implements ViewBinding {
  /**
   * Root of the inflated tree; it stays private and is reached through getRoot, which returns it
   * as a FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnKnowInMaskCaptrue;

  @NonNull
  public final TextView captureCenterTitle;

  @NonNull
  public final ImageView captureLeftButton;

  @NonNull
  public final ImageView captureRightButton;

  @NonNull
  public final LinearLayout maskCaptureLayout;

  @NonNull
  public final QrCodeScannerView qrcodeScannerView;

  @NonNull
  public final TextView txtResult;

  /**
   * Private, so the only way to get an instance is through bind, which has already null-checked
   * every argument.
   */
  private CaptureActivityBinding(@NonNull FrameLayout rootView,
      @NonNull Button btnKnowInMaskCaptrue, @NonNull TextView captureCenterTitle,
      @NonNull ImageView captureLeftButton, @NonNull ImageView captureRightButton,
      @NonNull LinearLayout maskCaptureLayout, @NonNull QrCodeScannerView qrcodeScannerView,
      @NonNull TextView txtResult) {
    this.rootView = rootView;
    this.btnKnowInMaskCaptrue = btnKnowInMaskCaptrue;
    this.captureCenterTitle = captureCenterTitle;
    this.captureLeftButton = captureLeftButton;
    this.captureRightButton = captureRightButton;
    this.maskCaptureLayout = maskCaptureLayout;
    this.qrcodeScannerView = qrcodeScannerView;
    this.txtResult = txtResult;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CaptureActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // A detached inflate: the root gets no parent layout parameters and is added to nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CaptureActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToParent is false lets the parent supply layout parameters, while
    // attaching is done separately below; attachToParent true with a null parent throws a
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.capture_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CaptureActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before each lookup, so when a check breaks out of the labelled block, id still
      // holds the view that was not found.
      id = R.id.btn_know_in_mask_captrue;
      Button btnKnowInMaskCaptrue = rootView.findViewById(id);
      if (btnKnowInMaskCaptrue == null) {
        break missingId;
      }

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

      id = R.id.mask_capture_layout;
      LinearLayout maskCaptureLayout = rootView.findViewById(id);
      if (maskCaptureLayout == null) {
        break missingId;
      }

      id = R.id.qrcode_scanner_view;
      QrCodeScannerView qrcodeScannerView = rootView.findViewById(id);
      if (qrcodeScannerView == null) {
        break missingId;
      }

      id = R.id.txtResult;
      TextView txtResult = rootView.findViewById(id);
      if (txtResult == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed; the cast throws a ClassCastException if the
      // root is not a FrameLayout.
      return new CaptureActivityBinding((FrameLayout) rootView, btnKnowInMaskCaptrue,
          captureCenterTitle, captureLeftButton, captureRightButton, maskCaptureLayout,
          qrcodeScannerView, txtResult);
    }
    // Example: if capture_center_title is absent, getResourceName returns a name of the form
    // package:id/capture_center_title and the message ends with it; only the first missing view in
    // lookup order is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
