/*
 * Holds a continent's name resource id and its country list, resolving the name only when a
 * Context is supplied. Its ordering compares a name field that nothing here ever sets.
 */
package com.ge.iVMS.ui.control.loading.country.manager;

import android.content.Context;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Locale;

public class UIHikContinent implements Comparable<UIHikContinent> {
    /**
     * Never assigned, so it is always null, and compareTo always returns 0.
     */
    private String mName = null;
    /**
     * -1 until the constructor sets it. getName fails on an id that is not a valid string
     * resource.
     */
    private int mNameResId = -1;
    private ArrayList<UIHikCountry> mCountryList = null;
    
    public UIHikContinent(int nameResId, ArrayList<UIHikCountry> countryList){
        mNameResId = nameResId;
        mCountryList = countryList;
    }
  
    /**
     * Looks the name up on every call, so it follows the current locale's resources.
     */
    public String getName(Context context) {
        return context.getResources().getString(mNameResId);
    }
     
    public int getNameResId() {
        return mNameResId;
    }
    
    public void setNameResId(int nameResId){
        mNameResId = nameResId;
    }
    
    public ArrayList<UIHikCountry> getCountryList(){
        return mCountryList;
    }
    
    /**
     * Null names sort first, and two null names compare equal.
     */
    @Override
    public int compareTo(UIHikContinent another) {
        if (null == mName){
            return (null == another.mName) ? 0 : -1;
        }
        if (null == another.mName){
            return 1;
        }
        
        Collator collator = Collator.getInstance(Locale.CHINA);
        return collator.compare(mName, another.mName);
    }
    
}
