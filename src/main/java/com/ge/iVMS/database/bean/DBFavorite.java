/*
 * Holds one favorites-list record: its table key, -1 until set, and its name, empty by default.
 */
package com.ge.iVMS.database.bean;

public class DBFavorite {

	// 表主键
	private long mDBId = -1;

	// 收藏夹名称
	private String mFavoriteName = "";

	public void setDBId(long dBId) {
		this.mDBId = dBId;
	}

	public long getDBId() {
		return mDBId;
	}

	public void setName(String name) {
		this.mFavoriteName = name;
	}

	public String getName() {
		return this.mFavoriteName;
	}
}
