/*
 * Plays a live preview from a device through the HCNetSDK singleton and feeds the received stream
 * to the base class's player. The constructor builds mDataCallback. start() opens either a
 * zero-channel stream or a per-channel stream, stores the SDK handle in mNetHandle and passes
 * every data chunk to disposeStreamData. If the base class reports that remote display is not
 * possible, start() closes that stream again and returns the result of hardToSoftRemote. stop()
 * releases recording, the handle and the player under the same lock as start(). The PTZ methods
 * reuse mNetHandle and require an open play port and a status other than STOP or START.
 */
package com.ge.iVMS.business.component.play.pc;

import com.ge.iVMS.base.CustomLog;
import com.ge.iVMS.base.CustomLogWriterToSD;
import com.ge.iVMS.base.constant.DebugConstant;
import com.ge.iVMS.business.component.play.param.BasePCParam;
import com.ge.iVMS.business.component.play.param.LiveViewPCParam4500;
import com.ge.iVMS.business.component.play.param.p.LocalPCChannel;
import com.ge.iVMS.business.component.play.param.p.LocalPCDevice;
import com.hikvision.netsdk.HCNetSDK;
import com.hikvision.netsdk.NET_DVR_CLIENTINFO;
import com.hikvision.netsdk.NET_DVR_PREVIEWINFO;
import com.hikvision.netsdk.RealPlayCallBack;

import org.MediaPlayer.PlayM4.Player;

/**
 * 类说明：预览海康4500版本设备
 */
public class LiveViewPC4500 extends BaseLiveViewPC {
    /*============回调函数区【开始】============*/
    // 预览回调
    private RealPlayCallBack mDataCallback = null;
    /*============回调函数区【结束】============*/

    /*============构造函数【开始】============*/
    public LiveViewPC4500(BasePCParam playParam) {
        super(playParam);
        // mDataCallback stays null until initCP runs, and start() hands it to the SDK as the only
        // sink for stream data, so it must be built in the constructor.
        initCP();
    }
    /*============构造函数【结束】============*/


    /*============功能函数【开始】============*/
    @Override
    public boolean start() {
        // The lock is shared with stop(), so mNetHandle and mPlayStatus are never changed by both
        // at once on this instance.
        synchronized (mStartStopPlayLock) {
            // The base start fails before any SDK handle is opened, so there is nothing to release
            // on this early return.
            if (!super.start()) {
                return false;
            }

            LiveViewPCParam4500 playParam = getParam();
            LocalPCDevice pcdevice = playParam.getPCDevice();
            LocalPCChannel pcChannel = playParam.getPCChannel();

            // 通道类型3走零通道预览
            if (3 == pcChannel.getChannelType()) {
                // The zero-channel path ignores the channel number and stream type of pcChannel:
                // it always asks for channel 1, link mode 0 and no multicast address.
                NET_DVR_CLIENTINFO lpClientInfo = new NET_DVR_CLIENTINFO();
                lpClientInfo.lChannel = 1;
                lpClientInfo.lLinkMode = 0;
                lpClientInfo.sMultiCastIP = null;
                mNetHandle = HCNetSDK.getInstance().NET_DVR_ZeroStartPlay(pcdevice.getUserID(), lpClientInfo, mDataCallback, true);
            } else {
                NET_DVR_PREVIEWINFO previewInfo = new NET_DVR_PREVIEWINFO();
                previewInfo.lChannel = pcChannel.getChannelNo();
                // Stream types 0 and 1 pass through unchanged, and any other value becomes 2; for
                // example, stream type 5 or -1 is sent as 2.
                if (0 == pcChannel.getStreamType()) {
                    previewInfo.dwStreamType = 0;
                } else if (1 == pcChannel.getStreamType()) {
                    previewInfo.dwStreamType = 1;
                } else {
                    previewInfo.dwStreamType = 2;
                }
                previewInfo.bBlocked = 1;
                // The two log lines surround the blocking call, so the gap between their
                // timestamps shows how long the SDK took to open the stream.
                CustomLog.i("CustomLog", "CustomLog play start send getUserID: " + pcdevice.getUserID() + ",channelNo: " + pcChannel.getChannelNo());
                mNetHandle = HCNetSDK.getInstance().NET_DVR_RealPlay_V40(pcdevice.getUserID(), previewInfo, mDataCallback);
                CustomLog.i("CustomLog", "CustomLog play start send over getUserID: " + pcdevice.getUserID() + ",channelNo: " + pcChannel.getChannelNo());
            }


            // Both SDK play calls return -1 on failure. The status goes back to STOP and the SDK's
            // own last error is stored, so callers read the real cause rather than a generic code.
            if (-1 == mNetHandle) {
                mPlayStatus = BasePC.PlayStatus.STOP;
                setLastError(HCNetSDK.getInstance().NET_DVR_GetLastError());
                return false;
            }

            // A key frame is requested only for per-channel streams. Stream type 0 uses the main
            // call, 1 uses the Sub call, and type 2 or any other value requests none.
            if (3 != pcChannel.getChannelType()) {
                switch (pcChannel.getStreamType()) {
                    case 0:
                        HCNetSDK.getInstance().NET_DVR_MakeKeyFrame(pcdevice.getUserID(), pcChannel.getChannelNo());
                        break;
                    case 1:
                        HCNetSDK.getInstance().NET_DVR_MakeKeyFrameSub(pcdevice.getUserID(), pcChannel.getChannelNo());
                        break;
                    default:
                        break;
                }
            }

            // When the stream cannot be displayed remotely, the handle just opened is stopped and
            // reset to -1 before closePlayer. The method's result then comes from hardToSoftRemote
            // with the same param.
            if (!isDisplayRemote()) {
                HCNetSDK.getInstance().NET_DVR_StopRealPlay(mNetHandle);
                mNetHandle = -1;

                closePlayer();

                return hardToSoftRemote(playParam);
            }

            // PLAY is set only after every failure branch is passed, and this is the status that
            // ptzCtrl and ptzPresetCtrl accept.
            mPlayStatus = BasePC.PlayStatus.PLAY;

            return true;
        }
    }

