/*
 * Declares access to the country and region list as a cloned ArrayList.
 */
package com.ge.iVMS.manager.interfaces;

import com.ge.iVMS.entity.HikRegion;

import java.util.ArrayList;

public interface IHikOnlineManager {
    /**
     * 返回HIK ONLINE所有国家/地区列表的克隆
     */
    ArrayList<HikRegion> getAllCountriesWithClone();

}
