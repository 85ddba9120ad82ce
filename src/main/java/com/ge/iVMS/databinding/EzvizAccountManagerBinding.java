/*
 * Binds the ezviz_account_manager layout to typed fields so callers reach its nine child views
 * without their own lookups. inflate builds the view tree, optionally adds it to a parent, and
 * hands the root to bind. bind can also wrap a tree inflated elsewhere. bind looks up each child
 * by id in a fixed order, stops at the first one not found, and reports that id by resource name.
 * The root must be a RelativeLayout, because getRoot returns it with that type.
 */
package com.ge.iVMS.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ge.iVMS.R;
import com.ge.iVMS.ui.component.AlwaysMarqueeTextView;

public final class EzvizAccountManagerBinding implements ViewBinding {
  /**
   * Kept as the narrowed RelativeLayout so getRoot can return it without a cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivEzvizAccmgrAutologin;

  @NonNull
  public final LinearLayout llEzvizAccmgrLogout;

  @NonNull
  public final RelativeLayout rlEzvizAccmgrChangeClick;

  @NonNull
  public final TextView tvEzvizAccmgrAutologin;

  @NonNull
  public final TextView tvEzvizAccmgrChange;

  @NonNull
  public final TextView tvEzvizAccmgrPhone;

  /**
   * Declared as a project view class. bind assigns the lookup result to this type, so an id bound
   * to another view class throws ClassCastException instead of reaching the missing-view error.
   */
  @NonNull
  public final AlwaysMarqueeTextView tvEzvizAccmgrPhonenumber;

  @NonNull
  public final TextView tvEzvizAccmgrUser;

  @NonNull
  public final AlwaysMarqueeTextView tvEzvizLoginAccount;

  private EzvizAccountManagerBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivEzvizAccmgrAutologin, @NonNull LinearLayout llEzvizAccmgrLogout,
      @NonNull RelativeLayout rlEzvizAccmgrChangeClick, @NonNull TextView tvEzvizAccmgrAutologin,
      @NonNull TextView tvEzvizAccmgrChange, @NonNull TextView tvEzvizAccmgrPhone,
      @NonNull AlwaysMarqueeTextView tvEzvizAccmgrPhonenumber, @NonNull TextView tvEzvizAccmgrUser,
      @NonNull AlwaysMarqueeTextView tvEzvizLoginAccount) {
    this.rootView = rootView;
    this.ivEzvizAccmgrAutologin = ivEzvizAccmgrAutologin;
    this.llEzvizAccmgrLogout = llEzvizAccmgrLogout;
    this.rlEzvizAccmgrChangeClick = rlEzvizAccmgrChangeClick;
    this.tvEzvizAccmgrAutologin = tvEzvizAccmgrAutologin;
    this.tvEzvizAccmgrChange = tvEzvizAccmgrChange;
    this.tvEzvizAccmgrPhone = tvEzvizAccmgrPhone;
    this.tvEzvizAccmgrPhonenumber = tvEzvizAccmgrPhonenumber;
    this.tvEzvizAccmgrUser = tvEzvizAccmgrUser;
    this.tvEzvizLoginAccount = tvEzvizLoginAccount;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EzvizAccountManagerBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false). The caller must add getRoot() to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EzvizAccountManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching is requested. The inflater therefore returns the
    // layout's own root rather than the parent, and bind receives the view it casts. The manual
    // addView below does any attaching.
    View root = inflater.inflate(R.layout.ezviz_account_manager, parent, false);
    if (attachToParent) {
      // Reached only with attachToParent true. A null parent here throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EzvizAccountManagerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.iv_ezviz_accmgr_autologin;
      // findViewById searches rootView and its descendants. The result is cast to the declared
      // type, so a view with this id but another class throws rather than breaking out.
      ImageView ivEzvizAccmgrAutologin = rootView.findViewById(id);
      if (ivEzvizAccmgrAutologin == null) {
        break missingId;
      }

      id = R.id.ll_ezviz_accmgr_logout;
      LinearLayout llEzvizAccmgrLogout = rootView.findViewById(id);
      if (llEzvizAccmgrLogout == null) {
        break missingId;
      }

      id = R.id.rl_ezviz_accmgr_change_click;
      RelativeLayout rlEzvizAccmgrChangeClick = rootView.findViewById(id);
      if (rlEzvizAccmgrChangeClick == null) {
        break missingId;
      }

      id = R.id.tv_ezviz_accmgr_autologin;
      TextView tvEzvizAccmgrAutologin = rootView.findViewById(id);
      if (tvEzvizAccmgrAutologin == null) {
        break missingId;
      }

      id = R.id.tv_ezviz_accmgr_change;
      TextView tvEzvizAccmgrChange = rootView.findViewById(id);
      if (tvEzvizAccmgrChange == null) {
        break missingId;
      }

      id = R.id.tv_ezviz_accmgr_phone;
      TextView tvEzvizAccmgrPhone = rootView.findViewById(id);
      if (tvEzvizAccmgrPhone == null) {
        break missingId;
      }

      id = R.id.tv_ezviz_accmgr_phonenumber;
      AlwaysMarqueeTextView tvEzvizAccmgrPhonenumber = rootView.findViewById(id);
      if (tvEzvizAccmgrPhonenumber == null) {
        break missingId;
      }

      id = R.id.tv_ezviz_accmgr_user;
      TextView tvEzvizAccmgrUser = rootView.findViewById(id);
      if (tvEzvizAccmgrUser == null) {
        break missingId;
      }

      id = R.id.tv_ezviz_login_account;
      AlwaysMarqueeTextView tvEzvizLoginAccount = rootView.findViewById(id);
      if (tvEzvizLoginAccount == null) {
        break missingId;
      }

      // The root cast runs only after all nine children are found. A root that is not a
      // RelativeLayout therefore surfaces as ClassCastException, not as the missing-view error.
      return new EzvizAccountManagerBinding((RelativeLayout) rootView, ivEzvizAccmgrAutologin,
          llEzvizAccmgrLogout, rlEzvizAccmgrChangeClick, tvEzvizAccmgrAutologin,
          tvEzvizAccmgrChange, tvEzvizAccmgrPhone, tvEzvizAccmgrPhonenumber, tvEzvizAccmgrUser,
          tvEzvizLoginAccount);
    }
    // Example: if the first two lookups succeed and the third returns null, id still holds
    // R.id.rl_ezviz_accmgr_change_click. The message names that id, and the two views already
    // found are dropped.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
