/*
 * Binds the ptz_control_layout layout, a LinearLayout root with five required ImageView children.
 * inflate either creates the tree detached or adds it to a given parent, then always hands the
 * root to bind, which resolves the five ids in turn and builds the binding only when every one is
 * found.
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

/**
 * View binding for the ptz_control_layout layout.
 */
public final class PtzControlLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ptzAperture;

  @NonNull
  public final ImageView ptzAuto;

  @NonNull
  public final ImageView ptzFocalLength;

  @NonNull
  public final ImageView ptzFocus;

  @NonNull
  public final ImageView ptzPresetPoint;

  /**
   * Private so instances come only from bind, which supplies views it has already checked for
   * null.
   */
  private PtzControlLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView ptzAperture,
      @NonNull ImageView ptzAuto, @NonNull ImageView ptzFocalLength, @NonNull ImageView ptzFocus,
      @NonNull ImageView ptzPresetPoint) {
    this.rootView = rootView;
    this.ptzAperture = ptzAperture;
    this.ptzAuto = ptzAuto;
    this.ptzFocalLength = ptzFocalLength;
    this.ptzFocus = ptzFocus;
    this.ptzPresetPoint = ptzPresetPoint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PtzControlLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PtzControlLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is false regardless of attachToParent so inflate returns the layout root;
    // attaching is done separately below, which requires a non-null parent.
    View root = inflater.inflate(R.layout.ptz_control_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PtzControlLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // The labeled block lets each failed lookup jump straight to the error path with id still
    // holding the failing resource; with ptz_focus and ptz_preset_point both missing, ptz_focus is
    // named because it is checked first.
    missingId: {
      id = R.id.ptz_aperture;
      ImageView ptzAperture = rootView.findViewById(id);
      if (ptzAperture == null) {
        break missingId;
      }

      id = R.id.ptz_auto;
      ImageView ptzAuto = rootView.findViewById(id);
      if (ptzAuto == null) {
        break missingId;
      }

      id = R.id.ptz_focal_length;
      ImageView ptzFocalLength = rootView.findViewById(id);
      if (ptzFocalLength == null) {
        break missingId;
      }

      id = R.id.ptz_focus;
      ImageView ptzFocus = rootView.findViewById(id);
      if (ptzFocus == null) {
        break missingId;
      }

      id = R.id.ptz_preset_point;
      ImageView ptzPresetPoint = rootView.findViewById(id);
      if (ptzPresetPoint == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout, so binding a root of another type throws
      // ClassCastException.
      return new PtzControlLayoutBinding((LinearLayout) rootView, ptzAperture, ptzAuto,
          ptzFocalLength, ptzFocus, ptzPresetPoint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
