/*
 * Binds the sp7_device_verifycode_dialog layout, a LinearLayout root holding one EditText. inflate
 * builds the tree and passes the root to bind, which looks up the EditText by ID and builds the
 * binding, or throws if it is absent.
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

public final class Sp7DeviceVerifycodeDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText sp7DeviceVerifycodeEt;

  private Sp7DeviceVerifycodeDialogBinding(@NonNull LinearLayout rootView,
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
  public static Sp7DeviceVerifycodeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent; the caller must place getRoot() in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Sp7DeviceVerifycodeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never done by the inflater; with attachToParent true the parent must be
    // non-null for addView.
    View root = inflater.inflate(R.layout.sp7_device_verifycode_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Sp7DeviceVerifycodeDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // With a single lookup, sp7_device_verifycode_et is the only ID the error below can name.
    missingId: {
      id = R.id.sp7_device_verifycode_et;
      EditText sp7DeviceVerifycodeEt = rootView.findViewById(id);
      if (sp7DeviceVerifycodeEt == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a tree with another top view type fails with
      // ClassCastException.
      return new Sp7DeviceVerifycodeDialogBinding((LinearLayout) rootView, sp7DeviceVerifycodeEt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
