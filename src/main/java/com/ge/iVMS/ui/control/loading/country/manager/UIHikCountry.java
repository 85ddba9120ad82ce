/*
 * Represents one selectable country in the picker: a display name, an id and a selection flag. Its
 * ordering sorts five specific ids after all others and the rest by name.
 */
package com.ge.iVMS.ui.control.loading.country.manager;

import java.text.Collator;
import java.util.Locale;

public class UIHikCountry implements Comparable<UIHikCountry> {
    private String mName = null;
    /**
     * Country id, matched by UICountryManager's lookups and selection.
     */
    private int mValue = -1;
    private boolean mIsSelected = false;
	/**
	 * Stored for callers only; neither the constructor nor compareTo uses it.
	 */
	private int mNameResId = -1;
    
    public UIHikCountry(String displayName, int value){
        mName = displayName;
        mValue = value;
    }
    
    public String getName() {
        return mName;
    }
    
    public void setNameResId(int nameResId){
	        mNameResId = nameResId;
	    }
	    
    public int getNameResId(){
	        return mNameResId;
	    }

    public void setValue(int value){
        mValue = value;
    }
    
    public int getValue(){
        return mValue;
    }
    
    public void setSelected(boolean isSelected){
        mIsSelected = isSelected;
    }
    
    public boolean isSelected(){
        return mIsSelected;
    }
    
    /**
     * A null name returns -1 even when the other name is also null, so those pairs are not
     * symmetric.
     */
    @Override
    public int compareTo(UIHikCountry another) {
        if (null == mName){
            return -1;
        }
        
        // 这些国家排在列表末尾
        if (mValue == 143 || mValue == 249 || mValue == 324 || mValue == 452 || mValue == 511){
            // Two of the listed ids compare equal, so both go to the end. For example, 143 against
            // 249 gives 0, and 143 against any other id gives 1.
            return (another.mValue == 143 || another.mValue == 249 || another.mValue == 324 || another.mValue == 452 || another.mValue == 511) ? 0 : 1;
        }
        if (another.mValue == 143 || another.mValue == 249 || another.mValue == 324 || another.mValue == 452 || another.mValue == 511){
            return -1;
        }
        // A new Collator is created for each comparison, so sorting n countries creates roughly n
        // log n of them.
        Collator collator = Collator.getInstance(Locale.CHINA);
        return collator.compare(mName, another.mName);
    }
    
}
