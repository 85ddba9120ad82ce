/*
 * Binds the activity's device entries to list rows, showing the name, a one-line summary of how
 * the device is reached, and a checkbox that mirrors the entry's selection flag. The adapter holds
 * the same list instance the activity owns, so flags set on either side appear after the next
 * notifyDataSetChanged. Rows are recycled through a ViewHolder kept as the view tag.
 */
package com.ge.iVMS.ui.control.devices.qrcode;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ge.iVMS.R;
import com.ge.iVMS.base.constant.DeviceConstant;
import com.ge.iVMS.entity.LocalDeviceQRCodeInfo;
import com.ge.iVMS.ui.component.AlwaysMarqueeTextView;
import com.ge.iVMS.ui.component.ScanRusultCheckBox;

import java.util.List;

public class ScanResultAdapter extends BaseAdapter {
	private List<LocalDeviceQRCodeInfo> mData;
	private ScanResultActivity mScanResultActivity;

	public ScanResultAdapter(ScanResultActivity context, List<LocalDeviceQRCodeInfo> data) {
		mScanResultActivity = context;
		// Kept by reference, so any change to the list needs notifyDataSetChanged before it shows.
		mData = data;
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public LocalDeviceQRCodeInfo getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Position doubles as id, so ids do not stay stable when the list changes.
		return position;
	}

	/**
	 * 设置checkbox的样式
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		View resultView = convertView;
		// A new row is inflated and its child views cached in the tag; recycled rows reuse the
		// cached holder without further lookups.
		if (resultView == null) {
			holder = new ViewHolder();
			resultView = LayoutInflater.from(mScanResultActivity).inflate(R.layout.scan_result_item, parent, false);
			holder.IvStateCheck = (ScanRusultCheckBox) resultView.findViewById(R.id.scan_result_state_imageview);
			holder.MTvName = (AlwaysMarqueeTextView) resultView.findViewById(R.id.scan_result_listitem_name);
			holder.TvDvInfo = (TextView) resultView.findViewById(R.id.scan_result_listitem_dvinfo);

			resultView.setTag(holder);

		} else {
			holder = (ViewHolder) resultView.getTag();
		}

		bindView(holder, getItem(position));
		return resultView;
	}

	private void bindView(ViewHolder holder, LocalDeviceQRCodeInfo localDeviceQRCodeInfo) {
		holder.MTvName.setText(localDeviceQRCodeInfo.getDeviceName());

		String strDvInfo = "";
		// Summary text depends on the registration code; e.g. an IP_Address entry with port 8000
		// reads as the IP_DOMAIN mode label, ": ", the address, ":" and 8000. A code with no case
		// leaves the text empty.
		switch (localDeviceQRCodeInfo.getRegType()) {
		case ScanResultActivity.LogType.IP_Address:
			strDvInfo = DeviceConstant.REG_MODE_TYPE_ENUM.IP_DOMAIN.getModeStr() + ": " + localDeviceQRCodeInfo.getAddress()
					+ ":" + String.valueOf(localDeviceQRCodeInfo.getPort());
			break;
		case ScanResultActivity.LogType.IP_Server:
			strDvInfo = DeviceConstant.REG_MODE_TYPE_ENUM.IPSERVER.getModeStr() + ": " + localDeviceQRCodeInfo.getAddress()
					+ "(" + localDeviceQRCodeInfo.getDomain() + ")";
			break;
		case ScanResultActivity.LogType.HIDDNS:
			strDvInfo = DeviceConstant.REG_MODE_TYPE_ENUM.DDNS.getModeStr() + ": " + localDeviceQRCodeInfo.getDomain();
			break;
		case ScanResultActivity.LogType.UTC:
			strDvInfo = DeviceConstant.REG_MODE_TYPE_ENUM.UTC.getModeStr() + ": " + localDeviceQRCodeInfo.getAddress();
			break;
		}
		holder.TvDvInfo.setText(strDvInfo);

		// Checkbox type 0 marks checked and 1 unchecked, matching the activity's click handler.
		if (localDeviceQRCodeInfo.getIsSelected()) {
			holder.IvStateCheck.setCheckBoxType(0);
		} else {
			holder.IvStateCheck.setCheckBoxType(1);
		}
	}

	/**
	 * Sets every entry's flag to the same value and redraws all rows.
	 */
	public void selectedAll(boolean isAllSelected) {
		for (LocalDeviceQRCodeInfo info : mData) {
			info.setIsSelected(isAllSelected);
		}
		notifyDataSetChanged();
	}

	class ViewHolder {
		ScanRusultCheckBox IvStateCheck;
		AlwaysMarqueeTextView MTvName;
		TextView TvDvInfo;

	}
}
