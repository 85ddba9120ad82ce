// Stand-in for the cloud access (CAS) client's ST_SEARCH_RECORD_INFO: a recording search through CAS; times as yyyyMMddTHHmmssZ.
package com.dalsabex.CASClient;

public class ST_SEARCH_RECORD_INFO {
    public int iChannelNo;
    public int iRecordType;
    public int iSearchType;
    public String szDevSerial;
    public String szRes;
    public String szStartTime;
    public String szStopTime;
}
