/*
 * Builds and holds one process-wide list of continents, each with its sorted countries, converted
 * from the regions returned by HikOnlineManager. Callers must run createListData before the query
 * methods, which return null while the list is empty. All access to the shared list locks on the
 * list itself. getContinentList hands out that same list object, so a later createListData call
 * clears and refills what the caller holds. setSelectedCountry writes a selection flag into the
 * country objects that the queries return.
 */
package com.ge.iVMS.ui.control.loading.country.manager;

import android.content.Context;

import com.ge.iVMS.entity.HikCountry;
import com.ge.iVMS.entity.HikRegion;
import com.ge.iVMS.manager.hikOnline.HikOnlineManager;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 国家列表
 */
public class UICountryManager {
    /**
     * Created lazily on the first getInstance call and kept for the life of the process.
     */
    private static UICountryManager mInstance = null;
    private final ArrayList<UIHikContinent> mContinentList;
    
    private UICountryManager(){
        mContinentList = new ArrayList<UIHikContinent>();
    }
    
    /**
     * Synchronized so that two threads calling at once cannot create two managers.
     */
    public static synchronized UICountryManager getInstance(){
        if (null == mInstance){
            mInstance = new UICountryManager();
        }
        return mInstance;
    }
    
    public void createListData(Context context){
        synchronized (mContinentList) {
            // Clearing first makes a repeated call replace the data instead of appending a second
            // copy of every continent.
            mContinentList.clear();
            ArrayList<HikRegion> regions = HikOnlineManager.getInstance().getAllCountriesWithClone();
            for (HikRegion region : regions){
                ArrayList<UIHikCountry> countryList = new ArrayList<UIHikCountry>();
                ArrayList<HikCountry> countrys = region.getHikCountrys();
                for (HikCountry country : countrys){
                    UIHikCountry customCountry = new UIHikCountry(country.getCountryName(), country.getCountryId());
                    countryList.add(customCountry);
                }
                // Countries are ordered by UIHikCountry.compareTo: Chinese-locale collation by
                // name, with a fixed set of ids pushed to the end.
                Collections.sort(countryList);
                // The continent keeps only the region's name resource id; its display text is
                // resolved later through a Context.
                UIHikContinent continent = new UIHikContinent(region.getRegionNameId(), countryList);
                mContinentList.add(continent);
            }
            // UIHikContinent.mName is never assigned, so every comparison returns 0, and the
            // stable sort keeps the regions in the order they were returned.
            Collections.sort(mContinentList);
        }
    }

    public ArrayList<UIHikContinent> getContinentList() {
        synchronized (mContinentList) {
            return mContinentList;
        }
    }

    /**
     * Returns the first continent whose country list contains the id, or null if no continent
     * does.
     */
    public UIHikContinent queryContinent(int countryId){
        synchronized (mContinentList) {
            for (UIHikContinent continent : mContinentList){
                ArrayList<UIHikCountry> countries = continent.getCountryList();
                for (UIHikCountry country : countries){
                    if (country.getValue() == countryId){
                        return continent;
                    }
                }
            }
        }
        return null;
    }
    
    /**
     * Does not take the lock and searches only the given continent, which must not be null.
     * Returns null when no country has the id.
     */
    public UIHikCountry queryCountry(UIHikContinent continent, int countryId){
        ArrayList<UIHikCountry> countries = continent.getCountryList();
        for (UIHikCountry country : countries){
            if (country.getValue() == countryId){
                return country;
            }
        }
        return null;
    }
    
    /**
     * Scans the continents in list order and returns the first country with a matching value, or
     * null.
     */
    public UIHikCountry queryCountry(int countryId){
        synchronized (mContinentList) {
            for (UIHikContinent continent : mContinentList){
                ArrayList<UIHikCountry> countries = continent.getCountryList();
                for (UIHikCountry country : countries){
                    if (countryId == country.getValue()){
                        return country;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Compares the argument with each country's value, which is the id passed to UIHikCountry.
     * Every other country is cleared, so at most the matching entries stay selected. An unknown id
     * leaves nothing selected.
     */
    public void setSelectedCountry(int countryNameId){
        synchronized (mContinentList) {
            for (UIHikContinent continent : mContinentList){
                ArrayList<UIHikCountry> countries = continent.getCountryList();
                for (UIHikCountry country : countries){
                    if (country.getValue() == countryNameId){
                        country.setSelected(true);
                    }else{
                        country.setSelected(false);
                    }
                }
            }
        }
    }
}
