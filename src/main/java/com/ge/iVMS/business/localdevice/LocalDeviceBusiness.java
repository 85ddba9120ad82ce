/*
 * Drives local devices through HCNetSDK sessions: activation, login, counted logout, and
 * background refresh of channels and the HTTP port. login and loginNetSDK open a session and read
 * the device info. They then log out any device whose serial lacks the accepted prefixes, and
 * otherwise rebuild the analog, IP and zero channel lists and persist them through
 * LocalDeviceManager. Each device's login lock guards its user ID and login count. Every
 * successful loginNetSDK adds one count, which callers release with logoutDelay; when the count
 * reaches zero, the session closes three seconds later on a background thread unless a new login
 * has raised the count again. Background runnables log in all devices or refresh channel names,
 * and two cancel flags stop the bulk login loops between devices.
 */
package com.ge.iVMS.business.localdevice;

import android.content.Context;
import android.text.TextUtils;

import com.ge.iVMS.R;
import com.ge.iVMS.base.ByteArrayUtil;
import com.ge.iVMS.base.CustomLog;
import com.ge.iVMS.base.NetStatusUtil;
import com.ge.iVMS.base.XmlUtils;
import com.ge.iVMS.base.constant.DeviceConstant;
import com.ge.iVMS.base.error.AppErrorManager;
import com.ge.iVMS.business.cloudmessage.CloudMsgBusiness;
import com.ge.iVMS.business.cloudmessage.xmpp.GetUserLevelCapRes;
import com.ge.iVMS.business.cloudmessage.xmpp.UserInfo;
import com.ge.iVMS.business.hikonline.HikOnlineBusiness;
import com.ge.iVMS.business.interfaces.ILocalDeviceBusiness;
import com.ge.iVMS.database.DBManager;
import com.ge.iVMS.entity.LocalDevice;
import com.ge.iVMS.entity.channel.LocalChannel;
import com.ge.iVMS.manager.localDevice.LocalDeviceManager;
import com.hcnetsdk.jna.HCNetSDKByJNA;
import com.hcnetsdk.jna.HCNetSDKJNAInstance;
import com.hikvision.netsdk.HCNetSDK;
import com.hikvision.netsdk.NET_DVR_ACTIVATECFG;
import com.hikvision.netsdk.NET_DVR_DEVICEINFO_V30;
import com.hikvision.netsdk.NET_DVR_IPPARACFG_V40;
import com.hikvision.netsdk.NET_DVR_NETCFG_V30;
import com.hikvision.netsdk.NET_DVR_PICCFG_V40;
import com.hikvision.netsdk.NET_DVR_UPNP_NAT_STATE;
import com.hikvision.netsdk.NET_DVR_ZEROCHANCFG;

import java.util.ArrayList;
import java.util.Locale;

/**
 * 本地设备和通道的业务
 * 
 */
public class LocalDeviceBusiness implements ILocalDeviceBusiness {
    private static final String TAG = "LocalDeviceBusiness";

    /**
     * Milliseconds a delayed logout waits before checking whether the login count is still zero.
     */
    private static final long LOGOUT_TIMEOUT = 3000L;

    /**
     * Created lazily by getInstance and shared by all callers.
     */
    private static LocalDeviceBusiness mSingleton = null;

    /**
     * Set by init and used for string resources when channels are named, so init must run before
     * any login creates channels.
     */
    private Context mContext = null;
    /**
     * Checked by the non-DDNS bulk login loop before each device; set true by
     * cancelLoginAllDeviceExceptDDNS and cleared again when that loop is started.
     */
    private boolean mCanceLoginAllDeviceExceptDDNS = false;
    /**
     * Checked by the DDNS bulk login loop before each device; set by cancelLoginAllDDNSDevice and
     * cleared when loginAllDDNSDeviceBG starts a new run.
     */
    private boolean mCancelLoginAllDDNSDevice = false;

    /**
     * 
     * 创建一个新的实例 LocalDeviceBusiness.
     */
    private LocalDeviceBusiness() {

    }

    /**
     * The first call creates the instance, and later calls return that same object.
     */
    public static ILocalDeviceBusiness getInstance() {
        if (mSingleton == null) {
            mSingleton = new LocalDeviceBusiness();
        }

        return mSingleton;
    }

    @Override
    public void init(Context context) {
        // Kept for the resource lookups in loginNetSDK and addDefaultChannel.
        mContext = context;
    }

    /**
     * Sets a new password on a device, then logs in. Without a network it fails with app error
     * 5600 and never reaches the SDK.
     */
    @Override
    public boolean activate(LocalDevice device, String password) {
        if (!NetStatusUtil.isNetConnectivity()) {
            AppErrorManager.getInstance().setLastError(5600);
            return false;
        }

        NET_DVR_ACTIVATECFG strActive = new NET_DVR_ACTIVATECFG();
        // Copies the password characters into the fixed sPassword byte buffer of the SDK struct.
        System.arraycopy(password.getBytes(), 0, strActive.sPassword, 0, password.length());

        if (!HCNetSDK.getInstance().NET_DVR_ActivateDevice(device.getIpDomainAddress(), device.getPort(),
                strActive)) {
            int error = HCNetSDK.getInstance().NET_DVR_GetLastError();
            // With error 252 the device is still marked activated and a login is tried with its
            // stored password, but the method returns false and records 252.
            if (252 == error) {
                device.setActivateStatus(1);
                login(device);
            }

            AppErrorManager.getInstance().setLastError(error);

            return false;
        } else {
            // The new password is stored on the device before the follow-up login, which reads it;
            // the result is true whatever that login returns.
            device.setActivateStatus(1);

            device.setPassword(password);

            // 给激活的IP域名设备设置密码后，马上进行登录，可以获取到设备的信息
            login(device);

            return true;
        }
    }

