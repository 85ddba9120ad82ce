/*
 * Binds the ezviz_device_info layout to typed fields under a RelativeLayout root: a LinearLayout,
 * three TextViews and one AlwaysMarqueeTextView. inflate creates the tree, attaches it to the
 * parent only on request, and passes the root to bind. bind looks the five children up by id and
 * builds the binding only when every one is found. Otherwise it throws with the missing id's
 * resource name.
 */
package com.ge.iVMS.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ge.iVMS.R;
import com.ge.iVMS.ui.component.AlwaysMarqueeTextView;

public final class EzvizDeviceInfoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llEzvizDvinfoPreview;

  @NonNull
  public final TextView tvEzvizDvinfoChannel;

  @NonNull
  public final TextView tvEzvizDvinfoDchannel;

  @NonNull
  public final TextView tvEzvizDvinfoDname;

  /**
   * Declared as a project view class. The view bound to this id must be of that class, or bind
   * throws ClassCastException.
   */
  @NonNull
  public final AlwaysMarqueeTextView tvEzvizDvinfoName;

  private EzvizDeviceInfoBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout llEzvizDvinfoPreview, @NonNull TextView tvEzvizDvinfoChannel,
      @NonNull TextView tvEzvizDvinfoDchannel, @NonNull TextView tvEzvizDvinfoDname,
      @NonNull AlwaysMarqueeTextView tvEzvizDvinfoName) {
    this.rootView = rootView;
    this.llEzvizDvinfoPreview = llEzvizDvinfoPreview;
    this.tvEzvizDvinfoChannel = tvEzvizDvinfoChannel;
    this.tvEzvizDvinfoDchannel = tvEzvizDvinfoDchannel;
    this.tvEzvizDvinfoDname = tvEzvizDvinfoDname;
    this.tvEzvizDvinfoName = tvEzvizDvinfoName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EzvizDeviceInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false). The caller attaches getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EzvizDeviceInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is false, so the inflater never attaches the root itself. The check below
    // does that, and it requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.ezviz_device_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EzvizDeviceInfoBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.ll_ezviz_dvinfo_preview;
      LinearLayout llEzvizDvinfoPreview = rootView.findViewById(id);
      if (llEzvizDvinfoPreview == null) {
        break missingId;
      }

      id = R.id.tv_ezviz_dvinfo_channel;
      TextView tvEzvizDvinfoChannel = rootView.findViewById(id);
      if (tvEzvizDvinfoChannel == null) {
        break missingId;
      }

      id = R.id.tv_ezviz_dvinfo_dchannel;
      TextView tvEzvizDvinfoDchannel = rootView.findViewById(id);
      if (tvEzvizDvinfoDchannel == null) {
        break missingId;
      }

      id = R.id.tv_ezviz_dvinfo_dname;
      TextView tvEzvizDvinfoDname = rootView.findViewById(id);
      if (tvEzvizDvinfoDname == null) {
        break missingId;
      }

      id = R.id.tv_ezviz_dvinfo_name;
      AlwaysMarqueeTextView tvEzvizDvinfoName = rootView.findViewById(id);
      if (tvEzvizDvinfoName == null) {
        break missingId;
      }

      // The cast of rootView runs after all lookups, so a root that is not a RelativeLayout fails
      // with ClassCastException rather than the missing-view message.
      return new EzvizDeviceInfoBinding((RelativeLayout) rootView, llEzvizDvinfoPreview,
          tvEzvizDvinfoChannel, tvEzvizDvinfoDchannel, tvEzvizDvinfoDname, tvEzvizDvinfoName);
    }
    // Example: a tree with every id except tv_ezviz_dvinfo_name passes four checks. id is left at
    // R.id.tv_ezviz_dvinfo_name, and the exception carries that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
