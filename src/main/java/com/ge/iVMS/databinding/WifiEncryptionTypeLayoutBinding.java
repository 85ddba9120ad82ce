/*
 * Binds a selection layout on a LinearLayout root with a cancel text view and three option rows,
 * none, wep and wpa, each a RelativeLayout paired with a tag image. inflate produces the view tree
 * and calls bind, which looks up seven child views by ID, cancel first and then each row's layout
 * before its tag. When a lookup returns null, bind exits its labelled block and throws a
 * NullPointerException built from that ID's resource name. When all succeed it returns a binding
 * whose public final fields hold them.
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

/**
 * A view binding class for the layout `wifi_encryption_type_layout.xml`.
 */
public final class WifiEncryptionTypeLayoutBinding implements ViewBinding {
  /**
   * Reachable only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The view with the ID `@+id/encryption_type_cancel`.
   */
  @NonNull
  public final TextView encryptionTypeCancel;

  /**
   * The view with the ID `@+id/encryption_type_none_layout`.
   */
  @NonNull
  public final RelativeLayout encryptionTypeNoneLayout;

  /**
   * The view with the ID `@+id/encryption_type_none_tag`.
   */
  @NonNull
  public final ImageView encryptionTypeNoneTag;

  /**
   * The view with the ID `@+id/encryption_type_wep_layout`.
   */
  @NonNull
  public final RelativeLayout encryptionTypeWepLayout;

  /**
   * The view with the ID `@+id/encryption_type_wep_tag`.
   */
  @NonNull
  public final ImageView encryptionTypeWepTag;

  /**
   * The view with the ID `@+id/encryption_type_wpa_layout`.
   */
  @NonNull
  public final RelativeLayout encryptionTypeWpaLayout;

  /**
   * The view with the ID `@+id/encryption_type_wpa_tag`.
   */
  @NonNull
  public final ImageView encryptionTypeWpaTag;

  /**
   * Parameters come in layout-and-tag pairs per option, in the same order bind resolves them.
   */
  private WifiEncryptionTypeLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView encryptionTypeCancel, @NonNull RelativeLayout encryptionTypeNoneLayout,
      @NonNull ImageView encryptionTypeNoneTag, @NonNull RelativeLayout encryptionTypeWepLayout,
      @NonNull ImageView encryptionTypeWepTag, @NonNull RelativeLayout encryptionTypeWpaLayout,
      @NonNull ImageView encryptionTypeWpaTag) {
    this.rootView = rootView;
    this.encryptionTypeCancel = encryptionTypeCancel;
    this.encryptionTypeNoneLayout = encryptionTypeNoneLayout;
    this.encryptionTypeNoneTag = encryptionTypeNoneTag;
    this.encryptionTypeWepLayout = encryptionTypeWepLayout;
    this.encryptionTypeWepTag = encryptionTypeWepTag;
    this.encryptionTypeWpaLayout = encryptionTypeWpaLayout;
    this.encryptionTypeWpaTag = encryptionTypeWpaTag;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WifiEncryptionTypeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WifiEncryptionTypeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so the inflater returns the layout root rather than parent, which
    // is what bind expects.
    View view = inflater.inflate(R.layout.wifi_encryption_type_layout, parent, false);
    // Attaching is a separate step after inflation; a null parent here throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static WifiEncryptionTypeLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each lookup; a break leaves the ID that failed, and the code after
    // the block turns it into the error message.
    missingId: {
      id = R.id.encryption_type_cancel;
      TextView encryptionTypeCancel = rootView.findViewById(R.id.encryption_type_cancel);
      if (encryptionTypeCancel == null) {
        break missingId;
      }

      id = R.id.encryption_type_none_layout;
      // Each option is checked as layout then tag, so a layout lacking its whole row reports the
      // layout ID, not the tag.
      RelativeLayout encryptionTypeNoneLayout = rootView.findViewById(R.id.encryption_type_none_layout);
      if (encryptionTypeNoneLayout == null) {
        break missingId;
      }

      id = R.id.encryption_type_none_tag;
      ImageView encryptionTypeNoneTag = rootView.findViewById(R.id.encryption_type_none_tag);
      if (encryptionTypeNoneTag == null) {
        break missingId;
      }

      id = R.id.encryption_type_wep_layout;
      RelativeLayout encryptionTypeWepLayout = rootView.findViewById(R.id.encryption_type_wep_layout);
      if (encryptionTypeWepLayout == null) {
        break missingId;
      }

      id = R.id.encryption_type_wep_tag;
      ImageView encryptionTypeWepTag = rootView.findViewById(R.id.encryption_type_wep_tag);
      if (encryptionTypeWepTag == null) {
        break missingId;
      }

      id = R.id.encryption_type_wpa_layout;
      // If the none and wep rows are present but the wpa row is absent, the break happens here
      // with id equal to encryption_type_wpa_layout.
      RelativeLayout encryptionTypeWpaLayout = rootView.findViewById(R.id.encryption_type_wpa_layout);
      if (encryptionTypeWpaLayout == null) {
        break missingId;
      }

      id = R.id.encryption_type_wpa_tag;
      // Last required view; the binding is built only after this check passes.
      ImageView encryptionTypeWpaTag = rootView.findViewById(R.id.encryption_type_wpa_tag);
      if (encryptionTypeWpaTag == null) {
        break missingId;
      }

      // Casting the root to LinearLayout throws ClassCastException if the layout root is some
      // other class.
      return new WifiEncryptionTypeLayoutBinding((LinearLayout) rootView, encryptionTypeCancel,
          encryptionTypeNoneLayout, encryptionTypeNoneTag, encryptionTypeWepLayout,
          encryptionTypeWepTag, encryptionTypeWpaLayout, encryptionTypeWpaTag);
    }
    // getResourceName yields package:type/entry, so the message reads like "Missing required view
    // with ID: <package>:id/encryption_type_wep_tag".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
