/*
 * Binds the common_dialog layout, a LinearLayout root holding a title, a message, content and
 * divider layouts, and a row with positive and negative buttons. bind finds each of the seven
 * children by id; a dialog layout missing any one of them cannot be bound and throws at once. The
 * inflate overloads build the tree and then defer to bind.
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

public final class CommonDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Container of the two buttons, exposed on its own so it can be handled as a whole.
   */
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
   * Takes views that bind has already verified, keeping every public field non-null.
   */
  private CommonDialogBinding(@NonNull LinearLayout rootView,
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
  public static CommonDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout parameters from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached by the inflater; addView attaches it only on request, and a null
    // parent with attachToParent true throws at that call.
    View root = inflater.inflate(R.layout.common_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonDialogBinding bind(@NonNull View rootView) {
    // Holds the id being searched so that, after a break, the error path can name it.
    int id;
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

      // The negative button is looked up before the positive one; if both are absent, only
      // dialog_negative_btn is reported.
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

      // All seven lookups succeeded; the root must be a LinearLayout or the cast throws.
      return new CommonDialogBinding((LinearLayout) rootView, dialogButtonLayout, dialogContent,
          dialogDividerLayout, dialogMessage, dialogNegativeBtn, dialogPositiveBtn, dialogTitle);
    }
    // Example: a missing dialog_title gives a message ending in package:id/dialog_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
