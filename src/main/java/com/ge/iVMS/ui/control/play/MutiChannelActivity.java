/*
 * Lets the user pick channels from local devices, from ultra devices (live view only) and from
 * favorites, then hands the picks to a memory-channel manager for live view or playback and
 * finishes with a result. onCreate reads the "play_type" extra, builds the views, sets selection
 * limits, creates two adapters that share one click listener and one data observer, applies the
 * saved list or grid mode, and loads both lists. Only the adapter for the current tab is attached
 * to the RecyclerView, but every reload gives data to both. Expanded-item state and display mode
 * are written to MutiChannelManager when the activity is destroyed and read back on the next open.
 * Pull-to-refresh logs every local device in again on a thread pool, then rebuilds the lists while
 * keeping the current selection.
 */
package com.ge.iVMS.ui.control.play;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.ge.iVMS.R;
import com.ge.iVMS.base.task.TaskProxy;
import com.ge.iVMS.business.channel.ChannelPictureDownloadBusiness;
import com.ge.iVMS.business.localdevice.LoginDeviceRunnable;
import com.ge.iVMS.entity.Favorite;
import com.ge.iVMS.entity.FavoriteItem;
import com.ge.iVMS.entity.LocalDevice;
import com.ge.iVMS.entity.MemoryChannel;
import com.ge.iVMS.entity.PlaybackMemoryChannel;
import com.ge.iVMS.entity.channel.LocalChannel;
import com.ge.iVMS.manager.favorite.FavoriteManager;
import com.ge.iVMS.manager.localDevice.LocalDeviceManager;
import com.ge.iVMS.manager.memoryChannel.MemoryChannelManager;
import com.ge.iVMS.manager.memoryChannel.PlaybackMemoryChannelManager;
import com.ge.iVMS.ui.component.AlwaysMarqueeTextView;
import com.ge.iVMS.ui.component.CustomDialog;
import com.ge.iVMS.ui.component.CustomToast;
import com.ge.iVMS.ui.component.tab.TabImageView;
import com.ge.iVMS.ui.component.tab.TabImageViewGroup;
import com.ge.iVMS.ui.control.channel.ChannelSelectedUtil;
import com.ge.iVMS.ui.control.channel.favorite.FavoriteChannel;
import com.ge.iVMS.ui.control.devices.DeviceInfoComparator;
import com.ge.iVMS.ui.control.devices.UtcDeviceInfoComparator;
import com.ge.iVMS.ui.control.main.BaseActivity;
import com.ge.iVMS.ui.control.play.adapter.DevicesInfoChannelRecyclerViewAdapter;
import com.ge.iVMS.ui.control.play.adapter.FavouriteInfoChannelRecyclerViewAdapter;
import com.ge.iVMS.ui.control.play.adapter.MenuRightViewBaseAdapter;
import com.ge.iVMS.ui.control.play.adapter.OnItemClickListener;
import com.ge.iVMS.ui.control.play.outInter.base.UIBaseInfo;
import com.ge.iVMS.ui.control.play.outInter.entity.UIChannelInfo;
import com.ge.iVMS.ui.control.play.outInter.entity.UIDeviceInfo;
import com.ge.iVMS.ui.control.play.outInter.entity.UIFavouriteInfo;
import com.ge.iVMS.ui.control.play.outInter.enumeration.CHECK_BOX_TYPE;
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
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

