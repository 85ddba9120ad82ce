/*
 * Binds the five child views of the config_country_selected_list_item layout, whose top view is a
 * LinearLayout, to public final fields. Both inflate overloads inflate that layout and hand the
 * result to bind. bind checks the views in a fixed order and stops at the first one it cannot
 * find. A binding can be built only when all five are present, so callers can use every field
 * without null checks.
 */
package com.ge.iVMS.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ge.iVMS.R;
import com.ge.iVMS.ui.component.AlwaysMarqueeTextView;

public final class ConfigCountrySelectedListItemBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the view passed to bind, not a parent that view was attached to.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView channelListGroupDivider;

  @NonNull
  public final LinearLayout channelListitemStateLayout;

  @NonNull
  public final AlwaysMarqueeTextView countryNameTextview;

  @NonNull
  public final ImageView countrySelectedImageview;

  @NonNull
  public final ImageView countryUnfoldImageview;

  private ConfigCountrySelectedListItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView channelListGroupDivider,
      @NonNull LinearLayout channelListitemStateLayout,
      @NonNull AlwaysMarqueeTextView countryNameTextview,
      @NonNull ImageView countrySelectedImageview, @NonNull ImageView countryUnfoldImageview) {
    this.rootView = rootView;
    this.channelListGroupDivider = channelListGroupDivider;
    this.channelListitemStateLayout = channelListitemStateLayout;
    this.countryNameTextview = countryNameTextview;
    this.countrySelectedImageview = countrySelectedImageview;
    this.countryUnfoldImageview = countryUnfoldImageview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflate with no parent and no attaching, so the caller must add getRoot to a
   * container itself.
   */
  @NonNull
  public static ConfigCountrySelectedListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConfigCountrySelectedListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached keeps the returned view as the layout's own root, which bind casts to
    // LinearLayout; attaching here would return the parent instead.
    View root = inflater.inflate(R.layout.config_country_selected_list_item, parent, false);
    // Needs a non-null parent when attachToParent is true, as addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConfigCountrySelectedListItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Each id is stored before its lookup, so when a lookup returns null and the block is left,
      // id still holds that view's id. With a layout lacking country_selected_imageview, three
      // lookups succeed and the message names that id.
      id = R.id.channel_list_group_divider;
      TextView channelListGroupDivider = rootView.findViewById(id);
      if (channelListGroupDivider == null) {
        break missingId;
      }

      id = R.id.channel_listitem_state_layout;
      LinearLayout channelListitemStateLayout = rootView.findViewById(id);
      if (channelListitemStateLayout == null) {
        break missingId;
      }

      id = R.id.country_name_textview;
      AlwaysMarqueeTextView countryNameTextview = rootView.findViewById(id);
      if (countryNameTextview == null) {
        break missingId;
      }

      id = R.id.country_selected_imageview;
      ImageView countrySelectedImageview = rootView.findViewById(id);
      if (countrySelectedImageview == null) {
        break missingId;
      }

      id = R.id.country_unfold_imageview;
      ImageView countryUnfoldImageview = rootView.findViewById(id);
      if (countryUnfoldImageview == null) {
        break missingId;
      }

      // All five views were found. The cast to LinearLayout holds only if the layout's top view is
      // one.
      return new ConfigCountrySelectedListItemBinding((LinearLayout) rootView,
          channelListGroupDivider, channelListitemStateLayout, countryNameTextview,
          countrySelectedImageview, countryUnfoldImageview);
    }
    // Runs only after a break, and turns the numeric id into its resource name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
