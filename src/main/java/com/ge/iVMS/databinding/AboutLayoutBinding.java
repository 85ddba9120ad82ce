/*
 * Binds the views of the about_layout resource to typed final fields, so screen code can reach
 * them without repeated lookups. Either inflate overload inflates the layout and hands the root to
 * bind. bind looks up each required child by ID and builds the instance through the private
 * constructor. bind can also be called directly on a view that was inflated elsewhere. Each
 * instance holds references to the views of one inflated tree only.
 */
package com.ge.iVMS.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ge.iVMS.R;

public final class AboutLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView aboutAppName;

  @NonNull
  public final TextView aboutFeedbackTextview;

  @NonNull
  public final TextView aboutNewfeatureTextview;

  @NonNull
  public final TextView aboutVersionText;

  @NonNull
  public final TextView endUserLicenseAgreementTextview;

  @NonNull
  public final TextView openSourceLicenseTextview;

  @NonNull
  public final LinearLayout privacyPolicyLayout;

  @NonNull
  public final TextView privacyPolicyTextview;

  @NonNull
  public final TextView privacyPolicyTips;

  private AboutLayoutBinding(@NonNull RelativeLayout rootView, @NonNull TextView aboutAppName,
      @NonNull TextView aboutFeedbackTextview, @NonNull TextView aboutNewfeatureTextview,
      @NonNull TextView aboutVersionText, @NonNull TextView endUserLicenseAgreementTextview,
      @NonNull TextView openSourceLicenseTextview, @NonNull LinearLayout privacyPolicyLayout,
      @NonNull TextView privacyPolicyTextview, @NonNull TextView privacyPolicyTips) {
    this.rootView = rootView;
    this.aboutAppName = aboutAppName;
    this.aboutFeedbackTextview = aboutFeedbackTextview;
    this.aboutNewfeatureTextview = aboutNewfeatureTextview;
    this.aboutVersionText = aboutVersionText;
    this.endUserLicenseAgreementTextview = endUserLicenseAgreementTextview;
    this.openSourceLicenseTextview = openSourceLicenseTextview;
    this.privacyPolicyLayout = privacyPolicyLayout;
    this.privacyPolicyTextview = privacyPolicyTextview;
    this.privacyPolicyTips = privacyPolicyTips;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AboutLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root comes back unattached and is reachable through
    // getRoot().
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AboutLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false whatever the argument is, so the returned View is always
    // the layout root rather than the parent. Attaching is done afterwards by addView, which means
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.about_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AboutLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: each step stores its ID in id before searching, so a break leaves id naming
    // the first view not found. The lookups run in a fixed order and stop at the first miss.
    missingId: {
      id = R.id.about_app_name;
      // findViewById searches rootView and its descendants, so a null here means the tree passed
      // in has no view with this ID.
      TextView aboutAppName = rootView.findViewById(id);
      if (aboutAppName == null) {
        break missingId;
      }

      id = R.id.about_feedback_textview;
      TextView aboutFeedbackTextview = rootView.findViewById(id);
      if (aboutFeedbackTextview == null) {
        break missingId;
      }

      id = R.id.about_newfeature_textview;
      TextView aboutNewfeatureTextview = rootView.findViewById(id);
      if (aboutNewfeatureTextview == null) {
        break missingId;
      }

      id = R.id.about_version_text;
      TextView aboutVersionText = rootView.findViewById(id);
      if (aboutVersionText == null) {
        break missingId;
      }

      id = R.id.end_user_license_agreement_textview;
      TextView endUserLicenseAgreementTextview = rootView.findViewById(id);
      if (endUserLicenseAgreementTextview == null) {
        break missingId;
      }

      id = R.id.open_source_license_textview;
      TextView openSourceLicenseTextview = rootView.findViewById(id);
      if (openSourceLicenseTextview == null) {
        break missingId;
      }

      id = R.id.privacy_policy_layout;
      LinearLayout privacyPolicyLayout = rootView.findViewById(id);
      if (privacyPolicyLayout == null) {
        break missingId;
      }

      id = R.id.privacy_policy_textview;
      TextView privacyPolicyTextview = rootView.findViewById(id);
      if (privacyPolicyTextview == null) {
        break missingId;
      }

      id = R.id.privacy_policy_tips;
      TextView privacyPolicyTips = rootView.findViewById(id);
      if (privacyPolicyTips == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout. A root of another class throws
      // ClassCastException even after every lookup has passed.
      return new AboutLayoutBinding((RelativeLayout) rootView, aboutAppName, aboutFeedbackTextview,
          aboutNewfeatureTextview, aboutVersionText, endUserLicenseAgreementTextview,
          openSourceLicenseTextview, privacyPolicyLayout, privacyPolicyTextview, privacyPolicyTips);
    }
    // Reached only through a break. getResourceName turns the numeric ID into its
    // package-qualified name, so a tree missing about_version_text produces a message ending in
    // id/about_version_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
