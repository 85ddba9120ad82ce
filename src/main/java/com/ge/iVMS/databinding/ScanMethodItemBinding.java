/*
 * Binds one scan_method_item tree: a root LinearLayout with a selector ImageView, an ImageView
 * bound to the id line, and an AlwaysMarqueeTextView. inflate builds the tree and hands it to
 * bind. bind finds the three children by id and passes them to the private constructor, or throws
 * naming the first missing id.
 */
package com.ge.iVMS.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ge.iVMS.R;
import com.ge.iVMS.ui.component.AlwaysMarqueeTextView;

public final class ScanMethodItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivScanSelector;

  /**
   * Bound from R.id.line, and bind requires that view to be an ImageView or a subclass.
   */
  @NonNull
  public final ImageView line;

  /**
   * The declared type is the app's AlwaysMarqueeTextView, so the view at tv_scan_selector must be
   * that class or a subclass. A plain TextView there would fail the cast in bind.
   */
  @NonNull
  public final AlwaysMarqueeTextView tvScanSelector;

  private ScanMethodItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivScanSelector, @NonNull ImageView line,
      @NonNull AlwaysMarqueeTextView tvScanSelector) {
    this.rootView = rootView;
    this.ivScanSelector = ivScanSelector;
    this.line = line;
    this.tvScanSelector = tvScanSelector;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScanMethodItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScanMethodItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching keeps the returned view as the root itself, which
    // bind requires. Any attaching happens in the next step.
    View root = inflater.inflate(R.layout.scan_method_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScanMethodItemBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.iv_scan_selector;
      ImageView ivScanSelector = rootView.findViewById(id);
      if (ivScanSelector == null) {
        break missingId;
      }

      // If iv_scan_selector was found but line is absent, the block exits here and the message
      // names the line entry.
      id = R.id.line;
      ImageView line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.tv_scan_selector;
      AlwaysMarqueeTextView tvScanSelector = rootView.findViewById(id);
      if (tvScanSelector == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout, so a root of another type throws
      // ClassCastException here.
      return new ScanMethodItemBinding((LinearLayout) rootView, ivScanSelector, line,
          tvScanSelector);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
