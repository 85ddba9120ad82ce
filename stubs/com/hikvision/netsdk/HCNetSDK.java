// Stand-in for the device SDK's HCNetSDK: simulates the devices listed in stubs/devices.properties.
package com.hikvision.netsdk;

import android.graphics.Bitmap;

import java.io.FileOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.device.SimDevice;
import standin.device.SimDeviceServer;
import standin.device.SimDevices;
import standin.device.SimIsapi;
import standin.device.SimLogins;
import standin.device.SimStream;

/**
 * Logins, configuration, live view, playback, recording search, PTZ, alarm outputs and voice talk
 * against the simulated devices. Streams come on a thread of their own: a header (data type 1),
 * then frames (data type 2). The last error is kept per calling thread. At an address where no
 * device is simulated, the login and its live streams go over a socket (SimDeviceServer), to
 * whatever device answers there.
 *
 * Error codes: 1 wrong user or password, 4 no such channel, 7 no device at that address,
 * 17 bad parameter or handle, 23 not supported, 29 the device refused, 47 not logged in,
 * 250 not activated, 252 already activated, 1001 buffer too small.
 */
public class HCNetSDK {
    public static final int NET_DVR_PLAYSTART = 1;
    public static final int NET_DVR_PLAYPAUSE = 3;
    public static final int NET_DVR_PLAYRESTART = 4;

    private static final int PLAYBACK_SET_TRANS_TYPE = 33;
    // Playback transcoding: frame-rate codes offered with the frames per second they stand for,
    // and bitrate table indices (512K, 1024K, 2048K, 4096K).
    private static final int[][] CONVERT_FRAME_RATES = {{17, 25}, {14, 15}, {10, 10}, {26, 5}};
    private static final int[] CONVERT_BITRATES = {15, 19, 23, 25};
    private static final int EXCEPTION_VOICE = 0x8001;
    private static final int EXCEPTION_PLAYBACK = 0x8010;
    private static final int[] PTZ_COMMANDS = {2, 3, 4, 5, 8, 9, 11, 12, 13, 14, 15, 16, 21, 22, 23, 24, 25, 26, 27,
            28, 29, 39};
    private static final int PRESET_SET = 8;
    private static final int PRESET_CLEAR = 9;
    private static final int PRESET_GOTO = 39;
    private static final Charset UTF8 = Charset.forName("UTF-8");

    private static HCNetSDK mInstance = null;

    private final Map<Integer, Session> mSessions = new HashMap<Integer, Session>();
    private final Map<Integer, Find> mFinds = new HashMap<Integer, Find>();
    // Logins made over a socket, by user ID
    private final Map<Integer, Remote> mRemotes = new HashMap<Integer, Remote>();
    private int mNextHandle = 0;
    private ExceptionCallBack mExceptionCallBack = null;
    private NET_DVR_SDKLOCAL_CFG mLocalConfig = new NET_DVR_SDKLOCAL_CFG();

    /**
     * An open live view, playback or voice talk.
     */
    private static class Session {
        int userID;
        int exceptionType;
        SimDevice device;
        int channel;
        SimStream.Sender sender;
        // A live stream that comes over a socket
        Socket socket;
        Thread voiceThread;
        volatile PlaybackCallBack playbackCallBack;
        // Playback only: what PLAYSTART sends.
        List<long[]> recordings;
        int[] picture;
        int frameRate;
    }

    /**
     * Where a login over a socket went and its account; its live streams open there too.
     */
    private static class Remote {
        final String ip;
        final int port;
        final String user;
        final String password;

        Remote(String ip, int port, String user, String password) {
            this.ip = ip;
            this.port = port;
            this.user = user;
            this.password = password;
        }
    }

    /**
     * A recording search: the recordings found and the next one to hand out (-1 before the first
     * call).
     */
    private static class Find {
        List<long[]> files;
        int next = -1;
    }

    public static synchronized HCNetSDK getInstance() {
        if (mInstance == null) {
            mInstance = new HCNetSDK();
        }
        return mInstance;
    }

    public boolean NET_DVR_Init() {
        // Init does nothing here and always succeeds, and no other call checks that it ran, unlike
        // the SDK, where calls made before NET_DVR_Init fail with an error of their own.
        return true;
    }

    public void NET_DVR_Cleanup() {
        // Cleanup here only logs out each login still listed in SimLogins, reporting any open
        // playback or voice talk to the exception callback as the logout does; nothing else is
        // released, and later calls keep working without a new NET_DVR_Init, unlike the SDK, which
        // frees its resources and must be initialized again.
        for (Integer userID : SimLogins.userIDs()) {
            NET_DVR_Logout_V30(userID);
        }
    }

    public boolean NET_DVR_SetSimAbilityPath(String path, String cachePath) {
        // Both paths are ignored in this stub, unlike the SDK, which reads its local ability files
        // from them.
        return true;
    }

    public boolean NET_DVR_SetConnectTime(int waitTime) {
        // The wait time is only checked for being positive and is not kept, so logins here never
        // time out by it, unlike the SDK, which uses it as the connect timeout of later logins.
        return waitTime > 0 || fail(17);
    }

    public boolean NET_DVR_SetLogToFile(int logLevel, String logDir, boolean autoDel) {
        // No log is written here and all three arguments are ignored, unlike the SDK, which writes
        // its log at the given level into logDir.
        return true;
    }

