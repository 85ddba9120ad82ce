/*
 * Binds the views of the localconfig_fragment layout to typed final fields, so callers can reach
 * them without their own findViewById calls. Both inflate overloads build the view tree and pass
 * its root to bind. bind looks up each required child by id in a fixed order, casts it to its
 * declared type and passes all of them to the private constructor. If any id is absent, bind
 * throws a NullPointerException that names that id, so a caller gets a fully populated binding or
 * none at all.
 */
package com.ge.iVMS.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ge.iVMS.R;
import com.ge.iVMS.ui.component.AlwaysMarqueeTextView;

/**
 * Each instance holds references into one inflated tree, and its fields are final and never
 * reassigned, so a newly inflated layout needs a new binding.
 */
public final class LocalconfigFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout aboutLayout;

  @NonNull
  public final RadioButton btnA;

  @NonNull
  public final RadioButton btnDv;

  @NonNull
  public final RadioButton btnQa;

  /**
   * Declared as the app's own AlwaysMarqueeTextView, so the layout must use that class at
   * country_textview or the cast in bind throws ClassCastException.
   */
  @NonNull
  public final AlwaysMarqueeTextView countryTextview;

  @NonNull
  public final LinearLayout dataStatisticsLayout;

  /**
   * Typed as plain View, so bind does no cast for it and the layout may use any view class at this
   * id; the same holds for the other two View fields.
   */
  @NonNull
  public final View hardDecodeSwitchBottomMargin;

  @NonNull
  public final ImageView hardDecodeSwitchImageview;

  @NonNull
  public final LinearLayout hardDecodeSwitchLayout;

  @NonNull
  public final LinearLayout helpLayout;

  @NonNull
  public final LinearLayout hikOnlineCountry;

  @NonNull
  public final View hikOnlineCountryBottomMargin;

  @NonNull
  public final LinearLayout hikOnlineCountryContainer;

  @NonNull
  public final View localConfigHelpDividerLine;

  @NonNull
  public final LinearLayout passwordConfigLayout;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final EditText tokenTv;

  @NonNull
  public final LinearLayout wifiQrGenerateLayout;

  /**
   * Private, so bind is the only way to get an instance, and it relies on bind having checked
   * every argument for null first.
   */
  private LocalconfigFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout aboutLayout, @NonNull RadioButton btnA, @NonNull RadioButton btnDv,
      @NonNull RadioButton btnQa, @NonNull AlwaysMarqueeTextView countryTextview,
      @NonNull LinearLayout dataStatisticsLayout, @NonNull View hardDecodeSwitchBottomMargin,
      @NonNull ImageView hardDecodeSwitchImageview, @NonNull LinearLayout hardDecodeSwitchLayout,
      @NonNull LinearLayout helpLayout, @NonNull LinearLayout hikOnlineCountry,
      @NonNull View hikOnlineCountryBottomMargin, @NonNull LinearLayout hikOnlineCountryContainer,
      @NonNull View localConfigHelpDividerLine, @NonNull LinearLayout passwordConfigLayout,
      @NonNull RadioGroup radioGroup, @NonNull EditText tokenTv,
      @NonNull LinearLayout wifiQrGenerateLayout) {
    this.rootView = rootView;
    this.aboutLayout = aboutLayout;
    this.btnA = btnA;
    this.btnDv = btnDv;
    this.btnQa = btnQa;
    this.countryTextview = countryTextview;
    this.dataStatisticsLayout = dataStatisticsLayout;
    this.hardDecodeSwitchBottomMargin = hardDecodeSwitchBottomMargin;
    this.hardDecodeSwitchImageview = hardDecodeSwitchImageview;
    this.hardDecodeSwitchLayout = hardDecodeSwitchLayout;
    this.helpLayout = helpLayout;
    this.hikOnlineCountry = hikOnlineCountry;
    this.hikOnlineCountryBottomMargin = hikOnlineCountryBottomMargin;
    this.hikOnlineCountryContainer = hikOnlineCountryContainer;
    this.localConfigHelpDividerLine = localConfigHelpDividerLine;
    this.passwordConfigLayout = passwordConfigLayout;
    this.radioGroup = radioGroup;
    this.tokenTv = tokenTv;
    this.wifiQrGenerateLayout = wifiQrGenerateLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocalconfigFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the tree is inflated detached and its root gets no layout
    // params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocalconfigFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent fixed to false even when the caller asks to attach, and adds
    // the root itself below; passing parent still lets the inflater build the root's layout params
    // from it.
    View root = inflater.inflate(R.layout.localconfig_fragment, parent, false);
    if (attachToParent) {
      // When attachToParent is true and parent is null, this throws NullPointerException, because
      // parent may only be null for the detached case.
      parent.addView(root);
    }
    // bind runs after addView, so if a child id is missing, bind throws even though the root has
    // already been added to parent.
    return bind(root);
  }

  @NonNull
  public static LocalconfigFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // Labeled block: every failed lookup jumps past the return to the throw below, with id still
    // holding the id that failed. Example: if about_layout and btnA are found but btnDv is not, id
    // equals R.id.btnDv at the break and the message names btnDv.
    missingId: {
      id = R.id.about_layout;
      // findViewById searches rootView and its descendants. When a view exists at this id but has
      // another type, the cast throws ClassCastException, not the NullPointerException below.
      LinearLayout aboutLayout = (LinearLayout) rootView.findViewById(id);
      if (aboutLayout == null) {
        break missingId;
      }

      id = R.id.btnA;
      RadioButton btnA = (RadioButton) rootView.findViewById(id);
      if (btnA == null) {
        break missingId;
      }

      id = R.id.btnDv;
      RadioButton btnDv = (RadioButton) rootView.findViewById(id);
      if (btnDv == null) {
        break missingId;
      }

      id = R.id.btnQa;
      RadioButton btnQa = (RadioButton) rootView.findViewById(id);
      if (btnQa == null) {
        break missingId;
      }

      id = R.id.country_textview;
      AlwaysMarqueeTextView countryTextview = (AlwaysMarqueeTextView) rootView.findViewById(id);
      if (countryTextview == null) {
        break missingId;
      }

      id = R.id.data_statistics_layout;
      LinearLayout dataStatisticsLayout = (LinearLayout) rootView.findViewById(id);
      if (dataStatisticsLayout == null) {
        break missingId;
      }

      id = R.id.hard_decode_switch_bottom_margin;
      View hardDecodeSwitchBottomMargin = rootView.findViewById(id);
      if (hardDecodeSwitchBottomMargin == null) {
        break missingId;
      }

      id = R.id.hard_decode_switch_imageview;
      ImageView hardDecodeSwitchImageview = (ImageView) rootView.findViewById(id);
      if (hardDecodeSwitchImageview == null) {
        break missingId;
      }

      id = R.id.hard_decode_switch_layout;
      LinearLayout hardDecodeSwitchLayout = (LinearLayout) rootView.findViewById(id);
      if (hardDecodeSwitchLayout == null) {
        break missingId;
      }

      id = R.id.help_layout;
      LinearLayout helpLayout = (LinearLayout) rootView.findViewById(id);
      if (helpLayout == null) {
        break missingId;
      }

      id = R.id.hik_online_country;
      LinearLayout hikOnlineCountry = (LinearLayout) rootView.findViewById(id);
      if (hikOnlineCountry == null) {
        break missingId;
      }

      id = R.id.hik_online_country_bottom_margin;
      View hikOnlineCountryBottomMargin = rootView.findViewById(id);
      if (hikOnlineCountryBottomMargin == null) {
        break missingId;
      }

      id = R.id.hik_online_country_container;
      LinearLayout hikOnlineCountryContainer = (LinearLayout) rootView.findViewById(id);
      if (hikOnlineCountryContainer == null) {
        break missingId;
      }

      id = R.id.local_config_help_divider_line;
      View localConfigHelpDividerLine = rootView.findViewById(id);
      if (localConfigHelpDividerLine == null) {
        break missingId;
      }

      id = R.id.password_config_layout;
      LinearLayout passwordConfigLayout = (LinearLayout) rootView.findViewById(id);
      if (passwordConfigLayout == null) {
        break missingId;
      }

      id = R.id.radioGroup;
      RadioGroup radioGroup = (RadioGroup) rootView.findViewById(id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.token_tv;
      EditText tokenTv = (EditText) rootView.findViewById(id);
      if (tokenTv == null) {
        break missingId;
      }

      id = R.id.wifi_qr_generate_layout;
      LinearLayout wifiQrGenerateLayout = (LinearLayout) rootView.findViewById(id);
      if (wifiQrGenerateLayout == null) {
        break missingId;
      }

      // The cast lets bind accept any View. A root that is not a LinearLayout fails only here,
      // after all eighteen child lookups have succeeded.
      return new LocalconfigFragmentBinding((LinearLayout) rootView, aboutLayout, btnA, btnDv, btnQa,
          countryTextview, dataStatisticsLayout, hardDecodeSwitchBottomMargin,
          hardDecodeSwitchImageview, hardDecodeSwitchLayout, helpLayout, hikOnlineCountry,
          hikOnlineCountryBottomMargin, hikOnlineCountryContainer, localConfigHelpDividerLine,
          passwordConfigLayout, radioGroup, tokenTv, wifiQrGenerateLayout);
    }
    // getResourceName turns the failing int id into its full name of the form package:id/entry,
    // and throws Resources.NotFoundException if those resources don't know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
