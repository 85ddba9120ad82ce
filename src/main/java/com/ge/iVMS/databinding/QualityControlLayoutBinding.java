/*
 * Binds the quality_control_layout layout, a LinearLayout root with three required
 * AlwaysMarqueeTextView children. Both inflate overloads end in bind, which looks the three ids up
 * in turn and either returns a binding holding all of them or throws a NullPointerException naming
 * the first id not found.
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
import com.ge.iVMS.ui.component.AlwaysMarqueeTextView;

/**
 * View binding for the quality_control_layout layout.
 */
public final class QualityControlLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AlwaysMarqueeTextView qualityClear;

  @NonNull
  public final AlwaysMarqueeTextView qualityCustom;

  @NonNull
  public final AlwaysMarqueeTextView qualityFluent;

  /**
   * Called only from bind once all three lookups returned non-null views.
   */
  private QualityControlLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull AlwaysMarqueeTextView qualityClear, @NonNull AlwaysMarqueeTextView qualityCustom,
      @NonNull AlwaysMarqueeTextView qualityFluent) {
    this.rootView = rootView;
    this.qualityClear = qualityClear;
    this.qualityCustom = qualityCustom;
    this.qualityFluent = qualityFluent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QualityControlLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QualityControlLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches through the inflater, so the returned view is the layout root; when
    // attachToParent is true the root is added below and parent must then be non-null.
    View root = inflater.inflate(R.layout.quality_control_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QualityControlLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Lookup order decides which id the error names: with quality_clear and quality_fluent both
    // missing, the exception names quality_clear.
    missingId: {
      id = R.id.quality_clear;
      AlwaysMarqueeTextView qualityClear = rootView.findViewById(id);
      if (qualityClear == null) {
        break missingId;
      }

      id = R.id.quality_custom;
      AlwaysMarqueeTextView qualityCustom = rootView.findViewById(id);
      if (qualityCustom == null) {
        break missingId;
      }

      id = R.id.quality_fluent;
      AlwaysMarqueeTextView qualityFluent = rootView.findViewById(id);
      if (qualityFluent == null) {
        break missingId;
      }

      // Casting the root to LinearLayout throws ClassCastException if bind is given a root of
      // another type.
      return new QualityControlLayoutBinding((LinearLayout) rootView, qualityClear, qualityCustom,
          qualityFluent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
