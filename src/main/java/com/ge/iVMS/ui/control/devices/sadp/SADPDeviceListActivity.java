/*
 * Shows the devices found by an SADP search in a list and opens a detail screen for the one
 * tapped. onCreate builds the views and listeners, then submits a background task that starts the
 * search with an interval of 30. When the start succeeds, that task registers a search listener
 * and schedules a timer. The listener posts list refreshes to the main thread, and the timer hides
 * the waiting indicator after 15 seconds. Each refresh refills the list from SADPDeviceManager.
 * mDestroyed and mTimer are shared between the background task and onDestroy under the activity's
 * own lock, so a search that starts after destruction registers no listener or timer.
 */
package com.ge.iVMS.ui.control.devices.sadp;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.ge.iVMS.R;
import com.ge.iVMS.app.CustomApplication;
import com.ge.iVMS.base.TaskSubmitManager;
import com.ge.iVMS.business.interfaces.ISADPBusiness;
import com.ge.iVMS.business.sadpdevice.SADPBusiness;
import com.ge.iVMS.entity.SADPDevice;
import com.ge.iVMS.manager.sadpdevice.SADPDeviceManager;
import com.ge.iVMS.ui.control.main.BaseActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Description: SADP设备列表
 */
public class SADPDeviceListActivity extends BaseActivity{

    private ListView mSADPDeviceListView = null;
    //搜索等待提示控制View
    private LinearLayout mWaitDialog = null;
    //无设备显示背景
    private LinearLayout mNoDeviceBackground = null;

    //设备列表数据
    private final List<SADPDevice> mListData = new ArrayList<SADPDevice>();
    //SADP设备列表适配器
    private SADPDeviceListAdapter mSADPDeviceListAdapter = null;

    //Handler
    private Handler mHandler = new Handler();

