/*
 * Binds the camera_list_header layout: a LinearLayout root with an arrow ImageView, an info
 * TextView and a second ImageView stored as channelHeaderProgressbar. bind checks the three in
 * that order and returns the binding, or throws NullPointerException naming the first absent ID.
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

public final class CameraListHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView channelHeaderArrowImageview;

  @NonNull
  public final TextView channelHeaderInfo1Textview;

  /**
   * Held as an ImageView; bind assigns the channel_header_progressbar lookup to that type, so the
   * layout must declare an ImageView or a subclass there.
   */
  @NonNull
  public final ImageView channelHeaderProgressbar;

  private CameraListHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView channelHeaderArrowImageview,
      @NonNull TextView channelHeaderInfo1Textview,
      @NonNull ImageView channelHeaderProgressbar) {
    this.rootView = rootView;
    this.channelHeaderArrowImageview = channelHeaderArrowImageview;
    this.channelHeaderInfo1Textview = channelHeaderInfo1Textview;
    this.channelHeaderProgressbar = channelHeaderProgressbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraListHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached view; the caller attaches it, for example with addView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraListHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout parameters suited to
    // parent; addView below attaches it only on request.
    View root = inflater.inflate(R.layout.camera_list_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraListHeaderBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    // If the arrow is present but the info text is not, the block exits with id still set to
    // channel_header_info1_textview, and the channel_header_progressbar lookup is never made.
    missingId: {
      id = R.id.channel_header_arrow_imageview;
      ImageView channelHeaderArrowImageview = rootView.findViewById(id);
      if (channelHeaderArrowImageview == null) {
        break missingId;
      }

      id = R.id.channel_header_info1_textview;
      TextView channelHeaderInfo1Textview = rootView.findViewById(id);
      if (channelHeaderInfo1Textview == null) {
        break missingId;
      }

      id = R.id.channel_header_progressbar;
      ImageView channelHeaderProgressbar = rootView.findViewById(id);
      if (channelHeaderProgressbar == null) {
        break missingId;
      }

      return new CameraListHeaderBinding((LinearLayout) rootView, channelHeaderArrowImageview,
          channelHeaderInfo1Textview, channelHeaderProgressbar);
    }
    // The resolved name goes into the message, so a crash log shows which ID the layout lacked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
