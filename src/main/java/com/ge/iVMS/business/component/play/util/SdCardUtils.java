package com.ge.iVMS.business.component.play.util;

import com.ge.iVMS.ui.control.util.Utils;

/**
 * Storage checks for recording; the same checks as the capture controls use, from Utils.
 */
public class SdCardUtils {

	/**
	 * Free bytes on the external storage.
	 */
	public static long getFreeSpace() {
		return Utils.getSDCardRemainSize();
	}

	/**
	 * True when the external storage is mounted and writable.
	 */
	public static boolean isCanUseSdCard() {
		return Utils.isSDCardViable();
	}
}
