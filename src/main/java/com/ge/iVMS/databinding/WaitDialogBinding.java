/*
 * Binds a layout whose binding holds only its RelativeLayout root: there are no child lookups, so
 * bind succeeds for any non-null RelativeLayout and getRoot returns it.
 */
package com.ge.iVMS.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ge.iVMS.R;

/**
 * A view binding class for the layout `wait_dialog.xml`.
 */
public final class WaitDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private WaitDialogBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WaitDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WaitDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View view = inflater.inflate(R.layout.wait_dialog, parent, false);
    // attachToParent true requires a non-null parent.
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static WaitDialogBinding bind(@NonNull View rootView) {
    // With no child lookups to fail, null is caught here explicitly, throwing a
    // NullPointerException whose message is "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root that is not a RelativeLayout throws ClassCastException.
    return new WaitDialogBinding((RelativeLayout) rootView);
  }
}
