/*
 * Shows a popup of stream type, resolution, frame rate and bitrate for one channel, lets the user
 * pick values and returns the choice through a result intent. init reads the device and channel
 * from the intent and stops before building the list if an extra is missing or the channel is not
 * found. Two ShowChannelCompress slots (main at 0, sub at 1) are seeded from the channel's
 * compression settings. Each child click writes into the slot for the stream type being shown and
 * calls updateListInfo, which rebuilds all four groups through createListData. The mask view held
 * by MenuControl is shown in onStart and hidden in onPause and finish.
 */
package com.ge.iVMS.ui.control.liveview.quality;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ge.iVMS.R;
import com.ge.iVMS.app.CustomApplication;
import com.ge.iVMS.entity.LocalDevice;
import com.ge.iVMS.entity.channel.ChannelAbility;
import com.ge.iVMS.entity.channel.ChannelCompress;
import com.ge.iVMS.entity.channel.LocalChannel;
import com.ge.iVMS.manager.localDevice.LocalDeviceManager;
import com.ge.iVMS.manager.interfaces.ILocalDeviceManager;
import com.ge.iVMS.ui.component.CustomDialog;
import com.ge.iVMS.ui.component.VerifyPasswordActivity;
import com.ge.iVMS.ui.control.liveview.quality.QualityGroupInfo.QualityGroupTypeEnum;
import com.ge.iVMS.ui.control.main.MenuControl;
import com.mobile.streamconfig.Bitrate;
import com.mobile.streamconfig.FrameRate;
import com.mobile.streamconfig.Resolution;

import java.util.ArrayList;
import java.util.List;