    public synchronized boolean NET_DVR_GetSDKLocalConfig(NET_DVR_SDKLOCAL_CFG cfg) {
        cfg.byEnableAbilityParse = mLocalConfig.byEnableAbilityParse;
        cfg.byCompatibleType = mLocalConfig.byCompatibleType;
        cfg.byProtectKey = mLocalConfig.byProtectKey.clone();
        return true;
    }

    public synchronized boolean NET_DVR_SetSDKLocalConfig(NET_DVR_SDKLOCAL_CFG cfg) {
        mLocalConfig = new NET_DVR_SDKLOCAL_CFG();
        mLocalConfig.byEnableAbilityParse = cfg.byEnableAbilityParse;
        mLocalConfig.byCompatibleType = cfg.byCompatibleType;
        mLocalConfig.byProtectKey = cfg.byProtectKey.clone();
        return true;
    }

    public boolean NET_DVR_SetExceptionCallBack(ExceptionCallBack callBack) {
        synchronized (this) {
            mExceptionCallBack = callBack;
        }
        return true;
    }

    public int NET_DVR_GetSDKVersion() {
        // A fixed value in this stub, unlike the SDK, which reports the version of the library it
        // loaded.
        return 0x00060001;
    }

    public int NET_DVR_GetSDKBuildVersion() {
        // A fixed value here as well, where the SDK gives its own build number.
        return 240101;
    }

    public int NET_DVR_GetLastError() {
        return SimLogins.getLastError();
    }

    public int NET_DVR_Login_V30_Ex(String ip, int port, String user, String password, byte byHttps,
            byte byReserved, NET_DVR_DEVICEINFO_V30 info) {
        SimDevice device = SimDevices.byAddress(ip, port);
        Remote remote = null;
        if (device == null) {
            // No device is simulated at this address: log in over a socket to it, as through a
            // port that carries the connection on to a device (the IP-server proxy).
            device = SimDeviceServer.login(ip, port, user, password);
            if (device == null) {
                return -1;
            }
            remote = new Remote(ip, port, user, password);
        } else if (!device.isActivated()) {
            fail(250);
            return -1;
        } else if (!device.user.equals(user) || !device.getPassword().equals(password)) {
            fail(1);
            return -1;
        }
        Arrays.fill(info.sSerialNumber, (byte) 0);
        byte[] serial = device.serial.getBytes(UTF8);
        System.arraycopy(serial, 0, info.sSerialNumber, 0, Math.min(serial.length, info.sSerialNumber.length - 1));
        info.byChanNum = (byte) device.analogChannels;
        info.byStartChan = 1;
        info.byIPChanNum = (byte) (device.ipChannels & 0xFF);
        info.byHighDChanNum = (byte) (device.ipChannels >> 8);
        info.byStartDChan = (byte) (device.ipChannels > 0 ? device.ipStartChannel : 0);
        info.byStartDTalkChan = (byte) (device.ipChannels > 0 ? 1 : 0);
        info.byZeroChanNum = (byte) (device.zeroChannel ? 1 : 0);
        info.byAlarmOutPortNum = (byte) device.alarmOutputNames.length;
        info.byMultiStreamProto = 0;
        synchronized (this) {
            int userID = mNextHandle++;
            SimLogins.put(userID, device);
            if (remote != null) {
                mRemotes.put(userID, remote);
            }
            return userID;
        }
    }

    /**
     * Closes the login and everything opened through it; a playback or voice talk that was still
     * open is reported to the exception callback.
     */
    public boolean NET_DVR_Logout_V30(int userID) {
        List<Session> closed = new ArrayList<Session>();
        ExceptionCallBack callBack;
        synchronized (this) {
            if (SimLogins.remove(userID) == null) {
                return fail(47);
            }
            mRemotes.remove(userID);
            for (Map.Entry<Integer, Session> entry : new ArrayList<Map.Entry<Integer, Session>>(mSessions.entrySet())) {
                if (entry.getValue().userID == userID) {
                    mSessions.remove(entry.getKey());
                    closeSession(entry.getValue());
                    if (entry.getValue().exceptionType != 0) {
                        closed.add(entry.getValue());
                    }
                }
            }
            callBack = mExceptionCallBack;
        }
        if (callBack != null) {
            for (Session session : closed) {
                callBack.fExceptionCallBack(session.exceptionType, userID, handleOf(session));
            }
        }
        return true;
    }

    public boolean NET_DVR_ActivateDevice(String ip, int port, NET_DVR_ACTIVATECFG cfg) {
        SimDevice device = SimDevices.byAddress(ip, port);
        if (device == null) {
            return fail(7);
        }
        if (device.isActivated()) {
            return fail(252);
        }
        String password = new String(validBytes(cfg.sPassword), UTF8);
        if (password.length() < 8) {
            return fail(17);
        }
        device.activate(password);
        return true;
    }

