/*
 * Adapts a list of EZVIZDevice objects to list rows showing the device name, its channel count and
 * a status icon. getView reuses recycled rows through a ViewHolder kept in each row's tag, and
 * bindView fills that holder from the device at the given position.
 */
package com.ge.iVMS.ui.control.ezviz;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ge.iVMS.R;
import com.ge.iVMS.entity.EZVIZDevice;

import java.util.ArrayList;

public class EZVIZListAdapter extends BaseAdapter {
	private Context mContext;
	private ArrayList<EZVIZDevice> mData;

	public EZVIZListAdapter(Context context, ArrayList<EZVIZDevice> data) {
		mContext = context;
		// The list is kept by reference, not copied, so changes made to it show up once
		// notifyDataSetChanged is called.
		mData = data;
	}
	
	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public EZVIZDevice getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids are not stable when items are inserted or
		// removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		ViewHolder vh = null;
		// A new row is inflated and its three views looked up once; a recycled row brings back its
		// holder through getTag.
		if (convertView == null) {
			vh = new ViewHolder();
			view = LayoutInflater.from(mContext).inflate(
					R.layout.ezviz_list_item, parent, false);
			vh.name = (TextView) view.findViewById(R.id.tv_ez_list_item_name);
			vh.channelNo = (TextView) view.findViewById(R.id.iv_ez_list_item_channelNo);
			vh.ivDevice = (ImageView) view.findViewById(R.id.iv_ez_list_item_channel);
			view.setTag(vh);
		} else {
			view = convertView;
			vh = (ViewHolder) view.getTag();
		}
		EZVIZDevice item = getItem(position);
		bindView(vh, item);
		return view;
	}
	
	private void bindView(ViewHolder vh, EZVIZDevice item) {
		vh.name.setText(item.getName());
		String channelTip = mContext.getString(R.string.kChannelNum) + ": "
				+ String.valueOf(item.getChannelListSize());
		vh.channelNo.setText(channelTip);
		// A device with exactly one channel gets the single-channel icon, and any other count,
		// including 0, gets the multi-channel icon. Each icon has a _dis variant that is used when
		// isOnLine is false.
		if(item.getChannelListSize() != 1) {
			if(item.isOnLine()){
				vh.ivDevice.setBackgroundResource(R.mipmap.list_network_equipment);
			}else {
				vh.ivDevice.setBackgroundResource(R.mipmap.list_network_equipment_dis);
			}
		} else {
			if(item.isOnLine()){
				vh.ivDevice.setBackgroundResource(R.mipmap.list_network_equipment_channel);
			}else {
				vh.ivDevice.setBackgroundResource(R.mipmap.list_network_equipment_channel_dis);
			}
		}
	}

	class ViewHolder {
		TextView name;
		TextView channelNo;
		ImageView ivDevice;
	}
}
