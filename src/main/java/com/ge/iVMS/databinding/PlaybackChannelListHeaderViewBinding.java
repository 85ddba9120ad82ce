/*
 * Gives typed access to the playback_channel_list_header_view layout: a RelativeLayout root with
 * two layout, key and value groups whose names mark them as start and end. inflate creates the
 * tree and hands the root to bind. bind resolves the six views by ID and passes them to the
 * private constructor. If any of them is absent, bind throws a NullPointerException naming the
 * first missing ID instead of returning a binding.
 */
package com.ge.iVMS.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ge.iVMS.R;
import com.ge.iVMS.ui.component.AlwaysMarqueeTextView;

public final class PlaybackChannelListHeaderViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AlwaysMarqueeTextView timeEndKey;

  @NonNull
  public final LinearLayout timeEndLayout;

  @NonNull
  public final TextView timeEndValue;

  @NonNull
  public final AlwaysMarqueeTextView timeStartKey;

  @NonNull
  public final LinearLayout timeStartLayout;

  @NonNull
  public final TextView timeStartValue;

  /**
   * Called only from bind, after every view has been confirmed non-null.
   */
  private PlaybackChannelListHeaderViewBinding(@NonNull RelativeLayout rootView,
      @NonNull AlwaysMarqueeTextView timeEndKey, @NonNull LinearLayout timeEndLayout,
      @NonNull TextView timeEndValue, @NonNull AlwaysMarqueeTextView timeStartKey,
      @NonNull LinearLayout timeStartLayout, @NonNull TextView timeStartValue) {
    this.rootView = rootView;
    this.timeEndKey = timeEndKey;
    this.timeEndLayout = timeEndLayout;
    this.timeEndValue = timeEndValue;
    this.timeStartKey = timeStartKey;
    this.timeStartLayout = timeStartLayout;
    this.timeStartValue = timeStartValue;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlaybackChannelListHeaderViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the caller decides where the root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlaybackChannelListHeaderViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent here only shapes the root's LayoutParams. The root is attached below, and
    // only when requested.
    View root = inflater.inflate(R.layout.playback_channel_list_header_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlaybackChannelListHeaderViewBinding bind(@NonNull View rootView) {
    // Holds the ID currently being looked up, so a break from the labeled block leaves it naming
    // the missing view.
    int id;
    missingId: {
      // The order is fixed: the end views come first, then the start views. If time_end_value is
      // absent, the message names it and the start views are never searched.
      id = R.id.time_end_key;
      AlwaysMarqueeTextView timeEndKey = rootView.findViewById(id);
      if (timeEndKey == null) {
        break missingId;
      }

      id = R.id.time_end_layout;
      LinearLayout timeEndLayout = rootView.findViewById(id);
      if (timeEndLayout == null) {
        break missingId;
      }

      id = R.id.time_end_value;
      TextView timeEndValue = rootView.findViewById(id);
      if (timeEndValue == null) {
        break missingId;
      }

      id = R.id.time_start_key;
      AlwaysMarqueeTextView timeStartKey = rootView.findViewById(id);
      if (timeStartKey == null) {
        break missingId;
      }

      id = R.id.time_start_layout;
      LinearLayout timeStartLayout = rootView.findViewById(id);
      if (timeStartLayout == null) {
        break missingId;
      }

      id = R.id.time_start_value;
      TextView timeStartValue = rootView.findViewById(id);
      if (timeStartValue == null) {
        break missingId;
      }

      // Built only when all six lookups succeeded. The cast throws ClassCastException if the root
      // is not a RelativeLayout.
      return new PlaybackChannelListHeaderViewBinding((RelativeLayout) rootView, timeEndKey,
          timeEndLayout, timeEndValue, timeStartKey, timeStartLayout, timeStartValue);
    }
    // Turns the leftover ID into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
