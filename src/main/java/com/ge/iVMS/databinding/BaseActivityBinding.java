/*
 * Binds base_activity: a RelativeLayout root holding a MyFrameLayout content area and an included
 * title bar. bind finds base_content, then finds base_titlebar and wraps it by calling
 * TitleBarBinding.bind on it, and also exposes the root itself under a second field.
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
import com.ge.iVMS.ui.component.MyFrameLayout;

public final class BaseActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MyFrameLayout baseContent;

  @NonNull
  public final TitleBarBinding baseTitlebar;

  /**
   * Holds the same object as rootView, the cast root itself, exposed publicly under this name.
   */
  @NonNull
  public final RelativeLayout rootview;

  private BaseActivityBinding(@NonNull RelativeLayout rootView, @NonNull MyFrameLayout baseContent,
      @NonNull TitleBarBinding baseTitlebar, @NonNull RelativeLayout rootview) {
    this.rootView = rootView;
    this.baseContent = baseContent;
    this.baseTitlebar = baseTitlebar;
    this.rootview = rootview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.base_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.base_content;
      MyFrameLayout baseContent = rootView.findViewById(id);
      if (baseContent == null) {
        break missingId;
      }

      id = R.id.base_titlebar;
      // Found as a plain View because it is wrapped by TitleBarBinding rather than exposed
      // directly.
      View baseTitlebar = rootView.findViewById(id);
      if (baseTitlebar == null) {
        break missingId;
      }
      // Any exception from TitleBarBinding.bind propagates from here; the labelled block only
      // handles the two null checks.
      TitleBarBinding binding_baseTitlebar = TitleBarBinding.bind(baseTitlebar);

      // No lookup is needed for rootview because it is the root itself, so it cannot be absent and
      // id is not set for it.
      RelativeLayout rootview = (RelativeLayout) rootView;

      return new BaseActivityBinding((RelativeLayout) rootView, baseContent, binding_baseTitlebar,
          rootview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
