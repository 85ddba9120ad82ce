/*
 * Adapts a list of LocalDevice to rows showing the name, an icon for channel count and online
 * state, and a summary of registration mode and channel count. A callback set through
 * switchCurrState reports the list state. In SELECT_DEVICE each row shows a checkbox whose state
 * comes from mSelectedResult, a list of LocalDeviceQRCodeInfo that initSelectedResult builds at
 * the same positions as the devices. initSelectedResult must run before rows are drawn in select
 * mode, and any row drawn in another state empties that list.
 */
package com.ge.iVMS.ui.control.devices;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ge.iVMS.R;
import com.ge.iVMS.entity.LocalDevice;
import com.ge.iVMS.entity.LocalDeviceQRCodeInfo;
import com.ge.iVMS.ui.component.ScanRusultCheckBox;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地设备列表适配器
 */
public class LocalDeviceListAdapter extends BaseAdapter {
	
	private Context mContext = null;
	/**
	 * Held by reference, so changes to the caller's list appear on the next refresh.
	 */
	private List<LocalDevice> mData = null;
	private OnCallBack mOnCallBack = null;
	/**
	 * Matches mData by index once initSelectedResult has run, and is empty otherwise.
	 */
	private List<LocalDeviceQRCodeInfo> mSelectedResult = new ArrayList<LocalDeviceQRCodeInfo>();
	
	public LocalDeviceListAdapter(Context context, List<LocalDevice> data) {
		this.mContext = context;
		this.mData = data;
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public LocalDevice getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if(convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).
					inflate(R.layout.localdevice_listview_item, parent, false);
			holder.deviceIconIv = (ImageView) 
					convertView.findViewById(R.id.devicemanager_device_icon);
			holder.deviceNameTv = (TextView) 
					convertView.findViewById(R.id.devicemanager_device_name);
			holder.deviceInfoTv = (TextView) 
					convertView.findViewById(R.id.devicemanager_device_info);
			holder.deviceStateLayout = (LinearLayout) convertView.findViewById(R.id.device_listitem_state_layout);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Without a callback the state layout keeps its inflated visibility and no selection data
		// is touched.
		if (mOnCallBack != null) {
			LocalDeviceListFragment.LocalDeviceListState state = mOnCallBack.getCurrState();
			switch (state) {
			// Select mode hides the first child of the state layout and shows the second, the
			// checkbox.
			case SELECT_DEVICE:
				holder.deviceStateLayout.getChildAt(0).setVisibility(View.GONE);
				holder.deviceStateLayout.getChildAt(1).setVisibility(View.VISIBLE);
				break;
			default:
				holder.deviceStateLayout.getChildAt(0).setVisibility(View.VISIBLE);
				holder.deviceStateLayout.getChildAt(1).setVisibility(View.GONE);
				// Leaving select mode drops all selections, so returning to it needs
				// initSelectedResult again.
				mSelectedResult.clear();
				break;
			}
		}
		bindView(holder, getItem(position), position);
		return convertView;
	}
	
	private void bindView(ViewHolder holder, LocalDevice data, int position) {
		holder.deviceNameTv.setText(data.getName());
		// More than one enabled channel picks the equipment icon; one or none picks the
		// single-channel icon. The _dis variants mark an offline device.
		if(data.getEnableChannelListSize() > 1){
			if (data.isOnLine()) {
				holder.deviceIconIv.setImageResource(R.mipmap.list_equipment);
			}else {
				holder.deviceIconIv.setImageResource(R.mipmap.list_equipment_dis);
			}
		}else {
			if (data.isOnLine()) {
				holder.deviceIconIv.setImageResource(R.mipmap.list_equipment_channel);
			}else{
				holder.deviceIconIv.setImageResource(R.mipmap.list_equipment_channel_dis);
			}
		}
		StringBuilder deviceInfo = new StringBuilder();
		// Example: a DDNS device with marker abc and 4 enabled channels reads as the mode string,
		// then ": abc", then ", ", the kChannelNum text and ":4". Modes other than the three
		// listed add nothing after the colon.
		deviceInfo.append(data.getRegMode().getModeStr()).append(": ");
		switch (data.getRegMode()) {
		case IP_DOMAIN:
			deviceInfo.append(data.getIpDomainAddress()).
					append(":").append(data.getPort());
			break;
		case DDNS:
			deviceInfo.append(data.getDeviceMarker());
			break;
		case IPSERVER:
			deviceInfo.append(data.getServerAddress()).
					append("(").append(data.getDeviceMarker()).append(")");
			break;
		default:
			break;
		}
		deviceInfo.append(", ").append(mContext.getString(R.string.kChannelNum)).append(":")
			.append(data.getEnableChannelListWithClone().size());
		holder.deviceInfoTv.setText(deviceInfo.toString());
		// The checkbox is set only when the second child is visible and the state is still
		// SELECT_DEVICE. Type 0 marks a selected entry and type 1 an unselected one, read from
		// mSelectedResult at this row's position.
		if (holder.deviceStateLayout.getChildAt(1).getVisibility() == View.VISIBLE) {
			if (mOnCallBack != null) {
				LocalDeviceListFragment.LocalDeviceListState state = mOnCallBack.getCurrState();
				if (state == LocalDeviceListFragment.LocalDeviceListState.SELECT_DEVICE) {
					ScanRusultCheckBox checkBox = (ScanRusultCheckBox) holder.deviceStateLayout.getChildAt(1);
					if (mSelectedResult.get(position).getIsSelected()) {
						checkBox.setCheckBoxType(0);
					}else {
						checkBox.setCheckBoxType(1);
					}
				}
			}
		}
	}
	
	public LocalDeviceQRCodeInfo getQRCodeItem(int position) {
		return mSelectedResult.get(position);
	}
	
	/**
	 * Returns the live list, not a copy, so a later clear by getView also empties what callers
	 * hold.
	 */
	public List<LocalDeviceQRCodeInfo> getSelectedQRCodeResult(){
		return mSelectedResult;
	}
	
	public void switchCurrState(OnCallBack callBack) {
		this.mOnCallBack = callBack;
	}
	
	/**
	 * Builds one LocalDeviceQRCodeInfo per device in mData order, replacing any earlier
	 * selections.
	 */
	public void initSelectedResult() {
		mSelectedResult.clear();
		for (LocalDevice localDevice : mData) {
			LocalDeviceQRCodeInfo deviceInfo = new LocalDeviceQRCodeInfo(localDevice);
			mSelectedResult.add(deviceInfo);
		} 
	}
	
	/**
	 * Sets every entry's selection, then redraws all rows. Before initSelectedResult fills the
	 * list, the loop has nothing to change.
	 */
	public void selectedAll(boolean isChecked) {
		for (LocalDeviceQRCodeInfo temp : mSelectedResult) {
			temp.setIsSelected(isChecked);
		}
		notifyDataSetChanged();
	}
	
	
	class ViewHolder {
		ImageView deviceIconIv;
		TextView deviceNameTv;
		TextView deviceInfoTv;
		LinearLayout deviceStateLayout;
	}
	
	/**
	 * Lets the owner report the current list state each time a row is drawn.
	 */
	public interface OnCallBack {
		public LocalDeviceListFragment.LocalDeviceListState getCurrState();
	}

}
