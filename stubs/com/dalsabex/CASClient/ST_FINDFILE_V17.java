// Stand-in for the cloud access (CAS) client's ST_FINDFILE_V17: one recording found through CAS; times as yyyyMMddTHHmmssZ.
package com.dalsabex.CASClient;

public class ST_FINDFILE_V17 {
    public String szStartTime;
    public String szStopTime;
}
