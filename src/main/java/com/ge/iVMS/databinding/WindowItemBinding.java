/*
 * Binds the window_item layout, rooted at a PlayItemContainer, to typed fields for its play-window
 * children: a surface view and its background, progress bar, info text layout, record frame, image
 * buttons, the PTZ frame and three nested arrow bindings. inflate builds the view tree and
 * delegates to bind. bind looks up each child by id in a fixed order and stops at the first one
 * missing, throwing a NullPointerException that names that id's resource. An instance exists only
 * after every lookup has succeeded.
 */
package com.ge.iVMS.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ge.iVMS.R;
import com.ge.iVMS.ui.component.CustomSurfaceView;
import com.ge.iVMS.ui.component.PTZPopFrame;
import com.ge.iVMS.ui.component.PlayItemContainer;
import com.ge.iVMS.ui.component.WindowLinearLayout;
import com.ge.iVMS.ui.component.fishparam.FishEyeLinearLayout;

public final class WindowItemBinding implements ViewBinding {
  @NonNull
  private final PlayItemContainer rootView;

  /**
   * This is a nested binding, not a view, so the children of the arrow_add_frame subtree are
   * reached through it.
   */
  @NonNull
  public final ArrowAddFocallengthBinding arrowAddFrame;

  @NonNull
  public final ArrowSubFocallengthBinding arrowSubFrame;

  /**
   * This is also a nested binding, built from the view found under liveview_arrow_all_container.
   */
  @NonNull
  public final ArrowAllContainerBinding liveviewArrowAllContainer;

  @NonNull
  public final PTZPopFrame liveviewPtzControlFrame;

  @NonNull
  public final ImageView windowAddchannelImageview;

  @NonNull
  public final TextView windowBottomTextview;

  @NonNull
  public final ImageView windowFlashImageview;

  @NonNull
  public final FrameLayout windowPlaywindowFrame;

  @NonNull
  public final ProgressBar windowProgressbar;

  @NonNull
  public final LinearLayout windowRecordFrame;

  @NonNull
  public final ImageView windowRefreshImageview;

  @NonNull
  public final WindowLinearLayout windowSurfaceInfotextLayout;

  @NonNull
  public final CustomSurfaceView windowSurfaceview;

  @NonNull
  public final FishEyeLinearLayout windowSurfaceviewBg;

  /**
   * The constructor is private and is called only from bind after every lookup has returned
   * non-null, which is why each field can be marked NonNull.
   */
  private WindowItemBinding(@NonNull PlayItemContainer rootView,
      @NonNull ArrowAddFocallengthBinding arrowAddFrame,
      @NonNull ArrowSubFocallengthBinding arrowSubFrame,
      @NonNull ArrowAllContainerBinding liveviewArrowAllContainer,
      @NonNull PTZPopFrame liveviewPtzControlFrame, @NonNull ImageView windowAddchannelImageview,
      @NonNull TextView windowBottomTextview, @NonNull ImageView windowFlashImageview,
      @NonNull FrameLayout windowPlaywindowFrame, @NonNull ProgressBar windowProgressbar,
      @NonNull LinearLayout windowRecordFrame, @NonNull ImageView windowRefreshImageview,
      @NonNull WindowLinearLayout windowSurfaceInfotextLayout,
      @NonNull CustomSurfaceView windowSurfaceview,
      @NonNull FishEyeLinearLayout windowSurfaceviewBg) {
    this.rootView = rootView;
    this.arrowAddFrame = arrowAddFrame;
    this.arrowSubFrame = arrowSubFrame;
    this.liveviewArrowAllContainer = liveviewArrowAllContainer;
    this.liveviewPtzControlFrame = liveviewPtzControlFrame;
    this.windowAddchannelImageview = windowAddchannelImageview;
    this.windowBottomTextview = windowBottomTextview;
    this.windowFlashImageview = windowFlashImageview;
    this.windowPlaywindowFrame = windowPlaywindowFrame;
    this.windowProgressbar = windowProgressbar;
    this.windowRecordFrame = windowRecordFrame;
    this.windowRefreshImageview = windowRefreshImageview;
    this.windowSurfaceInfotextLayout = windowSurfaceInfotextLayout;
    this.windowSurfaceview = windowSurfaceview;
    this.windowSurfaceviewBg = windowSurfaceviewBg;
  }

  @Override
  @NonNull
  public PlayItemContainer getRoot() {
    return rootView;
  }

