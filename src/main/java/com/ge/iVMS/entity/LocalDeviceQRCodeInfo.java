/*
 * Holds one device's connection details in a form that can be turned into a QR record and back
 * again. Three constructors fill it from a stored local device, a UTC device model or a decoded QR
 * record. Each maps its source onto the same name, registration type, address, port, domain and
 * credential fields. The static helpers convert whole lists to and from arrays of the QR record
 * type through the private per-item conversion. The device id, selection flag and serial number
 * stay on this side only, because the outgoing record is built from the other eight fields.
 */
package com.ge.iVMS.entity;

import com.ge.iVMS.ui.control.utcdevoces.model.UtcDeviceModel;
import com.dalsabex.mobileutility.QrDeviceInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LocalDeviceQRCodeInfo implements Serializable{

    private static final long serialVersionUID = 1L;
    
    /**
     * Registration type codes stored in mRegType; each constructor picks one according to its
     * source.
     */
    public static final int IP_Address = 0;
    public static final int IP_Server = 2;
    public static final int HIDDNS = 3;
    public static final int UTC = 4;
    
    private long mDeviceId = 0L;
    private String mDeviceName = "";
    private int mRegType = 0;
    private String mAddress = "";
    private int mPort = 0;
    private String mDomain = "";
    private String mUser = "";
    private String mPassword = "";
    /**
     * -1 means not set; the IP-domain and DDNS branches store 1 or 0 from the secure SDK flag,
     * while the IP-server branch, the default branch and the UTC constructor leave it at -1.
     */
    private int mByHttps = -1;
    
    /**
     * UI selection state only; no conversion reads or writes it, so it starts false after every
     * constructor.
     */
    private boolean mIsSelected = false;
    private String deviceSN = "";

    /**
     * For IP_DOMAIN the address and port are the device's own, while for DDNS and IPSERVER they
     * are the server's and the device marker goes into mDomain. Any other mode keeps the defaults
     * (type 0, empty address, port 0) but still copies the name, id, user and password.
     */
    public LocalDeviceQRCodeInfo(LocalDevice localDevice) {
        mDeviceName = localDevice.getName();
        mDeviceId = localDevice.getDBId();
        switch(localDevice.getRegMode()) {
            case IP_DOMAIN:
                mRegType = IP_Address;
                mAddress = localDevice.getIpDomainAddress();
                mPort = localDevice.getPort();
                mByHttps = localDevice.isEnableEnsureSDK() ? 1 : 0;
                break;
            case DDNS:
                mRegType = HIDDNS;
                mAddress = localDevice.getServerAddress();
                mPort = localDevice.getServerPort();
                mDomain = localDevice.getDeviceMarker();
                mByHttps = localDevice.isEnableEnsureSDK() ? 1 : 0;
                break;
            case IPSERVER:
                mRegType = IP_Server;
                mAddress = localDevice.getServerAddress();
                mPort = localDevice.getServerPort();
                mDomain = localDevice.getDeviceMarker();
                break;
            default:
                break;
        }
        
        mUser = localDevice.getUserName();
        mPassword = localDevice.getPassword();
        
    }
    
    /**
     * Reuses the address field for the MAC and the password field for the passcode, and puts the
     * model id in deviceSN; user, port and domain keep their empty defaults, so the outgoing
     * record carries an empty user and port 0.
     */
    public LocalDeviceQRCodeInfo(UtcDeviceModel deviceModel) {
    	mRegType = UTC;
    	mDeviceName = deviceModel.getDeviceName();
    	mAddress = deviceModel.getMac();
    	mPassword = deviceModel.getPasscode();
    	deviceSN = deviceModel.getId();
    }
    
    /**
     * Falls back to the address as the display name when the decoded name is empty; for example,
     * name "" with address "cam.local" gives the name "cam.local". The device id stays 0 and
     * deviceSN stays empty because the record carries neither.
     */
    public LocalDeviceQRCodeInfo(QrDeviceInfo qrDeviceInfo) {
        if (qrDeviceInfo.getDeviceName().length() > 0) {
            mDeviceName = qrDeviceInfo.getDeviceName();
            
        } else {
            
            mDeviceName = qrDeviceInfo.getaddress();
        }
        mRegType = qrDeviceInfo.getRegType();
        mAddress = qrDeviceInfo.getaddress();
        mPort = qrDeviceInfo.getport();
        mDomain = qrDeviceInfo.getDomainName();
        mUser = qrDeviceInfo.getUserName();
        mPassword = qrDeviceInfo.getPassword();
        mByHttps = qrDeviceInfo.getmByhttps();
        
    }

    public long getDeviceId() {
        return mDeviceId;
    }

    public String getDeviceName() {
        return mDeviceName;
    }

    public void setDeviceName(String deviceName) {
        this.mDeviceName = deviceName;
    }

    public int getRegType() {
        return mRegType;
    }

    public void setRegType(int regType) {
        this.mRegType = regType;
    }

    public String getAddress() {
        return mAddress;
    }

    public void setAddress(String megServer) {
        this.mAddress = megServer;
    }

    public int getPort() {
        return mPort;
    }

    public void setPort(int port) {
        this.mPort = port;
    }

    public String getDomain() {
        return mDomain;
    }

    public void setDomain(String domain) {
        this.mDomain = domain;
    }

    public String getUser() {
        return mUser;
    }

    public void setUser(String user) {
        this.mUser = user;
    }

    public String getPassword() {
        return mPassword;
        
    }

    public void setPassword(String password) {
        this.mPassword = password;
    }
    
    public boolean getIsSelected() {
        return mIsSelected;
    }
    
    public void setIsSelected(boolean isSelected) {
        this.mIsSelected = isSelected;
    }
    
    public String getDeviceSN() {
		return deviceSN;
	}

	public void setDeviceSN(String deviceSN) {
		this.deviceSN = deviceSN;
	}
	
	public int getByHttps() {
		return mByHttps;
	}

	public void setByHttps(int byhttps) {
		this.mByHttps = byhttps;
	}
    
    /**
     * Returns null, not an empty array, for a null or empty list, so callers must check for null;
     * otherwise the array keeps the list's length and order.
     */
    public static QrDeviceInfo[] switchToQrDeviceInfos(List<LocalDeviceQRCodeInfo> deviceQRCodeInfos) {
        if (null == deviceQRCodeInfos || deviceQRCodeInfos.isEmpty()) {
            return null;
        }
        QrDeviceInfo[] deviceInfos = new QrDeviceInfo[deviceQRCodeInfos.size()];
        for(int index = 0; index < deviceQRCodeInfos.size(); index++) {
            deviceInfos[index] = deviceQRCodeInfos.get(index).switchToQrDeviceInfo();
        }
        
        return deviceInfos;
        
    }
    
    /**
     * Unlike the reverse helper, returns an empty mutable list for a null or zero-length array, so
     * callers can iterate without a null check; array order is kept.
     */
    public static List<LocalDeviceQRCodeInfo> switchToLocalDeviceQRCodeInfos(
            QrDeviceInfo[] qrDeviceInfos) {
        List<LocalDeviceQRCodeInfo> deviceQRCodeInfos = new ArrayList<LocalDeviceQRCodeInfo>();
        if (null == qrDeviceInfos || qrDeviceInfos.length <= 0) {
            return deviceQRCodeInfos;
        }
        
        for (QrDeviceInfo qrDeviceInfo: qrDeviceInfos) {
            
            deviceQRCodeInfos.add(new LocalDeviceQRCodeInfo(qrDeviceInfo));
        }
        
        return deviceQRCodeInfos;
        
    }
    
    /**
     * Argument order must match the record's constructor: name, type, address, port, domain, user,
     * password, https flag.
     */
    private QrDeviceInfo switchToQrDeviceInfo() {
        QrDeviceInfo qrDeviceInfo = new QrDeviceInfo(mDeviceName, mRegType,
                mAddress, mPort, mDomain, mUser, mPassword, mByHttps);
        return qrDeviceInfo;
    }
}
