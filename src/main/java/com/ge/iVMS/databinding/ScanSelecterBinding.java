/*
 * Binds the scan_selecter layout, whose LinearLayout root also serves as menuLayout and holds a
 * ListView. inflate builds the tree and passes the root to bind, which looks up only the ListView
 * by ID and then constructs the binding.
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

public final class ScanSelecterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView lvScanlist;

  @NonNull
  public final LinearLayout menuLayout;

  private ScanSelecterBinding(@NonNull LinearLayout rootView, @NonNull ListView lvScanlist,
      @NonNull LinearLayout menuLayout) {
    this.rootView = rootView;
    this.lvScanlist = lvScanlist;
    this.menuLayout = menuLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScanSelecterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScanSelecterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root; when attachToParent is true the caller's parent must
    // be non-null for the addView below.
    View root = inflater.inflate(R.layout.scan_selecter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScanSelecterBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // lv_scanlist is the only ID looked up, so it is the only name the error below can report.
    missingId: {
      id = R.id.lv_scanlist;
      ListView lvScanlist = rootView.findViewById(id);
      if (lvScanlist == null) {
        break missingId;
      }

      // menuLayout is the root itself, cast rather than looked up, so it needs no null check and
      // is the same object getRoot returns.
      LinearLayout menuLayout = (LinearLayout) rootView;

      return new ScanSelecterBinding((LinearLayout) rootView, lvScanlist, menuLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
