/*
 * Binds the local device remote layout to typed fields: a LinearLayout root holding left and right
 * arrow areas, two buttons, a directions text and a gesture content LinearLayout. bind checks six
 * ids in field order and constructs the binding only if every one is found. inflate inflates
 * R.layout.local_device_remote and hands the root to bind. The root and all six fields are final
 * and are set once in the private constructor.
 */
package com.ge.iVMS.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ge.iVMS.R;

public final class LocalDeviceRemoteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout arrowLeft;

  @NonNull
  public final RelativeLayout arrowRight;

  @NonNull
  public final Button btnCancle;

  @NonNull
  public final Button btnMenu;

  @NonNull
  public final TextView directionsText;

  /**
   * Shares the root's LinearLayout type but is resolved by its own id. Because findViewById also
   * matches the view it is called on, this field is the root only if the root itself carries
   * gesture_detector_content.
   */
  @NonNull
  public final LinearLayout gestureDetectorContent;

  private LocalDeviceRemoteBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout arrowLeft, @NonNull RelativeLayout arrowRight,
      @NonNull Button btnCancle, @NonNull Button btnMenu, @NonNull TextView directionsText,
      @NonNull LinearLayout gestureDetectorContent) {
    this.rootView = rootView;
    this.arrowLeft = arrowLeft;
    this.arrowRight = arrowRight;
    this.btnCancle = btnCancle;
    this.btnMenu = btnMenu;
    this.directionsText = directionsText;
    this.gestureDetectorContent = gestureDetectorContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocalDeviceRemoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocalDeviceRemoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so bind gets this layout's root rather than the parent.
    View root = inflater.inflate(R.layout.local_device_remote, parent, false);
    // A null parent with attachToParent true makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocalDeviceRemoteBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Example: if btn_menu is missing, arrow_left, arrow_right and btn_cancle resolve first. id is
    // then R.id.btn_menu at the break, and directions_text and gesture_detector_content are never
    // searched.
    missingId: {
      id = R.id.arrow_left;
      RelativeLayout arrowLeft = rootView.findViewById(id);
      if (arrowLeft == null) {
        break missingId;
      }

      id = R.id.arrow_right;
      RelativeLayout arrowRight = rootView.findViewById(id);
      if (arrowRight == null) {
        break missingId;
      }

      id = R.id.btn_cancle;
      Button btnCancle = rootView.findViewById(id);
      if (btnCancle == null) {
        break missingId;
      }

      id = R.id.btn_menu;
      Button btnMenu = rootView.findViewById(id);
      if (btnMenu == null) {
        break missingId;
      }

      id = R.id.directions_text;
      TextView directionsText = rootView.findViewById(id);
      if (directionsText == null) {
        break missingId;
      }

      id = R.id.gesture_detector_content;
      LinearLayout gestureDetectorContent = rootView.findViewById(id);
      if (gestureDetectorContent == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a LinearLayout, else ClassCastException.
      return new LocalDeviceRemoteBinding((LinearLayout) rootView, arrowLeft, arrowRight, btnCancle,
          btnMenu, directionsText, gestureDetectorContent);
    }
    // Turns the id left by the failed lookup into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
