package com.ge.iVMS.ui.control.permission;

/**
 * check permission callback
 */
public interface PermissionCallback {
	/**
	 * already granted
	 */
	public void onAlreadyGranted();
}
