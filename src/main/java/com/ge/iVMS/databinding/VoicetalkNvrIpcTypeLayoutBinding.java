/*
 * Binds a layout with a LinearLayout root containing nested RelativeLayouts, rows named for NVR
 * and IPC with tag images, a title, a cancel button and splite line views. inflate produces the
 * tree and delegates to bind, which resolves thirteen child views by ID in a fixed sequence and
 * stores them in public final fields. The first lookup that returns null ends the sequence, and
 * its ID is turned into a resource name for the thrown NullPointerException. Callers receive
 * either a fully populated binding or an exception, never a partial one.
 */
package com.ge.iVMS.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ge.iVMS.R;

/**
 * A view binding class for the layout `voicetalk_nvr_ipc_type_layout.xml`.
 */
public final class VoicetalkNvrIpcTypeLayoutBinding implements ViewBinding {
  /**
   * Private; getRoot is the only way to reach it, returning it typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The view with the ID `@+id/main_layout`.
   */
  @NonNull
  public final RelativeLayout mainLayout;

  /**
   * The view with the ID `@+id/right_layout`.
   */
  @NonNull
  public final View rightLayout;

  /**
   * The view with the ID `@+id/top_layout`.
   */
  @NonNull
  public final RelativeLayout topLayout;

  /**
   * The view with the ID `@+id/voicetalk_cancel_btn`.
   */
  @NonNull
  public final Button voicetalkCancelBtn;

  /**
   * The view with the ID `@+id/voicetalk_ipc_layout`.
   */
  @NonNull
  public final RelativeLayout voicetalkIpcLayout;

  /**
   * The view with the ID `@+id/voicetalk_ipc_tag`.
   */
  @NonNull
  public final ImageView voicetalkIpcTag;

  /**
   * The view with the ID `@+id/voicetalk_ipc_textview`.
   */
  @NonNull
  public final TextView voicetalkIpcTextview;

  /**
   * The view with the ID `@+id/voicetalk_layout`.
   */
  @NonNull
  public final RelativeLayout voicetalkLayout;

  /**
   * The view with the ID `@+id/voicetalk_nvr_layout`.
   */
  @NonNull
  public final RelativeLayout voicetalkNvrLayout;

  /**
   * The view with the ID `@+id/voicetalk_nvr_tag`.
   */
  @NonNull
  public final ImageView voicetalkNvrTag;

  /**
   * The view with the ID `@+id/voicetalk_splite_line`.
   */
  @NonNull
  public final View voicetalkSpliteLine;

  /**
   * The view with the ID `@+id/voicetalk_splite_line2`.
   */
  @NonNull
  public final View voicetalkSpliteLine2;

  /**
   * The view with the ID `@+id/voicetalk_title`.
   */
  @NonNull
  public final TextView voicetalkTitle;

