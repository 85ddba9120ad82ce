/*
 * Binds the views of the localdevice_reg_type_layout layout to typed fields. Both inflate
 * overloads build the view tree from that layout and pass its root to bind. bind looks up eight
 * required child views by id and stores them, together with the LinearLayout root, in a new
 * instance. Callers can either inflate a fresh tree or call bind on a tree inflated elsewhere.
 * Both paths end in bind, so a missing id fails the same way: a NullPointerException that names
 * the first absent view.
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

public final class LocaldeviceRegTypeLayoutBinding implements ViewBinding {
  /**
   * Root of the bound tree. bind casts the passed view to LinearLayout, so the layout's top
   * element must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field is assigned once, by the constructor. None is null after a successful bind,
   * because bind throws before construction if any lookup fails.
   */
  @NonNull
  public final Button regTypeCancel;

  @NonNull
  public final RelativeLayout regTypeHiddnsLayout;

  @NonNull
  public final View regTypeHiddnsLine;

  @NonNull
  public final ImageView regTypeHiddnsTag;

  @NonNull
  public final RelativeLayout regTypeIpdomainLayout;

  @NonNull
  public final ImageView regTypeIpdomainTag;

  @NonNull
  public final RelativeLayout regTypeIpserverLayout;

  @NonNull
  public final ImageView regTypeIpserverTag;

  /**
   * Called only from bind, after every lookup has returned a view.
   */
  private LocaldeviceRegTypeLayoutBinding(@NonNull LinearLayout rootView, @NonNull Button regTypeCancel,
      @NonNull RelativeLayout regTypeHiddnsLayout, @NonNull View regTypeHiddnsLine,
      @NonNull ImageView regTypeHiddnsTag, @NonNull RelativeLayout regTypeIpdomainLayout,
      @NonNull ImageView regTypeIpdomainTag, @NonNull RelativeLayout regTypeIpserverLayout,
      @NonNull ImageView regTypeIpserverTag) {
    this.rootView = rootView;
    this.regTypeCancel = regTypeCancel;
    this.regTypeHiddnsLayout = regTypeHiddnsLayout;
    this.regTypeHiddnsLine = regTypeHiddnsLine;
    this.regTypeHiddnsTag = regTypeHiddnsTag;
    this.regTypeIpdomainLayout = regTypeIpdomainLayout;
    this.regTypeIpdomainTag = regTypeIpdomainTag;
    this.regTypeIpserverLayout = regTypeIpserverLayout;
    this.regTypeIpserverTag = regTypeIpserverTag;
  }

  /**
   * Returns the LinearLayout root, so the caller can set it as content or add it to a hierarchy.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so nothing is attached and the root's layout params are not resolved
   * against a container.
   */
  @NonNull
  public static LocaldeviceRegTypeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocaldeviceRegTypeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params for the root
    // from the parent, yet still return the layout's own root rather than the parent. Attaching is
    // then done by hand, so bind always receives that root.
    View root = inflater.inflate(R.layout.localdevice_reg_type_layout, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocaldeviceRegTypeLayoutBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      // Lookups run in field order, and the first null breaks out. For example, if reg_type_cancel
      // is found but reg_type_hiddns_layout is not, id still holds reg_type_hiddns_layout at the
      // break, and only that id is reported.
      id = R.id.reg_type_cancel;
      // findViewById checks the root itself and all its descendants. The generic result is cast to
      // Button on assignment, so a different view class at this id throws ClassCastException.
      Button regTypeCancel = rootView.findViewById(id);
      if (regTypeCancel == null) {
        break missingId;
      }

      id = R.id.reg_type_hiddns_layout;
      RelativeLayout regTypeHiddnsLayout = rootView.findViewById(id);
      if (regTypeHiddnsLayout == null) {
        break missingId;
      }

      id = R.id.reg_type_hiddns_line;
      View regTypeHiddnsLine = rootView.findViewById(id);
      if (regTypeHiddnsLine == null) {
        break missingId;
      }

      id = R.id.reg_type_hiddns_tag;
      ImageView regTypeHiddnsTag = rootView.findViewById(id);
      if (regTypeHiddnsTag == null) {
        break missingId;
      }

      id = R.id.reg_type_ipdomain_layout;
      RelativeLayout regTypeIpdomainLayout = rootView.findViewById(id);
      if (regTypeIpdomainLayout == null) {
        break missingId;
      }

      id = R.id.reg_type_ipdomain_tag;
      ImageView regTypeIpdomainTag = rootView.findViewById(id);
      if (regTypeIpdomainTag == null) {
        break missingId;
      }

      id = R.id.reg_type_ipserver_layout;
      RelativeLayout regTypeIpserverLayout = rootView.findViewById(id);
      if (regTypeIpserverLayout == null) {
        break missingId;
      }

      id = R.id.reg_type_ipserver_tag;
      ImageView regTypeIpserverTag = rootView.findViewById(id);
      if (regTypeIpserverTag == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded. The cast throws ClassCastException if
      // rootView is not a LinearLayout.
      return new LocaldeviceRegTypeLayoutBinding((LinearLayout) rootView, regTypeCancel,
          regTypeHiddnsLayout, regTypeHiddnsLine, regTypeHiddnsTag, regTypeIpdomainLayout,
          regTypeIpdomainTag, regTypeIpserverLayout, regTypeIpserverTag);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
