/*
 * Binds the toolbar container layout, whose root is a ToolbarContainer holding a Toolbar and left
 * and right arrow images. inflate creates the tree without attaching it, optionally adds it to
 * parent, then calls bind. bind resolves each child by ID in a fixed order and either builds the
 * binding or throws for the first ID it could not find.
 */
package com.ge.iVMS.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ge.iVMS.R;
import com.ge.iVMS.ui.component.Toolbar;
import com.ge.iVMS.ui.component.ToolbarContainer;

/**
 * A view binding class for the layout `toolbar_container.xml`.
 */
public final class ToolbarContainerBinding implements ViewBinding {
  /**
   * Same object as toolbarContainer; kept private and returned by getRoot.
   */
  @NonNull
  private final ToolbarContainer rootView;

  /**
   * The view with the ID `@+id/base_toolbar`.
   */
  @NonNull
  public final Toolbar baseToolbar;

  /**
   * The view with the ID `@+id/base_toolbar_container_arrowleft`.
   */
  @NonNull
  public final ImageView baseToolbarContainerArrowleft;

  /**
   * The view with the ID `@+id/base_toolbar_container_arrowright`.
   */
  @NonNull
  public final ImageView baseToolbarContainerArrowright;

  /**
   * The root view of the layout.
   */
  @NonNull
  public final ToolbarContainer toolbarContainer;

  private ToolbarContainerBinding(@NonNull ToolbarContainer rootView,
      @NonNull Toolbar baseToolbar, @NonNull ImageView baseToolbarContainerArrowleft,
      @NonNull ImageView baseToolbarContainerArrowright,
      @NonNull ToolbarContainer toolbarContainer) {
    this.rootView = rootView;
    this.baseToolbar = baseToolbar;
    this.baseToolbarContainerArrowleft = baseToolbarContainerArrowleft;
    this.baseToolbarContainerArrowright = baseToolbarContainerArrowright;
    this.toolbarContainer = toolbarContainer;
  }

  @Override
  @NonNull
  public ToolbarContainer getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View view = inflater.inflate(R.layout.toolbar_container, parent, false);
    // Passing true requires parent to be non-null, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static ToolbarContainerBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup so the labelled break leaves the failing ID behind; for
    // example, if only the right arrow is absent, the first two checks pass and id ends as
    // base_toolbar_container_arrowright.
    missingId: {
      id = R.id.base_toolbar;
      Toolbar baseToolbar = rootView.findViewById(R.id.base_toolbar);
      if (baseToolbar == null) {
        break missingId;
      }

      id = R.id.base_toolbar_container_arrowleft;
      ImageView baseToolbarContainerArrowleft = rootView.findViewById(R.id.base_toolbar_container_arrowleft);
      if (baseToolbarContainerArrowleft == null) {
        break missingId;
      }

      id = R.id.base_toolbar_container_arrowright;
      ImageView baseToolbarContainerArrowright = rootView.findViewById(R.id.base_toolbar_container_arrowright);
      if (baseToolbarContainerArrowright == null) {
        break missingId;
      }

      // The root is cast, not looked up, so toolbarContainer exposes the root publicly under its
      // own name; a root of any other class throws ClassCastException.
      ToolbarContainer toolbarContainer = (ToolbarContainer) rootView;

      return new ToolbarContainerBinding((ToolbarContainer) rootView, baseToolbar,
          baseToolbarContainerArrowleft, baseToolbarContainerArrowright, toolbarContainer);
    }
    // Only reached through a break, so id names a view missing from the inflated tree.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