    public boolean NET_DVR_GetDVRConfig(int userID, int command, int channel, NET_DVR_CONFIG config) {
        SimDevice device = device(userID);
        if (device == null) {
            return false;
        }
        // Each command here writes only the few fields shown and leaves the rest of the structure
        // as the caller passed it, unlike the SDK, which fills the whole structure from the
        // device.
        switch (command) {
            case 1000: {
                NET_DVR_NETCFG_V30 net = (NET_DVR_NETCFG_V30) config;
                putString(net.struEtherNet[0].struDVRIP.sIpV4, device.address);
                net.wHttpPortNo = device.httpPort;
                return true;
            }
            case 1062: {
                NET_DVR_IPPARACFG_V40 ip = (NET_DVR_IPPARACFG_V40) config;
                for (int j = 0; j < 64; j++) {
                    int slot = channel * 64 + j;
                    ip.byAnalogChanEnable[j] = (byte) (slot < device.analogChannels ? 1 : 0);
                    ip.struIPChanInfo[j].byIPID = (byte) (slot < device.ipChannels ? j + 1 : 0);
                    ip.struIPChanInfo[j].byEnable = (byte) (slot < device.ipChannels ? 1 : 0);
                }
                return true;
            }
            case 1102:
                if (!device.zeroChannel) {
                    return fail(23);
                }
                ((NET_DVR_ZEROCHANCFG) config).byEnable = 1;
                return true;
            case 6179:
                if (!device.hasChannel(channel)) {
                    return fail(4);
                }
                putString(((NET_DVR_PICCFG_V40) config).sChanName, device.channelName(channel));
                return true;
            case 3211:
                if (!device.hasChannel(channel)) {
                    return fail(4);
                }
                if (device.fisheyeMountType < 0) {
                    return fail(23);
                }
                ((NET_DVR_PREVIEW_DISPLAYCFG) config).byMountType = (byte) device.fisheyeMountType;
                return true;
            case 1026:
                if (channel < 0 || channel >= device.alarmOutputNames.length) {
                    return fail(17);
                }
                putString(((NET_DVR_ALARMOUTCFG_V30) config).sAlarmOutName, device.alarmOutputNames[channel].trim());
                return true;
            case 1040: {
                if (!device.hasChannel(channel)) {
                    return fail(4);
                }
                NET_DVR_COMPRESSIONCFG_V30 cfg = (NET_DVR_COMPRESSIONCFG_V30) config;
                synchronized (device) {
                    int[] compression = device.compression(channel);
                    cfg.struNormHighRecordPara.byResolution = (byte) compression[0];
                    cfg.struNormHighRecordPara.dwVideoFrameRate = compression[1];
                    cfg.struNormHighRecordPara.dwVideoBitrate = compression[2];
                    cfg.struNetPara.byResolution = (byte) compression[3];
                    cfg.struNetPara.dwVideoFrameRate = compression[4];
                    cfg.struNetPara.dwVideoBitrate = compression[5];
                }
                return true;
            }
            default:
                return fail(23);
        }
    }

    public boolean NET_DVR_SetDVRConfig(int userID, int command, int channel, NET_DVR_CONFIG config) {
        SimDevice device = device(userID);
        if (device == null) {
            return false;
        }
        switch (command) {
            case 119: {
                NET_DVR_TIME time = (NET_DVR_TIME) config;
                Calendar calendar = Calendar.getInstance();
                calendar.clear();
                calendar.set(time.dwYear, time.dwMonth - 1, time.dwDay, time.dwHour, time.dwMinute, time.dwSecond);
                device.setClock(calendar.getTimeInMillis());
                return true;
            }
            case 1041: {
                if (!device.hasChannel(channel)) {
                    return fail(4);
                }
                NET_DVR_COMPRESSIONCFG_V30 cfg = (NET_DVR_COMPRESSIONCFG_V30) config;
                if (!validCompression(cfg.struNormHighRecordPara, 0) || !validCompression(cfg.struNetPara, 2)) {
                    return fail(17);
                }
                synchronized (device) {
                    int[] compression = device.compression(channel);
                    compression[0] = cfg.struNormHighRecordPara.byResolution;
                    compression[1] = cfg.struNormHighRecordPara.dwVideoFrameRate;
                    compression[2] = cfg.struNormHighRecordPara.dwVideoBitrate;
                    compression[3] = cfg.struNetPara.byResolution;
                    compression[4] = cfg.struNetPara.dwVideoFrameRate;
                    compression[5] = cfg.struNetPara.dwVideoBitrate;
                }
                return true;
            }
            default:
                return fail(23);
        }
    }

    /**
     * Type 1: the software capability; type 8: the compression ability of the channel named in
     * the request (&lt;VideoChannelNumber&gt;); type 9: the playback transcoding ability of that
     * channel.
     */
    public boolean NET_DVR_GetXMLAbility(int userID, int abilityType, byte[] inBuffer, int inLength, byte[] outBuffer,
            int outLength, INT_PTR retLength) {
        SimDevice device = device(userID);
        if (device == null) {
            return false;
        }
        String xml;
        if (abilityType == 1) {
            xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<SoftwareCapability version=\"2.0\">"
                    + "<isSupportLoginTiming>true</isSupportLoginTiming></SoftwareCapability>";
        } else if (abilityType == 8) {
            String request = inBuffer == null ? "" : new String(inBuffer, 0, inLength, UTF8);
            Matcher matcher = Pattern.compile("<VideoChannelNumber>\\s*(\\d+)\\s*</VideoChannelNumber>").matcher(request);
            if (!matcher.find()) {
                return fail(17);
            }
            int channel = Integer.parseInt(matcher.group(1));
            if (!device.hasChannel(channel)) {
                return fail(4);
            }
            xml = compressionAbility(channel);
        } else if (abilityType == 9) {
            String request = inBuffer == null ? "" : new String(inBuffer, 0, inLength, UTF8);
            Matcher matcher = Pattern.compile("<VideoChannelNumber>\\s*(\\d+)\\s*</VideoChannelNumber>").matcher(request);
            if (!matcher.find()) {
                return fail(17);
            }
            if (!device.hasChannel(Integer.parseInt(matcher.group(1)))) {
                return fail(4);
            }
            xml = playConvertAbility();
        } else {
            return fail(23);
        }
        byte[] bytes = xml.getBytes(UTF8);
        if (bytes.length + 1 > Math.min(outLength, outBuffer.length)) {
            return fail(1001);
        }
        System.arraycopy(bytes, 0, outBuffer, 0, bytes.length);
        outBuffer[bytes.length] = 0;
        return true;
    }

