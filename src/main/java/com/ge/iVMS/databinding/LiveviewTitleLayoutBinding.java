/*
 * Binds the live-view title bar layout, a FrameLayout root, to its left and right image buttons,
 * marquee title text, the title's RelativeLayout and a delete image. bind checks the five ids in
 * field order and casts each found view to its field type. It builds the binding only when all
 * five exist. inflate inflates R.layout.liveview_title_layout and returns bind's result, so both
 * paths yield the same fully populated object.
 */
package com.ge.iVMS.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ge.iVMS.R;
import com.ge.iVMS.ui.component.AlwaysMarqueeTextView;

public final class LiveviewTitleLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView contentLeftButton;

  @NonNull
  public final ImageView contentRightButton;

  /**
   * The layout must declare an AlwaysMarqueeTextView, or a subclass of it, under content_title for
   * the typed lookup in bind to succeed.
   */
  @NonNull
  public final AlwaysMarqueeTextView contentTitle;

  @NonNull
  public final RelativeLayout contentTitleLayout;

  @NonNull
  public final ImageView liveviewDeleteImageview;

  private LiveviewTitleLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView contentLeftButton, @NonNull ImageView contentRightButton,
      @NonNull AlwaysMarqueeTextView contentTitle, @NonNull RelativeLayout contentTitleLayout,
      @NonNull ImageView liveviewDeleteImageview) {
    this.rootView = rootView;
    this.contentLeftButton = contentLeftButton;
    this.contentRightButton = contentRightButton;
    this.contentTitle = contentTitle;
    this.contentTitleLayout = contentTitleLayout;
    this.liveviewDeleteImageview = liveviewDeleteImageview;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveviewTitleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveviewTitleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the layout's own root reaches bind; the parent only lends
    // layout params.
    View root = inflater.inflate(R.layout.liveview_title_layout, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveviewTitleLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Example: with content_title missing, the two button lookups succeed and id is
    // R.id.content_title when the break leaves the block. The exception names content_title, and
    // the later ids are never checked.
    missingId: {
      id = R.id.content_left_button;
      ImageView contentLeftButton = rootView.findViewById(id);
      if (contentLeftButton == null) {
        break missingId;
      }

      id = R.id.content_right_button;
      ImageView contentRightButton = rootView.findViewById(id);
      if (contentRightButton == null) {
        break missingId;
      }

      id = R.id.content_title;
      AlwaysMarqueeTextView contentTitle = rootView.findViewById(id);
      if (contentTitle == null) {
        break missingId;
      }

      id = R.id.content_title_layout;
      RelativeLayout contentTitleLayout = rootView.findViewById(id);
      if (contentTitleLayout == null) {
        break missingId;
      }

      id = R.id.liveview_delete_imageview;
      ImageView liveviewDeleteImageview = rootView.findViewById(id);
      if (liveviewDeleteImageview == null) {
        break missingId;
      }

      // Throws ClassCastException here if the layout root is not a FrameLayout.
      return new LiveviewTitleLayoutBinding((FrameLayout) rootView, contentLeftButton,
          contentRightButton, contentTitle, contentTitleLayout, liveviewDeleteImageview);
    }
    // Converts the failing numeric id into its package:type/entry name so the exception identifies
    // the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
