/*
 * Package-private helpers for the truportal business code: choosing a device name not yet used by
 * any stored device, and turning the comma-separated camera string into zero-based channel
 * indexes.
 */
package com.ge.iVMS.business.truportal;

import android.text.TextUtils;

import com.ge.iVMS.base.StringUtil;
import com.ge.iVMS.entity.LocalDevice;
import com.ge.iVMS.manager.localDevice.LocalDeviceManager;

class TruportalUtil
{
    
    // first "Device NN" name not used by any stored device
    static String calDeviceName()
    {
        // Tries deviceSize()+1 candidate numbers starting at 1, so if the stored list matches that
        // count at least one candidate is free. For example, with three devices holding the names
        // for 1, 2 and 3, the name for 4 is returned.
        for (int i = 0; i < LocalDeviceManager.getInstance().deviceSize() + 1; i++)
        {
            String newDeviceName = "Device " + StringUtil.formartCount(i + 1);
            
            boolean hasExistedName = false;
            for (LocalDevice dev : LocalDeviceManager.getInstance().getAllDeviceWithClone())
            {
                if (newDeviceName.equals(dev.getName()))
                {
                    hasExistedName = true;
                    break;
                }
            }
            
            if (hasExistedName)
            {
                continue;
            }
            return newDeviceName;
        }
        return "";
    }
    
    // "1,3,5" -> zero-based channel indexes, -1 for invalid entries
    static Integer[] convertCamera(String cameraStr)
    {
        // Each comma-separated piece maps to one slot, so "2,,0,x" gives [1, -1, -1, -1], and an
        // empty string gives one -1. isDigitsOnly rejects signs, so negative numbers also become
        // -1. A digit string too large for an int makes Integer.valueOf throw.
        String[] strs = cameraStr.split(",");
        
        Integer[] result = new Integer[strs.length];
        
        for (int i = 0; i < strs.length; i++)
        {
            if (!TextUtils.isEmpty(strs[i]) && TextUtils.isDigitsOnly(strs[i]))
            {
                int camera = Integer.valueOf(strs[i]);
                
                if (camera < 1)
                {
                    result[i] = -1;
                }
                else
                {
                    result[i] = camera - 1;
                }
            }
            else
            {
                result[i] = -1;
            }
        }
        
        return result;
    }
    
}