    /*
     * (non-Javadoc)
     * @see com.ge.iVMS.business.interfaces.ILocalDeviceBusiness#login(com.ge.iVMS.entity.LocalDevice)
     */
    @Override
    public boolean login(LocalDevice device) {
        if (!NetStatusUtil.isNetConnectivity()) {
            // 没有网络连接且设备没有通道时，添加一个默认通道
            if (device.getAllChannelWithClone().size() < 1) {
                addDefaultChannel(device);
            }
            AppErrorManager.getInstance().setLastError(5600);
            return false;
        }

        // Holding the lock keeps the user ID and the login count consistent with logoutAfterDelay
        // and logoutImmediately, which use the same lock.
        synchronized (device.getLoginLock()) {
            boolean ret = loginNetSDK(device);
            // 登录失败且设备没有通道时，也添加一个默认通道，使能显示通道
            if (!ret && (device.getAllChannelWithClone().size() < 1)) {
                addDefaultChannel(device);
            }

            // 将设备保存到数据库
            LocalDeviceManager.getInstance().updateDevice(device, false);

            if (ret) {
                LocalDeviceTimingOperator.getInstance().configDeviceTime(device);
            }

            return ret;
        }
    }

    /**
     * 延时登出
     */
    @Override
    public void logoutDelay(final LocalDevice device) {
        synchronized (device.getLoginLock()) {
            if (device.getLoginCount() <= 0) {
                return;
            }

            device.subLoginCount();
            if (device.getLoginCount() == 0) {
                Thread l = new Thread(new Runnable() {

                    @Override
                    public void run() {
                        try {
                            // An interrupt only shortens the wait; logoutAfterDelay still runs and
                            // still checks the count.
                            Thread.sleep(LOGOUT_TIMEOUT);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }

                        logoutAfterDelay(device);
                    }
                });
                l.start();
            }
        }
    }

    /**
     * 直接登出
     */
    @Override
    public void logoutImmediately(LocalDevice device) {
        synchronized (device.getLoginLock()) {
            if (device.getUserID() >= 0) {
                CustomLog.i(TAG, "logoutImmediately() 正执行登出操作" + device.getName()
                        + " 登陆计数：" + device.getLoginCount());

                HCNetSDK.getInstance().NET_DVR_Logout_V30(device.getUserID());

                device.resetLoginCount();

                device.setUserID(-1);
            }
        }
    }

    /**
     * 请求更新通道列表
     * 
     * @param device
     * @return
     */
    @Override
    public boolean requestToUpdateChannelNameBG(LocalDevice device) {
        // Returns true as soon as the thread starts; the result of updateChannel is not reported
        // to the caller.
        new Thread(new UpdateRunnable(device)).start();

        return true;
    }

    /**
     * 请求获取http的端口
     * 
     * @param device
     * @return
     */
    @Override
    public boolean requestToGetHttpPort(LocalDevice device) {
        // Under the login lock, as in login(), so that a delayed logout cannot close the session
        // that this call goes on to use.
        boolean ret;
        synchronized (device.getLoginLock()) {
            ret = loginNetSDK(device);
        }
        if (!ret) {
            return false;
        }

        // Stays 80 when the config read fails or reports port 0.
        int httpPort = 80;
        NET_DVR_NETCFG_V30 strNetCfg = new NET_DVR_NETCFG_V30();
        // Reads the network config (command 1000, channel 0) over the session just opened or
        // reused.
        if (HCNetSDK.getInstance().NET_DVR_GetDVRConfig(device.getUserID(),
                1000, 0, strNetCfg)) {
            if (strNetCfg.wHttpPortNo == 0) {
                httpPort = 80;
            } else {
                httpPort = strNetCfg.wHttpPortNo;
            }

            // Gathers the device's own IPv4 addresses for both Ethernet entries and PPPoE. When
            // the address the app dials matches none of them, or is null, the UPnP NAT state is
            // consulted.
            byte[] tmpEth0 = ByteArrayUtil.getValidByte(strNetCfg.struEtherNet[0].struDVRIP.sIpV4);
            String addrEth0 = new String(tmpEth0);
            byte[] tmpEth1 = ByteArrayUtil.getValidByte(strNetCfg.struEtherNet[1].struDVRIP.sIpV4);
            String addrEth1 = new String(tmpEth1);
            byte[] tmpPPPoE = ByteArrayUtil.getValidByte(strNetCfg.struPPPoE.struPPPoEIP.sIpV4);
            String addrPPPoE = new String(tmpPPPoE);

            if (null == device.getIpDomainAddress() ||
                    (!device.getIpDomainAddress().equals(addrEth0)
                            && !device.getIpDomainAddress().equals(addrEth1)
                            && !device.getIpDomainAddress().equals(addrPPPoE))) {
                NET_DVR_UPNP_NAT_STATE upnpNatState = new NET_DVR_UPNP_NAT_STATE();
                if (HCNetSDK.getInstance().NET_DVR_GetUpnpNatState(device.getUserID(), upnpNatState)) {
                    // Only the first UPnP port entry is read. When it is enabled, its external
                    // port replaces the port, or 80 if that is 0. Example: a device port of 8080
                    // with an enabled external port of 18080 gives 18080.
                    if (upnpNatState.strUpnpPort[0].dwEnabled == 1) {
                        httpPort = (upnpNatState.strUpnpPort[0].wExternalPort != 0)
                                ? upnpNatState.strUpnpPort[0].wExternalPort
                                : 80;
                    }
                }
            }

            CustomLog.i(TAG, "LocalDeviceBusiness 之前的HTTP PORT : "
                    + device.getHTTPPort() + " 新的HTTP PORT： " + httpPort);
            // The database is written only when the port actually changed.
            if (device.getHTTPPort() != httpPort) {
                device.setHTTPPort(httpPort);

                DBManager.getInstance().updateDeviceLocal(device.getDBDevice());
            }
        } else {
            // If the read fails, 80 is set on the device in memory but not saved.
            device.setHTTPPort(httpPort);
        }
        // Releases the login count taken at the start of this method.
        logoutDelay(device);

        return true;
    }

