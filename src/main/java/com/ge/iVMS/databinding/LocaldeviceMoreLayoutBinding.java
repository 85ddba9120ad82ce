/*
 * Binds the localdevice_more_layout layout to an object with typed references to nine of its views
 * under a LinearLayout root. Views come either from inflate, which inflates the layout and passes
 * it on, or straight from bind. Bind looks each view up by id in a fixed order and throws a
 * NullPointerException naming the first missing id before anything is built. The private
 * constructor is reached only from bind, so each field of a finished instance is non-null and
 * never reassigned.
 */
package com.ge.iVMS.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ge.iVMS.R;
import com.ge.iVMS.ui.component.AlwaysMarqueeTextView;

public final class LocaldeviceMoreLayoutBinding implements ViewBinding {
  /**
   * Typed LinearLayout because bind casts the passed view to that class, so this layout's root
   * must be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button moreCancel;

  @NonNull
  public final ImageView moreRemotecontrolTag;

  @NonNull
  public final ImageView moreWebTag;

  /**
   * Held as plain View, so the layout element under this id may be any view class; the same goes
   * for voicetalkSpliteLine2.
   */
  @NonNull
  public final View moresettingSpliteLine;

  @NonNull
  public final TextView moresettingTitle;

  @NonNull
  public final RelativeLayout remoteConfigLayout;

  @NonNull
  public final AlwaysMarqueeTextView remoteConfigText;

  @NonNull
  public final RelativeLayout remoteControlLayout;

  @NonNull
  public final View voicetalkSpliteLine2;

  /**
   * Two ImageView tags, two RelativeLayout rows and two plain View lines sit side by side in this
   * list, so bind must pass them in exactly this order for each field to get its own view.
   */
  private LocaldeviceMoreLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull Button moreCancel, @NonNull ImageView moreRemotecontrolTag,
      @NonNull ImageView moreWebTag, @NonNull View moresettingSpliteLine,
      @NonNull TextView moresettingTitle, @NonNull RelativeLayout remoteConfigLayout,
      @NonNull AlwaysMarqueeTextView remoteConfigText,
      @NonNull RelativeLayout remoteControlLayout, @NonNull View voicetalkSpliteLine2) {
    this.rootView = rootView;
    this.moreCancel = moreCancel;
    this.moreRemotecontrolTag = moreRemotecontrolTag;
    this.moreWebTag = moreWebTag;
    this.moresettingSpliteLine = moresettingSpliteLine;
    this.moresettingTitle = moresettingTitle;
    this.remoteConfigLayout = remoteConfigLayout;
    this.remoteConfigText = remoteConfigText;
    this.remoteControlLayout = remoteControlLayout;
    this.voicetalkSpliteLine2 = voicetalkSpliteLine2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocaldeviceMoreLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocaldeviceMoreLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. The parent only supplies LayoutParams, and addView below
    // does the attaching when asked, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.localdevice_more_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocaldeviceMoreLayoutBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.more_cancel;
      Button moreCancel = rootView.findViewById(id);
      if (moreCancel == null) {
        break missingId;
      }

      id = R.id.more_remotecontrol_tag;
      ImageView moreRemotecontrolTag = rootView.findViewById(id);
      if (moreRemotecontrolTag == null) {
        break missingId;
      }

      id = R.id.more_web_tag;
      ImageView moreWebTag = rootView.findViewById(id);
      if (moreWebTag == null) {
        break missingId;
      }

      id = R.id.moresetting_splite_line;
      View moresettingSpliteLine = rootView.findViewById(id);
      if (moresettingSpliteLine == null) {
        break missingId;
      }

      id = R.id.moresetting_title;
      TextView moresettingTitle = rootView.findViewById(id);
      if (moresettingTitle == null) {
        break missingId;
      }

      id = R.id.remote_config_layout;
      RelativeLayout remoteConfigLayout = rootView.findViewById(id);
      if (remoteConfigLayout == null) {
        break missingId;
      }

      id = R.id.remote_config_text;
      // Looked up as AlwaysMarqueeTextView, so the element under remote_config_text must be that
      // class, or the assignment throws ClassCastException.
      AlwaysMarqueeTextView remoteConfigText = rootView.findViewById(id);
      if (remoteConfigText == null) {
        break missingId;
      }

      id = R.id.remote_control_layout;
      RelativeLayout remoteControlLayout = rootView.findViewById(id);
      if (remoteControlLayout == null) {
        break missingId;
      }

      id = R.id.voicetalk_splite_line2;
      View voicetalkSpliteLine2 = rootView.findViewById(id);
      if (voicetalkSpliteLine2 == null) {
        break missingId;
      }

      // All nine lookups succeeded. The cast to LinearLayout is the last check, and a root of
      // another class fails here with ClassCastException.
      return new LocaldeviceMoreLayoutBinding((LinearLayout) rootView, moreCancel,
          moreRemotecontrolTag, moreWebTag, moresettingSpliteLine, moresettingTitle,
          remoteConfigLayout, remoteConfigText, remoteControlLayout, voicetalkSpliteLine2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
