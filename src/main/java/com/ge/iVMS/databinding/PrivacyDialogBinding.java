/*
 * Binds the privacy_dialog layout to typed references. inflate builds the view tree with a
 * LayoutInflater and passes its root to bind, which looks up seven required child views by id and
 * stores them with the root in final fields. Whether a caller inflates fresh or binds an existing
 * root, a layout lacking any listed id fails with a NullPointerException naming that id rather
 * than yielding a partly filled binding.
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

/**
 * View binding for the privacy_dialog layout.
 */
public final class PrivacyDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout dialogButtonLayout;

  @NonNull
  public final LinearLayout dialogContent;

  @NonNull
  public final LinearLayout dialogDividerLayout;

  @NonNull
  public final TextView dialogMessage;

  @NonNull
  public final Button dialogNegativeBtn;

  @NonNull
  public final Button dialogPositiveBtn;

  @NonNull
  public final TextView dialogTitle;

  /**
   * Only bind calls this, after every lookup succeeded, so no field is ever null.
   */
  private PrivacyDialogBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout dialogButtonLayout, @NonNull LinearLayout dialogContent,
      @NonNull LinearLayout dialogDividerLayout, @NonNull TextView dialogMessage,
      @NonNull Button dialogNegativeBtn, @NonNull Button dialogPositiveBtn,
      @NonNull TextView dialogTitle) {
    this.rootView = rootView;
    this.dialogButtonLayout = dialogButtonLayout;
    this.dialogContent = dialogContent;
    this.dialogDividerLayout = dialogDividerLayout;
    this.dialogMessage = dialogMessage;
    this.dialogNegativeBtn = dialogNegativeBtn;
    this.dialogPositiveBtn = dialogPositiveBtn;
    this.dialogTitle = dialogTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrivacyDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrivacyDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so the call returns the layout root rather than the parent; a non-null
    // parent still supplies layout params for the root.
    View root = inflater.inflate(R.layout.privacy_dialog, parent, false);
    // With attachToParent true, parent must be non-null or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrivacyDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Lookups run in a fixed order and the first missing id breaks out; if dialog_button_layout
    // and dialog_title are both absent, only dialog_button_layout is reported.
    missingId: {
      id = R.id.dialog_button_layout;
      LinearLayout dialogButtonLayout = rootView.findViewById(id);
      if (dialogButtonLayout == null) {
        break missingId;
      }

      id = R.id.dialog_content;
      LinearLayout dialogContent = rootView.findViewById(id);
      if (dialogContent == null) {
        break missingId;
      }

      id = R.id.dialog_divider_layout;
      LinearLayout dialogDividerLayout = rootView.findViewById(id);
      if (dialogDividerLayout == null) {
        break missingId;
      }

      id = R.id.dialog_message;
      TextView dialogMessage = rootView.findViewById(id);
      if (dialogMessage == null) {
        break missingId;
      }

      id = R.id.dialog_negative_btn;
      Button dialogNegativeBtn = rootView.findViewById(id);
      if (dialogNegativeBtn == null) {
        break missingId;
      }

      id = R.id.dialog_positive_btn;
      Button dialogPositiveBtn = rootView.findViewById(id);
      if (dialogPositiveBtn == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      TextView dialogTitle = rootView.findViewById(id);
      if (dialogTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout, otherwise this cast throws ClassCastException even though
      // every child was found.
      return new PrivacyDialogBinding((LinearLayout) rootView, dialogButtonLayout, dialogContent,
          dialogDividerLayout, dialogMessage, dialogNegativeBtn, dialogPositiveBtn, dialogTitle);
    }
    // Reached only by a break, so id is the resource findViewById could not resolve;
    // getResourceName gives its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
