/*
 * Holds typed references to the views of the activity_main layout, whose root is a
 * SlidingPaneLayout. inflate builds the tree and calls bind. bind checks each required child ID in
 * turn and either passes the views to the private constructor or throws a NullPointerException
 * naming the first absent one. The content, mask and menu areas are all exposed as final fields,
 * so the activity reaches them after a single lookup pass.
 */
package com.ge.iVMS.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ge.iVMS.R;
import com.ge.iVMS.ui.component.MyFrameLayout;
import com.ge.iVMS.ui.component.NumberIndicatorsView;
import com.ge.iVMS.ui.component.SlidingPaneLayout;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final SlidingPaneLayout rootView;

  @NonNull
  public final MyFrameLayout contentLayout;

  @NonNull
  public final FrameLayout maskLayout;

  @NonNull
  public final ListView menuControlList;

  @NonNull
  public final FrameLayout menuListLayout;

  @NonNull
  public final NumberIndicatorsView showUnreadMessageView;

  @NonNull
  public final ImageView slidingLeftButton;

  /**
   * This is the same object as rootView: it is taken from the root itself, not found by ID, so it
   * and getRoot() return the same instance.
   */
  @NonNull
  public final SlidingPaneLayout slidingPaneLayout;

  @NonNull
  public final FrameLayout slidingPaneRightContent;

  @NonNull
  public final FrameLayout wrapLayout;

  private ActivityMainBinding(@NonNull SlidingPaneLayout rootView,
      @NonNull MyFrameLayout contentLayout, @NonNull FrameLayout maskLayout,
      @NonNull ListView menuControlList, @NonNull FrameLayout menuListLayout,
      @NonNull NumberIndicatorsView showUnreadMessageView, @NonNull ImageView slidingLeftButton,
      @NonNull SlidingPaneLayout slidingPaneLayout,
      @NonNull FrameLayout slidingPaneRightContent, @NonNull FrameLayout wrapLayout) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.maskLayout = maskLayout;
    this.menuControlList = menuControlList;
    this.menuListLayout = menuListLayout;
    this.showUnreadMessageView = showUnreadMessageView;
    this.slidingLeftButton = slidingLeftButton;
    this.slidingPaneLayout = slidingPaneLayout;
    this.slidingPaneRightContent = slidingPaneRightContent;
    this.wrapLayout = wrapLayout;
  }

  @Override
  @NonNull
  public SlidingPaneLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false. The view is added to parent by hand only when requested,
    // so parent must be non-null in that case, and the method returns the binding rather than the
    // parent.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the ID before looking it up, so breaking out leaves id at the first missing
    // view, which the code after the block reports.
    missingId: {
      id = R.id.content_layout;
      MyFrameLayout contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.mask_layout;
      FrameLayout maskLayout = rootView.findViewById(id);
      if (maskLayout == null) {
        break missingId;
      }

      id = R.id.menu_control_list;
      ListView menuControlList = rootView.findViewById(id);
      if (menuControlList == null) {
        break missingId;
      }

      id = R.id.menu_list_layout;
      FrameLayout menuListLayout = rootView.findViewById(id);
      if (menuListLayout == null) {
        break missingId;
      }

      id = R.id.show_unread_message_view;
      // Custom view classes are found the same way. findViewById's result is cast to the declared
      // type on assignment, so a view of a different class under this ID fails with
      // ClassCastException.
      NumberIndicatorsView showUnreadMessageView = rootView.findViewById(id);
      if (showUnreadMessageView == null) {
        break missingId;
      }

      id = R.id.sliding_left_button;
      ImageView slidingLeftButton = rootView.findViewById(id);
      if (slidingLeftButton == null) {
        break missingId;
      }

      // The root is cast here with no lookup or null check. A root that is not a SlidingPaneLayout
      // throws ClassCastException before the remaining two IDs are checked.
      SlidingPaneLayout slidingPaneLayout = (SlidingPaneLayout) rootView;

      id = R.id.sliding_Pane_right_content;
      FrameLayout slidingPaneRightContent = rootView.findViewById(id);
      if (slidingPaneRightContent == null) {
        break missingId;
      }

      id = R.id.wrap_layout;
      FrameLayout wrapLayout = rootView.findViewById(id);
      if (wrapLayout == null) {
        break missingId;
      }

      return new ActivityMainBinding((SlidingPaneLayout) rootView, contentLayout, maskLayout,
          menuControlList, menuListLayout, showUnreadMessageView, slidingLeftButton,
          slidingPaneLayout, slidingPaneRightContent, wrapLayout);
    }
    // Converts the numeric ID to its resource name, for example one ending in id/wrap_layout, so
    // the exception message identifies the view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
