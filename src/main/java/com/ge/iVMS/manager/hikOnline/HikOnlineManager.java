package com.ge.iVMS.manager.hikOnline;

import com.ge.iVMS.R;
import com.ge.iVMS.base.constant.HikOnlineConstant;
import com.ge.iVMS.entity.HikCountry;
import com.ge.iVMS.entity.HikRegion;
import com.ge.iVMS.manager.interfaces.IHikOnlineManager;

import java.util.ArrayList;

/**
 * The countries that can be chosen for the DDNS and alarm servers, grouped by region. A country's
 * id is the value the region server knows it by: 248 is China (HikOnlineConstant.CHINA_AREA_CODE)
 * and 314 the United States, the default country of the custom DDNS.
 */
public class HikOnlineManager implements IHikOnlineManager {

    private static HikOnlineManager mSingleton = null;

    private final ArrayList<HikRegion> mRegionList = new ArrayList<HikRegion>();

    private HikOnlineManager() {
        ArrayList<HikCountry> asia = new ArrayList<HikCountry>();
        asia.add(new HikCountry(HikOnlineConstant.CHINA_AREA_CODE, "China"));
        mRegionList.add(new HikRegion(R.string.kAsia, asia));

        ArrayList<HikCountry> northAmerica = new ArrayList<HikCountry>();
        northAmerica.add(new HikCountry(HikOnlineConstant.DDNS_TYPE_ENUM.CUSTOM_DDNS.getDefaultSelectedCountry(),
                "United States"));
        mRegionList.add(new HikRegion(R.string.kNorthAmerica, northAmerica));
    }

    public static synchronized IHikOnlineManager getInstance() {
        if (null == mSingleton) {
            mSingleton = new HikOnlineManager();
        }
        return mSingleton;
    }

    @Override
    public ArrayList<HikRegion> getAllCountriesWithClone() {
        synchronized (mRegionList) {
            return (ArrayList<HikRegion>) mRegionList.clone();
        }
    }
}
