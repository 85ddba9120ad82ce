/*
 * Popup activity over the playback screen that lets the user choose stream type, resolution, frame
 * rate and bitrate for a channel's converted playback. The device and channel come from intent
 * extras. initCompresss builds the current selection from the channel's stored parameters, or from
 * the device's compress object. createListData turns that selection plus the device ability set
 * into four expandable groups, and each child click updates the selection and rebuilds the groups.
 * Confirm returns RESULT_OK with the selection and a changed flag; the other exits return
 * RESULT_CANCELED. A shared mask from MenuControl is shown in onStart and hidden in onPause and
 * finish.
 */
package com.ge.iVMS.ui.control.playback.quality;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ge.iVMS.R;
import com.ge.iVMS.app.CustomApplication;
import com.ge.iVMS.base.CustomLog;
import com.ge.iVMS.entity.LocalDevice;
import com.ge.iVMS.entity.LocalDeviceAbility;
import com.ge.iVMS.entity.channel.LocalChannel;
import com.ge.iVMS.manager.localDevice.LocalDeviceManager;
import com.ge.iVMS.ui.component.VerifyPasswordActivity;
import com.ge.iVMS.ui.control.main.MenuControl;
import com.ge.iVMS.ui.control.playback.PlaybackFragment;
import com.ge.iVMS.ui.control.playback.quality.bean.ConvertBitrate;
import com.ge.iVMS.ui.control.playback.quality.bean.ConvertFrameRate;
import com.ge.iVMS.ui.control.playback.quality.bean.ConvertResolution;
import com.ge.iVMS.ui.control.playback.quality.bean.ConvertStreamPara;

import java.util.ArrayList;
import java.util.List;

/*
* 描述：自定义流类型
*/
public class PlaybackCustomQualityActivity extends VerifyPasswordActivity {

    private View mMainLayout;      //主显示区
    private RelativeLayout mCustomQualityLayout; //自定义显示页面
    private RelativeLayout mTopLayout; //顶部标题栏
    private View mRightLayout; //右侧，用于区分点击时，是否取消显示该页面
    private ExpandableListView mCustomListView; //可以展开收起的列表视图
    private PlaybackQualityExpandableListAdapter mAdapter;  //列表视图的数据适配器
    private TextView mConfirmBotton;   //确认按钮，用于提交流类型属性

    private List<PlaybackQualityGroupInfo> mListData = new ArrayList<>(); //列表视图的数据源
    private LocalDevice mCurDevice;  //当前设备对象
    private LocalChannel mCurChannel; //当前播放的通道对像

    /**
     * The user's working selection: replaced by initCompresss, then changed in place by every
     * child click, and returned on confirm.
     */
    private PlaybackShowChannelCompress mPlaybackShowCompress = new PlaybackShowChannelCompress(); //当前通道在视图中显示的码流类型属性

