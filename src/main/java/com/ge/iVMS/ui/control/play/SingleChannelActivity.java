/*
 * Lets the user pick one channel for either live view or playback and hands the choice back to the
 * screen that started it. onCreate reads the mode and target window from the intent, builds the
 * views, seeds a default playback time range, fills the list from local devices, favourites and
 * (live view only) UTC devices, then wires listeners and sizes the layout. A swipe refresh logs
 * every local device in again on a thread pool and rebuilds the list, keeping the expanded group
 * open. In live view the pick goes back in the result intent; in playback it is stored in
 * PlaybackMemoryChannelManager and only a result code goes back. The start and end times are
 * shared with the picker through PlayBackTimeUtil's default calendars.
 */
package com.ge.iVMS.ui.control.play;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.ge.iVMS.R;
import com.ge.iVMS.app.CustomApplication;
import com.ge.iVMS.business.localdevice.LoginDeviceRunnable;
import com.ge.iVMS.entity.Favorite;
import com.ge.iVMS.entity.LocalDevice;
import com.ge.iVMS.entity.MemoryChannel;
import com.ge.iVMS.entity.PlaybackMemoryChannel;
import com.ge.iVMS.entity.channel.LocalChannel;
import com.ge.iVMS.manager.favorite.FavoriteManager;
import com.ge.iVMS.manager.localDevice.LocalDeviceManager;
import com.ge.iVMS.manager.memoryChannel.PlaybackMemoryChannelManager;
import com.ge.iVMS.ui.component.AlwaysMarqueeTextView;
import com.ge.iVMS.ui.control.channel.favorite.FavoriteChannel;
import com.ge.iVMS.ui.control.devices.DeviceInfoComparator;
import com.ge.iVMS.ui.control.devices.UtcDeviceInfoComparator;
import com.ge.iVMS.ui.control.main.BaseActivity;
import com.ge.iVMS.ui.control.main.MenuControl;
import com.ge.iVMS.ui.control.play.adapter.ChannelRecyclerViewAdapter;
import com.ge.iVMS.ui.control.play.outInter.entity.UIChannelInfo;
import com.ge.iVMS.ui.control.play.outInter.entity.UIDeviceInfo;
import com.ge.iVMS.ui.control.play.outInter.entity.UIFavouriteInfo;
import com.ge.iVMS.ui.control.play.outInter.enumeration.DEVICE_TYPE;
import com.ge.iVMS.ui.control.utcdevoces.model.UIUtcChannel;
import com.ge.iVMS.ui.control.utcdevoces.model.UIUtcDevice;
import com.ge.iVMS.ui.control.utcdevoces.repository.IUtcDeviceRepository;
import com.ge.iVMS.ui.control.util.PlayBackTimeUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class SingleChannelActivity extends BaseActivity {
    @Retention(RetentionPolicy.SOURCE)
    @interface SingleChannelViewState {};
    /**
     * Mode values read from the "play_type" extra; LIVE_VIEW is the default when the extra is
     * absent. Most branches test only for LIVE_VIEW and treat anything else as playback.
     */
    public static final int LIVE_VIEW = 1;
    public static final int PLAY_BACK = 2;
    /**
     * Upper bound on login threads per refresh; fewer are used when there are fewer devices.
     */
    private static final int MAX_THREAD_COUNT = 6;
    private int mCurrSingleChannelViewStateType = LIVE_VIEW;

    private SwipeToLoadLayout mSwipeRefreshLayout;
    private RecyclerView mChannelListRecycler;
    private ChannelRecyclerViewAdapter mChannelRecyclerViewAdapter;
    /**
     * Minute-precision labels for the time fields, e.g. a time of 14:38:00 shows as "14:38" after
     * the date. Only used from the UI thread.
     */
    private static final SimpleDateFormat SDF = new SimpleDateFormat(
        "yyyy-MM-dd HH:mm", Locale.getDefault());

    private View mMainLayout;

    // play back panel start
    private boolean mIsFilterZeroChannel = false;
    private RelativeLayout mPlaybackSelectTimeLayout;
    private LinearLayout mTimeStartLayout;
    private TextView mTimeStartValue;
    private LinearLayout mTimeEndLayout;
    private TextView mTimeEndValue;
    private PlaybackTimePickerControl mPlaybackTimePickerControl;
    private LinearLayout mTimePickerLayout;
    /**
     * Target window index from the caller, copied into whichever channel object is built on item
     * click.
     */
    private int mSelectedWindowIndex = 0;
    private Calendar mPlaybackStartTime = Calendar.getInstance();
    private Calendar mPlaybackEndTime = Calendar.getInstance();
    private View mRightLayout;
    // play back panel end

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The calls below must keep this order: initViews creates the adapter and text views the
        // next two need, and initDefaultData creates mPlaybackTimePickerControl, which
        // initListeners dereferences.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.single_channel_layout);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        mCurrSingleChannelViewStateType = getIntent()
            .getIntExtra("play_type", LIVE_VIEW);
        mSelectedWindowIndex = getIntent().getIntExtra("selected_window_serial",
            0);
        initViews();
        initDefaultData();
        // false because no adapter state exists yet, so there is no expanded group to restore.
        updateDeviceChannelData(false);
        initListeners();
        initLayoutParams();
    }

    private void initViews() {
        mTitleTv.setText(R.string.kSelectChannel);
        mRightBtn.setVisibility(View.INVISIBLE);
        mMainLayout = findViewById(R.id.main_layout);
        mSwipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        mChannelListRecycler = findViewById(R.id.swipe_target);
        mChannelListRecycler.setHasFixedSize(true);
        mChannelListRecycler.setItemAnimator(new DefaultItemAnimator());
        mChannelListRecycler.setLayoutManager(
            new FixLinearLayoutManager(mContentView.getContext()));
        mChannelRecyclerViewAdapter = new ChannelRecyclerViewAdapter();
        // Playback filters zero channels; live view shows them.
        if (mCurrSingleChannelViewStateType == LIVE_VIEW) {
            mIsFilterZeroChannel = false;
        }
        else {
            mIsFilterZeroChannel = true;
        }
        mChannelRecyclerViewAdapter.setFilterZeroChannel(
            mIsFilterZeroChannel);
        mChannelListRecycler.setAdapter(mChannelRecyclerViewAdapter);
        mPlaybackSelectTimeLayout = findViewById(R.id.playback_select_time_layout);
        // The time range panel only matters for playback, so it is removed from layout in live
        // view.
        if (mCurrSingleChannelViewStateType == LIVE_VIEW) {
            mPlaybackSelectTimeLayout.setVisibility(View.GONE);
        }
        else {
            mPlaybackSelectTimeLayout.setVisibility(View.VISIBLE);
        }
        mTimeStartLayout = findViewById(R.id.time_start_layout);
        mTimeStartValue = findViewById(R.id.time_start_value);
        mTimeEndLayout = findViewById(R.id.time_end_layout);
        mTimeEndValue = findViewById(R.id.time_end_value);
        AlwaysMarqueeTextView startTimeKey = findViewById(R.id.time_start_key);
        // Labels become the localized string plus a colon.
        startTimeKey.setText(String.format("%s%s",
            getString(R.string.kStartTime), ":"));
        AlwaysMarqueeTextView endTimeKey = findViewById(R.id.time_end_key);
        endTimeKey.setText(String.format("%s%s",
            getString(R.string.kEndTime), ":"));
        mTimePickerLayout = findViewById(R.id.date_time_picker_layout);
        mRightLayout = findViewById(R.id.right_layout);
    }

    private void initListeners() {
        mLeftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back button: result code 0 tells the caller nothing was chosen.
                setResult(0);
                SingleChannelActivity.this.finish();
            }
        });
        mTimeStartLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored while a picker wheel is still scrolling, so a half-scrolled
                // value is not committed by switching fields.
                if (mPlaybackTimePickerControl.isPickerOnScrolling())
                    return;
                clickTimeAction(v);
            }
        });
        mTimeEndLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPlaybackTimePickerControl.isPickerOnScrolling())
                    return;
                clickTimeAction(v);
            }
        });
        // Tapping the picker area outside the wheels closes it and clears both fields' selection,
        // leaving neither field marked as being edited.
        mTimePickerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPlaybackTimePickerControl.isPickerOnScrolling())
                    return;
                mPlaybackTimePickerControl.setDateTimeLayoutVisibility(View.GONE);
                mTimeStartLayout.setSelected(false);
                mTimeEndLayout.setSelected(false);
            }
        });
        mPlaybackTimePickerControl.setOnPlaybackTimeUpdateListener(new PlaybackTimePickerControl.OnPlaybackTimeUpdate() {
            @Override
            public void updatePlaybackTime() {
                // The picker writes its values into PlayBackTimeUtil's default calendars, index 0
                // for start and 1 for end; this copies them back and refreshes both labels.
                mPlaybackStartTime.setTimeInMillis(PlayBackTimeUtil.getDefaultCalendarArray()[0].getTimeInMillis());
                mPlaybackEndTime.setTimeInMillis(PlayBackTimeUtil.getDefaultCalendarArray()[1].getTimeInMillis());
                mTimeStartValue.setText(SDF.format(mPlaybackStartTime.getTime()));
                mTimeEndValue.setText(SDF.format(mPlaybackEndTime.getTime()));
            }
        });
        mSwipeRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Runs on a background thread; the spinner is stopped in onPostExecute.
                new RefreshDeviceTask().execute();
            }
        });
        mChannelRecyclerViewAdapter.setOnRecyclerViewItemClickListener(
            new ChannelRecyclerViewAdapter.OnPopChannelViewItemClickListener() {
                @Override
                public void onItemClick(UIChannelInfo info) {
                    // Live view returns the channel in the "selected_channel" extra with result
                    // code 444.
                    if (mCurrSingleChannelViewStateType == LIVE_VIEW) {
                        MemoryChannel channel = new MemoryChannel(
                            info.getDeviceType(),
                            info.getDeviceID(),
                            info.getDeviceSerial(),
                            info.getChannelType(),
                            info.getChannelNo(),
                            mSelectedWindowIndex);
                        Intent intent = new Intent();
                        intent.putExtra("selected_channel", channel);
                        setResult(444, intent);
                        SingleChannelActivity.this.finish();
                    }
                    else {
                        // Playback stores the channel in the PlaybackMemoryChannelManager
                        // singleton and returns result code 888 with an empty intent, so the
                        // caller has to read the choice from that manager, not the intent.
                        PlaybackMemoryChannel channel = new PlaybackMemoryChannel(
                            info.getDeviceType(),
                            info.getDeviceID(),
                            info.getDeviceSerial(),
                            info.getChannelType(),
                            info.getChannelNo(),
                            mSelectedWindowIndex);
                            PlaybackMemoryChannelManager
                                    .getInstance().updateOrAddChannel(channel);
                        Intent intent = new Intent();
                        setResult(888, intent);
                        SingleChannelActivity.this.finish();
                    }
                }
            });
        mRightLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the area beside the panel cancels: hides the shared mask and returns
                // result code 0.
                MenuControl.mMaskLayout.setVisibility(View.GONE);
                setResult(0);
                SingleChannelActivity.this.finish();
            }
        });
    }

    /**
     * Toggles the picker for the tapped field: a second tap on the selected field hides it;
     * otherwise the picker opens for that field and only that field stays selected. The boolean
     * passed to updatePickerShow is true for start and false for end.
     */
    private void clickTimeAction(View v) {
        if (v == mTimeStartLayout) {
            if (mTimeStartLayout.isSelected()) {
                mPlaybackTimePickerControl
                        .setDateTimeLayoutVisibility(View.GONE);
                mTimeStartLayout.setSelected(false);
                return;
            }
            mPlaybackTimePickerControl.updatePickerShow(true);
            mPlaybackTimePickerControl.setDateTimeLayoutVisibility(View.VISIBLE);
            mTimeStartLayout.setSelected(true);
            mTimeEndLayout.setSelected(false);
        }
        else if (v == mTimeEndLayout) {
            if (mTimeEndLayout.isSelected()) {
                mPlaybackTimePickerControl
                        .setDateTimeLayoutVisibility(View.GONE);
                mTimeEndLayout.setSelected(false);
                return;
            }
            mPlaybackTimePickerControl.updatePickerShow(false);
            mPlaybackTimePickerControl.setDateTimeLayoutVisibility(View.VISIBLE);
            mTimeStartLayout.setSelected(false);
            mTimeEndLayout.setSelected(true);
        }
    }

    private void initDefaultData() {
        Date date = new Date(System.currentTimeMillis());
        // The span is PlayBackTimeUtil's limit, three days less one minute. Seconds are zeroed to
        // match the minute-only labels, but milliseconds are kept.
        mPlaybackStartTime.setTimeInMillis(date.getTime() - PlayBackTimeUtil.START_STOP_TIME_SPACE);
        mPlaybackStartTime.set(Calendar.SECOND, 0);
        mPlaybackEndTime.setTime(date);
        mPlaybackEndTime.set(Calendar.SECOND, 0);
        // Seeds the shared calendars before the picker is built, so the picker and
        // updatePlaybackTime start from these same values.
        PlayBackTimeUtil.updateDefaultSearchCalendar(
                mPlaybackStartTime.getTimeInMillis(),
                mPlaybackEndTime.getTimeInMillis());
        mTimeStartValue.setText(SDF.format(mPlaybackStartTime.getTime()));
        mTimeEndValue.setText(SDF.format(mPlaybackEndTime.getTime()));

        // Built last, after the shared range exists; initListeners depends on this object being
        // non-null.
        mPlaybackTimePickerControl = new PlaybackTimePickerControl(mContentView);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Layout is recomputed before the framework handles the change; the orientation test reads
        // CustomApplication's screen control, not newConfig.
        initLayoutParams();
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Logs in every local device in parallel, then rebuilds the list on the UI thread.
     */
    private class RefreshDeviceTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            List<LocalDevice> deviceList = LocalDeviceManager.getInstance()
                .getAllDeviceWithClone();
            // Tasks are submitted in comparator order, which is also the order threads pick them
            // up.
            Collections.sort(deviceList, new DeviceInfoComparator());
            List<Runnable> tasks = new ArrayList<>();
            for (LocalDevice device : deviceList) {
                tasks.add(new LoginDeviceRunnable(device));
            }
            // a fixed thread pool cannot be created with zero threads
            if (tasks.isEmpty()) {
                return null;
            }
            // Pool size is min(device count, 6): 3 devices give 3 threads, 10 devices give 6 with
            // 4 left queued.
            ExecutorService threadPool = Executors.newFixedThreadPool(
                tasks.size() < MAX_THREAD_COUNT ? tasks.size() : MAX_THREAD_COUNT);
            for (Runnable task : tasks) {
                threadPool.submit(task);
            }
            // shutdown accepts no more tasks but lets queued logins run, and awaitTermination with
            // Long.MAX_VALUE blocks until all of them finish.
            threadPool.shutdown();
            try {
                threadPool.awaitTermination(Long.MAX_VALUE, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                e.printStackTrace();
            } finally {
                // Reached on normal finish and on interrupt; after an interrupt it interrupts
                // logins still running instead of waiting for them.
                threadPool.shutdownNow();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Runs on the UI thread, also after the early return for an empty device list.
            super.onPostExecute(result);
            mSwipeRefreshLayout.setRefreshing(false);
            // true keeps whichever device or favourite group was expanded before the refresh.
            updateDeviceChannelData(true);
        }
    }

    /**
     * update device channel data
     */
    private void updateDeviceChannelData(boolean needExpandStatus) {
        // Check current expand device
        UIDeviceInfo hasExpandUIDeviceInfo = null;
        UIFavouriteInfo hasExpandUIFavouriteInfo = null;
        // The expanded groups are read from the adapter before its data is replaced, so they can
        // be restored by ID in the new lists.
        if (needExpandStatus && mChannelRecyclerViewAdapter != null) {
            hasExpandUIDeviceInfo = mChannelRecyclerViewAdapter
                .getExpandUIDeviceInfo();
        }
        if (needExpandStatus && mChannelRecyclerViewAdapter != null) {
            hasExpandUIFavouriteInfo = mChannelRecyclerViewAdapter
                    .getExpandUIFavouriteInfo();
        }

        List<UIDeviceInfo> orderUIDeviceList = new ArrayList<>();
        // sort
        List<LocalDevice> deviceList = LocalDeviceManager.getInstance()
            .getAllDeviceWithClone();
        Collections.sort(deviceList, new DeviceInfoComparator());

        for (LocalDevice localDevice : deviceList) {
            List<UIChannelInfo> channelList = new ArrayList<>();
            List<LocalChannel> targetList = new ArrayList<>();
            // Live view lists only enabled channels and skips devices with none; playback lists
            // all channels and skips devices with no channels at all.
            if (mCurrSingleChannelViewStateType == LIVE_VIEW) {
                if (localDevice.getEnableChannelListSize() <= 0) continue;
                targetList.clear();
                targetList.addAll(localDevice.getEnableChannelListWithClone());
            }
            else {
                if (localDevice.getChannelListSize() <= 0) continue;
                targetList.clear();
                targetList.addAll(localDevice.getAllChannelWithClone());
            }

            for (LocalChannel channel : targetList) {
                // Playback drops channels of type 3. A device whose channels are all of that type
                // still appears, with an empty list.
                if ((mCurrSingleChannelViewStateType == PLAY_BACK) && channel.getChannelType()
                        == 3) {
                    continue;
                }

                UIChannelInfo uiChannelInfo = new UIChannelInfo(
                    localDevice.getName(), localDevice.getDeviceType(),
                    localDevice.getSerialNo(), localDevice.getDBId(),
                    channel.getChannelType(), channel.getChannelNo(),
                    channel.getChannelName(), channel.isOnLine()
                );
                channelList.add(uiChannelInfo);
            }
            UIDeviceInfo uiDeviceInfo = new UIDeviceInfo(
                localDevice.getName(),
                localDevice.getSerialNo(), localDevice.getDBId(),
                DEVICE_TYPE.DEVICE_LOCAL,
                channelList, localDevice.isOnLine());
            // Expansion is matched by device ID only, so any rebuilt group with the expanded
            // group's ID, local or UTC, opens.
            if (hasExpandUIDeviceInfo != null && uiDeviceInfo.getDeviceID() ==
                    hasExpandUIDeviceInfo.getDeviceID()) {
                uiDeviceInfo.setIsExpand(true);
            }
            // Local devices come first in the device list, ahead of any UTC devices added below.
            orderUIDeviceList.add(uiDeviceInfo);
        }

        // get utc device/channel information
        if (mCurrSingleChannelViewStateType == LIVE_VIEW) {
            List<UIUtcDevice> uiUtcDeviceList = IUtcDeviceRepository
                    .create().getAllUIDeviceList();
            Collections.sort(uiUtcDeviceList, new UtcDeviceInfoComparator());
            for (UIUtcDevice uiUtcDevice: uiUtcDeviceList) {
                List<UIUtcChannel> uiUtcChannelList = uiUtcDevice.getMChannelList();
                List<UIChannelInfo> channelList = new ArrayList<>();
                for (UIUtcChannel uiUtcChannel : uiUtcChannelList) {
                    // The serial slot packs the device serial with the channel's medium and high
                    // live paths, separated by ";", and this string is what a click copies into
                    // MemoryChannel.
                    UIChannelInfo uiChannelInfo = new UIChannelInfo(
                            uiUtcDevice.getName(),
                            uiUtcDevice.getDeviceType(),
                            uiUtcDevice.getSerialNo()
                                    + ";" + uiUtcChannel.getLiveMedPath()
                                    + ";" + uiUtcChannel.getLiveHighPath(),
                            uiUtcDevice.getDBId(),
                            uiUtcChannel.getChannelType(),
                            uiUtcChannel.getChannelNo(),
                            uiUtcChannel.getChannelName(),
                            true
                    );
                    channelList.add(uiChannelInfo);
                }
                UIDeviceInfo uiDeviceInfo = new UIDeviceInfo(
                        uiUtcDevice.getName(),
                        uiUtcDevice.getSerialNo(),
                        uiUtcDevice.getDBId(),
                        DEVICE_TYPE.DEVICE_LOCAL,
                        channelList,
                        true
                );
                if (hasExpandUIDeviceInfo != null && uiDeviceInfo.getDeviceID() ==
                        hasExpandUIDeviceInfo.getDeviceID()) {
                    uiDeviceInfo.setIsExpand(true);
                }
                orderUIDeviceList.add(uiDeviceInfo);
            }
        }

        // find favourite/channel info root
        List<UIFavouriteInfo> orderUIFavouriteList = new ArrayList<>();
        List<Favorite> favoriteList = FavoriteManager.getInstance()
                .getAllFavoriteWithClone();
        for (Favorite favorite : favoriteList) {
            List<FavoriteChannel> favoriteChannels = FavoriteManager.getInstance().
                    getFavoriteChannels(favorite);

            // Favourites with no channels are left out entirely.
            if ( (favoriteChannels == null) || (favoriteChannels.isEmpty()) ){
                continue;
            }

            UIFavouriteInfo uiFavouriteInfo = new
                    UIFavouriteInfo(favorite.getDBId(),
                    favorite.getName());
            // A favourite group is always shown online; each channel keeps its own online flag.
            uiFavouriteInfo.setIsOnLine(true);

            List<UIChannelInfo> channelList = new ArrayList<>();
            for (FavoriteChannel channel : favoriteChannels) {
                // Same type 3 skip as for devices, so a favourite can end up with an empty channel
                // list in playback.
                if ((mCurrSingleChannelViewStateType == PLAY_BACK) && channel.getChannelType()
                        == 3) {
                    continue;
                }
                UIChannelInfo uiChannelInfo = new UIChannelInfo(
                        channel.getDeviceName(),
                        channel.getDeviceType(),
                        channel.getDeviceSerial(),
                        channel.getDeviceID(),
                        channel.getChannelType(),
                        channel.getChannelNo(),
                        channel.getChannelName(),
                        channel.isOnLine()
                );
                channelList.add(uiChannelInfo);
            }

            uiFavouriteInfo.setChannelList(channelList);
            if (hasExpandUIFavouriteInfo != null &&
                    uiFavouriteInfo.getFavoriteId() == hasExpandUIFavouriteInfo.getFavoriteId()) {
                uiFavouriteInfo.setIsExpand(true);
            }
            orderUIFavouriteList.add(uiFavouriteInfo);
        }

        // Favourites and devices are passed as separate lists for the adapter to lay out.
        updatePopChannelData(orderUIFavouriteList, orderUIDeviceList);
    }

    private void updatePopChannelData(List<UIFavouriteInfo> favouriteList,
                                          List<UIDeviceInfo> deviceList) {
        // Replaces all of the adapter's data and redraws every row.
        if (mChannelRecyclerViewAdapter != null) {
            mChannelRecyclerViewAdapter.setDatas(favouriteList, deviceList);
            mChannelRecyclerViewAdapter.notifyDataSetChanged();
        }
    }

    private void initLayoutParams() {
        ViewGroup.LayoutParams mainLayoutParams = mMainLayout.getLayoutParams();
        // In landscape the panel is as wide as the display's height in pixels, the window goes
        // fullscreen, the title bar is hidden and MenuControl's shared mask is shown behind it.
        if (CustomApplication.getInstance().getScreenInitControl()
                .isLandScape()) {
            mainLayoutParams.width = getResources().getDisplayMetrics().heightPixels;
            mainLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
            MenuControl.mMaskLayout
                    .setBackgroundColor(getResources().getColor(R.color.mask_bg));
            MenuControl.mMaskLayout.setVisibility(View.VISIBLE);
            mTitleBarLayout.setVisibility(View.GONE);
        }
        else {
            // Portrait undoes every landscape change, including hiding the shared mask.
            mainLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            mainLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            mTitleBarLayout.setVisibility(View.VISIBLE);
            MenuControl.mMaskLayout.setVisibility(View.GONE);
        }

        mMainLayout.setLayoutParams(mainLayoutParams);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back always finishes here with result code 0.
        setResult(0);
        this.finish();
    }

    @Override
    public void finish() {
        // Every exit path ends here, so the static mask shown in landscape is hidden however the
        // screen closes.
        MenuControl.mMaskLayout.setVisibility(View.GONE);
        super.finish();
    }
}
