/*
 * Binds the ptz_pop_content_frame layout: a LinearLayout root with four LinearLayout views, six
 * ImageButton views, three Button views and three NumberPicker views required under it. inflate
 * creates the view tree and passes its root to bind, which resolves all sixteen child ids in a
 * fixed order and throws a NullPointerException naming the first id it cannot find. The resulting
 * fields are public and final, so callers wire listeners or read the pickers directly through
 * them; the binding holds no state beyond these references.
 */
package com.ge.iVMS.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ge.iVMS.R;
import com.ge.iVMS.ui.component.wheel.NumberPicker;

/**
 * View binding for the ptz_pop_content_frame layout.
 */
public final class PtzPopContentFrameBinding implements ViewBinding {
  /**
   * Returned by getRoot; every other field is a view found by searching from this root.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The three NumberPicker fields are the class from ui.component.wheel, not the platform
   * android.widget.NumberPicker, so code configuring them works against that class's API.
   */
  @NonNull
  public final NumberPicker hundredPickerView;

  @NonNull
  public final NumberPicker onePickerView;

  @NonNull
  public final ImageButton ptzPopApertureAdd;

  @NonNull
  public final LinearLayout ptzPopApertureFrame;

  @NonNull
  public final ImageButton ptzPopApertureSubtract;

  @NonNull
  public final ImageButton ptzPopFocalLengthAdd;

  @NonNull
  public final LinearLayout ptzPopFocalLengthFrame;

  @NonNull
  public final ImageButton ptzPopFocalLengthSubtract;

  @NonNull
  public final ImageButton ptzPopFocusAdd;

  @NonNull
  public final LinearLayout ptzPopFocusFrame;

  @NonNull
  public final ImageButton ptzPopFocusSubtract;

  @NonNull
  public final Button ptzPopPresetDel;

  @NonNull
  public final LinearLayout ptzPopPresetFrame;

  @NonNull
  public final Button ptzPopPresetGet;

  @NonNull
  public final Button ptzPopPresetSet;

  @NonNull
  public final NumberPicker tenPickerView;

