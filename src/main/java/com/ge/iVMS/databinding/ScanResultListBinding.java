/*
 * Binds the scan_result_list layout, a RelativeLayout root holding a ListView, an add row with its
 * label, a count label and a mask group made of an image and a text. inflate builds the tree from
 * the layout and hands the root to bind; bind finds seven child views by ID, stops at the first
 * one not found and otherwise passes them all to the private constructor. Callers with an existing
 * tree call bind directly.
 */
package com.ge.iVMS.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ge.iVMS.R;

/**
 * Every public field is final and non-null once constructed, so callers can read them without null
 * checks.
 */
public final class ScanResultListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivScanResultMask;

  @NonNull
  public final LinearLayout llScanResultAdd;

  @NonNull
  public final ListView scanResultList;

  @NonNull
  public final RelativeLayout scanResultMask;

  @NonNull
  public final TextView tvScanResultAdd;

  @NonNull
  public final TextView tvScanResultMask;

  @NonNull
  public final TextView tvScanResultNum;

  private ScanResultListBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivScanResultMask, @NonNull LinearLayout llScanResultAdd,
      @NonNull ListView scanResultList, @NonNull RelativeLayout scanResultMask,
      @NonNull TextView tvScanResultAdd, @NonNull TextView tvScanResultMask,
      @NonNull TextView tvScanResultNum) {
    this.rootView = rootView;
    this.ivScanResultMask = ivScanResultMask;
    this.llScanResultAdd = llScanResultAdd;
    this.scanResultList = scanResultList;
    this.scanResultMask = scanResultMask;
    this.tvScanResultAdd = tvScanResultAdd;
    this.tvScanResultMask = tvScanResultMask;
    this.tvScanResultNum = tvScanResultNum;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScanResultListBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment; the caller must add getRoot() to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScanResultListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never left to the inflater; it is done below with addView, which needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.scan_result_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScanResultListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in a fixed order from iv_scan_result_mask to tv_scan_result_num; id is assigned
    // before each search, so if, say, both scan_result_list and tv_scan_result_num are absent, the
    // error names scan_result_list.
    missingId: {
      id = R.id.iv_scan_result_mask;
      ImageView ivScanResultMask = rootView.findViewById(id);
      if (ivScanResultMask == null) {
        break missingId;
      }

      id = R.id.ll_scan_result_add;
      LinearLayout llScanResultAdd = rootView.findViewById(id);
      if (llScanResultAdd == null) {
        break missingId;
      }

      id = R.id.scan_result_list;
      ListView scanResultList = rootView.findViewById(id);
      if (scanResultList == null) {
        break missingId;
      }

      // scanResultMask is a RelativeLayout found by ID inside the root, a separate view from the
      // RelativeLayout root returned by getRoot.
      id = R.id.scan_result_mask;
      RelativeLayout scanResultMask = rootView.findViewById(id);
      if (scanResultMask == null) {
        break missingId;
      }

      id = R.id.tv_scan_result_add;
      TextView tvScanResultAdd = rootView.findViewById(id);
      if (tvScanResultAdd == null) {
        break missingId;
      }

      id = R.id.tv_scan_result_mask;
      TextView tvScanResultMask = rootView.findViewById(id);
      if (tvScanResultMask == null) {
        break missingId;
      }

      id = R.id.tv_scan_result_num;
      TextView tvScanResultNum = rootView.findViewById(id);
      if (tvScanResultNum == null) {
        break missingId;
      }

      // Casting the root to RelativeLayout fails with ClassCastException if bind is given a tree
      // whose top view is another type.
      return new ScanResultListBinding((RelativeLayout) rootView, ivScanResultMask,
          llScanResultAdd, scanResultList, scanResultMask, tvScanResultAdd, tvScanResultMask,
          tvScanResultNum);
    }
    // Only a break gets here, with id still holding the ID that was not found; its resource name
    // goes into the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
