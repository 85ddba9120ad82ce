/*
 * Binds the arrow_add_focallength layout: a RelativeLayout root holding four ImageViews identified
 * by corner, left or right and up or down. bind resolves them in the order left-down, left-up,
 * right-down, right-up and wraps them, or throws with the name of the first one not found.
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

public final class ArrowAddFocallengthBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView arrowAddLeftDown;

  @NonNull
  public final ImageView arrowAddLeftUp;

  @NonNull
  public final ImageView arrowAddRightDown;

  @NonNull
  public final ImageView arrowAddRightUp;

  private ArrowAddFocallengthBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView arrowAddLeftDown, @NonNull ImageView arrowAddLeftUp,
      @NonNull ImageView arrowAddRightDown, @NonNull ImageView arrowAddRightUp) {
    this.rootView = rootView;
    this.arrowAddLeftDown = arrowAddLeftDown;
    this.arrowAddLeftUp = arrowAddLeftUp;
    this.arrowAddRightDown = arrowAddRightDown;
    this.arrowAddRightUp = arrowAddRightUp;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Typed as RelativeLayout, matching the cast bind applies to the root.
    return rootView;
  }

  @NonNull
  public static ArrowAddFocallengthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArrowAddFocallengthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is not attached here even when attachToParent is true, so inflate returns the
    // layout's root rather than parent; addView below then attaches it.
    View root = inflater.inflate(R.layout.arrow_add_focallength, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArrowAddFocallengthBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    // Each lookup overwrites id before its null check, so if both left-down and right-up are
    // absent, the exception names arrow_add_left_down only.
    missingId: {
      id = R.id.arrow_add_left_down;
      ImageView arrowAddLeftDown = rootView.findViewById(id);
      if (arrowAddLeftDown == null) {
        break missingId;
      }

      id = R.id.arrow_add_left_up;
      ImageView arrowAddLeftUp = rootView.findViewById(id);
      if (arrowAddLeftUp == null) {
        break missingId;
      }

      id = R.id.arrow_add_right_down;
      ImageView arrowAddRightDown = rootView.findViewById(id);
      if (arrowAddRightDown == null) {
        break missingId;
      }

      id = R.id.arrow_add_right_up;
      ImageView arrowAddRightUp = rootView.findViewById(id);
      if (arrowAddRightUp == null) {
        break missingId;
      }

      // A layout whose root is not a RelativeLayout fails this cast with ClassCastException even
      // when all four arrows exist.
      return new ArrowAddFocallengthBinding((RelativeLayout) rootView, arrowAddLeftDown,
          arrowAddLeftUp, arrowAddRightDown, arrowAddRightUp);
    }
    // The message is built from the resource name rather than the numeric ID, so it reads as
    // id/arrow_add_... instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
