/*
 * Binds the ezviz_change_password layout, a LinearLayout root holding one Button and three
 * ClearEditText fields, to typed references. inflate creates the tree, optionally attaches it,
 * then calls bind. bind looks each child up by id and fails on the first one absent.
 */
package com.ge.iVMS.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ge.iVMS.R;
import com.ge.iVMS.ui.component.ClearEditText;

public final class EzvizChangePasswordBinding implements ViewBinding {
  /**
   * Typed as LinearLayout because bind casts the root to that class, and getRoot returns it
   * unchanged.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnEzvizChgpwdSave;

  @NonNull
  public final ClearEditText ceEzvizChgpwdConfirmpwd;

  @NonNull
  public final ClearEditText ceEzvizChgpwdNewpwd;

  @NonNull
  public final ClearEditText ceEzvizChgpwdOldpwd;

  private EzvizChangePasswordBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnEzvizChgpwdSave, @NonNull ClearEditText ceEzvizChgpwdConfirmpwd,
      @NonNull ClearEditText ceEzvizChgpwdNewpwd, @NonNull ClearEditText ceEzvizChgpwdOldpwd) {
    this.rootView = rootView;
    this.btnEzvizChgpwdSave = btnEzvizChgpwdSave;
    this.ceEzvizChgpwdConfirmpwd = ceEzvizChgpwdConfirmpwd;
    this.ceEzvizChgpwdNewpwd = ceEzvizChgpwdNewpwd;
    this.ceEzvizChgpwdOldpwd = ceEzvizChgpwdOldpwd;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EzvizChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EzvizChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns this layout's root, not the parent. That
    // root is the view bind needs to cast.
    View root = inflater.inflate(R.layout.ezviz_change_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EzvizChangePasswordBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      // Lookups run in the order save button, confirm, new, old. That order decides which id is
      // reported when several are missing. For example, with both the save button and the
      // old-password field absent, only the save button's id appears.
      id = R.id.btn_ezviz_chgpwd_save;
      Button btnEzvizChgpwdSave = rootView.findViewById(id);
      if (btnEzvizChgpwdSave == null) {
        break missingId;
      }

      id = R.id.ce_ezviz_chgpwd_confirmpwd;
      ClearEditText ceEzvizChgpwdConfirmpwd = rootView.findViewById(id);
      if (ceEzvizChgpwdConfirmpwd == null) {
        break missingId;
      }

      id = R.id.ce_ezviz_chgpwd_newpwd;
      ClearEditText ceEzvizChgpwdNewpwd = rootView.findViewById(id);
      if (ceEzvizChgpwdNewpwd == null) {
        break missingId;
      }

      id = R.id.ce_ezviz_chgpwd_oldpwd;
      ClearEditText ceEzvizChgpwdOldpwd = rootView.findViewById(id);
      if (ceEzvizChgpwdOldpwd == null) {
        break missingId;
      }

      // The LinearLayout cast happens last, so a wrong root type shows up only after all four
      // children were found.
      return new EzvizChangePasswordBinding((LinearLayout) rootView, btnEzvizChgpwdSave,
          ceEzvizChgpwdConfirmpwd, ceEzvizChgpwdNewpwd, ceEzvizChgpwdOldpwd);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
