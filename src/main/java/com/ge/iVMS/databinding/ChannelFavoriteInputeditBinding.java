/*
 * Binds the channel_favorite_inputedit layout, a LinearLayout root with one EditText for a
 * favourite's name. Inflating passes through bind, which requires that EditText.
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

public final class ChannelFavoriteInputeditBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The single text field; bind never builds an instance without it.
   */
  @NonNull
  public final EditText channelFavoriteNameedit;

  private ChannelFavoriteInputeditBinding(@NonNull LinearLayout rootView,
      @NonNull EditText channelFavoriteNameedit) {
    this.rootView = rootView;
    this.channelFavoriteNameedit = channelFavoriteNameedit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChannelFavoriteInputeditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChannelFavoriteInputeditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout parameters here; addView attaches the root only when
    // requested.
    View root = inflater.inflate(R.layout.channel_favorite_inputedit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChannelFavoriteInputeditBinding bind(@NonNull View rootView) {
    int id;
    // With only one required view, the labelled block has a single exit: a null EditText breaks
    // out to the exception below.
    missingId: {
      id = R.id.channel_favorite_nameedit;
      EditText channelFavoriteNameedit = rootView.findViewById(id);
      if (channelFavoriteNameedit == null) {
        break missingId;
      }

      return new ChannelFavoriteInputeditBinding((LinearLayout) rootView, channelFavoriteNameedit);
    }
    // id still holds channel_favorite_nameedit, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