    @Override
    public void stop() {
        synchronized (mStartStopPlayLock) {
            // STOP is set first, so PTZ calls, which do not take the lock, are refused while
            // teardown runs. The teardown order is recording, network handle, player, and then the
            // base stop.
            mPlayStatus = BasePC.PlayStatus.STOP;

            // 如果还在录像，停止录像
            if (mRecordComponent.isRecording()) {
                mRecordComponent.stopRecord();
            }

            // The -1 guard makes stop() safe to repeat: a second call skips NET_DVR_StopRealPlay.
            if (-1 != mNetHandle) {
                HCNetSDK.getInstance().NET_DVR_StopRealPlay(mNetHandle);
                mNetHandle = -1;
            }

            closePlayer();

            super.stop();
        }
    }

    @Override
    public boolean ptzCtrl(boolean bStop, int iPTZCmd, int stpSpeed) {
        // An unmapped command is rejected with 5606 before the play state is checked.
        int nPTZCmd = transPTZCmd(iPTZCmd);

        if (-1 == nPTZCmd) {
            setLastError(5606);
            return false;
        }

        // PTZ needs a play port other than -1 and a status other than STOP or START; otherwise the
        // error is 5607.
        if (-1 == mPlayPort
                || BasePC.PlayStatus.STOP == mPlayStatus
                || BasePC.PlayStatus.START == mPlayStatus) {
            setLastError(5607);
            return false;
        }

        // A start request first sends the same command with the stop flag set and then sends it
        // again with false. For example, ptzCtrl(false, 1, 4) calls ptzCtrl4500(handle, true, 21,
        // 4) and then ptzCtrl4500(handle, false, 21, 4). A stop request makes only the second
        // call, with true.
        if (!bStop) {
            if (!mPTZCompoent.ptzCtrl4500(mNetHandle, true, nPTZCmd,  stpSpeed)) {
                setLastError(mPTZCompoent.getLastError());
                return false;
            }
        }

        if (!mPTZCompoent.ptzCtrl4500(mNetHandle, bStop, nPTZCmd,  stpSpeed)) {
            setLastError(mPTZCompoent.getLastError());
            return false;
        }

        return true;
    }

    @Override
    public boolean ptzPresetCtrl(int iPtzPreSetCmd, int iPresetNo) {
        int nPTZCmd = transPTZCmd(iPtzPreSetCmd);

        if (-1 == nPTZCmd) {
            setLastError(5606);
            return false;
        }

        if (-1 == mPlayPort
                || BasePC.PlayStatus.STOP == mPlayStatus
                || BasePC.PlayStatus.START == mPlayStatus) {
            setLastError(5607);
            return false;
        }

        // The preset number is passed unchanged, and unlike ptzCtrl there is no preceding stop
        // call.
        if (!mPTZCompoent.ptzPresetCrtl4500(mNetHandle, nPTZCmd, iPresetNo)) {
            setLastError(mPTZCompoent.getLastError());
            return false;
        }

        return true;
    }

    @Override
    protected LiveViewPCParam4500 getParam() {
        // The cast requires that the param given to the constructor is a LiveViewPCParam4500; any
        // other BasePCParam subclass throws ClassCastException here.
        return (LiveViewPCParam4500)super.getParam();
    }

