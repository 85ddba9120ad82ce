/*
 * Binds R.layout.new_feature_page_content_layout: a LinearLayout root holding
 * newfeatureCenterImageview, two AlwaysMarqueeTextView labels and newfeatureSkipButton. backGround
 * is not looked up by ID. bind takes it from the root itself, so it and getRoot() return the same
 * object. The other four views are found in a fixed order. Any missing one stops binding with a
 * NullPointerException carrying its resource name.
 */
package com.ge.iVMS.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ge.iVMS.R;
import com.ge.iVMS.ui.component.AlwaysMarqueeTextView;

public final class NewFeaturePageContentLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same view as rootView under a second name, so changing its background or padding affects the
   * whole root layout.
   */
  @NonNull
  public final LinearLayout backGround;

  @NonNull
  public final ImageView newfeatureCenterImageview;

  @NonNull
  public final AlwaysMarqueeTextView newfeatureMainTextview;

  @NonNull
  public final Button newfeatureSkipButton;

  @NonNull
  public final AlwaysMarqueeTextView newfeatureSubTextview;

  private NewFeaturePageContentLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout backGround, @NonNull ImageView newfeatureCenterImageview,
      @NonNull AlwaysMarqueeTextView newfeatureMainTextview, @NonNull Button newfeatureSkipButton,
      @NonNull AlwaysMarqueeTextView newfeatureSubTextview) {
    this.rootView = rootView;
    this.backGround = backGround;
    this.newfeatureCenterImageview = newfeatureCenterImageview;
    this.newfeatureMainTextview = newfeatureMainTextview;
    this.newfeatureSkipButton = newfeatureSkipButton;
    this.newfeatureSubTextview = newfeatureSubTextview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewFeaturePageContentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewFeaturePageContentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here. Attaching is left to addView below, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.new_feature_page_content_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewFeaturePageContentLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast runs before any lookup, so a root of another type fails with ClassCastException
      // before any missing-ID check. No id is involved for this field.
      LinearLayout backGround = (LinearLayout) rootView;

      id = R.id.newfeature_center_imageview;
      ImageView newfeatureCenterImageview = rootView.findViewById(id);
      if (newfeatureCenterImageview == null) {
        break missingId;
      }

      id = R.id.newfeature_main_textview;
      AlwaysMarqueeTextView newfeatureMainTextview = rootView.findViewById(id);
      if (newfeatureMainTextview == null) {
        break missingId;
      }

      id = R.id.newfeature_skip_button;
      Button newfeatureSkipButton = rootView.findViewById(id);
      if (newfeatureSkipButton == null) {
        break missingId;
      }

      id = R.id.newfeature_sub_textview;
      AlwaysMarqueeTextView newfeatureSubTextview = rootView.findViewById(id);
      if (newfeatureSubTextview == null) {
        break missingId;
      }

      // rootView and backGround receive the same reference.
      return new NewFeaturePageContentLayoutBinding((LinearLayout) rootView, backGround,
          newfeatureCenterImageview, newfeatureMainTextview, newfeatureSkipButton,
          newfeatureSubTextview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only through a break. id then names the first of the four child IDs that
    // findViewById could not resolve.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
