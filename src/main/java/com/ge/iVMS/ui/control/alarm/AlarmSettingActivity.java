/*
 * Screen that lists the local devices so the user can switch alarm push on or off for each one.
 * onCreate sets the title bar inherited from BaseActivity, then loads the devices from
 * LocalDeviceManager, sorts them with DeviceInfoComparator and hands them to
 * AlarmSettingListAdapter. Each row's adapter does the switching; the back button finishes the
 * screen.
 */
package com.ge.iVMS.ui.control.alarm;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.ge.iVMS.R;
import com.ge.iVMS.entity.LocalDevice;
import com.ge.iVMS.manager.localDevice.LocalDeviceManager;
import com.ge.iVMS.ui.control.devices.DeviceInfoComparator;
import com.ge.iVMS.ui.control.main.BaseActivity;

import java.util.ArrayList;
import java.util.Collections;

public class AlarmSettingActivity extends BaseActivity {
    
    // UI
    private AlarmSettingListAdapter     mAlarmSettingListAdapter;
    private ListView                    mAlarmSettingListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // set content view
        setContentView(R.layout.alarm_setting_layout);
        
        // views
        findViews();
        
        // 加载数据
        loadAlarmSettingList();
        
        // 监听
        setListener();
    }
    
    /**
     * Description: find views
     */
    private void findViews() {
        // setting button
        mLeftBtn.setBackgroundResource(R.drawable.back_selector);
        // INVISIBLE rather than GONE keeps the button's space in the title bar.
        mRightBtn.setVisibility(View.INVISIBLE);
        
        mTitleTv.setText(R.string.kAlarmPushSet);
        
        // alarm setting list
        mAlarmSettingListView = (ListView) findViewById(R.id.alarm_setting_list);
    }
    
    
    /**
     * Description: load alarm setting data
     */
    private void loadAlarmSettingList() {
        // Loaded once in onCreate, so devices added or changed while the screen is open appear
        // only after it is recreated.
        ArrayList<LocalDevice> localDeviceList = LocalDeviceManager.getInstance().getAllDeviceWithClone();
        // Sorts the returned list in place before the adapter takes it.
        Collections.sort(localDeviceList, new DeviceInfoComparator());
        mAlarmSettingListAdapter = new AlarmSettingListAdapter(this, localDeviceList);
        mAlarmSettingListView.setAdapter(mAlarmSettingListAdapter);
    }
    
    /**
     * Description: set listeners 
     */
    private void setListener() {
        // click to finish activity
        mLeftBtn.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