public class CustomQualityActivity extends VerifyPasswordActivity {
	private View mMainLayout;
	private RelativeLayout mCustomQualityLayout;
	private RelativeLayout mTopLayout;
	private View mRightLayout;
	private ExpandableListView mCustomListView;
	private QualityExpandableListAdapter mAdapter;
	private List<QualityGroupInfo> mListData = new ArrayList<QualityGroupInfo>();
	private CustomDialog mAlertDialog;
	private TextView mConfirmBotton;

	
	/**
	 * Stream type currently shown and edited: 1 means sub stream, any other value means main; it
	 * also picks which slot clicks write to.
	 */
	private int mWitchSteamType;
	private LocalChannel mCurChannel;
	/**
	 * Slot 0 holds main-stream choices, slot 1 sub-stream choices; slot 1 is filled only when the
	 * channel supports a sub stream.
	 */
	private ShowChannelCompress[] mShowCompressArray = new ShowChannelCompress[2];

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.quality_custom_pop_frame);
		init();
	}

	@Override
	protected void onStart() {
		// Dims whatever lies behind this popup; it must be hidden again when the popup goes away,
		// which onPause and finish do.
		MenuControl.mMaskLayout.setBackgroundColor(getResources().getColor(R.color.mask_bg));
		MenuControl.mMaskLayout.setVisibility(View.VISIBLE);
		super.onStart();
	}
	
	private void init() {
		mMainLayout = findViewById(R.id.main_layout);
		mCustomQualityLayout = (RelativeLayout)findViewById(R.id.custom_quality_layout);
		// Runs before the intent checks, so the popup is sized even when init returns early.
		initLayoutParams();
		
		long deviceId = getIntent().getLongExtra("device_db_id", -1);
		int channelNumber = getIntent().getIntExtra("channel_id", -1);
		int channelType = getIntent().getIntExtra("channel_type", -1);
		// The -1 defaults mark an absent extra; any missing value leaves the popup without list
		// data or listeners.
		if (deviceId < 0 || channelNumber < 0 || channelType < 0) {
			return;
		}
		ILocalDeviceManager deviceManager = LocalDeviceManager.getInstance();
		LocalDevice device = deviceManager.queryDeviceWithDeviceDBId(deviceId);
		mCurChannel = device.queryChannel(channelType, channelNumber);

		if (null == mCurChannel) {
			return;
		}
		
		// Order matters: initLayout finds the views and builds the dialog that initListeners uses,
		// and initCompresss must fill the slots before one is picked for display.
		initLayout();//initAlertDialog
		initListeners();
		initCompresss();
		mWitchSteamType = mCurChannel.getStreamType();
		// Display starts on the channel's own stream type, e.g. 1 shows the sub slot and 0 shows
		// the main slot.
		ShowChannelCompress compress = (1 == mWitchSteamType ? mShowCompressArray[1] : mShowCompressArray[0]);
		updateListInfo(compress);
	}
	/**
	 * Index 0 of the channel's compression settings seeds the main slot and index 1 the sub slot;
	 * any null resolution, frame rate or bitrate leaves that field at the ShowChannelCompress
	 * default. The bitrate name is kept too, so createListData can label the bitrate group even
	 * when no bitrate index matches.
	 */
	private void initCompresss() {
		ChannelCompress channelCompress = mCurChannel.getChannelCompress();
		ShowChannelCompress compress = new ShowChannelCompress();
		int defIndex = 0, nowIndex = 0;
		compress.setStreamType(0);
		Resolution defResolution = channelCompress.getResolution(defIndex);
		if (defResolution != null) {
			nowIndex = defResolution.getIndex();
			compress.setResolutionIndex(nowIndex);
		}
		FrameRate nowFrameRate = channelCompress.getFrameRate(defIndex);
		if (nowFrameRate != null) {
			compress.setFrameRateIndex(nowFrameRate.getIndex());
		}
		Bitrate nowBitrate = channelCompress.getBitrate(defIndex);
		if (nowBitrate != null) {
			compress.setBitrateIndex(nowBitrate.getIndex());
			nowBitrate = channelCompress.getBitrate(defIndex);
			compress.setBitrateName(nowBitrate.getName());
		}
		mShowCompressArray[0] = compress;
		
		// Without sub stream support mShowCompressArray[1] stays null.
		if (mCurChannel.getChannelAbility().isSupportSubStream()) {
			ShowChannelCompress subCompress = new ShowChannelCompress();;
			defIndex = 1;
			subCompress.setStreamType(1);
			defResolution = channelCompress.getResolution(defIndex);
			if (defResolution != null) {
				nowIndex = defResolution.getIndex();
				subCompress.setResolutionIndex(nowIndex);
			}
			nowFrameRate = channelCompress.getFrameRate(defIndex);
			if (nowFrameRate != null) {
				subCompress.setFrameRateIndex(nowFrameRate.getIndex());
			}
			nowBitrate = channelCompress.getBitrate(defIndex);
			if (nowBitrate != null) {
				subCompress.setBitrateIndex(nowBitrate.getIndex());
				subCompress.setBitrateName(nowBitrate.getName());
			}
			mShowCompressArray[1] = subCompress;
		}
	}
	
	private void initAlertDialog() {
		CustomDialog.Builder builder = new CustomDialog.Builder(this);
		builder.setTitle(this.getResources().getString(R.string.kPrompt));
		builder.setMessage(R.string.kCustomizeQuality);
		builder.setPositiveButton(R.string.kConfirm, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// The dialog is dismissed before the result is set and the activity finishes.
				mAlertDialog.cancel();

				int type = mCurChannel.getStreamType();
				// 255: fall back to the stored stream type
				if (255 == type) {
					type = mCurChannel.getStreamTypeTemp();
				}

				// The result carries the slot for the stream type the user ended on, edits
				// included.
				ShowChannelCompress compress = (1 == mWitchSteamType ? mShowCompressArray[1] : mShowCompressArray[0]);
				// True when the chosen stream type differs from the channel's effective one, e.g.
				// channel on main (0) and user picked sub (1) gives true.
				boolean mIsChanged = mWitchSteamType != type ? true : false;
				Intent intent = new Intent();
				intent.putExtra("stream_type_changed", mIsChanged);
				intent.putExtra("show_channel_compress", compress);
				setResult(RESULT_CANCELED, intent);
				finish();
			}
		});
		builder.setNegativeButton(R.string.kCancel, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		});
		builder.setNegativeButton(R.string.kCancel, null);
		mAlertDialog = builder.create();
	}
	
	private void initListeners() {
		// Listeners : For everything
		mCustomListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
			// Expanding a group collapses every other group, so at most one group is open at a
			// time.
			public void onGroupExpand(int groupPosition) {
				int groupCount = mAdapter.getGroupCount();
				for (int i = 0; i < groupCount; i++) {
					if (groupPosition != i) {
						mCustomListView.collapseGroup(i);
					}
				}
			}
		});
		mCustomListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
				// Returning true consumes the click and blocks expansion. For a channel that
				// supports a sub stream and is not in single-window mode, while group 0 shows the
				// main stream only group 0 can open; every other case lets all groups open.
				if (mCurChannel != null && mCurChannel.getChannelAbility().isSupportSubStream() && !mCurChannel.isSingleWindow()){
					QualityGroupInfo info = mListData.get(0);
					if (getString(R.string.kMainStream).equals(info.getValueName())) { // support sub stream, but main stream mode
						return (groupPosition == 0) ? false : true;
					} else {
						return false;
					}
				}
				return false;
			}
		});
		
		mCustomListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
				CustomQualityActivity.this.customListChildClickAction(groupPosition, childPosition);
				// Returning false leaves the list's default child handling in place after the
				// selection is applied.
				return false;
			}
		});
		
		// Confirm
		mConfirmBotton.setOnClickListener(new View.OnClickListener() {
			// Confirm does not return directly; the prompt dialog's positive button builds the
			// result.
			public void onClick(View v) {
				mAlertDialog.show();
			}
		});
		
		// Taps on the areas outside the panel close the popup as cancelled, with no result data.
		mTopLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CustomQualityActivity.this.setResult(RESULT_CANCELED);
				finish();
			}
		});
		
		mRightLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CustomQualityActivity.this.setResult(RESULT_CANCELED);
				finish();
			}
		});
	}
	
	private void initLayout() {
		mTopLayout = (RelativeLayout)findViewById(R.id.top_layout);
		mRightLayout = findViewById(R.id.right_layout);
		// Quality : Main stream or Sub stream
		mAdapter = new QualityExpandableListAdapter(this, mListData);
		mCustomListView = (ExpandableListView) findViewById(R.id.quality_custom_expandablelistview);
		mCustomListView.setAdapter(mAdapter);
		mConfirmBotton = (TextView) findViewById(R.id.custom_quality_confirm_btn);
		initAlertDialog();
	}
	
	/**
	 * Clears mListData and rebuilds it in a fixed order: stream type, resolution, frame rate,
	 * bitrate. The group click listener reads index 0 and child clicks look groups up by position,
	 * so that order must hold. If the channel has no ability data it returns with the list left
	 * empty.
	 */
	private void createListData(int streamType, int resIndex, int frameRateIndex, int bitrateIndex, String defaultBitrateName) {
		mListData.clear();
		
		ArrayList<QualityChildInfo> streamTypeData = new ArrayList<QualityChildInfo>();
		ChannelAbility channelAbility = mCurChannel.getChannelAbility();
        if (channelAbility == null) {
        	return;
        }

        String streamTypeString = getString(R.string.kMainStream);
        QualityChildInfo infoTempMain = new QualityChildInfo(QualityGroupTypeEnum.STREAM, 0, streamTypeString);
        QualityChildInfo infoTempSub = null;
        // The selected stream child and the group's value label follow streamType only when a sub
        // stream exists; otherwise main is always marked selected.
        if (channelAbility.isSupportSubStream()) {
	        String subStreamString = getString(R.string.kSubStream);
			infoTempSub = new QualityChildInfo(QualityGroupTypeEnum.STREAM, 1, subStreamString);
			if (1 == streamType) {
				infoTempSub.setSelected(true);
				streamTypeString = subStreamString;
			} else {
				infoTempMain.setSelected(true);
			}
        } else {
        	infoTempMain.setSelected(true);
        }
        
        
        // Outside single-window mode only one stream option is offered (sub when supported,
        // otherwise main); in single-window mode main is listed and sub follows when supported.
        if (!mCurChannel.isSingleWindow()) {
        	if (channelAbility.isSupportSubStream()){
        		streamTypeData.add(infoTempSub);
        	}else {
        		streamTypeData.add(infoTempMain);
        	}
		} else {
			if (channelAbility.isSupportSubStream()){
				streamTypeData.add(infoTempMain);
				streamTypeData.add(infoTempSub);
			} else {
				streamTypeData.add(infoTempMain);
			}
		}
        
		String currentString = getString(R.string.kStreamType);
		QualityGroupInfo streamTypeInfo = new QualityGroupInfo(currentString, streamTypeString, 
				QualityGroupTypeEnum.STREAM, streamTypeData);
		mListData.add(streamTypeInfo);

        String resolutionName = "";
        Resolution nowRes = null;
		ArrayList<QualityChildInfo> resolutionData = new ArrayList<QualityChildInfo>();
		// The resolution whose index equals resIndex is marked selected and becomes nowRes, which
		// supplies the frame rate and bitrate options. If no index matches, nowRes stays null and
		// the frame rate and bitrate groups come out empty with empty labels.
		if (1 == streamType) {
			for (Resolution res : channelAbility.getSubResolution()) {
				QualityChildInfo resInfoTemp = new QualityChildInfo(QualityGroupTypeEnum.RESOLUTION, res.getIndex(), res.getName());
		    	if (res.getIndex() == resIndex) {
		    		resInfoTemp.setSelected(true);
		    		resolutionName = res.getName();
		    		nowRes = res;
		    	} else {
		    		resInfoTemp.setSelected(false);
		    	}
		    	resolutionData.add(resInfoTemp);
			}
		} else {
			for (Resolution res : channelAbility.getMainResolution()) {
				QualityChildInfo resInfoTemp = new QualityChildInfo(QualityGroupTypeEnum.RESOLUTION, res.getIndex(), res.getName());
		    	if (res.getIndex() == resIndex) {
		    		resInfoTemp.setSelected(true);
		    		resolutionName = res.getName();
		    		nowRes = res;
		    	} else {
		    		resInfoTemp.setSelected(false);
		    	}
		    	resolutionData.add(resInfoTemp);
			}
		}
		currentString = getString(R.string.kResolution);
		QualityGroupInfo resolutionInfo = new QualityGroupInfo(currentString, resolutionName, 
        		QualityGroupTypeEnum.RESOLUTION, resolutionData);
        mListData.add(resolutionInfo);
        
        String frameRateString = "";
		ArrayList<QualityChildInfo> frameRateData = new ArrayList<QualityChildInfo>();
		FrameRate[] frameRates;
		// Frame rate options come only from the selected resolution; a frameRateIndex it does not
		// list leaves the group label empty.
		if (null != nowRes && (frameRates = nowRes.getFrameRates()) != null) {
			for (FrameRate fps : frameRates) {
				QualityChildInfo frameRateInfo = new QualityChildInfo(QualityGroupTypeEnum.FRAMERATE, fps.getIndex(), fps.getName());
				if (fps.getIndex() == frameRateIndex) {
					frameRateInfo.setSelected(true);
					frameRateString = frameRateInfo.getValueName();
				} else {
					frameRateInfo.setSelected(false);
				}
				frameRateData.add(frameRateInfo);
			}
		}
		currentString = getString(R.string.kFrameRate);
		QualityGroupInfo frameRateInfo = new QualityGroupInfo(currentString, frameRateString, 
				QualityGroupTypeEnum.FRAMERATE, frameRateData);
		mListData.add(frameRateInfo);

        // bitrate
		String bitRateString = "";
		ArrayList<QualityChildInfo> bitrateData = new ArrayList<QualityChildInfo>();
		if (null != nowRes) {
			bitRateString = defaultBitrateName;
			Bitrate[] _bitrateArray = nowRes.getBitrates();
			if (_bitrateArray != null) {
				for(Bitrate bitrate : _bitrateArray) {
					QualityChildInfo bitrateInfo = new QualityChildInfo(QualityGroupTypeEnum.BITRATE, bitrate.getIndex(), bitrate.getName());
					if (bitrate.getIndex() == bitrateIndex) {
						bitrateInfo.setSelected(true);
						bitRateString = bitrateInfo.getValueName();
					} else {
						bitrateInfo.setSelected(false);
					}
					bitrateData.add(bitrateInfo);
				}
			}
			bitRateString = "".equals(bitRateString) ? defaultBitrateName : bitRateString;
		}
		currentString = getString(R.string.kBitrate);
		QualityGroupInfo pictureQuality = new QualityGroupInfo(currentString, bitRateString, 
				QualityGroupTypeEnum.BITRATE, bitrateData);
		mListData.add(pictureQuality);
		
		mAdapter.notifyDataSetChanged();
		// Every group is collapsed after a rebuild, so each selection leaves the list fully
		// closed.
		for(int i=0; i<mListData.size(); i++) {
			mCustomListView.collapseGroup(i);
		}
	}
	
	/**
	 * A stream child switches mWitchSteamType to that child's index (0 or 1) and shows that slot
	 * as it is. A resolution, frame rate or bitrate child writes its index into the current slot
	 * and rebuilds. A new resolution keeps the old frame rate and bitrate indexes, so if the new
	 * resolution lacks them the frame rate label goes empty and the bitrate label falls back to
	 * the stored name.
	 */
	private void customListChildClickAction(int groupPosition, int childPosition) {
		int valueIndex;
		QualityGroupInfo group = mListData.get(groupPosition);
		switch(group.getGroupType()) {
		case STREAM:
			valueIndex = group.getChild().get(childPosition).getValueIndex();
			mWitchSteamType = valueIndex;
			ShowChannelCompress compress = (1 == mWitchSteamType ? mShowCompressArray[1] : mShowCompressArray[0]);
			updateListInfo(compress);
			break;
		case RESOLUTION:
			valueIndex = mListData.get(groupPosition).getChild().get(childPosition).getValueIndex();
			if (1 == mWitchSteamType) {
				mShowCompressArray[1].setResolutionIndex(valueIndex);
				compress = mShowCompressArray[1];
			} else {
				mShowCompressArray[0].setResolutionIndex(valueIndex);
				compress = mShowCompressArray[0];
			}
			updateListInfo(compress);
			break;
		case FRAMERATE:
			valueIndex = group.getChild().get(childPosition).getValueIndex();
			if (1 == mWitchSteamType) {
				mShowCompressArray[1].setFrameRateIndex(valueIndex);
				compress = mShowCompressArray[1];
			} else {
				mShowCompressArray[0].setFrameRateIndex(valueIndex);
				compress = mShowCompressArray[0];
			}
			updateListInfo(compress);
			break;
		case BITRATE:
			valueIndex = group.getChild().get(childPosition).getValueIndex();
			if (1 == mWitchSteamType) {
				mShowCompressArray[1].setBitrateIndex(valueIndex);
				compress = mShowCompressArray[1];
			} else {
				mShowCompressArray[0].setBitrateIndex(valueIndex);
				compress = mShowCompressArray[0];
			}
			updateListInfo(compress);
			break;
		}
	}

	/*
	 * Updates the confirm button state and rebuilds the list for the given compress settings.
	 * @param compress
	 */
	private void updateListInfo(ShowChannelCompress compress) {
		// Only for a channel that supports a sub stream and is not in single-window mode: editing
		// and confirm are enabled while the sub stream is shown and greyed out for main. In other
		// cases the enabled state is left as it was.
		if (null != mCurChannel && mCurChannel.getChannelAbility().isSupportSubStream() && !mCurChannel.isSingleWindow()) {
			if (1 == compress.getStreamType()) {
				mAdapter.setEnabled(true);
				mConfirmBotton.setEnabled(true);
				mConfirmBotton.setTextColor(this.getResources().getColor(R.color.start_liveview_button_selector));
			}else {
				mAdapter.setEnabled(false);
				mConfirmBotton.setEnabled(false);
				mConfirmBotton.setTextColor(Color.GRAY);
			}
		}
		createListData(compress.getStreamType(), compress.getResolutionIndex(), compress.getFrameRateIndex(), compress.getBitrateIndex(), compress.getBitrateName());
	}
	
	/**
	 * In landscape the window goes fullscreen and the panel width is set to the display height,
	 * with the inner layout as tall as that width; in portrait the panel fills the screen and the
	 * inner layout takes a fixed dimension height.
	 */
	private void initLayoutParams() {
		ViewGroup.LayoutParams mainParams = mMainLayout.getLayoutParams();
		ViewGroup.LayoutParams customQualityLayoutParams = mCustomQualityLayout.getLayoutParams();
		
		if(CustomApplication.getInstance().getScreenInitControl().isLandScape()){
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN); 
			DisplayMetrics diaplayMetrics = getResources().getDisplayMetrics();
			mainParams.width = diaplayMetrics.heightPixels;
			mainParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
			customQualityLayoutParams.height = mainParams.width;
		}else{
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			mainParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
			mainParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
			customQualityLayoutParams.height = (int)getResources().getDimension(R.dimen.custom_quality_layout_height);
		}
		mMainLayout.setLayoutParams(mainParams);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Recomputed on rotation, because the sizes depend on the current orientation.
		initLayoutParams();
		super.onConfigurationChanged(newConfig);
	}
	
	@Override
	public void onBackPressed() {
		setResult(RESULT_CANCELED);
		finish();
	}
	
	@Override
	protected void onPause() {
		// Leaving the activity in any way hides the mask and finishes the popup. super.finish is
		// called directly here, so the orientation-based exit animation chosen in finish is
		// skipped.
		MenuControl.mMaskLayout.setVisibility(View.GONE);
		
		super.finish();
		super.onPause();
	}
	
	@Override
	public void finish() {
		// Hides the mask, then picks the exit animation by orientation: landscape slides left,
		// portrait uses the popup dismiss animation.
		MenuControl.mMaskLayout.setVisibility(View.GONE);
		
		super.finish();
		
		if(CustomApplication.getInstance().getScreenInitControl().isLandScape()){
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out); 			
		}else{
			overridePendingTransition(R.anim.popup_show, R.anim.popup_dismiss);
		}
	}
}
