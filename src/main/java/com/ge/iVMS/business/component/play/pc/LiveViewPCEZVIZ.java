/*
 * Plays a live view over one of two transports, a CAS session or an RTSP client, chosen by the
 * device's video type, and reopens the transport when data stops arriving. start() tries startCAS
 * and/or startRTSP under mStartStopPlayLock. Each of these records in mVideoType which transport
 * it attempted and stores its handle in mNetHandle. Both data callbacks reach the overridden
 * disposeStreamData, which zeroes mCallbackAcount. The ReconnectTimer callback, registered by
 * start() and removed by stop(), increments that count, and once it reaches RECONNECT_SLEEP_LOOP
 * ticks, reconnect() tears down and reopens the transport. PTZ commands are translated to string
 * names and sent through mPTZCompoent with the device and channel from the param.
 */
package com.ge.iVMS.business.component.play.pc;

import android.text.TextUtils;

import com.ge.iVMS.business.component.play.param.BasePCParam;
import com.ge.iVMS.business.component.play.param.LiveViewPCParamEZVIZ;
import com.ge.iVMS.business.component.play.param.p.EZVIZPCChannel;
import com.ge.iVMS.business.component.play.param.p.EZVIZPCDevice;
import com.ge.iVMS.business.component.play.param.p.EZVIZPCServer;
import com.ge.iVMS.business.component.play.pc.token.TokenBusiness;
import com.ge.iVMS.business.component.play.util.PCCustomLog;
import com.dalsabex.CASClient.CASClient;
import com.dalsabex.CASClient.CASClientCallback;
import com.dalsabex.CASClient.ST_SERVER_INFO;
import com.dalsabex.CASClient.ST_STREAM_INFO;
import com.dalsabex.RtspClient.RtspClient;
import com.dalsabex.RtspClient.RtspClientCallback;
import com.hikvision.shipin7sdk.Shipin7NetSDK;

/**
 * 类说明：萤石预览
 */
public class LiveViewPCEZVIZ extends BaseLiveViewPC {
    /**
     * Used both as the log tag and as a prefix inside each message.
     */
    private static final String TAG = "LiveViewPCEZVIZ";


    /*============盟员定义区【开始】============*/
    // rtsp数据回调
    private RtspClientCallback mRTSPDataCallback = null;

    // CAS数据回调
    private CASClientCallback mCASDataCallback = null;

    // 计时器回调
    private ReconnectTimer.IReconnectTimerCallback mCallback = null;

    // 存取数据次数限制锁
    private final Object mCallbackLock = new Object();
    // 存取数据次数计数(未收到数据的计时器回调次数)
    private int mCallbackAcount = 0;
    /*============盟员定义区【结束】============*/


    /*============构造函数【开始】============*/
    public LiveViewPCEZVIZ(BasePCParam playParam) {
        super(playParam);
        // initCP builds both data callbacks and the timer callback. The start methods pass the
        // data callbacks to the clients and start() registers the timer callback, so all three
        // must exist before start() runs.
        initCP();
    }
    /*============构造函数【结束】============*/


    /*============功能函数【开始】============*/
    @Override
    public boolean start() {
        // The lock is shared with stop() and reconnect(), so a timer-driven reconnect cannot
        // interleave with a start or stop on this instance.
        synchronized (mStartStopPlayLock) {
            if (!super.start()) {
                return false;
            }

            LiveViewPCParamEZVIZ param = getParam();

            PCCustomLog.i(TAG, TAG + "  videoType: " + param.getPCDevice().getVideoType());
            // 类型0、1先CAS 后 rtsp，类型2只用rtsp
            int videoType = param.getPCDevice().getVideoType();
            // b true means failure. For types 0 and 1, CAS is tried first and RTSP only if CAS
            // fails; for example, type 1 with CAS failing and RTSP succeeding gives b = !true =
            // false. Type 2 tries only RTSP. Any other type leaves b true, so start fails without
            // opening anything. Because each attempt overwrites mVideoType, it ends up naming the
            // last transport tried, which is the one stop() releases.
            boolean b = true;
            switch (videoType) {
                case 0:
                case 1:
                    if (startCAS()) {
                        b = false;
                    } else {
                        b = !startRTSP();
                    }
                    break;
                case 2:
                    b = !startRTSP();
                    break;
                default:
                    break;
            }

            if (b) {
                mPlayStatus = BasePC.PlayStatus.STOP;

                return false;
            }

            if (!isDisplayRemote()) {
                // mVideoType selects the matching teardown, since each transport's handle must be
                // released through its own client.
                if (mVideoType == BasePC.EZVIZVideoType.CAS) {
                    stopCASNET();
                } else {
                    stopRTSPNET();
                }

                closePlayer();

                return hardToSoftRemote(param);
            }

            // 添加计时器检测丢包
            ReconnectTimer.getInstance().registerReconnectCallback(mCallback);

            mPlayStatus = BasePC.PlayStatus.PLAY;

            return true;
        }
    }