    /**
     * 关闭本地设备的GCM，并在服务器上注销GCM，并删除本地设备并删除本地设备在本地的缓存记录
     * 
     * @param device
     * @return
     */
    @Override
    public boolean deleteDeviceWithCloseGCM(LocalDevice device) {
        if (null == device) {
            AppErrorManager.getInstance().setLastError(5606);
            return false;
        }

        if (device.getMsgPushRcvFlag() != 1) {
            AppErrorManager.getInstance().setLastError(5607);
            return false;
        }

        if (!CloudMsgBusiness.getInstance().deleteDeviceWithDDNSServer(device)) {
            AppErrorManager.getInstance().setLastError(5406);
            return false;
        }

        return LocalDeviceManager.getInstance().deleteDevice(device.getDBId());
    }

    /**
     * 将所有本地设备的GCM推送注册都置为关闭状态
     */
    @Override
    public void resetAllOpenedGCMDeviceStatus() {
        // Sets the push flag of every stored device to 0 and saves each one; no server call is
        // made.
        ArrayList<LocalDevice> allDevices = LocalDeviceManager.getInstance().getAllDeviceWithClone();
        for (LocalDevice localDevice : allDevices) {
            // 将设备的GCM推送注册都置为关闭状态
            localDevice.setMsgPushRcvFlag(0);
            LocalDeviceManager.getInstance().updateDevice(localDevice, false);
        }
    }

    /**
     * 后台登陆除了DDNS以外的设备并查询并更新通道列表
     */
    @Override
    public void loginAllDeviceExceptDDNSBG() {
        // Cleared before the thread starts, so a cancel left over from an earlier run does not
        // stop this run at once.
        mCanceLoginAllDeviceExceptDDNS = false;
        new Thread(new LoginAllDeviceRunnable(false)).start();
    }

    /**
     * 后台登录DDNS设备并查询并更新通道列表
     */
    @Override
    public void loginAllDDNSDeviceBG() {
        // Reset before the new run for the same reason as the non-DDNS flag.
        mCancelLoginAllDDNSDevice = false;
        new Thread(new LoginAllDeviceRunnable(true)).start();
    }

    /**
     * Required by the interface; it has no effect here.
     */
    @Override
    public void updateDemoDevice(boolean addDevice, boolean append, int addCount) {
    }

    /**
     * 将后台登陆除了DDNS以外的设备的线程取消。
     */
    @Override
    public void cancelLoginAllDeviceExceptDDNS() {
        // The loop reads this only between devices, so a login already running still completes.
        mCanceLoginAllDeviceExceptDDNS = true;
    }

    /**
     * 将后台登陆DDNS设备的线程取消。
     */
    @Override
    public void cancelLoginAllDDNSDevice() {
        // Takes effect at the DDNS loop's next device; the current login is not interrupted.
        mCancelLoginAllDDNSDevice = true;
    }

