/*
 * Keeps the local device store in EZVIZDeviceManager in step with the device and camera lists that
 * Shipin7NetSDK returns for the signed-in account. getAllDevicesWithServer is the main path: it
 * optionally clears local devices, fetches and converts server devices, removes local devices the
 * server no longer lists, updates or adds the rest, links sub-devices to their main device, and
 * then merges server camera items into each local device's channels. Add, delete and search each
 * wrap one SDK call. On VideoGoNetSDKException they record the SDK error code in AppErrorManager
 * and return false or null. The public operations are synchronized on the singleton, so two syncs
 * cannot run at once.
 */
package com.ge.iVMS.business.ezviz;

import android.text.TextUtils;

import com.ge.iVMS.app.preference.AppPreference;
import com.ge.iVMS.base.IpUtil;
import com.ge.iVMS.base.NetStatusUtil;
import com.ge.iVMS.base.error.AppErrorManager;
import com.ge.iVMS.business.interfaces.IEZVIZAccountDeviceBusiness;
import com.ge.iVMS.entity.EZVIZDevice;
import com.ge.iVMS.entity.channel.EZVIZChannel;
import com.ge.iVMS.manager.ezvizDevice.EZVIZDeviceManager;
import com.hikvision.shipin7sdk.Shipin7NetSDK;
import com.hikvision.shipin7sdk.bean.req.SearchInfo;
import com.hikvision.shipin7sdk.bean.resp.CameraItem;
import com.hikvision.shipin7sdk.bean.resp.DeviceItem;
import com.hikvision.shipin7sdk.bean.resp.SearchDevice;
import com.hikvision.shipin7sdk.exception.VideoGoNetSDKException;

import java.util.ArrayList;
import java.util.List;

public class EZVIZAccountDeviceBusiness implements IEZVIZAccountDeviceBusiness {

    /**
     * Created on the first getInstance call; the same instance is returned after that.
     */
    private static EZVIZAccountDeviceBusiness mSingleton = null;

    @SuppressWarnings("UnusedReturnValue")
    public static IEZVIZAccountDeviceBusiness getInstance() {
        if (null == mSingleton) {
            mSingleton = new EZVIZAccountDeviceBusiness();
        }

        return mSingleton;
    }

    //#################################IEZVIZAccountDeviceBusiness###########################################
    @Override
    public synchronized boolean addDeviceWithServer(String deviceSerial, String verifyCode) {
        // A non-null result from addCamera triggers a sync that keeps existing local devices, run
        // under the current user's name, so the new device and its channels reach the local store.
        // The method returns true whenever addCamera throws nothing.
        try {
            if (null != Shipin7NetSDK.getInstace().addCamera(deviceSerial, verifyCode)) {
                getAllDevicesWithServer(false, EZVIZAccountBusiness.getInstance().getUserInfo().getUserName());
            }
            return true;
        } catch (VideoGoNetSDKException e) {
            e.printStackTrace();
            // Callers read the reason for the false result from AppErrorManager.
            AppErrorManager.getInstance().setLastError(e.getErrorCode());
            return false;
        }
    }

    @Override
    public synchronized boolean deleteDeviceWithServer(String deviceSerial) {
        try {
            // The server delete runs first, using the stored hardware code. The local record is
            // removed only when the server call succeeds, so a failed call leaves the local store
            // unchanged.
            Shipin7NetSDK.getInstace().deleteDevice(deviceSerial, AppPreference.getInstance().getHardwareCode());
        } catch (VideoGoNetSDKException e) {
            AppErrorManager.getInstance().setLastError(e.getErrorCode());
            e.printStackTrace();
            return false;
        }

        return EZVIZDeviceManager.getInstance().deleteDevice(deviceSerial);
    }

