/*
 * Wraps the layout of a verification-code dialog so its one text field is reached through a typed
 * field instead of repeated lookups. Both inflate methods build the view tree and pass it to bind,
 * which finds the field once, throws with the resource name if it is absent, and keeps the root
 * for getRoot.
 */
package com.ge.iVMS.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ge.iVMS.R;

public final class EzvizDeviceVerifycodeDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText sp7DeviceVerifycodeEt;

  private EzvizDeviceVerifycodeDialogBinding(@NonNull LinearLayout rootView,
      @NonNull EditText sp7DeviceVerifycodeEt) {
    this.rootView = rootView;
    this.sp7DeviceVerifycodeEt = sp7DeviceVerifycodeEt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EzvizDeviceVerifycodeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EzvizDeviceVerifycodeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ezviz_device_verifycode_dialog, parent, false);
    if (attachToParent) {
      // Attaching happens here rather than in the inflater call, so a true flag with a null parent
      // throws at addView.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EzvizDeviceVerifycodeDialogBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block leaves id holding the lookup that failed, which the code below
    // turns into a readable name.
    missingId: {
      id = R.id.sp7_device_verifycode_et;
      EditText sp7DeviceVerifycodeEt = rootView.findViewById(id);
      if (sp7DeviceVerifycodeEt == null) {
        break missingId;
      }

      return new EzvizDeviceVerifycodeDialogBinding((LinearLayout) rootView, sp7DeviceVerifycodeEt
          );
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
