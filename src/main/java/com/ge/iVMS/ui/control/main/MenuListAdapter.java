package com.ge.iVMS.ui.control.main;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ge.iVMS.R;
import com.ge.iVMS.manager.cloudMessage.CloudMessageManager;
import com.ge.iVMS.manager.interfaces.ICloudMessageManager;
import com.ge.iVMS.ui.component.AlwaysMarqueeTextView;
import com.ge.iVMS.ui.component.NumberIndicatorsView;

import java.util.List;

public class MenuListAdapter extends BaseAdapter{
	private Context mContext;
	private List<MenuItemData> mMenuItems;
	private NumberIndicatorsView mShowUnreadMessageView;
	private ICloudMessageManager.OnUnreadMessageCountChangedListener mUnreadListener;

	public MenuListAdapter(Context context, List<MenuItemData> menuItems) {
		this.mContext = context;
		this.mMenuItems = menuItems;
	}


	@Override
	public int getCount() {

		return mMenuItems.size();
	}


	@Override
	public MenuItemData getItem(int position) {

		return mMenuItems.get(position);
	}


	@Override
	public long getItemId(int position) {

		return position;
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = ((LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.menu_list_item, null);
		}
		ImageView menu_icon = (ImageView)convertView.findViewById(R.id.menu_item_icon);
		AlwaysMarqueeTextView menu_title = (AlwaysMarqueeTextView)convertView.findViewById(R.id.menu_item_title);
		if (position == BaseFragment.ALARM_FRAGMENT) {
			mShowUnreadMessageView = (NumberIndicatorsView)convertView.findViewById(R.id.menu_list_show_unread_message_view);	
			mShowUnreadMessageView.setStyle(1);
			setShowMessageView();
			// Registered once; it updates whichever view the row has now.
			if (mUnreadListener == null) {
			mUnreadListener = new ICloudMessageManager.OnUnreadMessageCountChangedListener()
			{
				@Override
				public void onUnreadMessageCountChanged() {
					mShowUnreadMessageView.post(new Runnable() {
						@Override
						public void run() {
							setShowMessageView();
						}
					});

				}
			};
			CloudMessageManager.getInstance().registerUnreadMessageCountChangedListener(mUnreadListener);
			}
		}
		MenuItemData item = getItem(position);
		menu_icon.setImageResource(item.getIcon());
		menu_title.setText(item.getTitle());
		if(item.isSelected()){
			convertView.setBackgroundColor(mContext.getResources().getColor(R.color.list_background_pressed));
			menu_title.setTextColor(mContext.getResources().getColor(R.color.list_item_title_pressed));
		}else{
			convertView.setBackgroundColor(Color.TRANSPARENT);
			menu_title.setTextColor(mContext.getResources().getColor(R.color.list_item_title));
		}
		
		convertView.invalidate();
		return convertView;
	}	
	
	public void unregisterListener() {
		CloudMessageManager.getInstance().unregisterUnreadMessageCountChangedListener(mUnreadListener);
	}

	private void setShowMessageView(){
		int unreadMessageCount = CloudMessageManager.getInstance().getUnreadMessageCount();
		if (unreadMessageCount==0){
			mShowUnreadMessageView.setVisibility(View.GONE);
		}else {
			mShowUnreadMessageView.setNum(unreadMessageCount);
			mShowUnreadMessageView.setVisibility(View.VISIBLE);
		}
	}
}
