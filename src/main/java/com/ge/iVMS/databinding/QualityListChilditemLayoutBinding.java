/*
 * Binds the quality_list_childitem_layout layout, a LinearLayout root with one
 * AlwaysMarqueeTextView and one ImageView. inflate creates the view tree and calls bind, which
 * checks both ids and builds the binding, or throws a NullPointerException naming the id that was
 * not found.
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
import com.ge.iVMS.ui.component.AlwaysMarqueeTextView;

/**
 * View binding for the quality_list_childitem_layout layout.
 */
public final class QualityListChilditemLayoutBinding implements ViewBinding {
  /**
   * Returned by getRoot; the two public fields are found by searching from this root.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AlwaysMarqueeTextView qualityCustomListLeftTextview;

  @NonNull
  public final ImageView qualityCustomListRadioImgaview;

  private QualityListChilditemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull AlwaysMarqueeTextView qualityCustomListLeftTextview,
      @NonNull ImageView qualityCustomListRadioImgaview) {
    this.rootView = rootView;
    this.qualityCustomListLeftTextview = qualityCustomListLeftTextview;
    this.qualityCustomListRadioImgaview = qualityCustomListRadioImgaview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QualityListChilditemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QualityListChilditemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so the layout root is returned whether or not a parent is
    // given; a non-null parent is needed when attachToParent is true because addView is then
    // called on it.
    View root = inflater.inflate(R.layout.quality_list_childitem_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QualityListChilditemLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // quality_custom_list_left_textview is checked first, so if both ids are missing the exception
    // names that one.
    missingId: {
      id = R.id.quality_custom_list_left_textview;
      AlwaysMarqueeTextView qualityCustomListLeftTextview = rootView.findViewById(id);
      if (qualityCustomListLeftTextview == null) {
        break missingId;
      }

      id = R.id.quality_custom_list_radio_imgaview;
      ImageView qualityCustomListRadioImgaview = rootView.findViewById(id);
      if (qualityCustomListRadioImgaview == null) {
        break missingId;
      }

      // Throws ClassCastException if the root passed to bind is not a LinearLayout.
      return new QualityListChilditemLayoutBinding((LinearLayout) rootView,
          qualityCustomListLeftTextview, qualityCustomListRadioImgaview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
