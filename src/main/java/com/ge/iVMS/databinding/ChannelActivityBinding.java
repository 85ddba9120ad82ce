/*
 * Binds the channel_activity layout, whose LinearLayout root holds a ChannelExpandableListView, a
 * favourite-add image and layouts for starting live view. A caller inflates through either inflate
 * overload, or hands an existing tree to bind. bind resolves all six children by id before
 * building the instance. Because every lookup is required, a layout variant lacking any of these
 * ids cannot be bound here.
 */
package com.ge.iVMS.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ge.iVMS.R;
import com.ge.iVMS.ui.component.ChannelExpandableListView;

public final class ChannelActivityBinding implements ViewBinding {
  /**
   * Returned by getRoot; all other fields are descendants found under this view.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ChannelExpandableListView channelExpandablelistview;

  @NonNull
  public final ImageView favoriteAddImageview;

  @NonNull
  public final RelativeLayout mainLayout;

  @NonNull
  public final FrameLayout rightLayout;

  @NonNull
  public final TextView startLiveview;

  @NonNull
  public final RelativeLayout startLiveviewLayout;

  /**
   * Receives only views that bind has already checked, so the final fields never hold null.
   */
  private ChannelActivityBinding(@NonNull LinearLayout rootView,
      @NonNull ChannelExpandableListView channelExpandablelistview,
      @NonNull ImageView favoriteAddImageview, @NonNull RelativeLayout mainLayout,
      @NonNull FrameLayout rightLayout, @NonNull TextView startLiveview,
      @NonNull RelativeLayout startLiveviewLayout) {
    this.rootView = rootView;
    this.channelExpandablelistview = channelExpandablelistview;
    this.favoriteAddImageview = favoriteAddImageview;
    this.mainLayout = mainLayout;
    this.rightLayout = rightLayout;
    this.startLiveview = startLiveview;
    this.startLiveviewLayout = startLiveviewLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChannelActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument overload with no parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChannelActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater itself never attaches, so the root is added at most once: by addView below,
    // only when attachToParent is true, and that requires a non-null parent.
    View root = inflater.inflate(R.layout.channel_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChannelActivityBinding bind(@NonNull View rootView) {
    // Shared by every lookup so that, after a break, it identifies the failing id for the message.
    int id;
    missingId: {
      // Lookups run in a fixed order and stop at the first null, so later ids are not searched
      // once one is missing.
      id = R.id.channel_expandablelistview;
      ChannelExpandableListView channelExpandablelistview = rootView.findViewById(id);
      if (channelExpandablelistview == null) {
        break missingId;
      }

      id = R.id.favorite_add_imageview;
      ImageView favoriteAddImageview = rootView.findViewById(id);
      if (favoriteAddImageview == null) {
        break missingId;
      }

      id = R.id.main_layout;
      RelativeLayout mainLayout = rootView.findViewById(id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.right_layout;
      FrameLayout rightLayout = rootView.findViewById(id);
      if (rightLayout == null) {
        break missingId;
      }

      id = R.id.start_liveview;
      TextView startLiveview = rootView.findViewById(id);
      if (startLiveview == null) {
        break missingId;
      }

      id = R.id.start_liveview_layout;
      RelativeLayout startLiveviewLayout = rootView.findViewById(id);
      if (startLiveviewLayout == null) {
        break missingId;
      }

      // All six views were found; the root must be a LinearLayout, or the cast throws
      // ClassCastException.
      return new ChannelActivityBinding((LinearLayout) rootView, channelExpandablelistview,
          favoriteAddImageview, mainLayout, rightLayout, startLiveview, startLiveviewLayout);
    }
    // For example, a missing right_layout yields a message ending in its full resource name, such
    // as package:id/right_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
