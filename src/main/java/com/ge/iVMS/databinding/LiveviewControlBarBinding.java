/*
 * Wraps the live-view control bar layout, a FrameLayout root holding four included sub-layouts,
 * and exposes each sub-layout as a typed child binding. inflate builds the view tree from
 * R.layout.liveview_control_bar and hands its root to bind. bind looks up each included frame by
 * id in a fixed order and binds it with that sub-layout's own bind method. The result keeps the
 * root plus the four child bindings in final fields, so they stay fixed for the object's life.
 */
package com.ge.iVMS.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ge.iVMS.R;

public final class LiveviewControlBarBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Holds the same FrameLayout object as rootView, because bind passes the root for both
   * constructor arguments.
   */
  @NonNull
  public final FrameLayout liveviewControlbar;

  @NonNull
  public final FisheyeControlLayoutBinding liveviewFisheyeFrame;

  @NonNull
  public final PtzControlLayoutBinding liveviewPtzFrame;

  @NonNull
  public final QualityControlLayoutBinding liveviewQualityFrame;

  @NonNull
  public final SplitePageControlLayoutBinding liveviewSplitePageFrame;

  private LiveviewControlBarBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout liveviewControlbar,
      @NonNull FisheyeControlLayoutBinding liveviewFisheyeFrame,
      @NonNull PtzControlLayoutBinding liveviewPtzFrame,
      @NonNull QualityControlLayoutBinding liveviewQualityFrame,
      @NonNull SplitePageControlLayoutBinding liveviewSplitePageFrame) {
    this.rootView = rootView;
    this.liveviewControlbar = liveviewControlbar;
    this.liveviewFisheyeFrame = liveviewFisheyeFrame;
    this.liveviewPtzFrame = liveviewPtzFrame;
    this.liveviewQualityFrame = liveviewQualityFrame;
    this.liveviewSplitePageFrame = liveviewSplitePageFrame;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveviewControlBarBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and never attaches, so the root's layout_ attributes get no parent to
    // supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveviewControlBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so the returned view is this layout's root rather
    // than the parent. A given parent only supplies the root's layout params, and any attaching is
    // done by the explicit addView below.
    View root = inflater.inflate(R.layout.liveview_control_bar, parent, false);
    // When attachToParent is true the parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveviewControlBarBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Example: if liveview_ptz_frame is absent, id still holds R.id.liveview_ptz_frame when the
    // break leaves the block. The fisheye binding already built is dropped, and the exception
    // names that id.
    missingId: {
      // The root itself is the control bar; this cast, like the one at construction, throws
      // ClassCastException if the layout root is not a FrameLayout.
      FrameLayout liveviewControlbar = (FrameLayout) rootView;

      id = R.id.liveview_fisheye_frame;
      View liveviewFisheyeFrame = rootView.findViewById(id);
      if (liveviewFisheyeFrame == null) {
        break missingId;
      }
      // Each child bind runs before the next lookup, so a view missing inside the fisheye
      // sub-layout raises that sub-binding's own exception before the later frames are checked.
      FisheyeControlLayoutBinding binding_liveviewFisheyeFrame = FisheyeControlLayoutBinding.bind(liveviewFisheyeFrame);

      id = R.id.liveview_ptz_frame;
      View liveviewPtzFrame = rootView.findViewById(id);
      if (liveviewPtzFrame == null) {
        break missingId;
      }
      PtzControlLayoutBinding binding_liveviewPtzFrame = PtzControlLayoutBinding.bind(liveviewPtzFrame);

      id = R.id.liveview_quality_frame;
      View liveviewQualityFrame = rootView.findViewById(id);
      if (liveviewQualityFrame == null) {
        break missingId;
      }
      QualityControlLayoutBinding binding_liveviewQualityFrame = QualityControlLayoutBinding.bind(liveviewQualityFrame);

      id = R.id.liveview_splite_page_frame;
      View liveviewSplitePageFrame = rootView.findViewById(id);
      if (liveviewSplitePageFrame == null) {
        break missingId;
      }
      SplitePageControlLayoutBinding binding_liveviewSplitePageFrame = SplitePageControlLayoutBinding.bind(liveviewSplitePageFrame);

      return new LiveviewControlBarBinding((FrameLayout) rootView, liveviewControlbar,
          binding_liveviewFisheyeFrame, binding_liveviewPtzFrame, binding_liveviewQualityFrame,
          binding_liveviewSplitePageFrame);
    }
    // getResourceName turns the numeric id into its full package:type/entry resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
