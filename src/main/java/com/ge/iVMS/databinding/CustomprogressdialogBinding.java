/*
 * Binds the loading message text and the progress bar of the customprogressdialog layout. Views
 * come from bind, which both inflate overloads call and which can also be used on an existing
 * view. It returns a binding only when both ids resolve.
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

public final class CustomprogressdialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView idTvLoadingmsg;

  @NonNull
  public final ProgressBar loadingImageView;

  private CustomprogressdialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextView idTvLoadingmsg, @NonNull ProgressBar loadingImageView) {
    this.rootView = rootView;
    this.idTvLoadingmsg = idTvLoadingmsg;
    this.loadingImageView = loadingImageView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomprogressdialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomprogressdialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the layout's own root. addView below attaches it when
    // asked, and that needs a non-null parent.
    View root = inflater.inflate(R.layout.customprogressdialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomprogressdialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // If id_tv_loadingmsg is missing, the lookup of loadingImageView is never made and the error
      // names id_tv_loadingmsg.
      id = R.id.id_tv_loadingmsg;
      TextView idTvLoadingmsg = rootView.findViewById(id);
      if (idTvLoadingmsg == null) {
        break missingId;
      }

      id = R.id.loadingImageView;
      ProgressBar loadingImageView = rootView.findViewById(id);
      if (loadingImageView == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; any other root type throws ClassCastException.
      return new CustomprogressdialogBinding((LinearLayout) rootView, idTvLoadingmsg,
          loadingImageView);
    }
    // Builds the message from the resource name of the first missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