  /**
   * All seventeen arguments are stored as given; bind is the only caller and passes them in the
   * same order as its lookups, each already checked for null.
   */
  private PtzPopContentFrameBinding(@NonNull LinearLayout rootView,
      @NonNull NumberPicker hundredPickerView, @NonNull NumberPicker onePickerView,
      @NonNull ImageButton ptzPopApertureAdd, @NonNull LinearLayout ptzPopApertureFrame,
      @NonNull ImageButton ptzPopApertureSubtract, @NonNull ImageButton ptzPopFocalLengthAdd,
      @NonNull LinearLayout ptzPopFocalLengthFrame,
      @NonNull ImageButton ptzPopFocalLengthSubtract, @NonNull ImageButton ptzPopFocusAdd,
      @NonNull LinearLayout ptzPopFocusFrame, @NonNull ImageButton ptzPopFocusSubtract,
      @NonNull Button ptzPopPresetDel, @NonNull LinearLayout ptzPopPresetFrame,
      @NonNull Button ptzPopPresetGet, @NonNull Button ptzPopPresetSet,
      @NonNull NumberPicker tenPickerView) {
    this.rootView = rootView;
    this.hundredPickerView = hundredPickerView;
    this.onePickerView = onePickerView;
    this.ptzPopApertureAdd = ptzPopApertureAdd;
    this.ptzPopApertureFrame = ptzPopApertureFrame;
    this.ptzPopApertureSubtract = ptzPopApertureSubtract;
    this.ptzPopFocalLengthAdd = ptzPopFocalLengthAdd;
    this.ptzPopFocalLengthFrame = ptzPopFocalLengthFrame;
    this.ptzPopFocalLengthSubtract = ptzPopFocalLengthSubtract;
    this.ptzPopFocusAdd = ptzPopFocusAdd;
    this.ptzPopFocusFrame = ptzPopFocusFrame;
    this.ptzPopFocusSubtract = ptzPopFocusSubtract;
    this.ptzPopPresetDel = ptzPopPresetDel;
    this.ptzPopPresetFrame = ptzPopPresetFrame;
    this.ptzPopPresetGet = ptzPopPresetGet;
    this.ptzPopPresetSet = ptzPopPresetSet;
    this.tenPickerView = tenPickerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PtzPopContentFrameBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attaching, so the root gets no parent-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PtzPopContentFrameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false so the call returns the layout root; the parent,
    // when given, only supplies layout params at this step.
    View root = inflater.inflate(R.layout.ptz_pop_content_frame, parent, false);
    // Attaching is done by hand after inflation; a null parent with attachToParent true fails here
    // with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PtzPopContentFrameBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Sixteen lookups run in the order below; the first null breaks out with id still set to that
    // resource, so one call reports a single missing view even if several are absent, for example
    // a layout without ptz_pop_focus_frame and ten_picker_view reports ptz_pop_focus_frame.
    missingId: {
      id = R.id.hundred_picker_view;
      NumberPicker hundredPickerView = rootView.findViewById(id);
      if (hundredPickerView == null) {
        break missingId;
      }

      id = R.id.one_picker_view;
      NumberPicker onePickerView = rootView.findViewById(id);
      if (onePickerView == null) {
        break missingId;
      }

      id = R.id.ptz_pop_aperture_add;
      ImageButton ptzPopApertureAdd = rootView.findViewById(id);
      if (ptzPopApertureAdd == null) {
        break missingId;
      }

      id = R.id.ptz_pop_aperture_frame;
      LinearLayout ptzPopApertureFrame = rootView.findViewById(id);
      if (ptzPopApertureFrame == null) {
        break missingId;
      }

      id = R.id.ptz_pop_aperture_subtract;
      ImageButton ptzPopApertureSubtract = rootView.findViewById(id);
      if (ptzPopApertureSubtract == null) {
        break missingId;
      }

      id = R.id.ptz_pop_focal_length_add;
      ImageButton ptzPopFocalLengthAdd = rootView.findViewById(id);
      if (ptzPopFocalLengthAdd == null) {
        break missingId;
      }

      id = R.id.ptz_pop_focal_length_frame;
      LinearLayout ptzPopFocalLengthFrame = rootView.findViewById(id);
      if (ptzPopFocalLengthFrame == null) {
        break missingId;
      }

      id = R.id.ptz_pop_focal_length_subtract;
      ImageButton ptzPopFocalLengthSubtract = rootView.findViewById(id);
      if (ptzPopFocalLengthSubtract == null) {
        break missingId;
      }

      id = R.id.ptz_pop_focus_add;
      ImageButton ptzPopFocusAdd = rootView.findViewById(id);
      if (ptzPopFocusAdd == null) {
        break missingId;
      }

      id = R.id.ptz_pop_focus_frame;
      LinearLayout ptzPopFocusFrame = rootView.findViewById(id);
      if (ptzPopFocusFrame == null) {
        break missingId;
      }

      id = R.id.ptz_pop_focus_subtract;
      ImageButton ptzPopFocusSubtract = rootView.findViewById(id);
      if (ptzPopFocusSubtract == null) {
        break missingId;
      }

      id = R.id.ptz_pop_preset_del;
      Button ptzPopPresetDel = rootView.findViewById(id);
      if (ptzPopPresetDel == null) {
        break missingId;
      }

      id = R.id.ptz_pop_preset_frame;
      LinearLayout ptzPopPresetFrame = rootView.findViewById(id);
      if (ptzPopPresetFrame == null) {
        break missingId;
      }

      id = R.id.ptz_pop_preset_get;
      Button ptzPopPresetGet = rootView.findViewById(id);
      if (ptzPopPresetGet == null) {
        break missingId;
      }

      id = R.id.ptz_pop_preset_set;
      Button ptzPopPresetSet = rootView.findViewById(id);
      if (ptzPopPresetSet == null) {
        break missingId;
      }

      id = R.id.ten_picker_view;
      NumberPicker tenPickerView = rootView.findViewById(id);
      if (tenPickerView == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the root itself must be a LinearLayout or this
      // cast throws ClassCastException.
      return new PtzPopContentFrameBinding((LinearLayout) rootView, hundredPickerView, onePickerView,
          ptzPopApertureAdd, ptzPopApertureFrame, ptzPopApertureSubtract, ptzPopFocalLengthAdd,
          ptzPopFocalLengthFrame, ptzPopFocalLengthSubtract, ptzPopFocusAdd, ptzPopFocusFrame,
          ptzPopFocusSubtract, ptzPopPresetDel, ptzPopPresetFrame, ptzPopPresetGet, ptzPopPresetSet,
          tenPickerView);
    }
    // getResourceName gives the full package:type/name form of the failing id, which is appended
    // to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