    /**
     * 登录设备
     * 
     * @param device
     * @return
     */
    private boolean loginNetSDK(LocalDevice device) {
        // An open session is reused: the count goes up and no SDK call is made. Callers hold the
        // device's login lock, as login, requestToGetHttpPort and updateChannel do.
        if (device.getUserID() >= 0) {
            device.addLoginCount();
            return true;
        }

        // 距离上次登录失败时间小于1.1秒,则不登录
        if (System.currentTimeMillis() - device.getLastLoginFailTime() < 1100) {
            // Records error 1 without contacting the device. Example: a failure at 10000 ms and a
            // retry at 10800 ms differ by 800, which is under 1100, so no attempt is made.
            AppErrorManager.getInstance().setLastError(1);
            device.setUserID(-1);
            device.setOnline(false);
            CustomLog.i("CustomLog", "距离上次登录失败短——");
            return false;
        }

        // Devices registered through an IP server refresh their server info first; a false result
        // or any exception ends the login with the device offline.
        if (device.getRegMode() == DeviceConstant.REG_MODE_TYPE_ENUM.IPSERVER) {
            try {
                if (!VirtualDeviceBusiness.INSTANCE.refreshServerInfo(device)) {
                    device.setUserID(-1);
                    device.setOnline(false);
                    return false;
                }
            } catch (Exception e) {
                device.setUserID(-1);
                device.setOnline(false);
                e.printStackTrace();
                return false;
            }
        }

        // The activation status is -1 while the attempt runs. It becomes 1 on success and 0 on
        // error 250, and stays -1 on every other failure path below.
        device.setActivateStatus(-1);

        // DDNS devices resolve their current address first; a failure returns false and marks the
        // device offline without touching the user ID.
        if (DeviceConstant.REG_MODE_TYPE_ENUM.DDNS == device.getRegMode()) {
            if (!HikOnlineBusiness.getInstance().requestDDNSDeviceAddr(device)) {
                device.setOnline(false);
                return false;
            }
        }

        // 登录设备
        String ipDomain = device.getIpDomainAddress();// IP域名

        int port = device.getPort();// 端口号
        String userName = device.getUserName();// 用户名
        String password = device.getPassword();// 密码

        int loginTcpPort = 0;
        // The ensure-SDK option passes 1 in the byte that the log line labels byHttps; otherwise 0
        // is passed.
        if (device.isEnableEnsureSDK()) {
            loginTcpPort = 1;
        } else {
            loginTcpPort = 0;
        }

        NET_DVR_DEVICEINFO_V30 deviceInfo = new NET_DVR_DEVICEINFO_V30();
        CustomLog.i("CustomLog", "CustomLog play loginDevice ");
        // Returns a user ID of zero or more on success and fills deviceInfo; a negative value
        // means failure.
        int userID = HCNetSDK.getInstance().NET_DVR_Login_V30_Ex(ipDomain, port,
                userName, password, (byte) loginTcpPort, (byte) 0, deviceInfo);
        CustomLog.i("CustomLog", "CustomLog play userID:" + userID + ","
                + ipDomain + ":" + port + ",userName:" + userName
                + ",byHttps:" + loginTcpPort);
        if (userID < 0) {
            device.setOnline(false);
            int error = HCNetSDK.getInstance().NET_DVR_GetLastError();
            CustomLog.i("CustomLog", "CustomLog NET_DVR_GetLastError:" + error);
            // 登录失败，保存登陆失败的时间
            if ((error == 153) || (error == 1)) {
                device.setLastLoginFailTime(System.currentTimeMillis());
            }

            if (250 == error) {
                // 登录失败时，根据错误码，修改激活状态
                device.setActivateStatus(0);
            }

            AppErrorManager.getInstance().setLastError(
                    HCNetSDK.getInstance().NET_DVR_GetLastError());
            return false;
        }

        device.setOutPutAlarmCount(deviceInfo.byAlarmOutPortNum);

        // Bit 0 of byMultiStreamProto shows third-stream support. Example: 0x03 gives 1, so true;
        // 0x02 gives 0, so false.
        int isSupportThirdStream = (int) (0x01 & deviceInfo.byMultiStreamProto);
        device.setSupportThirdStream((isSupportThirdStream == 1));
        CustomLog.i("", "multiStreamProto:" + isSupportThirdStream
                + "(1支持, 0不支持)");

        device.setStartDTalkChan(deviceInfo.byStartDTalkChan);

        // The serial keeps only its valid bytes. A serial without one of the prefixes below is
        // logged out at once and fails with app error 23, so no session is left open for it.
        byte[] tmpSerialNo = ByteArrayUtil.getValidByte(deviceInfo.sSerialNumber);
        String serialNo = new String(tmpSerialNo);

        boolean supportedDevice = false;
        if (serialNo.startsWith("TV")
                || serialNo.startsWith("UV")
                || serialNo.startsWith("DVSR")
                || serialNo.startsWith("RS")) {
            supportedDevice = true;
        }

        if (!supportedDevice) {
            HCNetSDK.getInstance().NET_DVR_Logout_V30(userID);
            device.setUserID(-1);
            device.setOnline(false);

            AppErrorManager.getInstance().setLastError(23);
            return false;
        }

        // Online state, user ID and activation are set only after the serial check, so a rejected
        // device never keeps a user ID.
        device.setOnline(true);
        device.setUserID(userID);
        device.setActivateStatus(1);

        // 给device获取用户权限
        if (device.getRegMode() == DeviceConstant.REG_MODE_TYPE_ENUM.IPSERVER) {
            // Only IP-server devices query their user level; other devices keep the level they
            // already had.
            getUserLevel(device);
        }

        // A stored serial that differs from the one just read marks the device as new. Its push is
        // closed, its flag is reset, and both its stored record and its channels are removed
        // before the code below runs.
        boolean bIsNewDevice = isNewDevice(device.getSerialNo(), serialNo);
        if (bIsNewDevice) {
            // 新设备，关闭设备的云消息推送
            CloudMsgBusiness.getInstance().closeDeviceCloudMessage(device);

            // 需要重置GCM状态为关闭
            device.setMsgPushRcvFlag(0);
            // 新设备接入，将该IP域名的设备以及其通道删除
            LocalDeviceManager.getInstance().deleteDevice(device.getDBId());
            // 同时删除本地的通道信息
            device.deleteAllChannel();
        }

        // 设备是否已经存在，不存在则再添加到数据库
        boolean bAdded = isDeviceAdded(device);
        // Existing devices are matched with LocalDevice.equals.
        if (!bAdded) {
        	CustomLog.i(TAG, "isDeviceAdded");
        	// 将登录成功的设备保存到数据库
            LocalDeviceManager.getInstance().addDevice(device);
        }

        // 保存从设备获取到的序列号
        device.setSerialNo(serialNo);

        CustomLog.i(TAG, "设备名称： " + device.getName() + " serialNo: " + serialNo);

        // Every channel starts disabled. The loops below re-enable only what the device reports,
        // so stored channels beyond the reported counts stay disabled.
        ArrayList<LocalChannel> allLocalChannels = device.getAllChannelWithClone();
        for (LocalChannel localChannel : allLocalChannels) {
            localChannel.setEnable(false);
        }

        // Channels at positions below this count are updated in place; positions at or above it
        // get new channels.
        int channelCount = allLocalChannels.size();

        // 处理模拟通道
        for (int i = 0; i < deviceInfo.byChanNum; i++) {
            LocalChannel localChannel;
            // Position i reuses the i-th stored channel as analog (type 1) numbered byStartChan +
            // i; beyond the stored channels a new enabled channel is created. Example: byStartChan
            // 1 and i = 4 give channel number 5 with the name suffix 05.
            if (i < channelCount) {
                localChannel = allLocalChannels.get(i);
                localChannel.setChannelType(1);
                localChannel.setChannelNo(deviceInfo.byStartChan + i);
                localChannel.setEnable(true);

                localChannel.setOnLine(true);
                LocalDeviceManager.getInstance().updateChannelWithEnable(localChannel);

            } else {
                String newName = mContext.getResources().getString(R.string.kCamera);
                String deviceLocalChaName = String.format(Locale.getDefault(), newName + " %02d",
                        i + 1);
                int chanNo = i + deviceInfo.byStartChan;
                int channelType = 1;

                localChannel = new LocalChannel(device.getDBId(), deviceLocalChaName,
                        channelType, chanNo, true);

                localChannel.setOnLine(true);
                allLocalChannels.add(localChannel);

                LocalDeviceManager.getInstance().addChannel(localChannel);
            }
        }

        device.setAnalogStartChannelNo(deviceInfo.byStartChan);
        device.setAnalogChannelCount(deviceInfo.byChanNum);

        int iIPChannelNum = 0;
        int iStartChannelNo = 0;
        // The IP channel count joins a low byte and a high byte. Example: byIPChanNum 32 and
        // byHighDChanNum 1 give 32 + 256 = 288.
        iIPChannelNum = deviceInfo.byIPChanNum + 256 * deviceInfo.byHighDChanNum;
        iStartChannelNo = deviceInfo.byStartDChan;

        // Both counts are split into groups of 64, and as many groups are read as the larger count
        // needs. Example: 8 analog channels and 288 IP channels give 1 and 5 groups, the last IP
        // group holding 32, so 5 reads are made.
        int analogRemainder = deviceInfo.byChanNum % 64;
        int digitalRemainder = iIPChannelNum % 64;
        int iAnalogLoopCount = deviceInfo.byChanNum / 64 + (analogRemainder == 0 ? 0 : 1);
        int iIPLoopCount = iIPChannelNum / 64 + (digitalRemainder == 0 ? 0 : 1);
        int loopCount = iAnalogLoopCount < iIPLoopCount ? iIPLoopCount : iAnalogLoopCount;
        for (int i = 0; i < loopCount; i++) {
            NET_DVR_IPPARACFG_V40 strIpInfo = new NET_DVR_IPPARACFG_V40();
            // The group index i goes in the channel argument of command 1062, selecting which
            // block of 64 is returned.
            if (HCNetSDK.getInstance().NET_DVR_GetDVRConfig(userID,
                    1062, i, strIpInfo)) {
                // 更新模拟通道的使能状态，每次最多获取64个通道，超过时需要循环处理
                if (deviceInfo.byChanNum > 0) {

                    // The last analog group uses only the remainder; groups at or past
                    // iAnalogLoopCount skip the analog loop through its condition.
                    int count = ((analogRemainder != 0) && (i == iAnalogLoopCount - 1)) ? analogRemainder
                            : 64;

                    for (int j = 0; ((i < iAnalogLoopCount) && (j < count)); j++) {
                        // Analog channels sit at list positions i * 64 + j, which the first loop
                        // guarantees exist; online state mirrors the enable byte.
                        LocalChannel channel = allLocalChannels.get(i * 64 + j);
                        channel.setEnable(strIpInfo.byAnalogChanEnable[j] != 0);
                        channel.setOnLine(strIpInfo.byAnalogChanEnable[j] != 0);
                        LocalDeviceManager.getInstance().updateChannelWithEnable(channel);
                    }
                }

                // Read once per group. New IP channels are appended in index order, so each lands
                // at position byChanNum + i * 64 + j, as the lookup below expects.
                int channelSize = allLocalChannels.size();
                // 处理数字通道
                if (iIPChannelNum > 0) {
                    int count = ((digitalRemainder != 0) && (i == iIPLoopCount - 1)) ? digitalRemainder
                            : 64;

                    for (int j = 0; j < count; j++) {
                        int channelIndex = i * 64 + j;
                        LocalChannel channel = null;
                        // Reused IP channels become digital (type 0) and are numbered from
                        // byStartDChan. Example: byStartDChan 33, group 1, j = 2 gives 33 + 2 + 64
                        // = 99.
                        if ((channelIndex + deviceInfo.byChanNum) < channelSize) {
                            channel = allLocalChannels.get(channelIndex + deviceInfo.byChanNum); // 本地通道从模拟通道之后开始记录
                            channel.setChannelType(0);
                            channel.setChannelNo(iStartChannelNo + j + i * 64);
                            channel.setEnable((strIpInfo.struIPChanInfo[j].byIPID != 0)); // 根据byIPID字段判断数字通道是否启用
                                                                                          // byIPID==0说明无此通道
                            channel.setOnLine(strIpInfo.struIPChanInfo[j].byEnable != 0);
                            LocalDeviceManager.getInstance().updateChannelWithEnable(channel);
                        } else {
                            String newName = mContext.getResources().getString(R.string.kCamera);
                            // New IP channels are named by their IP index plus one, not by their
                            // channel number.
                            String name = String.format(Locale.getDefault(), "IP" + newName + " %02d", channelIndex + 1);
                            boolean enable = strIpInfo.struIPChanInfo[j].byIPID != 0;
                            boolean online = strIpInfo.struIPChanInfo[j].byEnable !=0;
                            int chanNo = iStartChannelNo + i * 64 + j;
                            int channelType = 0;
                            channel = new LocalChannel(device.getDBId(), name, channelType, chanNo, enable);
                            channel.setOnLine(online);

                            allLocalChannels.add(channel);
                            LocalDeviceManager.getInstance().addChannel(channel);
                        }
                    }

                    // Set for every group read; each group writes the same values.
                    device.setIPChannelCount(iIPChannelNum);
                    device.setIPStartChannelNo(iStartChannelNo);
                }
            } else {
                // If a group read fails, the analog channels stay enabled from the first loop,
                // stored IP channels of that group stay disabled, and no new ones are created.
                HCNetSDK.getInstance().NET_DVR_GetLastError();
            }
        }

        // Zero-channel state comes from command 1102 on channel 1; if that read fails, the zero
        // channel is treated as opened.
        if (deviceInfo.byZeroChanNum > 0) {
            boolean isZeroChannelOpened;
            NET_DVR_ZEROCHANCFG netDvrZerochancfg = new NET_DVR_ZEROCHANCFG();

            if (HCNetSDK
                    .getInstance()
                    .NET_DVR_GetDVRConfig(device.getUserID(),
                            1102, 1, netDvrZerochancfg)) {
                isZeroChannelOpened = (netDvrZerochancfg.byEnable != 0);
            } else {
                isZeroChannelOpened = true;
            }

            // 更新零通道数据库操作
            LocalChannel channel;
            int size = allLocalChannels.size();
            // The zero channel follows the analog and IP channels in the list. It is always type
            // 3, number 1, stream type 0, online, and named from resources.
            int channelIndex = deviceInfo.byChanNum + device.getIPChannelCount();

            // 更新零通道
            if (channelIndex < size) {
                channel = allLocalChannels.get(channelIndex);
                channel.setChannelType(3);
                channel.setChannelNo(1);
                channel.setEnable(isZeroChannelOpened);
                channel.setOnLine(true);
                channel.setChannelName(mContext.getResources().getString(R.string.kZeroChannel));
                channel.setStreamType(0);

                LocalDeviceManager.getInstance().updateChannelWithEnable(channel);
            } else {
                String zeroLocalChaName = mContext.getResources().getString(R.string.kZeroChannel);
                int channelTyepe = 3;

                channel = new LocalChannel(device.getDBId(), zeroLocalChaName, channelTyepe, 1,
                        isZeroChannelOpened);
                channel.setStreamType(0);
                channel.setOnLine(true);
                
                allLocalChannels.add(channel);
                LocalDeviceManager.getInstance().addChannel(channel);
            }

            device.setZeroChannelCount(1);
        }

        // The rebuilt list replaces the device's channels wholesale; the following addLoginCount
        // makes this new session's caller its first holder.
        device.deleteAllChannel();
        // 将设备的通道更新到设备中
        device.addChannel(allLocalChannels);

        device.addLoginCount();

        return true;
    }

