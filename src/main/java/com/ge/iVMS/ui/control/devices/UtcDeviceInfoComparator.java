/*
 * Orders UIUtcDevice entries by name the same way as DeviceInfoComparator: case-insensitive first,
 * then a case-sensitive tiebreak so "Cam" and "cam" still get a fixed order.
 */
package com.ge.iVMS.ui.control.devices;

import com.ge.iVMS.ui.control.utcdevoces.model.UIUtcDevice;

import java.util.Comparator;

public class UtcDeviceInfoComparator implements Comparator<UIUtcDevice> {

    @Override
    public int compare(UIUtcDevice lhs, UIUtcDevice rhs) {
              int name_result = lhs.getName().compareToIgnoreCase(rhs.getName());
         if(name_result == 0) {
               name_result= lhs.getName().compareTo(rhs.getName());
              }
      return name_result;

      }

}
