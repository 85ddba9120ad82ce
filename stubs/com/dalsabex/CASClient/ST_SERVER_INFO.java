// Stand-in for the cloud access (CAS) client's ST_SERVER_INFO: the address of a CAS server or of a device on the LAN.
package com.dalsabex.CASClient;

public class ST_SERVER_INFO {
    public String szServerIP;
    public int nServerPort;
}
