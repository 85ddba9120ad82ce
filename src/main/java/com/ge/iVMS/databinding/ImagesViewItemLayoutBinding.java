/*
 * Binds the three child views of images_view_item_layout to final fields. inflate inflates the
 * layout and hands its root to bind, which checks each view in turn and builds the object only
 * when all three are found. The root must be a RelativeLayout.
 */
package com.ge.iVMS.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ge.iVMS.R;
import com.ge.iVMS.ui.control.images.ImageViewTouch;

public final class ImagesViewItemLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imagePreviewVideoBg;

  /**
   * Typed as the project's ImageViewTouch, so the layout's view with this ID must be that class or
   * a subclass, or the assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final ImageViewTouch imagesViewImageview;

  @NonNull
  public final Button imagesViewPlayBtn;

  /**
   * Private so that only bind, after its null checks, can create instances.
   */
  private ImagesViewItemLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imagePreviewVideoBg, @NonNull ImageViewTouch imagesViewImageview,
      @NonNull Button imagesViewPlayBtn) {
    this.rootView = rootView;
    this.imagePreviewVideoBg = imagePreviewVideoBg;
    this.imagesViewImageview = imagesViewImageview;
    this.imagesViewPlayBtn = imagesViewPlayBtn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImagesViewItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImagesViewItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params without the root being attached, so attachment stays under
    // the caller's control.
    View root = inflater.inflate(R.layout.images_view_item_layout, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImagesViewItemLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Lookups run in field order, so if several views are missing, image_preview_video_bg is
    // reported first.
    missingId: {
      id = R.id.image_preview_video_bg;
      ImageView imagePreviewVideoBg = rootView.findViewById(id);
      if (imagePreviewVideoBg == null) {
        break missingId;
      }

      id = R.id.images_view_imageview;
      ImageViewTouch imagesViewImageview = rootView.findViewById(id);
      if (imagesViewImageview == null) {
        break missingId;
      }

      id = R.id.images_view_play_btn;
      Button imagesViewPlayBtn = rootView.findViewById(id);
      if (imagesViewPlayBtn == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root; any other type throws ClassCastException here.
      return new ImagesViewItemLayoutBinding((RelativeLayout) rootView, imagePreviewVideoBg,
          imagesViewImageview, imagesViewPlayBtn);
    }
    // Example: if only images_view_play_btn is missing, the first two checks pass and id holds
    // R.id.images_view_play_btn when the name is resolved.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
