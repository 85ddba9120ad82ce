/*
 * Supplies rows for a list of LocalDeviceListFragment.ScanMethod entries. Each row shows the
 * method name, an icon picked by comparing that name with localized strings, and a divider. Row
 * views are recycled through a ViewHolder stored as the view tag.
 */
package com.ge.iVMS.ui.control.devices;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ge.iVMS.R;

import java.util.List;

public class ScanSelectorAdapter extends BaseAdapter{
	
	private Context mContext = null;
	private List<LocalDeviceListFragment.ScanMethod> mData = null;
	
	public ScanSelectorAdapter(Context context,List<LocalDeviceListFragment.ScanMethod> mData){
		this.mContext = context;
		this.mData = mData;
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public LocalDeviceListFragment.ScanMethod getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A new row is inflated only when no recycled view is given; otherwise its holder is read
		// back from the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.scan_method_item, parent, false);
			holder.methodIconIv = (ImageView) convertView
					.findViewById(R.id.iv_scan_selector);
			holder.methodNameTv = (TextView) convertView
					.findViewById(R.id.tv_scan_selector);
			holder.mLine = (ImageView)convertView
					.findViewById(R.id.line);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		bindView(holder, getItem(position),position);
		return convertView;
	}

	/**
	 * The icon depends on the displayed name equalling one of six string resources, so changing a
	 * resource's text changes the match. A name matching none sets no icon, leaving whatever a
	 * recycled row already showed.
	 */
	private void bindView(ViewHolder holder, LocalDeviceListFragment.ScanMethod data,int position) {
		holder.methodNameTv.setText(data.getMethodname());
		if (data.getMethodname()
				.equals(mContext.getString(R.string.kManuallyAdd))) {
			holder.methodIconIv.setImageResource(R.mipmap.add_manual_icon);
		} else if (data.getMethodname().equals(
				mContext.getString(R.string.kSweep))) {
			holder.methodIconIv.setImageResource(R.mipmap.add_scan_icon);
		} else if (data.getMethodname().equals(
				mContext.getString(R.string.kWifiAdd))) {
			holder.methodIconIv.setImageResource(R.mipmap.add_wifi_icon);
		} else if (data.getMethodname().equals(
				mContext.getString(R.string.kBatchDelete))) {
			holder.methodIconIv.setImageResource(R.mipmap.delete_dis);
		}else if (data.getMethodname().equals(
				mContext.getString(R.string.kOnlineDevice))) {
			holder.methodIconIv.setImageResource(R.mipmap.add_network_icon);
		}else if (data.getMethodname().equals(
				mContext.getString(R.string.kGenerateQRCode))) {
			holder.methodIconIv.setImageResource(R.mipmap.add_qrcode_icon);
		}
		// The last row hides its divider: with four methods, position 3 hides it and positions 0
		// to 2 show it.
		if(mData.size() -1 == position){
			holder.mLine.setVisibility(View.GONE);
		}else{
			holder.mLine.setVisibility(View.VISIBLE);
		}
	}

	class ViewHolder {
		ImageView methodIconIv;
		TextView methodNameTv;
		ImageView mLine;
	}
	

}