    public boolean NET_DVR_STDXMLConfig(int userID, NET_DVR_XML_CONFIG_INPUT input, NET_DVR_XML_CONFIG_OUTPUT output) {
        SimDevice device = device(userID);
        if (device == null) {
            return false;
        }
        String request = new String(input.lpRequestUrl, 0, input.dwRequestUrlLen, UTF8);
        String body = new String(input.lpInBuffer, 0, Math.min(input.dwInBufferSize, input.lpInBuffer.length), UTF8);
        String answer = SimIsapi.handle(device, request, body);
        if (answer == null) {
            return fail(23);
        }
        // The answer is only measured against dwOutBufferSize and is never copied into the output,
        // so a successful call leaves the caller's output unchanged, unlike the SDK, which writes
        // the device's answer there.
        if (answer.getBytes(UTF8).length + 1 > output.dwOutBufferSize) {
            return fail(1001);
        }
        return true;
    }

    public boolean NET_DVR_GetAddrInfoByServer(int queryType, NET_DVR_QUERY_COUNTRYID_COND cond,
            NET_DVR_QUERY_COUNTRYID_RET ret) {
        if (queryType != 0) {
            return fail(17);
        }
        // One server serves every country here: it resolves devices and takes their alarms.
        byte[] server = validBytes(cond.szSvrAddr);
        System.arraycopy(server, 0, ret.szResolveSvrAddr, 0, Math.min(server.length, ret.szResolveSvrAddr.length - 1));
        System.arraycopy(server, 0, ret.szAlarmSvrAddr, 0, Math.min(server.length, ret.szAlarmSvrAddr.length - 1));
        return true;
    }

    public boolean NET_DVR_GetAddrInfoByServer(int queryType, NET_DVR_QUERY_DDNS_COND cond, NET_DVR_QUERY_DDNS_RET ret) {
        if (queryType != 2) {
            return fail(17);
        }
        SimDevice device = registered(cond.szDevNickName, cond.szDevSerial);
        if (device == null) {
            return fail(96);
        }
        putString(ret.szDevIP, device.address);
        ret.wCmdPort = device.port;
        ret.wTlsPort = device.port;
        return true;
    }

    public boolean NET_DVR_GetAddrInfoByServer(int queryType, NET_DVR_QUERY_DDNS_COND cond, NET_DVR_CHECK_DDNS_RET ret) {
        if (queryType != 4) {
            return fail(17);
        }
        ret.byDevStatus = (byte) (registered(cond.szDevNickName, cond.szDevSerial) == null ? 1 : 0);
        ret.wRegionID = 0;
        return true;
    }

    public boolean NET_DVR_GetAddrInfoByServer(int queryType, NET_DVR_QUERY_IPSERVER_COND cond,
            NET_DVR_QUERY_IPSERVER_RET ret) {
        if (queryType != 6 && queryType != 7) {
            return fail(17);
        }
        SimDevice device = registered(cond.szDevNickName, cond.szDevSerial);
        if (device == null) {
            return fail(96);
        }
        putString(ret.szDevIP, device.address);
        ret.wCmdPort = device.port;
        return true;
    }

    /**
     * No UPnP mapping is enabled on the simulated devices.
     */
    public boolean NET_DVR_GetUpnpNatState(int userID, NET_DVR_UPNP_NAT_STATE state) {
        if (device(userID) == null) {
            return false;
        }
        for (NET_DVR_UPNP_PORT_STATE port : state.strUpnpPort) {
            port.dwEnabled = 0;
            port.wExternalPort = 0;
        }
        return true;
    }

    public boolean NET_DVR_GetAlarmOut_V30(int userID, NET_DVR_ALARMOUTSTATUS_V30 status) {
        SimDevice device = device(userID);
        if (device == null) {
            return false;
        }
        Arrays.fill(status.Output, (byte) 0);
        for (int i = 0; i < device.alarmOutputNames.length; i++) {
            status.Output[i] = (byte) (device.getAlarmOutput(i) ? 1 : 0);
        }
        return true;
    }

    public boolean NET_DVR_SetAlarmOut(int userID, int alarmOutPort, int alarmOutStatic) {
        SimDevice device = device(userID);
        if (device == null) {
            return false;
        }
        if (alarmOutPort < 0 || alarmOutPort >= device.alarmOutputNames.length
                || (alarmOutStatic != 0 && alarmOutStatic != 1)) {
            return fail(17);
        }
        device.setAlarmOutput(alarmOutPort, alarmOutStatic == 1);
        return true;
    }

    public boolean NET_DVR_ClickKey(int userID, int key) {
        // Only the login is checked and no key reaches the device, unlike the SDK, which sends the
        // key press to the device.
        return device(userID) != null;
    }

