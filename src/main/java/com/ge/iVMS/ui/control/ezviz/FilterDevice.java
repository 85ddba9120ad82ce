/*
 * Decides whether a device should be filtered out. Only models starting with CS, in any letter
 * case, are checked, and those are filtered when the country currently selected in
 * HikOnlineBusiness is marked for filtering in the country list from HikOnlineManager. One lazily
 * created shared instance serves all callers.
 */
package com.ge.iVMS.ui.control.ezviz;

import com.ge.iVMS.business.hikonline.HikOnlineBusiness;
import com.ge.iVMS.entity.HikCountry;
import com.ge.iVMS.entity.HikRegion;
import com.ge.iVMS.manager.hikOnline.HikOnlineManager;

import java.util.List;

/** 
* Filters unusual devices.
*/
public class FilterDevice {
    /**
     * Volatile so the double-checked creation in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile FilterDevice mSingle;

    private FilterDevice() {

    }

    public static FilterDevice getInstance() {
        if (mSingle == null) {
            synchronized (FilterDevice.class) {
                if (mSingle == null) {
                    mSingle = new FilterDevice();
                }
            }
        }
        return mSingle;
    }
    
    public boolean isCivilEquipment(String deviceModel) {
        
        // Upper-cased so a model such as cs-c6 matches the CS prefix.
        deviceModel = deviceModel.toUpperCase();
        // filter equipments type CS* 
        if (deviceModel.startsWith("CS")) {
            return isFilterCurrCountry();
        } else {
            return false;
        }
    }
    
    public boolean isFilterCurrCountry() {
        int countryId = HikOnlineBusiness.getInstance().getSelectedCountryValue();
        HikCountry cuntry = queryCountry(countryId);
        if (cuntry != null && cuntry.isFilter()) {
            return true;
        } else {
            return false;
        }
    }
    
    private HikCountry queryCountry(int countryId){
        // Locks the shared instance, so concurrent lookups walk the country list one at a time.
        // The first country with a matching id wins; null means the id was not found, which
        // isFilterCurrCountry treats as not filtered.
        synchronized (mSingle) {
            List<HikRegion> hikRegionList = HikOnlineManager.getInstance().getAllCountriesWithClone();
            for (HikRegion hikRegion : hikRegionList) {
                for (HikCountry hikCountry : hikRegion.getHikCountrys()) {
                    if(countryId == hikCountry.getCountryId()){
                        return hikCountry;
                    }
                }
            }
            return null;
        }
    }


}
