/*
 * Binds the phone-number entry layout: a get-code button, two clearable text fields, an image with
 * a loading spinner, and their containers. The inflate methods create the tree and delegate to
 * bind. Bind looks up all seven views in a fixed order, stops at the first one absent, and names
 * it in the exception. Once binding succeeds, callers read the public fields directly instead of
 * searching the tree again.
 */
package com.ge.iVMS.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ge.iVMS.R;
import com.ge.iVMS.ui.component.ClearEditText;

public final class EzvizInputPhoneNemberBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned unchanged by getRoot; bind casts it to LinearLayout, so a
   * layout with another root type fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnEzvizInputphoneGetCode;

  @NonNull
  public final ClearEditText ceEzvizInputphoneNember;

  @NonNull
  public final ClearEditText ceEzvizInputphoneVerify;

  @NonNull
  public final ImageView devicemanagerImageVerifyCodeImg;

  @NonNull
  public final ProgressBar devicemanagerLoadVerifyCodePb;

  @NonNull
  public final LinearLayout imageVerifyCodeLayout;

  @NonNull
  public final RelativeLayout rlEzvizInputphoneVerify;

  private EzvizInputPhoneNemberBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnEzvizInputphoneGetCode, @NonNull ClearEditText ceEzvizInputphoneNember,
      @NonNull ClearEditText ceEzvizInputphoneVerify,
      @NonNull ImageView devicemanagerImageVerifyCodeImg,
      @NonNull ProgressBar devicemanagerLoadVerifyCodePb, @NonNull LinearLayout imageVerifyCodeLayout,
      @NonNull RelativeLayout rlEzvizInputphoneVerify) {
    this.rootView = rootView;
    this.btnEzvizInputphoneGetCode = btnEzvizInputphoneGetCode;
    this.ceEzvizInputphoneNember = ceEzvizInputphoneNember;
    this.ceEzvizInputphoneVerify = ceEzvizInputphoneVerify;
    this.devicemanagerImageVerifyCodeImg = devicemanagerImageVerifyCodeImg;
    this.devicemanagerLoadVerifyCodePb = devicemanagerLoadVerifyCodePb;
    this.imageVerifyCodeLayout = imageVerifyCodeLayout;
    this.rlEzvizInputphoneVerify = rlEzvizInputphoneVerify;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EzvizInputPhoneNemberBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and attachToParent false, so the result is detached
    // and its root gets no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EzvizInputPhoneNemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root; false keeps
    // it unattached until the check below.
    View root = inflater.inflate(R.layout.ezviz_input_phone_nember, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; a null parent here throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EzvizInputPhoneNemberBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before searching, so a break leaves id naming the first missing
    // view. For example, if only devicemanager_load_verify_code_pb is absent, the four earlier
    // lookups succeed, id holds that resource, and the message names it.
    missingId: {
      id = R.id.btn_ezviz_inputphone_get_code;
      Button btnEzvizInputphoneGetCode = rootView.findViewById(id);
      if (btnEzvizInputphoneGetCode == null) {
        break missingId;
      }

      id = R.id.ce_ezviz_inputphone_nember;
      ClearEditText ceEzvizInputphoneNember = rootView.findViewById(id);
      if (ceEzvizInputphoneNember == null) {
        break missingId;
      }

      id = R.id.ce_ezviz_inputphone_verify;
      ClearEditText ceEzvizInputphoneVerify = rootView.findViewById(id);
      if (ceEzvizInputphoneVerify == null) {
        break missingId;
      }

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

      id = R.id.rl_ezviz_inputphone_verify;
      RelativeLayout rlEzvizInputphoneVerify = rootView.findViewById(id);
      if (rlEzvizInputphoneVerify == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null, which is what makes the @NonNull fields
      // hold.
      return new EzvizInputPhoneNemberBinding((LinearLayout) rootView, btnEzvizInputphoneGetCode,
          ceEzvizInputphoneNember, ceEzvizInputphoneVerify, devicemanagerImageVerifyCodeImg,
          devicemanagerLoadVerifyCodePb, imageVerifyCodeLayout, rlEzvizInputphoneVerify);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // points at the layout entry rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