    public boolean NET_DVR_PTZControlWithSpeed(int realHandle, int command, int stop, int speed) {
        if (live(realHandle) == null) {
            return false;
        }
        if (Arrays.binarySearch(PTZ_COMMANDS, command) < 0) {
            return fail(23);
        }
        if ((stop != 0 && stop != 1) || speed < 1 || speed > 7) {
            return fail(17);
        }
        // Only the arguments are checked and no camera position is simulated, so nothing a later
        // call reads changes, unlike the SDK, which drives the camera's pan, tilt and zoom.
        return true;
    }

    public boolean NET_DVR_PTZPreset(int realHandle, int command, int presetIndex) {
        Session session = live(realHandle);
        if (session == null) {
            return false;
        }
        if (presetIndex < 1 || presetIndex > 255) {
            return fail(17);
        }
        synchronized (session.device) {
            Set<Integer> presets = session.device.presets(session.channel);
            switch (command) {
                case PRESET_SET:
                    presets.add(presetIndex);
                    return true;
                case PRESET_CLEAR:
                    presets.remove(presetIndex);
                    return true;
                case PRESET_GOTO:
                    return presets.contains(presetIndex) || fail(29);
                default:
                    return fail(23);
            }
        }
    }

    public int NET_DVR_RealPlay_V40(int userID, NET_DVR_PREVIEWINFO previewInfo, final RealPlayCallBack callBack) {
        SimDevice device = device(userID);
        if (device == null) {
            return -1;
        }
        if (!device.hasChannel(previewInfo.lChannel)) {
            fail(4);
            return -1;
        }
        if (previewInfo.dwStreamType != 0 && previewInfo.dwStreamType != 1) {
            fail(23);
            return -1;
        }
        Remote remote;
        synchronized (this) {
            remote = mRemotes.get(userID);
        }
        if (remote != null) {
            return openRemoteLive(userID, device, remote, previewInfo.lChannel, previewInfo.dwStreamType, callBack);
        }
        int[] compression = device.compression(previewInfo.lChannel).clone();
        int offset = previewInfo.dwStreamType == 0 ? 0 : 3;
        int[] picture = SimDevice.resolution(compression[offset]);
        return openLive(userID, device, previewInfo.lChannel, picture[1], picture[2],
                device.channelColor(previewInfo.lChannel), compression[offset + 1], callBack);
    }

    public int NET_DVR_ZeroStartPlay(int userID, NET_DVR_CLIENTINFO clientInfo, RealPlayCallBack callBack,
            boolean blocked) {
        SimDevice device = device(userID);
        if (device == null) {
            return -1;
        }
        if (!device.zeroChannel || clientInfo.lChannel != 1) {
            fail(23);
            return -1;
        }
        return openLive(userID, device, -1, 1280, 720, device.channelColor(-1), 25, callBack);
    }

    public boolean NET_DVR_StopRealPlay(int realHandle) {
        return closeHandle(realHandle);
    }

    public boolean NET_DVR_MakeKeyFrame(int userID, int channel) {
        SimDevice device = device(userID);
        // Only the login and channel are checked and the live stream is not affected, unlike the
        // SDK, which asks the device to send a key frame at once.
        return device != null && (device.hasChannel(channel) || fail(4));
    }

    public boolean NET_DVR_MakeKeyFrameSub(int userID, int channel) {
        return NET_DVR_MakeKeyFrame(userID, channel);
    }

    /**
     * The device takes a JPEG of the channel's main stream picture and it is saved at path.
     */
    public boolean NET_DVR_CaptureJPEGPicture(int userID, int channel, NET_DVR_JPEGPARA jpegPara, String path) {
        SimDevice device = device(userID);
        if (device == null) {
            return false;
        }
        if (!device.hasChannel(channel)) {
            return fail(4);
        }
        if (jpegPara == null || path == null) {
            return fail(17);
        }
        int[] picture = SimDevice.resolution(device.compression(channel)[0]);
        Bitmap bitmap = Bitmap.createBitmap(picture[1], picture[2], Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF000000 | device.channelColor(channel));
        try {
            FileOutputStream out = new FileOutputStream(path);
            try {
                return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out) || fail(29);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            return fail(29);
        } finally {
            bitmap.recycle();
        }
    }

    public int NET_DVR_FindFile_V40(int userID, NET_DVR_FILECOND_V40 cond) {
        SimDevice device = device(userID);
        if (device == null) {
            return -1;
        }
        if (!device.hasChannel(cond.lChannel)) {
            fail(4);
            return -1;
        }
        Find find = new Find();
        find.files = device.recordings(cond.lChannel, toMillis(cond.struStartTime), toMillis(cond.struStopTime));
        synchronized (this) {
            int handle = mNextHandle++;
            mFinds.put(handle, find);
            return handle;
        }
    }

    /**
     * The first call answers 1002 (still searching), then one recording per call (1000) and 1003
     * after the last; 1001 when nothing was found.
     */
    public int NET_DVR_FindNextFile_V30(int findHandle, NET_DVR_FINDDATA_V30 findData) {
        Find find;
        synchronized (this) {
            find = mFinds.get(findHandle);
        }
        if (find == null) {
            fail(17);
            return -1;
        }
        synchronized (find) {
            if (find.next < 0) {
                find.next = 0;
                return 1002;
            }
            if (find.files.isEmpty()) {
                return 1001;
            }
            if (find.next >= find.files.size()) {
                return 1003;
            }
            long[] recording = find.files.get(find.next++);
            fromMillis(recording[0], findData.struStartTime);
            fromMillis(recording[1], findData.struStopTime);
            return 1000;
        }
    }

