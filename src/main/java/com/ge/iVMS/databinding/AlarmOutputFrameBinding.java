/*
 * Gives typed access to the alarm_output_frame layout: its root LinearLayout and five children
 * found by ID. Both inflate overloads end in bind, which can also take a tree inflated elsewhere.
 * bind searches for each child in a fixed order and builds the instance only when all five are
 * present; otherwise it throws, naming the first absent ID.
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

public final class AlarmOutputFrameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout alarmOutputLayout;

  @NonNull
  public final ListView alarmOutputListview;

  @NonNull
  public final RelativeLayout mainLayout;

  @NonNull
  public final View rightLayout;

  @NonNull
  public final RelativeLayout topLayout;

  private AlarmOutputFrameBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout alarmOutputLayout, @NonNull ListView alarmOutputListview,
      @NonNull RelativeLayout mainLayout, @NonNull View rightLayout,
      @NonNull RelativeLayout topLayout) {
    this.rootView = rootView;
    this.alarmOutputLayout = alarmOutputLayout;
    this.alarmOutputListview = alarmOutputListview;
    this.mainLayout = mainLayout;
    this.rightLayout = rightLayout;
    this.topLayout = topLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlarmOutputFrameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlarmOutputFrameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false lets parent supply the root's layout parameters while
    // keeping the returned view the layout's own root, which is what bind must receive.
    View root = inflater.inflate(R.layout.alarm_output_frame, parent, false);
    // With attachToParent true, parent must be non-null, as addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlarmOutputFrameBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    // id is set before each lookup, so on a break it still holds the failing ID; if
    // alarm_output_layout is found but alarm_output_listview is not, the message names
    // alarm_output_listview and the last three are not searched.
    missingId: {
      id = R.id.alarm_output_layout;
      LinearLayout alarmOutputLayout = rootView.findViewById(id);
      if (alarmOutputLayout == null) {
        break missingId;
      }

      id = R.id.alarm_output_listview;
      ListView alarmOutputListview = rootView.findViewById(id);
      if (alarmOutputListview == null) {
        break missingId;
      }

      id = R.id.main_layout;
      RelativeLayout mainLayout = rootView.findViewById(id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.right_layout;
      View rightLayout = rootView.findViewById(id);
      if (rightLayout == null) {
        break missingId;
      }

      id = R.id.top_layout;
      RelativeLayout topLayout = rootView.findViewById(id);
      if (topLayout == null) {
        break missingId;
      }

      // The layout's root must be a LinearLayout; any other root fails this cast with
      // ClassCastException instead of the missing-view exception.
      return new AlarmOutputFrameBinding((LinearLayout) rootView, alarmOutputLayout,
          alarmOutputListview, mainLayout, rightLayout, topLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
