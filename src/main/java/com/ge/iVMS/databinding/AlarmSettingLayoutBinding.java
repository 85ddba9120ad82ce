/*
 * Wraps the alarm_setting_layout layout, whose LinearLayout root contains a single ListView; bind
 * checks for that one child and either returns the binding or throws naming the absent ID.
 */
package com.ge.iVMS.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ge.iVMS.R;

public final class AlarmSettingLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView alarmSettingList;

  private AlarmSettingLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ListView alarmSettingList) {
    this.rootView = rootView;
    this.alarmSettingList = alarmSettingList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlarmSettingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attachment, so the caller must add getRoot()
    // to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlarmSettingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.alarm_setting_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlarmSettingLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    // With one required child, the block exits only when alarm_setting_list is absent, so id
    // always names that view in the exception.
    missingId: {
      id = R.id.alarm_setting_list;
      ListView alarmSettingList = rootView.findViewById(id);
      if (alarmSettingList == null) {
        break missingId;
      }

      return new AlarmSettingLayoutBinding((LinearLayout) rootView, alarmSettingList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
