/*
 * Shows the name and channel count of one EZVIZ device passed in through intent extras, and a tap
 * on the preview row starts live view of it. startRealplay looks the device up again by database
 * id in EZVIZDeviceManager's cloned list and replaces MemoryChannelManager's channels with up to
 * 32 of that device's channels. It then opens RootActivity with a replay flag and the live-view
 * fragment index.
 */
package com.ge.iVMS.ui.control.ezviz;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ge.iVMS.R;
import com.ge.iVMS.entity.EZVIZDevice;
import com.ge.iVMS.entity.MemoryChannel;
import com.ge.iVMS.entity.channel.EZVIZChannel;
import com.ge.iVMS.manager.ezvizDevice.EZVIZDeviceManager;
import com.ge.iVMS.manager.memoryChannel.MemoryChannelManager;
import com.ge.iVMS.ui.control.main.BaseActivity;
import com.ge.iVMS.ui.control.main.BaseFragment;
import com.ge.iVMS.ui.control.main.RootActivity;

import java.util.ArrayList;

public class EZVIZDeviceInfoActivity extends BaseActivity implements View.OnClickListener {
	private TextView mTvName;
	private TextView mTvChannel;
	private LinearLayout mLlPreview;
	private long mDeviceId;
	private String mDeviceName;
	private int mCameraCount;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ezviz_device_info);
		
		findViews();
		setListener();
		initData();
	}

	private void findViews() {
		mLeftBtn.setBackgroundResource(R.drawable.back_selector);
		mRightBtn.setVisibility(View.GONE);
		mTvName = (TextView) findViewById(R.id.tv_ezviz_dvinfo_name);
		mTvChannel = (TextView) findViewById(R.id.tv_ezviz_dvinfo_channel);
		mLlPreview = (LinearLayout) findViewById(R.id.ll_ezviz_dvinfo_preview);
	}
	
	private void initData() {
		Intent intent = getIntent();
		// Missing extras fall back to id 0, a null name and count 0; the count is only displayed,
		// while the id drives the lookup in startRealplay.
		mDeviceId = intent.getLongExtra("device_item_device_id", 0);
		mDeviceName = intent.getStringExtra("device_item_name");
		mCameraCount = intent.getIntExtra("device_item_channal_count", 0);
		
		mTitleTv.setText(R.string.kDeviceInfo);
		mTvName.setText(mDeviceName);
		mTvChannel.setText(String.valueOf(mCameraCount));
	}
	
	private void setListener() {
		mLlPreview.setOnClickListener(this);
		mLeftBtn.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.base_left_button: {
			finish();
			break;
		}
		case R.id.ll_ezviz_dvinfo_preview:
			startRealplay();
			break;

		default:
			break;
		}
	}

	private void startRealplay() {
		EZVIZDevice eZVIZDevice = null;
		// The device is matched by database id rather than built from the extras, so if no listed
		// device has that id the tap does nothing.
		ArrayList<EZVIZDevice> eZVIZDeviceList = EZVIZDeviceManager.getInstance().getAllDeviceWithClone();
		for (EZVIZDevice eZVIZDeviceTemp : eZVIZDeviceList) {
			if (eZVIZDeviceTemp.getDBId() == mDeviceId) {
				eZVIZDevice = eZVIZDeviceTemp;
				break;
			}
		}
		
		if(eZVIZDevice == null)
			return;
		
		// Cleared first so only this device's channels are set afterwards.
		MemoryChannelManager.getInstance().clean();
		ArrayList<MemoryChannel> memoryChannels = new ArrayList<MemoryChannel>();
		// i and j advance together, so the loop ends at the smaller of the channel count and 32,
		// and j reaches 32 before i can reach 100. For example, 40 channels yield 32 memory
		// channels with indices 0 to 31, and 3 channels yield indices 0 to 2.
		for (int i = 0, j = 0; i < eZVIZDevice.getChannelListSize() && i < 100 && j != 32; i++, j++) {
			// The cloned channel list is fetched again on every pass and indexed by i.
			EZVIZChannel tempChannel = (EZVIZChannel) eZVIZDevice.getAllChannelWithClone().get(i);
			MemoryChannel memoryChannel = new MemoryChannel(
					1,
					tempChannel.getDeviceDBId(),
					tempChannel.getDeviceSerialNo(),
					tempChannel.getChannelType(),
					tempChannel.getChannelNo(),
					j);
			memoryChannels.add(memoryChannel);
		}		
		MemoryChannelManager.getInstance().setChannel(memoryChannels);
		
		Intent intent = new Intent();
		intent.setClass(EZVIZDeviceInfoActivity.this,
				RootActivity.class);
		intent.putExtra("is_need_replay_liveview", true);
		intent.putExtra("switch_to_fragment", BaseFragment.LIVEVIEW_FRAGMENT);
		startActivity(intent);
	}
}
