/*
 * Wraps the alert_dialog_text_entry layout, exposing its LinearLayout root and a single EditText
 * found by password_edit; bind returns the binding, or throws naming that ID if it is absent.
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

public final class AlertDialogTextEntryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText passwordEdit;

  private AlertDialogTextEntryBinding(@NonNull LinearLayout rootView,
      @NonNull EditText passwordEdit) {
    this.rootView = rootView;
    this.passwordEdit = passwordEdit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertDialogTextEntryBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns the root detached, so the caller decides where it is added.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertDialogTextEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.alert_dialog_text_entry, parent, false);
    // parent is dereferenced here with no null check, so attachToParent true with a null parent
    // throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertDialogTextEntryBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.password_edit;
      // The result is typed as EditText, so a view with this ID of an unrelated class would fail
      // the assignment with ClassCastException.
      EditText passwordEdit = rootView.findViewById(id);
      if (passwordEdit == null) {
        break missingId;
      }

      return new AlertDialogTextEntryBinding((LinearLayout) rootView, passwordEdit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
