/*
 * Binds the landscape_title_layout2 layout: a page indicator view and an included title layout
 * that gets its own LiveviewTitleLayoutBinding. bind finds the indicator, then finds the included
 * root by ID and hands it to LiveviewTitleLayoutBinding.bind, so the nested binding exists before
 * this object is built. The root must be a LinearLayout.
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
import com.ge.iVMS.ui.component.PageIndicatorsView;

public final class LandscapeTitleLayout2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PageIndicatorsView landscapeLiveviewPageindicator;

  /**
   * Holds a binding rather than a view, so the included layout's children are reached through this
   * object's own fields.
   */
  @NonNull
  public final LiveviewTitleLayoutBinding liveviewTitleFramelayout;

  private LandscapeTitleLayout2Binding(@NonNull LinearLayout rootView,
      @NonNull PageIndicatorsView landscapeLiveviewPageindicator,
      @NonNull LiveviewTitleLayoutBinding liveviewTitleFramelayout) {
    this.rootView = rootView;
    this.landscapeLiveviewPageindicator = landscapeLiveviewPageindicator;
    this.liveviewTitleFramelayout = liveviewTitleFramelayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LandscapeTitleLayout2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LandscapeTitleLayout2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params without the root being attached; attaching depends on the
    // flag below.
    View root = inflater.inflate(R.layout.landscape_title_layout2, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LandscapeTitleLayout2Binding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // A break skips the return, leaving id at the lookup that failed.
    missingId: {
      id = R.id.landscape_liveview_pageindicator;
      PageIndicatorsView landscapeLiveviewPageindicator = rootView.findViewById(id);
      if (landscapeLiveviewPageindicator == null) {
        break missingId;
      }

      id = R.id.liveview_title_framelayout;
      // Looked up as a plain View because it is only passed on to the nested binding, which does
      // its own typing.
      View liveviewTitleFramelayout = rootView.findViewById(id);
      if (liveviewTitleFramelayout == null) {
        break missingId;
      }
      // Nothing here catches exceptions, so a failure inside the nested bind propagates unchanged
      // from this method instead of reaching the error lines below.
      LiveviewTitleLayoutBinding binding_liveviewTitleFramelayout = LiveviewTitleLayoutBinding.bind(liveviewTitleFramelayout);

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new LandscapeTitleLayout2Binding((LinearLayout) rootView,
          landscapeLiveviewPageindicator, binding_liveviewTitleFramelayout);
    }
    // Example: if liveview_title_framelayout is absent, the indicator check passes, id holds
    // R.id.liveview_title_framelayout, and that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