    /**
     * Set only after onCreate passes the quality bar check and cleared by finish(); onDestroy
     * reads it to decide whether to notify the playback window group.
     */
    private boolean mIsShow = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quality_custom_pop_frame);

        // init runs before the visibility check, so views and data are prepared even when the page
        // closes immediately.
        init();

        //回放质量栏已不可见时，直接关闭本页面
        if (PlaybackFragment.Instance.isQualitybarVisiable() == false) {
            setResult(Activity.RESULT_CANCELED);
            finish();
            return;
        }

        mIsShow = true;
    }



    @Override
    protected void onStart() {
        // The dimmed mask behind the popup is made visible each time the activity starts; onPause
        // and finish hide it again.
        MenuControl.mMaskLayout.setBackgroundColor(getResources().getColor(R.color.mask_bg));
        MenuControl.mMaskLayout.setVisibility(View.VISIBLE);
        super.onStart();
    }

    private void init(){
        initLayout();

        // Must follow initLayout, because it reads the layout params of views that initLayout
        // looks up.
        initLayoutParams();

        long deviceId = getIntent().getLongExtra("convert_device_db_id",-1);
        int channelId = getIntent().getIntExtra("convert_channel_id",-1);
        int  channelType = getIntent().getIntExtra("convert_channel_type",-1);
        // A missing extra reads as -1. Returning here leaves the list empty and wires no
        // listeners, so only the back key can close the page.
        if (deviceId < 0 || channelId < 0 || channelType < 0){
            return;
        }

        LocalDevice device = LocalDeviceManager.getInstance().queryDeviceWithDeviceDBId(deviceId);
        mCurDevice = device;
        if (mCurDevice == null){  //没有找到设备，退出
            return;
        }

        LocalChannel channel = device.queryChannel(channelType, channelId);
        mCurChannel = channel;
        if (mCurChannel == null){  //没有找到通道，退出
            return;
        }

        // Listeners are registered only once device and channel are known, because the confirm
        // handler reads mCurChannel.
        initListeners();

        initCompresss();

        createListData();

    }


     /*
       * 获取通道的码流类型，分辨率，帧率，码率
       * */
    private void initCompresss(){

        PlaybackShowChannelCompress showCompress = new PlaybackShowChannelCompress();

        //获取通道码流类型，1或3显示为3，其余显示为2
        int streamType = mCurChannel.getPlaybackStreamType();
        // Maps the stored type to the two choices offered in the list: 1 or 3 becomes 3 (sub
        // stream), and anything else, such as 0 or 2, becomes 2 (main stream).
        if (streamType == 1 || streamType == 3){
            showCompress.setPlaybackStreamType(3);
        } else {
            showCompress.setPlaybackStreamType(2);
        }

        //先取通道的播放参数，没有时采用设备当前的压缩参数
        PlaybackConvertDeviceCompress deviceCompress = mCurDevice.getConvertDeviceCompress(); //获取设备能力的对象

        // The parameter is looked up first without a type, and then again by the mapped display
        // type.
        ConvertStreamPara param =  mCurChannel.getParam();//获取通道的播放参数
        if (param == null){    //获取不到时按显示的码流类型再取一次

            param = mCurChannel.getParam(showCompress.getPlaybackStreamType());
        }

        if (param == null){  //通道没有播放参数，采用设备的压缩参数

            // Relies on the device compress object having been filled by valued(); its resolution,
            // frame rate and bitrate are read without checks.
            showCompress.setResolutionIndex(deviceCompress.getResolution().getIndex());
            showCompress.setFrameRateIndex(deviceCompress.getFrameRate().getIndex());
            showCompress.setBitrateIndex(deviceCompress.getBitrate().getIndex());
            showCompress.setBitrateName(deviceCompress.getBitrate().getName());

        } else {  //通道已有播放参数

            showCompress.setResolutionIndex(param.getResolutionIndex());
            showCompress.setFrameRateIndex(param.getFrameRateIndex());
            showCompress.setBitrateIndex(param.getBitrateIndex());
            // The name is the stored bitrate value with "K" appended; createListData shows it when
            // no listed bitrate matches the index.
            showCompress.setBitrateName(param.getBitrateValue() +"K");
        }

        mPlaybackShowCompress = showCompress;


        CustomLog.i("CustomLog", " 测试码流类型A： " + mPlaybackShowCompress.getPlaybackStreamType() +
                " 分辨率： " + mPlaybackShowCompress.getResolutionIndex() +
                " 帧率： " +
                mPlaybackShowCompress.getFrameRateIndex() + "  码率： " + mPlaybackShowCompress.getBitrateIndex());


    }

    private void initLayout(){
        mMainLayout = findViewById(R.id.main_layout);

        mCustomQualityLayout = (RelativeLayout)findViewById(R.id.custom_quality_layout);

        mTopLayout = (RelativeLayout)findViewById(R.id.top_layout);
        mRightLayout = findViewById(R.id.right_layout);

        mAdapter = new PlaybackQualityExpandableListAdapter(this, mListData);
        mCustomListView = (ExpandableListView)findViewById(R.id.quality_custom_expandablelistview);
        mCustomListView.setAdapter(mAdapter);

        mConfirmBotton = (TextView)findViewById(R.id.custom_quality_confirm_btn);
    }

    private void initListeners(){
        //列表组打开时，关闭其他组
        mCustomListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                for (int pos = 0; pos < mAdapter.getGroupCount(); pos++) {
                    if (groupPosition != pos) {
                        mCustomListView.collapseGroup(pos);
                    }
                }
            }
        });

        //子元素点击处理
        mCustomListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                customListChildClickAction(groupPosition, childPosition);
                return false; //不消费点击事件
            }

        });

        //确定按钮，返回当前显示信息对象
        mConfirmBotton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Starts as changed and is cleared only when the stream type is the same and all
                // three indexes equal the channel's stored parameter for that type. That parameter
                // must exist whenever the types match.
                boolean isStreamTypechanged  = true;
                if (mCurChannel.getPlaybackStreamType() == mPlaybackShowCompress.getPlaybackStreamType()){
                    ConvertStreamPara param = mCurChannel.getParam(mPlaybackShowCompress.getPlaybackStreamType());
                    if ((param.getResolutionIndex() == mPlaybackShowCompress.getResolutionIndex()) &&
                            (param.getFrameRateIndex() == mPlaybackShowCompress.getFrameRateIndex()) &&
                            (param.getBitrateIndex() == mPlaybackShowCompress.getBitrateIndex())){
                        isStreamTypechanged  = false; //流参数没有改变则返回false
                    }
                }

                Intent intent = new Intent();
                intent.putExtra("convert_stream_type_changed",isStreamTypechanged);


                CustomLog.i("CustomLog", " 测试码流类型B： " + mPlaybackShowCompress.getPlaybackStreamType() +
                        " 分辨率： " + mPlaybackShowCompress.getResolutionIndex() +
                        " 帧率： " +
                        mPlaybackShowCompress.getFrameRateIndex() + "  码率： " + mPlaybackShowCompress.getBitrateIndex());
                // The whole selection object is passed back to the caller, which applies it.
                intent.putExtra("convert_show_channel_compress",mPlaybackShowCompress);
                //返回数据，调用方法中对数据进行处理
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });

        //顶部取消按钮，表示取消对流属性的修改
        mTopLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(Activity.RESULT_CANCELED);
                finish();
            }
        });

        //右侧阴影区，表示取消对流属性的修改
        mRightLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(Activity.RESULT_CANCELED);
                finish();
            }
        });
    }

    private void createListData(){
        if (mPlaybackShowCompress == null){
            return;
        }

        int streamType = mPlaybackShowCompress.getPlaybackStreamType();
        int resolutionIndex = mPlaybackShowCompress.getResolutionIndex();
        int frameRateIndex = mPlaybackShowCompress.getFrameRateIndex();
        int bitrateIndex = mPlaybackShowCompress.getBitrateIndex();
        String bitrateName = mPlaybackShowCompress.getBitrateName();

        // Every rebuild starts from an empty list, so the groups always reflect the current
        // selection.
        mListData.clear(); //清除上次数据的显示

        //创建列表中的数据源
        LocalDeviceAbility ability = mCurDevice.getLocalDeviceAbility();
        if (ability == null){
            return;
        }

        //---创建码流类型数据项
        String streamTypeName = "";  //选中的码流类型名称
        String streamName = "";
        PlaybackQualityGroupInfo.PlaybackQualityGroupTypeEnum streamGroupType = PlaybackQualityGroupInfo.PlaybackQualityGroupTypeEnum.STREAM_TYPE;
        ArrayList<PlaybackQualityChildInfo> streamChildList = new ArrayList<>();
        // Exactly two choices are built: value 2 for main stream and 3 for sub stream, matching
        // the mapping in initCompresss.
        for (int i = 0; i < 2; i++){  //只分主码流与子码流
            PlaybackQualityChildInfo child = null;
            int streamTypeValue = 2;
            streamName = getString(R.string.kMainStream);
            if (i == 0){
                streamName = getString(R.string.kMainStream);
            } else if (i == 1){
                streamTypeValue = 3;
                streamName = getString(R.string.kSubStream);
            }

            child = new PlaybackQualityChildInfo(streamGroupType, streamTypeValue, streamName);
            // The selected child's name becomes the group's summary text; if nothing matches, the
            // summary stays empty.
            if (streamTypeValue == streamType){
                child.setSelected(true);
                streamTypeName = streamName;
            } else {
                child.setSelected(false);
            }

            streamChildList.add(child);
        }

        streamName = getString(R.string.kStreamType);
        PlaybackQualityGroupInfo streamGroupInfo = new PlaybackQualityGroupInfo(streamName,streamTypeName, streamGroupType, streamChildList);
        mListData.add(streamGroupInfo);


        //---创建分辨率类型数据项
        PlaybackQualityGroupInfo.PlaybackQualityGroupTypeEnum resolutionGroupType = PlaybackQualityGroupInfo.PlaybackQualityGroupTypeEnum.RESOLUTION;
        ConvertResolution currentResolution = null;
        String resolutionName = "";
        ArrayList<PlaybackQualityChildInfo> resolutionChildList = new ArrayList<>();
        for (ConvertResolution convertResolution: ability.getPlaybackConvertResolution()){
            PlaybackQualityChildInfo child = new PlaybackQualityChildInfo(resolutionGroupType, convertResolution.getIndex(), convertResolution.getName());
            if (convertResolution.getIndex() == resolutionIndex){
                child.setSelected(true);
                resolutionName = convertResolution.getName();
                // The matched resolution drives the frame rate and bitrate groups below. The
                // selected resolution index must therefore be one present in the ability set.
                currentResolution = convertResolution;

            } else {
                child.setSelected(false);
            }

            resolutionChildList.add(child);
        }

        String resolutionTitle = getString(R.string.kResolution);
        PlaybackQualityGroupInfo resolutionGroupInfo = new PlaybackQualityGroupInfo(resolutionTitle, resolutionName, resolutionGroupType, resolutionChildList);
        mListData.add(resolutionGroupInfo);


        //---创建帧率类型数据项
        PlaybackQualityGroupInfo.PlaybackQualityGroupTypeEnum frameRateGroupType = PlaybackQualityGroupInfo.PlaybackQualityGroupTypeEnum.FRAMERATE;
        String frameRateName = "";
        ArrayList<PlaybackQualityChildInfo> frameRateChildList = new ArrayList<>();
        // Choices come from the selected resolution. If the stored frame rate index is not offered
        // by a newly chosen resolution, no child is marked and the summary is empty.
        for (ConvertFrameRate frameRate: currentResolution.getFrameRates()){
            PlaybackQualityChildInfo child = new PlaybackQualityChildInfo(frameRateGroupType, frameRate.getIndex(), frameRate.getName());
            if (frameRate.getIndex() == frameRateIndex){
                child.setSelected(true);
                frameRateName = child.getValueName();
            } else {
                child.setSelected(false);
            }

            frameRateChildList.add(child);
        }

        String frameRateTitle = getString(R.string.kFrameRate);
        PlaybackQualityGroupInfo frameRateGroupInfo = new PlaybackQualityGroupInfo(frameRateTitle, frameRateName, frameRateGroupType, frameRateChildList);
        mListData.add(frameRateGroupInfo);

        //---创建码率类型数据项
        PlaybackQualityGroupInfo.PlaybackQualityGroupTypeEnum bitrateGroupType = PlaybackQualityGroupInfo.PlaybackQualityGroupTypeEnum.BITRATE;
        String bitrateNameTemp = "";
        ArrayList<PlaybackQualityChildInfo> bitrateChildList = new ArrayList<>();
        // Iterated without a null check, so the selected resolution must carry a bitrate list
        // here.
        for (ConvertBitrate bitrate: currentResolution.getBitrates()){
            PlaybackQualityChildInfo child = new PlaybackQualityChildInfo(bitrateGroupType, bitrate.getIndex(), bitrate.getName());
            if (bitrate.getIndex() == bitrateIndex){
                child.setSelected(true);
                bitrateNameTemp = child.getValueName();
            } else {
                child.setSelected(false);
            }

            bitrateChildList.add(child);
        }

        // A bitrate not in the list, such as one built from its index by valued(), still shows its
        // saved name, for example "2K".
        if ("".equals(bitrateNameTemp)){
           bitrateNameTemp =  bitrateName;
        }
        String bitrateTitle = getString(R.string.kBitrate);
        PlaybackQualityGroupInfo bitrateGroupInfo = new PlaybackQualityGroupInfo(bitrateTitle, bitrateNameTemp, bitrateGroupType, bitrateChildList);
        mListData.add(bitrateGroupInfo);


        mAdapter.notifyDataSetChanged();

        // All groups are collapsed after each rebuild, so picking a child also closes the group
        // that was open.
        for (int pos = 0; pos < mListData.size(); pos++) { //收起所有列表组
            mCustomListView.collapseGroup(pos);
        }
    }




    /**
     * Each branch stores the clicked child's value index in the matching field of the selection
     * and rebuilds the list. Choosing a new resolution leaves the frame rate and bitrate indexes
     * unchanged.
     */
    private void customListChildClickAction(int groupPosition, int childPosition){
        PlaybackQualityGroupInfo groupInfo = mListData.get(groupPosition);
        PlaybackQualityGroupInfo.PlaybackQualityGroupTypeEnum type = groupInfo.getGroupType();

                    //--更新显示值
        switch (type) {
            case STREAM_TYPE: {
                int valueIndex = groupInfo.getChild().get(childPosition).getValueIndex();
                // For this group the value index is the stream type itself, 2 or 3, not a list
                // position.
                mPlaybackShowCompress.setPlaybackStreamType(valueIndex);
                createListData();

                break;
            }
            case RESOLUTION:{
                PlaybackQualityGroupInfo resolutionGroup = mListData.get(groupPosition);
                int valueIndex = resolutionGroup.getChild().get(childPosition).getValueIndex();

                mPlaybackShowCompress.setResolutionIndex(valueIndex);

                createListData();

                break;
            }
            case FRAMERATE:{
                int valueIndex = groupInfo.getChild().get(childPosition).getValueIndex();

                mPlaybackShowCompress.setFrameRateIndex(valueIndex);
                createListData();

                break;
            }
            case BITRATE:{
                int valueIndex = groupInfo.getChild().get(childPosition).getValueIndex();

                mPlaybackShowCompress.setBitrateIndex(valueIndex);
                createListData();

                break;
            }
            default:
                break;
        }

    }

    //屏幕方向切换处理
    private void initLayoutParams() {
        // In landscape the panel width is set to the screen's heightPixels, and the frame height
        // is set to that same value. On a 1920x1080 screen held sideways, both become 1080.
        ViewGroup.LayoutParams paramsMain = mMainLayout.getLayoutParams();
        ViewGroup.LayoutParams paramsFrame = mCustomQualityLayout.getLayoutParams();

        if (CustomApplication.getInstance().getScreenInitControl().isLandScape()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

            paramsMain.width = getResources().getDisplayMetrics().heightPixels;
            paramsMain.height = ViewGroup.LayoutParams.MATCH_PARENT;
            paramsFrame.height = paramsMain.width;
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            paramsMain.width = ViewGroup.LayoutParams.MATCH_PARENT;
            paramsMain.height = ViewGroup.LayoutParams.MATCH_PARENT;

            paramsFrame.height = (int) (getResources().getDimension(R.dimen.custom_quality_layout_height));
        }

        mMainLayout.setLayoutParams(paramsMain);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Layout is recomputed before the framework handles the new configuration, so the panel
        // matches the new orientation.
        initLayoutParams();
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onBackPressed() {
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    @Override
    protected void onPause() {
        // Calls the base finish directly, skipping the overridden one. mIsShow therefore stays
        // set, and onDestroy notifies the window group when the page is left this way.
        MenuControl.mMaskLayout.setVisibility(View.GONE);
        super.finish();

        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mIsShow) {
            //曾经是显示状态，通知回放窗口组
            PlaybackFragment.Instance.getWindowGroupControl().playbackVisiableAction(false);

        }
    }

    @Override
    public void finish() {
        // Cleared before the base finish, so closing through confirm, cancel or back does not
        // trigger the notification in onDestroy.
        mIsShow = false;//改为隐藏状态
        MenuControl.mMaskLayout.setVisibility(View.GONE);
        super.finish();
        //退出该界面的动画
        if (CustomApplication.getInstance().getScreenInitControl().isLandScape()) {
            // The exit animation depends on orientation: it slides out in landscape and uses the
            // popup animation in portrait.
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        } else {
            overridePendingTransition(R.anim.popup_show, R.anim.popup_dismiss);
        }
    }
}
