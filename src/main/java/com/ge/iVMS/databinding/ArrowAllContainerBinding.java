/*
 * Binds the arrow_all_container layout: a RelativeLayout root with eight direction ImageViews,
 * four straight and four diagonal. The inflate overloads produce the tree and delegate to bind,
 * which looks up the eight views in alphabetical field order and builds the binding only when
 * every one is found. The first absent view stops the search and is reported by resource name in a
 * NullPointerException.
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

public final class ArrowAllContainerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView arrowDown;

  @NonNull
  public final ImageView arrowLeft;

  @NonNull
  public final ImageView arrowLeftDown;

  @NonNull
  public final ImageView arrowLeftUp;

  @NonNull
  public final ImageView arrowRight;

  @NonNull
  public final ImageView arrowRightDown;

  @NonNull
  public final ImageView arrowRightUp;

  @NonNull
  public final ImageView arrowUp;

  /**
   * Parameter order matches the fields, and bind passes the views in this order; swapping two of
   * these same-typed ImageView arguments would still compile but bind the wrong arrow.
   */
  private ArrowAllContainerBinding(@NonNull RelativeLayout rootView, @NonNull ImageView arrowDown,
      @NonNull ImageView arrowLeft, @NonNull ImageView arrowLeftDown,
      @NonNull ImageView arrowLeftUp, @NonNull ImageView arrowRight,
      @NonNull ImageView arrowRightDown, @NonNull ImageView arrowRightUp,
      @NonNull ImageView arrowUp) {
    this.rootView = rootView;
    this.arrowDown = arrowDown;
    this.arrowLeft = arrowLeft;
    this.arrowLeftDown = arrowLeftDown;
    this.arrowLeftUp = arrowLeftUp;
    this.arrowRight = arrowRight;
    this.arrowRightDown = arrowRightDown;
    this.arrowRightUp = arrowRightUp;
    this.arrowUp = arrowUp;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArrowAllContainerBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflate with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArrowAllContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.arrow_all_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArrowAllContainerBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    // The eight checks are independent, and their order only decides which ID is reported: with
    // arrow_left and arrow_up both absent, arrow_left is named because it is checked second.
    missingId: {
      id = R.id.arrow_down;
      ImageView arrowDown = rootView.findViewById(id);
      if (arrowDown == null) {
        break missingId;
      }

      id = R.id.arrow_left;
      ImageView arrowLeft = rootView.findViewById(id);
      if (arrowLeft == null) {
        break missingId;
      }

      id = R.id.arrow_left_down;
      ImageView arrowLeftDown = rootView.findViewById(id);
      if (arrowLeftDown == null) {
        break missingId;
      }

      id = R.id.arrow_left_up;
      ImageView arrowLeftUp = rootView.findViewById(id);
      if (arrowLeftUp == null) {
        break missingId;
      }

      id = R.id.arrow_right;
      ImageView arrowRight = rootView.findViewById(id);
      if (arrowRight == null) {
        break missingId;
      }

      id = R.id.arrow_right_down;
      ImageView arrowRightDown = rootView.findViewById(id);
      if (arrowRightDown == null) {
        break missingId;
      }

      id = R.id.arrow_right_up;
      ImageView arrowRightUp = rootView.findViewById(id);
      if (arrowRightUp == null) {
        break missingId;
      }

      id = R.id.arrow_up;
      ImageView arrowUp = rootView.findViewById(id);
      if (arrowUp == null) {
        break missingId;
      }

      // All eight references are non-null here; the root is cast to RelativeLayout, which the
      // layout's top element must be.
      return new ArrowAllContainerBinding((RelativeLayout) rootView, arrowDown, arrowLeft,
          arrowLeftDown, arrowLeftUp, arrowRight, arrowRightDown, arrowRightUp, arrowUp);
    }
    // getResourceName turns the int held in id into a readable name; it needs rootView's
    // Resources, which is why the lookup goes through the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
