/*
 * Wraps a layout whose root is a single TextView. inflate builds the view tree and hands it to
 * bind, which casts the root and returns a binding that exposes it both through getRoot and as
 * popCurr.
 */
package com.ge.iVMS.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ge.iVMS.R;

/**
 * A view binding class for the layout `temperature_popuplayout.xml`.
 */
public final class TemperaturePopuplayoutBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * The view with the ID `@+id/pop_curr`.
   */
  @NonNull
  public final TextView popCurr;

  private TemperaturePopuplayoutBinding(@NonNull TextView rootView, @NonNull TextView popCurr) {
    this.rootView = rootView;
    this.popCurr = popCurr;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static TemperaturePopuplayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TemperaturePopuplayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false lets parent supply layout params while still returning the
    // inflated root rather than parent, so bind receives the TextView.
    View view = inflater.inflate(R.layout.temperature_popuplayout, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static TemperaturePopuplayoutBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // popCurr is the root itself, so it and rootView hold the same object; a root of any other
    // type throws ClassCastException here.
    TextView popCurr = (TextView) rootView;

    return new TemperaturePopuplayoutBinding((TextView) rootView, popCurr);
  }
}
