/*
 * Binds one alarm_list_item row: a description text, a time text, a link image and a divider, all
 * under a LinearLayout root. bind finds each child by ID in order and constructs the binding,
 * throwing a NullPointerException that names the first missing ID. inflate is a shorthand that
 * inflates the row layout first. bind alone also works on a row view that already exists.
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

public final class AlarmListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView alarmDescribleTextview;

  /**
   * Typed as a plain View, so the divider may be of any view class in the layout; only its
   * presence is checked.
   */
  @NonNull
  public final View alarmLinkDividerLine;

  @NonNull
  public final ImageView alarmLinkImageview;

  @NonNull
  public final TextView alarmTimeTextview;

  private AlarmListItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView alarmDescribleTextview, @NonNull View alarmLinkDividerLine,
      @NonNull ImageView alarmLinkImageview, @NonNull TextView alarmTimeTextview) {
    this.rootView = rootView;
    this.alarmDescribleTextview = alarmDescribleTextview;
    this.alarmLinkDividerLine = alarmLinkDividerLine;
    this.alarmLinkImageview = alarmLinkImageview;
    this.alarmTimeTextview = alarmTimeTextview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlarmListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlarmListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the returned root is the row itself. If attachToParent is
    // true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.alarm_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlarmListItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.alarm_describle_textview;
      TextView alarmDescribleTextview = rootView.findViewById(id);
      if (alarmDescribleTextview == null) {
        break missingId;
      }

      id = R.id.alarm_link_divider_line;
      // No cast narrower than View applies here, so this lookup can fail only on a missing ID, not
      // on the view's class.
      View alarmLinkDividerLine = rootView.findViewById(id);
      if (alarmLinkDividerLine == null) {
        break missingId;
      }

      id = R.id.alarm_link_imageview;
      ImageView alarmLinkImageview = rootView.findViewById(id);
      if (alarmLinkImageview == null) {
        break missingId;
      }

      id = R.id.alarm_time_textview;
      TextView alarmTimeTextview = rootView.findViewById(id);
      if (alarmTimeTextview == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; a row root of any other class throws ClassCastException
      // here.
      return new AlarmListItemBinding((LinearLayout) rootView, alarmDescribleTextview,
          alarmLinkDividerLine, alarmLinkImageview, alarmTimeTextview);
    }
    // Reached only through a break, with id still holding the ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
