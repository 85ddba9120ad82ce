package com.ge.iVMS.ui.control.main;

public class MenuItemData {
	private String mTitle;
	private int mIcon;
	private String mCount = "0";
	private boolean mIsSelected = false;
	
	public MenuItemData(String title, int icon, boolean isSelected) {
		super();
		this.mTitle = title;
		this.mIcon = icon;
		this.mIsSelected = isSelected;
	}

	public MenuItemData() {
	}

	/**
	 * @return the mTitle
	 */
	public String getTitle() {
		return mTitle;
	}
	
	/**
	 * @return the mIcon
	 */
	public int getIcon() {
		return mIcon;
	}
	
	/**
	 * @return the mCount
	 */
	public String getCount() {
		return mCount;
	}
	
	/**
	 * @param title the mTitle to set
	 */
	public void setTitle(String title) {
		this.mTitle = title;
	}
	
	/**
	 * @param icon the mIcon to set
	 */
	public void setIcon(int icon) {
		this.mIcon = icon;
	}
	
	/**
	 * @param count the mCount to set
	 */
	public void setCount(String count) {
		this.mCount = count;
	}

	public boolean isSelected() {
		return mIsSelected;
	}

	public void setIsSelected(boolean mIsSelected) {
		this.mIsSelected = mIsSelected;
	}
}
