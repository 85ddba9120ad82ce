/*
 * Binds the views of the images_view_activity layout to typed final fields, so callers reach them
 * without their own lookups. Callers get an instance from inflate, which inflates the layout and
 * passes its root to bind, or call bind directly with a root that is already inflated. bind looks
 * up nine child views by ID and builds the object only after every lookup has returned a view, so
 * each public field is set once and is never null. The root must be a RelativeLayout because bind
 * casts it to that type.
 */
package com.ge.iVMS.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ge.iVMS.R;
import com.ge.iVMS.ui.control.images.ImageViewPager;

public final class ImagesViewActivityBinding implements ViewBinding {
  /**
   * Root of the inflated tree, kept private and reached only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout imageNavigationbarLayout;

  @NonNull
  public final ImageView imageViewBackBtn;

  @NonNull
  public final ImageView imageViewDeleteBtn;

  @NonNull
  public final ImageView imageViewShareBtn;

  @NonNull
  public final TextView imageViewTitle;

  @NonNull
  public final LinearLayout imageViewToolbarBlankLayoutLeft;

  @NonNull
  public final LinearLayout imageViewToolbarBlankLayoutRight;

  @NonNull
  public final LinearLayout imageViewToolbarLayout;

  /**
   * Declared with the project's ImageViewPager type, so the view carrying this ID in the layout
   * must be that class or a subclass; otherwise the assignment in bind throws a
   * ClassCastException.
   */
  @NonNull
  public final ImageViewPager imagesViewpager;

  /**
   * Private, so instances come only from bind, which passes views it has already checked for null.
   */
  private ImagesViewActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout imageNavigationbarLayout, @NonNull ImageView imageViewBackBtn,
      @NonNull ImageView imageViewDeleteBtn, @NonNull ImageView imageViewShareBtn,
      @NonNull TextView imageViewTitle, @NonNull LinearLayout imageViewToolbarBlankLayoutLeft,
      @NonNull LinearLayout imageViewToolbarBlankLayoutRight,
      @NonNull LinearLayout imageViewToolbarLayout, @NonNull ImageViewPager imagesViewpager) {
    this.rootView = rootView;
    this.imageNavigationbarLayout = imageNavigationbarLayout;
    this.imageViewBackBtn = imageViewBackBtn;
    this.imageViewDeleteBtn = imageViewDeleteBtn;
    this.imageViewShareBtn = imageViewShareBtn;
    this.imageViewTitle = imageViewTitle;
    this.imageViewToolbarBlankLayoutLeft = imageViewToolbarBlankLayoutLeft;
    this.imageViewToolbarBlankLayoutRight = imageViewToolbarBlankLayoutRight;
    this.imageViewToolbarLayout = imageViewToolbarLayout;
    this.imagesViewpager = imagesViewpager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImagesViewActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater builds no layout params from a container, and the root stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImagesViewActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets the inflater create layout params that suit
    // that parent; attaching, when requested, is done separately below.
    View root = inflater.inflate(R.layout.images_view_activity, parent, false);
    if (attachToParent) {
      // Precondition: parent must be non-null whenever attachToParent is true, or this call throws
      // a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImagesViewActivityBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // A break jumps past the return to the error lines, and id still holds the ID that was looked
    // up last.
    missingId: {
      id = R.id.image_navigationbar_layout;
      RelativeLayout imageNavigationbarLayout = rootView.findViewById(id);
      if (imageNavigationbarLayout == null) {
        break missingId;
      }

      id = R.id.image_view_back_btn;
      ImageView imageViewBackBtn = rootView.findViewById(id);
      if (imageViewBackBtn == null) {
        break missingId;
      }

      id = R.id.image_view_delete_btn;
      ImageView imageViewDeleteBtn = rootView.findViewById(id);
      if (imageViewDeleteBtn == null) {
        break missingId;
      }

      id = R.id.image_view_share_btn;
      ImageView imageViewShareBtn = rootView.findViewById(id);
      if (imageViewShareBtn == null) {
        break missingId;
      }

      id = R.id.image_view_title;
      TextView imageViewTitle = rootView.findViewById(id);
      if (imageViewTitle == null) {
        break missingId;
      }

      id = R.id.image_view_toolbar_blank_layout_left;
      LinearLayout imageViewToolbarBlankLayoutLeft = rootView.findViewById(id);
      if (imageViewToolbarBlankLayoutLeft == null) {
        break missingId;
      }

      id = R.id.image_view_toolbar_blank_layout_right;
      LinearLayout imageViewToolbarBlankLayoutRight = rootView.findViewById(id);
      if (imageViewToolbarBlankLayoutRight == null) {
        break missingId;
      }

      id = R.id.image_view_toolbar_layout;
      LinearLayout imageViewToolbarLayout = rootView.findViewById(id);
      if (imageViewToolbarLayout == null) {
        break missingId;
      }

      id = R.id.images_viewpager;
      ImageViewPager imagesViewpager = rootView.findViewById(id);
      if (imagesViewpager == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeed; the cast throws ClassCastException if the root
      // passed in is not a RelativeLayout.
      return new ImagesViewActivityBinding((RelativeLayout) rootView, imageNavigationbarLayout,
          imageViewBackBtn, imageViewDeleteBtn, imageViewShareBtn, imageViewTitle,
          imageViewToolbarBlankLayoutLeft, imageViewToolbarBlankLayoutRight, imageViewToolbarLayout,
          imagesViewpager);
    }
    // Example: if image_view_title is absent, the first four checks pass, id equals
    // R.id.image_view_title, and the message ends with a name of the form
    // package:id/image_view_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
