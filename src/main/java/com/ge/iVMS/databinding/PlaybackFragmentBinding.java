/*
 * Wraps the playback_fragment layout. The binding holds only its RelativeLayout root, so bind does
 * no child lookups, and inflate simply creates the root and passes it through.
 */
package com.ge.iVMS.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ge.iVMS.R;

public final class PlaybackFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private PlaybackFragmentBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlaybackFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlaybackFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.playback_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlaybackFragmentBinding bind(@NonNull View rootView) {
    // With no child lookups, this is the only validation. It gives a clear failure for a null
    // root, with just the parameter name as the message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the layout's top element is not a RelativeLayout.
    return new PlaybackFragmentBinding((RelativeLayout) rootView);
  }
}
