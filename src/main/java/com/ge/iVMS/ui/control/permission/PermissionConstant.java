/*
 * Request codes passed as requestType to the check helpers and given back in the permission
 * result, so the handler can tell which feature asked. The values 1 to 14 are all distinct.
 */
package com.ge.iVMS.ui.control.permission;

/**
 * permission constant
 */
public class PermissionConstant {
	/**
	 * READE_PHONE_STATE permission
	 */
	public static final int READE_PHONE_STATE_PERMISSION_VALUE = 1;
	
	/**
	 * display capture
	 */
	public static final int EXTERNAL_STORAGE_PERMISSION_VALUE_LIVEVIEW_CAPTURE = 2;
	
	/**
	 * playback capture
	 */
	public static final int EXTERNAL_STORAGE_PERMISSION_VALUE_PLAYBACK_CAPTURE = 3;
	
	/**
	 * file record
	 */
	public static final int EXTERNAL_STORAGE_PERMISSION_VALUE_LIVEVIEW_RECORD = 4;
	
	/**
	 * A new code needs a value no other constant here uses, or two results can no longer be told
	 * apart.
	 */
	public static final int EXTERNAL_STORAGE_PERMISSION_VALUE_PLAYBACK_RECORD = 5;
	
	public static final int EXTERNAL_STORAGE_PERMISSION_VALUE_IMAGEMANAGER_THUMBNAIL = 6;
	
	public static final int EXTERNAL_STORAGE_PERMISSION_VALUE_IMAGEMANAGER_CAPTURE = 7;
	
	public static final int EXTERNAL_STORAGE_PERMISSION_VALUE_DEVICE_QR_CODE = 8;

	public static final int MIC_PERMISSION_VALUE = 9;
	
	public static final int CAMERA_PERMISSION_VALUE = 10;
	
	public static final int LOCATION_PERMISSION_VALUE = 11;

	public static final int FILE_DOWNLOAD_PERMISSION_VALUE = 12;

	public static final int PRIMARY_PERMISSION_VALUE = 13;

	public static final int PRIMARY_EXTERNAL_STORAGE_PERMISSION_VALUE = 14;

}
