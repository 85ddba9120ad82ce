/*
 * Mutable login request holding user name, password, check code, feature code, CU name, a
 * check-feature string and a client type that starts at 3; every string field starts empty rather
 * than null.
 */
package com.hikvision.shipin7sdk;

public class SDKLoginRequest {
    protected  String mUserName = "";      //用户名
    protected  String mPwd = "";           //密码
    
    protected  String mCheckCode = "";
    protected  String mFeatureCode = "";    //特征码
    protected  String mCuName = "";
    protected  String mCheckFeatureCode = "";
    protected  int    mClientType = 3;

    public SDKLoginRequest(){
    }

    /**
     * Package-private, so only classes in this package can call it; user name, password and
     * check-feature code keep their empty defaults.
     */
    SDKLoginRequest(String featureCode, String cuName, String checkCode, int clientType){
        this.mFeatureCode = featureCode;
        this.mCuName = cuName;
        this.mCheckCode = checkCode;
        this.mClientType = clientType;
    }

    /**
     * The getter name ends in D, so BeanConverter.toMap emits key featureCodeD, while toJavaBean
     * reads key featureCode for setFeatureCode.
     */
    public String getFeatureCodeD() {
        return mFeatureCode;
    }

    public void setFeatureCode(String mFeatureCode) {
        this.mFeatureCode = mFeatureCode;
    }

    public String getCuName() {
        return mCuName;
    }

    public void setCuName(String mCuName) {
        this.mCuName = mCuName;
    }

    public String getCheckCode() {
        return mCheckCode;
    }

    public void setCheckCode(String mCheckCode) {
        this.mCheckCode = mCheckCode;
    }

    public String getUserName() {
        return mUserName;
    }

    public void setUserName(String mUserName) {
        this.mUserName = mUserName;
    }

    public String getPwd() {
        return mPwd;
    }

    public void setPwd(String mPwd) {
        this.mPwd = mPwd;
    }

    public String getCheckFeatureCode() {
        return mCheckFeatureCode;
    }

    public  void setCheckFeatureCode(String mCheckFeatureCode) {
        this.mCheckFeatureCode = mCheckFeatureCode;
    }

    public int getClientType() {
        return mClientType;
    }

    public void setClientType(int mClientType) {
        this.mClientType = mClientType;
    }
}
