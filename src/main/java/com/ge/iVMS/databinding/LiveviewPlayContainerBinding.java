/*
 * Binds the live-view play container layout, a FrameLayout root holding a WindowGroup and a pop-up
 * frame with its panel, to typed fields. bind looks up plain views directly rather than includes.
 * It checks three ids in order and fails on the first absent one. inflate builds
 * R.layout.liveview_play_container and passes the root to bind.
 */
package com.ge.iVMS.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ge.iVMS.R;
import com.ge.iVMS.ui.component.WindowGroup;

public final class LiveviewPlayContainerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final WindowGroup liveviewLiveviewgroup;

  @NonNull
  public final RelativeLayout ptzPopFrame;

  @NonNull
  public final LinearLayout ptzPopPanel;

  private LiveviewPlayContainerBinding(@NonNull FrameLayout rootView,
      @NonNull WindowGroup liveviewLiveviewgroup, @NonNull RelativeLayout ptzPopFrame,
      @NonNull LinearLayout ptzPopPanel) {
    this.rootView = rootView;
    this.liveviewLiveviewgroup = liveviewLiveviewgroup;
    this.ptzPopFrame = ptzPopFrame;
    this.ptzPopPanel = ptzPopPanel;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveviewPlayContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveviewPlayContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is this layout's root. Attachment, if asked
    // for, is the addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.liveview_play_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveviewPlayContainerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.liveview_liveviewgroup;
      // The generic findViewById casts to the declared type. A view with this id but of another
      // class therefore throws ClassCastException here instead of yielding null.
      WindowGroup liveviewLiveviewgroup = rootView.findViewById(id);
      if (liveviewLiveviewgroup == null) {
        break missingId;
      }

      id = R.id.ptz_pop_frame;
      RelativeLayout ptzPopFrame = rootView.findViewById(id);
      if (ptzPopFrame == null) {
        break missingId;
      }

      id = R.id.ptz_pop_panel;
      LinearLayout ptzPopPanel = rootView.findViewById(id);
      if (ptzPopPanel == null) {
        break missingId;
      }

      // The constructor cast requires the root to be a FrameLayout.
      return new LiveviewPlayContainerBinding((FrameLayout) rootView, liveviewLiveviewgroup,
          ptzPopFrame, ptzPopPanel);
    }
    // Example: if the first two lookups succeed and ptz_pop_panel is absent, id holds
    // R.id.ptz_pop_panel and its resource name goes into the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
