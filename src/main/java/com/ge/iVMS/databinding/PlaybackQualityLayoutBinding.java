/*
 * Binds the playback_quality_layout tree, whose LinearLayout root is also exposed as
 * playbackSpeedBarLayout alongside three AlwaysMarqueeTextView children. inflate creates the root
 * and passes it to bind. bind takes the root as the speed-bar layout without any lookup, then
 * resolves the three children by ID in turn. A missing child stops binding with a
 * NullPointerException naming its ID.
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
import com.ge.iVMS.ui.component.AlwaysMarqueeTextView;

public final class PlaybackQualityLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the same object as rootView, because bind assigns the root itself here. It is never
   * looked up, so it can never be the missing view.
   */
  @NonNull
  public final LinearLayout playbackSpeedBarLayout;

  @NonNull
  public final AlwaysMarqueeTextView qualityClear;

  @NonNull
  public final AlwaysMarqueeTextView qualityCustom;

  @NonNull
  public final AlwaysMarqueeTextView qualityFluent;

  private PlaybackQualityLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout playbackSpeedBarLayout, @NonNull AlwaysMarqueeTextView qualityClear,
      @NonNull AlwaysMarqueeTextView qualityCustom,
      @NonNull AlwaysMarqueeTextView qualityFluent) {
    this.rootView = rootView;
    this.playbackSpeedBarLayout = playbackSpeedBarLayout;
    this.qualityClear = qualityClear;
    this.qualityCustom = qualityCustom;
    this.qualityFluent = qualityFluent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlaybackQualityLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent, so the root gets no parent-derived LayoutParams and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlaybackQualityLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies LayoutParams. Attaching is done separately so that bind
    // always receives the layout's own root.
    View root = inflater.inflate(R.layout.playback_quality_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlaybackQualityLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast before any ID check, so a root that is not a LinearLayout fails here with
      // ClassCastException rather than with the missing-view exception.
      LinearLayout playbackSpeedBarLayout = (LinearLayout) rootView;
      // Only the three quality views are searched, starting with quality_clear. If quality_clear
      // is present but quality_custom is not, the message names quality_custom and quality_fluent
      // is never tried.
      id = R.id.quality_clear;
      AlwaysMarqueeTextView qualityClear = rootView.findViewById(id);
      if (qualityClear == null) {
        break missingId;
      }

      id = R.id.quality_custom;
      AlwaysMarqueeTextView qualityCustom = rootView.findViewById(id);
      if (qualityCustom == null) {
        break missingId;
      }

      id = R.id.quality_fluent;
      AlwaysMarqueeTextView qualityFluent = rootView.findViewById(id);
      if (qualityFluent == null) {
        break missingId;
      }

      // The root is passed twice: once as rootView and once as playbackSpeedBarLayout, so both
      // fields end up holding the same view.
      return new PlaybackQualityLayoutBinding((LinearLayout) rootView, playbackSpeedBarLayout,
          qualityClear, qualityCustom, qualityFluent);
    }
    // Turns the ID left in id into its resource name, so the exception reports which quality view
    // was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
