/*
 * Binds the nine child views of the data_statistics_layout layout. These are a clear-data row with
 * its text, seven text views for network and wifi figures over today, month and history, and a
 * wifi title. inflate creates the layout and calls bind, and bind can also be called on a view
 * inflated elsewhere. bind looks the views up in a fixed order: clear-data first, then network,
 * then wifi. It builds a binding only if all nine exist, and otherwise names the first one
 * missing.
 */
package com.ge.iVMS.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ge.iVMS.R;

public final class DataStatisticsLayoutBinding implements ViewBinding {
  /**
   * The view given to bind, cast to LinearLayout. getRoot returns it unchanged.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as RelativeLayout, so the view with id clear_data_layout must be one. The assignment
   * from findViewById casts it, and a mismatch throws ClassCastException.
   */
  @NonNull
  public final RelativeLayout clearDataLayout;

  @NonNull
  public final TextView clearDataTextview;

  @NonNull
  public final TextView networkHistoryFlowTextview;

  @NonNull
  public final TextView networkMonthFlowTextview;

  @NonNull
  public final TextView networkTodayFlowTextview;

  @NonNull
  public final TextView wifiHistoryFlowTextview;

  @NonNull
  public final TextView wifiMonthFlowTextview;

  @NonNull
  public final TextView wifiTitleTextview;

  @NonNull
  public final TextView wifiTodayFlowTextview;

  private DataStatisticsLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout clearDataLayout, @NonNull TextView clearDataTextview,
      @NonNull TextView networkHistoryFlowTextview, @NonNull TextView networkMonthFlowTextview,
      @NonNull TextView networkTodayFlowTextview, @NonNull TextView wifiHistoryFlowTextview,
      @NonNull TextView wifiMonthFlowTextview, @NonNull TextView wifiTitleTextview,
      @NonNull TextView wifiTodayFlowTextview) {
    this.rootView = rootView;
    this.clearDataLayout = clearDataLayout;
    this.clearDataTextview = clearDataTextview;
    this.networkHistoryFlowTextview = networkHistoryFlowTextview;
    this.networkMonthFlowTextview = networkMonthFlowTextview;
    this.networkTodayFlowTextview = networkTodayFlowTextview;
    this.wifiHistoryFlowTextview = wifiHistoryFlowTextview;
    this.wifiMonthFlowTextview = wifiMonthFlowTextview;
    this.wifiTitleTextview = wifiTitleTextview;
    this.wifiTodayFlowTextview = wifiTodayFlowTextview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and no attach, so the caller is responsible for placing the returned
   * root.
   */
  @NonNull
  public static DataStatisticsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DataStatisticsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so that the return value is the layout's root. The parent, if
    // any, only supplies layout parameters.
    View root = inflater.inflate(R.layout.data_statistics_layout, parent, false);
    // addView requires parent to be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DataStatisticsLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in field order, and each sets id first. With wifi_month_flow_textview absent,
      // six lookups succeed and the seventh breaks out with id naming it.
      id = R.id.clear_data_layout;
      RelativeLayout clearDataLayout = rootView.findViewById(id);
      if (clearDataLayout == null) {
        break missingId;
      }

      id = R.id.clear_data_textview;
      TextView clearDataTextview = rootView.findViewById(id);
      if (clearDataTextview == null) {
        break missingId;
      }

      id = R.id.network_history_flow_textview;
      TextView networkHistoryFlowTextview = rootView.findViewById(id);
      if (networkHistoryFlowTextview == null) {
        break missingId;
      }

      id = R.id.network_month_flow_textview;
      TextView networkMonthFlowTextview = rootView.findViewById(id);
      if (networkMonthFlowTextview == null) {
        break missingId;
      }

      id = R.id.network_today_flow_textview;
      TextView networkTodayFlowTextview = rootView.findViewById(id);
      if (networkTodayFlowTextview == null) {
        break missingId;
      }

      id = R.id.wifi_history_flow_textview;
      TextView wifiHistoryFlowTextview = rootView.findViewById(id);
      if (wifiHistoryFlowTextview == null) {
        break missingId;
      }

      id = R.id.wifi_month_flow_textview;
      TextView wifiMonthFlowTextview = rootView.findViewById(id);
      if (wifiMonthFlowTextview == null) {
        break missingId;
      }

      id = R.id.wifi_title_textview;
      TextView wifiTitleTextview = rootView.findViewById(id);
      if (wifiTitleTextview == null) {
        break missingId;
      }

      id = R.id.wifi_today_flow_textview;
      TextView wifiTodayFlowTextview = rootView.findViewById(id);
      if (wifiTodayFlowTextview == null) {
        break missingId;
      }

      // Only reached when all nine lookups succeeded.
      return new DataStatisticsLayoutBinding((LinearLayout) rootView, clearDataLayout,
          clearDataTextview, networkHistoryFlowTextview, networkMonthFlowTextview,
          networkTodayFlowTextview, wifiHistoryFlowTextview, wifiMonthFlowTextview,
          wifiTitleTextview, wifiTodayFlowTextview);
    }
    // The id left by the break is turned into a readable resource name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