    @Override
    public void stop() {
        synchronized (mStartStopPlayLock) {
            // Setting STOP under the shared lock means any reconnect() that runs after stop() sees
            // STOP and returns false without reopening.
            mPlayStatus = BasePC.PlayStatus.STOP;

            // 如果还在录像，停止录像
            if (mRecordComponent.isRecording()) {
                mRecordComponent.stopRecord();
            }

            // Both helpers do nothing when mNetHandle is already -1, so stopping after a failed
            // start or a second stop is harmless.
            if (mVideoType == BasePC.EZVIZVideoType.CAS) {
                stopCASNET();
            } else {
                stopRTSPNET();
            }

            closePlayer();

            // The timer callback is removed after the transport is released and before the base
            // stop.
            ReconnectTimer.getInstance().unregisterReconnectCallback(mCallback);

            super.stop();
        }
    }

    @Override
    public boolean ptzCtrl(boolean bStop, int iPTZCmd, int stpSpeed) {
        // transPTZCmd returns null for 17, 18 and any value outside 0 to 21, and these are
        // rejected with 5606.
        String ptzCmd =  transPTZCmd(iPTZCmd);

        if (null == ptzCmd) {
            setLastError(5606);
            return false;
        }

        if (-1 == mPlayPort
                || BasePC.PlayStatus.STOP == mPlayStatus
                || BasePC.PlayStatus.START == mPlayStatus) {
            setLastError(5607);
            return false;
        }

        EZVIZPCDevice pcDevice = getParam().getPCDevice();
        EZVIZPCChannel pcChannel = getParam().getPCChannel();

        // A start request first sends the command in STOP mode and then in START mode. For
        // example, ptzCtrl(false, 3, 2) sends ("STOP", "LEFT", 2) and then ("START", "LEFT", 2). A
        // stop request sends only the STOP call.
        String mode = null;
        if (bStop) {
            mode = "STOP";
        } else {
            if (!mPTZCompoent.ptzCtrlEZVIZ(pcDevice, pcChannel, "STOP", ptzCmd, stpSpeed)) {
                setLastError(mPTZCompoent.getLastError());
                return false;
            }

            mode = "START";
        }

        if (!mPTZCompoent.ptzCtrlEZVIZ(pcDevice, pcChannel, mode, ptzCmd, stpSpeed)) {
            setLastError(mPTZCompoent.getLastError());
            return false;
        }

        return true;
    }

    @Override
    public boolean ptzPresetCtrl(int iPtzPreSetCmd, int iPresetNo) {
        String ptzCmd =  transPTZCmd(iPtzPreSetCmd);

        if (null == ptzCmd) {
            setLastError(5606);
            return false;
        }

        if (-1 == mPlayPort
                || BasePC.PlayStatus.STOP == mPlayStatus
                || BasePC.PlayStatus.START == mPlayStatus) {
            setLastError(5607);
            return false;
        }

        EZVIZPCDevice pcDevice = getParam().getPCDevice();
        EZVIZPCChannel pcChannel = getParam().getPCChannel();

        // The preset call always uses START mode and passes the preset number unchanged. It uses
        // the same translation table, so any mapped code is accepted here.
        if (!mPTZCompoent.ptzPresetCtrlEZVIZ(pcDevice, pcChannel, "START", ptzCmd, iPresetNo)) {
            setLastError(mPTZCompoent.getLastError());
            return false;
        }

        return true;
    }

