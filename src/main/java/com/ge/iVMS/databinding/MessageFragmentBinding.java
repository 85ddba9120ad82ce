/*
 * Holds typed references to the views of R.layout.message_fragment: a ListView, an empty-state
 * ImageView and a LinearLayout. Both inflate methods build the tree and pass it to bind, and bind
 * can also take a tree inflated elsewhere. bind looks each child up by ID and returns only once
 * all three are found, so every field is non-null.
 */
package com.ge.iVMS.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ge.iVMS.R;

public final class MessageFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView messageEmptyImageview;

  @NonNull
  public final ListView messageList;

  @NonNull
  public final LinearLayout noMessageLayout;

  private MessageFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView messageEmptyImageview, @NonNull ListView messageList,
      @NonNull LinearLayout noMessageLayout) {
    this.rootView = rootView;
    this.messageEmptyImageview = messageEmptyImageview;
    this.messageList = messageList;
    this.noMessageLayout = noMessageLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout parameters from a container and stays
    // detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so the parent only supplies layout parameters and
    // addView does the attaching. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.message_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageFragmentBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block with id still holding the ID just tried, so the
    // exception below names the first missing view in lookup order.
    missingId: {
      id = R.id.message_empty_imageview;
      ImageView messageEmptyImageview = rootView.findViewById(id);
      if (messageEmptyImageview == null) {
        break missingId;
      }

      id = R.id.message_list;
      ListView messageList = rootView.findViewById(id);
      if (messageList == null) {
        break missingId;
      }

      id = R.id.no_message_layout;
      LinearLayout noMessageLayout = rootView.findViewById(id);
      if (noMessageLayout == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a tree whose top view is another type throws
      // ClassCastException here.
      return new MessageFragmentBinding((LinearLayout) rootView, messageEmptyImageview, messageList,
          noMessageLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
