/*
 * Binds the refresh_header_layout tree. inflate builds it, and bind finds the arrow image, the
 * info text and the header_progressbar view by id. The private constructor then stores these
 * views, with the root LinearLayout, in final fields that callers read directly instead of
 * searching the tree again.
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

public final class RefreshHeaderLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView headerArrowImageview;

  @NonNull
  public final TextView headerInfoTextview;

  /**
   * Declared as ImageView, so whatever sits at header_progressbar must be an ImageView or a
   * subclass. bind casts the generic findViewById result on assignment, and a different widget
   * type fails with ClassCastException rather than being reported as missing.
   */
  @NonNull
  public final ImageView headerProgressbar;

  private RefreshHeaderLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView headerArrowImageview, @NonNull TextView headerInfoTextview,
      @NonNull ImageView headerProgressbar) {
    this.rootView = rootView;
    this.headerArrowImageview = headerArrowImageview;
    this.headerInfoTextview = headerInfoTextview;
    this.headerProgressbar = headerProgressbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RefreshHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RefreshHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.refresh_header_layout, parent, false);
    // When attachToParent is true, the root is added as the last child of parent. When it is
    // false, the root stays detached until getRoot() is added elsewhere.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RefreshHeaderLayoutBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in field order, so the exception names the first missing view in that order
      // even if later ones are also missing. With both the arrow and the text absent, only
      // header_arrow_imageview is reported.
      id = R.id.header_arrow_imageview;
      ImageView headerArrowImageview = rootView.findViewById(id);
      if (headerArrowImageview == null) {
        break missingId;
      }

      id = R.id.header_info_textview;
      TextView headerInfoTextview = rootView.findViewById(id);
      if (headerInfoTextview == null) {
        break missingId;
      }

      id = R.id.header_progressbar;
      ImageView headerProgressbar = rootView.findViewById(id);
      if (headerProgressbar == null) {
        break missingId;
      }

      return new RefreshHeaderLayoutBinding((LinearLayout) rootView, headerArrowImageview,
          headerInfoTextview, headerProgressbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
