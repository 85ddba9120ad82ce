/*
 * Binds ten views of the dialog_part_privacy layout: two check boxes, title and message text,
 * positive and negative buttons, three LinearLayout containers and one more text view. Views are
 * reached through bind, which inflate calls after inflating the layout and which a caller can also
 * use on a view inflated elsewhere. bind resolves the ids one by one in a fixed order and builds
 * the binding only if all ten resolve; otherwise it throws, naming the first missing id. The
 * private constructor only stores the views, so the fields never change after construction.
 */
package com.ge.iVMS.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ge.iVMS.R;

public final class DialogPartPrivacyBinding implements ViewBinding {
  /**
   * Typed LinearLayout because bind casts the given view to that type.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each field must match the type of its view in the layout, because the assignment from
   * findViewById checks it.
   */
  @NonNull
  public final CheckBox checkboxEULA;

  @NonNull
  public final CheckBox checkboxPrivacy;

  @NonNull
  public final LinearLayout dialogButtonLayout;

  @NonNull
  public final LinearLayout dialogContent;

  @NonNull
  public final LinearLayout dialogDividerLayout;

  @NonNull
  public final TextView dialogMessageText;

  @NonNull
  public final TextView dialogMessageTitle;

  @NonNull
  public final Button dialogNegativeBtn;

  @NonNull
  public final Button dialogPositiveBtn;

  @NonNull
  public final TextView updateThree;

  private DialogPartPrivacyBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox checkboxEULA, @NonNull CheckBox checkboxPrivacy,
      @NonNull LinearLayout dialogButtonLayout, @NonNull LinearLayout dialogContent,
      @NonNull LinearLayout dialogDividerLayout, @NonNull TextView dialogMessageText,
      @NonNull TextView dialogMessageTitle, @NonNull Button dialogNegativeBtn,
      @NonNull Button dialogPositiveBtn, @NonNull TextView updateThree) {
    this.rootView = rootView;
    this.checkboxEULA = checkboxEULA;
    this.checkboxPrivacy = checkboxPrivacy;
    this.dialogButtonLayout = dialogButtonLayout;
    this.dialogContent = dialogContent;
    this.dialogDividerLayout = dialogDividerLayout;
    this.dialogMessageText = dialogMessageText;
    this.dialogMessageTitle = dialogMessageTitle;
    this.dialogNegativeBtn = dialogNegativeBtn;
    this.dialogPositiveBtn = dialogPositiveBtn;
    this.updateThree = updateThree;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to the three-argument form with a null parent and no attaching.
   */
  @NonNull
  public static DialogPartPrivacyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPartPrivacyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is left false so that the returned view is the dialog's own root. A given parent
    // still supplies layout parameters.
    View root = inflater.inflate(R.layout.dialog_part_privacy, parent, false);
    // parent must be non-null here, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPartPrivacyBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookup order follows the fields. If checkboxPrivacy is absent, checkboxEULA is found, id
      // is then set to checkboxPrivacy's id, and the break leaves it there for the message.
      id = R.id.checkboxEULA;
      CheckBox checkboxEULA = rootView.findViewById(id);
      if (checkboxEULA == null) {
        break missingId;
      }

      id = R.id.checkboxPrivacy;
      CheckBox checkboxPrivacy = rootView.findViewById(id);
      if (checkboxPrivacy == null) {
        break missingId;
      }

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

      id = R.id.dialog_message_text;
      TextView dialogMessageText = rootView.findViewById(id);
      if (dialogMessageText == null) {
        break missingId;
      }

      id = R.id.dialog_message_title;
      TextView dialogMessageTitle = rootView.findViewById(id);
      if (dialogMessageTitle == null) {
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

      id = R.id.update_three;
      TextView updateThree = rootView.findViewById(id);
      if (updateThree == null) {
        break missingId;
      }

      // All ten views were found. The cast assumes the layout root is a LinearLayout.
      return new DialogPartPrivacyBinding((LinearLayout) rootView, checkboxEULA, checkboxPrivacy,
          dialogButtonLayout, dialogContent, dialogDividerLayout, dialogMessageText,
          dialogMessageTitle, dialogNegativeBtn, dialogPositiveBtn, updateThree);
    }
    // Looked up only on the error path, where id holds the first id that did not resolve.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
