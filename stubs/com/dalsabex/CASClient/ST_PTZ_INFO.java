// Stand-in for the cloud access (CAS) client's ST_PTZ_INFO: a PTZ or preset command sent through CAS.
package com.dalsabex.CASClient;

public class ST_PTZ_INFO {
    public int iChannel;
    public int iSpeed;
    public int iPresetIndex;
    public String szAction;
    public String szCommand;
}
