/*
 * Holds typed references to the title area of a layout whose root is a RelativeLayout. That area
 * has separate portrait and landscape title containers, a title text, a landscape time text and
 * two image views. Callers inflate the layout or pass an existing view to bind; both paths resolve
 * seven ids in a fixed order and reuse the root as the eighth reference. If any lookup returns
 * null, bind throws a NullPointerException naming that id, so a returned binding never has a null
 * field.
 */
package com.ge.iVMS.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ge.iVMS.R;

public final class PlaybackTopLayoutBinding implements ViewBinding {
  /**
   * Same object as playbackTopLayout; bind passes the cast root for both.
   */
  private final RelativeLayout rootView;

  public final ImageView playbackDeleteImageview;

  public final ImageView playbackRightButton;

  public final TextView playbackTimeLandscape;

  public final TextView playbackTitle;

  public final FrameLayout playbackTitleFrame;

  public final RelativeLayout playbackTitleLayout;

  public final RelativeLayout playbackTitleLayoutLandscape;

  /**
   * Exposes the root under its layout name next to getRoot, for callers that read fields instead.
   */
  public final RelativeLayout playbackTopLayout;

  private PlaybackTopLayoutBinding(RelativeLayout rootView, ImageView playbackDeleteImageview,
      ImageView playbackRightButton, TextView playbackTimeLandscape, TextView playbackTitle,
      FrameLayout playbackTitleFrame, RelativeLayout playbackTitleLayout,
      RelativeLayout playbackTitleLayoutLandscape, RelativeLayout playbackTopLayout) {
    this.rootView = rootView;
    this.playbackDeleteImageview = playbackDeleteImageview;
    this.playbackRightButton = playbackRightButton;
    this.playbackTimeLandscape = playbackTimeLandscape;
    this.playbackTitle = playbackTitle;
    this.playbackTitleFrame = playbackTitleFrame;
    this.playbackTitleLayout = playbackTitleLayout;
    this.playbackTitleLayoutLandscape = playbackTitleLayoutLandscape;
    this.playbackTopLayout = playbackTopLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlaybackTopLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlaybackTopLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the returned view is the RelativeLayout root even when a
    // parent is supplied; with attachToParent true and a null parent, the addView call below
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.playback_top_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlaybackTopLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each lookup also casts to the local's type, so a view with this id but another class
      // throws ClassCastException instead of the missing-view error.
      id = R.id.playback_delete_imageview;
      ImageView playbackDeleteImageview = rootView.findViewById(id);
      if (playbackDeleteImageview == null) {
        break missingId;
      }
      id = R.id.playback_right_button;
      ImageView playbackRightButton = rootView.findViewById(id);
      if (playbackRightButton == null) {
        break missingId;
      }
      id = R.id.playback_time_landscape;
      TextView playbackTimeLandscape = rootView.findViewById(id);
      if (playbackTimeLandscape == null) {
        break missingId;
      }
      id = R.id.playback_title;
      TextView playbackTitle = rootView.findViewById(id);
      if (playbackTitle == null) {
        break missingId;
      }
      id = R.id.playback_title_frame;
      FrameLayout playbackTitleFrame = rootView.findViewById(id);
      if (playbackTitleFrame == null) {
        break missingId;
      }
      // Both title containers are required, so a layout variant that leaves out either the
      // portrait or the landscape one fails here or at the next lookup.
      id = R.id.playback_title_layout;
      RelativeLayout playbackTitleLayout = rootView.findViewById(id);
      if (playbackTitleLayout == null) {
        break missingId;
      }
      id = R.id.playback_title_layout_landscape;
      RelativeLayout playbackTitleLayoutLandscape = rootView.findViewById(id);
      if (playbackTitleLayoutLandscape == null) {
        break missingId;
      }
      // Cast after all lookups: a root that is not a RelativeLayout is reported only if every
      // child id was found.
      RelativeLayout playbackTopLayout = (RelativeLayout) rootView;

      return new PlaybackTopLayoutBinding((RelativeLayout) rootView, playbackDeleteImageview,
          playbackRightButton, playbackTimeLandscape, playbackTitle, playbackTitleFrame,
          playbackTitleLayout, playbackTitleLayoutLandscape, playbackTopLayout);
    }
    // id is still the value set before the failed lookup; for example, a missing title frame
    // produces a message ending in id/playback_title_frame.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
