/*
 * Binds the 26 child views of the landscape_control_bar layout to typed final fields. inflate
 * inflates the layout under an optional parent and passes the root to bind, which looks up every
 * ID in the alphabetical order of the ID names and creates the binding only when none is missing.
 * Each field is therefore set exactly once and is never null after construction. The views fall
 * into families by name prefix: fisheye, page, ptz and quality, each with a control or split frame
 * among them. The root must be a FrameLayout, and each view's class in the layout must match the
 * declared field type.
 */
package com.ge.iVMS.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ge.iVMS.R;
import com.ge.iVMS.ui.component.AlwaysMarqueeTextView;

public final class LandscapeControlBarBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot as a FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * ImageButton fields must match ImageButton views in the layout; a plain ImageView with this ID
   * would throw ClassCastException at its assignment in bind.
   */
  @NonNull
  public final ImageButton landscapeFisheye180Img;

  @NonNull
  public final ImageButton landscapeFisheye360Img;

  @NonNull
  public final LinearLayout landscapeFisheyeControlFrame;

  @NonNull
  public final ImageButton landscapeFisheyePtzImg;

  @NonNull
  public final ImageButton landscapeFisheyeWideangleImg;

  @NonNull
  public final LinearLayout landscapePageFour;

  /**
   * The page image fields are typed ImageView, not ImageButton, unlike the fisheye and ptz
   * buttons, so the layout must use matching classes for each.
   */
  @NonNull
  public final ImageView landscapePageFourImg;

  @NonNull
  public final LinearLayout landscapePageNine;

  @NonNull
  public final ImageView landscapePageNineImg;

  @NonNull
  public final LinearLayout landscapePageOne;

  @NonNull
  public final ImageView landscapePageOneImg;

  @NonNull
  public final LinearLayout landscapePageSixteen;

  @NonNull
  public final ImageView landscapePageSixteenImg;

  /**
   * The name is used exactly as it appears in the layout's ID, landscape_page_splite_frame.
   */
  @NonNull
  public final LinearLayout landscapePageSpliteFrame;

  @NonNull
  public final ImageButton landscapePtzApertureImg;

  @NonNull
  public final ImageButton landscapePtzAutoImg;

  @NonNull
  public final LinearLayout landscapePtzControlFrame;

  @NonNull
  public final ImageButton landscapePtzFocalLengthImg;

  @NonNull
  public final ImageButton landscapePtzFocusImg;

  @NonNull
  public final ImageButton landscapePtzPresetPointImg;

  /**
   * Typed as the project's AlwaysMarqueeTextView; all three quality text fields need views of that
   * class or a subclass.
   */
  @NonNull
  public final AlwaysMarqueeTextView landscapeQualityClearTv;

  @NonNull
  public final LinearLayout landscapeQualityControlFrame;

  @NonNull
  public final LinearLayout landscapeQualityCustom;

  @NonNull
  public final AlwaysMarqueeTextView landscapeQualityCustomTv;

  @NonNull
  public final LinearLayout landscapeQualityFluent;

  @NonNull
  public final AlwaysMarqueeTextView landscapeQualityFluentTv;

  /**
   * Parameters are positional and many share a type, so two ImageButton or LinearLayout arguments
   * swapped in bind's call would still compile but would put the wrong view in a field; the order
   * here must match that call.
   */
  private LandscapeControlBarBinding(@NonNull FrameLayout rootView,
      @NonNull ImageButton landscapeFisheye180Img, @NonNull ImageButton landscapeFisheye360Img,
      @NonNull LinearLayout landscapeFisheyeControlFrame,
      @NonNull ImageButton landscapeFisheyePtzImg,
      @NonNull ImageButton landscapeFisheyeWideangleImg, @NonNull LinearLayout landscapePageFour,
      @NonNull ImageView landscapePageFourImg, @NonNull LinearLayout landscapePageNine,
      @NonNull ImageView landscapePageNineImg, @NonNull LinearLayout landscapePageOne,
      @NonNull ImageView landscapePageOneImg, @NonNull LinearLayout landscapePageSixteen,
      @NonNull ImageView landscapePageSixteenImg, @NonNull LinearLayout landscapePageSpliteFrame,
      @NonNull ImageButton landscapePtzApertureImg, @NonNull ImageButton landscapePtzAutoImg,
      @NonNull LinearLayout landscapePtzControlFrame, @NonNull ImageButton landscapePtzFocalLengthImg,
      @NonNull ImageButton landscapePtzFocusImg, @NonNull ImageButton landscapePtzPresetPointImg,
      @NonNull AlwaysMarqueeTextView landscapeQualityClearTv,
      @NonNull LinearLayout landscapeQualityControlFrame,
      @NonNull LinearLayout landscapeQualityCustom,
      @NonNull AlwaysMarqueeTextView landscapeQualityCustomTv,
      @NonNull LinearLayout landscapeQualityFluent,
      @NonNull AlwaysMarqueeTextView landscapeQualityFluentTv) {
    this.rootView = rootView;
    this.landscapeFisheye180Img = landscapeFisheye180Img;
    this.landscapeFisheye360Img = landscapeFisheye360Img;
    this.landscapeFisheyeControlFrame = landscapeFisheyeControlFrame;
    this.landscapeFisheyePtzImg = landscapeFisheyePtzImg;
    this.landscapeFisheyeWideangleImg = landscapeFisheyeWideangleImg;
    this.landscapePageFour = landscapePageFour;
    this.landscapePageFourImg = landscapePageFourImg;
    this.landscapePageNine = landscapePageNine;
    this.landscapePageNineImg = landscapePageNineImg;
    this.landscapePageOne = landscapePageOne;
    this.landscapePageOneImg = landscapePageOneImg;
    this.landscapePageSixteen = landscapePageSixteen;
    this.landscapePageSixteenImg = landscapePageSixteenImg;
    this.landscapePageSpliteFrame = landscapePageSpliteFrame;
    this.landscapePtzApertureImg = landscapePtzApertureImg;
    this.landscapePtzAutoImg = landscapePtzAutoImg;
    this.landscapePtzControlFrame = landscapePtzControlFrame;
    this.landscapePtzFocalLengthImg = landscapePtzFocalLengthImg;
    this.landscapePtzFocusImg = landscapePtzFocusImg;
    this.landscapePtzPresetPointImg = landscapePtzPresetPointImg;
    this.landscapeQualityClearTv = landscapeQualityClearTv;
    this.landscapeQualityControlFrame = landscapeQualityControlFrame;
    this.landscapeQualityCustom = landscapeQualityCustom;
    this.landscapeQualityCustomTv = landscapeQualityCustomTv;
    this.landscapeQualityFluent = landscapeQualityFluent;
    this.landscapeQualityFluentTv = landscapeQualityFluentTv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LandscapeControlBarBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no container layout params and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LandscapeControlBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying parent with attachToRoot false gives the root layout params for that parent while
    // leaving the decision to attach to the step below.
    View root = inflater.inflate(R.layout.landscape_control_bar, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; otherwise this throws
      // NullPointerException.
      parent.addView(root);
    }
    // A root produced here always has the layout's views, so bind fails only if the layout lacks
    // one of the IDs it expects.
    return bind(root);
  }

  @NonNull
  public static LandscapeControlBarBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Every break leaves this block early and lands on the error lines with id unchanged from the
    // failed lookup.
    missingId: {
      // Lookups follow alphabetical ID order, so when several views are missing the reported one
      // is the earliest in that order, not necessarily the first in the layout.
      id = R.id.landscape_fisheye_180_img;
      ImageButton landscapeFisheye180Img = rootView.findViewById(id);
      if (landscapeFisheye180Img == null) {
        break missingId;
      }

      id = R.id.landscape_fisheye_360_img;
      ImageButton landscapeFisheye360Img = rootView.findViewById(id);
      if (landscapeFisheye360Img == null) {
        break missingId;
      }

      id = R.id.landscape_fisheye_control_frame;
      LinearLayout landscapeFisheyeControlFrame = rootView.findViewById(id);
      if (landscapeFisheyeControlFrame == null) {
        break missingId;
      }

      id = R.id.landscape_fisheye_ptz_img;
      ImageButton landscapeFisheyePtzImg = rootView.findViewById(id);
      if (landscapeFisheyePtzImg == null) {
        break missingId;
      }

      id = R.id.landscape_fisheye_wideangle_img;
      ImageButton landscapeFisheyeWideangleImg = rootView.findViewById(id);
      if (landscapeFisheyeWideangleImg == null) {
        break missingId;
      }

      id = R.id.landscape_page_four;
      LinearLayout landscapePageFour = rootView.findViewById(id);
      if (landscapePageFour == null) {
        break missingId;
      }

      id = R.id.landscape_page_four_img;
      ImageView landscapePageFourImg = rootView.findViewById(id);
      if (landscapePageFourImg == null) {
        break missingId;
      }

      id = R.id.landscape_page_nine;
      LinearLayout landscapePageNine = rootView.findViewById(id);
      if (landscapePageNine == null) {
        break missingId;
      }

      id = R.id.landscape_page_nine_img;
      ImageView landscapePageNineImg = rootView.findViewById(id);
      if (landscapePageNineImg == null) {
        break missingId;
      }

      id = R.id.landscape_page_one;
      LinearLayout landscapePageOne = rootView.findViewById(id);
      if (landscapePageOne == null) {
        break missingId;
      }

      id = R.id.landscape_page_one_img;
      ImageView landscapePageOneImg = rootView.findViewById(id);
      if (landscapePageOneImg == null) {
        break missingId;
      }

      id = R.id.landscape_page_sixteen;
      LinearLayout landscapePageSixteen = rootView.findViewById(id);
      if (landscapePageSixteen == null) {
        break missingId;
      }

      id = R.id.landscape_page_sixteen_img;
      ImageView landscapePageSixteenImg = rootView.findViewById(id);
      if (landscapePageSixteenImg == null) {
        break missingId;
      }

      // The split frame is checked after the four page pairs because its ID sorts after them
      // alphabetically.
      id = R.id.landscape_page_splite_frame;
      LinearLayout landscapePageSpliteFrame = rootView.findViewById(id);
      if (landscapePageSpliteFrame == null) {
        break missingId;
      }

      id = R.id.landscape_ptz_aperture_img;
      ImageButton landscapePtzApertureImg = rootView.findViewById(id);
      if (landscapePtzApertureImg == null) {
        break missingId;
      }

      id = R.id.landscape_ptz_auto_img;
      ImageButton landscapePtzAutoImg = rootView.findViewById(id);
      if (landscapePtzAutoImg == null) {
        break missingId;
      }

      id = R.id.landscape_ptz_control_frame;
      LinearLayout landscapePtzControlFrame = rootView.findViewById(id);
      if (landscapePtzControlFrame == null) {
        break missingId;
      }

      id = R.id.landscape_ptz_focal_length_img;
      ImageButton landscapePtzFocalLengthImg = rootView.findViewById(id);
      if (landscapePtzFocalLengthImg == null) {
        break missingId;
      }

      id = R.id.landscape_ptz_focus_img;
      ImageButton landscapePtzFocusImg = rootView.findViewById(id);
      if (landscapePtzFocusImg == null) {
        break missingId;
      }

      id = R.id.landscape_ptz_preset_point_img;
      ImageButton landscapePtzPresetPointImg = rootView.findViewById(id);
      if (landscapePtzPresetPointImg == null) {
        break missingId;
      }

      // The clear quality option has only a text view field here, while custom and fluent each
      // have a LinearLayout and a text view.
      id = R.id.landscape_quality_clear_tv;
      AlwaysMarqueeTextView landscapeQualityClearTv = rootView.findViewById(id);
      if (landscapeQualityClearTv == null) {
        break missingId;
      }

      id = R.id.landscape_quality_control_frame;
      LinearLayout landscapeQualityControlFrame = rootView.findViewById(id);
      if (landscapeQualityControlFrame == null) {
        break missingId;
      }

      id = R.id.landscape_quality_custom;
      LinearLayout landscapeQualityCustom = rootView.findViewById(id);
      if (landscapeQualityCustom == null) {
        break missingId;
      }

      id = R.id.landscape_quality_custom_tv;
      AlwaysMarqueeTextView landscapeQualityCustomTv = rootView.findViewById(id);
      if (landscapeQualityCustomTv == null) {
        break missingId;
      }

      id = R.id.landscape_quality_fluent;
      LinearLayout landscapeQualityFluent = rootView.findViewById(id);
      if (landscapeQualityFluent == null) {
        break missingId;
      }

      id = R.id.landscape_quality_fluent_tv;
      AlwaysMarqueeTextView landscapeQualityFluentTv = rootView.findViewById(id);
      if (landscapeQualityFluentTv == null) {
        break missingId;
      }

      // Reached only after all 26 checks pass; the cast throws ClassCastException if the root is
      // not a FrameLayout.
      return new LandscapeControlBarBinding((FrameLayout) rootView, landscapeFisheye180Img,
          landscapeFisheye360Img, landscapeFisheyeControlFrame, landscapeFisheyePtzImg,
          landscapeFisheyeWideangleImg, landscapePageFour, landscapePageFourImg, landscapePageNine,
          landscapePageNineImg, landscapePageOne, landscapePageOneImg, landscapePageSixteen,
          landscapePageSixteenImg, landscapePageSpliteFrame, landscapePtzApertureImg,
          landscapePtzAutoImg, landscapePtzControlFrame, landscapePtzFocalLengthImg,
          landscapePtzFocusImg, landscapePtzPresetPointImg, landscapeQualityClearTv,
          landscapeQualityControlFrame, landscapeQualityCustom, landscapeQualityCustomTv,
          landscapeQualityFluent, landscapeQualityFluentTv);
    }
    // Example: if landscape_ptz_focus_img and landscape_quality_fluent are both absent, the lookup
    // breaks at the focus image first, so id holds R.id.landscape_ptz_focus_img and only that name
    // appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
