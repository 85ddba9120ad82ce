/*
 * Binds one list row whose RelativeLayout root holds an arrow image, a channel image, a
 * channel-number text and a marquee name text. The three-argument inflate lets a parent supply the
 * row's layout params without attaching it. bind then resolves the four views and throws with the
 * resource name of the first one missing.
 */
package com.ge.iVMS.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ge.iVMS.R;
import com.ge.iVMS.ui.component.AlwaysMarqueeTextView;

public final class EzvizListItemBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout because bind casts the given root to it; binding any other root type
   * throws ClassCastException after the lookups succeed.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivEzListItemArrow;

  @NonNull
  public final ImageView ivEzListItemChannel;

  @NonNull
  public final TextView ivEzListItemChannelNo;

  @NonNull
  public final AlwaysMarqueeTextView tvEzListItemName;

  private EzvizListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivEzListItemArrow, @NonNull ImageView ivEzListItemChannel,
      @NonNull TextView ivEzListItemChannelNo, @NonNull AlwaysMarqueeTextView tvEzListItemName) {
    this.rootView = rootView;
    this.ivEzListItemArrow = ivEzListItemArrow;
    this.ivEzListItemChannel = ivEzListItemChannel;
    this.ivEzListItemChannelNo = ivEzListItemChannelNo;
    this.tvEzListItemName = tvEzListItemName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EzvizListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EzvizListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false gives the root layout params from that parent but
    // leaves it unattached. With attachToParent true it is added below, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.ezviz_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EzvizListItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_ez_list_item_arrow;
      ImageView ivEzListItemArrow = rootView.findViewById(id);
      if (ivEzListItemArrow == null) {
        break missingId;
      }

      id = R.id.iv_ez_list_item_channel;
      ImageView ivEzListItemChannel = rootView.findViewById(id);
      if (ivEzListItemChannel == null) {
        break missingId;
      }

      // Typed as TextView, so the view with this id must be a TextView or subclass for the
      // assignment to succeed.
      id = R.id.iv_ez_list_item_channelNo;
      TextView ivEzListItemChannelNo = rootView.findViewById(id);
      if (ivEzListItemChannelNo == null) {
        break missingId;
      }

      id = R.id.tv_ez_list_item_name;
      AlwaysMarqueeTextView tvEzListItemName = rootView.findViewById(id);
      if (tvEzListItemName == null) {
        break missingId;
      }

      // Each reference passed here was checked non-null above, so code using the row's fields
      // needs no null checks.
      return new EzvizListItemBinding((RelativeLayout) rootView, ivEzListItemArrow,
          ivEzListItemChannel, ivEzListItemChannelNo, tvEzListItemName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
