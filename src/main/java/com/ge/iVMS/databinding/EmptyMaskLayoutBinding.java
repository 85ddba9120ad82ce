/*
 * Holds the inflated empty_mask_layout root and binds no child views. The short inflate overload
 * passes a null parent, the long one inflates and optionally attaches, and both finish in bind,
 * which only rejects a null root.
 */
package com.ge.iVMS.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ge.iVMS.R;

public final class EmptyMaskLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private EmptyMaskLayoutBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyMaskLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptyMaskLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach here. The check below does, and with attachToParent true a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.empty_mask_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyMaskLayoutBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new EmptyMaskLayoutBinding(rootView);
  }
}
