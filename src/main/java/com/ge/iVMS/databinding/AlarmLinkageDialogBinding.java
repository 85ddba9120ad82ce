/*
 * Binds the alarm_linkage_dialog layout, a LinearLayout holding four TextViews named for a
 * description and for cancel, live-view and playback entries. Callers get an instance through
 * inflate, which inflates the layout and forwards the root to bind, or by calling bind on a root
 * they already have. bind resolves the four IDs in order. The first ID not present stops the
 * search and is reported by name in a NullPointerException, so a partly filled binding is never
 * returned.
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

public final class AlarmLinkageDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView alarmLinkageCancelTextview;

  @NonNull
  public final TextView alarmLinkageDescribleTextview;

  @NonNull
  public final TextView alarmLinkageLiveviewTextview;

  @NonNull
  public final TextView alarmLinkagePlaybackTextview;

  /**
   * Private, so bind is the only way to create an instance, and bind passes only views it has
   * checked for null.
   */
  private AlarmLinkageDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextView alarmLinkageCancelTextview,
      @NonNull TextView alarmLinkageDescribleTextview,
      @NonNull TextView alarmLinkageLiveviewTextview,
      @NonNull TextView alarmLinkagePlaybackTextview) {
    this.rootView = rootView;
    this.alarmLinkageCancelTextview = alarmLinkageCancelTextview;
    this.alarmLinkageDescribleTextview = alarmLinkageDescribleTextview;
    this.alarmLinkageLiveviewTextview = alarmLinkageLiveviewTextview;
    this.alarmLinkagePlaybackTextview = alarmLinkagePlaybackTextview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlarmLinkageDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlarmLinkageDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to inflate; attaching is done separately, so the result of
    // inflate is always the layout root.
    View root = inflater.inflate(R.layout.alarm_linkage_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlarmLinkageDialogBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block acts as an early exit: a successful pass returns inside it, and control
    // reaches the code after it only through a break.
    missingId: {
      id = R.id.alarm_linkage_cancel_textview;
      TextView alarmLinkageCancelTextview = rootView.findViewById(id);
      if (alarmLinkageCancelTextview == null) {
        break missingId;
      }

      id = R.id.alarm_linkage_describle_textview;
      TextView alarmLinkageDescribleTextview = rootView.findViewById(id);
      if (alarmLinkageDescribleTextview == null) {
        break missingId;
      }

      id = R.id.alarm_linkage_liveview_textview;
      TextView alarmLinkageLiveviewTextview = rootView.findViewById(id);
      if (alarmLinkageLiveviewTextview == null) {
        break missingId;
      }

      id = R.id.alarm_linkage_playback_textview;
      TextView alarmLinkagePlaybackTextview = rootView.findViewById(id);
      if (alarmLinkagePlaybackTextview == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order. Swapping two TextViews here would
      // still compile but would bind views to the wrong fields.
      return new AlarmLinkageDialogBinding((LinearLayout) rootView, alarmLinkageCancelTextview,
          alarmLinkageDescribleTextview, alarmLinkageLiveviewTextview, alarmLinkagePlaybackTextview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
