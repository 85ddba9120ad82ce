/*
 * Gson target for one JSON device entry; the SerializedName keys map the JSON fields onto these
 * private fields. The initial values stay in place for any key missing from the JSON. "camera" is
 * read as comma-separated one-based channel numbers and "time" as a 14-digit timestamp by the
 * truportal business code.
 */
package com.ge.iVMS.business.truportal;

import com.google.gson.annotations.SerializedName;

public class TruportalJsonDeviceBean
{
    @SerializedName("DVR")
    private String mDVR = "";
    
    @SerializedName("port")
    private int mPort = 0;
    
    @SerializedName("user")
    private String mUser = "";
    
    @SerializedName("pwd")
    private String mPwd = "";
    
    @SerializedName("camera")
    private String mCamera = "";
    
    @SerializedName("time")
    private String mTime = "";
    
    public String getDVR()
    {
        return mDVR;
    }
    
    public int getPort()
    {
        return mPort;
    }
    
    public String getUser()
    {
        return mUser;
    }
    
    public String getPwd()
    {
        return mPwd;
    }
    
    public String getCamera()
    {
        return mCamera;
    }
    
    public String getTime()
    {
        return mTime;
    }
    
}