    public boolean NET_DVR_FindClose_V30(int findHandle) {
        synchronized (this) {
            return mFinds.remove(findHandle) != null || fail(17);
        }
    }

    public int NET_DVR_PlayBackByTime_V40(int userID, NET_DVR_VOD_PARA vodPara) {
        SimDevice device = device(userID);
        if (device == null) {
            return -1;
        }
        int channel = vodPara.struIDInfo.dwChannel;
        if (!device.hasChannel(channel)) {
            fail(4);
            return -1;
        }
        long begin = toMillis(vodPara.struBeginTime);
        long end = toMillis(vodPara.struEndTime);
        if (begin >= end) {
            fail(17);
            return -1;
        }
        List<long[]> recordings = device.recordings(channel, begin, end);
        for (long[] range : recordings) {
            range[0] = Math.max(range[0], begin);
            range[1] = Math.min(range[1], end);
        }
        int[] compression = device.compression(channel).clone();
        int offset = vodPara.byStreamType == 0 ? 0 : 3;
        Session session = new Session();
        session.userID = userID;
        session.exceptionType = EXCEPTION_PLAYBACK;
        session.device = device;
        session.channel = channel;
        session.recordings = recordings;
        session.picture = SimDevice.resolution(compression[offset]);
        session.frameRate = compression[offset + 1];
        return addSession(session);
    }

    public boolean NET_DVR_SetPlayDataCallBack(int playHandle, PlaybackCallBack callBack) {
        Session session = playback(playHandle);
        if (session == null) {
            return false;
        }
        session.playbackCallBack = callBack;
        return true;
    }

    public boolean NET_DVR_PlayBackControl_V40(int playHandle, int command, byte[] inBuffer, int inLength,
            INT_PTR outLength) {
        final Session session = playback(playHandle);
        if (session == null) {
            return false;
        }
        final int handle = playHandle;
        synchronized (session) {
            switch (command) {
                case NET_DVR_PLAYSTART:
                    if (session.sender == null) {
                        session.sender = new SimStream.Sender(session.device, session.picture[1], session.picture[2],
                                session.device.channelColor(session.channel), session.frameRate, session.recordings,
                                new SimStream.Sink() {
                                    @Override
                                    public void onData(int dataType, byte[] buffer, int size) {
                                        PlaybackCallBack callBack = session.playbackCallBack;
                                        if (callBack != null) {
                                            callBack.fPlayDataCallBack(handle, dataType, buffer, size);
                                        }
                                    }

                                    @Override
                                    public void onEnd() {
                                    }
                                });
                    }
                    session.sender.start();
                    return true;
                case NET_DVR_PLAYPAUSE:
                case NET_DVR_PLAYRESTART:
                    if (session.sender == null) {
                        return fail(17);
                    }
                    session.sender.setPaused(command == NET_DVR_PLAYPAUSE);
                    return true;
                default:
                    return fail(23);
            }
        }
    }

    /**
     * Command 33 sets the resolution and frame rate the device transcodes the playback to, as the
     * playback transcoding ability offers them (frame-rate code, bitrate index); it applies when
     * the playback starts.
     */
    public boolean NET_DVR_PlayBackControl_V50(int playHandle, int command, NET_DVR_COMPRESSION_INFO_V30 info,
            INT_PTR outLength) {
        Session session = playback(playHandle);
        if (session == null) {
            return false;
        }
        if (command != PLAYBACK_SET_TRANS_TYPE) {
            return fail(23);
        }
        int frameRate = 0;
        for (int[] code : CONVERT_FRAME_RATES) {
            if (code[0] == info.dwVideoFrameRate) {
                frameRate = code[1];
            }
        }
        boolean bitrate = false;
        for (int index : CONVERT_BITRATES) {
            bitrate |= index == info.dwVideoBitrate;
        }
        if (SimDevice.resolution(info.byResolution)[0] != info.byResolution || frameRate == 0 || !bitrate) {
            return fail(17);
        }
        synchronized (session) {
            if (session.sender != null) {
                return fail(17);
            }
            session.picture = SimDevice.resolution(info.byResolution);
            session.frameRate = frameRate;
        }
        return true;
    }

    public int NET_DVR_GetPlayBackPos(int playHandle) {
        Session session = playback(playHandle);
        if (session == null) {
            return -1;
        }
        synchronized (session) {
            return session.sender == null ? 0 : session.sender.position();
        }
    }

    public boolean NET_DVR_StopPlayBack(int playHandle) {
        return playback(playHandle) != null && closeHandle(playHandle);
    }

    /**
     * The simulated devices talk G.711 mu-law.
     */
    public boolean NET_DVR_GetCurrentAudioCompress(int userID, NET_DVR_COMPRESSION_AUDIO audio) {
        if (device(userID) == null) {
            return false;
        }
        // These values are fixed whatever the device, unlike the SDK, which reads the device's
        // current audio coding.
        audio.byAudioEncType = 1;
        audio.byAudioSamplingRate = 0;
        audio.byAudioBitRate = 0;
        return true;
    }

