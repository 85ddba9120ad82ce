/*
 * Mutable registration form: account name and password, a separate plain password, user type,
 * contact and location, phone and verification code, company address and landline, email,
 * feature-code settings, CU name and a client type. The no-argument constructor keeps the empty or
 * zero defaults; the full constructor sets thirteen fields and leaves the rest at their defaults.
 */
package com.hikvision.shipin7sdk;

public class SDKRegistInfo {
    protected String mUserName = "";    //用户名
    protected String mPassword = "";    //密码
    /**
     * Kept apart from mPassword, and the constructor fills the two from separate arguments, so
     * they may hold different strings.
     */
    private String mPlainPwd = "";      //明文密码
    /**
     * An int, so BeanConverter.toJavaBean leaves it at 0 unless setUserType is called directly.
     */
    protected int mUserType = 0;        //用户类型
    protected String mContact = "";     //联系人
    protected String mDomicile = "";    //所在地

    protected String mPhoneNum = "";    //手机号
    protected String mVcode = "";       //验证码

    private String mCompanyAddress = "";//企业地址
    private String mFixedPhone = "";    //企业座机
    private String mEmail = "";         //邮箱
    private int mEnableFeatureCode = 0; //是否支持特征码
    private String mFeatureCode = "";   //特征码
    private String mCuName    = "";     //CU名称
    /**
     * A String here, unlike the int client type in SDKLoginRequest, so a BeanConverter map round
     * trip can set it.
     */
    private String mClientType = "3";   //客户端类型

    public SDKRegistInfo(){

    }

    /**
     * Does not touch mEnableFeatureCode or mClientType, which stay 0 and "3"; arguments are stored
     * as given, so a null replaces the empty default.
     */
    public SDKRegistInfo(String username, String password,String plainPwd, int userType,
                         String contact, String domicile,
                         String phoneNum, String vCode,
                         String companyAddress, String fixedPhone,
                         String email,String featureCode,String cuName) {
        this.mUserName = username;
        this.mPassword = password;
        this.mPlainPwd = plainPwd;
        this.mUserType = userType;
        this.mContact = contact;
        this.mDomicile = domicile;
        this.mPhoneNum = phoneNum;
        this.mVcode = vCode;
        this.mCompanyAddress = companyAddress;
        this.mFixedPhone = fixedPhone;
        this.mEmail = email;
        this.mFeatureCode = featureCode;
        this.mCuName = cuName;
    }

    public String getUserName() {
        return mUserName;
    }

    public void setUserName(String mUserName) {
        this.mUserName = mUserName;
    }

    public String getPassword() {
        return mPassword;
    }

    public void setPassword(String mPassword) {
        this.mPassword = mPassword;
    }

    public int getUserType() {
        return mUserType;
    }

    public void setUserType(int mUserType) {
        this.mUserType = mUserType;
    }

    public String getContact() {
        return mContact;
    }

    public void setContact(String mContact) {
        this.mContact = mContact;
    }

    public String getDomicile() {
        return mDomicile;
    }

    public void setDomicile(String mDomicile) {
        this.mDomicile = mDomicile;
    }

    public String getPhoneNum() {
        return mPhoneNum;
    }

    public void setPhoneNum(String mPhoneNum) {
        this.mPhoneNum = mPhoneNum;
    }

    public String getVcode() {
        return mVcode;
    }

    public void setVcode(String mVcode) {
        this.mVcode = mVcode;
    }

    /**
     * The m stays in these accessor names, so BeanConverter maps the two fields under the keys
     * mCompanyAddress and mFixedPhone.
     */
    public void setmCompanyAddress(String mCompanyAddress) {
        this.mCompanyAddress = mCompanyAddress;
    }

    public String getmCompanyAddress() {
        return mCompanyAddress;
    }

    public void setmFixedPhone(String mFixedPhone) {
        this.mFixedPhone = mFixedPhone;
    }

    public String getmFixedPhone() {
        return mFixedPhone;
    }

    public String getPlainPwd() {
        return mPlainPwd;
    }

    public void setPlainPwd(String mPlainPwd) {
        this.mPlainPwd = mPlainPwd;
    }

    public String getFeatureCode() {
        return mFeatureCode;
    }

    public void setFeatureCode(String mFeatureCode) {
        this.mFeatureCode = mFeatureCode;
    }

    public int getEnableFeatureCode() {
        return mEnableFeatureCode;
    }

    /**
     * Takes an int, so BeanConverter.toJavaBean cannot fill it from a map, and the value set here
     * or the default stays.
     */
    public void setEnableFeatureCode(int mEnableFeatureCode) {
        this.mEnableFeatureCode = mEnableFeatureCode;
    }

    public String getCuName() {
        return mCuName;
    }

    public void setCuName(String mCuName) {
        this.mCuName = mCuName;
    }

    public String getEmail() {
        return mEmail;
    }

    public void setEmail(String mEmail) {
        this.mEmail = mEmail;
    }

    public String getClientType() {
        return mClientType;
    }

    public void setClientType(String mClientType) {
        this.mClientType = mClientType;
    }
}
