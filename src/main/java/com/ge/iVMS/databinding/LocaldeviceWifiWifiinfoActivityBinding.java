/*
 * Binds localdevice_wifi_wifiinfo_activity: a LinearLayout root holding a button, a plain EditText
 * and a clearable edit text. Both inflate overloads inflate that layout and pass its root to bind.
 * bind finds the three views in order and wraps them with the root. If one is missing, bind throws
 * a NullPointerException naming the first such id.
 */
package com.ge.iVMS.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ge.iVMS.R;
import com.ge.iVMS.ui.component.ClearEditText;

public final class LocaldeviceWifiWifiinfoActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button nextButton;

  /**
   * A plain EditText, unlike the password field, which uses the app's ClearEditText.
   */
  @NonNull
  public final EditText wifiNameEdittext;

  /**
   * The view at wifi_password_edittext must be a ClearEditText or a subclass. Otherwise the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ClearEditText wifiPasswordEdittext;

  private LocaldeviceWifiWifiinfoActivityBinding(@NonNull LinearLayout rootView,
      @NonNull Button nextButton, @NonNull EditText wifiNameEdittext,
      @NonNull ClearEditText wifiPasswordEdittext) {
    this.rootView = rootView;
    this.nextButton = nextButton;
    this.wifiNameEdittext = wifiNameEdittext;
    this.wifiPasswordEdittext = wifiPasswordEdittext;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocaldeviceWifiWifiinfoActivityBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocaldeviceWifiWifiinfoActivityBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params. The inflater returns this layout's root for bind.
    View root = inflater.inflate(R.layout.localdevice_wifi_wifiinfo_activity, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocaldeviceWifiWifiinfoActivityBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      // Looked up in order. If next_button and wifi_name_edittext are found but
      // wifi_password_edittext is not, id holds wifi_password_edittext at the break, and that name
      // appears in the message.
      id = R.id.next_button;
      Button nextButton = rootView.findViewById(id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.wifi_name_edittext;
      EditText wifiNameEdittext = rootView.findViewById(id);
      if (wifiNameEdittext == null) {
        break missingId;
      }

      id = R.id.wifi_password_edittext;
      ClearEditText wifiPasswordEdittext = rootView.findViewById(id);
      if (wifiPasswordEdittext == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed. rootView must be a LinearLayout for the
      // cast.
      return new LocaldeviceWifiWifiinfoActivityBinding((LinearLayout) rootView, nextButton,
          wifiNameEdittext, wifiPasswordEdittext);
    }
    // The message is built from the id that was left in place when the failed lookup broke out of
    // the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
