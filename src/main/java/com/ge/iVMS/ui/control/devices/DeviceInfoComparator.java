/*
 * Orders devices by name, ignoring case first; on a tie it compares case-sensitively, so "Cam"
 * sorts before "cam" because 'C' is below 'c'.
 */
package com.ge.iVMS.ui.control.devices;

import com.ge.iVMS.entity.LocalDevice;

import java.util.Comparator;

public class DeviceInfoComparator implements Comparator<LocalDevice> {

	@Override
	public int compare(LocalDevice lhs, LocalDevice rhs) {
		int name_result = lhs.getName().compareToIgnoreCase(rhs.getName());
		if(name_result == 0) {
			name_result= lhs.getName().compareTo(rhs.getName());
		}
		return name_result;

	}

}