    @Override
    public synchronized SearchDevice searchDeviceWithServer(String deviceSerial) {
        // Returns the SDK's result for this serial, or null after the error code is recorded.
        SearchInfo info = new SearchInfo();
        info.setDeviceSerial(deviceSerial);

        try {
            SearchDevice searchResult = Shipin7NetSDK.getInstace().searchBySerial(info);
            return searchResult;
        } catch (VideoGoNetSDKException e) {
            AppErrorManager.getInstance().setLastError(e.getErrorCode());
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public synchronized void getAllDevicesWithServer(boolean isDeleteAll, String account) {
        // Clearing first means every server device is then added fresh rather than merged.
        if (isDeleteAll) {
            EZVIZDeviceManager.getInstance().deleteAllDevice();
        }

        ArrayList<EZVIZDevice> serverDevices = getServerDevice(account);
        // Devices must be stored before channels are merged, because updateOrAddLocalChannel
        // attaches channels only to devices already in the local store.
        updateOrAddOrDeleteLocalDevice(serverDevices);
        updateOrAddLocalChannel();
    }

    /**
     * Returns null when the SDK call throws (the error code is recorded) or returns a null list.
     * Otherwise it returns one EZVIZDevice per DeviceItem, each tagged with the account. An empty
     * server list gives an empty ArrayList rather than null, and the merge step then deletes every
     * local device.
     */
    private ArrayList<EZVIZDevice> getServerDevice(String account) {
        ArrayList<EZVIZDevice> serverDevices = null;

        List<DeviceItem> items = null;
        try {
            items = Shipin7NetSDK.getInstace().getDeviceList();
        } catch (VideoGoNetSDKException e) {
            e.printStackTrace();
            AppErrorManager.getInstance().setLastError(e.getErrorCode());
            return null;
        }

        //查询失败
        if (items == null || items.size() < 0) {
            return serverDevices;
        }

        serverDevices = new ArrayList<>();

        for (DeviceItem itemTmp : items) {
            EZVIZDevice device = deviceItemToEZVIZDevice(itemTmp, account);
            serverDevices.add(device);
        }

        return serverDevices;
    }

    /**
     * Fixes the device type at 1 and empties the user name. The encrypt flag is true only when
     * getIsEncrypt returns 1. CAS and VTM hosts pass through switchCasIp, so they hold a resolved
     * address when one is found.
     */
    private EZVIZDevice deviceItemToEZVIZDevice(DeviceItem item, String account) {
        EZVIZDevice device = new EZVIZDevice();
        device.setDeviceType(1);
        device.setName(item.getName());
        device.setUserName("");
        device.setStreamServerPassword(item.getEncryptPwd());
        device.setSerialNo(item.getDeviceSerialNo());
        device.setStreamEncryptOpen(item.getIsEncrypt() == 1);
        device.setOnline(item.isOnline());
        device.setCasIp(switchCasIp(item.getCasIp()));
        device.setCasPort(item.getCasPort());
        device.setDeviceIp(item.getDeviceIP());
        device.setDevicePort(item.getDevicePort());
        device.setStreamPort(item.getStreamPort());
        device.setLocalDeviceIp(item.getLocalIp());
        device.setLocalDevicePort(item.getLocalCmdPort());
        device.setLocalStreamPort(item.getLocalStreamPort());
        device.setUpnpValue(item.getUpnp());
        device.setBelongNo(item.getBelongNo());
        device.setBelongSerial(item.getBelongSerial());
        device.setAccount(account);
        device.setVtmIp(switchCasIp(item.getVtmDomain()));
        device.setVtmPort(item.getVtmPort());
        return device;
    }

    /**
     * Unlike getServerDevice, an SDK failure here is not recorded in AppErrorManager, and an empty
     * camera list yields null. Either way the channel merge is skipped.
     */
    private ArrayList<EZVIZChannel> getServerChannel() {
        ArrayList<EZVIZChannel> serverChannels = null;
        List<CameraItem> items = null;
        try {
            items = Shipin7NetSDK.getInstace().getCameraList();
        } catch (VideoGoNetSDKException e) {
            e.printStackTrace();
            return null;
        }

        //查询失败
        if (items == null || items.isEmpty()) {
            return serverChannels;
        }

        serverChannels = new ArrayList<>();

        for (CameraItem itemTmp : items) {
            EZVIZChannel channel = new EZVIZChannel();
            channel.setAlarmCount(itemTmp.getAlarmCount());
            channel.setBigThumbnailUrl(itemTmp.getBigThumbnailUrl());
            channel.setCapability(itemTmp.getCapability());
            channel.setChannelName(itemTmp.getCameraName());
            channel.setChannelNo(itemTmp.getChannelNo());
            channel.setChannelSerialNo(itemTmp.getCameraID());
            channel.setChannelType(itemTmp.getType());
            channel.setDefence(itemTmp.getDefence());
            channel.setDefencePeriod(itemTmp.getDefencePeriod());
            channel.setDefencePlanEnable(itemTmp.getDefencePlanEnable());
            channel.setDefenceStartTime(itemTmp.getDefenceStartTime());
            channel.setDefenceStopTime(itemTmp.getDefenceStopTime());
            // Every channel built from the server starts with device DB id -1.
            channel.setDeviceDBId(-1L);
            channel.setDeviceSerialNo(itemTmp.getDeviceSerialNo());
            channel.setFullModel(itemTmp.getFullModel());
            channel.setGpsDefence(itemTmp.getGpsDefence());
            channel.setLatitude(itemTmp.getLatitude());
            channel.setLongitude(itemTmp.getLongitude());
            channel.setMidThumbnailUrl(itemTmp.getMidThumbnailUrl());
            channel.setPermission(itemTmp.getPermission());
            channel.setRadius(itemTmp.getRadius());
            channel.setSmallThumbnailUrl(itemTmp.getSmallThumbnailUrl());
            channel.setStatus(itemTmp.getStatus());
            channel.setSupportExt(itemTmp.getSupportExt());
            channel.setVideLevel(itemTmp.getVideoLevel());

            serverChannels.add(channel);
        }
        return serverChannels;
    }

    private void updateOrAddOrDeleteLocalDevice(ArrayList<EZVIZDevice> serverDevices) {
        ArrayList<EZVIZDevice> localDevices = EZVIZDeviceManager.getInstance().getAllDeviceWithClone();

        // A null list means the fetch failed, so the local store is left untouched and a failed
        // fetch cannot wipe local devices.
        if (null == serverDevices) {
            return;
        }

        if (localDevices == null || localDevices.isEmpty()) {
            // With no local devices, all server devices are added in one call and then linked.
            EZVIZDeviceManager.getInstance().addDevice(serverDevices);
            valuedMainBelong();

            return;
        }

        // Local devices are matched to server devices by serial. Example: local A, B, C and server
        // B, C, D gives A as the only device to delete.
        ArrayList<EZVIZDevice> needDeleteDevice = new ArrayList<>();
        for (EZVIZDevice device : localDevices) {
            boolean isNeed = false;
            for (EZVIZDevice deviceServer : serverDevices) {
                if (device.getSerialNo().equals(deviceServer.getSerialNo())) {
                    isNeed = true;
                    break;
                }
            }
            if (!isNeed) {
                needDeleteDevice.add(device);
            }
        }

        //删除本地需要删除的设备
        if (!needDeleteDevice.isEmpty()) {
            for (EZVIZDevice device : needDeleteDevice) {
                EZVIZDeviceManager.getInstance().deleteDevice(device.getSerialNo());
            }
        }

        //进行数据同步

        localDevices = EZVIZDeviceManager.getInstance().getAllDeviceWithClone();

        if (localDevices == null || localDevices.isEmpty()) {
            EZVIZDeviceManager.getInstance().addDevice(serverDevices);
            valuedMainBelong();
            return;
        }

        for (EZVIZDevice deviceServer : serverDevices) {
            // Server entries with an empty serial are skipped in this merge.
            if (TextUtils.isEmpty(deviceServer.getSerialNo())) {
                continue;
            }

            boolean isHave = false;
            for (EZVIZDevice device : localDevices) {
                if (deviceServer.getSerialNo().equals(device.getSerialNo())) {
                    isHave = true;
                    // The server values are copied into the local entry from
                    // getAllDeviceWithClone, then written back through updateDevice. Continuing
                    // the example, B and C are updated here and D is added below.
                    device.updateValue(deviceServer);
                    EZVIZDeviceManager.getInstance().updateDevice(device);
                    break;
                }
            }

            if (!isHave) {
                EZVIZDeviceManager.getInstance().addDevice(deviceServer);
            }
        }

        // Runs after every path that changed devices, so main and sub-device links reflect the
        // merged set.
        valuedMainBelong();
    }

    /**
     * For each device with a non-null belong serial, finds the first device whose serial matches
     * it ignoring case. It then links both ways: the sub-device gets setBelongDevice and the
     * matched device gets setMainDevice.
     */
    private void valuedMainBelong() {
        ArrayList<EZVIZDevice> localDevices = EZVIZDeviceManager.getInstance().getAllDeviceWithClone();
        for (EZVIZDevice belong : localDevices) {
            String belongSerialNo = belong.getBelongSerial();

            if (belongSerialNo == null) {
                continue;
            }

            for (EZVIZDevice main : localDevices) {
                if (main.getSerialNo().equalsIgnoreCase(belongSerialNo)) {
                    belong.setBelongDevice(main);
                    main.setMainDevice(belong);

                    break;
                }
            }
        }
    }

    private void updateOrAddLocalChannel() {
        ArrayList<EZVIZDevice> localDevices = EZVIZDeviceManager.getInstance().getAllDeviceWithClone();
        ArrayList<EZVIZChannel> serverChannels = getServerChannel();

        // Nothing is merged when the server returns no camera items or the store has no devices.
        if (serverChannels == null || serverChannels.isEmpty() || localDevices == null || localDevices.isEmpty()) {
            return;
        }

        // Each camera item goes to the first local device with the same device serial. Within that
        // device it is matched by channel number: an existing channel gets updateValue, otherwise
        // the item is added with addChannel. Camera items with no matching device are dropped, and
        // local channels the server omits are kept.
        for (EZVIZChannel channel : serverChannels) {
            for (EZVIZDevice device : localDevices) {
                if (channel.getDeviceSerialNo().equals(device.getSerialNo())) {
                    EZVIZChannel tmpChannel = null;
                    ArrayList<EZVIZChannel> tmpChannels = device.getAllChannelWithClone();

                    for (EZVIZChannel tmp : tmpChannels) {
                        if (channel.getChannelNo() == tmp.getChannelNo()) {
                            tmpChannel = tmp;
                            break;
                        }
                    }

                    if (tmpChannel != null) {
                        tmpChannel.updateValue(channel);
                    } else {
                        device.addChannel(channel);
                    }

                    break;
                }
            }
        }
    }

    /**
     * Returns null for null and returns an IP literal unchanged. A host name is replaced by the
     * address NetStatusUtil resolves for it, and the original name is kept when resolution yields
     * null.
     */
    private String switchCasIp(String ip) {
        if (ip == null) {
            return null;
        }

        if (IpUtil.isIp(ip)) {
            return ip;
        }

        String inetIp = NetStatusUtil.getInetAddress(ip);
        if (inetIp != null) {
            return inetIp;
        }

        return ip;
    }
}
