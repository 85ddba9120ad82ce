/*
 * Binds R.layout.password_config_layout, a LinearLayout root with two ImageViews, a TextView and a
 * LinearLayout found by ID. bind fetches passwordModifyImageview, passwordModifyLayout,
 * passwordModifyTextview and then passwordSwitchImageview. The labelled block sends any failed
 * lookup to a single error path that reports the ID last tried. Both inflate overloads create the
 * tree and hand it to bind.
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

public final class PasswordConfigLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView passwordModifyImageview;

  @NonNull
  public final LinearLayout passwordModifyLayout;

  @NonNull
  public final TextView passwordModifyTextview;

  @NonNull
  public final ImageView passwordSwitchImageview;

  private PasswordConfigLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView passwordModifyImageview, @NonNull LinearLayout passwordModifyLayout,
      @NonNull TextView passwordModifyTextview, @NonNull ImageView passwordSwitchImageview) {
    this.rootView = rootView;
    this.passwordModifyImageview = passwordModifyImageview;
    this.passwordModifyLayout = passwordModifyLayout;
    this.passwordModifyTextview = passwordModifyTextview;
    this.passwordSwitchImageview = passwordSwitchImageview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PasswordConfigLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment. The caller must add getRoot() to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PasswordConfigLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps the returned View as the layout root. Attaching
    // happens through addView.
    View root = inflater.inflate(R.layout.password_config_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PasswordConfigLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before calling findViewById, so a break always leaves id on the view
    // that was not found.
    missingId: {
      id = R.id.password_modify_imageview;
      ImageView passwordModifyImageview = rootView.findViewById(id);
      if (passwordModifyImageview == null) {
        break missingId;
      }

      id = R.id.password_modify_layout;
      LinearLayout passwordModifyLayout = rootView.findViewById(id);
      if (passwordModifyLayout == null) {
        break missingId;
      }

      id = R.id.password_modify_textview;
      TextView passwordModifyTextview = rootView.findViewById(id);
      if (passwordModifyTextview == null) {
        break missingId;
      }

      id = R.id.password_switch_imageview;
      ImageView passwordSwitchImageview = rootView.findViewById(id);
      if (passwordSwitchImageview == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all four lookups succeed, so a missing view is
      // reported before any root-type mismatch.
      return new PasswordConfigLayoutBinding((LinearLayout) rootView, passwordModifyImageview,
          passwordModifyLayout, passwordModifyTextview, passwordSwitchImageview);
    }
    // getResourceName gives the package:type/name form of the failed ID for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
