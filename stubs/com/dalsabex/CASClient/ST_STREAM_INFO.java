// Stand-in for the cloud access (CAS) client's ST_STREAM_INFO: what a CAS live view or playback asks for.
package com.dalsabex.CASClient;

public class ST_STREAM_INFO {
    public int iChannel;
    public int iStreamType;
    public int iDevCmdPort;
    public int iDevStreamPort;
    public int iServerPort;
    public int enEncryptType;
    public String szClientSession;
    public String szDevIP;
    public String szDevSerial;
    public String szPermanetkey;
    public String szKey;
    public String szOperationCode;
    public String szServerIP;
}
