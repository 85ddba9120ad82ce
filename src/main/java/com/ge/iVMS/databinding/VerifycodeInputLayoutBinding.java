/*
 * Binds a layout with a device name text view, user name and password ClearEditText fields, a tips
 * icon and cancel and confirm text views, all under a RelativeLayout root. bind checks six child
 * IDs one by one and returns a binding holding them only when each is found. Otherwise it stops at
 * the first absent one and throws a NullPointerException carrying its resource name. Both inflate
 * overloads end in bind.
 */
package com.ge.iVMS.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ge.iVMS.R;
import com.ge.iVMS.ui.component.ClearEditText;

/**
 * A view binding class for the layout `verifycode_input_layout.xml`.
 */
public final class VerifycodeInputLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The view with the ID `@+id/cancel`.
   */
  @NonNull
  public final TextView cancel;

  /**
   * The view with the ID `@+id/confirm`.
   */
  @NonNull
  public final TextView confirm;

  /**
   * The view with the ID `@+id/device_name`.
   */
  @NonNull
  public final TextView deviceName;

  /**
   * The root view of the layout.
   */
  @NonNull
  public final RelativeLayout inputPasswordLl;

  /**
   * The view with the ID `@+id/password_edit`.
   */
  @NonNull
  public final ClearEditText passwordEdit;

  /**
   * The view with the ID `@+id/tips_icon`.
   */
  @NonNull
  public final ImageView tipsIcon;

  /**
   * The view with the ID `@+id/username_edit`.
   */
  @NonNull
  public final ClearEditText usernameEdit;

  private VerifycodeInputLayoutBinding(@NonNull RelativeLayout rootView, @NonNull TextView cancel,
      @NonNull TextView confirm, @NonNull TextView deviceName,
      @NonNull RelativeLayout inputPasswordLl, @NonNull ClearEditText passwordEdit,
      @NonNull ImageView tipsIcon, @NonNull ClearEditText usernameEdit) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.confirm = confirm;
    this.deviceName = deviceName;
    this.inputPasswordLl = inputPasswordLl;
    this.passwordEdit = passwordEdit;
    this.tipsIcon = tipsIcon;
    this.usernameEdit = usernameEdit;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VerifycodeInputLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VerifycodeInputLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View view = inflater.inflate(R.layout.verifycode_input_layout, parent, false);
    // With attachToParent true and a null parent this call throws; inflation itself never
    // attaches, so bind sees the layout root.
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static VerifycodeInputLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order cancel, confirm, device_name, password_edit, tips_icon,
    // username_edit; id tracks the current one for the error message after the block.
    missingId: {
      id = R.id.cancel;
      TextView cancel = rootView.findViewById(R.id.cancel);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.confirm;
      TextView confirm = rootView.findViewById(R.id.confirm);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.device_name;
      TextView deviceName = rootView.findViewById(R.id.device_name);
      if (deviceName == null) {
        break missingId;
      }

      // inputPasswordLl is the root cast rather than found, so it equals rootView. The cast sits
      // between lookups, so a root that is not a RelativeLayout throws ClassCastException before
      // password_edit is checked.
      RelativeLayout inputPasswordLl = (RelativeLayout) rootView;

      id = R.id.password_edit;
      ClearEditText passwordEdit = rootView.findViewById(R.id.password_edit);
      if (passwordEdit == null) {
        break missingId;
      }

      id = R.id.tips_icon;
      ImageView tipsIcon = rootView.findViewById(R.id.tips_icon);
      if (tipsIcon == null) {
        break missingId;
      }

      id = R.id.username_edit;
      ClearEditText usernameEdit = rootView.findViewById(R.id.username_edit);
      if (usernameEdit == null) {
        break missingId;
      }

      // All six lookups succeeded; rootView is cast again and passed alongside inputPasswordLl,
      // both referring to the same view.
      return new VerifycodeInputLayoutBinding((RelativeLayout) rootView, cancel, confirm,
          deviceName, inputPasswordLl, passwordEdit, tipsIcon, usernameEdit);
    }
    // If, say, only username_edit is absent, the first five checks pass and the message ends in
    // :id/username_edit.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
