/*
 * Binds the sp7_image_verify_code_layout layout, a RelativeLayout root holding an image for the
 * verify code, a progress bar and a LinearLayout group. inflate builds the view tree from the
 * layout and passes its root to bind, which finds the three views by ID in order and hands them to
 * the private constructor. Callers holding an existing tree can call bind on it directly.
 */
package com.ge.iVMS.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ge.iVMS.R;

public final class Sp7ImageVerifyCodeLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView devicemanagerImageVerifyCodeImg;

  @NonNull
  public final ProgressBar devicemanagerLoadVerifyCodePb;

  @NonNull
  public final LinearLayout imageVerifyCodeLayout;

  /**
   * Only bind calls this, after each view has been found, so no field is ever stored as null.
   */
  private Sp7ImageVerifyCodeLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView devicemanagerImageVerifyCodeImg,
      @NonNull ProgressBar devicemanagerLoadVerifyCodePb,
      @NonNull LinearLayout imageVerifyCodeLayout) {
    this.rootView = rootView;
    this.devicemanagerImageVerifyCodeImg = devicemanagerImageVerifyCodeImg;
    this.devicemanagerLoadVerifyCodePb = devicemanagerLoadVerifyCodePb;
    this.imageVerifyCodeLayout = imageVerifyCodeLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Sp7ImageVerifyCodeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root stays detached and its layout parameters are not
    // resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Sp7ImageVerifyCodeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; attaching happens through addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.sp7_image_verify_code_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Sp7ImageVerifyCodeLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Before each search the ID goes into id; if the image is present but both the progress bar
    // and image_verify_code_layout are absent, the error names devicemanager_load_verify_code_pb.
    missingId: {
      id = R.id.devicemanager_image_verify_code_img;
      ImageView devicemanagerImageVerifyCodeImg = rootView.findViewById(id);
      if (devicemanagerImageVerifyCodeImg == null) {
        break missingId;
      }

      id = R.id.devicemanager_load_verify_code_pb;
      ProgressBar devicemanagerLoadVerifyCodePb = rootView.findViewById(id);
      if (devicemanagerLoadVerifyCodePb == null) {
        break missingId;
      }

      id = R.id.image_verify_code_layout;
      LinearLayout imageVerifyCodeLayout = rootView.findViewById(id);
      if (imageVerifyCodeLayout == null) {
        break missingId;
      }

      // Requires the root to be a RelativeLayout; otherwise the cast throws ClassCastException.
      return new Sp7ImageVerifyCodeLayoutBinding((RelativeLayout) rootView,
          devicemanagerImageVerifyCodeImg, devicemanagerLoadVerifyCodePb, imageVerifyCodeLayout);
    }
    // Reached through a break only; the ID left in id is resolved to its resource name for the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