    /**
     * 延时登出
     * 
     * @param device
     */
    private void logoutAfterDelay(LocalDevice device) {
        synchronized (device.getLoginLock()) {
            // 登录计数为0时才执行登出操作
            if (device.getLoginCount() == 0) {
                // The count stays at zero; only the session is closed and the user ID cleared, so
                // the next login opens a fresh session.
                if (device.getUserID() >= 0) {
                    CustomLog.i(TAG, "logoutAfterDelay() 正执行登出操作" + device.getName()
                            + " 登陆计数：" + device.getLoginCount());

                    HCNetSDK.getInstance().NET_DVR_Logout_V30(device.getUserID());

                    device.setUserID(-1);
                }
            } else {
                CustomLog.i(TAG, "logoutAfterDelay() 还不需要执行登出操作");
            }
        }
    }

    /**
     * Compares the device with every stored device using equals and returns true on the first
     * match.
     */
    private boolean isDeviceAdded(LocalDevice device) {
        ArrayList<LocalDevice> devices = LocalDeviceManager.getInstance().getAllDeviceWithClone();

        for (LocalDevice localDevice : devices) {
            if (localDevice.equals(device)) {
            	CustomLog.i(TAG, "LocalDeviceBusiness 设备已经添加");
                return true;
            }
        }
        CustomLog.i(TAG, "LocalDeviceBusiness 设备还未添加");

        return false;
    }

