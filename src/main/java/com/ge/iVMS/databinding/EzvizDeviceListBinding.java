/*
 * Binds the ezviz_device_list layout, a RelativeLayout root with one LinearLayout and one
 * ListView, to typed fields. inflate builds and optionally attaches the tree. bind then looks both
 * children up by id and, if either is absent, throws naming the first one missing.
 */
package com.ge.iVMS.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ge.iVMS.R;

public final class EzvizDeviceListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llEzvizDevicelistAccountmgr;

  @NonNull
  public final ListView lvEzvizDevicelistList;

  private EzvizDeviceListBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout llEzvizDevicelistAccountmgr, @NonNull ListView lvEzvizDevicelistList) {
    this.rootView = rootView;
    this.llEzvizDevicelistAccountmgr = llEzvizDevicelistAccountmgr;
    this.lvEzvizDevicelistList = lvEzvizDevicelistList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EzvizDeviceListBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EzvizDeviceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is this layout's root. Attaching happens below
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.ezviz_device_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EzvizDeviceListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      // Checked before the list view, so if both are absent the message names
      // ll_ezviz_devicelist_accountmgr.
      id = R.id.ll_ezviz_devicelist_accountmgr;
      LinearLayout llEzvizDevicelistAccountmgr = rootView.findViewById(id);
      if (llEzvizDevicelistAccountmgr == null) {
        break missingId;
      }

      id = R.id.lv_ezviz_devicelist_list;
      ListView lvEzvizDevicelistList = rootView.findViewById(id);
      if (lvEzvizDevicelistList == null) {
        break missingId;
      }

      // Cast to RelativeLayout only after both children are found. Any other root class throws
      // ClassCastException here.
      return new EzvizDeviceListBinding((RelativeLayout) rootView, llEzvizDevicelistAccountmgr,
          lvEzvizDevicelistList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
