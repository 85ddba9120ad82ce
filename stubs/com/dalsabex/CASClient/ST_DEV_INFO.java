// Stand-in for the cloud access (CAS) client's ST_DEV_INFO: a device as CAS knows it: serial, operation code and key.
package com.dalsabex.CASClient;

public class ST_DEV_INFO {
    public String szDevSerial;
    public String szOperationCode;
    public String szKey;
    public int enEncryptType;
}