    public boolean NET_DVR_GetCurrentAudioCompress_V50(int userID, NET_DVR_AUDIO_CHANNEL channel,
            NET_DVR_COMPRESSION_AUDIO audio) {
        SimDevice device = device(userID);
        if (device == null) {
            return false;
        }
        if (!validTalkChannel(device, channel.dwChannelNum)) {
            return fail(4);
        }
        return NET_DVR_GetCurrentAudioCompress(userID, audio);
    }

    /**
     * The device's side of the talk: 20 ms of G.711 mu-law silence every 20 ms.
     */
    public int NET_DVR_StartVoiceCom_MR_V30(int userID, int voiceChannel, final VoiceDataCallBack callBack) {
        SimDevice device = device(userID);
        if (device == null) {
            return -1;
        }
        if (!validTalkChannel(device, voiceChannel)) {
            fail(4);
            return -1;
        }
        final Session session = new Session();
        session.userID = userID;
        session.exceptionType = EXCEPTION_VOICE;
        session.device = device;
        session.channel = voiceChannel;
        final int handle = addSession(session);
        session.voiceThread = new Thread("SimVoice-" + device.id) {
            @Override
            public void run() {
                byte[] silence = new byte[160];
                Arrays.fill(silence, (byte) 0xFF);
                try {
                    while (!isInterrupted()) {
                        callBack.fVoiceDataCallBack(handle, silence, silence.length, 1);
                        Thread.sleep(20);
                    }
                } catch (InterruptedException e) {
                    // Stopped.
                }
            }
        };
        session.voiceThread.setDaemon(true);
        session.voiceThread.start();
        return handle;
    }

    public boolean NET_DVR_StopVoiceCom(int voiceHandle) {
        return voice(voiceHandle) != null && closeHandle(voiceHandle);
    }

    public boolean NET_DVR_VoiceComSendData(int voiceHandle, byte[] buffer, int size) {
        // The audio is checked for size and then dropped, unlike the SDK, which sends it to the
        // device for the talk.
        return voice(voiceHandle) != null && (size >= 0 && size <= buffer.length || fail(17));
    }

    private int openLive(int userID, SimDevice device, int channel, int width, int height, int color, int frameRate,
            final RealPlayCallBack callBack) {
        Session session = new Session();
        session.userID = userID;
        session.device = device;
        session.channel = channel;
        final int handle = addSession(session);
        session.sender = new SimStream.Sender(device, width, height, color, frameRate, null, new SimStream.Sink() {
            @Override
            public void onData(int dataType, byte[] buffer, int size) {
                callBack.fRealDataCallBack(handle, dataType, buffer, size);
            }

            @Override
            public void onEnd() {
            }
        });
        session.sender.start();
        return handle;
    }

    private int openRemoteLive(int userID, SimDevice device, Remote remote, int channel, int streamType,
            final RealPlayCallBack callBack) {
        Session session = new Session();
        session.userID = userID;
        session.device = device;
        session.channel = channel;
        final int handle = addSession(session);
        session.socket = SimDeviceServer.live(remote.ip, remote.port, remote.user, remote.password, channel,
                streamType, new SimStream.Sink() {
                    @Override
                    public void onData(int dataType, byte[] buffer, int size) {
                        callBack.fRealDataCallBack(handle, dataType, buffer, size);
                    }

                    @Override
                    public void onEnd() {
                    }
                });
        if (session.socket == null) {
            synchronized (this) {
                mSessions.remove(handle);
            }
            return -1;
        }
        return handle;
    }

    private synchronized int addSession(Session session) {
        int handle = mNextHandle++;
        mSessions.put(handle, session);
        return handle;
    }

    private synchronized int handleOf(Session session) {
        for (Map.Entry<Integer, Session> entry : mSessions.entrySet()) {
            if (entry.getValue() == session) {
                return entry.getKey();
            }
        }
        return -1;
    }

    private boolean closeHandle(int handle) {
        Session session;
        synchronized (this) {
            session = mSessions.remove(handle);
        }
        if (session == null) {
            return fail(17);
        }
        closeSession(session);
        return true;
    }

    private void closeSession(Session session) {
        if (session.sender != null) {
            session.sender.stopSending();
        }
        if (session.voiceThread != null) {
            session.voiceThread.interrupt();
        }
        if (session.socket != null) {
            try {
                session.socket.close();
            } catch (IOException e) {
                // already closed
            }
        }
    }

    private SimDevice device(int userID) {
        return SimLogins.device(userID);
    }

    private synchronized Session live(int handle) {
        Session session = mSessions.get(handle);
        if (session == null || session.recordings != null || session.voiceThread != null) {
            fail(17);
            return null;
        }
        return session;
    }

    private synchronized Session playback(int handle) {
        Session session = mSessions.get(handle);
        if (session == null || session.recordings == null) {
            fail(17);
            return null;
        }
        return session;
    }

    private synchronized Session voice(int handle) {
        Session session = mSessions.get(handle);
        if (session == null || session.exceptionType != EXCEPTION_VOICE) {
            fail(17);
            return null;
        }
        return session;
    }

    private SimDevice registered(byte[] nickName, byte[] serial) {
        SimDevice device = SimDevices.byName(new String(validBytes(nickName), UTF8));
        return device != null ? device : SimDevices.byName(new String(validBytes(serial), UTF8));
    }

