package com.ge.iVMS.business.channel;

import java.util.Calendar;

/**
 * Shared part of the record searches: a device returns whole files, so the first file may start
 * before the searched range and the last may stop after it. Both are clamped in place to the
 * range, and playback then starts and ends inside it.
 */
public class BaseChannelBusiness {

	/**
	 * Example: search from 08:00, first file from 07:40 gives a first file from 08:00.
	 */
	protected void correctFirstFile(Calendar firstFileStart, Calendar searchStart) {
		if (null == firstFileStart || null == searchStart) {
			return;
		}

		if (firstFileStart.before(searchStart)) {
			firstFileStart.setTimeInMillis(searchStart.getTimeInMillis());
		}
	}

	/**
	 * Example: search up to 09:00, last file to 09:20 gives a last file up to 09:00.
	 */
	protected void correntLastFile(Calendar lastFileStop, Calendar searchStop) {
		if (null == lastFileStop || null == searchStop) {
			return;
		}

		if (lastFileStop.after(searchStop)) {
			lastFileStop.setTimeInMillis(searchStop.getTimeInMillis());
		}
	}
}
