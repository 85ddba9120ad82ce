/*
 * Binds the channel_list_booter_view layout, whose LinearLayout root is the only view exposed,
 * with no child lookups.
 */
package com.ge.iVMS.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ge.iVMS.R;

public final class ChannelListBooterViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ChannelListBooterViewBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChannelListBooterViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChannelListBooterViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is attached to parent by addView only when attachToParent is true.
    View root = inflater.inflate(R.layout.channel_list_booter_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChannelListBooterViewBinding bind(@NonNull View rootView) {
    // Without any findViewById calls there is no missing-id path, so a null root is the only
    // failure reported here, with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any non-LinearLayout root throws ClassCastException here.
    return new ChannelListBooterViewBinding((LinearLayout) rootView);
  }
}
