/*
 * Binds R.layout.passsword_input_layout, a LinearLayout root with a ClearEditText, the titleBar
 * RelativeLayout, titleCenterFl, titleCenterSwitchIv, titleCenterTextTv and wrongpasswordTextView.
 * Both inflate overloads end in bind. bind resolves all six views by ID in a fixed order and
 * returns only when every one is found. The first ID that yields nothing ends the sequence and is
 * reported in a NullPointerException, so later IDs are not checked.
 */
package com.ge.iVMS.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ge.iVMS.R;
import com.ge.iVMS.ui.component.ClearEditText;

public final class PassswordInputLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ClearEditText passwordInputtext;

  @NonNull
  public final RelativeLayout titleBar;

  @NonNull
  public final FrameLayout titleCenterFl;

  @NonNull
  public final ImageView titleCenterSwitchIv;

  @NonNull
  public final TextView titleCenterTextTv;

  @NonNull
  public final TextView wrongpasswordTextView;

  private PassswordInputLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ClearEditText passwordInputtext, @NonNull RelativeLayout titleBar,
      @NonNull FrameLayout titleCenterFl, @NonNull ImageView titleCenterSwitchIv,
      @NonNull TextView titleCenterTextTv, @NonNull TextView wrongpasswordTextView) {
    this.rootView = rootView;
    this.passwordInputtext = passwordInputtext;
    this.titleBar = titleBar;
    this.titleCenterFl = titleCenterFl;
    this.titleCenterSwitchIv = titleCenterSwitchIv;
    this.titleCenterTextTv = titleCenterTextTv;
    this.wrongpasswordTextView = wrongpasswordTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PassswordInputLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PassswordInputLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout parameters. addView below attaches, and it needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.passsword_input_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PassswordInputLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // findViewById searches the whole subtree under the root, so each of these views may sit at
      // any depth in the layout.
      id = R.id.password_inputtext;
      ClearEditText passwordInputtext = rootView.findViewById(id);
      if (passwordInputtext == null) {
        break missingId;
      }

      id = R.id.title_bar;
      RelativeLayout titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.title_center_fl;
      FrameLayout titleCenterFl = rootView.findViewById(id);
      if (titleCenterFl == null) {
        break missingId;
      }

      id = R.id.title_center_switch_iv;
      ImageView titleCenterSwitchIv = rootView.findViewById(id);
      if (titleCenterSwitchIv == null) {
        break missingId;
      }

      id = R.id.title_center_text_tv;
      TextView titleCenterTextTv = rootView.findViewById(id);
      if (titleCenterTextTv == null) {
        break missingId;
      }

      // Last of the six lookups. Passing it means the return below runs with every field non-null.
      id = R.id.wrongpassword_textView;
      TextView wrongpasswordTextView = rootView.findViewById(id);
      if (wrongpasswordTextView == null) {
        break missingId;
      }

      // The root is cast to LinearLayout here, so a root of another type throws ClassCastException
      // only after all six lookups succeed.
      return new PassswordInputLayoutBinding((LinearLayout) rootView, passwordInputtext, titleBar,
          titleCenterFl, titleCenterSwitchIv, titleCenterTextTv, wrongpasswordTextView);
    }
    // id holds whichever of the six IDs failed first, for example title_center_fl if the first two
    // were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
