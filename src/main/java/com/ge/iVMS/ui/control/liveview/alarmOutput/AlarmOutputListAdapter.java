/*
 * Backs a list of output alarm settings, one row per config with a marquee name, an on/off switch
 * image and a divider. getView reuses rows through a ViewHolder kept in the view tag, and bindView
 * fills each row. Tapping the switch flips the config's open flag in place and passes that same
 * config object to the IOutputSwitchChanged listener. The switch image is set only while binding,
 * so it changes on screen only when something makes the list rebind.
 */
package com.ge.iVMS.ui.control.liveview.alarmOutput;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ge.iVMS.R;
import com.ge.iVMS.app.CustomApplication;
import com.ge.iVMS.entity.LocalDevice;
import com.ge.iVMS.ui.component.AlwaysMarqueeTextView;

import java.util.List;

public class AlarmOutputListAdapter extends BaseAdapter {
	private LayoutInflater mLayoutInflater;
	private List<LocalDevice.OutputAlarmConfig> mAlarmList;
	/**
	 * Called on every switch tap; set by the constructor and replaceable through
	 * setOutputSwitchChanged.
	 */
	private IOutputSwitchChanged mlistener;
    
	public AlarmOutputListAdapter(Context context, List<LocalDevice.OutputAlarmConfig> data, IOutputSwitchChanged listener) {
		mlistener = listener;
		mAlarmList = data;
		mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public long getItemId(int position) {
		return position;
	}

	public LocalDevice.OutputAlarmConfig getItem(int position) {
		return mAlarmList.get(position);
	}

	public int getCount() {
		return mAlarmList.size();
	}

	private class ViewHolder {
		AlwaysMarqueeTextView outputName;
		ImageView outputSwitch;
		TextView line;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		final LocalDevice.OutputAlarmConfig config = getItem(position);
		ViewHolder holder;
		
		if (convertView == null){
			holder = new ViewHolder();
			convertView = mLayoutInflater.inflate(R.layout.alarm_output_item, null);
			holder.outputName = (AlwaysMarqueeTextView)convertView.findViewById(R.id.alarm_output_textview);
			holder.outputSwitch = (ImageView)convertView.findViewById(R.id.alarm_output_switch);
			holder.line = (TextView)convertView.findViewById(R.id.alarm_output_list_group_divider);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		bindView(holder, config);
		
		// Rows are recycled, so the divider must be shown again in the else branch; otherwise a
		// row that was once last would keep a hidden divider.
		if(position == mAlarmList.size() - 1){
			holder.line.setVisibility(View.INVISIBLE);
		}else{
			holder.line.setVisibility(View.VISIBLE);
		}
        return convertView;
    }
	
	private void bindView(ViewHolder holder, final LocalDevice.OutputAlarmConfig config){
		StringBuffer sb = new StringBuffer();
		String outputName = config.getName();
		// A null or empty name falls back to the localized label plus the 1-based number padded to
		// two digits, e.g. alarm number 4 shows "05" and 11 shows "12".
		if(null != outputName && !("".equals(outputName))){
			sb.append(outputName);
		}else{
			sb.append(CustomApplication.getInstance().getString(R.string.kAlarmOutput));
			sb.append(" ");
			int alarmNumber = config.getAlarmNumber() + 1 ;
			if(alarmNumber < 10){
				sb.append("0"+alarmNumber);
			}else{
				sb.append(alarmNumber);
			}
		}
		holder.outputName.setText(sb.toString());
		
		if(config.isAlarmOpen()){
			holder.outputSwitch.setImageResource(R.mipmap.switch_on_btn);
		}else{
			holder.outputSwitch.setImageResource(R.mipmap.switch_off_btn);
		}
		// The click listener is replaced on every bind, so a recycled switch always acts on the
		// config now shown in that row.
		holder.outputSwitch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The flag is changed before the callback, so the listener receives the new state.
				config.setAlarmOpen(!config.isAlarmOpen());
				mlistener.onSwitchChanged(config);
			}
		});
		
	}
	
	/**
	 * Affects only clicks made after the call, since each row's listener reads this field when it
	 * is clicked.
	 */
	public void setOutputSwitchChanged(IOutputSwitchChanged listener){
		mlistener = listener;
	}
    
	public interface IOutputSwitchChanged {
		public void onSwitchChanged(LocalDevice.OutputAlarmConfig config);
	}
}
