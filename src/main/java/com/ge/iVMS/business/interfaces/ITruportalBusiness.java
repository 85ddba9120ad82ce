/*
 * Declares one callback that parses a JSON result string for a command type.
 */
package com.ge.iVMS.business.interfaces;

public interface ITruportalBusiness {
    public void parseJsonStr(int commandType, String result);
}