    private static boolean validTalkChannel(SimDevice device, int channel) {
        return channel >= 1 && channel <= Math.max(1, device.ipChannels);
    }

    /**
     * @param offset 0 for the main stream's choices, 2 for the sub stream's
     */
    private static boolean validCompression(NET_DVR_COMPRESSION_INFO_V30 info, int offset) {
        boolean resolution = info.byResolution == SimDevice.RESOLUTIONS[offset][0]
                || info.byResolution == SimDevice.RESOLUTIONS[offset + 1][0];
        boolean frameRate = false;
        for (int rate : SimDevice.FRAME_RATES) {
            frameRate |= rate == info.dwVideoFrameRate;
        }
        return resolution && frameRate && info.dwVideoBitrate >= 1
                && info.dwVideoBitrate <= SimDevice.BITRATES_KBPS.length;
    }

    /**
     * The compression ability XML of a channel, read by the stream-config stand-in.
     */
    private static String compressionAbility(int channel) {
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<AudioVideoCompressInfo>"
                + "<VideoCompressInfo><ChannelList><ChannelEntry><ChannelNumber>" + channel + "</ChannelNumber>");
        String[] streams = {"MainChannel", "SubChannel"};
        for (int s = 0; s < 2; s++) {
            xml.append('<').append(streams[s]).append("><VideoResolutionList>");
            for (int r = 2 * s; r < 2 * s + 2; r++) {
                int[] resolution = SimDevice.RESOLUTIONS[r];
                xml.append("<VideoResolutionEntry><Index>").append(resolution[0]).append("</Index><Name>")
                        .append(resolution[1]).append('*').append(resolution[2]).append("</Name><FrameRateList>");
                for (int rate : SimDevice.FRAME_RATES) {
                    xml.append("<FrameRate><Index>").append(rate).append("</Index><Name>").append(rate)
                            .append("fps</Name></FrameRate>");
                }
                xml.append("</FrameRateList><BitrateList>");
                for (int b = 0; b < SimDevice.BITRATES_KBPS.length; b++) {
                    xml.append("<Bitrate><Index>").append(b + 1).append("</Index><Value>")
                            .append(SimDevice.BITRATES_KBPS[b]).append("</Value><Name>")
                            .append(SimDevice.BITRATES_KBPS[b]).append("Kbps</Name></Bitrate>");
                }
                xml.append("</BitrateList></VideoResolutionEntry>");
            }
            xml.append("</VideoResolutionList></").append(streams[s]).append('>');
        }
        return xml.append("</ChannelEntry></ChannelList></VideoCompressInfo></AudioVideoCompressInfo>").toString();
    }

    /**
     * The playback transcoding ability: every resolution with the frame-rate codes and bitrate
     * indices above.
     */
    private static String playConvertAbility() {
        StringBuilder codes = new StringBuilder();
        for (int[] code : CONVERT_FRAME_RATES) {
            codes.append(codes.length() == 0 ? "" : ",").append(code[0]);
        }
        StringBuilder bitrates = new StringBuilder();
        for (int index : CONVERT_BITRATES) {
            bitrates.append(bitrates.length() == 0 ? "" : ",").append(index);
        }
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                + "<PlayBackAbility version=\"2.0\" xmlns=\"http://www.isapi.org/ver20/XMLSchema\">"
                + "<PlayConvert><VideoResolutionList>");
        for (int[] resolution : SimDevice.RESOLUTIONS) {
            xml.append("<VideoResolutionEntry><Index>").append(resolution[0]).append("</Index><Name>")
                    .append(resolution[1]).append('*').append(resolution[2]).append("</Name><Resolution>")
                    .append(resolution[1]).append('*').append(resolution[2]).append("</Resolution><VideoFrameRate>")
                    .append(codes).append("</VideoFrameRate><VideoBitrate><Range>").append(bitrates)
                    .append("</Range><Min>").append(32).append("</Min><Max>").append(8192)
                    .append("</Max></VideoBitrate></VideoResolutionEntry>");
        }
        return xml.append("</VideoResolutionList></PlayConvert></PlayBackAbility>").toString();
    }

    private static long toMillis(NET_DVR_TIME time) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(time.dwYear, time.dwMonth - 1, time.dwDay, time.dwHour, time.dwMinute, time.dwSecond);
        return calendar.getTimeInMillis();
    }

    private static void fromMillis(long millis, NET_DVR_TIME time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        time.dwYear = calendar.get(Calendar.YEAR);
        time.dwMonth = calendar.get(Calendar.MONTH) + 1;
        time.dwDay = calendar.get(Calendar.DAY_OF_MONTH);
        time.dwHour = calendar.get(Calendar.HOUR_OF_DAY);
        time.dwMinute = calendar.get(Calendar.MINUTE);
        time.dwSecond = calendar.get(Calendar.SECOND);
    }

    private static void putString(byte[] target, String value) {
        Arrays.fill(target, (byte) 0);
        byte[] bytes = value.getBytes(UTF8);
        System.arraycopy(bytes, 0, target, 0, Math.min(bytes.length, target.length - 1));
    }

    private static byte[] validBytes(byte[] data) {
        int length = 0;
        while (length < data.length && data[length] != 0) {
            length++;
        }
        return Arrays.copyOf(data, length);
    }

    private boolean fail(int error) {
        SimLogins.setLastError(error);
        return false;
    }
}
