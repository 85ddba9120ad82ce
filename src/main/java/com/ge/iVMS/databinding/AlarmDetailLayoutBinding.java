/*
 * Gives typed access to the two TextViews of the alarm_detail_layout resource, under a
 * LinearLayout root. bind looks up btn_tv and then content_layout and returns a new instance. If
 * either is not found, it throws a NullPointerException naming the first missing ID.
 */
package com.ge.iVMS.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ge.iVMS.R;

public final class AlarmDetailLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnTv;

  /**
   * Declared as a TextView, so the content_layout ID in this layout must refer to a TextView. A
   * view of a different class there fails with ClassCastException at the lookup.
   */
  @NonNull
  public final TextView contentLayout;

  private AlarmDetailLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView btnTv,
      @NonNull TextView contentLayout) {
    this.rootView = rootView;
    this.btnTv = btnTv;
    this.contentLayout = contentLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlarmDetailLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlarmDetailLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is never attached during inflation. When attachToParent is true, the root is
    // added to parent afterwards, so parent must then be non-null.
    View root = inflater.inflate(R.layout.alarm_detail_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlarmDetailLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_tv;
      TextView btnTv = rootView.findViewById(id);
      if (btnTv == null) {
        break missingId;
      }

      id = R.id.content_layout;
      TextView contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      // Built only after both lookups succeed, so a returned binding never holds a null view.
      return new AlarmDetailLayoutBinding((LinearLayout) rootView, btnTv, contentLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
