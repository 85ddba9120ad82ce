/*
 * Feeds an expandable list from a list of PlaybackQualityGroupInfo. Each group row shows a group
 * name and its current value, and each child row shows an option name with a radio image. Counts
 * and items are read straight from the shared list on every call, so changes to the groups or
 * their child lists show once the list redraws. Row views are inflated once and then reused, and
 * the private bind methods refill every widget each time a row is shown.
 */
package com.ge.iVMS.ui.control.playback.quality;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ge.iVMS.R;

import java.util.List;

public class PlaybackQualityExpandableListAdapter extends BaseExpandableListAdapter {
	/**
	 * Used only to get the layout inflater in the constructor.
	 */
	private Context mContext;
	private LayoutInflater mLayoutInflater;
	/**
	 * Kept as passed, not copied; group positions from the list widget index straight into it.
	 */
	private List<PlaybackQualityGroupInfo> mGroupList;
	
	public PlaybackQualityExpandableListAdapter(Context inContext, 
			List<PlaybackQualityGroupInfo> inList) {
		mContext = inContext;
		mGroupList = inList;
		mLayoutInflater = (LayoutInflater) mContext.getSystemService(
			Context.LAYOUT_INFLATER_SERVICE);
	}
	
	@Override
	public Object getChild(int inGroupPosition, int inChildPosition) {
		return mGroupList.get(inGroupPosition).getChild().get(inChildPosition);
	}
	
	@Override
	public long getChildId(int inGroupPosition, int inChildPosition) {
		// Ids are just positions, and hasStableIds returns false, so the list does not count on an
		// id staying with the same item after the data changes.
		return inChildPosition;
	}
	
	@Override
	public int getChildrenCount(int inGroupPosition) {
		return mGroupList.get(inGroupPosition).getChild().size();
	}
	
	@Override
	public View getChildView(int inGroupPosition, int inChildPosition, 
			boolean isLastChild, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated with no parent only the first time; a recycled convertView skips this and
			// is only rebound below.
			convertView = mLayoutInflater.inflate(R.layout.quality_list_childitem_layout, null);
		}
		
		bindChildView(convertView, inGroupPosition, inChildPosition, isLastChild);
		
		return convertView;
	}
	
	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}
	
	@Override
	public int getGroupCount() {
		return mGroupList.size();
	}
	
	@Override
	public Object getGroup(int inGroupPosition) {
		return mGroupList.get(inGroupPosition);
	}
	
	@Override
	public View getGroupView(int inGroupPosition, boolean isExpanded, 
			View view, ViewGroup parent) {
		if (view == null) {
			view = mLayoutInflater.inflate(R.layout.quality_list_groupitem_layout , null);
		}
		
		bindGroupView(view, inGroupPosition, isExpanded);
		
		return view;
	}
	
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
	
	@Override
	public boolean hasStableIds() {
		return false;
	}
	
	private void bindChildView(View view, int groupPosition, int childPosition, boolean isLastChild) {
		// The child is found again by position, so it must still be in that group's list when the
		// row is drawn.
		PlaybackQualityChildInfo child = (PlaybackQualityChildInfo) mGroupList.get(groupPosition)
				.getChild().get(childPosition);
		
		((TextView)view.findViewById(R.id.quality_custom_list_left_textview))
			.setText(child.getValueName());
		((ImageView)view.findViewById(R.id.quality_custom_list_radio_imgaview))
			.setSelected(child.isSelected());
	}
	
	private void bindGroupView(View view, int groupPosition, boolean isExpanded) {
		PlaybackQualityGroupInfo group = mGroupList.get(groupPosition);
		
		ImageView mImageViewUnfold = (ImageView) view  
			.findViewById(R.id.custom_quality_unfold_imageview);
		TextView mTextViewDivider = (TextView) view.findViewById(
			R.id.custom_quality_list_group_divider);
		
		// Both branches set the arrow image and the divider, so a recycled row never keeps the
		// state of the row it last showed.
		if (isExpanded) {
			mImageViewUnfold.setBackgroundResource(R.mipmap.list_put_open);
			mTextViewDivider.setVisibility(View.GONE);
		} else {
			mImageViewUnfold.setBackgroundResource(R.mipmap.list_put_away);
			mTextViewDivider.setVisibility(View.VISIBLE);
		}
		
		// The last group hides its divider even when collapsed; with 4 groups, position 3 never
		// shows it.
		if (groupPosition == (mGroupList.size() - 1)) {
			mTextViewDivider.setVisibility(View.GONE);
		}
		
		((TextView)view.findViewById(R.id.quality_custom_list_left_textview))
			.setText(String.format("%s", group.getGroupName()));
		
		((TextView)view.findViewById(R.id.quality_custom_list_right_textview))
			.setText(group.getValueName());
	}
}
