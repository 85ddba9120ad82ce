/*
 * Callback interface that delivers one boolean validity result to its listener.
 */
package com.ge.iVMS.ui.component;

public interface OnValidListener {  
	  
    /** 
     * 回调有效性结果 
     *  
     * @param valid 
     */  
	void onValidity(boolean valid);  
}
