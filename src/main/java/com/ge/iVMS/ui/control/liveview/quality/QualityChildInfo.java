/*
 * Holds one selectable option inside a quality group: its group type, a value index that
 * createListData compares with the stored resolution, frame rate, bitrate or stream type index, a
 * display name and a selected flag that the list rebuild sets.
 */
package com.ge.iVMS.ui.control.liveview.quality;

import com.ge.iVMS.ui.control.liveview.quality.QualityGroupInfo.QualityGroupTypeEnum;

public class QualityChildInfo {
	private QualityGroupTypeEnum mGroupType;
	private int mValueIndex = -1;
	private String mValueName;
	
	/**
	 * Starts unselected; createListData marks the one option whose index matches the stored value.
	 */
	private boolean mIsSelected = false;
	
	public QualityChildInfo(QualityGroupTypeEnum groupType, int iIndex, String valueName){
		mGroupType = groupType;
		mValueIndex = iIndex;
		mValueName = valueName;
	}
	
	public void setSelected(boolean isSelected) {
		mIsSelected = isSelected;
	}
	
	public boolean isSelected() {
		return mIsSelected;
	}

	public void setValueIndex(int iIndex) {
		mValueIndex = iIndex;
	}
	
	public int getValueIndex(){
		return mValueIndex;
	}

	public void setValueName(String mValueName) {
		this.mValueName = mValueName;
	}

	public String getValueName() {
		return mValueName;
	}
	
	public QualityGroupTypeEnum getGroupType(){
		return mGroupType;
	}
}
