/*
 * Holds typed references to the speed buttons and their icons in the landscape speed layout, whose
 * root is a LinearLayout. The inflate methods and direct callers all go through bind. bind
 * resolves each required id in turn and passes the results to the private constructor. A lookup
 * that returns null stops the process with a NullPointerException naming that id, so a returned
 * binding never has a null field.
 */
package com.ge.iVMS.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ge.iVMS.R;

public final class PlaybackSpeedLayoutLandscapeBinding implements ViewBinding {
  /**
   * Same object as playbackSpeedLayoutLandscape; bind passes the root for both.
   */
  private final LinearLayout rootView;

  public final LinearLayout playbackSpeedDouble;

  public final ImageView playbackSpeedDoubleImg;

  public final LinearLayout playbackSpeedFastLayout;

  public final LinearLayout playbackSpeedFourfold;

  public final ImageView playbackSpeedFourfoldImg;

  public final LinearLayout playbackSpeedHalf;

  public final ImageView playbackSpeedHalfImg;

  public final LinearLayout playbackSpeedLayoutLandscape;

  public final LinearLayout playbackSpeedOne;

  public final ImageView playbackSpeedOneImg;

  public final LinearLayout playbackSpeedQuarter;

  public final ImageView playbackSpeedQuarterImg;

  public final LinearLayout playbackSpeedSlowLayout;

  /**
   * Only bind calls this, after every lookup has produced a non-null view.
   */
  private PlaybackSpeedLayoutLandscapeBinding(LinearLayout rootView,
      LinearLayout playbackSpeedDouble, ImageView playbackSpeedDoubleImg,
      LinearLayout playbackSpeedFastLayout, LinearLayout playbackSpeedFourfold,
      ImageView playbackSpeedFourfoldImg, LinearLayout playbackSpeedHalf,
      ImageView playbackSpeedHalfImg, LinearLayout playbackSpeedLayoutLandscape,
      LinearLayout playbackSpeedOne, ImageView playbackSpeedOneImg,
      LinearLayout playbackSpeedQuarter, ImageView playbackSpeedQuarterImg,
      LinearLayout playbackSpeedSlowLayout) {
    this.rootView = rootView;
    this.playbackSpeedDouble = playbackSpeedDouble;
    this.playbackSpeedDoubleImg = playbackSpeedDoubleImg;
    this.playbackSpeedFastLayout = playbackSpeedFastLayout;
    this.playbackSpeedFourfold = playbackSpeedFourfold;
    this.playbackSpeedFourfoldImg = playbackSpeedFourfoldImg;
    this.playbackSpeedHalf = playbackSpeedHalf;
    this.playbackSpeedHalfImg = playbackSpeedHalfImg;
    this.playbackSpeedLayoutLandscape = playbackSpeedLayoutLandscape;
    this.playbackSpeedOne = playbackSpeedOne;
    this.playbackSpeedOneImg = playbackSpeedOneImg;
    this.playbackSpeedQuarter = playbackSpeedQuarter;
    this.playbackSpeedQuarterImg = playbackSpeedQuarterImg;
    this.playbackSpeedSlowLayout = playbackSpeedSlowLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlaybackSpeedLayoutLandscapeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root keeps no container-derived layout parameters, and the caller must attach
    // getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlaybackSpeedLayoutLandscapeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only shapes layout parameters; attachToRoot stays false so inflate
    // returns the layout root, which bind requires.
    View root = inflater.inflate(R.layout.playback_speed_layout_landscape, parent, false);
    if (attachToParent) {
      // A true flag with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlaybackSpeedLayoutLandscapeBinding bind(@NonNull View rootView) {
    int id;
    // A break out of this block leaves id set to the view that was not found; the code after the
    // block reports it.
    missingId: {
      id = R.id.playback_speed_double;
      // The typed local makes the cast implicit, so a view of another type under this id throws
      // ClassCastException instead of being reported as missing.
      LinearLayout playbackSpeedDouble = rootView.findViewById(id);
      if (playbackSpeedDouble == null) {
        break missingId;
      }
      id = R.id.playback_speed_double_img;
      ImageView playbackSpeedDoubleImg = rootView.findViewById(id);
      if (playbackSpeedDoubleImg == null) {
        break missingId;
      }
      id = R.id.playback_speed_fast_layout;
      LinearLayout playbackSpeedFastLayout = rootView.findViewById(id);
      if (playbackSpeedFastLayout == null) {
        break missingId;
      }
      id = R.id.playback_speed_fourfold;
      LinearLayout playbackSpeedFourfold = rootView.findViewById(id);
      if (playbackSpeedFourfold == null) {
        break missingId;
      }
      id = R.id.playback_speed_fourfold_img;
      ImageView playbackSpeedFourfoldImg = rootView.findViewById(id);
      if (playbackSpeedFourfoldImg == null) {
        break missingId;
      }
      id = R.id.playback_speed_half;
      LinearLayout playbackSpeedHalf = rootView.findViewById(id);
      if (playbackSpeedHalf == null) {
        break missingId;
      }
      id = R.id.playback_speed_half_img;
      ImageView playbackSpeedHalfImg = rootView.findViewById(id);
      if (playbackSpeedHalfImg == null) {
        break missingId;
      }
      // The root cast sits after seven lookups, so if one of those views is missing the
      // NullPointerException is reported first; ClassCastException appears only once they all
      // exist.
      LinearLayout playbackSpeedLayoutLandscape = (LinearLayout) rootView;

      id = R.id.playback_speed_one;
      LinearLayout playbackSpeedOne = rootView.findViewById(id);
      if (playbackSpeedOne == null) {
        break missingId;
      }
      id = R.id.playback_speed_one_img;
      ImageView playbackSpeedOneImg = rootView.findViewById(id);
      if (playbackSpeedOneImg == null) {
        break missingId;
      }
      id = R.id.playback_speed_quarter;
      LinearLayout playbackSpeedQuarter = rootView.findViewById(id);
      if (playbackSpeedQuarter == null) {
        break missingId;
      }
      id = R.id.playback_speed_quarter_img;
      ImageView playbackSpeedQuarterImg = rootView.findViewById(id);
      if (playbackSpeedQuarterImg == null) {
        break missingId;
      }
      id = R.id.playback_speed_slow_layout;
      LinearLayout playbackSpeedSlowLayout = rootView.findViewById(id);
      if (playbackSpeedSlowLayout == null) {
        break missingId;
      }

      // The first and ninth arguments are the same root view.
      return new PlaybackSpeedLayoutLandscapeBinding((LinearLayout) rootView, playbackSpeedDouble,
          playbackSpeedDoubleImg, playbackSpeedFastLayout, playbackSpeedFourfold,
          playbackSpeedFourfoldImg, playbackSpeedHalf, playbackSpeedHalfImg,
          playbackSpeedLayoutLandscape, playbackSpeedOne, playbackSpeedOneImg, playbackSpeedQuarter,
          playbackSpeedQuarterImg, playbackSpeedSlowLayout);
    }
    // Runs only after a break; for a missing one_img view, the message ends in
    // id/playback_speed_one_img.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
