/*
 * Binds the sms_verify_code_layout layout, a LinearLayout root holding an edit field for the code,
 * a confirm button, a timer label and a title label. inflate builds the tree from the layout and
 * gives its root to bind, which finds the four views by ID and passes them to the private
 * constructor. bind can also be called on a tree the caller already has.
 */
package com.ge.iVMS.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ge.iVMS.R;

public final class SmsVerifyCodeLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText devicemanagerSmsVerifyEdittext;

  @NonNull
  public final Button smsVerifyCodeConfirmBtn;

  @NonNull
  public final TextView smsVerifyTimer;

  @NonNull
  public final TextView smsVerifyTitleTextview;

  /**
   * Private; instances come only from bind, which has already checked each view for null.
   */
  private SmsVerifyCodeLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull EditText devicemanagerSmsVerifyEdittext, @NonNull Button smsVerifyCodeConfirmBtn,
      @NonNull TextView smsVerifyTimer, @NonNull TextView smsVerifyTitleTextview) {
    this.rootView = rootView;
    this.devicemanagerSmsVerifyEdittext = devicemanagerSmsVerifyEdittext;
    this.smsVerifyCodeConfirmBtn = smsVerifyCodeConfirmBtn;
    this.smsVerifyTimer = smsVerifyTimer;
    this.smsVerifyTitleTextview = smsVerifyTitleTextview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SmsVerifyCodeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SmsVerifyCodeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; addView below does it, and it throws NullPointerException when
    // attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.sms_verify_code_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SmsVerifyCodeLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each search, so a break leaves it on the view not found; with the timer and
    // title both absent, the error names sms_verify_timer since it is searched first.
    missingId: {
      id = R.id.devicemanager_sms_verify_edittext;
      EditText devicemanagerSmsVerifyEdittext = rootView.findViewById(id);
      if (devicemanagerSmsVerifyEdittext == null) {
        break missingId;
      }

      id = R.id.sms_verify_code_confirm_btn;
      Button smsVerifyCodeConfirmBtn = rootView.findViewById(id);
      if (smsVerifyCodeConfirmBtn == null) {
        break missingId;
      }

      id = R.id.sms_verify_timer;
      TextView smsVerifyTimer = rootView.findViewById(id);
      if (smsVerifyTimer == null) {
        break missingId;
      }

      id = R.id.sms_verify_title_textview;
      TextView smsVerifyTitleTextview = rootView.findViewById(id);
      if (smsVerifyTitleTextview == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; any other top view type gives ClassCastException after
      // all four lookups succeed.
      return new SmsVerifyCodeLayoutBinding((LinearLayout) rootView, devicemanagerSmsVerifyEdittext,
          smsVerifyCodeConfirmBtn, smsVerifyTimer, smsVerifyTitleTextview);
    }
    // Only a break leads here; the numeric ID becomes its resource name in the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
