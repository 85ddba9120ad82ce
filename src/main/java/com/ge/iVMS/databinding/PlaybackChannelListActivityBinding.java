/*
 * Binds the playback_channel_list_activity tree: a RelativeLayout root holding a channel list, a
 * start button, two mask views, two picker containers and five WheelView pickers. inflate produces
 * the root and passes it to bind. bind finds the eleven views one ID at a time and builds the
 * binding only when every one is present. Lookup order decides which ID appears in the
 * NullPointerException when views are absent: it is always the first missing one in the sequence
 * bind walks.
 */
package com.ge.iVMS.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ge.iVMS.R;
import com.ge.iVMS.ui.component.ChannelExpandableListView;
import com.ge.iVMS.ui.component.wheel.WheelView;

public final class PlaybackChannelListActivityBinding implements ViewBinding {
  /**
   * Root view returned by getRoot. The five WheelView fields and the other children are all found
   * beneath it by bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout dateTimePickerLayout;

  @NonNull
  public final WheelView dayPickerView;

  @NonNull
  public final WheelView hourPickerView;

  @NonNull
  public final WheelView minutePickerView;

  @NonNull
  public final WheelView monthPickerView;

  @NonNull
  public final ChannelExpandableListView playbackChannelExpandablelistview;

  @NonNull
  public final Button playbackStartBtn;

  @NonNull
  public final View timeEndLayoutMask;

  @NonNull
  public final LinearLayout timePickerLayout;

  @NonNull
  public final View timeStartLayoutMask;

  @NonNull
  public final WheelView yearPickerView;

  /**
   * Private so that bind is the only way in. By the time this runs, every reference has passed a
   * null check.
   */
  private PlaybackChannelListActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout dateTimePickerLayout, @NonNull WheelView dayPickerView,
      @NonNull WheelView hourPickerView, @NonNull WheelView minutePickerView,
      @NonNull WheelView monthPickerView, @NonNull ChannelExpandableListView playbackChannelExpandablelistview,
      @NonNull Button playbackStartBtn, @NonNull View timeEndLayoutMask,
      @NonNull LinearLayout timePickerLayout, @NonNull View timeStartLayoutMask,
      @NonNull WheelView yearPickerView) {
    this.rootView = rootView;
    this.dateTimePickerLayout = dateTimePickerLayout;
    this.dayPickerView = dayPickerView;
    this.hourPickerView = hourPickerView;
    this.minutePickerView = minutePickerView;
    this.monthPickerView = monthPickerView;
    this.playbackChannelExpandablelistview = playbackChannelExpandablelistview;
    this.playbackStartBtn = playbackStartBtn;
    this.timeEndLayoutMask = timeEndLayoutMask;
    this.timePickerLayout = timePickerLayout;
    this.timeStartLayoutMask = timeStartLayoutMask;
    this.yearPickerView = yearPickerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlaybackChannelListActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, leaving the new root free for the caller to
    // place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlaybackChannelListActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent forced to false so that the returned View is the layout's own
    // root, which bind needs. The parent, when given, is still passed so the root receives fitting
    // LayoutParams before it is added.
    View root = inflater.inflate(R.layout.playback_channel_list_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlaybackChannelListActivityBinding bind(@NonNull View rootView) {
    // Updated before each lookup. A null result breaks out of the labeled block with id still
    // pointing at the view that failed.
    int id;
    missingId: {
      // Views are resolved in this order. If date_time_picker_layout and day_picker_view exist but
      // hour_picker_view does not, the exception names hour_picker_view and no later ID is tried.
      id = R.id.date_time_picker_layout;
      LinearLayout dateTimePickerLayout = rootView.findViewById(id);
      if (dateTimePickerLayout == null) {
        break missingId;
      }

      id = R.id.day_picker_view;
      WheelView dayPickerView = rootView.findViewById(id);
      if (dayPickerView == null) {
        break missingId;
      }

      id = R.id.hour_picker_view;
      WheelView hourPickerView = rootView.findViewById(id);
      if (hourPickerView == null) {
        break missingId;
      }

      id = R.id.minute_picker_view;
      WheelView minutePickerView = rootView.findViewById(id);
      if (minutePickerView == null) {
        break missingId;
      }

      id = R.id.month_picker_view;
      WheelView monthPickerView = rootView.findViewById(id);
      if (monthPickerView == null) {
        break missingId;
      }

      id = R.id.playback_channel_expandablelistview;
      ChannelExpandableListView playbackChannelExpandablelistview = rootView.findViewById(id);
      if (playbackChannelExpandablelistview == null) {
        break missingId;
      }

      id = R.id.playback_start_btn;
      Button playbackStartBtn = rootView.findViewById(id);
      if (playbackStartBtn == null) {
        break missingId;
      }

      id = R.id.time_end_layout_mask;
      View timeEndLayoutMask = rootView.findViewById(id);
      if (timeEndLayoutMask == null) {
        break missingId;
      }

      id = R.id.time_picker_layout;
      LinearLayout timePickerLayout = rootView.findViewById(id);
      if (timePickerLayout == null) {
        break missingId;
      }

      id = R.id.time_start_layout_mask;
      View timeStartLayoutMask = rootView.findViewById(id);
      if (timeStartLayoutMask == null) {
        break missingId;
      }

      id = R.id.year_picker_view;
      WheelView yearPickerView = rootView.findViewById(id);
      if (yearPickerView == null) {
        break missingId;
      }

      // Executed only after all eleven lookups return views. The root must be a RelativeLayout for
      // this cast to succeed.
      return new PlaybackChannelListActivityBinding((RelativeLayout) rootView, dateTimePickerLayout,
          dayPickerView, hourPickerView, minutePickerView, monthPickerView,
          playbackChannelExpandablelistview, playbackStartBtn, timeEndLayoutMask, timePickerLayout,
          timeStartLayoutMask, yearPickerView);
    }
    // Resolves the stored ID to a readable resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
