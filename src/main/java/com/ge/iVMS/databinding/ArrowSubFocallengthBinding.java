/*
 * Binds the arrow_sub_focallength layout: a RelativeLayout root and four corner ImageViews. bind
 * checks them in the order left-down, left-up, right-down, right-up and either wraps them or
 * throws naming the first one that is absent.
 */
package com.ge.iVMS.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ge.iVMS.R;

public final class ArrowSubFocallengthBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView arrowSubLeftDown;

  @NonNull
  public final ImageView arrowSubLeftUp;

  @NonNull
  public final ImageView arrowSubRightDown;

  @NonNull
  public final ImageView arrowSubRightUp;

  /**
   * Only bind calls this, with the four arrows already confirmed non-null.
   */
  private ArrowSubFocallengthBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView arrowSubLeftDown, @NonNull ImageView arrowSubLeftUp,
      @NonNull ImageView arrowSubRightDown, @NonNull ImageView arrowSubRightUp) {
    this.rootView = rootView;
    this.arrowSubLeftDown = arrowSubLeftDown;
    this.arrowSubLeftUp = arrowSubLeftUp;
    this.arrowSubRightDown = arrowSubRightDown;
    this.arrowSubRightUp = arrowSubRightUp;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArrowSubFocallengthBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is supplied, so layout_ attributes on the layout's root element are ignored and
    // the view comes back unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArrowSubFocallengthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater's own attach option stays false; otherwise inflate would return parent rather
    // than the arrow layout, and bind would search the wrong root.
    View root = inflater.inflate(R.layout.arrow_sub_focallength, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArrowSubFocallengthBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    // A break leaves id at the failing lookup; for example, a layout lacking only
    // arrow_sub_right_up passes three checks and reports that ID.
    missingId: {
      id = R.id.arrow_sub_left_down;
      ImageView arrowSubLeftDown = rootView.findViewById(id);
      if (arrowSubLeftDown == null) {
        break missingId;
      }

      id = R.id.arrow_sub_left_up;
      ImageView arrowSubLeftUp = rootView.findViewById(id);
      if (arrowSubLeftUp == null) {
        break missingId;
      }

      id = R.id.arrow_sub_right_down;
      ImageView arrowSubRightDown = rootView.findViewById(id);
      if (arrowSubRightDown == null) {
        break missingId;
      }

      id = R.id.arrow_sub_right_up;
      ImageView arrowSubRightUp = rootView.findViewById(id);
      if (arrowSubRightUp == null) {
        break missingId;
      }

      // Reached only with all four found; the root must be a RelativeLayout or this cast throws.
      return new ArrowSubFocallengthBinding((RelativeLayout) rootView, arrowSubLeftDown,
          arrowSubLeftUp, arrowSubRightDown, arrowSubRightUp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
