/*
 * Binds the local device configuration screen to typed fields: a RelativeLayout root with a title
 * bar, a centred marquee title, a left button, a waiting-progress LinearLayout and a WebView. bind
 * resolves the five ids in field order and fails fast on the first absent one. inflate feeds the
 * inflated R.layout.local_device_config root into bind. The binding only holds references and
 * configures none of the views, the WebView included.
 */
package com.ge.iVMS.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ge.iVMS.R;
import com.ge.iVMS.ui.component.AlwaysMarqueeTextView;

public final class LocalDeviceConfigBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AlwaysMarqueeTextView baseCenterTitle;

  @NonNull
  public final ImageView baseLeftButton;

  @NonNull
  public final LinearLayout deviceConfigWaitProgressBar;

  /**
   * Typed as the framework WebView, so a layout using a WebView subclass still binds. A view of
   * any other class under this id fails the typed lookup with ClassCastException.
   */
  @NonNull
  public final WebView localDeviceConfigWebview;

  @NonNull
  public final RelativeLayout titleBar;

  private LocalDeviceConfigBinding(@NonNull RelativeLayout rootView,
      @NonNull AlwaysMarqueeTextView baseCenterTitle, @NonNull ImageView baseLeftButton,
      @NonNull LinearLayout deviceConfigWaitProgressBar, @NonNull WebView localDeviceConfigWebview,
      @NonNull RelativeLayout titleBar) {
    this.rootView = rootView;
    this.baseCenterTitle = baseCenterTitle;
    this.baseLeftButton = baseLeftButton;
    this.deviceConfigWaitProgressBar = deviceConfigWaitProgressBar;
    this.localDeviceConfigWebview = localDeviceConfigWebview;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocalDeviceConfigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocalDeviceConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root; the parent, if any, only
    // supplies layout params.
    View root = inflater.inflate(R.layout.local_device_config, parent, false);
    // When attachToParent is true the parent must not be null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocalDeviceConfigBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Example: if title_bar is the only id absent, all four earlier lookups succeed and are
    // discarded. The exception names title_bar, since it was the last value written to id.
    missingId: {
      id = R.id.base_center_title;
      AlwaysMarqueeTextView baseCenterTitle = rootView.findViewById(id);
      if (baseCenterTitle == null) {
        break missingId;
      }

      id = R.id.base_left_button;
      ImageView baseLeftButton = rootView.findViewById(id);
      if (baseLeftButton == null) {
        break missingId;
      }

      id = R.id.device_config_wait_progress_bar;
      LinearLayout deviceConfigWaitProgressBar = rootView.findViewById(id);
      if (deviceConfigWaitProgressBar == null) {
        break missingId;
      }

      id = R.id.local_device_config_webview;
      WebView localDeviceConfigWebview = rootView.findViewById(id);
      if (localDeviceConfigWebview == null) {
        break missingId;
      }

      id = R.id.title_bar;
      RelativeLayout titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      // The root cast throws ClassCastException unless the inflated root is a RelativeLayout.
      return new LocalDeviceConfigBinding((RelativeLayout) rootView, baseCenterTitle,
          baseLeftButton, deviceConfigWaitProgressBar, localDeviceConfigWebview, titleBar);
    }
    // Only reached after a break; getResourceName gives the readable name of the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
