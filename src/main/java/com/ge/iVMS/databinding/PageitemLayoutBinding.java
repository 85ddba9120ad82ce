/*
 * Binds R.layout.pageitem_layout, a RelativeLayout root with one TextView.
 * liveviewPageindicatorItemLayout is the root itself, not a child found by ID, so only the text
 * view can be missing. Its absence raises a NullPointerException with its resource name.
 */
package com.ge.iVMS.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ge.iVMS.R;

public final class PageitemLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Alias of rootView: both fields hold the same RelativeLayout.
   */
  @NonNull
  public final RelativeLayout liveviewPageindicatorItemLayout;

  @NonNull
  public final TextView liveviewPageindicatorItemText;

  private PageitemLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout liveviewPageindicatorItemLayout,
      @NonNull TextView liveviewPageindicatorItemText) {
    this.rootView = rootView;
    this.liveviewPageindicatorItemLayout = liveviewPageindicatorItemLayout;
    this.liveviewPageindicatorItemText = liveviewPageindicatorItemText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PageitemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageitemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView so the returned View is the layout root, not the parent.
    View root = inflater.inflate(R.layout.pageitem_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageitemLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast comes first, so a root that is not a RelativeLayout throws ClassCastException
      // before the text lookup runs.
      RelativeLayout liveviewPageindicatorItemLayout = (RelativeLayout) rootView;

      id = R.id.liveview_pageindicator_item_text;
      TextView liveviewPageindicatorItemText = rootView.findViewById(id);
      if (liveviewPageindicatorItemText == null) {
        break missingId;
      }

      return new PageitemLayoutBinding((RelativeLayout) rootView, liveviewPageindicatorItemLayout,
          liveviewPageindicatorItemText);
    }
    // Only the text view's ID can reach here, because the layout field is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
