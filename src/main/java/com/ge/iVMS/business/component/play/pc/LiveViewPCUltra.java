/*
 * Plays a live RTSP stream from a relay server through the NPClient library and feeds the received
 * packets to the PlayM4 player. start() gets a one-time token, builds the stream URL, then
 * creates, times and opens an NPClient handle whose data callback is built in initCP(). Each
 * callback packet goes to disposeStreamData(), which drops it once mPlayStatus is STOP. The
 * media-info packet sets the H.265 flag, the SDP packet opens the player, and audio or video
 * packets are fed to it. start() and stop() share mStartStopPlayLock, and mNetHandle is -1
 * whenever no NPClient handle is held.
 */
package com.ge.iVMS.business.component.play.pc;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.ge.iVMS.business.component.play.param.BasePCParam;
import com.ge.iVMS.business.component.play.param.LiveViewPCParamUltra;
import com.ge.iVMS.business.component.play.param.p.UltraPCChannel;
import com.ge.iVMS.business.component.play.param.p.UltraPCDevice;
import com.ge.iVMS.business.component.play.pc.npc.NPClient;
import com.ge.iVMS.business.component.play.pc.npc.NPClientCB;
import com.ge.iVMS.ui.control.utcdevoces.service.IUtcDeviceService;
import com.sun.jna.Memory;
import com.sun.jna.Pointer;

import java.nio.charset.StandardCharsets;

import org.MediaPlayer.PlayM4.Player;

public class LiveViewPCUltra extends BaseLiveViewPC {
    /**
     * Set by setH265() or by the media-info packet in disposeStreamData(); it is not read anywhere
     * in this class.
     */
    private boolean isH265;

    private static final int BUFF_SIZE = 1024 * 1024 * 2;

    public void setH265(boolean isH265) {
        this.isH265 = isH265;
    }

    private NPClientCB.NPCDataCB mDataCallback = null;

    /**
     * Values of the dataType argument that the NPClient data callback passes; disposeStreamData()
     * switches on them and ignores any other type.
     */
    private static final int NPC_DATA_SDP = 0;
    private static final int NPC_DATA_VIDEO = 1;
    private static final int NPC_DATA_AUDIO = 2;
    private static final int HIK_MEDIAINFO = 11;

    public LiveViewPCUltra(BasePCParam basePCParam) {
        super(basePCParam);
        initCP();
    }

