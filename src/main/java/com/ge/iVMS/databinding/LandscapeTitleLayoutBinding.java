/*
 * Binds the landscape_title_layout layout, exposing one page indicator view next to a FrameLayout
 * root. inflate inflates the layout and passes the root to bind, which looks up the indicator and
 * builds the binding only if it is found.
 */
package com.ge.iVMS.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ge.iVMS.R;
import com.ge.iVMS.ui.component.PageIndicatorsView;

public final class LandscapeTitleLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Shares the landscape_liveview_pageindicator ID with LandscapeTitleLayout2Binding, but here the
   * root is a FrameLayout and no included title binding is attached.
   */
  @NonNull
  public final PageIndicatorsView landscapeLiveviewPageindicator;

  private LandscapeTitleLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull PageIndicatorsView landscapeLiveviewPageindicator) {
    this.rootView = rootView;
    this.landscapeLiveviewPageindicator = landscapeLiveviewPageindicator;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LandscapeTitleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LandscapeTitleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent gives the root matching layout params, while attachment is left
    // to the flag.
    View root = inflater.inflate(R.layout.landscape_title_layout, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LandscapeTitleLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      id = R.id.landscape_liveview_pageindicator;
      PageIndicatorsView landscapeLiveviewPageindicator = rootView.findViewById(id);
      if (landscapeLiveviewPageindicator == null) {
        break missingId;
      }

      // The indicator is the only lookup, so reaching this line means it was found; the cast
      // throws ClassCastException if the root is not a FrameLayout.
      return new LandscapeTitleLayoutBinding((FrameLayout) rootView, landscapeLiveviewPageindicator);
    }
    // With a single lookup, id here is always R.id.landscape_liveview_pageindicator, so the
    // message always names that ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
