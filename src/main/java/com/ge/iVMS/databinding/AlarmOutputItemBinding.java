/*
 * Gives typed access to the alarm_output_item layout, whose LinearLayout root holds a divider
 * TextView, a switch ImageView and an AlwaysMarqueeTextView label. inflate creates the tree and
 * bind verifies the three children before wrapping them, throwing NullPointerException with the
 * resource name of the first one absent.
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

public final class AlarmOutputItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView alarmOutputListGroupDivider;

  @NonNull
  public final ImageView alarmOutputSwitch;

  @NonNull
  public final AlwaysMarqueeTextView alarmOutputTextview;

  /**
   * Private, so callers obtain instances only through bind, after every argument has been checked
   * for null.
   */
  private AlarmOutputItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView alarmOutputListGroupDivider, @NonNull ImageView alarmOutputSwitch,
      @NonNull AlwaysMarqueeTextView alarmOutputTextview) {
    this.rootView = rootView;
    this.alarmOutputListGroupDivider = alarmOutputListGroupDivider;
    this.alarmOutputSwitch = alarmOutputSwitch;
    this.alarmOutputTextview = alarmOutputTextview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlarmOutputItemBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the layout_ attributes on the layout's root element are not applied, and
    // the view is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlarmOutputItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.alarm_output_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlarmOutputItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.alarm_output_list_group_divider;
      TextView alarmOutputListGroupDivider = rootView.findViewById(id);
      if (alarmOutputListGroupDivider == null) {
        break missingId;
      }

      id = R.id.alarm_output_switch;
      ImageView alarmOutputSwitch = rootView.findViewById(id);
      if (alarmOutputSwitch == null) {
        break missingId;
      }

      id = R.id.alarm_output_textview;
      // The lookup is typed as AlwaysMarqueeTextView, so a view with this ID of any other class
      // fails with ClassCastException at this assignment rather than with the missing-view
      // exception.
      AlwaysMarqueeTextView alarmOutputTextview = rootView.findViewById(id);
      if (alarmOutputTextview == null) {
        break missingId;
      }

      return new AlarmOutputItemBinding((LinearLayout) rootView, alarmOutputListGroupDivider,
          alarmOutputSwitch, alarmOutputTextview);
    }
    // getResourceName yields the package:type/entry form, ending in id/alarm_output_switch when,
    // for example, only the divider was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
