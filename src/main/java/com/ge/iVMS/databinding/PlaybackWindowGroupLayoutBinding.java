/*
 * Holds a WindowGroup root and four nested WindowItemBinding objects, one for each window view
 * found under that root. The inflate methods and direct callers all go through bind. bind finds
 * each window view by id and immediately builds its nested binding before looking up the next one.
 * Any missing window id ends in a NullPointerException naming it.
 */
package com.ge.iVMS.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ge.iVMS.R;
import com.ge.iVMS.ui.component.WindowGroup;

public final class PlaybackWindowGroupLayoutBinding implements ViewBinding {
  private final WindowGroup rootView;

  /**
   * Nested binding for the first window, not the view itself; the window view is reached through
   * this binding's own root.
   */
  public final WindowItemBinding playbackWindow1;

  public final WindowItemBinding playbackWindow2;

  public final WindowItemBinding playbackWindow3;

  public final WindowItemBinding playbackWindow4;

  public final WindowGroup playbackWindowGroup;

  /**
   * The first and last arguments are the same WindowGroup, because bind passes the cast root for
   * both.
   */
  private PlaybackWindowGroupLayoutBinding(WindowGroup rootView, WindowItemBinding playbackWindow1,
      WindowItemBinding playbackWindow2, WindowItemBinding playbackWindow3,
      WindowItemBinding playbackWindow4, WindowGroup playbackWindowGroup) {
    this.rootView = rootView;
    this.playbackWindow1 = playbackWindow1;
    this.playbackWindow2 = playbackWindow2;
    this.playbackWindow3 = playbackWindow3;
    this.playbackWindow4 = playbackWindow4;
    this.playbackWindowGroup = playbackWindowGroup;
  }

  @Override
  @NonNull
  public WindowGroup getRoot() {
    return rootView;
  }

  @NonNull
  public static PlaybackWindowGroupLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlaybackWindowGroupLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that bind always receives the WindowGroup root rather than the
    // parent; with attachToParent true, the parent must be non-null.
    View root = inflater.inflate(R.layout.playback_window_group_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlaybackWindowGroupLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.playback_window1;
      View playbackWindow1 = rootView.findViewById(id);
      if (playbackWindow1 == null) {
        break missingId;
      }
      // Binding happens before the next lookup, so an exception thrown by WindowItemBinding.bind
      // for window1 surfaces before window2 is even checked.
      WindowItemBinding binding_playbackWindow1 = WindowItemBinding.bind(playbackWindow1);

      id = R.id.playback_window2;
      View playbackWindow2 = rootView.findViewById(id);
      if (playbackWindow2 == null) {
        break missingId;
      }
      WindowItemBinding binding_playbackWindow2 = WindowItemBinding.bind(playbackWindow2);

      id = R.id.playback_window3;
      View playbackWindow3 = rootView.findViewById(id);
      if (playbackWindow3 == null) {
        break missingId;
      }
      WindowItemBinding binding_playbackWindow3 = WindowItemBinding.bind(playbackWindow3);

      id = R.id.playback_window4;
      View playbackWindow4 = rootView.findViewById(id);
      if (playbackWindow4 == null) {
        break missingId;
      }
      WindowItemBinding binding_playbackWindow4 = WindowItemBinding.bind(playbackWindow4);

      // The cast runs only after all four windows are found and bound; a root that is not a
      // WindowGroup then throws ClassCastException.
      WindowGroup playbackWindowGroup = (WindowGroup) rootView;

      return new PlaybackWindowGroupLayoutBinding((WindowGroup) rootView,
          binding_playbackWindow1, binding_playbackWindow2, binding_playbackWindow3,
          binding_playbackWindow4, playbackWindowGroup);
    }
    // Reached only when a window view itself is missing; failures inside a nested bind propagate
    // from that call instead of arriving here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