    /**
     * 从设备获取各通道的名称并更新到数据库
     * 
     * @param device
     */
    private boolean updateChannel(LocalDevice device) {
        // Uses the same login-lock pattern as requestToGetHttpPort. The per-channel reads run
        // outside the lock, and logoutDelay at the end releases the count taken here.
        boolean ret;
        synchronized (device.getLoginLock()) {
            ret = loginNetSDK(device);
        }
        if (!ret) {
            return false;
        }

        ArrayList<LocalChannel> allChannels = device.getAllChannelWithClone();
        for (LocalChannel channel : allChannels) {
            // Zero channels (type 3) are skipped; their name comes from string resources, not from
            // the device.
            if (3 == channel.getChannelType()) {
                continue;
            }

            NET_DVR_PICCFG_V40 strPicCfg = new NET_DVR_PICCFG_V40();
            // Command 6179 reads picture config by channel number; if the read fails, that channel
            // is neither marked nor saved.
            if (!HCNetSDK.getInstance().NET_DVR_GetDVRConfig(device.getUserID(),
                    6179, channel.getChannelNo(), strPicCfg)) {
                continue;
            }

            // Marked as updated once the read succeeds, even when the name turns out unchanged.
            channel.setIsNameUpdated(true);

            String name = "";
            name = ByteArrayUtil.convertNetSDKByteToString(strPicCfg.sChanName);

            // updateChannelWithName runs only when the name changed, otherwise updateChannel runs.
            // Example: a stored name with an empty device name clears the name and saves it by
            // name.
            boolean needUpdateToDB = false;
            if (TextUtils.isEmpty(name)) {
                if (!TextUtils.isEmpty(channel.getChannelName())) {
                    needUpdateToDB = true;
                }
                channel.setChannelName("");
            } else {
                if (!channel.getChannelName().equals(name)) {
                    needUpdateToDB = true;
                }
                channel.setChannelName(name);
            }

            if (needUpdateToDB) {
                LocalDeviceManager.getInstance().updateChannelWithName(channel);
            } else {
                LocalDeviceManager.getInstance().updateChannel(channel);
            }
        }

        logoutDelay(device);
        return true;
    }

