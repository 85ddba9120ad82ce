/*
 * Wraps one inflated quality_list_groupitem_layout tree and exposes its LinearLayout root and four
 * child views as final fields, so callers reach the divider, the unfold image and the two
 * AlwaysMarqueeTextView labels without searching the tree again. Both inflate overloads build the
 * tree and pass it to bind. bind looks up each child by id and calls the private constructor only
 * once all four are found. A binding therefore only exists when every listed view is present,
 * because bind throws before any object is made.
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

public final class QualityListGroupitemLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView customQualityListGroupDivider;

  @NonNull
  public final ImageView customQualityUnfoldImageview;

  @NonNull
  public final AlwaysMarqueeTextView qualityCustomListLeftTextview;

  @NonNull
  public final AlwaysMarqueeTextView qualityCustomListRightTextview;

  /**
   * Private, so bind is the only way in, and bind has already null-checked every argument.
   */
  private QualityListGroupitemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView customQualityListGroupDivider,
      @NonNull ImageView customQualityUnfoldImageview,
      @NonNull AlwaysMarqueeTextView qualityCustomListLeftTextview,
      @NonNull AlwaysMarqueeTextView qualityCustomListRightTextview) {
    this.rootView = rootView;
    this.customQualityListGroupDivider = customQualityListGroupDivider;
    this.customQualityUnfoldImageview = customQualityUnfoldImageview;
    this.qualityCustomListLeftTextview = qualityCustomListLeftTextview;
    this.qualityCustomListRightTextview = qualityCustomListRightTextview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QualityListGroupitemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build LayoutParams from, so layout_
    // attributes on the XML root are not applied until the view is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QualityListGroupitemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout_ attributes are resolved against it.
    // Attaching is done in the next step so that inflate returns the new root rather than the
    // parent. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.quality_list_groupitem_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QualityListGroupitemLayoutBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.custom_quality_list_group_divider;
      TextView customQualityListGroupDivider = rootView.findViewById(id);
      if (customQualityListGroupDivider == null) {
        break missingId;
      }

      id = R.id.custom_quality_unfold_imageview;
      ImageView customQualityUnfoldImageview = rootView.findViewById(id);
      if (customQualityUnfoldImageview == null) {
        break missingId;
      }

      id = R.id.quality_custom_list_left_textview;
      AlwaysMarqueeTextView qualityCustomListLeftTextview = rootView.findViewById(id);
      if (qualityCustomListLeftTextview == null) {
        break missingId;
      }

      id = R.id.quality_custom_list_right_textview;
      AlwaysMarqueeTextView qualityCustomListRightTextview = rootView.findViewById(id);
      if (qualityCustomListRightTextview == null) {
        break missingId;
      }

      // The cast requires the layout's outermost element to be a LinearLayout. Any other root type
      // throws ClassCastException here, even when all four children were found.
      return new QualityListGroupitemLayoutBinding((LinearLayout) rootView,
          customQualityListGroupDivider, customQualityUnfoldImageview,
          qualityCustomListLeftTextview, qualityCustomListRightTextview);
    }
    // getResourceName turns the id left by the last lookup into a full package:type/entry name.
    // For example, if only the right text view is absent, id holds
    // R.id.quality_custom_list_right_textview and the message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
