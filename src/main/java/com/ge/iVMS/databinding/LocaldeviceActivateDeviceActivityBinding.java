/*
 * Binds the nine views declared in the localdevice_activate_device_activity layout, including two
 * ClearEditText fields and a PasswordLevelView, to typed final fields. inflate builds the tree and
 * passes its root to bind, which finds each child by id in a fixed order and hands them to the
 * private constructor. Any missing id ends in a NullPointerException that names it. The instance
 * only holds references and adds no behaviour to the views.
 */
package com.ge.iVMS.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ge.iVMS.R;
import com.ge.iVMS.ui.component.ClearEditText;
import com.ge.iVMS.ui.component.PasswordLevelView;

public final class LocaldeviceActivateDeviceActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView comparePasswordTextview;

  @NonNull
  public final Button confirmButton;

  /**
   * ClearEditText is an app component, so the layout must declare that class or a subclass at both
   * password ids, or the casts in bind throw ClassCastException.
   */
  @NonNull
  public final ClearEditText confirmPasswordEdittext;

  @NonNull
  public final ClearEditText passwordEdittext;

  @NonNull
  public final TextView passwordInvalidTextview;

  @NonNull
  public final LinearLayout passwordLevelLayout;

  @NonNull
  public final TextView passwordLevelTextview;

  @NonNull
  public final PasswordLevelView passwordLevelView;

  @NonNull
  public final TextView usernameValue;

  /**
   * Private, so only bind constructs it, after confirming that each of the nine children is
   * non-null.
   */
  private LocaldeviceActivateDeviceActivityBinding(@NonNull LinearLayout rootView,
      @NonNull TextView comparePasswordTextview, @NonNull Button confirmButton,
      @NonNull ClearEditText confirmPasswordEdittext, @NonNull ClearEditText passwordEdittext,
      @NonNull TextView passwordInvalidTextview, @NonNull LinearLayout passwordLevelLayout,
      @NonNull TextView passwordLevelTextview, @NonNull PasswordLevelView passwordLevelView,
      @NonNull TextView usernameValue) {
    this.rootView = rootView;
    this.comparePasswordTextview = comparePasswordTextview;
    this.confirmButton = confirmButton;
    this.confirmPasswordEdittext = confirmPasswordEdittext;
    this.passwordEdittext = passwordEdittext;
    this.passwordInvalidTextview = passwordInvalidTextview;
    this.passwordLevelLayout = passwordLevelLayout;
    this.passwordLevelTextview = passwordLevelTextview;
    this.passwordLevelView = passwordLevelView;
    this.usernameValue = usernameValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocaldeviceActivateDeviceActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: with no parent, the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocaldeviceActivateDeviceActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater; the root is attached by addView below
    // instead, and a non-null parent only supplies layout params here.
    View root = inflater.inflate(R.layout.localdevice_activate_device_activity, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true; if bind then throws, the root
      // stays added to parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocaldeviceActivateDeviceActivityBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // Breaking out of this block skips the return and leaves id set to the lookup that failed. For
    // example, if confirm_button is absent, compare_password_textview has already passed and the
    // exception names confirm_button.
    missingId: {
      id = R.id.compare_password_textview;
      TextView comparePasswordTextview = (TextView) rootView.findViewById(id);
      if (comparePasswordTextview == null) {
        break missingId;
      }

      id = R.id.confirm_button;
      Button confirmButton = (Button) rootView.findViewById(id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.confirm_password_edittext;
      ClearEditText confirmPasswordEdittext = (ClearEditText) rootView.findViewById(id);
      if (confirmPasswordEdittext == null) {
        break missingId;
      }

      id = R.id.password_edittext;
      ClearEditText passwordEdittext = (ClearEditText) rootView.findViewById(id);
      if (passwordEdittext == null) {
        break missingId;
      }

      id = R.id.password_invalid_textview;
      TextView passwordInvalidTextview = (TextView) rootView.findViewById(id);
      if (passwordInvalidTextview == null) {
        break missingId;
      }

      id = R.id.password_level_layout;
      LinearLayout passwordLevelLayout = (LinearLayout) rootView.findViewById(id);
      if (passwordLevelLayout == null) {
        break missingId;
      }

      id = R.id.password_level_textview;
      TextView passwordLevelTextview = (TextView) rootView.findViewById(id);
      if (passwordLevelTextview == null) {
        break missingId;
      }

      id = R.id.password_level_view;
      PasswordLevelView passwordLevelView = (PasswordLevelView) rootView.findViewById(id);
      if (passwordLevelView == null) {
        break missingId;
      }

      id = R.id.username_value;
      TextView usernameValue = (TextView) rootView.findViewById(id);
      if (usernameValue == null) {
        break missingId;
      }

      // The unchecked cast of rootView requires the layout's top-level element to be a
      // LinearLayout, and that is tested only once every child has been found.
      return new LocaldeviceActivateDeviceActivityBinding((LinearLayout) rootView,
          comparePasswordTextview, confirmButton, confirmPasswordEdittext, passwordEdittext,
          passwordInvalidTextview, passwordLevelLayout, passwordLevelTextview, passwordLevelView,
          usernameValue);
    }
    // getResourceName gives the full package:id/entry name for the message, and it throws
    // Resources.NotFoundException for an id the resources don't know.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