    @Override
    public boolean start() {
        // Shares the lock with stop(), so a stop cannot run between the handle being created and
        // mPlayStatus being set.
        synchronized (mStartStopPlayLock) {
            if (!super.start()) {
                return false;
            }
            LiveViewPCParamUltra pcParam = getParam();
            UltraPCDevice pcDevice = pcParam.getPCDevice();
            UltraPCChannel pcChannel = pcParam.getPCChannel();
            IUtcDeviceService mIUtcDeviceService = IUtcDeviceService.create();
            String serialNo = pcDevice.getSerialNo();
            String serverWebkey = pcDevice.getServerWebkey();
            String deviceMAC = pcDevice.getDeviceMac();
            String otpToken = mIUtcDeviceService.fetchOtpTokenV2ForJava(serialNo, serverWebkey, deviceMAC, "admin", "<password>");
            // An empty token fails the start before any handle is created, so mNetHandle stays as
            // it was.
            if (TextUtils.isEmpty(otpToken)) {
                return false;
            }
            String playURL;
            if (pcChannel.getStreamType() == 0) {
                playURL = "rtsp://" + pcDevice.getServerDomain() + ":80" + pcChannel.getLiveHighPath() + "?otp=" + otpToken;
            } else {
                playURL = "rtsp://" + pcDevice.getServerDomain() + ":80" + pcChannel.getLiveMedPath() + "?otp=" + otpToken;
            }
            // 日志中不输出一次性令牌
            Log.d("LiveViewPCUltra", "setPlayAndClientParaAndStart url: " + playURL.replace(otpToken, "***"));
            if (TextUtils.isEmpty(playURL)) {
                return false;
            }
            // The timeout is set before the handle is checked against -1, so it is also requested
            // for a failed handle.
            mNetHandle = NPClient.getInstance().npcCreate(playURL, NPClient.NPCSignalProtocol.NPC_PRO_RTSP);
            //超时时间设置, 单位为毫秒
            NPClient.getInstance().npcSetTimeout(mNetHandle, 10000);
            //到这里创建成功才能去取流
            boolean isSuccess = (-1 != mNetHandle);
            if (!isSuccess) {
                mPlayStatus = BasePC.PlayStatus.STOP;
                return false;
            }

            // npcOpen receives the URL again as a null-terminated byte copy in a 1024-byte native
            // buffer, passed alongside the callback built in initCP().
            byte[] urlC = add0toEnd(playURL);
            Pointer p1Network = new Memory(1024);
            p1Network.write(0, urlC, 0, urlC.length);
            int errorCode = NPClient.getInstance().npcOpen(mNetHandle, mDataCallback, p1Network);
            if (errorCode < 0) {
                mPlayStatus = BasePC.PlayStatus.STOP;
                return false;
            }
            //获取是否软解显示标识
            if (!isDisplayRemote()) {
                //先关闭码流，再下软解码器
                NPClient.getInstance().npcClose(mNetHandle);
                NPClient.getInstance().npcDestroy(mNetHandle);
                mNetHandle = -1;
                // mNetHandle is reset to -1 first, so a later stop() skips the close and destroy;
                // the method then returns whatever the switch to software decoding returns.
                closePlayer();
                return hardToSoftRemote(pcParam);
            }
            // This is the only path that sets PLAY; every failure path that touches the handle
            // sets STOP instead.
            mPlayStatus = BasePC.PlayStatus.PLAY;
            return true;
        }
    }

    @Override
    public void stop() {
        synchronized (mStartStopPlayLock) {
            // STOP is set first, so disposeStreamData() drops packets that still arrive while the
            // handle and player are being torn down.
            mPlayStatus = BasePC.PlayStatus.STOP;
            if (mRecordComponent.isRecording()) {
                mRecordComponent.stopRecord();
            }
            if (-1 != mNetHandle) {
                NPClient.getInstance().npcClose(mNetHandle);
                NPClient.getInstance().npcDestroy(mNetHandle);
                mNetHandle = -1;
            }
            closePlayer();
            super.stop();
        }
    }

    @Override
    public boolean ptzCtrl(boolean isStop, int ptzCmd, int speed) {
        // An unmapped command fails with error 5606, and a closed player port or a STOP or START
        // status fails with 5607, before anything is sent.
        int cmd = transPTZCmd(ptzCmd);
        if (-1 == cmd) {
            setLastError(5606);
            return false;
        }
        if ((-1 == mPlayPort) || (BasePC.PlayStatus.STOP == mPlayStatus) || (BasePC.PlayStatus.START == mPlayStatus)) {
            setLastError(5607);
            return false;
        }
        // A start request is sent twice, first as a stop of the same command and then as the
        // start; for example, isStop=false with cmd 21 sends (true, 21) and then (false, 21),
        // while isStop=true sends only (true, 21).
        if (!isStop) {
            if (!mPTZCompoent.ptzCtrl4500(mNetHandle, true, cmd, speed)) {
                setLastError(mPTZCompoent.getLastError());
                return false;
            }
        }
        if (!mPTZCompoent.ptzCtrl4500(mNetHandle, isStop, cmd, speed)) {
            setLastError(mPTZCompoent.getLastError());
            return false;
        }
        return true;
    }