    /**
     * 是否是新设备，与数据库中保存的值进行比对来验证是否是新设备
     * 
     * @param deviceAccessSerialNo 数据库中存储的设备的序列号(serialNo)
     * @param serialNo 设备登录时返回的序列号
     * @return
     */
    private boolean isNewDevice(String deviceAccessSerialNo, String serialNo) {
        // An empty or null stored serial returns false, so the device is never treated as new.
        if (TextUtils.isEmpty(deviceAccessSerialNo)) {
            return false;
        }
        // Example: stored A1 with A1 read gives false; with B2 read it gives true.
        boolean newDevice = (serialNo.equals(deviceAccessSerialNo)) ? false : true;
        return newDevice;
    }

    /**
     * Gives a device one enabled analog channel, number 1, named from the camera string followed
     * directly by 01, sets its analog start to 1, and saves the channel. login calls it only when
     * the device has no channels.
     */
    private void addDefaultChannel(LocalDevice device) {
        String newName = mContext.getResources().getString(R.string.kCamera);
        String deviceLocalChaName = String.format(Locale.getDefault(), newName + "%02d", 1);
        LocalChannel channel = new LocalChannel(device.getDBId(), deviceLocalChaName,
                1, 1, true);

        device.setAnalogStartChannelNo(1);
        device.addChannel(channel);
        LocalDeviceManager.getInstance().addChannel(channel);
    }

    /**
     * Runs updateChannel for one device on its own thread; the boolean result is dropped.
     */
    private class UpdateRunnable implements Runnable {
        LocalDevice mDevice = null;

        UpdateRunnable(LocalDevice device) {
            super();

            mDevice = device;
        }

        /*
         * (non-Javadoc)
         * @see java.lang.Runnable#run()
         */
        @Override
        public void run() {
            updateChannel(mDevice);
        }

    }

    /**
     * 查询并更新所有本地登录设备信息
     * 
     */
    private class LoginAllDeviceRunnable implements Runnable {
        /**
         * Chooses which devices this run handles and which cancel flag it checks.
         */
        boolean mIsDDNS = false;

        /**
         * 
         * 创建一个新的实例 LoginAllDeviceRunnable.
         * 
         * @param isDDNS true，登陆DDNS设备，否则登陆其他设备
         */
        LoginAllDeviceRunnable(boolean isDDNS) {
            super();

            mIsDDNS = isDDNS;
        }

