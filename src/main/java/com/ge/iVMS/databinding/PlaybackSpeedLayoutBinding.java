/*
 * Holds typed references to the speed-selection views of a layout whose root is a LinearLayout, so
 * callers can reach each view without repeated lookups. Both inflate methods end in bind, and
 * callers can also pass an existing view to bind directly. bind looks up each view once by id and
 * hands all of them to the private constructor. Because the fields are final, a binding reflects
 * the view tree as it was when bind ran. If an id is not found, bind throws a NullPointerException
 * naming the first missing id instead of returning a partly filled binding.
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

public final class PlaybackSpeedLayoutBinding implements ViewBinding {
  /**
   * Same object as playbackSpeedBarLayout, because bind passes the root view for both arguments;
   * getRoot returns this reference.
   */
  private final LinearLayout rootView;

  public final LinearLayout playbackSpeedBarLayout;

  /**
   * Each *Img ImageView is looked up separately from its sibling LinearLayout; bind only checks
   * that both exist somewhere under the root, not that one is nested inside the other.
   */
  public final LinearLayout playbackSpeedDouble;

  public final ImageView playbackSpeedDoubleImg;

  public final LinearLayout playbackSpeedFastLayout;

  public final LinearLayout playbackSpeedFourfold;

  public final ImageView playbackSpeedFourfoldImg;

  public final LinearLayout playbackSpeedHalf;

  public final ImageView playbackSpeedHalfImg;

  public final LinearLayout playbackSpeedNewBar;

  public final LinearLayout playbackSpeedOldBar;

  public final LinearLayout playbackSpeedOne;

  public final ImageView playbackSpeedOneImg;

  public final LinearLayout playbackSpeedQuarter;

  public final ImageView playbackSpeedQuarterImg;

  public final LinearLayout playbackSpeedSlowLayout;

  public final LinearLayout playbackSpeedSwitchOldBar;

  /**
   * Private, so every instance comes through bind, which has already rejected null for every view
   * before calling this.
   */
  private PlaybackSpeedLayoutBinding(LinearLayout rootView,
      LinearLayout playbackSpeedBarLayout, LinearLayout playbackSpeedDouble,
      ImageView playbackSpeedDoubleImg, LinearLayout playbackSpeedFastLayout,
      LinearLayout playbackSpeedFourfold, ImageView playbackSpeedFourfoldImg,
      LinearLayout playbackSpeedHalf, ImageView playbackSpeedHalfImg,
      LinearLayout playbackSpeedNewBar, LinearLayout playbackSpeedOldBar,
      LinearLayout playbackSpeedOne, ImageView playbackSpeedOneImg,
      LinearLayout playbackSpeedQuarter, ImageView playbackSpeedQuarterImg,
      LinearLayout playbackSpeedSlowLayout, LinearLayout playbackSpeedSwitchOldBar) {
    this.rootView = rootView;
    this.playbackSpeedBarLayout = playbackSpeedBarLayout;
    this.playbackSpeedDouble = playbackSpeedDouble;
    this.playbackSpeedDoubleImg = playbackSpeedDoubleImg;
    this.playbackSpeedFastLayout = playbackSpeedFastLayout;
    this.playbackSpeedFourfold = playbackSpeedFourfold;
    this.playbackSpeedFourfoldImg = playbackSpeedFourfoldImg;
    this.playbackSpeedHalf = playbackSpeedHalf;
    this.playbackSpeedHalfImg = playbackSpeedHalfImg;
    this.playbackSpeedNewBar = playbackSpeedNewBar;
    this.playbackSpeedOldBar = playbackSpeedOldBar;
    this.playbackSpeedOne = playbackSpeedOne;
    this.playbackSpeedOneImg = playbackSpeedOneImg;
    this.playbackSpeedQuarter = playbackSpeedQuarter;
    this.playbackSpeedQuarterImg = playbackSpeedQuarterImg;
    this.playbackSpeedSlowLayout = playbackSpeedSlowLayout;
    this.playbackSpeedSwitchOldBar = playbackSpeedSwitchOldBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlaybackSpeedLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root's layout parameters are not resolved against any container
    // and nothing is attached; the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlaybackSpeedLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here: the parent only supplies layout parameters, so inflate
    // returns the layout's own root rather than the parent, and bind receives the view it expects.
    View root = inflater.inflate(R.layout.playback_speed_layout, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null despite @Nullable, or this call
      // throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlaybackSpeedLayoutBinding bind(@NonNull View rootView) {
    // Holds the last id tried; a failed lookup breaks out of the block with id still naming the
    // missing view.
    int id;
    missingId: {
      // The cast comes before any lookup, so a root that is not a LinearLayout throws
      // ClassCastException even when every id is present.
      LinearLayout playbackSpeedBarLayout = (LinearLayout) rootView;

      id = R.id.playback_speed_double;
      // findViewById searches the root and its descendants; assigning the result to a LinearLayout
      // local throws ClassCastException if the view with this id has another type.
      LinearLayout playbackSpeedDouble = rootView.findViewById(id);
      if (playbackSpeedDouble == null) {
        // Lookups run in field order, so when several views are missing only the first absent one
        // is reported; for example, if both double and quarter are missing, the message names
        // double.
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
      id = R.id.playback_speed_new_bar;
      LinearLayout playbackSpeedNewBar = rootView.findViewById(id);
      if (playbackSpeedNewBar == null) {
        break missingId;
      }
      id = R.id.playback_speed_old_bar;
      LinearLayout playbackSpeedOldBar = rootView.findViewById(id);
      if (playbackSpeedOldBar == null) {
        break missingId;
      }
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
      id = R.id.playback_speed_switch_old_bar;
      LinearLayout playbackSpeedSwitchOldBar = rootView.findViewById(id);
      if (playbackSpeedSwitchOldBar == null) {
        break missingId;
      }

      return new PlaybackSpeedLayoutBinding((LinearLayout) rootView, playbackSpeedBarLayout,
          playbackSpeedDouble, playbackSpeedDoubleImg, playbackSpeedFastLayout,
          playbackSpeedFourfold, playbackSpeedFourfoldImg, playbackSpeedHalf, playbackSpeedHalfImg,
          playbackSpeedNewBar, playbackSpeedOldBar, playbackSpeedOne, playbackSpeedOneImg,
          playbackSpeedQuarter, playbackSpeedQuarterImg, playbackSpeedSlowLayout,
          playbackSpeedSwitchOldBar);
    }
    // Reached only through a break; getResourceName renders the id as package:type/entry, so a
    // missing quarter view gives a message ending in id/playback_speed_quarter.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked, so a layout that does not match this class fails at the bind
    // call rather than later, when a null field would first be used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
