/*
 * Binds R.layout.new_feature_activity, whose FrameLayout root holds a ViewPager and a
 * PageIndicatorsView. Either inflate overload, or a direct bind call, yields an instance only when
 * both children are found by ID, pageIndicator before pager.
 */
package com.ge.iVMS.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.ge.iVMS.R;
import com.ge.iVMS.ui.component.PageIndicatorsView;

public final class NewFeatureActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final PageIndicatorsView pageIndicator;

  @NonNull
  public final ViewPager pager;

  private NewFeatureActivityBinding(@NonNull FrameLayout rootView,
      @NonNull PageIndicatorsView pageIndicator, @NonNull ViewPager pager) {
    this.rootView = rootView;
    this.pageIndicator = pageIndicator;
    this.pager = pager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewFeatureActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the caller must add getRoot() to a hierarchy
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewFeatureActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.new_feature_activity, parent, false);
    // If attachToParent is true and parent is null, addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewFeatureActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.page_indicator;
      PageIndicatorsView pageIndicator = rootView.findViewById(id);
      if (pageIndicator == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager pager = rootView.findViewById(id);
      if (pager == null) {
        break missingId;
      }

      // A root that is not a FrameLayout fails this cast with ClassCastException, even when both
      // children were found.
      return new NewFeatureActivityBinding((FrameLayout) rootView, pageIndicator, pager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