    @Override
    protected void initCP() {
        // Every chunk, of whatever data type, goes to disposeStreamData. When the SD-card debug
        // flag is on, player and SDK state are logged both before and after it, so a stall inside
        // the handler shows up as an IN entry with no matching OUT entry.
        mDataCallback = new RealPlayCallBack() {
            @Override
            public void fRealDataCallBack(int iRealHandle, int iDataType, byte[] pDataBuffer, int iDataSize) {
                if (DebugConstant.DEBUG.PRINT_APP_LOG_TO_SDCARD.is()) {
                    Player.MPInteger width = new Player.MPInteger();
                    Player.MPInteger height = new Player.MPInteger();
                    Player.getInstance().getPictureSize(mPlayPort, width, height);
                    CustomLogWriterToSD.getInstance().write("++++ IN  【预览】SDK回调： iRealHandle: " + iRealHandle + "     iDataType: " + iDataType + "     iDataSize: " + iDataSize
                            + "     NET_DVR_GetSDKVersion(): " + HCNetSDK.getInstance().NET_DVR_GetSDKVersion()
                            + "     NET_DVR_GetSDKBuildVersion(): " + HCNetSDK.getInstance().NET_DVR_GetSDKBuildVersion());
                    CustomLogWriterToSD.getInstance().write("++++ IN  【预览】播放库接口： mPlayPort: " + mPlayPort
                            + "     getSourceBufferRemain(): " + Player.getInstance().getSourceBufferRemain(mPlayPort)
                            + "     width: " + width.value
                            + "     height: " + height.value
                            + "     getCurrentFrameNum(): " + Player.getInstance().getCurrentFrameNum(mPlayPort)
                            + "     getCurrentFrameRate(): " + Player.getInstance().getCurrentFrameRate(mPlayPort)
                            + "     getDecoderType(): " + Player.getInstance().getDecoderType(mPlayPort)
                            + "     getSdkVersion(): " + Player.getInstance().getSdkVersion());
                }
                disposeStreamData(iDataType, (pDataBuffer), iDataSize);
                if (DebugConstant.DEBUG.PRINT_APP_LOG_TO_SDCARD.is()) {
                    Player.MPInteger width = new Player.MPInteger();
                    Player.MPInteger height = new Player.MPInteger();
                    Player.getInstance().getPictureSize(mPlayPort, width, height);
                    CustomLogWriterToSD.getInstance().write("---- OUT 【预览】SDK回调： iRealHandle: " + iRealHandle + "     iDataType: " + iDataType + "     iDataSize: " + iDataSize
                            + "     NET_DVR_GetSDKVersion(): " + HCNetSDK.getInstance().NET_DVR_GetSDKVersion()
                            + "     NET_DVR_GetSDKBuildVersion(): " + HCNetSDK.getInstance().NET_DVR_GetSDKBuildVersion());
                    CustomLogWriterToSD.getInstance().write("---- OUT 【预览】播放库接口： mPlayPort: " + mPlayPort
                            + "     getSourceBufferRemain(): " + Player.getInstance().getSourceBufferRemain(mPlayPort)
                            + "     width: " + width.value
                            + "     height: " + height.value
                            + "     getCurrentFrameNum(): " + Player.getInstance().getCurrentFrameNum(mPlayPort)
                            + "     getCurrentFrameRate(): " + Player.getInstance().getCurrentFrameRate(mPlayPort)
                            + "     getDecoderType(): " + Player.getInstance().getDecoderType(mPlayPort)
                            + "     getSdkVersion(): " + Player.getInstance().getSdkVersion());
                }
            }
        };
    }

    // 将通用PTZ指令转换为SDK的PTZ指令，无法转换时返回-1
    protected int transPTZCmd(int iPTZCmd) {
        // Inputs 0 to 21 each map to one SDK code, and anything else stays -1. For example, 9
        // gives 11 and 22 gives -1. The mapping does not follow input order: 6 gives 27 but 7
        // gives 26.
        int nPTZCmd = -1;
        switch (iPTZCmd) {
            case 0:
                nPTZCmd = 29;
                break;
            case 1:
                nPTZCmd = 21;
                break;
            case 2:
                nPTZCmd = 22;
                break;
            case 3:
                nPTZCmd = 23;
                break;
            case 4:
                nPTZCmd = 24;
                break;
            case 5:
                nPTZCmd = 25;
                break;
            case 6:
                nPTZCmd = 27;
                break;
            case 7:
                nPTZCmd = 26;
                break;
            case 8:
                nPTZCmd = 28;
                break;
            case 9:
                nPTZCmd = 11;
                break;
            case 10:
                nPTZCmd = 12;
                break;
            case 11:
                nPTZCmd = 13;
                break;
            case 12:
                nPTZCmd = 14;
                break;
            case 13:
                nPTZCmd = 15;
                break;
            case 14:
                nPTZCmd = 16;
                break;
            case 15:
                nPTZCmd = 2;
                break;
            case 16:
                nPTZCmd = 3;
                break;
            case 17:
                nPTZCmd = 4;
                break;
            case 18:
                nPTZCmd = 5;
                break;
            case 19:
                nPTZCmd = 8;
                break;
            case 20:
                nPTZCmd = 9;
                break;
            case 21:
                nPTZCmd = 39;
                break;
            default:
                nPTZCmd = -1;
                break;
        }

        return nPTZCmd;
    }
    /*============功能函数【结束】============*/
}