  @NonNull
  public static WindowItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to resolve the root's layout_* attributes against,
    // so the caller must supply layout params when adding the root to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WindowItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and then adds the root itself, so an attach request with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.window_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WindowItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Any break leaves this labeled block and falls through to the exception below; the only
    // normal exit is the return at its end.
    missingId: {
      id = R.id.arrow_add_frame;
      View arrowAddFrame = rootView.findViewById(id);
      if (arrowAddFrame == null) {
        break missingId;
      }
      // The found view is passed to the nested binding's bind, so its own children are looked up
      // only within that subtree.
      ArrowAddFocallengthBinding binding_arrowAddFrame = ArrowAddFocallengthBinding.bind(arrowAddFrame);

      id = R.id.arrow_sub_frame;
      View arrowSubFrame = rootView.findViewById(id);
      if (arrowSubFrame == null) {
        break missingId;
      }
      ArrowSubFocallengthBinding binding_arrowSubFrame = ArrowSubFocallengthBinding.bind(arrowSubFrame);

      id = R.id.liveview_arrow_all_container;
      View liveviewArrowAllContainer = rootView.findViewById(id);
      if (liveviewArrowAllContainer == null) {
        break missingId;
      }
      ArrowAllContainerBinding binding_liveviewArrowAllContainer = ArrowAllContainerBinding.bind(liveviewArrowAllContainer);

      id = R.id.liveview_ptz_control_frame;
      // findViewById is generic, and the assignment casts its result to PTZPopFrame, so a view of
      // a different class under this id throws ClassCastException here instead of reaching the
      // null check.
      PTZPopFrame liveviewPtzControlFrame = rootView.findViewById(id);
      if (liveviewPtzControlFrame == null) {
        break missingId;
      }

      id = R.id.window_addchannel_imageview;
      ImageView windowAddchannelImageview = rootView.findViewById(id);
      if (windowAddchannelImageview == null) {
        break missingId;
      }

      id = R.id.window_bottom_textview;
      TextView windowBottomTextview = rootView.findViewById(id);
      if (windowBottomTextview == null) {
        break missingId;
      }

      id = R.id.window_flash_imageview;
      ImageView windowFlashImageview = rootView.findViewById(id);
      if (windowFlashImageview == null) {
        break missingId;
      }

      id = R.id.window_playwindow_frame;
      FrameLayout windowPlaywindowFrame = rootView.findViewById(id);
      if (windowPlaywindowFrame == null) {
        break missingId;
      }

      id = R.id.window_progressbar;
      ProgressBar windowProgressbar = rootView.findViewById(id);
      if (windowProgressbar == null) {
        break missingId;
      }

      id = R.id.window_record_frame;
      LinearLayout windowRecordFrame = rootView.findViewById(id);
      if (windowRecordFrame == null) {
        break missingId;
      }

      id = R.id.window_refresh_imageview;
      ImageView windowRefreshImageview = rootView.findViewById(id);
      if (windowRefreshImageview == null) {
        break missingId;
      }

      id = R.id.window_surface_infotext_layout;
      WindowLinearLayout windowSurfaceInfotextLayout = rootView.findViewById(id);
      if (windowSurfaceInfotextLayout == null) {
        break missingId;
      }

      id = R.id.window_surfaceview;
      CustomSurfaceView windowSurfaceview = rootView.findViewById(id);
      if (windowSurfaceview == null) {
        break missingId;
      }

      id = R.id.window_surfaceview_bg;
      FishEyeLinearLayout windowSurfaceviewBg = rootView.findViewById(id);
      if (windowSurfaceviewBg == null) {
        break missingId;
      }

      // The layout's root element must be a PlayItemContainer for this cast to succeed. The
      // arguments must stay in the constructor's parameter order, because several of them share
      // the type ImageView.
      return new WindowItemBinding((PlayItemContainer) rootView, binding_arrowAddFrame,
          binding_arrowSubFrame, binding_liveviewArrowAllContainer, liveviewPtzControlFrame,
          windowAddchannelImageview, windowBottomTextview, windowFlashImageview,
          windowPlaywindowFrame, windowProgressbar, windowRecordFrame, windowRefreshImageview,
          windowSurfaceInfotextLayout, windowSurfaceview, windowSurfaceviewBg);
    }
    // At this point id still holds the id that was just looked up and not found. For example, if
    // window_progressbar is absent, the earlier lookups pass, id equals R.id.window_progressbar,
    // and getResourceName returns its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
