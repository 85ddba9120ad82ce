/*
 * Exposes the activity_verify_password layout's title bar and password field as typed fields.
 * inflate inflates the layout and delegates to bind. bind finds the title bar view and wraps it in
 * its own binding, then finds the password field. A missing ID ends in a NullPointerException
 * carrying that ID's resource name.
 */
package com.ge.iVMS.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ge.iVMS.R;
import com.ge.iVMS.ui.component.ClearEditText;

public final class ActivityVerifyPasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Held as a nested binding rather than a view, so the title bar's own children are reached
   * through this object.
   */
  @NonNull
  public final TitleBarBinding baseTitlebar;

  @NonNull
  public final ClearEditText password;

  private ActivityVerifyPasswordBinding(@NonNull LinearLayout rootView,
      @NonNull TitleBarBinding baseTitlebar, @NonNull ClearEditText password) {
    this.rootView = rootView;
    this.baseTitlebar = baseTitlebar;
    this.password = password;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVerifyPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the result is an unattached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVerifyPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_verify_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVerifyPasswordBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.base_titlebar;
      View baseTitlebar = rootView.findViewById(id);
      if (baseTitlebar == null) {
        break missingId;
      }
      // The title bar view is checked for null first and then handed to TitleBarBinding.bind. That
      // call runs before the password lookup, so anything it raises surfaces before a missing
      // password field would.
      TitleBarBinding binding_baseTitlebar = TitleBarBinding.bind(baseTitlebar);

      id = R.id.password;
      ClearEditText password = rootView.findViewById(id);
      if (password == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ActivityVerifyPasswordBinding((LinearLayout) rootView, binding_baseTitlebar,
          password);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