    //搜索SADP设备监听器
    private ISADPBusiness.OnSearchDeviceListener mOnSearchDeviceListener = null;
    // Guarded by this activity's lock
    private boolean mDestroyed = false;
    /**
     * Hides the waiting indicator after a fixed delay; it is created by the start task and
     * cancelled in onDestroy, both under the activity lock.
     */
    private Timer mTimer = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.sadp_device_list_activity);
        initViews();
        setListener();

        // The check runs after the views exist; when it fails the screen closes before any search
        // starts, so no listener or timer is ever created.
        if(!CustomApplication.getInstance().getAppInfoControl().isPorcessRunning()){
            finish();
            return;
        }
        // Shows the waiting indicator and hands the blocking start call to a worker thread.
        startSADPSearch();

    }

    @Override
    protected void onStart() {
        // Refreshes the rows on return from the detail screen, because each row's icon depends on
        // whether the device is already stored locally.
        if(mSADPDeviceListAdapter != null){
            mSADPDeviceListAdapter.notifyDataSetChanged();
        }
        super.onStart();
    }

    @Override
    protected void onDestroy() {

        //停止SADP搜索
        super.onDestroy();
        // Stopping is queued on a worker rather than run here, so the main thread does not wait
        // for the search to shut down.
        TaskSubmitManager.getInstance().submit(new StopSADPSearchRunnable());
        // Takes the same lock as StartSADPSearchRunnable. Either the start task sees mDestroyed
        // and skips registering, or it has already registered and the listener and timer are
        // cleared here.
        synchronized (this) {
            mDestroyed = true;
            SADPBusiness.getInstance().setOnSearchDeviceListener(null);
            if (mTimer != null) {
                mTimer.cancel();
            }
        }
    }

    /**
     * Description: 初始化View
     */
    private void initViews(){
        mSADPDeviceListView = (ListView)findViewById(R.id.sadp_device_listview);
        // The adapter holds this same list instance, so clearing and refilling mListData and then
        // calling notifyDataSetChanged updates the rows without a new adapter.
        mSADPDeviceListAdapter = new SADPDeviceListAdapter(this,mListData);
        mSADPDeviceListView.setAdapter(mSADPDeviceListAdapter);
        mRightBtn.setVisibility(View.GONE);
        mTitleTv.setText(getResources().getString(R.string.kOnlineDevice));
        mWaitDialog = (LinearLayout)findViewById(R.id.sadp_device_wait_progress_bar);
        mNoDeviceBackground = (LinearLayout)findViewById(R.id.sadp_device_background);
    }

    /**
     * Description: 更新设备列表数据
     */
    private void updateDeviceListData(){

        // Replaces the whole content with a fresh snapshot from the manager, so devices no longer
        // in the manager's list disappear; it is only reached on the main thread through mHandler.
        mListData.clear();
        mListData.addAll(SADPDeviceManager.getInstance().getSADPDeviceList());
        mSADPDeviceListAdapter.notifyDataSetChanged();
        // Updates the empty-list background after every refresh; a refresh with 0 devices shows
        // it, and one with 3 hides it.
        showOrHideBg();
    }

    /**
     * Description: 开始SADP搜索
     */
    private void startSADPSearch(){

        mWaitDialog.setVisibility(View.VISIBLE);
        // The empty background stays hidden while searching, so it does not flash before any
        // results arrive.
        mNoDeviceBackground.setVisibility(View.GONE);

        TaskSubmitManager.getInstance().submit(new StartSADPSearchRunnable());
    }

    private void setListener(){

        mLeftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mSADPDeviceListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes mListData directly because the adapter is backed by that list.
                SADPDevice sadpDevice = mListData.get(position);
                if(sadpDevice != null){
                    gotoSADPDeviceInfoActivity(sadpDevice);
                }
            }
        });
        // Created here but registered only after startSADP succeeds; its callback may arrive on
        // another thread, so all view work is posted to the main thread.
        mOnSearchDeviceListener = new ISADPBusiness.OnSearchDeviceListener() {

            @Override
            public void sadpDeviceDoUpdate() {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The first update also ends the waiting state, which may happen before
                        // the 15-second timer fires.
                        mWaitDialog.setVisibility(View.GONE);
                        updateDeviceListData();
                    }
                });
            }
        };
    }

    /**
     * Description: 跳转到SADP设备详细信息
     * @param device 设备
     */
    private void gotoSADPDeviceInfoActivity(SADPDevice device){
        // The device is handed over through a static setter; only the action key travels in the
        // intent.
        SADPDeviceInfoActivity.setDevice(device);
        Intent intent = new Intent();
        intent.putExtra("device_action_key", 1);
        intent.setClass(this, SADPDeviceInfoActivity.class);
        startActivity(intent);
    }

    /**
     * Description: 显示或者隐藏背景
     */
    private void showOrHideBg(){
        // Shows the no-device background when the list is empty and hides it otherwise.
        if(mListData != null && mListData.size() > 0){
            mNoDeviceBackground.setVisibility(View.GONE);
        }else{
            mNoDeviceBackground.setVisibility(View.VISIBLE);
        }
    }

    /**
     * <p>Description:停止SADP </p>
     */
    private class StopSADPSearchRunnable implements Runnable {
        @Override
        public void run() {
            // Runs on the worker thread that onDestroy submits it to.
            SADPBusiness.getInstance().stopSADP();
        }
    }
    /**
     * <p>
     * Description:启动SADP Thread
     * </p>
     */
    private class StartSADPSearchRunnable implements Runnable {
        @Override
        public void run() {
            // Interval value passed to startSADP.
            int interval = 30;
            // 启动SADP搜索
            if (!SADPBusiness.getInstance().startSADP(interval)) {
                // When the search cannot start, the waiting indicator is dropped at once and the
                // empty background appears if no devices are listed.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mWaitDialog.setVisibility(View.GONE);
                        showOrHideBg();
                    }
                });
            } else {
                synchronized (SADPDeviceListActivity.this) {
                    // True when the activity was destroyed while startSADP was running;
                    // registering now would leave a listener and timer that nothing cancels.
                    if (mDestroyed) {
                        return;
                    }
                    SADPBusiness.getInstance().setOnSearchDeviceListener(
                            mOnSearchDeviceListener);
                    // A new Timer on each successful start; its reference is stored under the lock
                    // so onDestroy can cancel it.
                    Timer timer = new Timer();
                    mTimer = timer;
                    TimerTask timerTask = new TimerTask() {
                        @Override
                        public void run() {
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    mWaitDialog.setVisibility(View.GONE);
                                    showOrHideBg();
                                }
                            });
                        }
                    };
                    // 1000 * 15 = 15000 ms. The task fires once, hiding the waiting indicator even
                    // if no update has arrived, and shows the empty background if the list is
                    // still empty.
                    timer.schedule(timerTask, 1000 * 15);
                }
            }
        }
    }
}
