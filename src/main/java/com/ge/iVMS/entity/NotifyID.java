/*
 * Mutable pair of an int id and a used flag, starting at 0 and false, with no checks in either
 * setter.
 */
package com.ge.iVMS.entity;

public class NotifyID {
	/**
	 * 通知id号
	 */
	private int id;
	/**
	 * 是否被使用
	 */
	private boolean isUsed;
	public void setId(int id) {
		this.id = id;
	}
	public void setIsUsed(boolean isUsed) {
		this.isUsed = isUsed;
	}
	public int getId() {
		return id;
	}	
	public boolean getIsUsed() {
		return isUsed;
	}
	
}