        /*
         * (non-Javadoc)
         * @see java.lang.Runnable#run()
         */
        @Override
        public void run() {
            if (mIsDDNS) {
                // A DDNS run first fetches the region DDNS and alarm addresses; if that fails, no
                // device is tried.
                if (!HikOnlineBusiness.getInstance().requestRegionDDNSAndAlarmAddr()) {
                    return;
                }
            }

            ArrayList<LocalDevice> devices = LocalDeviceManager.getInstance().getAllDeviceWithClone();
            for (LocalDevice device : devices) {
                if (mIsDDNS) {
                    if (mCancelLoginAllDDNSDevice) {
                        return;
                    }

                    if (device.getRegMode() != DeviceConstant.REG_MODE_TYPE_ENUM.DDNS) {
                        continue;
                    }
                } else {
                    if (mCanceLoginAllDeviceExceptDDNS) {
                        return;
                    }

                    if (device.getRegMode() == DeviceConstant.REG_MODE_TYPE_ENUM.DDNS) {
                        continue;
                    }
                }

                // Each successful login queues a name refresh and then releases its own count. The
                // refresh thread takes its own count when it logs in, so a logout scheduled by
                // this release is skipped if the refresh has started by then.
                if (login(device)) {
                    requestToUpdateChannelNameBG(device);
                    logoutDelay(device);
                }
            }
        }
    }

    
    /**
     * Asks the device for its users with a GET request on the users resource through the JNA SDK
     * instance. The entry whose name equals the login user name sets the level: 1 if its level
     * text contains Operator, 2 for Viewer, 0 otherwise. The level is -1 when the request fails or
     * no entry in a non-empty list matches. It needs the open session, so loginNetSDK calls it
     * only after the user ID is set.
     */
    public void getUserLevel(LocalDevice device) {

        // 1.实例化用户结构体

        final HCNetSDKByJNA.NET_DVR_XML_CONFIG_INPUT struInput = new HCNetSDKByJNA.NET_DVR_XML_CONFIG_INPUT();
        struInput.dwSize = struInput.size();
        // (1).设置url和输入数据长度
        final HCNetSDKByJNA.BYTE_ARRAY ptrUrl = new HCNetSDKByJNA.BYTE_ARRAY(1025);
        String strurl = "GET /ISAPI/Security/users\r\n";
        System.arraycopy(strurl.getBytes(), 0, ptrUrl.byValue, 0, strurl.length());
        // write() copies the filled bytes into native memory before the pointer is handed to the
        // input struct.
        ptrUrl.write();

        struInput.lpRequestUrl = ptrUrl.getPointer();
        struInput.dwRequestUrlLen = strurl.length();
        // The struct is written after its pointer and length are set, so the native side sees
        // both.
        struInput.write();

        // (2).设置输出数据信息
        HCNetSDKByJNA.NET_DVR_XML_CONFIG_OUTPUT struOuput = new HCNetSDKByJNA.NET_DVR_XML_CONFIG_OUTPUT();
        struOuput.dwSize = struOuput.size();
        // The output buffer is 10 MiB and the status buffer 16384 bytes; each size is passed next
        // to its pointer so the SDK knows the limit.
        final HCNetSDKByJNA.BYTE_ARRAY ptrOutByte = new HCNetSDKByJNA.BYTE_ARRAY(10 * 1024 * 1024);
        struOuput.lpOutBuffer = ptrOutByte.getPointer();
        struOuput.dwOutBufferSize = 10 * 1024 * 1024;
        final HCNetSDKByJNA.BYTE_ARRAY ptrStatusByte = new HCNetSDKByJNA.BYTE_ARRAY(16384);
        struOuput.lpStatusBuffer = ptrStatusByte.getPointer();
        struOuput.dwStatusSize = 16384;

        ptrStatusByte.write();
        struOuput.write();

        boolean bool = HCNetSDKJNAInstance.getInstance().NET_DVR_STDXMLConfig(device.getUserID(),struInput, struOuput);
        if (!bool) {
            CustomLog.d("getUserLevel", "xml For failure: " + HCNetSDK.getInstance().NET_DVR_GetLastError());
            device.setUserLevel(-1);
            return;
        } else {
            CustomLog.d("getUserLevel", "get succ！");

            // （4）.获取请求返回的数据
            String str = struOuput.lpOutBuffer.getString(0L);

            GetUserLevelCapRes cos = new GetUserLevelCapRes();
            try {
                // A parse exception is only printed; cos then keeps the object created just above.
                cos = XmlUtils.formXml(str, GetUserLevelCapRes.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if(cos != null &&cos.userList != null&& cos.userList.isEmpty()==false) {
                for(UserInfo one:cos.userList){
                    // The name match is exact and case-sensitive, and the first matching user
                    // decides the level.
                    if(one.userName.equals(device.getUserName())){
                        //获取用户级别成功
                        if(one.userLevel.contains("Operator")){
                            //Operator
                            device.setUserLevel(1);
                        }else if(one.userLevel.contains("Viewer")){
                            //Viewer
                            device.setUserLevel(2);
                        }else{
                            device.setUserLevel(0);
                        }
                        return;
                    }
                }
                device.setUserLevel(-1);
            }

        }

    }
}
