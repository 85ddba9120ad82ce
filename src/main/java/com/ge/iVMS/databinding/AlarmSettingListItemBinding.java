/*
 * Binds the alarm_setting_list_item layout: a LinearLayout root with two ImageViews and an
 * AlwaysMarqueeTextView for a device name. Callers inflate it or pass an existing tree to bind,
 * which returns a binding only when all three children exist under the root.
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

public final class AlarmSettingListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView alarmSettingDeviceImageview;

  @NonNull
  public final AlwaysMarqueeTextView alarmSettingDeviceNameTextview;

  @NonNull
  public final ImageView alarmSettingImageview;

  /**
   * Private, so each instance holds only views that bind has already found non-null.
   */
  private AlarmSettingListItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView alarmSettingDeviceImageview,
      @NonNull AlwaysMarqueeTextView alarmSettingDeviceNameTextview,
      @NonNull ImageView alarmSettingImageview) {
    this.rootView = rootView;
    this.alarmSettingDeviceImageview = alarmSettingDeviceImageview;
    this.alarmSettingDeviceNameTextview = alarmSettingDeviceNameTextview;
    this.alarmSettingImageview = alarmSettingImageview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlarmSettingListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlarmSettingListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed even when not attaching, so the root gets layout parameters suited to
    // that parent; attaching is done afterwards through addView.
    View root = inflater.inflate(R.layout.alarm_setting_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlarmSettingListItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    // Lookups run in declaration order: device image, device name, then alarm_setting_imageview.
    // findViewById searches the root and its descendants, so each child may sit at any depth.
    missingId: {
      id = R.id.alarm_setting_device_imageview;
      ImageView alarmSettingDeviceImageview = rootView.findViewById(id);
      if (alarmSettingDeviceImageview == null) {
        break missingId;
      }

      id = R.id.alarm_setting_device_name_textview;
      AlwaysMarqueeTextView alarmSettingDeviceNameTextview = rootView.findViewById(id);
      if (alarmSettingDeviceNameTextview == null) {
        break missingId;
      }

      id = R.id.alarm_setting_imageview;
      ImageView alarmSettingImageview = rootView.findViewById(id);
      if (alarmSettingImageview == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed; the cast assumes the layout's root is a
      // LinearLayout.
      return new AlarmSettingListItemBinding((LinearLayout) rootView, alarmSettingDeviceImageview,
          alarmSettingDeviceNameTextview, alarmSettingImageview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
