/*
 * Binds the dialog_update_privacy layout, whose root is a ScrollView holding a content container,
 * a title, a message text and one more text view. inflate inflates the layout and defers to bind,
 * which finds the four views by id and throws with the name of the first missing one. A returned
 * binding therefore has all four fields set.
 */
package com.ge.iVMS.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ge.iVMS.R;

public final class DialogUpdatePrivacyBinding implements ViewBinding {
  /**
   * getRoot returns this as a ScrollView, the type that bind casts the given view to.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout dialogContent;

  @NonNull
  public final TextView dialogMessageTitle;

  @NonNull
  public final TextView updateMessageText;

  @NonNull
  public final TextView updateThree;

  private DialogUpdatePrivacyBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout dialogContent, @NonNull TextView dialogMessageTitle,
      @NonNull TextView updateMessageText, @NonNull TextView updateThree) {
    this.rootView = rootView;
    this.dialogContent = dialogContent;
    this.dialogMessageTitle = dialogMessageTitle;
    this.updateMessageText = updateMessageText;
    this.updateThree = updateThree;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUpdatePrivacyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUpdatePrivacyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout root, not the parent, because attach is false. Adding to the parent is
    // done separately below and needs a non-null parent when requested.
    View root = inflater.inflate(R.layout.dialog_update_privacy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUpdatePrivacyBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // With update_message_text missing, dialog_content and dialog_message_title are found, and
      // then the break carries update_message_text's id out of the block.
      id = R.id.dialog_content;
      LinearLayout dialogContent = rootView.findViewById(id);
      if (dialogContent == null) {
        break missingId;
      }

      id = R.id.dialog_message_title;
      TextView dialogMessageTitle = rootView.findViewById(id);
      if (dialogMessageTitle == null) {
        break missingId;
      }

      id = R.id.update_message_text;
      TextView updateMessageText = rootView.findViewById(id);
      if (updateMessageText == null) {
        break missingId;
      }

      id = R.id.update_three;
      TextView updateThree = rootView.findViewById(id);
      if (updateThree == null) {
        break missingId;
      }

      // The cast succeeds only when the layout's top view is a ScrollView.
      return new DialogUpdatePrivacyBinding((ScrollView) rootView, dialogContent,
          dialogMessageTitle, updateMessageText, updateThree);
    }
    // Only runs after a break. The resource name makes the exception text readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
