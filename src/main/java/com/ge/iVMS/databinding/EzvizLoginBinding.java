/*
 * Binds the sign-in screen. Its FrameLayout root holds account, password and verify fields, an
 * image code with its loading spinner, a login button, auto and forget controls, a reg container
 * and a wait progress container. Both inflate methods produce the tree and defer to bind. bind
 * resolves the thirteen child views in a fixed order and either returns a binding holding all of
 * them or throws a NullPointerException naming the first one absent.
 */
package com.ge.iVMS.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ge.iVMS.R;
import com.ge.iVMS.ui.component.ClearEditText;

public final class EzvizLoginBinding implements ViewBinding {
  /**
   * The root must be a FrameLayout because bind casts the view it receives; a different root type
   * fails with ClassCastException at construction, after all lookups succeed.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnEzvizLoginLogin;

  @NonNull
  public final ClearEditText ceEzvizLoginAccount;

  @NonNull
  public final ClearEditText ceEzvizLoginPwd;

  @NonNull
  public final ClearEditText ceEzvizLoginVerify;

  @NonNull
  public final ImageView devicemanagerImageVerifyCodeIv;

  @NonNull
  public final ProgressBar devicemanagerLoadVerifyCodePb;

  @NonNull
  public final LinearLayout imageVerifyCodeLayout;

  @NonNull
  public final ImageView ivEzvizLoginAuto;

  @NonNull
  public final LinearLayout llEzvizLoginReg;

  @NonNull
  public final LinearLayout llEzvizLoginWaitProgressBar;

  @NonNull
  public final RelativeLayout rlEzvizLoginVerify;

  @NonNull
  public final TextView tvEzvizLoginAuto;

  @NonNull
  public final TextView tvEzvizLoginForget;

  private EzvizLoginBinding(@NonNull FrameLayout rootView, @NonNull Button btnEzvizLoginLogin,
      @NonNull ClearEditText ceEzvizLoginAccount, @NonNull ClearEditText ceEzvizLoginPwd,
      @NonNull ClearEditText ceEzvizLoginVerify, @NonNull ImageView devicemanagerImageVerifyCodeIv,
      @NonNull ProgressBar devicemanagerLoadVerifyCodePb, @NonNull LinearLayout imageVerifyCodeLayout,
      @NonNull ImageView ivEzvizLoginAuto, @NonNull LinearLayout llEzvizLoginReg,
      @NonNull LinearLayout llEzvizLoginWaitProgressBar, @NonNull RelativeLayout rlEzvizLoginVerify,
      @NonNull TextView tvEzvizLoginAuto, @NonNull TextView tvEzvizLoginForget) {
    this.rootView = rootView;
    this.btnEzvizLoginLogin = btnEzvizLoginLogin;
    this.ceEzvizLoginAccount = ceEzvizLoginAccount;
    this.ceEzvizLoginPwd = ceEzvizLoginPwd;
    this.ceEzvizLoginVerify = ceEzvizLoginVerify;
    this.devicemanagerImageVerifyCodeIv = devicemanagerImageVerifyCodeIv;
    this.devicemanagerLoadVerifyCodePb = devicemanagerLoadVerifyCodePb;
    this.imageVerifyCodeLayout = imageVerifyCodeLayout;
    this.ivEzvizLoginAuto = ivEzvizLoginAuto;
    this.llEzvizLoginReg = llEzvizLoginReg;
    this.llEzvizLoginWaitProgressBar = llEzvizLoginWaitProgressBar;
    this.rlEzvizLoginVerify = rlEzvizLoginVerify;
    this.tvEzvizLoginAuto = tvEzvizLoginAuto;
    this.tvEzvizLoginForget = tvEzvizLoginForget;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EzvizLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the tree is returned detached and the caller
    // attaches getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EzvizLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but false builds the root's layout params from that parent without
    // attaching. The addView below then attaches only on request, and needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.ezviz_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EzvizLoginBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first and breaks on null, so when the block is left early, id names the
    // missing view; the only normal exit is the return at its end.
    missingId: {
      id = R.id.btn_ezviz_login_login;
      Button btnEzvizLoginLogin = rootView.findViewById(id);
      if (btnEzvizLoginLogin == null) {
        break missingId;
      }

      id = R.id.ce_ezviz_login_account;
      ClearEditText ceEzvizLoginAccount = rootView.findViewById(id);
      if (ceEzvizLoginAccount == null) {
        break missingId;
      }

      id = R.id.ce_ezviz_login_pwd;
      ClearEditText ceEzvizLoginPwd = rootView.findViewById(id);
      if (ceEzvizLoginPwd == null) {
        break missingId;
      }

      id = R.id.ce_ezviz_login_verify;
      ClearEditText ceEzvizLoginVerify = rootView.findViewById(id);
      if (ceEzvizLoginVerify == null) {
        break missingId;
      }

      id = R.id.devicemanager_image_verify_code_iv;
      ImageView devicemanagerImageVerifyCodeIv = rootView.findViewById(id);
      if (devicemanagerImageVerifyCodeIv == null) {
        break missingId;
      }

      // Worked case: if every view before this spinner exists but
      // devicemanager_load_verify_code_pb does not, five lookups succeed and this one breaks with
      // id set to it. The thrown message then carries that resource's name rather than any later
      // missing id.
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

      id = R.id.iv_ezviz_login_auto;
      ImageView ivEzvizLoginAuto = rootView.findViewById(id);
      if (ivEzvizLoginAuto == null) {
        break missingId;
      }

      id = R.id.ll_ezviz_login_reg;
      LinearLayout llEzvizLoginReg = rootView.findViewById(id);
      if (llEzvizLoginReg == null) {
        break missingId;
      }

      id = R.id.ll_ezviz_login_wait_progress_bar;
      LinearLayout llEzvizLoginWaitProgressBar = rootView.findViewById(id);
      if (llEzvizLoginWaitProgressBar == null) {
        break missingId;
      }

      id = R.id.rl_ezviz_login_verify;
      RelativeLayout rlEzvizLoginVerify = rootView.findViewById(id);
      if (rlEzvizLoginVerify == null) {
        break missingId;
      }

      id = R.id.tv_ezviz_login_auto;
      // Typed as TextView, so the views with these tv ids must be TextViews or subclasses; a
      // mismatched type fails the assignment with ClassCastException.
      TextView tvEzvizLoginAuto = rootView.findViewById(id);
      if (tvEzvizLoginAuto == null) {
        break missingId;
      }

      id = R.id.tv_ezviz_login_forget;
      TextView tvEzvizLoginForget = rootView.findViewById(id);
      if (tvEzvizLoginForget == null) {
        break missingId;
      }

      // All thirteen child references were checked non-null before this point, which is what the
      // @NonNull annotations on the fields rely on.
      return new EzvizLoginBinding((FrameLayout) rootView, btnEzvizLoginLogin, ceEzvizLoginAccount,
          ceEzvizLoginPwd, ceEzvizLoginVerify, devicemanagerImageVerifyCodeIv,
          devicemanagerLoadVerifyCodePb, imageVerifyCodeLayout, ivEzvizLoginAuto, llEzvizLoginReg,
          llEzvizLoginWaitProgressBar, rlEzvizLoginVerify, tvEzvizLoginAuto, tvEzvizLoginForget);
    }
    // getResourceName maps the numeric id to its package:type/entry name, so the message
    // identifies the layout entry rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
