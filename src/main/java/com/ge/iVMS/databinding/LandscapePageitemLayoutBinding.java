/*
 * Wraps the landscape_pageitem_layout root in a ViewBinding that exposes only the root, because no
 * child views are bound. inflate inflates the layout and passes the root to bind, which checks for
 * null and casts it to RelativeLayout.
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

public final class LandscapePageitemLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds only the root, since the binding declares no child fields.
   */
  private LandscapePageitemLayoutBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LandscapePageitemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LandscapePageitemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout params; attaching is handled separately by the caller's flag.
    View root = inflater.inflate(R.layout.landscape_pageitem_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LandscapePageitemLayoutBinding bind(@NonNull View rootView) {
    // Checked explicitly because no child lookup dereferences rootView first, and casting null
    // succeeds in Java, so without this a binding with a null root could be returned.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a RelativeLayout.
    return new LandscapePageitemLayoutBinding((RelativeLayout) rootView);
  }
}
