/*
 * Binds the verification-code entry layout: a next button, a clearable code field and two text
 * views. inflate creates the tree, detached from any parent unless asked. bind then looks up the
 * four views in order and either builds the binding or throws, naming the first absent view.
 * getRoot returns the root bind was given.
 */
package com.ge.iVMS.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ge.iVMS.R;
import com.ge.iVMS.ui.component.ClearEditText;

public final class EzvizInputVerificationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnEzvizInputVerificationNext;

  @NonNull
  public final ClearEditText ceEzvizInputVerificationCode;

  /**
   * Typed as TextView, so the view carrying this id must be a TextView or subclass; findViewById's
   * generic result is cast at the assignment in bind.
   */
  @NonNull
  public final TextView ivEzvizInputVerificationInput;

  @NonNull
  public final TextView tvEzvizInputVerificationNumber;

  private EzvizInputVerificationBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnEzvizInputVerificationNext,
      @NonNull ClearEditText ceEzvizInputVerificationCode,
      @NonNull TextView ivEzvizInputVerificationInput,
      @NonNull TextView tvEzvizInputVerificationNumber) {
    this.rootView = rootView;
    this.btnEzvizInputVerificationNext = btnEzvizInputVerificationNext;
    this.ceEzvizInputVerificationCode = ceEzvizInputVerificationCode;
    this.ivEzvizInputVerificationInput = ivEzvizInputVerificationInput;
    this.tvEzvizInputVerificationNumber = tvEzvizInputVerificationNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EzvizInputVerificationBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a detached inflate with no parent; the caller attaches getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EzvizInputVerificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ezviz_input_verification, parent, false);
    // The view is attached by hand after inflation; a true flag with a null parent throws here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EzvizInputVerificationBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, and the first null breaks out with id still set to that view's
    // resource. Only one missing view is reported even if several are absent.
    missingId: {
      id = R.id.btn_ezviz_input_verification_next;
      Button btnEzvizInputVerificationNext = rootView.findViewById(id);
      if (btnEzvizInputVerificationNext == null) {
        break missingId;
      }

      id = R.id.ce_ezviz_input_verification_code;
      ClearEditText ceEzvizInputVerificationCode = rootView.findViewById(id);
      if (ceEzvizInputVerificationCode == null) {
        break missingId;
      }

      id = R.id.iv_ezviz_input_verification_input;
      TextView ivEzvizInputVerificationInput = rootView.findViewById(id);
      if (ivEzvizInputVerificationInput == null) {
        break missingId;
      }

      id = R.id.tv_ezviz_input_verification_number;
      TextView tvEzvizInputVerificationNumber = rootView.findViewById(id);
      if (tvEzvizInputVerificationNumber == null) {
        break missingId;
      }

      return new EzvizInputVerificationBinding((LinearLayout) rootView,
          btnEzvizInputVerificationNext, ceEzvizInputVerificationCode,
          ivEzvizInputVerificationInput, tvEzvizInputVerificationNumber);
    }
    // Reached only through a break, so id is the resource whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
