/*
 * Binds the channel_pop_view_list_item layout, a row with a LinearLayout root holding an arrow, a
 * checkbox image, an icon, an inner list item layout and two marquee titles. A list adapter, or
 * any caller, can inflate a row through either inflate overload, or bind an existing row view.
 * bind checks all six children and keeps them in final fields.
 */
package com.ge.iVMS.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ge.iVMS.R;
import com.ge.iVMS.ui.component.AlwaysMarqueeTextView;
import com.ge.iVMS.ui.component.CheckBoxImageView;
import com.ge.iVMS.ui.component.GroupArrowImageView;

public final class ChannelPopViewListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Custom image views are fetched by id and typed directly; findViewById's generic return type
   * means no explicit cast is needed.
   */
  @NonNull
  public final GroupArrowImageView arrow;

  @NonNull
  public final CheckBoxImageView checkbox;

  @NonNull
  public final ImageView icon;

  /**
   * An inner layout with its own id, separate from the root that getRoot returns.
   */
  @NonNull
  public final LinearLayout listItem;

  @NonNull
  public final AlwaysMarqueeTextView mainTitle;

  @NonNull
  public final AlwaysMarqueeTextView subTitle;

  /**
   * Private; bind is the only place that builds instances, and it passes only non-null views.
   */
  private ChannelPopViewListItemBinding(@NonNull LinearLayout rootView,
      @NonNull GroupArrowImageView arrow, @NonNull CheckBoxImageView checkbox,
      @NonNull ImageView icon, @NonNull LinearLayout listItem, @NonNull AlwaysMarqueeTextView mainTitle,
      @NonNull AlwaysMarqueeTextView subTitle) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.checkbox = checkbox;
    this.icon = icon;
    this.listItem = listItem;
    this.mainTitle = mainTitle;
    this.subTitle = subTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChannelPopViewListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChannelPopViewListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; the row is added to it only when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.channel_pop_view_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChannelPopViewListItemBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets each failed check jump straight to the single error path with id
    // naming the culprit.
    missingId: {
      id = R.id.arrow;
      GroupArrowImageView arrow = rootView.findViewById(id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.checkbox;
      CheckBoxImageView checkbox = rootView.findViewById(id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.list_item;
      LinearLayout listItem = rootView.findViewById(id);
      if (listItem == null) {
        break missingId;
      }

      id = R.id.main_title;
      AlwaysMarqueeTextView mainTitle = rootView.findViewById(id);
      if (mainTitle == null) {
        break missingId;
      }

      id = R.id.sub_title;
      AlwaysMarqueeTextView subTitle = rootView.findViewById(id);
      if (subTitle == null) {
        break missingId;
      }

      // Reached only when all six views exist; a root other than LinearLayout throws
      // ClassCastException.
      return new ChannelPopViewListItemBinding((LinearLayout) rootView, arrow, checkbox, icon,
          listItem, mainTitle, subTitle);
    }
    // Example: a row layout without sub_title fails here with a message ending in
    // package:id/sub_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
