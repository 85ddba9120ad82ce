/*
 * Binds the set_server_address_layout layout, a LinearLayout root holding four ClearEditText
 * fields for the alarm server, DDNS login, DDNS server and push server entries. inflate creates
 * the tree and passes its root to bind, which looks up the four fields by ID in that order and
 * hands them to the private constructor. A call to bind on an existing tree runs the same checks.
 */
package com.ge.iVMS.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ge.iVMS.R;
import com.ge.iVMS.ui.component.ClearEditText;

public final class SetServerAddressLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ClearEditText alarmServerEdittext;

  @NonNull
  public final ClearEditText ddnsLoginEdittext;

  @NonNull
  public final ClearEditText ddnsServerEdittext;

  @NonNull
  public final ClearEditText pushServerEdittext;

  /**
   * Only bind calls this, so each field has been found in the tree before it is stored.
   */
  private SetServerAddressLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ClearEditText alarmServerEdittext, @NonNull ClearEditText ddnsLoginEdittext,
      @NonNull ClearEditText ddnsServerEdittext, @NonNull ClearEditText pushServerEdittext) {
    this.rootView = rootView;
    this.alarmServerEdittext = alarmServerEdittext;
    this.ddnsLoginEdittext = ddnsLoginEdittext;
    this.ddnsServerEdittext = ddnsServerEdittext;
    this.pushServerEdittext = pushServerEdittext;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SetServerAddressLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached; the root has no parent until the caller adds it to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SetServerAddressLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is always passed here and attachment happens afterwards through addView;
    // attachToParent true with a null parent throws NullPointerException there.
    View root = inflater.inflate(R.layout.set_server_address_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SetServerAddressLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup sets id first, so on a break id still names the ClearEditText that was missing;
    // with several absent, the first in order alarm, DDNS login, DDNS server, push is the one
    // reported.
    missingId: {
      id = R.id.alarm_server_edittext;
      ClearEditText alarmServerEdittext = rootView.findViewById(id);
      if (alarmServerEdittext == null) {
        break missingId;
      }

      id = R.id.ddns_login_edittext;
      ClearEditText ddnsLoginEdittext = rootView.findViewById(id);
      if (ddnsLoginEdittext == null) {
        break missingId;
      }

      id = R.id.ddns_Server_edittext;
      ClearEditText ddnsServerEdittext = rootView.findViewById(id);
      if (ddnsServerEdittext == null) {
        break missingId;
      }

      id = R.id.push_Server_edittext;
      ClearEditText pushServerEdittext = rootView.findViewById(id);
      if (pushServerEdittext == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; a tree with a different top view type gives
      // ClassCastException here rather than the missing-view error.
      return new SetServerAddressLayoutBinding((LinearLayout) rootView, alarmServerEdittext,
          ddnsLoginEdittext, ddnsServerEdittext, pushServerEdittext);
    }
    // The stored ID becomes a resource name for the NullPointerException message, so the report
    // shows which of the four edit fields was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
