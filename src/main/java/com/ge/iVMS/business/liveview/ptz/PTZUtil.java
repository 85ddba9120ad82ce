/*
 * Returns true only for PTZ command flags 19, 20 and 21.
 */
package com.ge.iVMS.business.liveview.ptz;

public class PTZUtil {

	public static boolean isPreset(int commandFlag) {
		switch (commandFlag) {
		case 19:
		case 20:
		case 21:
			return true;
		default:
			return false;
		}
	}
}