// 多画面播放界面，主要展示本地设备通道
public class MutiChannelActivity extends BaseActivity {
    private static final String TAG = "MutiChannelActivity";
    /**
     * Formats the playback start and end times to minute precision using the device's default
     * locale. Only updateDateTimeDisplay uses it.
     */
    private static final SimpleDateFormat SDF = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());

    /**
     * LIVE_VIEW and PLAY_BACK are the values expected in the "play_type" extra. Most branches test
     * only for LIVE_VIEW, so any other value takes the playback path there.
     */
    public static final int LIVE_VIEW = 0;
    public static final int PLAY_BACK = 1;

    /**
     * Column count for the grid layout manager. It is also passed to both adapters so they can
     * size cells to match.
     */
    private static final int COLUMN_NUM = 3;

    private SwipeToLoadLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private DevicesInfoChannelRecyclerViewAdapter mDevicesInfoChannelRecyclerViewAdapter;//todo 设备通道列表的适配器

    private LinearLayoutManager mLinearLayoutManager;//todo 预览界面通道列表以列表形式显示的布局管理器
    private GridLayoutManager mGridLayoutManager;//todo 预览界面通道列表以网格形式显示的布局管理器
    private FavouriteInfoChannelRecyclerViewAdapter mFavouriteInfoChannelRecyclerViewAdapter;//todo 收藏通道列表的适配器

    private ImageView mAddFavoriteButton;//todo 添加通到到收藏夹按钮
    private CustomDialog mAddFavoriteDialog;//todo 添加通道到收藏夹时显示的对话框

    private RelativeLayout mPlaybackSelectTimeLayout; //todo 回放的时候选择时间布局控件
    private LinearLayout mTimeStartLayout; //todo 回放起始时间布局
    private LinearLayout mTimeEndLayout; //todo 回放结束时间布局
    private LinearLayout mTimePickerLayout; // todo 回放时间选择布局

    private TextView mTimeStartValue;//todo 回放起始时间的值
    private TextView mTimeEndValue;//todo 回放结束时间的值

    private TabImageViewGroup mTabImageViewGroup;//todo 预览界面用于显示 “设备” 和“收藏“ 的视图
    private ImageView mSwitchLayoutBtn;//todo 用于切换布局格式的按钮
    private AlwaysMarqueeTextView mStartPlayText;//todo 开始播放的文字
    private View mStartBtn;//todo 开始播放按钮

    /**
     * Placeholder limits. initDefaultData overwrites both with 32 or 4 before initAdapter hands
     * them to the adapters, so that call order in onCreate matters.
     */
    private int mMaxDeviceChannelNum = 32;//todo 最大的设备通道数
    private int mMaxFavouriteChannelNum = 32;//todo 最大的收藏通道数

    /**
     * Mode values match the tab indexes: changeChannelMode stores the tapped tab's index directly,
     * so tab 0 shows devices and tab 1 shows favorites.
     */
    private static final int FAVOURITE_MODE = 1;//todo 通道的收藏模式
    private static final int DEVICE_MODE = 0;//todo 通道的设备视图模式
    private int mCurrMenuRightChannelMode = DEVICE_MODE;//todo 当前选择的视图模式（设备视图，收藏模式）默认是设备视图

    /**
     * Layout values are also what MutiChannelManager saves and returns. changeChannelLayout treats
     * every value other than PICTURE_MODE as list mode.
     */
    private static final int LIST_MODE = 0;//todo 列表模式
    private static final int PICTURE_MODE = 1;//todo 图标模式
    private int mCurrMenuRightChannelLayout = LIST_MODE;//todo 通道当前的布局，默认是列表模式

    /**
     * Overwritten from the launching intent in onCreate before any view or list is set up.
     */
    private int mCurrMenuRightStateType = LIVE_VIEW;//todo 当前的播放状态（预览和回放）

    /**
     * Upper bound on the number of threads RefreshDeviceTask uses to log devices in again.
     */
    private static final int MAX_THREAD_COUNT = 6;

    private PlaybackTimePickerControl mPlaybackTimePickerControl;//todo 回放时间的时间选择控制器
    /**
     * Both calendars start at the current time. updateDateTimeDisplay replaces them with
     * PlayBackTimeUtil's default range during initViews.
     */
    private Calendar mPlaybackStartTime = Calendar.getInstance();//todo 回放起始时间
    private Calendar mPlaybackEndTime = Calendar.getInstance();//todo 回放结束时间

    /**
     * Passed to both adapters. It is false in live view and true in playback.
     */
    private boolean mIsFilterZeroChannel = false;//todo 控制是否过滤零通道控制标识

    /**
     * Backing lists handed to the adapters with setDatas. They are cleared and refilled in place
     * on every reload.
     */
    private List<UIDeviceInfo> mUIDeviceInfoList = new ArrayList<>();
    private List<UIFavouriteInfo> mUIFavouriteInfoList = new ArrayList<>();

    /**
     * Snapshots taken by updateSelectChannels just before a refresh reload. They are read only
     * when isRefresh is true, so user picks survive the rebuild.
     */
    private List<UIChannelInfo> mSelectedDeviceChannelList = new ArrayList<>();//todo 被选中的设备通道信息
    private List<UIChannelInfo> mSelectedFavouriteChannelList = new ArrayList<>();//todo 被选中的收藏通道通道信息

    /**
     * Static flag raised when a playback selection is confirmed. This class only ever sets it to
     * true.
     */
    public static boolean mIsMutiChannelStartPlay = false;//todo 是多画面通道开始播放控制信号

    /**
     * Receives thumbnails fetched in the background by onUpdateExpand. It updates the matching
     * channel's name and picture in the visible list and notifies a single row. Events for the tab
     * that is not shown are ignored, because that adapter is not attached.
     */
    private ChannelPictureDownloadBusiness.onPictureDownloadListener mOnPictureDownloadListener =
            new ChannelPictureDownloadBusiness.onPictureDownloadListener() {//todo 图片下载监听
                @Override
                public void onPictureDownload(LocalChannel mLocalChannel, boolean fromDevice, long favoriteId) {
                    if (fromDevice) {//todo 如果是从设备通道上下载图片
                        if (mCurrMenuRightChannelMode != DEVICE_MODE) {//todo 如果不是设备通道模式
                            return;
                        }
                        // The position counts one row for each device header before the match and
                        // one row for each channel before the match inside the matched device. The
                        // computed index equals the adapter row only when earlier devices show as
                        // a single header row.
                        int position = 0;
                        for (UIDeviceInfo uiDeviceInfo : mUIDeviceInfoList) {//todo 遍历所有通道列表中的通道信息
                            //todo 遇到云设备时停止遍历
                            if (uiDeviceInfo.getDeviceType() == DEVICE_TYPE.DEVICE_CLOUD
                                    || uiDeviceInfo.getDeviceType() == DEVICE_TYPE.DEVICE_CLOUD_SINGLE_CHANNEL) {
                                break;
                            }
                            // This counts the header row itself. For example, if the first device
                            // matches at its first channel, position becomes 1, which is the row
                            // just under the header.
                            position++;
                            if (uiDeviceInfo.getDeviceID() != mLocalChannel.getDeviceDBId()) {
                                continue;
                            }
                            for (UIChannelInfo uiChannelInfo : uiDeviceInfo.getChannelList()) {
                                // Inside the matched device, a channel is identified by its
                                // channel type and number together.
                                if (mLocalChannel.getChannelType() == uiChannelInfo.getChannelType() &&
                                        mLocalChannel.getChannelNo() == uiChannelInfo.getChannelNo()) {
                                    uiChannelInfo.setChannelName(mLocalChannel.getChannelName());
                                    // The picture path is turned into a file URI, just as the list
                                    // builders do.
                                    uiChannelInfo.setChannelPictureUri(Uri.parse("file://" + mLocalChannel.getPicUri()));
                                    mDevicesInfoChannelRecyclerViewAdapter.notifyItemChanged(position);
                                    return;
                                }
                                position++;
                            }
                        }
                    } else {
                        if (mCurrMenuRightChannelMode != FAVOURITE_MODE) {
                            return;
                        }
                        // Same row counting as the device branch, but matching uses the favorite
                        // id. Because one favorite can hold channels from several devices, the
                        // device DB id is also compared.
                        int position = 0;
                        for (UIFavouriteInfo uiFavouriteInfo : mUIFavouriteInfoList) {
                            position++;
                            if (uiFavouriteInfo.getFavoriteId() != favoriteId) {
                                continue;
                            }
                            for (UIChannelInfo uiChannelInfo : uiFavouriteInfo.getChannelList()) {
                                if (mLocalChannel.getDeviceDBId() == uiChannelInfo.getDeviceID() &&
                                        mLocalChannel.getChannelType() == uiChannelInfo.getChannelType() &&
                                        mLocalChannel.getChannelNo() == uiChannelInfo.getChannelNo()) {
                                    uiChannelInfo.setChannelName(mLocalChannel.getChannelName());
                                    uiChannelInfo.setChannelPictureUri(Uri.parse("file://" + mLocalChannel.getPicUri()));
                                    mFavouriteInfoChannelRecyclerViewAdapter.notifyItemChanged(position);
                                    return;
                                }
                                position++;
                            }
                        }
                    }
                }
            };
    //todo onCreate函数中初始化所有的控件
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must run before initViews calls findViewById. initDefaultData must run
        // before initListeners, because it creates the picker control those listeners use.
        // initAdapter must run before changeChannelLayout and updateListData, because both call
        // methods on the adapters.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.menu_right_bar);//todo 为该界面添加右边布局（设备和收藏列表）
        // If the extra is missing, the screen defaults to live view.
        mCurrMenuRightStateType = getIntent().getIntExtra("play_type", LIVE_VIEW);//todo 从上一个界面得到数据类型就是“预览”还是“播放”
        initViews();
        initDefaultData();
        initListeners();
        initAdapter();
        //todo 如果是预览得到预览的表格显示模式，如果是回放，得到回放表格数据
        changeChannelLayout(mCurrMenuRightStateType == LIVE_VIEW ?
                MutiChannelManager.getInstance().getLiveViewDisplayMode() :
                MutiChannelManager.getInstance().getPlaybackDisplayMode());
        // A first load with isRefresh false, so the initial selection comes from the saved memory
        // channels rather than from the snapshot lists.
        updateListData(false);
    }

    //todo 初始化控件
    private void initViews() {
        // mTitleTv, mRightBtn, mLeftBtn and mContentView are not declared here and come from
        // BaseActivity.
        mTitleTv.setText(R.string.kListChannel);//todo 设置标题栏的标题名
        mRightBtn.setVisibility(View.INVISIBLE);
        mStartBtn = findViewById(R.id.menu_right_start);
        mStartPlayText = ((AlwaysMarqueeTextView) findViewById(R.id.start_play_text));
        mTabImageViewGroup = (TabImageViewGroup) findViewById(R.id.menu_right_tab_btn_group);
        mSwitchLayoutBtn = (ImageView) findViewById(R.id.menu_right_switch_layout_btn);
        mSwipeRefreshLayout = (SwipeToLoadLayout) findViewById(R.id.swipe_refresh_layout);
        //todo 初始化通道列表RecyclerView
        mRecyclerView = (RecyclerView) findViewById(R.id.swipe_target);
        mRecyclerView.setHasFixedSize(true);
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        mAddFavoriteButton = (ImageView) findViewById(R.id.favorite_add_imageview);

        mPlaybackSelectTimeLayout = (RelativeLayout) findViewById(R.id.playback_select_time_layout);
        mTimeStartLayout = (LinearLayout) findViewById(R.id.time_start_layout);
        mTimeStartValue = (TextView) findViewById(R.id.time_start_value);
        mTimeEndLayout = (LinearLayout) findViewById(R.id.time_end_layout);
        mTimeEndValue = (TextView) findViewById(R.id.time_end_value);
        ((AlwaysMarqueeTextView) findViewById(R.id.time_start_key)).setText(String.format("%s%s", getString(R.string.kStartTime), ":"));
        ((AlwaysMarqueeTextView) findViewById(R.id.time_end_key)).setText(String.format("%s%s", getString(R.string.kEndTime), ":"));
        mTimePickerLayout = (LinearLayout) findViewById(R.id.date_time_picker_layout);
        // Both layout managers are created once and swapped by changeChannelLayout. The grid uses
        // COLUMN_NUM spans.
        mLinearLayoutManager = new FixLinearLayoutManager(mContentView.getContext());
        mGridLayoutManager = new FixGridLayoutManager(mContentView.getContext(), COLUMN_NUM);

        // This must come after the two value TextViews are found, since it writes into them.
        updateDateTimeDisplay();
    }

    /**
     * Reloads both calendars from PlayBackTimeUtil's default range (index 0 is the start, index 1
     * is the end) and shows them through SDF. The picker's update callback calls this method too,
     * so the labels are refreshed from PlayBackTimeUtil, not read from the picker.
     */
    public void updateDateTimeDisplay() {
        mPlaybackStartTime.setTimeInMillis(PlayBackTimeUtil.getDefaultCalendarArray()[0].getTimeInMillis());
        mPlaybackEndTime.setTimeInMillis(PlayBackTimeUtil.getDefaultCalendarArray()[1].getTimeInMillis());
        mTimeStartValue.setText(SDF.format(mPlaybackStartTime.getTime()));
        mTimeEndValue.setText(SDF.format(mPlaybackEndTime.getTime()));
    }

    /**
     * 初始化控件监听事件
     */
    private void initListeners() {
        mLeftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back leaves without touching any memory-channel list and reports
                // RESULT_CANCELED.
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        mTimeStartLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored while the picker wheels are still scrolling.
                if (mPlaybackTimePickerControl.isPickerOnScrolling()) {
                    return;
                }
                clickTimeAction(v);
            }
        });
        //todo 回放结束时间布局添加监听事件，当点击结束时间布局时，回到时间选择界面
        mTimeEndLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPlaybackTimePickerControl.isPickerOnScrolling()) {
                    return;
                }
                clickTimeAction(v);
            }
        });
        //todo 回放时间选择布局添加监听事件，当时间选择布局被点击的时候把时间选择布局隐藏，并且取消时间选择布局的起始和表是日期和时间的选中
        mTimePickerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the picker area closes it and clears both time rows' selected state, so
                // the next tap on a row opens it again.
                if (mPlaybackTimePickerControl.isPickerOnScrolling()) {
                    return;
                }
                mPlaybackTimePickerControl.setDateTimeLayoutVisibility(View.GONE);
                mTimeStartLayout.setSelected(false);
                mTimeEndLayout.setSelected(false);
            }
        });

        // The matching unregister call is in onDestroy. Without it, downloads that finish later
        // would still call into this finished activity.
        ChannelPictureDownloadBusiness.getInstance().registerOnPictureDownloadListener(mOnPictureDownloadListener);//todo 图片下载时作出回应，就是修改数据

        mSwipeRefreshLayout.setOnRefreshListener(new OnRefreshListener() {//todo 刷新控件添加刷新事件
            @Override
            public void onRefresh() {
                // Each pull creates a new task, because an AsyncTask instance can be executed only
                // once.
                RefreshDeviceTask task = new RefreshDeviceTask();
                task.execute();
            }
        });
        //todo TabLayout添加监听事件
        mTabImageViewGroup.setOnItemClickListener(new TabImageViewGroup.OnItemClickListener() {
            @Override
            public void onItemClick(TabImageView tiv) {
                // The mode must be stored first, because resetRecyclerViewAdapter picks the
                // adapter to attach from mCurrMenuRightChannelMode.
                changeChannelMode(tiv.getIndex());
                resetRecyclerViewAdapter();
            }
        });
        //todo 设置网格模式表格的尺寸
        mGridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                RecyclerView.Adapter adapter = mRecyclerView.getAdapter();
                if (adapter == null) {
                    return mGridLayoutManager.getSpanCount();
                }
                if (!(adapter instanceof MenuRightViewBaseAdapter)) {
                    return mGridLayoutManager.getSpanCount();
                }
                return ((MenuRightViewBaseAdapter) adapter).isTitle(position) ? mGridLayoutManager.getSpanCount() : 1;
            }
        });
        //todo 布局切换按钮添加监听事件
        mSwitchLayoutBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles between the two layouts. Any stored value other than LIST_MODE switches
                // back to list.
                if (mCurrMenuRightChannelLayout != LIST_MODE) {
                    changeChannelLayout(LIST_MODE);
                } else {
                    changeChannelLayout(PICTURE_MODE);
                }
            }
        });
        mStartBtn.setOnClickListener(new View.OnClickListener() {//todo 开始播放按钮添加监听事件
            @Override
            public void onClick(View v) {
                // Only the adapter for the current tab is read, so picks in the hidden tab are not
                // played.
                List<UIChannelInfo> mTempUIDeviceChannelList = new ArrayList<>();
                // The index is shared by both loops. Each chosen channel gets a slot number from 0
                // upward in the order the adapter returns them; for example, three picks get 0, 1
                // and 2.
                int index = 0;
                switch (mCurrMenuRightChannelMode) {
                    case DEVICE_MODE://todo 如果是设备模式，得到被选中通道的信息
                        if (mDevicesInfoChannelRecyclerViewAdapter != null) {//todo 得到被选中的通道信息
                            mTempUIDeviceChannelList.addAll(mDevicesInfoChannelRecyclerViewAdapter.getSelectedChannelInfo());
                        }
                        if (mTempUIDeviceChannelList.isEmpty()) {//todo 当被选择通道数为0时，提示至少选择一个通道
                            // The third argument is the toast duration in milliseconds.
                            CustomToast.toastShow(MutiChannelActivity.this, R.string.kSelectAtLeastOneChannel, 2000);
                        } else {
                            if (mCurrMenuRightStateType == LIVE_VIEW) {//todo 实况模式添加数据到实时预览通道集合中保持
                                ArrayList<MemoryChannel> channelList = new ArrayList<>();
                                for (UIChannelInfo temp : mTempUIDeviceChannelList) {
                                    channelList.add(new MemoryChannel(temp.getDeviceType(), temp.getDeviceID(), temp.getDeviceSerial(), temp.getChannelType(), temp.getChannelNo(), index++));
                                }
                                // The old live-view set is cleared before the new list is stored,
                                // so the new list replaces it instead of adding to it.
                                MemoryChannelManager.getInstance().clean();//todo 重新添加之前先清理之前的缓存
                                MemoryChannelManager.getInstance().setChannel(channelList);
                                Intent intent = new Intent();
                                // Live view finishes with result code 222 and playback with
                                // RESULT_OK, so the two outcomes reach the caller with different
                                // codes.
                                setResult(222, intent);
                                finish();
                            } else {//todo 把所有的已选择的通道设置到回放通道集合中
                                ArrayList<PlaybackMemoryChannel> channelList = new ArrayList<>();
                                for (UIChannelInfo temp : mTempUIDeviceChannelList) {
                                    channelList.add(new PlaybackMemoryChannel(temp.getDeviceType(), temp.getDeviceID(), temp.getDeviceSerial(), temp.getChannelType(), temp.getChannelNo(), index++));
                                }
                                // Playback stores its list through setMemoryChannelList, with no
                                // separate clean call.
                                PlaybackMemoryChannelManager.getInstance().setMemoryChannelList(channelList);
                                mIsMutiChannelStartPlay = true;
                                setResult(RESULT_OK);
                                finish();
                            }

                        }
                        break;
                    // Mirrors the device branch, but reads the selection from the favourite
                    // adapter.
                    case FAVOURITE_MODE: {
                        List<UIChannelInfo> mTempUIFavouriteChannelList = new ArrayList<>();
                        if (mFavouriteInfoChannelRecyclerViewAdapter != null) {
                            mTempUIFavouriteChannelList.addAll(mFavouriteInfoChannelRecyclerViewAdapter.getSelectedChannelInfo());
                        }
                        if (mTempUIFavouriteChannelList.isEmpty()) {
                            CustomToast.toastShow(MutiChannelActivity.this, R.string.kSelectAtLeastOneChannel, 2000);
                        } else {
                            if (mCurrMenuRightStateType == LIVE_VIEW) {
                                ArrayList<MemoryChannel> channelList = new ArrayList<>();
                                for (UIChannelInfo temp : mTempUIFavouriteChannelList) {
                                    channelList.add(new MemoryChannel(temp.getDeviceType(), temp.getDeviceID(), temp.getDeviceSerial(), temp.getChannelType(), temp.getChannelNo(), index++));
                                }
                                MemoryChannelManager.getInstance().clean();
                                MemoryChannelManager.getInstance().setChannel(channelList);
                                Intent intent = new Intent();
                                setResult(222, intent);
                                finish();
                            } else {
                                ArrayList<PlaybackMemoryChannel> channelList = new ArrayList<>();
                                for (UIChannelInfo temp : mTempUIFavouriteChannelList) {
                                    channelList.add(new PlaybackMemoryChannel(temp.getDeviceType(), temp.getDeviceID(), temp.getDeviceSerial(), temp.getChannelType(), temp.getChannelNo(), index++));
                                }
                                PlaybackMemoryChannelManager.getInstance().setMemoryChannelList(channelList);
                                mIsMutiChannelStartPlay = true;
                                setResult(RESULT_OK);
                                finish();
                            }

                        }
                    }
                    break;

                }
            }
        });
        mAddFavoriteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // At most 32 favorites are allowed. The count is taken from a cloned list on every
                // tap.
                int favoriteNum = FavoriteManager.getInstance().getAllFavoriteWithClone().size();
                if (favoriteNum >= 32) {
                    String error = getResources().getString(R.string.kErrorFavoriteNumFull);
                    CustomToast.toastShow(MutiChannelActivity.this, error, 2000);
                    return;
                }

                // The selection is read from the device adapter. This button is visible only in
                // device mode during live view, as set by initDefaultData and changeChannelMode.
                List<UIChannelInfo> channelList = mDevicesInfoChannelRecyclerViewAdapter.getSelectedChannelInfo();
                if (channelList == null || channelList.size() == 0) {
                    String error = getResources().getString(R.string.kSelectAtLeastOneChannel);
                    CustomToast.toastShow(MutiChannelActivity.this, error, 2000);
                    return;
                }
                showAddFavoriteDialog();
            }
        });

        mPlaybackTimePickerControl.setOnPlaybackTimeUpdateListener(new PlaybackTimePickerControl.OnPlaybackTimeUpdate() {
            @Override
            public void updatePlaybackTime() {
                updateDateTimeDisplay();
            }
        });
    }

    private void clickTimeAction(View v) {
        // Tapping the row that is already selected closes the picker. Tapping the other row keeps
        // the picker open, switches it to that end of the range (true for start, false for end)
        // and moves the highlight.
        if (v == mTimeStartLayout) {
            if (mTimeStartLayout.isSelected()) {
                mPlaybackTimePickerControl.setDateTimeLayoutVisibility(View.GONE);
                mTimeStartLayout.setSelected(false);
            } else {
                mPlaybackTimePickerControl.updatePickerShow(true);
                mPlaybackTimePickerControl.setDateTimeLayoutVisibility(View.VISIBLE);
                mTimeStartLayout.setSelected(true);
                mTimeEndLayout.setSelected(false);
            }
        } else if (v == mTimeEndLayout) {
            if (mTimeEndLayout.isSelected()) {
                mPlaybackTimePickerControl.setDateTimeLayoutVisibility(View.GONE);
                mTimeEndLayout.setSelected(false);
            } else {
                mPlaybackTimePickerControl.updatePickerShow(false);
                mPlaybackTimePickerControl.setDateTimeLayoutVisibility(View.VISIBLE);
                mTimeStartLayout.setSelected(false);
                mTimeEndLayout.setSelected(true);
            }
        }
    }


    /**
     * 显示添加收藏的对话框
     */
    private void showAddFavoriteDialog() {
        // The dialog is built once and reused. The name field is emptied after confirm and after
        // cancel, so each showing starts blank.
        if (mAddFavoriteDialog == null) {
            final View favoriteNameView = LayoutInflater.from(MutiChannelActivity.this).inflate(R.layout.channel_favorite_inputedit, null);
            final EditText favoriteName = (EditText) favoriteNameView.findViewById(R.id.channel_favorite_nameedit);

            CustomDialog.Builder dialogBuilder = new CustomDialog.Builder(MutiChannelActivity.this);
            dialogBuilder.setTitle(R.string.kFavoriteName);

            dialogBuilder.setView(favoriteNameView);
            dialogBuilder.setPositiveButton(R.string.kConfirm, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    // An empty name shows an error and returns without adding anything.
                    if (TextUtils.isEmpty(favoriteName.getText().toString())) {
                        String error = getResources().getString(R.string.kErrorFavoriteNameNull);
                        CustomToast.toastShow(MutiChannelActivity.this, error, 2000);
                        return;
                    }

                    // This Favorite, with id -1, is used only to ask the manager whether the name
                    // can be added. doFavorite builds the real one.
                    Favorite addFavorite = new Favorite(favoriteName.getText().toString(), -1);
                    if (!FavoriteManager.getInstance().isFavoriteCanAdd(addFavorite)) {
                        String error = getResources().getString(R.string.kErrorFavoriteNameExist);
                        CustomToast.toastShow(MutiChannelActivity.this, error, 2000);
                        return;
                    }

                    doFavorite(favoriteName.getText().toString());
                    favoriteName.setText("");
                }
            });
            dialogBuilder.setNegativeButton(R.string.kCancel, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    favoriteName.setText("");
                }
            });

            mAddFavoriteDialog = dialogBuilder.create();
        }
        mAddFavoriteDialog.show();
    }


    /**
     * Saves the device adapter's current picks as a new favorite, collapses every favorite row,
     * and appends the new one expanded. It takes the last entry of getAllFavoriteWithClone as the
     * new favorite, so it relies on the manager listing the newest favorite last, and on
     * getFavoriteData returning a non-null entry for it.
     */
    private void doFavorite(String favoriteName) {

        Favorite addFavorite = new Favorite(favoriteName, -1);
        // The new favorite's item list is emptied before the picks are added, so it holds exactly
        // the selected channels.
        addFavorite.getFavoriteItemList().clear();

        List<UIChannelInfo> mTempFavoriteChannelList = new ArrayList<>();
        mTempFavoriteChannelList.addAll(mDevicesInfoChannelRecyclerViewAdapter.getSelectedChannelInfo());

        for (UIChannelInfo uiChannelInfo : mTempFavoriteChannelList) {
            // Each item gets id -1 and copies the channel's device serial, type, DB id, channel
            // type and number.
            addFavorite.addFavoriteItem(new FavoriteItem(-1, uiChannelInfo.getDeviceSerial(), uiChannelInfo.getDeviceType(), uiChannelInfo.getDeviceID(), uiChannelInfo.getChannelType(), uiChannelInfo.getChannelNo()));
        }
        FavoriteManager.getInstance().addFavorite(addFavorite);

        // Collapsing the others leaves the new favorite as the only expanded one, which
        // saveExpandInfo then records.
        for (UIFavouriteInfo uiFavoriteInfo : mUIFavouriteInfoList) {
            uiFavoriteInfo.setIsExpand(false);
        }

        List<Favorite> favoriteList = FavoriteManager.getInstance().getAllFavoriteWithClone();
        int length = favoriteList.size();
        UIFavouriteInfo uiFavouriteInfo = getFavoriteData(favoriteList.get(length - 1), false);
        uiFavouriteInfo.setIsExpand(true);
        mUIFavouriteInfoList.add(uiFavouriteInfo);

        mFavouriteInfoChannelRecyclerViewAdapter.updateFavouriteSelectStatus(uiFavouriteInfo);
        mFavouriteInfoChannelRecyclerViewAdapter.setDatas(mUIFavouriteInfoList);
        mFavouriteInfoChannelRecyclerViewAdapter.notifyDataSetChanged();
    }

    /**
     * Builds a confirm dialog for deleting one favorite. Cancel does nothing, and confirm calls
     * deleteFavorite.
     */
    private CustomDialog buildDeleteFavoriteDialog(final UIFavouriteInfo uiFavoriteInfo) {
        CustomDialog.Builder dialogBuilder = new CustomDialog.Builder(MutiChannelActivity.this);
        dialogBuilder.setTitle(R.string.kPrompt);
        dialogBuilder.setMessage(getResources().getString(R.string.kConformDelete) + "?");

        dialogBuilder.setPositiveButton(R.string.kConfirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                deleteFavorite(uiFavoriteInfo);
            }
        });
        dialogBuilder.setNegativeButton(R.string.kCancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        return dialogBuilder.create();
    }

    private void deleteFavorite(UIFavouriteInfo uiFavoriteInfo) {
        // The favorite is removed from the manager by id and from the UI list by object. The
        // adapter is then given the list again and fully redrawn.
        FavoriteManager.getInstance().deleteFavorite(uiFavoriteInfo.getFavoriteId());
        mUIFavouriteInfoList.remove(uiFavoriteInfo);
        mFavouriteInfoChannelRecyclerViewAdapter.setDatas(mUIFavouriteInfoList);
        mFavouriteInfoChannelRecyclerViewAdapter.notifyDataSetChanged();
    }

    /**
     * Counts the picks in the adapter for the current tab and writes the count into the start
     * button. A missing adapter or a null list counts as 0. The shared data observer calls this on
     * every adapter change, so the count follows the list.
     */
    private void notifySelectedItem() {
        int selectedCount = 0;
        switch (mCurrMenuRightChannelMode) {
            case DEVICE_MODE:
                if (mDevicesInfoChannelRecyclerViewAdapter != null) {
                    List<UIChannelInfo> selectedCountList = mDevicesInfoChannelRecyclerViewAdapter.getSelectedChannelInfo();
                    if (selectedCountList != null) {
                        selectedCount = selectedCountList.size();
                    }
                }
                break;

            case FAVOURITE_MODE:
                if (mFavouriteInfoChannelRecyclerViewAdapter != null) {
                    List<UIChannelInfo> selectedCountList = mFavouriteInfoChannelRecyclerViewAdapter.getSelectedChannelInfo();
                    if (selectedCountList != null) {
                        selectedCount = selectedCountList.size();
                    }
                }
                break;
            default:
                break;
        }
        changeStartChannelBtnText(selectedCount);
    }

    private void initDefaultData() {//todo 获取默认的数据
        // Two tabs: devices and favorites.
        mTabImageViewGroup.setMaxCount(2);//todo 设置预览表格数量（设备和收藏）
        if (mCurrMenuRightStateType == LIVE_VIEW) {//todo 如果是预览，得到最大通道，收藏通道数量，和是否过滤零通道等
            // Live view allows up to 32 channels, keeps every channel and offers adding favorites.
            // Playback allows up to 4, filters by channel, shows the time bar and hides the
            // favorite button.
            mMaxDeviceChannelNum = 32;
            mMaxFavouriteChannelNum = 32;
            mIsFilterZeroChannel = false;
            mPlaybackSelectTimeLayout.setVisibility(View.GONE);
            mAddFavoriteButton.setVisibility(View.VISIBLE);
        } else {//todo 如果是回放模式的话，则得进行过滤0通道以及他的回放最大通道数量等，其他的不需要改变
            mMaxDeviceChannelNum = 4;
            mMaxFavouriteChannelNum = 4;
            mIsFilterZeroChannel = true;
            mPlaybackSelectTimeLayout.setVisibility(View.VISIBLE);
            mAddFavoriteButton.setVisibility(View.INVISIBLE);
        }
        changeStartChannelBtnText(0);
        // Here the layout is still LIST_MODE, so the button starts unselected. changeChannelLayout
        // in onCreate then applies the saved mode.
        mSwitchLayoutBtn.setSelected(mCurrMenuRightChannelLayout != LIST_MODE);//todo 调整表格界面为网格方式
        // The picker control is created here because initListeners, which runs next, registers
        // callbacks on it.
        mPlaybackTimePickerControl = new PlaybackTimePickerControl(mContentView);//todo 初始化时间选择控件
    }

    private void initAdapter() {//todo 初始化适配器
        // A single observer is registered on both adapters. Every kind of data change recounts the
        // selection for the start button.
        RecyclerView.AdapterDataObserver mobservable = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifySelectedItem();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifySelectedItem();
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                notifySelectedItem();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifySelectedItem();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifySelectedItem();
            }
        };
        OnItemClickListener mOnItemClickListener = new OnItemClickListener() {
            @Override
            public void onSelectedItem(UIBaseInfo mUIBaseInfo) {

            }

            @Override
            public void onSelectedMaxCount(int maxCount) {
                // Takes the live-view "too many channels" text and swaps its "32" for the real
                // limit.
                String error = mContentView.getContext().getResources().getString(R.string.kSelectTooManyChannels)
                        .replace("32", "" + maxCount);
                // Playback uses a different string and replaces its "4". For example, with a limit
                // of 4 in playback the message comes from kSelectUpTo4Channels with "4" swapped
                // for 4. Any other state keeps the live-view text built above.
                switch (mCurrMenuRightStateType) {
                    case LIVE_VIEW:
                        error = mContentView.getContext().getResources().getString(R.string.kSelectTooManyChannels)
                                .replace("32", "" + maxCount);
                        break;
                    case PLAY_BACK:
                        error = mContentView.getContext().getResources().getString(R.string.kSelectUpTo4Channels)
                                .replace("4", "" + maxCount);
                        break;
                    default:
                        break;
                }
                CustomToast.toastShow(mContentView.getContext(), error, 2000);
            }

            @Override
            public void onUpdateExpand(boolean isExpand, UIBaseInfo mUIBaseInfo) {
                // Thumbnails are fetched only when a group opens, not when it collapses.
                if (!isExpand) {
                    return;
                }
                final ArrayList<LocalChannel> listLocalChannel = new ArrayList<>();
                if (mUIBaseInfo instanceof UIDeviceInfo) {
                    UIDeviceInfo uiDeviceInfo = (UIDeviceInfo) mUIBaseInfo;
                    // Only local and ultra device types are looked up in LocalDeviceManager by DB
                    // id. Live view fetches only enabled channels, and playback fetches all
                    // channels, matching the rows built by getLocalDeviceData.
                    if (uiDeviceInfo.getDeviceType() == DEVICE_TYPE.DEVICE_LOCAL ||
                            uiDeviceInfo.getDeviceType() == DEVICE_TYPE.DEVICE_LOCAL_SINGLE_CHANNEL ||
                            uiDeviceInfo.getDeviceType() == DEVICE_TYPE.DEVICE_ULTRA ||
                            uiDeviceInfo.getDeviceType() == DEVICE_TYPE.DEVICE_ULTRA_SINGLE_CHANNEL) {
                        LocalDevice localDevice = LocalDeviceManager.getInstance().queryDeviceWithDeviceDBId(uiDeviceInfo.getDeviceID());
                        if (localDevice != null) {
                            if (mCurrMenuRightStateType == LIVE_VIEW) {
                                listLocalChannel.addAll(localDevice.getEnableChannelListWithClone());
                            } else {
                                listLocalChannel.addAll(localDevice.getAllChannelWithClone());
                            }
                        }
                    }

                    if (!listLocalChannel.isEmpty()) {
                        // The download runs on TaskProxy's background handler. Results come back
                        // through mOnPictureDownloadListener with fromDevice true and favorite id
                        // -1.
                        TaskProxy.getInstance().getBGHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                ChannelPictureDownloadBusiness.getInstance().downloadPicture(listLocalChannel, true, -1);
                            }
                        });
                    }

                } else if (mUIBaseInfo instanceof UIFavouriteInfo) {
                    final UIFavouriteInfo uiFavouriteInfo = (UIFavouriteInfo) mUIBaseInfo;
                    for (UIChannelInfo uiChannelInfo : uiFavouriteInfo.getChannelList()) {
                        // Only favorite channels whose device type equals 0 are resolved to a
                        // LocalChannel. Channels whose device or channel cannot be found are
                        // skipped.
                        if (uiChannelInfo.getDeviceType() == 0) {
                            LocalDevice localDevice = LocalDeviceManager.getInstance().queryDeviceWithDeviceDBId(uiChannelInfo.getDeviceID());
                            if (localDevice != null) {
                                LocalChannel localChannel = localDevice.queryChannel(uiChannelInfo.getChannelType(), uiChannelInfo.getChannelNo());
                                if (localChannel != null) {
                                    listLocalChannel.add(localChannel);
                                }
                            }
                        }
                    }

                    if (!listLocalChannel.isEmpty()) {
                        TaskProxy.getInstance().getBGHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                // fromDevice is false here and the favorite id is passed on, so
                                // the listener can find the favorite row to update.
                                ChannelPictureDownloadBusiness.getInstance().downloadPicture(listLocalChannel, false, uiFavouriteInfo.getFavoriteId());
                            }
                        });
                    }
                }

            }

            @Override
            public void onItemLongClick(UIFavouriteInfo mUIFavouriteInfo) {
                // Deleting by long press is offered only in live view, and only on the favorites
                // tab.
                if (mCurrMenuRightStateType == LIVE_VIEW) {
                    switch (mCurrMenuRightChannelMode) {
                        case FAVOURITE_MODE:
                            CustomDialog dialog = buildDeleteFavoriteDialog(mUIFavouriteInfo);
                            dialog.show();
                            break;
                    }
                }
            }
        };
        mDevicesInfoChannelRecyclerViewAdapter = new DevicesInfoChannelRecyclerViewAdapter(this);
        // The adapter gets the screen width in pixels and the column count so it can size grid
        // cells. onConfigurationChanged updates the width again.
        mDevicesInfoChannelRecyclerViewAdapter.setAllWidth(getResources().getDisplayMetrics().widthPixels);
        mDevicesInfoChannelRecyclerViewAdapter.setCurrColumnNum(COLUMN_NUM);
        mDevicesInfoChannelRecyclerViewAdapter.setMaxChannelNum(mMaxDeviceChannelNum);
        mDevicesInfoChannelRecyclerViewAdapter.setFilterZeroChannel(mIsFilterZeroChannel);
        mDevicesInfoChannelRecyclerViewAdapter.setOnRecyclerViewItemClickListener(mOnItemClickListener);
        mDevicesInfoChannelRecyclerViewAdapter.registerAdapterDataObserver(mobservable);
        // The device adapter is attached first. The favourite adapter is attached only when the
        // favorites tab is chosen.
        mRecyclerView.setAdapter(mDevicesInfoChannelRecyclerViewAdapter);

        mFavouriteInfoChannelRecyclerViewAdapter = new FavouriteInfoChannelRecyclerViewAdapter(this);
        mFavouriteInfoChannelRecyclerViewAdapter.setAllWidth(getResources().getDisplayMetrics().widthPixels);
        mFavouriteInfoChannelRecyclerViewAdapter.setCurrColumnNum(COLUMN_NUM);
        mFavouriteInfoChannelRecyclerViewAdapter.registerAdapterDataObserver(mobservable);
        mFavouriteInfoChannelRecyclerViewAdapter.setMaxChannelNum(mMaxFavouriteChannelNum);
        mFavouriteInfoChannelRecyclerViewAdapter.setFilterZeroChannel(mIsFilterZeroChannel);
        mFavouriteInfoChannelRecyclerViewAdapter.setOnRecyclerViewItemClickListener(mOnItemClickListener);
    }

    /**
     * Stores the expanded device and favorite from both adapters under live-view or playback keys
     * in MutiChannelManager. The list builders read these back to re-expand the same groups on the
     * next load.
     */
    private void saveExpandInfo() {
        UIDeviceInfo uiDeviceVO = mDevicesInfoChannelRecyclerViewAdapter.getExpandUIDeviceInfo();
        if (mCurrMenuRightStateType == LIVE_VIEW) {
            MutiChannelManager.getInstance().setLiveViewExpandUIDeviceInfo(uiDeviceVO);
        } else {
            MutiChannelManager.getInstance().setPlaybackExpandUIDeviceInfo(uiDeviceVO);
        }

        UIFavouriteInfo uiFavoriteInfo = mFavouriteInfoChannelRecyclerViewAdapter.getExpandUIFavouriteInfo();
        if (mCurrMenuRightStateType == LIVE_VIEW) {
            MutiChannelManager.getInstance().setLiveViewExpandUIFavouriteInfo(uiFavoriteInfo);
        } else {
            MutiChannelManager.getInstance().setPlaybackExpandUIFavouriteInfo(uiFavoriteInfo);
        }
    }

    /**
     * Stores the current list or grid mode per play type. onCreate reads it back the next time the
     * screen opens.
     */
    private void saveDisplayMode() {
        if (mCurrMenuRightStateType == LIVE_VIEW) {
            MutiChannelManager.getInstance().setLiveViewDisplayMode(mCurrMenuRightChannelLayout);
        } else {
            MutiChannelManager.getInstance().setPlaybackDisplayMode(mCurrMenuRightChannelLayout);
        }
    }

    /**
     * 刷新数据之前保存已选择的通道信息
     */
    private void updateSelectChannels() {
        // Copies the selection from both adapters before their backing lists are cleared, since
        // updateListData rebuilds every UIChannelInfo.
        mSelectedDeviceChannelList.clear();
        mSelectedDeviceChannelList.addAll(mDevicesInfoChannelRecyclerViewAdapter.getSelectedChannelInfo());

        mSelectedFavouriteChannelList.clear();
        mSelectedFavouriteChannelList.addAll(mFavouriteInfoChannelRecyclerViewAdapter.getSelectedChannelInfo());
    }

    /**
     * Reloads devices and then favorites from their managers. isRefresh chooses where the
     * selection comes from: the snapshots when true, the stored memory channels when false.
     */
    private void updateListData(boolean isRefresh) {
        updateDeviceChannelData(isRefresh);
        updateFavouriteChannelData(isRefresh);
    }

    private void updateDeviceChannelData(boolean isRefresh) {
        // Local devices come first, then ultra devices. The adapter is notified only while its tab
        // is shown; the other adapter redraws when setAdapter attaches it.
        mUIDeviceInfoList.clear();
        List<UIDeviceInfo> uiLocalDeviceInfoList = getLocalDeviceData(isRefresh);
        List<UIDeviceInfo> uiUtcDeviceInfoList = getUltraDeviceData(isRefresh);
        mUIDeviceInfoList.addAll(uiLocalDeviceInfoList);
        mUIDeviceInfoList.addAll(uiUtcDeviceInfoList);

        mDevicesInfoChannelRecyclerViewAdapter.setDatas(mUIDeviceInfoList);
        if (mCurrMenuRightChannelMode == DEVICE_MODE) {
            mDevicesInfoChannelRecyclerViewAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds one device group per local device, sorted by DeviceInfoComparator. A device is
     * skipped when it has no enabled channels (live view) or no channels at all (playback). Each
     * group gets a three-state checkbox; for example, 2 of 4 channels picked gives SOME, 0 gives
     * NO and 4 gives ALL. In playback, a device whose channels are all filtered out still appears,
     * with an empty list and NO.
     */
    private List<UIDeviceInfo> getLocalDeviceData(boolean isRefresh) {
        UIDeviceInfo liveViewExpandUIDeviceInfo;
        if (mCurrMenuRightStateType == LIVE_VIEW) {
            liveViewExpandUIDeviceInfo = MutiChannelManager.getInstance().getLiveViewExpandUIDeviceInfo();
        } else {
            liveViewExpandUIDeviceInfo = MutiChannelManager.getInstance().getPlaybackExpandUIDeviceInfo();
        }

        List<UIDeviceInfo> uiDeviceInfoList = new ArrayList<>();
        List<LocalDevice> localDeviceList = LocalDeviceManager.getInstance().getAllDeviceWithClone();
        Collections.sort(localDeviceList, new DeviceInfoComparator());

        for (LocalDevice localDevice : localDeviceList) {
            List<LocalChannel> localChannelList = new ArrayList<>();

            if (mCurrMenuRightStateType == LIVE_VIEW) {
                if (localDevice.getEnableChannelListSize() <= 0) {
                    continue;
                }
                localChannelList.clear();
                localChannelList.addAll(localDevice.getEnableChannelListWithClone());
            } else {
                if (localDevice.getChannelListSize() <= 0) {
                    continue;
                }
                localChannelList.clear();
                localChannelList.addAll(localDevice.getAllChannelWithClone());
            }

            List<UIChannelInfo> channelInfoList = new ArrayList<>();
            int selectedCount = 0;
            for (LocalChannel localChannel : localChannelList) {
                // In playback, channels of type 3 are left out of the list.
                if (mCurrMenuRightStateType == PLAY_BACK && localChannel.getChannelType() == 3) {
                    continue;
                }
                UIChannelInfo uiChannelInfo = new UIChannelInfo(localDevice.getName(), localDevice.getDeviceType(), localDevice.getSerialNo(), localDevice.getDBId(),
                        localChannel.getChannelType(), localChannel.getChannelNo(), localChannel.getChannelName(), localChannel.isOnLine());
                uiChannelInfo.setChannelPictureUri(Uri.parse("file://" + localChannel.getPicUri()));

                if (mCurrMenuRightStateType == LIVE_VIEW) {
                    boolean isSelected;
                    // On the first load, live-view picks are those already in
                    // MemoryChannelManager. After a refresh, they are taken from the snapshot made
                    // by updateSelectChannels.
                    if (!isRefresh) {//todo 非刷新时，选择记录的数据
                        isSelected = ChannelSelectedUtil.checkChannelSelected(uiChannelInfo, MemoryChannelManager.getInstance().getAllChannelWithClone());
                    } else {
                        isSelected = ChannelSelectedUtil.checkChannelSelected(uiChannelInfo, mSelectedDeviceChannelList);
                    }
                    uiChannelInfo.setIsSelected(isSelected);
                    if (isSelected) {
                        ++selectedCount;
                    }
                } else {
                    boolean isSelected;
                    if (!isRefresh) {
                        // On the first load in playback, picks are checked with
                        // checkChannelSelectedPlayBack, without passing a list.
                        isSelected = ChannelSelectedUtil.checkChannelSelectedPlayBack(uiChannelInfo);
                    } else {
                        isSelected = ChannelSelectedUtil.checkChannelSelected(uiChannelInfo, mSelectedDeviceChannelList);
                    }
                    uiChannelInfo.setIsSelected(isSelected);
                    if (isSelected) {
                        ++selectedCount;
                    }
                }
                channelInfoList.add(uiChannelInfo);
            }

            // The group header is tagged DEVICE_LOCAL, while each channel keeps the device's own
            // type from getDeviceType.
            UIDeviceInfo uiDeviceInfo = new UIDeviceInfo(localDevice.getName(), localDevice.getSerialNo(), localDevice.getDBId(),
                    DEVICE_TYPE.DEVICE_LOCAL, channelInfoList, localDevice.isOnLine());
            // The group re-opens only if the saved expanded device is of a local type and has the
            // same DB id.
            if (liveViewExpandUIDeviceInfo != null && (liveViewExpandUIDeviceInfo.getDeviceType() == DEVICE_TYPE.DEVICE_LOCAL || liveViewExpandUIDeviceInfo.getDeviceType() == DEVICE_TYPE.DEVICE_LOCAL_SINGLE_CHANNEL)) {
                if (liveViewExpandUIDeviceInfo.getDeviceID() == localDevice.getDBId()) {
                    uiDeviceInfo.setIsExpand(true);
                }
            }
            if (selectedCount == 0) {
                uiDeviceInfo.setIsSelected(CHECK_BOX_TYPE.NO);
            } else if (selectedCount == channelInfoList.size()) {
                uiDeviceInfo.setIsSelected(CHECK_BOX_TYPE.ALL);
            } else {
                uiDeviceInfo.setIsSelected(CHECK_BOX_TYPE.SOME);
            }
            uiDeviceInfoList.add(uiDeviceInfo);
        }
        return uiDeviceInfoList;
    }

    /**
     * Builds groups for ultra devices, sorted by UtcDeviceInfoComparator. Outside live view it
     * returns an empty list. The channel's serial field is built as the device serial, then the
     * medium live path, then the high live path, joined by semicolons, and this string is what
     * gets passed to MemoryChannel on start. Channels and devices are always marked online.
     */
    private List<UIDeviceInfo> getUltraDeviceData(boolean isRefresh) {
        UIDeviceInfo liveViewExpandUIDeviceInfo;
        if (mCurrMenuRightStateType == LIVE_VIEW) {
            liveViewExpandUIDeviceInfo = MutiChannelManager.getInstance().getLiveViewExpandUIDeviceInfo();
        } else {
            liveViewExpandUIDeviceInfo = MutiChannelManager.getInstance().getPlaybackExpandUIDeviceInfo();
        }

        List<UIDeviceInfo> uiDeviceInfoList = new ArrayList<>();
        // todo 超高清设备只能在预览中显示
        if (mCurrMenuRightStateType != LIVE_VIEW) {
            return uiDeviceInfoList;
        }
        IUtcDeviceRepository utcDeviceRepository = IUtcDeviceRepository.create();
        List<UIUtcDevice> uiUtcDeviceList = utcDeviceRepository.getAllUIDeviceList();
        Collections.sort(uiUtcDeviceList, new UtcDeviceInfoComparator());

        for (UIUtcDevice uiUtcDevice : uiUtcDeviceList) {
            List<UIUtcChannel> uiUtcChannelList = uiUtcDevice.getMChannelList();
            List<UIChannelInfo> uiChannelInfoList = new ArrayList<>();

            int selectCount = 0;
            for (UIUtcChannel uiUtcChannel : uiUtcChannelList) {
                UIChannelInfo uiChannelInfo = new UIChannelInfo(uiUtcDevice.getName(), uiUtcDevice.getDeviceType(),
                        uiUtcDevice.getSerialNo() + ";" + uiUtcChannel.getLiveMedPath() + ";" + uiUtcChannel.getLiveHighPath(),
                        uiUtcDevice.getDBId(), uiUtcChannel.getChannelType(), uiUtcChannel.getChannelNo(),
                        uiUtcChannel.getChannelName(), true);
                uiChannelInfo.setChannelPictureUri(Uri.parse("file://" + uiUtcChannel.getPicUri()));

                if (mCurrMenuRightStateType == LIVE_VIEW) {
                    boolean isSelected;
                    if (!isRefresh) {
                        isSelected = ChannelSelectedUtil.checkChannelSelected(uiChannelInfo, MemoryChannelManager.getInstance().getAllChannelWithClone());
                    } else {
                        isSelected = ChannelSelectedUtil.checkChannelSelected(uiChannelInfo, mSelectedDeviceChannelList);
                    }
                    uiChannelInfo.setIsSelected(isSelected);
                    if (isSelected) {
                        ++selectCount;
                    }
                }
                uiChannelInfoList.add(uiChannelInfo);
            }

            // Ultra groups are tagged DEVICE_ULTRA. They re-open only when the saved expanded
            // device is of an ultra type with the same DB id.
            UIDeviceInfo uiDeviceInfo = new UIDeviceInfo(uiUtcDevice.getName(), uiUtcDevice.getSerialNo(),
                    uiUtcDevice.getDBId(), DEVICE_TYPE.DEVICE_ULTRA, uiChannelInfoList, true);
            if (liveViewExpandUIDeviceInfo != null && (liveViewExpandUIDeviceInfo.getDeviceType() == DEVICE_TYPE.DEVICE_ULTRA || liveViewExpandUIDeviceInfo.getDeviceType() == DEVICE_TYPE.DEVICE_ULTRA_SINGLE_CHANNEL)) {
                if (liveViewExpandUIDeviceInfo.getDeviceID() == uiUtcDevice.getDBId()) {
                    uiDeviceInfo.setIsExpand(true);
                }
            }

            // Same three-state rule as for local devices.
            if (selectCount == 0) {
                uiDeviceInfo.setIsSelected(CHECK_BOX_TYPE.NO);
            } else if (selectCount == uiChannelInfoList.size()) {
                uiDeviceInfo.setIsSelected(CHECK_BOX_TYPE.ALL);
            } else {
                uiDeviceInfo.setIsSelected(CHECK_BOX_TYPE.SOME);
            }
            uiDeviceInfoList.add(uiDeviceInfo);
        }
        return uiDeviceInfoList;
    }

    private void updateFavouriteChannelData(boolean isRefresh) {
        // Favorites for which getFavoriteData returns null are left out: those with no channels,
        // or with every channel filtered out in playback.
        mUIFavouriteInfoList.clear();
        List<Favorite> favoriteList = FavoriteManager.getInstance().getAllFavoriteWithClone();
        for (Favorite favorite : favoriteList) {
            UIFavouriteInfo uiFavouriteInfo = getFavoriteData(favorite, isRefresh);
            if (uiFavouriteInfo != null) {
                mUIFavouriteInfoList.add(uiFavouriteInfo);
            }
        }

        mFavouriteInfoChannelRecyclerViewAdapter.setDatas(mUIFavouriteInfoList);
        if (mCurrMenuRightChannelMode == FAVOURITE_MODE) {
            mFavouriteInfoChannelRecyclerViewAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Turns one stored favorite into a UI group, or returns null when it has no channels or when
     * every channel is of type 3 in playback. The picture URI is set only for a non-empty path.
     * Selection follows the same sources as getLocalDeviceData, but after a refresh it uses the
     * favourite snapshot.
     */
    private UIFavouriteInfo getFavoriteData(Favorite favorite, boolean isRefresh) {
        List<FavoriteChannel> favoriteChannelList = FavoriteManager.getInstance().getFavoriteChannels(favorite);
        if (favoriteChannelList == null || favoriteChannelList.isEmpty()) {
            return null;
        }

        List<UIChannelInfo> uiChannelInfoList = new ArrayList<>();
        int selectedCount = 0;
        for (FavoriteChannel favoriteChannel : favoriteChannelList) {
            if (mCurrMenuRightStateType == PLAY_BACK && favoriteChannel.getChannelType() == 3) {
                continue;
            }
            UIChannelInfo uiChannelInfo = new UIChannelInfo(favoriteChannel.getDeviceName(), favoriteChannel.getDeviceType(), favoriteChannel.getDeviceSerial(), favoriteChannel.getDeviceID(),
                    favoriteChannel.getChannelType(), favoriteChannel.getChannelNo(), favoriteChannel.getChannelName(), favoriteChannel.isOnLine());

            if (!TextUtils.isEmpty(favoriteChannel.getPicUri())) {
                uiChannelInfo.setChannelPictureUri(Uri.parse("file://" + favoriteChannel.getPicUri()));
            }

            boolean isSelected = false;
            if (mCurrMenuRightStateType == LIVE_VIEW) {
                if (!isRefresh) {
                    isSelected = ChannelSelectedUtil.checkChannelSelected(uiChannelInfo, MemoryChannelManager.getInstance().getAllChannelWithClone());
                } else {
                    isSelected = ChannelSelectedUtil.checkChannelSelected(uiChannelInfo, mSelectedFavouriteChannelList);
                }
            } else {
                if (!isRefresh) {
                    isSelected = ChannelSelectedUtil.checkChannelSelectedPlayBack(uiChannelInfo);
                } else {
                    isSelected = ChannelSelectedUtil.checkChannelSelected(uiChannelInfo, mSelectedFavouriteChannelList);
                }
            }
            uiChannelInfo.setIsSelected(isSelected);
            if (isSelected) {
                ++selectedCount;
            }
            uiChannelInfoList.add(uiChannelInfo);
        }

        if (uiChannelInfoList.isEmpty()) {
            return null;
        }

        UIFavouriteInfo liveViewExpandUIFavouriteInfo;
        if (mCurrMenuRightStateType == LIVE_VIEW) {
            liveViewExpandUIFavouriteInfo = MutiChannelManager.getInstance().getLiveViewExpandUIFavouriteInfo();
        } else {
            liveViewExpandUIFavouriteInfo = MutiChannelManager.getInstance().getPlaybackExpandUIFavouriteInfo();
        }
        UIFavouriteInfo uiFavouriteInfo = new UIFavouriteInfo(favorite.getDBId(), favorite.getName());//todo 把收藏列表中收藏信息转换成界面中显示的信息
        // The group expands when the saved expanded favorite, for the current play type, has the
        // same id.
        if (liveViewExpandUIFavouriteInfo != null) {
            if (liveViewExpandUIFavouriteInfo.getFavoriteId() == uiFavouriteInfo.getFavoriteId()) {
                uiFavouriteInfo.setIsExpand(true);
            }
        }
        uiFavouriteInfo.setChannelList(uiChannelInfoList);
        if (selectedCount == 0) {//todo 根据被选择的数量来调整按钮旗帜
            uiFavouriteInfo.setIsSelected(CHECK_BOX_TYPE.NO);
        } else if (selectedCount == uiChannelInfoList.size()) {//todo 如果全部都选择的话，则旗帜就是全部
            uiFavouriteInfo.setIsSelected(CHECK_BOX_TYPE.ALL);
        } else {
            uiFavouriteInfo.setIsSelected(CHECK_BOX_TYPE.SOME);
        }
        return uiFavouriteInfo;
    }

    private void changeStartChannelBtnText(int number) {//todo 修改底部按钮显示的文字
        if (mCurrMenuRightStateType == LIVE_VIEW) {
            // Produces text such as the start label followed by "(3)" when three channels are
            // picked.
            mStartPlayText.setText(String.format("%s(%d)", mContentView.getContext().getText(R.string.kStartLiveView), number));
        } else {
            mStartPlayText.setText(String.format("%s(%d)", mContentView.getContext().getText(R.string.kStartPlayback), number));
        }
    }

    private void changeChannelMode(int tabItem) {//todo 修改当前正在显示的界面，是设备界面还是收藏界面
        // The tab index is stored as the mode with no check. Any value other than DEVICE_MODE
        // takes the favorites path below.
        mCurrMenuRightChannelMode = tabItem;
        if (mCurrMenuRightChannelMode == DEVICE_MODE) {
            mSwipeRefreshLayout.setRefreshEnabled(true);
            if (mCurrMenuRightStateType == LIVE_VIEW) {
                mAddFavoriteButton.setVisibility(View.VISIBLE);
            }
        } else {
            // Leaving the device tab stops any running refresh animation and disables
            // pull-to-refresh. RefreshDeviceTask therefore clears the spinner only in device mode.
            if (mSwipeRefreshLayout.isRefreshing()) {
                mSwipeRefreshLayout.setRefreshing(false);
            }
            mSwipeRefreshLayout.setRefreshEnabled(false);

            if (mCurrMenuRightStateType == LIVE_VIEW) {
                mAddFavoriteButton.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The adapters are still held in fields, so their expanded and layout state can be saved
        // after super.onDestroy.
        super.onDestroy();
        saveExpandInfo();
        saveDisplayMode();
        // Unregistering stops later download callbacks from touching this activity's adapters.
        ChannelPictureDownloadBusiness.getInstance().unRegisterOnPictureDownLoadListener(mOnPictureDownloadListener);
    }

    private void resetRecyclerViewAdapter() {
        switch (mCurrMenuRightChannelMode) {
            case DEVICE_MODE:
                // setAdapter does not send an event to the registered data observer, so the
                // selection count is redone by hand right after.
                mRecyclerView.setAdapter(mDevicesInfoChannelRecyclerViewAdapter);
                break;
            case FAVOURITE_MODE:
                mRecyclerView.setAdapter(mFavouriteInfoChannelRecyclerViewAdapter);
                break;
        }
        notifySelectedItem();
    }

    /**
     * Scrolls to the first expanded group in the attached adapter's info list. Its index is used
     * as the row position, which matches because every group before it is collapsed and so takes
     * one row.
     */
    private void scrollToExpandPosition() {
        if (mRecyclerView == null) {
            return;
        }
        RecyclerView.Adapter<?> adapter = mRecyclerView.getAdapter();
        if (adapter == null) {
            return;
        }
        int scrollToPosition = -1;

        if (adapter instanceof MenuRightViewBaseAdapter) {
            List<?> infoList = ((MenuRightViewBaseAdapter) adapter).getInfoList();
            if (infoList != null) {
                for (int j = 0; j < infoList.size(); j++) {
                    UIBaseInfo uiBaseInfo = (UIBaseInfo) infoList.get(j);
                    if (uiBaseInfo.isExpand()) {
                        scrollToPosition = j;
                        break;
                    }
                }
            }
        }
        if (scrollToPosition >= 0) {
            mRecyclerView.scrollToPosition(scrollToPosition);
        }
    }

    /**
     * Stores the layout and applies it to both adapters, so the hidden one already matches when
     * its tab opens. The default case covers LIST_MODE and any unknown value.
     */
    private void changeChannelLayout(int tabItem) {//todo 修改通道的布局，就是网格和列表两种
        mCurrMenuRightChannelLayout = tabItem;
        switch (mCurrMenuRightChannelLayout) {
            default:
                mSwitchLayoutBtn.setSelected(false);
                // The adapters receive 17 for list layout and 18 for grid layout.
                mDevicesInfoChannelRecyclerViewAdapter.switchLayoutManager(17);
                mFavouriteInfoChannelRecyclerViewAdapter.switchLayoutManager(17);
                mRecyclerView.setLayoutManager(mLinearLayoutManager);
                break;
            case PICTURE_MODE:
                mSwitchLayoutBtn.setSelected(true);
                mDevicesInfoChannelRecyclerViewAdapter.switchLayoutManager(18);
                mFavouriteInfoChannelRecyclerViewAdapter.switchLayoutManager(18);
                mRecyclerView.setLayoutManager(mGridLayoutManager);
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // After a configuration change, the new screen width is passed to both adapters and both
        // are redrawn so grid cells are resized.
        mDevicesInfoChannelRecyclerViewAdapter.setAllWidth(getResources().getDisplayMetrics().widthPixels);
        mFavouriteInfoChannelRecyclerViewAdapter.setAllWidth(getResources().getDisplayMetrics().widthPixels);
        mDevicesInfoChannelRecyclerViewAdapter.notifyDataSetChanged();
        mFavouriteInfoChannelRecyclerViewAdapter.notifyDataSetChanged();
    }

    /**
     * 刷新设备状态Task
     */
    private class RefreshDeviceTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            List<Runnable> mFixedLocalDeviceList = new ArrayList<>();
            List<LocalDevice> allLocalDeviceList = LocalDeviceManager.getInstance().getAllDeviceWithClone();

            Collections.sort(allLocalDeviceList, new DeviceInfoComparator());

            for (int i = 0; i < allLocalDeviceList.size(); ++i) {
                LocalDevice localDevice = allLocalDeviceList.get(i);
                mFixedLocalDeviceList.add(new LoginDeviceRunnable(localDevice));
            }

            // The pool size is the device count, capped at MAX_THREAD_COUNT and at least 1. For
            // example, 10 devices give 6 threads, 2 devices give 2, and no devices give 1 idle
            // thread.
            int size = mFixedLocalDeviceList.size();
            if (size > MAX_THREAD_COUNT) {
                size = MAX_THREAD_COUNT;
            }
            // 线程池至少需要一个线程
            if (size < 1) {
                size = 1;
            }
            ExecutorService exec = Executors.newFixedThreadPool(size);
            for (Runnable mFixedLocalDevice : mFixedLocalDeviceList) {
                exec.submit(mFixedLocalDevice);
            }
            // shutdown lets the queued logins finish. awaitTermination with Long.MAX_VALUE seconds
            // in practice waits until every login returns. If the wait is interrupted, shutdownNow
            // in the finally block tries to stop the remaining logins.
            exec.shutdown();
            try {
                exec.awaitTermination(Long.MAX_VALUE, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
            } finally {
                exec.shutdownNow();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // The spinner is cleared only in device mode; changeChannelMode has already stopped it
            // on the favorites tab.
            if (mCurrMenuRightChannelMode == DEVICE_MODE) {
                mSwipeRefreshLayout.setRefreshing(false);
            }
            // Expand state and picks must be saved from the current adapters before updateListData
            // clears the backing lists and rebuilds them with isRefresh true.
            saveExpandInfo();
            updateSelectChannels();
            updateListData(true);
        }
    }

    /**
     * Source-only annotation types with no members; they are not kept in compiled classes.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface MenuRightLayout {

    }

    @Retention(RetentionPolicy.SOURCE)
    @interface MenuRightMode {

    }

    @Retention(RetentionPolicy.SOURCE)
    @interface MenuRightViewState {

    }
}