    @Override
    protected void initCP() {
        // Only data is acted on: the P2P status and message callbacks have empty bodies, so
        // transport errors surface only as a lack of data that the timer counts.
        mCASDataCallback = new CASClientCallback() {

            @Override
            public void onP2PStatus(int iSessionId, int iStatus) {

            }

            @Override
            public void onMessageCallBack(int iSessionId, int iMessageType,
                                          int iErrorCode, int iCmdSerrialType, int iCmdNumber,
                                          int iWindowIndex) {

            }

            @Override
            public void onDataCallBack(int iSessionId, int iCmdType, int iDataType,
                                       byte[] pDataBuffer, int iDataSize) {
                PCCustomLog.i(TAG, TAG + " cas datatype: " + iDataType);

                disposeStreamData(iDataType, pDataBuffer, iDataSize);
            }
        };

        // As with CAS, RTSP messages are ignored and only data is forwarded, which also resets the
        // stall count.
        mRTSPDataCallback = new RtspClientCallback() {

            @Override
            public void onMessageCallBack(int iSessionId, int iMessageType, int iErrorCode, int iCmdSerrialType, int iCmdNumber) {
            }

            @Override
            public void onDataCallBack(int iSessionId, int iDataType, byte[] pDataBuffer, int iDataSize,
                                       int iCmdSerrialType, int iCmdNumber, int iWindowIndex) {
                PCCustomLog.i(TAG, TAG + " rtsp datatype: " + iDataType);

                disposeStreamData(iDataType, pDataBuffer, iDataSize);
            }
        };

        // 计时器措施
        mCallback = new ReconnectTimer.IReconnectTimerCallback() {
            @Override
            public void onTimerCallback() {
                // Each timer tick counts as one interval without data, until disposeStreamData
                // clears the count.
                addCallbackAcount();
            }
        };
    }

    /**
     * 方法说明：清空接收帧数,再处理数据
     * @param iDataType 类型
     * @param pDataBuffer 数据
     * @param iDataSize 大小
     */
    @Override
    protected void disposeStreamData(int iDataType, byte[] pDataBuffer, int iDataSize) {
        // 清空接收帧数
        resetCallbackAcount();

        // Because the count is cleared on every chunk before base processing, it measures
        // consecutive ticks with no data at all.
        super.disposeStreamData(iDataType, pDataBuffer, iDataSize);
    }

    @Override
    protected LiveViewPCParamEZVIZ getParam() {
        return (LiveViewPCParamEZVIZ)super.getParam();
    }

    /**
     * 方法说明：计时器回调计数，达到次数后重连，重连成功则清零
     */
    private void addCallbackAcount() {
        // Lock order here is mCallbackLock and then, inside reconnect(), mStartStopPlayLock;
        // disposeStreamData takes only mCallbackLock.
        synchronized (mCallbackLock) {
            ++mCallbackAcount;

            // The test is >= rather than ==, so after a failed reconnect the count stays at or
            // above the limit and every later tick retries. For example, with a limit of N, tick N
            // fails and tick N+1 tries again; only success resets the count to 0.
            if (mCallbackAcount >= ReconnectTimer.RECONNECT_SLEEP_LOOP) {
                if(reconnect()) {
                    mCallbackAcount = 0;
                }
            }
        }
    }

    /**
     * 方法说明：清空网络连接，重连网络连接
     */
    private boolean reconnect() {
        synchronized (mStartStopPlayLock) {
            // After stop() the method returns false, so the count is not reset. The timer callback
            // is unregistered by stop() anyway.
            if (mPlayStatus == BasePC.PlayStatus.STOP) {
                return false;
            }

            // The current transport is released first because both start helpers overwrite
            // mNetHandle, and an old handle left open would no longer be reachable.
            if (mVideoType == BasePC.EZVIZVideoType.CAS) {
                stopCASNET();
            } else {
                stopRTSPNET();
            }

            // As in start(), type 2 uses RTSP only, and other types try CAS first with RTSP as the fallback.
            if (2 != getParam().getPCDevice().getVideoType() && startCAS()) {
                return true;
            } else {
                if (startRTSP()) {
                    return true;
                } else {
                    return false;
                }
            }
        }
    }

