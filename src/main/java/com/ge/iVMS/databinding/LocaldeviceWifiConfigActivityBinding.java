/*
 * Binds localdevice_wifi_config_activity, whose LinearLayout root holds two image views and two
 * included sub-layouts. bind looks up each child by id. For each included frame it finds the
 * container view and hands it to the matching center-frame binding's bind. Those two fields are
 * therefore bindings rather than views, and they give access to the frames' own children. A
 * missing id at this level ends in a NullPointerException that names it.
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

public final class LocaldeviceWifiConfigActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView connectFailImage;

  /**
   * Wraps the view found at connect_frame. Its number_indicator TextView is reached through this
   * binding.
   */
  @NonNull
  public final LocaldeviceWifiConfigCenterFrame1Binding connectFrame;

  @NonNull
  public final ImageView connectingImage;

  /**
   * Wraps the view found at tryagain_frame. Its try_again Button is reached through this binding.
   */
  @NonNull
  public final LocaldeviceWifiConfigCenterFrame2Binding tryagainFrame;

  private LocaldeviceWifiConfigActivityBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView connectFailImage, @NonNull LocaldeviceWifiConfigCenterFrame1Binding connectFrame,
      @NonNull ImageView connectingImage, @NonNull LocaldeviceWifiConfigCenterFrame2Binding tryagainFrame) {
    this.rootView = rootView;
    this.connectFailImage = connectFailImage;
    this.connectFrame = connectFrame;
    this.connectingImage = connectingImage;
    this.tryagainFrame = tryagainFrame;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocaldeviceWifiConfigActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocaldeviceWifiConfigActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the root's layout params. The returned view is the layout root that bind
    // expects.
    View root = inflater.inflate(R.layout.localdevice_wifi_config_activity, parent, false);
    // parent must be non-null here, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocaldeviceWifiConfigActivityBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      // Lookups go in this order, and a null at any step breaks out with id naming that step's
      // view.
      id = R.id.connect_fail_image;
      ImageView connectFailImage = rootView.findViewById(id);
      if (connectFailImage == null) {
        break missingId;
      }

      id = R.id.connect_frame;
      // Looked up as a plain View because the child binding does the typed work. Its bind casts
      // the view to LinearLayout and requires number_indicator inside it.
      View connectFrame = rootView.findViewById(id);
      if (connectFrame == null) {
        break missingId;
      }
      // If the inner lookup fails, the child bind throws its own NullPointerException naming
      // number_indicator. That exception leaves this method directly and never reaches the message
      // built below.
      LocaldeviceWifiConfigCenterFrame1Binding binding_connectFrame = LocaldeviceWifiConfigCenterFrame1Binding.bind(connectFrame);

      id = R.id.connecting_image;
      ImageView connectingImage = rootView.findViewById(id);
      if (connectingImage == null) {
        break missingId;
      }

      id = R.id.tryagain_frame;
      View tryagainFrame = rootView.findViewById(id);
      if (tryagainFrame == null) {
        break missingId;
      }
      // Same pattern as connect_frame: the child bind requires try_again inside this view and
      // throws its own exception if it is absent.
      LocaldeviceWifiConfigCenterFrame2Binding binding_tryagainFrame = LocaldeviceWifiConfigCenterFrame2Binding.bind(tryagainFrame);

      // Reached only after all four outer lookups and both inner binds have succeeded.
      return new LocaldeviceWifiConfigActivityBinding((LinearLayout) rootView, connectFailImage,
          binding_connectFrame, connectingImage, binding_tryagainFrame);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
