/*
 * Binds the ezviz_confirm_password layout to typed fields under a LinearLayout root: three
 * ClearEditText inputs, a finish Button and a RelativeLayout. Both inflate overloads end in bind,
 * and bind alone can wrap a tree inflated elsewhere. bind resolves the five children by id in a
 * fixed order. It throws a NullPointerException naming the first id that yields no view.
 */
package com.ge.iVMS.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ge.iVMS.R;
import com.ge.iVMS.ui.component.ClearEditText;

public final class EzvizConfirmPasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ClearEditText ceEzvizConfirmpwdPwd1;

  @NonNull
  public final ClearEditText ceEzvizConfirmpwdPwd2;

  @NonNull
  public final ClearEditText ceEzvizConfirmpwdUser;

  @NonNull
  public final Button ezvizConfirmpwdFinish;

  /**
   * Found by its own id from the root, like the inputs. bind does not check how this view nests
   * relative to them.
   */
  @NonNull
  public final RelativeLayout rlEzvizConfirmpwdUser;

  private EzvizConfirmPasswordBinding(@NonNull LinearLayout rootView,
      @NonNull ClearEditText ceEzvizConfirmpwdPwd1, @NonNull ClearEditText ceEzvizConfirmpwdPwd2,
      @NonNull ClearEditText ceEzvizConfirmpwdUser, @NonNull Button ezvizConfirmpwdFinish,
      @NonNull RelativeLayout rlEzvizConfirmpwdUser) {
    this.rootView = rootView;
    this.ceEzvizConfirmpwdPwd1 = ceEzvizConfirmpwdPwd1;
    this.ceEzvizConfirmpwdPwd2 = ceEzvizConfirmpwdPwd2;
    this.ceEzvizConfirmpwdUser = ceEzvizConfirmpwdUser;
    this.ezvizConfirmpwdFinish = ezvizConfirmpwdFinish;
    this.rlEzvizConfirmpwdUser = rlEzvizConfirmpwdUser;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EzvizConfirmPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so nothing is added to any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EzvizConfirmPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's root even when a parent is given. The
    // parent still supplies layout parameters for it.
    View root = inflater.inflate(R.layout.ezviz_confirm_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EzvizConfirmPasswordBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      // First lookup. If this input is missing, the remaining checks are skipped and the error
      // names ce_ezviz_confirmpwd_pwd1, whatever else is absent.
      id = R.id.ce_ezviz_confirmpwd_pwd1;
      ClearEditText ceEzvizConfirmpwdPwd1 = rootView.findViewById(id);
      if (ceEzvizConfirmpwdPwd1 == null) {
        break missingId;
      }

      id = R.id.ce_ezviz_confirmpwd_pwd2;
      ClearEditText ceEzvizConfirmpwdPwd2 = rootView.findViewById(id);
      if (ceEzvizConfirmpwdPwd2 == null) {
        break missingId;
      }

      id = R.id.ce_ezviz_confirmpwd_user;
      ClearEditText ceEzvizConfirmpwdUser = rootView.findViewById(id);
      if (ceEzvizConfirmpwdUser == null) {
        break missingId;
      }

      id = R.id.ezviz_confirmpwd_finish;
      Button ezvizConfirmpwdFinish = rootView.findViewById(id);
      if (ezvizConfirmpwdFinish == null) {
        break missingId;
      }

      id = R.id.rl_ezviz_confirmpwd_user;
      RelativeLayout rlEzvizConfirmpwdUser = rootView.findViewById(id);
      if (rlEzvizConfirmpwdUser == null) {
        break missingId;
      }

      // All five children are non-null here. The cast to LinearLayout is the last step and throws
      // ClassCastException if the root is another class.
      return new EzvizConfirmPasswordBinding((LinearLayout) rootView, ceEzvizConfirmpwdPwd1,
          ceEzvizConfirmpwdPwd2, ceEzvizConfirmpwdUser, ezvizConfirmpwdFinish,
          rlEzvizConfirmpwdUser);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