    /**
     * 方法说明：开启CAS
     */
    private boolean startCAS() {
        // mVideoType is set before any step can fail, so a failed attempt still records CAS, but
        // mNetHandle is -1 by then and the later teardown does nothing.
        mVideoType = BasePC.EZVIZVideoType.CAS;

        LiveViewPCParamEZVIZ param = getParam();
        EZVIZPCDevice pcDevice = param.getPCDevice();
        EZVIZPCChannel pcChannel = param.getPCChannel();

        ST_STREAM_INFO info = new ST_STREAM_INFO();

        info.iChannel = pcChannel.getChannelNo();
        info.iStreamType = pcChannel.getStreamType();
        info.szClientSession = Shipin7NetSDK.getSessionId();

        // startCAS is reached only for video types 0 and 1, so the else branch means type 0, which
        // uses the device's local address and ports instead of the ones used for type 1.
        if (1 == pcDevice.getVideoType()) {
            info.szDevIP = pcDevice.getDeviceIp();
            info.iDevCmdPort = pcDevice.getDevicePort();
            info.iDevStreamPort = pcDevice.getStreamPort();
        } else {
            info.szDevIP = pcDevice.getLocalDeviceIp();
            info.iDevCmdPort = pcDevice.getLocalDevicePort();
            info.iDevStreamPort = pcDevice.getLocalStreamPort();
        }

        info.szDevSerial = pcDevice.getSerialNo();
        info.szPermanetkey = pcDevice.getStreamEncryptPwd();
        info.szKey = pcDevice.getSignalEncryptKey();
        info.szOperationCode = pcDevice.getOperationCode();

        info.enEncryptType = 1;
        info.szServerIP = pcDevice.getCasIp();
        info.iServerPort = pcDevice.getCasPort();

        // The session is created and then started. If starting fails, the session is destroyed and
        // the handle reset, so mNetHandle never holds a half-open session.
        mNetHandle = CASClient.getInstance().createSession(mCASDataCallback);

        if (-1 == mNetHandle) {
            setLastErrorCAS(CASClient.getInstance().getLastError());
            return false;
        }

        if(!CASClient.getInstance().start(mNetHandle, info,  1)){
            setLastErrorCAS(CASClient.getInstance().getLastError());

            //当开始流地址失败时，需要释放sessionkey
            CASClient.getInstance().destroySession(mNetHandle);
            mNetHandle = -1;

            return false;
        }

        return true;
    }


    /**
     * 方法说明：开启rtsp
     */
    private boolean startRTSP() {
        // As in startCAS, the transport is recorded before any failure, so mVideoType is RTSP even
        // when this method returns false.
        mVideoType = BasePC.EZVIZVideoType.RTSP;

        LiveViewPCParamEZVIZ param = getParam();

        EZVIZPCDevice pcdevice = param.getPCDevice();
        EZVIZPCChannel pcChannel = param.getPCChannel();
        EZVIZPCServer ezvizServer = param.getPCEZVIZServer();

        StringBuffer sbRtspUrl = new StringBuffer();

        ST_SERVER_INFO m_sServerInfo = new ST_SERVER_INFO();
        m_sServerInfo.szServerIP = pcdevice.getCasIp();
        m_sServerInfo.nServerPort = pcdevice.getCasPort();
        String sessionId = Shipin7NetSDK.getSessionId();

        // 认证地址的token请求url（未使用）
        String url = ezvizServer.getAuthAddr() + "/vtdutoken?ssid=" + sessionId + "&sn=" + pcdevice.getSerialNo()
                + "&cno=" + pcChannel.getChannelNo() + "&key=" + pcdevice.getOperationCode() + "_" + 1 + "_"
                + pcdevice.getSignalEncryptKey();

        // TextUtils.isEmpty covers both null and an empty token. Either one fails with 99991
        // before any RTSP engine is created, so nothing needs releasing.
        String token = TokenBusiness.getInstance().getToken();

        if (TextUtils.isEmpty(token)) {
            PCCustomLog.w(new Throwable("获取token失败"));

            setLastError(99991);

            return false;
        }

        sbRtspUrl.append("rtsp").append("://")
                .append(pcdevice.getVtmIp())
                .append(":")
                .append(pcdevice.getVtmPort())
                .append("/")
                .append("hcnp").append("://")
                .append(pcdevice.getSerialNo())
                .append(":")
                .append(pcChannel.getChannelNo())
                .append(":")
                .append(pcChannel.getStreamType())
                .append(":").append("1").append(":").append(1)
                .append(":").append(pcdevice.getCasIp()).append(":")
                .append(pcdevice.getCasPort())
                .append("?").append(sessionId).append(":").append(token).append(":").append(0);

        // The engine is created and then started on the URL. If starting fails, the engine is
        // released and the handle reset, as in startCAS.
        mNetHandle = RtspClient.getInstance().createRtspClientEngine(mRTSPDataCallback, 0);
        if (-1 == mNetHandle) {
            setLastErrorRTSP(RtspClient.getInstance().getLastError());
            return false;
        }

        if (!RtspClient.getInstance().startRtspProc(mNetHandle, sbRtspUrl.toString())) {
            setLastErrorRTSP(RtspClient.getInstance().getLastError());

            RtspClient.getInstance().releaseRtspClientEngineer(mNetHandle);
            mNetHandle = -1;

            return false;
        }

        return true;
    }

