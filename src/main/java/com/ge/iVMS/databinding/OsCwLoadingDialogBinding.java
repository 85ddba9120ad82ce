/*
 * Binds R.layout.os_cw_loading_dialog: a LinearLayout root holding a TextView and a ProgressBar.
 * The root is also exposed as toastRoot, taken from the root itself rather than by lookup. bind
 * finds loadingText before progressbar, then builds the instance. Either missing ID ends in a
 * NullPointerException naming it.
 */
package com.ge.iVMS.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ge.iVMS.R;

public final class OsCwLoadingDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView loadingText;

  @NonNull
  public final ProgressBar progressbar;

  /**
   * Same object as rootView and getRoot().
   */
  @NonNull
  public final LinearLayout toastRoot;

  private OsCwLoadingDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView loadingText,
      @NonNull ProgressBar progressbar, @NonNull LinearLayout toastRoot) {
    this.rootView = rootView;
    this.loadingText = loadingText;
    this.progressbar = progressbar;
    this.toastRoot = toastRoot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OsCwLoadingDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OsCwLoadingDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater only takes layout parameters from parent. addView attaches, and it needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.os_cw_loading_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OsCwLoadingDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.loading_text;
      TextView loadingText = rootView.findViewById(id);
      if (loadingText == null) {
        break missingId;
      }

      id = R.id.progressbar;
      ProgressBar progressbar = rootView.findViewById(id);
      if (progressbar == null) {
        break missingId;
      }

      // This field needs no findViewById, so it cannot trigger the missing-ID branch. The cast
      // comes after both lookups, so a missing child is reported before a root-type mismatch.
      LinearLayout toastRoot = (LinearLayout) rootView;

      return new OsCwLoadingDialogBinding((LinearLayout) rootView, loadingText, progressbar,
          toastRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
