/*
 * Binds the title bar layout. inflate builds the tree and passes its root to bind, which looks up
 * the centre title and the two image buttons by ID and keeps them, with the RelativeLayout root,
 * in final fields. A lookup that finds nothing stops binding with a NullPointerException naming
 * the missing ID.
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
import com.ge.iVMS.ui.component.AlwaysMarqueeTextView;

/**
 * A view binding class for the layout `title_bar.xml`.
 */
public final class TitleBarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The view with the ID `@+id/base_center_title`.
   */
  @NonNull
  public final AlwaysMarqueeTextView baseCenterTitle;

  /**
   * The view with the ID `@+id/base_left_button`.
   */
  @NonNull
  public final ImageView baseLeftButton;

  /**
   * The view with the ID `@+id/base_right_button`.
   */
  @NonNull
  public final ImageView baseRightButton;

  private TitleBarBinding(@NonNull RelativeLayout rootView,
      @NonNull AlwaysMarqueeTextView baseCenterTitle, @NonNull ImageView baseLeftButton,
      @NonNull ImageView baseRightButton) {
    this.rootView = rootView;
    this.baseCenterTitle = baseCenterTitle;
    this.baseLeftButton = baseLeftButton;
    this.baseRightButton = baseRightButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TitleBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TitleBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View view = inflater.inflate(R.layout.title_bar, parent, false);
    // attachToParent true needs a non-null parent; the view is added only after inflation so that
    // bind still gets the layout root, not parent.
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static TitleBarBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID checked last, so breaking out of this block leaves it on the first
    // view that was not found; lookups run in field order.
    missingId: {
      id = R.id.base_center_title;
      AlwaysMarqueeTextView baseCenterTitle = rootView.findViewById(R.id.base_center_title);
      if (baseCenterTitle == null) {
        break missingId;
      }

      id = R.id.base_left_button;
      ImageView baseLeftButton = rootView.findViewById(R.id.base_left_button);
      if (baseLeftButton == null) {
        break missingId;
      }

      id = R.id.base_right_button;
      ImageView baseRightButton = rootView.findViewById(R.id.base_right_button);
      if (baseRightButton == null) {
        break missingId;
      }

      // Reached only once all three lookups succeed; a root that is not a RelativeLayout throws
      // ClassCastException.
      return new TitleBarBinding((RelativeLayout) rootView, baseCenterTitle, baseLeftButton,
          baseRightButton);
    }
    // getResourceName gives the package:type/entry form, so a missing left button yields "Missing
    // required view with ID: <package>:id/base_left_button".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
