/*
 * Shows mobile and Wi-Fi traffic totals for today, for this month and overall, read from the
 * TrafficStatisticsBusiness singleton and formatted by its convertTrafficDataToStr.
 * updateComponentsContent refreshes every label and the enabled state of the clear section. It
 * runs from onCreate, on each onResume and after the user confirms clearing, so the screen reads
 * the stored counters afresh each time it becomes visible.
 */
package com.ge.iVMS.ui.control.config;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ge.iVMS.R;
import com.ge.iVMS.business.trafficStatistics.TrafficStatisticsBusiness;
import com.ge.iVMS.ui.component.CustomDialog;
import com.ge.iVMS.ui.control.main.BaseActivity;

public class DataStatisticsActivity extends BaseActivity
{
    private TextView mMobileTodayFlowTextView;
    private TextView mMobileMonthFlowTextView;
    private TextView mMobileHistoryFlowTextView;
    /**
     * The Wi-Fi heading is set from this fixed string, not from a string resource, so it is the
     * same in every language.
     */
    private final String TITLE_WIFI = "Wi-Fi"; 
    private TextView mWiFiTitle;
    private TextView mWifiTodayFlowTextView;
    private TextView mWifiMonthFlowTextView;
    private TextView mWifiHistoryFlowTextView;

    private RelativeLayout mClearDataLayout;
    private TextView mClearDataTextView;
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.data_statistics_layout);
        // findViews must run first, since updateComponentsContent and setListener use the views it
        // looks up; on first start the labels are filled here and again in onResume.
        findViews();
        updateComponentsContent();
        setListener();
    }
    
    private void findViews()
    {
        mLeftBtn.setBackgroundResource(R.drawable.back_selector);
        mRightBtn.setVisibility(View.INVISIBLE);
        mTitleTv.setText(R.string.kTrafficStatistics);
        
        mMobileTodayFlowTextView = (TextView) findViewById(R.id.network_today_flow_textview);
        mMobileMonthFlowTextView = (TextView) findViewById(R.id.network_month_flow_textview);
        mMobileHistoryFlowTextView = (TextView) findViewById(R.id.network_history_flow_textview);
        mWiFiTitle = (TextView) findViewById(R.id.wifi_title_textview);
        mWiFiTitle.setText(TITLE_WIFI);
        mWifiTodayFlowTextView = (TextView) findViewById(R.id.wifi_today_flow_textview);
        mWifiMonthFlowTextView = (TextView) findViewById(R.id.wifi_month_flow_textview);
        mWifiHistoryFlowTextView = (TextView) findViewById(R.id.wifi_history_flow_textview);
        mClearDataLayout = (RelativeLayout) findViewById(R.id.clear_data_layout);
        mClearDataTextView = (TextView) findViewById(R.id.clear_data_textview);
    }
    
    private void setListener()
    {
        mLeftBtn.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View arg0)
            {
                DataStatisticsActivity.this.finish();
            }
        });
        
        // The click handler sits on the text view, not the layout, and disabling the text view
        // when there is no traffic is what stops it from firing.
        mClearDataTextView.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                CustomDialog.Builder customBuilder = new CustomDialog.Builder(DataStatisticsActivity.this);
                customBuilder.setTitle(DataStatisticsActivity.this.getResources().getString(R.string.kPrompt));
                // The confirm message is the kCleanTrafficData string with a question mark
                // appended.
                customBuilder.setMessage(DataStatisticsActivity.this.getResources().getString(R.string.kCleanTrafficData) + "?");
                customBuilder.setPositiveButton(R.string.kConfirm,
                        new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog,
                                    int which)
                            {
                                // Clearing is followed by a refresh, so the labels and the clear
                                // section's enabled state reflect the counters after clearing.
                                TrafficStatisticsBusiness.getInstance().clearData();
                                updateComponentsContent();
                            }
                        });
                customBuilder.setNegativeButton(R.string.kCancel, null);
                customBuilder.create();
                customBuilder.show();
            }
        });
    }
    
    /**
     * update pages content
     * */
    private void updateComponentsContent()
    {
        // resetParams runs before any getter on every refresh, so the six values below are read
        // after it.
        TrafficStatisticsBusiness.getInstance().resetParams();
        TrafficStatisticsBusiness bus = TrafficStatisticsBusiness.getInstance();
		
        mMobileTodayFlowTextView.setText(bus.convertTrafficDataToStr(bus.getMobileTodayTraffic()));
        mMobileMonthFlowTextView.setText(bus.convertTrafficDataToStr(bus.getMobileMonthTraffic()));
        mMobileHistoryFlowTextView.setText(bus.convertTrafficDataToStr(bus.getMobileTotalTraffic()));
        mWifiTodayFlowTextView.setText(bus.convertTrafficDataToStr(bus.getWifiTodayTraffic()));
        mWifiMonthFlowTextView.setText(bus.convertTrafficDataToStr(bus.getWifiMonthTraffic()));
        mWifiHistoryFlowTextView.setText(bus.convertTrafficDataToStr(bus.getWifiTotalTraffic()));
        
        // If the total traffic is 0, the "Clear Traffic Data" section will be disabled.
        if (bus.getMobileTotalTraffic() == 0
                && bus.getWifiTotalTraffic() == 0)
        {
            mClearDataLayout.setEnabled(false);
            mClearDataTextView.setEnabled(false);
        }
        else
        {
            mClearDataLayout.setEnabled(true);
            mClearDataTextView.setEnabled(true);
        }
    }
    
    @Override
    protected void onResume()
    {
    	// The refresh happens before super.onResume, each time the activity returns to the
    	// foreground.
    	updateComponentsContent();
    	super.onResume();
    }
}