    /**
     * 方法说明：停止CAS
     */
    private void stopCASNET() {
        // The session is stopped before it is destroyed, and resetting to -1 makes a repeat call a
        // no-op.
        if (mNetHandle != -1) {
            CASClient.getInstance().stop(mNetHandle);
            CASClient.getInstance().destroySession(mNetHandle);
            mNetHandle = -1;
        }
    }

    /**
     * 方法说明：停止rtsp
     */
    private void stopRTSPNET() {
        // The same stop-then-release order as stopCASNET, with the same -1 guard against repeat
        // calls.
        if (mNetHandle != -1) {
            RtspClient.getInstance().stopRtspProc(mNetHandle);
            RtspClient.getInstance().releaseRtspClientEngineer(mNetHandle);
            mNetHandle = -1;
        }
    }

    /**
     * 方法说明：清空访问次数
     */
    private void resetCallbackAcount() {
        synchronized (mCallbackLock) {
            mCallbackAcount = 0;
        }
    }


    /**
     * 方法说明：转换改变的PTZ指令
     * @param iPTZCmd 指令
     */
    private String transPTZCmd(int iPTZCmd) {
        // Codes 0 to 16 and 19 to 21 map to command names, and 17, 18 and all other values return
        // null. For example, 11 gives "FOCUSNER" and 18 gives null.
        String nPTZCmd = null;

        switch (iPTZCmd) {
            case 0:
                nPTZCmd = "AUTO";
                break;
            case 1:
                nPTZCmd = "UP";
                break;
            case 2:
                nPTZCmd = "DOWN";
                break;
            case 3:
                nPTZCmd = "LEFT";
                break;
            case 4:
                nPTZCmd = "RIGHT";
                break;
            case 5:
                nPTZCmd = "UPLEFT";
                break;
            case 6:
                nPTZCmd = "DOWNLEFT";
                break;
            case 7:
                nPTZCmd = "UPRIGHT";
                break;
            case 8:
                nPTZCmd = "DOWNRIGHT";
                break;
            case 9:
                nPTZCmd = "ZOOMIN";
                break;
            case 10:
                nPTZCmd = "ZOOMOUT";
                break;
            case 11:
                nPTZCmd = "FOCUSNER";
                break;
            case 12:
                nPTZCmd = "FOCUSFAR";
                break;
            case 13:
                nPTZCmd = "IRISSTARTUP";
                break;
            case 14:
                nPTZCmd = "IRISSTOPDOWN";
                break;
            case 15:
                nPTZCmd = "LIGHT";
                break;
            case 16:
                nPTZCmd = "WIPER";
                break;
            case 19:
                nPTZCmd = "SET_PRESET";
                break;
            case 20:
                nPTZCmd = "CLE_PRESET";
                break;
            case 21:
                nPTZCmd = "GOTO_PRESET";
                break;
            default:
                break;
        }

        return nPTZCmd;
    }

    /*============功能函数【结束】============*/
}
