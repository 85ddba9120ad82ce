/*
 * Binds the alarm_fragment layout: a ListView, an ImageView, a LinearLayout and a TextView under a
 * LinearLayout root. inflate inflates the layout and calls bind. bind resolves the four child IDs
 * in declaration order and constructs the binding, or throws a NullPointerException whose message
 * names the first absent ID. The fields are final, so a binding always refers to the views of the
 * tree it was built from.
 */
package com.ge.iVMS.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ge.iVMS.R;

public final class AlarmFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView alarmEmptyImageview;

  @NonNull
  public final ListView alarmList;

  @NonNull
  public final LinearLayout noInfoLayout;

  @NonNull
  public final TextView showAlarmSettingListTextview;

  private AlarmFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView alarmEmptyImageview, @NonNull ListView alarmList,
      @NonNull LinearLayout noInfoLayout, @NonNull TextView showAlarmSettingListTextview) {
    this.rootView = rootView;
    this.alarmEmptyImageview = alarmEmptyImageview;
    this.alarmList = alarmList;
    this.noInfoLayout = noInfoLayout;
    this.showAlarmSettingListTextview = showAlarmSettingListTextview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlarmFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent with no attaching, so the caller receives an unattached root reachable
    // through getRoot().
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlarmFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.alarm_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlarmFragmentBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so after a break it holds the ID of the view that was
    // not found.
    missingId: {
      id = R.id.alarm_empty_imageview;
      ImageView alarmEmptyImageview = rootView.findViewById(id);
      if (alarmEmptyImageview == null) {
        break missingId;
      }

      id = R.id.alarm_list;
      ListView alarmList = rootView.findViewById(id);
      if (alarmList == null) {
        break missingId;
      }

      id = R.id.no_info_layout;
      LinearLayout noInfoLayout = rootView.findViewById(id);
      if (noInfoLayout == null) {
        break missingId;
      }

      id = R.id.show_alarm_setting_list_textview;
      TextView showAlarmSettingListTextview = rootView.findViewById(id);
      if (showAlarmSettingListTextview == null) {
        break missingId;
      }

      // The cast to LinearLayout is done last, after all four lookups succeed.
      return new AlarmFragmentBinding((LinearLayout) rootView, alarmEmptyImageview, alarmList,
          noInfoLayout, showAlarmSettingListTextview);
    }
    // getResourceName gives the full resource name. For example, a layout without alarm_list
    // produces "Missing required view with ID: " followed by the package-qualified id/alarm_list
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
