// Stand-in for the cloud access (CAS) client's ST_DEV_BASIC_INFO: what a device on the LAN says about itself.
package com.dalsabex.CASClient;

public class ST_DEV_BASIC_INFO {
    public String szDevSerial;
}
