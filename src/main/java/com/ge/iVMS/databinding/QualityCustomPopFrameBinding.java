/*
 * Binds the quality_custom_pop_frame layout, a LinearLayout root whose eight required descendants
 * are an ExpandableListView, three TextView fields, three RelativeLayout containers and one view
 * held only as View. inflate builds the tree and hands its root to bind; bind resolves each id in
 * sequence and returns a binding only if none is missing, otherwise it throws a
 * NullPointerException carrying the missing id's resource name.
 */
package com.ge.iVMS.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ge.iVMS.R;

/**
 * View binding for the quality_custom_pop_frame layout.
 */
public final class QualityCustomPopFrameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView customQualityConfirmBtn;

  @NonNull
  public final RelativeLayout customQualityLayout;

  @NonNull
  public final TextView customQualitySpliteLine;

  @NonNull
  public final TextView customQualityTitle;

  @NonNull
  public final RelativeLayout mainLayout;

  @NonNull
  public final ExpandableListView qualityCustomExpandablelistview;

  /**
   * Typed as plain View, so bind accepts whatever view class carries right_layout; callers cast it
   * themselves to use any subclass API.
   */
  @NonNull
  public final View rightLayout;

  @NonNull
  public final RelativeLayout topLayout;

  /**
   * Arguments follow the order of bind's lookups; only bind calls this, so every field is
   * non-null.
   */
  private QualityCustomPopFrameBinding(@NonNull LinearLayout rootView,
      @NonNull TextView customQualityConfirmBtn, @NonNull RelativeLayout customQualityLayout,
      @NonNull TextView customQualitySpliteLine, @NonNull TextView customQualityTitle,
      @NonNull RelativeLayout mainLayout,
      @NonNull ExpandableListView qualityCustomExpandablelistview, @NonNull View rightLayout,
      @NonNull RelativeLayout topLayout) {
    this.rootView = rootView;
    this.customQualityConfirmBtn = customQualityConfirmBtn;
    this.customQualityLayout = customQualityLayout;
    this.customQualitySpliteLine = customQualitySpliteLine;
    this.customQualityTitle = customQualityTitle;
    this.mainLayout = mainLayout;
    this.qualityCustomExpandablelistview = qualityCustomExpandablelistview;
    this.rightLayout = rightLayout;
    this.topLayout = topLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QualityCustomPopFrameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QualityCustomPopFrameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater, which keeps the return value the layout
    // root; attaching happens just below.
    View root = inflater.inflate(R.layout.quality_custom_pop_frame, parent, false);
    // Requires a non-null parent when true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QualityCustomPopFrameBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Each failed lookup breaks here with id left on that resource; if custom_quality_title and
    // top_layout are both absent, custom_quality_title is the one reported because it is looked up
    // earlier.
    missingId: {
      id = R.id.custom_quality_confirm_btn;
      TextView customQualityConfirmBtn = rootView.findViewById(id);
      if (customQualityConfirmBtn == null) {
        break missingId;
      }

      id = R.id.custom_quality_layout;
      RelativeLayout customQualityLayout = rootView.findViewById(id);
      if (customQualityLayout == null) {
        break missingId;
      }

      id = R.id.custom_quality_splite_line;
      TextView customQualitySpliteLine = rootView.findViewById(id);
      if (customQualitySpliteLine == null) {
        break missingId;
      }

      id = R.id.custom_quality_title;
      TextView customQualityTitle = rootView.findViewById(id);
      if (customQualityTitle == null) {
        break missingId;
      }

      id = R.id.main_layout;
      RelativeLayout mainLayout = rootView.findViewById(id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.quality_custom_expandablelistview;
      ExpandableListView qualityCustomExpandablelistview = rootView.findViewById(id);
      if (qualityCustomExpandablelistview == null) {
        break missingId;
      }

      id = R.id.right_layout;
      View rightLayout = rootView.findViewById(id);
      if (rightLayout == null) {
        break missingId;
      }

      id = R.id.top_layout;
      RelativeLayout topLayout = rootView.findViewById(id);
      if (topLayout == null) {
        break missingId;
      }

      // The cast requires the bound root to be a LinearLayout; any other type throws
      // ClassCastException.
      return new QualityCustomPopFrameBinding((LinearLayout) rootView, customQualityConfirmBtn,
          customQualityLayout, customQualitySpliteLine, customQualityTitle, mainLayout,
          qualityCustomExpandablelistview, rightLayout, topLayout);
    }
    // Reached only through a break, because a complete lookup chain returns before this point.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