  /**
   * Takes views already resolved by bind; being private, instances come only from bind or the
   * inflate overloads.
   */
  private VoicetalkNvrIpcTypeLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout mainLayout, @NonNull View rightLayout,
      @NonNull RelativeLayout topLayout, @NonNull Button voicetalkCancelBtn,
      @NonNull RelativeLayout voicetalkIpcLayout, @NonNull ImageView voicetalkIpcTag,
      @NonNull TextView voicetalkIpcTextview, @NonNull RelativeLayout voicetalkLayout,
      @NonNull RelativeLayout voicetalkNvrLayout, @NonNull ImageView voicetalkNvrTag,
      @NonNull View voicetalkSpliteLine, @NonNull View voicetalkSpliteLine2,
      @NonNull TextView voicetalkTitle) {
    this.rootView = rootView;
    this.mainLayout = mainLayout;
    this.rightLayout = rightLayout;
    this.topLayout = topLayout;
    this.voicetalkCancelBtn = voicetalkCancelBtn;
    this.voicetalkIpcLayout = voicetalkIpcLayout;
    this.voicetalkIpcTag = voicetalkIpcTag;
    this.voicetalkIpcTextview = voicetalkIpcTextview;
    this.voicetalkLayout = voicetalkLayout;
    this.voicetalkNvrLayout = voicetalkNvrLayout;
    this.voicetalkNvrTag = voicetalkNvrTag;
    this.voicetalkSpliteLine = voicetalkSpliteLine;
    this.voicetalkSpliteLine2 = voicetalkSpliteLine2;
    this.voicetalkTitle = voicetalkTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VoicetalkNvrIpcTypeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VoicetalkNvrIpcTypeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout params; attaching is done separately below so the
    // returned view is the layout root, which bind casts to LinearLayout.
    View view = inflater.inflate(R.layout.voicetalk_nvr_ipc_type_layout, parent, false);
    // attachToParent true with a null parent throws a NullPointerException on addView.
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static VoicetalkNvrIpcTypeLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every findViewById so that, when a break leaves this block, it names the
    // lookup that failed rather than any later one.
    missingId: {
      id = R.id.main_layout;
      RelativeLayout mainLayout = rootView.findViewById(R.id.main_layout);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.right_layout;
      // rightLayout, like the two splite line views, is typed as plain View, so a view of any
      // class with this ID satisfies the lookup.
      View rightLayout = rootView.findViewById(R.id.right_layout);
      if (rightLayout == null) {
        break missingId;
      }

      id = R.id.top_layout;
      RelativeLayout topLayout = rootView.findViewById(R.id.top_layout);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.voicetalk_cancel_btn;
      Button voicetalkCancelBtn = rootView.findViewById(R.id.voicetalk_cancel_btn);
      if (voicetalkCancelBtn == null) {
        break missingId;
      }

      id = R.id.voicetalk_ipc_layout;
      // Views under the ipc names are checked before those under the nvr names; a layout missing
      // both reports only an ipc ID.
      RelativeLayout voicetalkIpcLayout = rootView.findViewById(R.id.voicetalk_ipc_layout);
      if (voicetalkIpcLayout == null) {
        break missingId;
      }

      id = R.id.voicetalk_ipc_tag;
      ImageView voicetalkIpcTag = rootView.findViewById(R.id.voicetalk_ipc_tag);
      if (voicetalkIpcTag == null) {
        break missingId;
      }

      id = R.id.voicetalk_ipc_textview;
      TextView voicetalkIpcTextview = rootView.findViewById(R.id.voicetalk_ipc_textview);
      if (voicetalkIpcTextview == null) {
        break missingId;
      }

      id = R.id.voicetalk_layout;
      RelativeLayout voicetalkLayout = rootView.findViewById(R.id.voicetalk_layout);
      if (voicetalkLayout == null) {
        break missingId;
      }

      id = R.id.voicetalk_nvr_layout;
      RelativeLayout voicetalkNvrLayout = rootView.findViewById(R.id.voicetalk_nvr_layout);
      if (voicetalkNvrLayout == null) {
        break missingId;
      }

      id = R.id.voicetalk_nvr_tag;
      ImageView voicetalkNvrTag = rootView.findViewById(R.id.voicetalk_nvr_tag);
      if (voicetalkNvrTag == null) {
        break missingId;
      }

      // The two splite line views have separate IDs; missing either one fails binding even though
      // both are plain Views.
      id = R.id.voicetalk_splite_line;
      View voicetalkSpliteLine = rootView.findViewById(R.id.voicetalk_splite_line);
      if (voicetalkSpliteLine == null) {
        break missingId;
      }

      id = R.id.voicetalk_splite_line2;
      View voicetalkSpliteLine2 = rootView.findViewById(R.id.voicetalk_splite_line2);
      if (voicetalkSpliteLine2 == null) {
        break missingId;
      }

      // Last check: with every other view present and voicetalk_title absent, id ends as
      // voicetalk_title.
      id = R.id.voicetalk_title;
      TextView voicetalkTitle = rootView.findViewById(R.id.voicetalk_title);
      if (voicetalkTitle == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order; several share a type (five
      // RelativeLayouts, three plain Views), so a swapped pair would still compile.
      return new VoicetalkNvrIpcTypeLayoutBinding((LinearLayout) rootView, mainLayout, rightLayout,
          topLayout, voicetalkCancelBtn, voicetalkIpcLayout, voicetalkIpcTag, voicetalkIpcTextview,
          voicetalkLayout, voicetalkNvrLayout, voicetalkNvrTag, voicetalkSpliteLine,
          voicetalkSpliteLine2, voicetalkTitle);
    }
    // getResourceName returns package:type/entry, giving messages such as "Missing required view
    // with ID: <package>:id/voicetalk_nvr_tag".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
