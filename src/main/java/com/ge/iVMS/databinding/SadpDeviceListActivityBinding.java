/*
 * Binds the sadp_device_list_activity tree: a root LinearLayout holding a background LinearLayout,
 * a ListView and a LinearLayout kept as sadpDeviceWaitProgressBar. inflate builds the tree and
 * passes it to bind. bind finds the three children by id in that order and hands them to the
 * private constructor, or throws naming the first id it did not find.
 */
package com.ge.iVMS.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ge.iVMS.R;

public final class SadpDeviceListActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout sadpDeviceBackground;

  @NonNull
  public final ListView sadpDeviceListview;

  /**
   * Typed LinearLayout, so bind casts the view at sadp_device_wait_progress_bar to LinearLayout.
   * That id must sit on a LinearLayout or a subclass in the layout.
   */
  @NonNull
  public final LinearLayout sadpDeviceWaitProgressBar;

  private SadpDeviceListActivityBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout sadpDeviceBackground, @NonNull ListView sadpDeviceListview,
      @NonNull LinearLayout sadpDeviceWaitProgressBar) {
    this.rootView = rootView;
    this.sadpDeviceBackground = sadpDeviceBackground;
    this.sadpDeviceListview = sadpDeviceListview;
    this.sadpDeviceWaitProgressBar = sadpDeviceWaitProgressBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SadpDeviceListActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_ width and height from XML are not applied until the
    // root is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SadpDeviceListActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attach to false makes the inflater return the new root rather
    // than parent. That root is what bind needs. When attachToParent is true, parent must be
    // non-null.
    View root = inflater.inflate(R.layout.sadp_device_list_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SadpDeviceListActivityBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.sadp_device_background;
      LinearLayout sadpDeviceBackground = rootView.findViewById(id);
      if (sadpDeviceBackground == null) {
        break missingId;
      }

      id = R.id.sadp_device_listview;
      ListView sadpDeviceListview = rootView.findViewById(id);
      if (sadpDeviceListview == null) {
        break missingId;
      }

      id = R.id.sadp_device_wait_progress_bar;
      LinearLayout sadpDeviceWaitProgressBar = rootView.findViewById(id);
      if (sadpDeviceWaitProgressBar == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout for this cast to succeed. The three children may be
      // any subclasses of their declared types.
      return new SadpDeviceListActivityBinding((LinearLayout) rootView, sadpDeviceBackground,
          sadpDeviceListview, sadpDeviceWaitProgressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
