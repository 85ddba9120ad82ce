/*
 * Binds the channel_pop_view layout, whose LinearLayout root holds five WheelView date and time
 * pickers, a pull-to-refresh layout with its header and RecyclerView target, and an included
 * playback header. bind finds each child by id in a fixed order. The included header is found as a
 * plain View and then wrapped by PlaybackChannelListHeaderViewBinding.bind, so callers reach its
 * children through a nested binding object instead of the view. As in every bind here, a missing
 * id stops the lookups and throws with that id's name.
 */
package com.ge.iVMS.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.ge.iVMS.R;
import com.ge.iVMS.ui.component.RefreshHeaderView;
import com.ge.iVMS.ui.component.wheel.WheelView;

public final class ChannelPopViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Parent layout of the wheel pickers, exposed alongside each individual wheel.
   */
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

  /**
   * Holds a binding object, not a View, so its contents are reached through that object's own
   * fields.
   */
  @NonNull
  public final PlaybackChannelListHeaderViewBinding playbackSelectTimeLayout;

  @NonNull
  public final RefreshHeaderView swipeRefreshHeader;

  @NonNull
  public final SwipeToLoadLayout swipeRefreshLayout;

  @NonNull
  public final RecyclerView swipeTarget;

  @NonNull
  public final WheelView yearPickerView;

  /**
   * Takes the nested header binding already built in bind, so construction does no lookups of its
   * own.
   */
  private ChannelPopViewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout dateTimePickerLayout, @NonNull WheelView dayPickerView,
      @NonNull WheelView hourPickerView, @NonNull WheelView minutePickerView,
      @NonNull WheelView monthPickerView,
      @NonNull PlaybackChannelListHeaderViewBinding playbackSelectTimeLayout,
      @NonNull RefreshHeaderView swipeRefreshHeader, @NonNull SwipeToLoadLayout swipeRefreshLayout,
      @NonNull RecyclerView swipeTarget, @NonNull WheelView yearPickerView) {
    this.rootView = rootView;
    this.dateTimePickerLayout = dateTimePickerLayout;
    this.dayPickerView = dayPickerView;
    this.hourPickerView = hourPickerView;
    this.minutePickerView = minutePickerView;
    this.monthPickerView = monthPickerView;
    this.playbackSelectTimeLayout = playbackSelectTimeLayout;
    this.swipeRefreshHeader = swipeRefreshHeader;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.swipeTarget = swipeTarget;
    this.yearPickerView = yearPickerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChannelPopViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChannelPopViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching; the root is added to parent afterwards only if attachToParent is
    // true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.channel_pop_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChannelPopViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Every lookup first stores its id here, so the exception after the labelled block can name
      // the view that was not found.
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

      id = R.id.playback_select_time_layout;
      // Typed as View because only its presence is checked here; the typed access comes from the
      // nested bind below.
      View playbackSelectTimeLayout = rootView.findViewById(id);
      if (playbackSelectTimeLayout == null) {
        break missingId;
      }
      // Called only after the null check, so the nested bind always receives the found view; this
      // step runs before the remaining lookups, so any failure inside it is reported before the
      // swipe and year views are searched.
      PlaybackChannelListHeaderViewBinding binding_playbackSelectTimeLayout = PlaybackChannelListHeaderViewBinding.bind(playbackSelectTimeLayout);

      id = R.id.swipe_refresh_header;
      RefreshHeaderView swipeRefreshHeader = rootView.findViewById(id);
      if (swipeRefreshHeader == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_layout;
      SwipeToLoadLayout swipeRefreshLayout = rootView.findViewById(id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // Looked up last among the refresh views so that all three pull-to-refresh parts are
      // confirmed before the year wheel.
      id = R.id.swipe_target;
      RecyclerView swipeTarget = rootView.findViewById(id);
      if (swipeTarget == null) {
        break missingId;
      }

      id = R.id.year_picker_view;
      WheelView yearPickerView = rootView.findViewById(id);
      if (yearPickerView == null) {
        break missingId;
      }

      // All ten lookups succeeded and the nested binding exists; the root cast requires a
      // LinearLayout.
      return new ChannelPopViewBinding((LinearLayout) rootView, dateTimePickerLayout,
          dayPickerView, hourPickerView, minutePickerView, monthPickerView,
          binding_playbackSelectTimeLayout, swipeRefreshHeader, swipeRefreshLayout, swipeTarget,
          yearPickerView);
    }
    // Example: if year_picker_view is the only absent id, every earlier check passes, id holds
    // year_picker_view, and the message ends in package:id/year_picker_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