    @Override
    public boolean ptzPresetCtrl(int ptzCmd, int cusPresetID_Virtual) {
        int cmd = transPTZCmd(ptzCmd);
        if (-1 == cmd) {
            setLastError(5606);
            return false;
        }
        if ((-1 == mPlayPort) || (BasePC.PlayStatus.STOP == mPlayStatus) || (BasePC.PlayStatus.START == mPlayStatus)) {
            setLastError(5607);
            return false;
        }
        // Preset commands use the same mapping and state checks as ptzCtrl() but are sent in a
        // single call.
        if (!mPTZCompoent.ptzPresetCrtl4500(mNetHandle, cmd, cusPresetID_Virtual)) {
            setLastError(mPTZCompoent.getLastError());
            return false;
        }
        return true;
    }

    @Override
    protected LiveViewPCParamUltra getParam() {
        return (LiveViewPCParamUltra) super.getParam();
    }

    @Override
    protected void initCP() {
        // The callback copies dataSize bytes out of the native pointer into a Java array before
        // dispatching, so disposeStreamData() never holds native memory.
        mDataCallback = (netHandle, dataType, data, dataSize, userData) -> {
            disposeStreamData(dataType, data.getByteArray(0, dataSize), dataSize);
            Log.i("mDataCallback", "dbg=== dataType：" + dataType + "," + dataSize);

        };
    }

    @Override
    protected void disposeStreamData(int dataType, byte[] data, int size) {
        // Packets that arrive after stop() or before start() has run are discarded.
        if (PlayStatus.STOP == mPlayStatus) {
            return;
        }
        switch (dataType) {
            case NPC_DATA_AUDIO:
            case NPC_DATA_VIDEO:
                Player.getInstance().inputData(mPlayPort, data, size);
                // The frame rate is read back after every audio or video packet, so
                // mCurrentFrameRate tracks the player's latest value.
                mCurrentFrameRate = Player.getInstance().getCurrentFrameRate(mPlayPort);
                break;
            case NPC_DATA_SDP:
                if (!openPlayerRemote(data, size)) {
                    setIsDisplay(false);
                    // When the player cannot be opened, display is marked off and one waiter on
                    // mCountDownLatch is released; the count is checked first so it is never
                    // counted down below zero.
                    if (mCountDownLatch.getCount() > 0) {
                        mCountDownLatch.countDown();
                    }
                }
                break;
            case HIK_MEDIAINFO:
                // The stream counts as H.265 only when byte 10 is 0x00 and byte 11 is 0x05; the
                // packet must therefore be at least 12 bytes long, and any open player is closed
                // afterwards.
                isH265 = (0x00 == data[10]) && (0x05 == data[11]);
                if (-1 != mPlayPort) {
                    closePlayer();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Returns the string's UTF-8 bytes followed by one zero byte; for example, "rtsp" (4 bytes)
     * becomes 5 bytes ending in 0.
     */
    private byte[] add0toEnd(String src) {
        byte[] srcByte = new byte[0];
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            srcByte = src.getBytes(StandardCharsets.UTF_8);
        }
        byte[] dest = new byte[srcByte.length + 1];
        int i = 0;
        for (byte b : srcByte) {
            dest[i] = b;
            i++;
        }
        dest[dest.length - 1] = 0;
        return dest;
    }

    /**
     * 对应4500库的透明云台命令
     */
    protected int transPTZCmd(int position) {
        // Maps the caller's position index 0 to 21 onto the library's command codes, for example 0
        // to 29 and 21 to 39; any other index returns -1, which the PTZ methods report as error
        // 5606.
        switch (position) {
            case 0:
                return 29;
            case 1:
                return 21;
            case 2:
                return 22;
            case 3:
                return 23;
            case 4:
                return 24;
            case 5:
                return 25;
            case 6:
                return 27;
            case 7:
                return 26;
            case 8:
                return 28;
            case 9:
                return 11;
            case 10:
                return 12;
            case 11:
                return 13;
            case 12:
                return 14;
            case 13:
                return 15;
            case 14:
                return 16;
            case 15:
                return 2;
            case 16:
                return 3;
            case 17:
                return 4;
            case 18:
                return 5;
            case 19:
                return 8;
            case 20:
                return 9;
            case 21:
                return 39;
            default:
                return -1;
        }
    }
}
