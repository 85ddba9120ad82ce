package com.ge.iVMS.business.interfaces;

import com.ge.iVMS.base.constant.DeviceConstant;
import com.ge.iVMS.entity.LocalDevice;

/**
 * Server addresses that depend on the selected country: push, DDNS and alarm, plus lookups of a
 * device's region and address.
 */
public interface IHikOnlineBusiness {
	// get or set selected country code value
	public int getSelectedCountryValue();

	public void setSelectedCountryValue(int selectedCountryValue);

	public boolean isCountrySelected();

	// get or set region push address and push port
	public String getRegionPushAddr();

	public void setRegionPushAddr(String regionPushAddr);

	public int getRegionPushPort();

	// get region DDNS address
	public String getRegionDDNSAddr();

	public void setRegionDDNSAddr(String regionDDNSAddr);

	// get or set region Alarm address
	public String getRegionAlarmAddr(DeviceConstant.REG_MODE_TYPE_ENUM mode);

	public void setRegionAlarmAddr(String regionAlarmAddr);

	// request(get) push address and push port
	public boolean requestRegionPushAddr();

	// request(get) DDNS address
	public boolean requestRegionDDNSAndAlarmAddr();

	// before select(confirm) country, to check [countryID] 's push address and
	// DDNS address
	public boolean requestRegionDDNSAndAlarmAddrNotSaveAddr(int countryID,
			RegionServerBean regionServerBean);

	// get home（or save） DDNS address and Alarm address to area DDNS address
	// and Alarm address
	public void loadRegionDDNSAndAlarmAddrFromPreference();

	// Format struct for RequestRegionDDNSAndAlarmAddrNotSaveAddr return
	class RegionServerBean {
		/**
		 * Both stay null until requestRegionDDNSAndAlarmAddrNotSaveAddr fills them.
		 */
		public String mRegionDDNSAddr = null;
		public String mRegionAlarmAddr = null;
	}

	public boolean requestDDNSDeviceRegion(LocalDevice localDevice);

	public boolean requestDDNSDeviceAddr(LocalDevice localDevice);

	public boolean requestIPServerDeviceAddr(LocalDevice localDevice);
}
