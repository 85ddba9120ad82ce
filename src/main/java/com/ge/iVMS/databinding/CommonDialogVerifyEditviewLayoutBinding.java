/*
 * Binds the common_dialog_verify_editview_layout layout, a LinearLayout root with a ClearEditText
 * and a hint TextView. bind looks up the edit text first and then the hint; either missing throws,
 * with the name of the first one not found. Both inflate overloads route through bind.
 */
package com.ge.iVMS.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ge.iVMS.R;
import com.ge.iVMS.ui.component.ClearEditText;

public final class CommonDialogVerifyEditviewLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Custom edit field found by id and typed as ClearEditText.
   */
  @NonNull
  public final ClearEditText editText;

  @NonNull
  public final TextView textViewHint;

  private CommonDialogVerifyEditviewLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ClearEditText editText, @NonNull TextView textViewHint) {
    this.rootView = rootView;
    this.editText = editText;
    this.textViewHint = textViewHint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonDialogVerifyEditviewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonDialogVerifyEditviewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached; the root joins parent only through addView when attachToParent is true.
    View root = inflater.inflate(R.layout.common_dialog_verify_editview_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonDialogVerifyEditviewLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Searched first, so if both views are absent the message names edit_text.
      id = R.id.edit_text;
      ClearEditText editText = rootView.findViewById(id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.text_view_hint;
      TextView textViewHint = rootView.findViewById(id);
      if (textViewHint == null) {
        break missingId;
      }

      // Both views were found; the root cast requires a LinearLayout.
      return new CommonDialogVerifyEditviewLayoutBinding((LinearLayout) rootView, editText,
          textViewHint);
    }
    // Example: a layout lacking text_view_hint fails with a message ending in
    // package:id/text_view_hint.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
