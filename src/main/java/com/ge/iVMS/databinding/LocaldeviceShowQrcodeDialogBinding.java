/*
 * Binds the views of the localdevice_show_qrcode_dialog layout to final fields. That layout holds
 * an image view, two marquee text views, a LinearLayout and a clearable edit text. Both inflate
 * overloads inflate the layout and pass its root to bind. bind resolves the five children by id in
 * order and wraps them with the LinearLayout root. If any lookup comes back null, it stops with a
 * NullPointerException naming the first missing view.
 */
package com.ge.iVMS.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ge.iVMS.R;
import com.ge.iVMS.ui.component.AlwaysMarqueeTextView;
import com.ge.iVMS.ui.component.ClearEditText;

public final class LocaldeviceShowQrcodeDialogBinding implements ViewBinding {
  /**
   * Must be a LinearLayout, since bind casts the root to that type.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * AlwaysMarqueeTextView and ClearEditText are the app's own component classes. findViewById's
   * generic result is cast to them on assignment, so the layout must declare these classes, or
   * subclasses of them, at these ids; otherwise bind throws ClassCastException.
   */
  @NonNull
  public final AlwaysMarqueeTextView addQrcodeHintTextview;

  @NonNull
  public final ImageView qrcodeIv;

  @NonNull
  public final LinearLayout qrcodeLockedHintLayout;

  @NonNull
  public final AlwaysMarqueeTextView qrcodeNolockTextview;

  @NonNull
  public final ClearEditText qrcodePasswordEdittext;

  private LocaldeviceShowQrcodeDialogBinding(@NonNull LinearLayout rootView,
      @NonNull AlwaysMarqueeTextView addQrcodeHintTextview, @NonNull ImageView qrcodeIv,
      @NonNull LinearLayout qrcodeLockedHintLayout, @NonNull AlwaysMarqueeTextView qrcodeNolockTextview,
      @NonNull ClearEditText qrcodePasswordEdittext) {
    this.rootView = rootView;
    this.addQrcodeHintTextview = addQrcodeHintTextview;
    this.qrcodeIv = qrcodeIv;
    this.qrcodeLockedHintLayout = qrcodeLockedHintLayout;
    this.qrcodeNolockTextview = qrcodeNolockTextview;
    this.qrcodePasswordEdittext = qrcodePasswordEdittext;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocaldeviceShowQrcodeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the returned root is detached and its layout params are not derived
    // from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocaldeviceShowQrcodeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to build the root's layout params. The inflater returns the layout root
    // itself, which bind needs.
    View root = inflater.inflate(R.layout.localdevice_show_qrcode_dialog, parent, false);
    // A true attachToParent requires a non-null parent, because addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocaldeviceShowQrcodeDialogBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      // Checked in field order, so the message names the earliest absent id. If
      // add_qrcode_hint_textview and qrcode_iv exist but qrcode_locked_hint_layout does not, id
      // holds qrcode_locked_hint_layout at the break.
      id = R.id.add_qrcode_hint_textview;
      AlwaysMarqueeTextView addQrcodeHintTextview = rootView.findViewById(id);
      if (addQrcodeHintTextview == null) {
        break missingId;
      }

      id = R.id.qrcode_iv;
      ImageView qrcodeIv = rootView.findViewById(id);
      if (qrcodeIv == null) {
        break missingId;
      }

      id = R.id.qrcode_locked_hint_layout;
      LinearLayout qrcodeLockedHintLayout = rootView.findViewById(id);
      if (qrcodeLockedHintLayout == null) {
        break missingId;
      }

      id = R.id.qrcode_nolock_textview;
      AlwaysMarqueeTextView qrcodeNolockTextview = rootView.findViewById(id);
      if (qrcodeNolockTextview == null) {
        break missingId;
      }

      id = R.id.qrcode_password_edittext;
      ClearEditText qrcodePasswordEdittext = rootView.findViewById(id);
      if (qrcodePasswordEdittext == null) {
        break missingId;
      }

      // Runs only after all five lookups returned views. rootView must be a LinearLayout for this
      // cast.
      return new LocaldeviceShowQrcodeDialogBinding((LinearLayout) rootView, addQrcodeHintTextview,
          qrcodeIv, qrcodeLockedHintLayout, qrcodeNolockTextview, qrcodePasswordEdittext);
    }
    // Builds the message from the id value left by the failed step.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
