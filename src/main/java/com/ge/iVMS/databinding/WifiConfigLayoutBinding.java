/*
 * Binds a layout with a LinearLayout root holding an encryption type row and label, a QR image, a
 * generate text view and two ClearEditText fields for a name and a password. inflate creates the
 * tree, optionally adds it to parent, and calls bind, which resolves the six child views by ID in
 * order. A view that cannot be found stops binding with a NullPointerException naming its
 * resource; otherwise all six land in public final fields.
 */
package com.ge.iVMS.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ge.iVMS.R;
import com.ge.iVMS.ui.component.ClearEditText;

/**
 * A view binding class for the layout `wifi_config_layout.xml`.
 */
public final class WifiConfigLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The view with the ID `@+id/encryption_type_tablerow`.
   */
  @NonNull
  public final TableRow encryptionTypeTablerow;

  /**
   * The view with the ID `@+id/encryption_type_textview`.
   */
  @NonNull
  public final TextView encryptionTypeTextview;

  /**
   * The view with the ID `@+id/qr_image`.
   */
  @NonNull
  public final ImageView qrImage;

  /**
   * The view with the ID `@+id/wifi_generate_textview`.
   */
  @NonNull
  public final TextView wifiGenerateTextview;

  /**
   * The view with the ID `@+id/wifi_name_edittext`.
   */
  @NonNull
  public final ClearEditText wifiNameEdittext;

  /**
   * The view with the ID `@+id/wifi_password_edittext`.
   */
  @NonNull
  public final ClearEditText wifiPasswordEdittext;

  private WifiConfigLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TableRow encryptionTypeTablerow, @NonNull TextView encryptionTypeTextview,
      @NonNull ImageView qrImage, @NonNull TextView wifiGenerateTextview,
      @NonNull ClearEditText wifiNameEdittext, @NonNull ClearEditText wifiPasswordEdittext) {
    this.rootView = rootView;
    this.encryptionTypeTablerow = encryptionTypeTablerow;
    this.encryptionTypeTextview = encryptionTypeTextview;
    this.qrImage = qrImage;
    this.wifiGenerateTextview = wifiGenerateTextview;
    this.wifiNameEdittext = wifiNameEdittext;
    this.wifiPasswordEdittext = wifiPasswordEdittext;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WifiConfigLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WifiConfigLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached returns the root itself, which bind needs; parent, when given, still
    // supplies layout params.
    View view = inflater.inflate(R.layout.wifi_config_layout, parent, false);
    // A null parent with attachToParent true throws on addView.
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static WifiConfigLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id records the ID being looked up, so after a break it identifies the first view missing in
    // the order the lookups run.
    missingId: {
      id = R.id.encryption_type_tablerow;
      // findViewById is generic, so a view with this ID that is not a TableRow fails with
      // ClassCastException at this assignment rather than being treated as missing.
      TableRow encryptionTypeTablerow = rootView.findViewById(R.id.encryption_type_tablerow);
      if (encryptionTypeTablerow == null) {
        break missingId;
      }

      id = R.id.encryption_type_textview;
      TextView encryptionTypeTextview = rootView.findViewById(R.id.encryption_type_textview);
      if (encryptionTypeTextview == null) {
        break missingId;
      }

      id = R.id.qr_image;
      ImageView qrImage = rootView.findViewById(R.id.qr_image);
      if (qrImage == null) {
        break missingId;
      }

      id = R.id.wifi_generate_textview;
      TextView wifiGenerateTextview = rootView.findViewById(R.id.wifi_generate_textview);
      if (wifiGenerateTextview == null) {
        break missingId;
      }

      id = R.id.wifi_name_edittext;
      // Both edit fields are required; if only wifi_password_edittext is absent, the name field
      // passes and id ends as wifi_password_edittext.
      ClearEditText wifiNameEdittext = rootView.findViewById(R.id.wifi_name_edittext);
      if (wifiNameEdittext == null) {
        break missingId;
      }

      id = R.id.wifi_password_edittext;
      ClearEditText wifiPasswordEdittext = rootView.findViewById(R.id.wifi_password_edittext);
      if (wifiPasswordEdittext == null) {
        break missingId;
      }

      // Reached only with all six views found; casting the root to LinearLayout throws
      // ClassCastException for any other root class.
      return new WifiConfigLayoutBinding((LinearLayout) rootView, encryptionTypeTablerow,
          encryptionTypeTextview, qrImage, wifiGenerateTextview, wifiNameEdittext,
          wifiPasswordEdittext);
    }
    // Produces, for example, "Missing required view with ID: <package>:id/qr_image" when the QR
    // image is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
