/*
 * Binds the live-view fragment's RelativeLayout root to seven child bindings, one per included
 * sub-layout: two toolbar containers, the landscape control bar and title, the control bar, the
 * play container and the title frame. bind finds each include by id in a fixed order and delegates
 * to that sub-layout's bind. One call therefore builds the whole nested tree, including the four
 * bindings held under LiveviewControlBarBinding. inflate inflates R.layout.liveview_fragment and
 * routes the result through bind; after construction every field is final.
 */
package com.ge.iVMS.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ge.iVMS.R;

public final class LiveviewFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Shares its binding type with toolbarContainer. The two are separate instances of the same
   * sub-layout, told apart only by their ids, land_toolbar_container and toolbar_container.
   */
  @NonNull
  public final ToolbarContainerBinding landToolbarContainer;

  @NonNull
  public final LandscapeControlBarBinding landscapeControlBar;

  @NonNull
  public final LandscapeTitleLayout2Binding landscapeTitleLayout;

  /**
   * Built through LiveviewControlBarBinding.bind, so it carries that bar's own four nested frame
   * bindings.
   */
  @NonNull
  public final LiveviewControlBarBinding liveviewControlbar;

  @NonNull
  public final LiveviewPlayContainerBinding liveviewPlayContainer;

  @NonNull
  public final LiveviewTitleLayoutBinding liveviewTitleFramelayout;

  @NonNull
  public final ToolbarContainerBinding toolbarContainer;

  private LiveviewFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull ToolbarContainerBinding landToolbarContainer,
      @NonNull LandscapeControlBarBinding landscapeControlBar,
      @NonNull LandscapeTitleLayout2Binding landscapeTitleLayout,
      @NonNull LiveviewControlBarBinding liveviewControlbar,
      @NonNull LiveviewPlayContainerBinding liveviewPlayContainer,
      @NonNull LiveviewTitleLayoutBinding liveviewTitleFramelayout,
      @NonNull ToolbarContainerBinding toolbarContainer) {
    this.rootView = rootView;
    this.landToolbarContainer = landToolbarContainer;
    this.landscapeControlBar = landscapeControlBar;
    this.landscapeTitleLayout = landscapeTitleLayout;
    this.liveviewControlbar = liveviewControlbar;
    this.liveviewPlayContainer = liveviewPlayContainer;
    this.liveviewTitleFramelayout = liveviewTitleFramelayout;
    this.toolbarContainer = toolbarContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveviewFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is neither attached nor given parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveviewFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind receives this layout's own root. Attaching, when requested,
    // is the addView below.
    View root = inflater.inflate(R.layout.liveview_fragment, parent, false);
    // A true attachToParent with a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveviewFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run in field order from land_toolbar_container to toolbar_container. If
    // landscape_title_layout is missing, the two bindings built before it are discarded, and id is
    // left at R.id.landscape_title_layout for the message below.
    missingId: {
      id = R.id.land_toolbar_container;
      View landToolbarContainer = rootView.findViewById(id);
      if (landToolbarContainer == null) {
        break missingId;
      }
      ToolbarContainerBinding binding_landToolbarContainer = ToolbarContainerBinding.bind(landToolbarContainer);

      id = R.id.landscape_control_bar;
      View landscapeControlBar = rootView.findViewById(id);
      if (landscapeControlBar == null) {
        break missingId;
      }
      LandscapeControlBarBinding binding_landscapeControlBar = LandscapeControlBarBinding.bind(landscapeControlBar);

      id = R.id.landscape_title_layout;
      View landscapeTitleLayout = rootView.findViewById(id);
      if (landscapeTitleLayout == null) {
        break missingId;
      }
      LandscapeTitleLayout2Binding binding_landscapeTitleLayout = LandscapeTitleLayout2Binding.bind(landscapeTitleLayout);

      id = R.id.liveview_controlbar;
      View liveviewControlbar = rootView.findViewById(id);
      if (liveviewControlbar == null) {
        break missingId;
      }
      // This nested bind can itself throw for a view missing inside the control bar, before the
      // play container and later ids are looked up.
      LiveviewControlBarBinding binding_liveviewControlbar = LiveviewControlBarBinding.bind(liveviewControlbar);

      id = R.id.liveview_play_container;
      View liveviewPlayContainer = rootView.findViewById(id);
      if (liveviewPlayContainer == null) {
        break missingId;
      }
      LiveviewPlayContainerBinding binding_liveviewPlayContainer = LiveviewPlayContainerBinding.bind(liveviewPlayContainer);

      id = R.id.liveview_title_framelayout;
      View liveviewTitleFramelayout = rootView.findViewById(id);
      if (liveviewTitleFramelayout == null) {
        break missingId;
      }
      LiveviewTitleLayoutBinding binding_liveviewTitleFramelayout = LiveviewTitleLayoutBinding.bind(liveviewTitleFramelayout);

      id = R.id.toolbar_container;
      View toolbarContainer = rootView.findViewById(id);
      if (toolbarContainer == null) {
        break missingId;
      }
      ToolbarContainerBinding binding_toolbarContainer = ToolbarContainerBinding.bind(toolbarContainer);

      // The cast to RelativeLayout throws ClassCastException if the inflated root is some other
      // view type.
      return new LiveviewFragmentBinding((RelativeLayout) rootView, binding_landToolbarContainer,
          binding_landscapeControlBar, binding_landscapeTitleLayout, binding_liveviewControlbar,
          binding_liveviewPlayContainer, binding_liveviewTitleFramelayout,
          binding_toolbarContainer);
    }
    // Reached only through a break; the resource name of the last id written is put into the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
