/*
 * Holds typed references to a FrameLayout root and the TimeBar inside it. The inflate methods and
 * direct callers all go through bind, which looks up the TimeBar by id and reuses the root as the
 * layout reference. If the TimeBar is missing, bind throws a NullPointerException naming its id.
 */
package com.ge.iVMS.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ge.iVMS.R;
import com.ge.iVMS.ui.component.TimeBar;

public final class PlaybackTimebarLayoutBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final TimeBar playbackTimebar;

  /**
   * Same object as rootView.
   */
  public final FrameLayout playbackTimebarLayout;

  private PlaybackTimebarLayoutBinding(FrameLayout rootView, TimeBar playbackTimebar,
      FrameLayout playbackTimebarLayout) {
    this.rootView = rootView;
    this.playbackTimebar = playbackTimebar;
    this.playbackTimebarLayout = playbackTimebarLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlaybackTimebarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlaybackTimebarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that bind receives the FrameLayout root rather than the parent;
    // attaching, if requested, is done separately.
    View root = inflater.inflate(R.layout.playback_timebar_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlaybackTimebarLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.playback_timebar;
      TimeBar playbackTimebar = rootView.findViewById(id);
      if (playbackTimebar == null) {
        break missingId;
      }
      // The cast comes after the lookup, so a missing TimeBar is reported before a root of the
      // wrong type would raise ClassCastException.
      FrameLayout playbackTimebarLayout = (FrameLayout) rootView;

      return new PlaybackTimebarLayoutBinding((FrameLayout) rootView, playbackTimebar,
          playbackTimebarLayout);
    }
    // The only id that can reach here is the TimeBar's, so the message always ends in
    // id/playback_timebar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
