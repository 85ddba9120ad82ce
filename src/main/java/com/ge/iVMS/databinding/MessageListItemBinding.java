/*
 * Gives typed access to messageDescribleTextview and messageTimeTextview from
 * R.layout.message_list_item, under a LinearLayout root. Both inflate overloads call bind. bind
 * looks up messageDescribleTextview first and then messageTimeTextview, and throws a
 * NullPointerException naming the first ID it cannot find.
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

public final class MessageListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView messageDescribleTextview;

  @NonNull
  public final TextView messageTimeTextview;

  private MessageListItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView messageDescribleTextview, @NonNull TextView messageTimeTextview) {
    this.rootView = rootView;
    this.messageDescribleTextview = messageDescribleTextview;
    this.messageTimeTextview = messageTimeTextview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching and then calling addView attaches the same way. It also keeps
    // the returned View as the layout's own root rather than the parent, which is what bind needs.
    View root = inflater.inflate(R.layout.message_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageListItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order. id always holds the last ID tried, which is the one reported if
    // the block is left by break.
    missingId: {
      id = R.id.message_describle_textview;
      TextView messageDescribleTextview = rootView.findViewById(id);
      if (messageDescribleTextview == null) {
        break missingId;
      }

      id = R.id.message_time_textview;
      TextView messageTimeTextview = rootView.findViewById(id);
      if (messageTimeTextview == null) {
        break missingId;
      }

      return new MessageListItemBinding((LinearLayout) rootView, messageDescribleTextview,
          messageTimeTextview);
    }
    // getResourceName turns the numeric ID into its package:type/name form, so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
