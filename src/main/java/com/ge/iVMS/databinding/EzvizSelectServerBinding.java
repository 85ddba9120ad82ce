/*
 * Binds a server-choice layout with two rows, each a RelativeLayout with two images, plus a mask
 * view and a cancel button. inflate builds the tree and hands it to bind. bind resolves the eight
 * views in order and throws on the first missing one, giving its resource name. Callers then get
 * typed references to both rows, their images and the mask at once.
 */
package com.ge.iVMS.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ge.iVMS.R;

public final class EzvizSelectServerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivSelectServerChina;

  @NonNull
  public final ImageView ivSelectServerInter;

  /**
   * Typed as plain View, so any view type may carry this id; only its presence is checked.
   */
  @NonNull
  public final View maskSelectServer;

  /**
   * Declared as ImageView, so whatever the layout places under this id must be an ImageView or
   * subclass.
   */
  @NonNull
  public final ImageView rbSelectServerChina;

  @NonNull
  public final ImageView rbSelectServerInter;

  @NonNull
  public final RelativeLayout rlSelectServerChina;

  @NonNull
  public final RelativeLayout rlSelectServerInter;

  @NonNull
  public final Button selectServerCancel;

  private EzvizSelectServerBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivSelectServerChina, @NonNull ImageView ivSelectServerInter,
      @NonNull View maskSelectServer, @NonNull ImageView rbSelectServerChina,
      @NonNull ImageView rbSelectServerInter, @NonNull RelativeLayout rlSelectServerChina,
      @NonNull RelativeLayout rlSelectServerInter, @NonNull Button selectServerCancel) {
    this.rootView = rootView;
    this.ivSelectServerChina = ivSelectServerChina;
    this.ivSelectServerInter = ivSelectServerInter;
    this.maskSelectServer = maskSelectServer;
    this.rbSelectServerChina = rbSelectServerChina;
    this.rbSelectServerInter = rbSelectServerInter;
    this.rlSelectServerChina = rlSelectServerChina;
    this.rlSelectServerInter = rlSelectServerInter;
    this.selectServerCancel = selectServerCancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EzvizSelectServerBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate with no parent; the caller attaches getRoot.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EzvizSelectServerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater; attaching is done below, so the binding
    // is built the same way either way, and true requires a non-null parent.
    View root = inflater.inflate(R.layout.ezviz_select_server, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EzvizSelectServerBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block is a single exit for every failed lookup. id is set before each search, so
    // after a break it names the view that was not found.
    missingId: {
      id = R.id.iv_select_server_china;
      ImageView ivSelectServerChina = rootView.findViewById(id);
      if (ivSelectServerChina == null) {
        break missingId;
      }

      id = R.id.iv_select_server_inter;
      ImageView ivSelectServerInter = rootView.findViewById(id);
      if (ivSelectServerInter == null) {
        break missingId;
      }

      id = R.id.mask_select_server;
      View maskSelectServer = rootView.findViewById(id);
      if (maskSelectServer == null) {
        break missingId;
      }

      id = R.id.rb_select_server_china;
      ImageView rbSelectServerChina = rootView.findViewById(id);
      if (rbSelectServerChina == null) {
        break missingId;
      }

      id = R.id.rb_select_server_inter;
      ImageView rbSelectServerInter = rootView.findViewById(id);
      if (rbSelectServerInter == null) {
        break missingId;
      }

      id = R.id.rl_select_server_china;
      RelativeLayout rlSelectServerChina = rootView.findViewById(id);
      if (rlSelectServerChina == null) {
        break missingId;
      }

      id = R.id.rl_select_server_inter;
      RelativeLayout rlSelectServerInter = rootView.findViewById(id);
      if (rlSelectServerInter == null) {
        break missingId;
      }

      id = R.id.select_server_cancel;
      Button selectServerCancel = rootView.findViewById(id);
      if (selectServerCancel == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded; the cast requires the bound root to be a
      // LinearLayout.
      return new EzvizSelectServerBinding((LinearLayout) rootView, ivSelectServerChina,
          ivSelectServerInter, maskSelectServer, rbSelectServerChina, rbSelectServerInter,
          rlSelectServerChina, rlSelectServerInter, selectServerCancel);
    }
    // For example, a layout missing only select_server_cancel passes seven lookups, breaks on the
    // last, and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
