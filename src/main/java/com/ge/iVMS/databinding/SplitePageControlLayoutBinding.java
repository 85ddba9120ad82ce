/*
 * Binds the splite_page_control_layout layout, a LinearLayout root holding four ImageViews, a
 * PageIndicatorsView and a TextView for the page number. inflate builds the tree and passes the
 * root to bind, which looks up the six views by ID and either builds the binding or throws naming
 * the first view not found. bind can also be applied to a tree the caller already has.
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
import com.ge.iVMS.ui.component.PageIndicatorsView;

/**
 * All six child fields are final and non-null, fixed to the tree given to bind.
 */
public final class SplitePageControlLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView liveviewPageFourImg;

  @NonNull
  public final ImageView liveviewPageNineImg;

  @NonNull
  public final ImageView liveviewPageOneImg;

  @NonNull
  public final ImageView liveviewPageSixteenImg;

  @NonNull
  public final PageIndicatorsView liveviewPageindicator;

  @NonNull
  public final TextView liveviewPageindicatorNum;

  /**
   * Private, so bind's lookups and checks come before every instance.
   */
  private SplitePageControlLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView liveviewPageFourImg, @NonNull ImageView liveviewPageNineImg,
      @NonNull ImageView liveviewPageOneImg, @NonNull ImageView liveviewPageSixteenImg,
      @NonNull PageIndicatorsView liveviewPageindicator,
      @NonNull TextView liveviewPageindicatorNum) {
    this.rootView = rootView;
    this.liveviewPageFourImg = liveviewPageFourImg;
    this.liveviewPageNineImg = liveviewPageNineImg;
    this.liveviewPageOneImg = liveviewPageOneImg;
    this.liveviewPageSixteenImg = liveviewPageSixteenImg;
    this.liveviewPageindicator = liveviewPageindicator;
    this.liveviewPageindicatorNum = liveviewPageindicatorNum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SplitePageControlLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes null and false, so the inflated root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SplitePageControlLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attached by the inflater; addView below does that and fails with NullPointerException
    // if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.splite_page_control_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SplitePageControlLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups go four, nine, one, sixteen, indicator, number; id holds the current one, so with
    // liveview_page_one_img and liveview_pageindicator_num both absent, the error names
    // liveview_page_one_img.
    missingId: {
      id = R.id.liveview_page_four_img;
      ImageView liveviewPageFourImg = rootView.findViewById(id);
      if (liveviewPageFourImg == null) {
        break missingId;
      }

      id = R.id.liveview_page_nine_img;
      ImageView liveviewPageNineImg = rootView.findViewById(id);
      if (liveviewPageNineImg == null) {
        break missingId;
      }

      id = R.id.liveview_page_one_img;
      ImageView liveviewPageOneImg = rootView.findViewById(id);
      if (liveviewPageOneImg == null) {
        break missingId;
      }

      id = R.id.liveview_page_sixteen_img;
      ImageView liveviewPageSixteenImg = rootView.findViewById(id);
      if (liveviewPageSixteenImg == null) {
        break missingId;
      }

      // liveview_pageindicator must resolve to a PageIndicatorsView; the found view is assigned to
      // that type, so a different view type under this ID fails with ClassCastException instead of
      // the missing-view error.
      id = R.id.liveview_pageindicator;
      PageIndicatorsView liveviewPageindicator = rootView.findViewById(id);
      if (liveviewPageindicator == null) {
        break missingId;
      }

      id = R.id.liveview_pageindicator_num;
      TextView liveviewPageindicatorNum = rootView.findViewById(id);
      if (liveviewPageindicatorNum == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; a different top view type throws ClassCastException
      // here.
      return new SplitePageControlLayoutBinding((LinearLayout) rootView, liveviewPageFourImg,
          liveviewPageNineImg, liveviewPageOneImg, liveviewPageSixteenImg, liveviewPageindicator,
          liveviewPageindicatorNum);
    }
    // Only a break reaches this; the resource name of the ID in id goes into the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
