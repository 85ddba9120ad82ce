/*
 * Runs one two-way voice talk session with a device, built on the NETSDK voice channel and a local
 * AudioEngine. start reads the device's audio compression settings and checks that the codec is
 * supported. It then opens the engine, starts playback, and opens the SDK voice channel, whose
 * callback feeds received device audio into inputData. Last it starts recording, and each captured
 * buffer is sent back through voiceComSendData. stop undoes these steps in reverse order, and
 * failures are reported through AppErrorManager codes and false returns rather than exceptions.
 */
package com.ge.iVMS.business.liveview.voicetalk;

import com.ge.iVMS.base.CustomLog;
import com.ge.iVMS.base.NETSDKExceptionManager;
import com.ge.iVMS.base.error.AppErrorManager;
import com.hikvision.audio.AudioCodecParam;
import com.hikvision.audio.AudioEngine;
import com.hikvision.audio.AudioEngineCallBack;
import com.hikvision.netsdk.HCNetSDK;
import com.hikvision.netsdk.NET_DVR_AUDIO_CHANNEL;
import com.hikvision.netsdk.NET_DVR_COMPRESSION_AUDIO;
import com.hikvision.netsdk.VoiceDataCallBack;

import java.math.BigInteger;

/**
 * Allows one session at a time: mIsTalking rejects a second start, and mVoiceTalkHandle rejects a
 * second SDK channel open. mAudioEngine and mVoiceTalkHandle are shared between the public methods
 * and the SDK and engine callback threads.
 */
public class VoiceTalkManager {
    private static final String TAG = "VoiceTalkManager";
    private static VoiceTalkManager mSingleton;

    /* 对讲用户id */
    private int mUserId;
    /* 对讲状态 */
    private boolean mIsTalking = false;

    /* 音频引擎，采集音频 */
    private AudioEngine mAudioEngine = null;
    /* 使用NETSDK接口对讲的句柄 */
    private int mVoiceTalkHandle = -1;

    /* SDK异常监听 */
    private NETSDKExceptionManager.SDKExceptionCallBackListener mNetSDKExceptionListener = null;

    /* 对讲异常监听 */
    private VoiceTalkExceptionListener mVoiceTalkExceptionListener = null;

    /**
     * Selects the branch in startRecordOrPlay and stopRecordOrPlay; only AUDIO_RECORD is tested,
     * so any other value acts as play.
     */
    private static final  int AUDIO_RECORD = 0;
    private static final int AUDIO_PLAY = 1;

    /**
     * Index values as the device reports them in byAudioBitRate. isAuduoSupportType accepts
     * exactly these fifteen values for AAC and MP2L2, and parseBitRate turns them into bits per
     * second.
     */
    private static final int AUDIO_BITRATE_DEF_INDEX = 0x00;
    private static final int AUDIO_BITRATE_8K_INDEX = 0x01;
    private static final int AUDIO_BITRATE_16K_INDEX = 0x02;
    private static final int AUDIO_BITRATE_32K_INDEX = 0x03;
    private static final int AUDIO_BITRATE_64K_INDEX = 0x04;
    private static final int AUDIO_BITRATE_128K_INDEX = 0x05;
    private static final int AUDIO_BITRATE_192K_INDEX = 0x06;
    private static final int AUDIO_BITRATE_40K_INDEX = 0x07;
    private static final int AUDIO_BITRATE_48K_INDEX = 0x08;
    private static final int AUDIO_BITRATE_56K_INDEX = 0x09;
    private static final int AUDIO_BITRATE_80K_INDEX = 0x0a;
    private static final int AUDIO_BITRATE_96K_INDEX = 0x0b;
    private static final int AUDIO_BITRATE_122K_INDEX = 0x0c;
    private static final int AUDIO_BITRATE_144K_INDEX = 0x0d;
    private static final int AUDIO_BITRATE_160K_INDEX = 0x0e;


    /**
     * Index values as the device reports them in byAudioSamplingRate. They are not in rate order:
     * 44K is index 4 and 8K is index 5.
     */
    private static final int AUDIO_SAMPLERATE_DEF_INDEX = 0x00;
    private static final int AUDIO_SAMPLERATE_16K_INDEX = 0x01;
    private static final int AUDIO_SAMPLERATE_32K_INDEX = 0x02;
    private static final int AUDIO_SAMPLERATE_48K_INDEX = 0x03;
    private static final int AUDIO_SAMPLERATE_44K_INDEX = 0x04;
    private static final int AUDIO_SAMPLERATE_8K_INDEX = 0x05;


    /*
        * 语音对讲音频格式 (对应SDK定义)
        */
    private static final int SDK_AUDIO_TYPE_G722 = 0; /*G.722编码*/
    private static final int SDK_AUDIO_TYPE_G711_U = 1; /*G.711编码*/
    private static final int SDK_AUDIO_TYPE_G711_A = 2; /*G.711编码*/
    /**
     * Types 3 and 4 have no constant, so isAuduoSupportType rejects a device that reports either
     * one.
     */
    private static final int SDK_AUDIO_TYPE_MP2L2 = 5; /*MPEG2 LAYER 2编码*/
    private static final int SDK_AUDIO_TYPE_G726 = 6;  /*G.726编码 */
    private static final int SDK_AUDIO_TYPE_AAC = 7;  /*AAC编码 */

    private VoiceTalkManager() {
        // Built once here, so the same listener object is registered in start and unregistered in
        // stop.
        mNetSDKExceptionListener = new NETSDKExceptionManager.SDKExceptionCallBackListener() {
            @Override
            public void onException(int type, int userID, int param) {
                // 判断是语音对讲时，异常消息通知
                if (null != mVoiceTalkExceptionListener && 32769 == type) {
                    // Reached only for exception type 32769 while a voice talk listener is set;
                    // the SDK's userID and param pass through unchanged.
                    mVoiceTalkExceptionListener.onException(userID, param);
                }
            }
        };
    }

    /**
     * @return VoiceTalkManager
     * @Description 获取对讲管理器（单例）
     * @method_name getInstance
     */
    public synchronized static VoiceTalkManager getInstance() {
        // The method is synchronized on the class, so concurrent first calls create only one
        // instance.
        if (null == mSingleton) {
            mSingleton = new VoiceTalkManager();
        }
        return mSingleton;
    }

    /**
     * @return boolean
     * @Description 开始对讲
     * @method_name start
     */
    public boolean start(int userID,final int dwChannelNum,final int startMode) {
        /* 记录登录id，对讲时使用 */
        this.mUserId = userID;
        /* 对讲已开启 */
        if (mIsTalking) {
            // A start during an active session fails with 5607 before any SDK query, and it leaves
            // the engine and the SDK handle untouched.
            AppErrorManager.getInstance().setLastError(5607);
            return false;
        }

        /* 获取音频压缩参数 */
        int iRet = 0;
        NET_DVR_COMPRESSION_AUDIO struAudioParam = new NET_DVR_COMPRESSION_AUDIO();
        // startMode 0 queries the login's current audio compression; any other value queries per
        // channel with dwChannelNum. Both boolean results are folded into iRet as 0 for success or
        // -1 for failure.
        if (startMode == 0) {
            iRet = HCNetSDK.getInstance().NET_DVR_GetCurrentAudioCompress(mUserId, struAudioParam) ? 0 : -1;
        } else {
            NET_DVR_AUDIO_CHANNEL localAudioCompressCfg = new NET_DVR_AUDIO_CHANNEL();
            localAudioCompressCfg.dwChannelNum = dwChannelNum;
            iRet = HCNetSDK.getInstance().NET_DVR_GetCurrentAudioCompress_V50(mUserId, localAudioCompressCfg, struAudioParam) ? 0 : -1;
        }
        if (0 != iRet) {
            // On failure the SDK's own last error code replaces -1 as the recorded error.
            iRet = HCNetSDK.getInstance().NET_DVR_GetLastError();
            AppErrorManager.getInstance().setLastError(iRet);
            return false;
        }
        // Runs before the engine is created, so a rejected codec needs no cleanup.
        if(!isAuduoSupportType(struAudioParam,startMode)){
            AppErrorManager.getInstance().setLastError(5204);

            return  false;
        }

        /* 音频引擎初始化 */
        mAudioEngine = new AudioEngine(3);

        /* 音频引擎打开 */
        int errorCode = -1;
        // The engine returns 0 on success; any other code is stored by checkErrorCode and start
        // returns false.
        errorCode = mAudioEngine.open();
        if(!checkErrorCode(errorCode)){
            return  false;
        }

        CustomLog.i("CustomLog",
                "CustomLog open AudioEngine errorCode: " + Integer.toHexString(errorCode));

        // Playback starts before the SDK channel opens, so audio from the voice callback reaches
        // an engine that is already playing.
        if(!startRecordOrPlay(struAudioParam,AUDIO_PLAY)){
            mAudioEngine.close();
            return false;
        }

        /* 接收设备端传过来的语音数据 */
        VoiceDataCallBack tmpCallBack = new VoiceDataCallBack() {
            @Override
            public void fVoiceDataCallBack(int handle, byte[] datas, int len, int flag) {
                // Runs on the SDK callback thread for each block of device audio; inputData
                // returns -1 without effect if no engine exists.
                CustomLog.i(TAG, "VoiceTalkManagerCustomLog   fVoiceDataCallBack, length: " + len);

                /* 将设备传来的数据送入音频引擎播放 */
                inputData(datas, len);
            }
        };
          /* 调用NETSDK对讲接口，开启语音对讲 */
        if (!startNetSDKVoiceCom(mUserId, dwChannelNum, tmpCallBack)) {
            // Undoes the steps taken so far in reverse: it stops playback and closes the engine.
            stopRecordOrPlay(AUDIO_PLAY);
            mAudioEngine.close();
            return  false;
        }

        /* 采集音频数据，调用连接语音数据的采集接口 */
        AudioEngineCallBack.RecordDataCallBack tmpRecordCallBack = new AudioEngineCallBack.RecordDataCallBack() {
            @Override
            public void onRecordDataCallBack(byte[] databuf, int length) {
                CustomLog.i(TAG, "VoiceTalkManagerCustomLog   onRecordDataCallBack, length: " + length);
                /* 采集到的数据，通过sdk传输给设备 */
                voiceComSendData(databuf, length);
            }
        };
        // Set before startRecord so the first captured buffers already have a sender; the value 2
        // is passed to the engine as given.
        mAudioEngine.setAudioCallBack(tmpRecordCallBack, 2);
        /* 开启音频录制 */
        if(!startRecordOrPlay(struAudioParam,AUDIO_RECORD)){
            // A recording failure tears down the SDK channel, then playback, then the engine, in
            // the reverse of the order they started.
            stopNetSDKVoiceCom();
            stopRecordOrPlay(AUDIO_PLAY);
            mAudioEngine.close();
            return  false;
        }
        /* 注册异常监听 */
        NETSDKExceptionManager.getInstance().registerExceptionListener(mNetSDKExceptionListener);

        // Set only after every step succeeds, so a start that returns false leaves stop with
        // nothing to do.
        mIsTalking = true;

        return true;

    }

    /**
     * @return void
     * @Description 关闭对讲
     * @method_name stop
     */
    public void stop() {

        // Recording stops first, so no more buffers reach voiceComSendData. The SDK channel is
        // closed next, then playback and the engine.
        if (mIsTalking) {
            stopRecordOrPlay(AUDIO_RECORD);
            stopNetSDKVoiceCom();
            stopRecordOrPlay(AUDIO_PLAY);
            mAudioEngine.close();
            // After stop, getUserID reports -1; before any start it reports the int default 0.
            mUserId = -1;
            /* 取消注册异常监听 */
            NETSDKExceptionManager.getInstance().unregisterExceptionListener(mNetSDKExceptionListener);
            mIsTalking = false;
        }

    }

    /**
     * @return int
     * @Description 获取userID
     * @method_name getUserID
     */
    public int getUserID() {
        return mUserId;
    }

    /**
     * @return boolean
     * @Description 对讲是否开启
     * @method_name isTalking
     */
    public boolean isTalking() {
        return mIsTalking;
    }


    /**
     * @return boolean
     * @Description 开启语音对讲
     * @method_name startNetSDKVoiceCom
     */
    private boolean startNetSDKVoiceCom(int userId, int audioChannel, VoiceDataCallBack callback) {
        // A non-negative handle means a channel is already open, so it is refused with 5607
        // instead of being overwritten.
        if (mVoiceTalkHandle >=0) {
            AppErrorManager.getInstance().setLastError(5607);
            return false;
        } else  {
            // The SDK returns -1 on failure, and that value stays in the field, so a later open
            // attempt is still allowed.
            mVoiceTalkHandle = HCNetSDK.getInstance().NET_DVR_StartVoiceCom_MR_V30(userId, audioChannel, callback);
            if (-1 == mVoiceTalkHandle) {
                AppErrorManager.getInstance().setLastError(HCNetSDK.getInstance().NET_DVR_GetLastError());
                return false;
            }
        }

        return true;
    }

    /**
     * @return boolean
     * @Description 关闭语音对讲
     * @method_name stopNetSDKVoiceCom
     */
    private boolean stopNetSDKVoiceCom() {

        if (mVoiceTalkHandle >= 0) {
            // Resetting to -1 makes voiceComSendData drop any buffer that arrives after the
            // channel is closed.
            HCNetSDK.getInstance().NET_DVR_StopVoiceCom(mVoiceTalkHandle);
            mVoiceTalkHandle = -1;
        }

        // Returns true whether or not a channel was open.
        return true;
    }

    /**
     * @return boolean
     * @Description 发送音频数据
     * @method_name voiceComSendData
     */
    private boolean voiceComSendData(byte[] bDataPCM, int size) {
        // Called from the record callback; data captured with no open channel is logged and
        // dropped.
        if (-1 == mVoiceTalkHandle ) {
            CustomLog.i(TAG, "startVoiceCom order error");
            return false;
        }

        // A send failure is only logged with the SDK error and is not stored in AppErrorManager,
        // so a talk in progress keeps running.
        if (!HCNetSDK.getInstance().NET_DVR_VoiceComSendData(mVoiceTalkHandle, bDataPCM, size)) {
            CustomLog.i(TAG, "NET_DVR_VoiceComSendData failed! SDK error: "+ HCNetSDK.getInstance().NET_DVR_GetLastError());

            return false;
        }

        return true;
    }

    public int inputData(byte[] data, int size) {
        // Reads the field once, so the null check and the call use the same reference even if
        // another thread changes mAudioEngine.
        AudioEngine audioEngine = mAudioEngine;

        if (null == audioEngine) {
            return -1;
        }

        return audioEngine.inputData(data, size);
    }

    private boolean startRecordOrPlay(NET_DVR_COMPRESSION_AUDIO struAudioParam,int what){

        // Reports 5607 if the engine was never created.
        if (null == mAudioEngine) {
            AppErrorManager.getInstance().setLastError(5607);
            return false;
        }
        // Codec settings are rebuilt from the same device parameters for each direction, so record
        // and play use matching codec, rate and format.
        AudioCodecParam audioCodecParam = new AudioCodecParam();
        initAudioParams(struAudioParam, audioCodecParam);
        int errorCode = -1;
        if(what == AUDIO_RECORD) {
             // Record is configured with mode 1 and play with mode 2 before each one starts.
             errorCode = mAudioEngine.setAudioParam(audioCodecParam, 1);
            CustomLog.i("CustomLog",
                    "CustomLog  setAudioParam  errorCode:  " + Integer.toHexString(errorCode));
            if(!checkErrorCode(errorCode)){
                return  false;
            }
            errorCode = mAudioEngine.startRecord();
            CustomLog.i("CustomLog", "CustomLog startRecord  errorCode: "
                    + Integer.toHexString(errorCode));
        }
        else{
            errorCode = mAudioEngine.setAudioParam(audioCodecParam, 2);
            if(!checkErrorCode(errorCode)){
                return  false;
            }
            errorCode = mAudioEngine.startPlay();
            CustomLog.i("CustomLog", "CustomLog startPlay  errorCode: "
                    + Integer.toHexString(errorCode));
        }

        // Checks the start result of whichever branch ran; a configuration failure has already
        // returned above.
        if(!checkErrorCode(errorCode)){
            return  false;
        }

        return  true;


    }

    private boolean checkErrorCode(final int code){
        if (code != 0) {
            // The BigInteger round trip yields the same int, which is stored as the last error;
            // only 0 counts as success.
            BigInteger bigErrCode = new BigInteger(String.valueOf(code));
            AppErrorManager.getInstance().setLastError(bigErrCode.intValue());
            return  false;
        }
        return true;
    }

    /* 判断音频编码类型及参数是否支持 */
    private boolean isAuduoSupportType(NET_DVR_COMPRESSION_AUDIO struAudioParam,int startMode) {
        // The check has three steps: the codec must be one of the six constants, AAC and MP2L2
        // need startMode other than 1, and their rate indices must be known.
        int type = struAudioParam.byAudioEncType;
        if (!(type == SDK_AUDIO_TYPE_G722 || type == SDK_AUDIO_TYPE_G711_U || type == SDK_AUDIO_TYPE_G711_A ||
                type == SDK_AUDIO_TYPE_MP2L2 || type == SDK_AUDIO_TYPE_AAC || type == SDK_AUDIO_TYPE_G726)) {
            return false;
        }

        /* AAC、MP2L2格式在startMode为1时不支持 */
        if ((type==SDK_AUDIO_TYPE_AAC||type==SDK_AUDIO_TYPE_MP2L2)&&1==startMode) {
            return false;
        }
        // Only AAC and MP2L2 read the device's rate fields in initAudioParams, so the other codecs
        // are not checked here.
        if(type==SDK_AUDIO_TYPE_AAC||type==SDK_AUDIO_TYPE_MP2L2){
            int sampleRate = struAudioParam.byAudioSamplingRate;
            if(!(sampleRate==AUDIO_SAMPLERATE_DEF_INDEX||sampleRate==AUDIO_SAMPLERATE_8K_INDEX || sampleRate==AUDIO_SAMPLERATE_16K_INDEX
                    ||sampleRate==AUDIO_SAMPLERATE_32K_INDEX||sampleRate==AUDIO_SAMPLERATE_48K_INDEX
                    ||sampleRate==AUDIO_SAMPLERATE_44K_INDEX)){
                return  false;
            }
            //码率
            int bitRate = struAudioParam.byAudioBitRate;
            if(!(bitRate==AUDIO_BITRATE_DEF_INDEX || bitRate==AUDIO_BITRATE_8K_INDEX || bitRate==AUDIO_BITRATE_16K_INDEX
                    ||bitRate==AUDIO_BITRATE_32K_INDEX||bitRate==AUDIO_BITRATE_64K_INDEX
                    ||bitRate==AUDIO_BITRATE_128K_INDEX||bitRate==AUDIO_BITRATE_192K_INDEX||bitRate==AUDIO_BITRATE_40K_INDEX
                    ||bitRate==AUDIO_BITRATE_48K_INDEX||bitRate==AUDIO_BITRATE_56K_INDEX||bitRate==AUDIO_BITRATE_80K_INDEX
                    ||bitRate==AUDIO_BITRATE_96K_INDEX||bitRate==AUDIO_BITRATE_122K_INDEX||bitRate==AUDIO_BITRATE_144K_INDEX
                    ||bitRate==AUDIO_BITRATE_160K_INDEX)){
                return  false;
            }
        }

        return true;
    }


    /**
     * Synchronized on the instance, so two stops of the engine cannot interleave.
     */
    private synchronized void stopRecordOrPlay(int what){
        if (null == mAudioEngine) {
            return;
        }

        if(what ==AUDIO_RECORD) {
            mAudioEngine.stopRecord();
        }
        else{
            mAudioEngine.stopPlay();
        }

    }


    /**
     * @return void
     * @Description 初始化音频参数，包含编码方式等
     * @method_name initAudioParams
     */
    private void initAudioParams(NET_DVR_COMPRESSION_AUDIO struAudioParam, AudioCodecParam audioCodecParam) {
        /* 根据语音对讲音频编码格式，选取编码库的相应编码，以及参数设置 */
        switch (struAudioParam.byAudioEncType) {
            // G.722, G.711 and G.726 use fixed rates. For example, type 2 (G.711 A) gives codec 1
            // at 8000 Hz and 64000 bps.
            case SDK_AUDIO_TYPE_G722: /*G.722编码*/
                audioCodecParam.nCodecType = 3;
                audioCodecParam.nSampleRate = 16000;
                audioCodecParam.nBitRate = 16000;
                break;
            case SDK_AUDIO_TYPE_G711_U: /*G.711编码*/
                audioCodecParam.nCodecType = 2;
                audioCodecParam.nSampleRate = 8000;
                audioCodecParam.nBitRate = 64000;
                break;
            case SDK_AUDIO_TYPE_G711_A: /*G.711编码*/
                audioCodecParam.nCodecType = 1;
                audioCodecParam.nSampleRate = 8000;
                audioCodecParam.nBitRate = 64000;
                break;
            case SDK_AUDIO_TYPE_MP2L2: /*MPEG2 LAYER 2编码*/
                audioCodecParam.nCodecType = 5;
                // Rates come from the device indices. For example, sampling index 4 and bitrate
                // index 5 give 44100 Hz and 128000 bps.
                audioCodecParam.nSampleRate = parseSamplingRate(struAudioParam.byAudioSamplingRate);
                audioCodecParam.nBitRate =parseBitRate(struAudioParam.byAudioBitRate);

                CustomLog.i("", "CustomLogMP2L2 param.nBitRate:"+ audioCodecParam.nBitRate);
                CustomLog.i("", "CustomLogMP2L2 param.nSampleRate:"+ audioCodecParam.nSampleRate);
                break;
            case SDK_AUDIO_TYPE_G726:  /*G.726编码 */
                audioCodecParam.nCodecType = 4;
                audioCodecParam.nSampleRate = 8000;
                audioCodecParam.nBitRate = 16000;
                break;
            case SDK_AUDIO_TYPE_AAC:  /*AAC编码 */
                audioCodecParam.nCodecType = 6;
                audioCodecParam.nSampleRate = parseSamplingRate(struAudioParam.byAudioSamplingRate);
                audioCodecParam.nBitRate = parseBitRate(struAudioParam.byAudioBitRate);

                CustomLog.i("", "CustomLogAAC param.nBitRate:"+ audioCodecParam.nBitRate);
                CustomLog.i("", "CustomLogAAC param.nSampleRate:"+ audioCodecParam.nSampleRate);

                break;
            // Any other type leaves the codec fields at their AudioCodecParam defaults; start has
            // already rejected such types.
            default:
                break;
        }
        // Every codec uses 2-byte samples on one channel.
        audioCodecParam.nBitWidth = 2;
        audioCodecParam.nChannel = 1;
    }

    /**
     * @return void
     * @Description 监听对讲异常回调函数
     * @method_name setExceptionListener
     */
    public void setExceptionListener(VoiceTalkExceptionListener listener) {
        // Read each time the SDK reports an exception, so a listener set mid-session takes effect
        // at once; null stops forwarding.
        this.mVoiceTalkExceptionListener = listener;
    }

    /**
     * @Description 对讲异常回调接口
     */
    public interface VoiceTalkExceptionListener {
        /**
         * Receives the SDK's userID and param, for exception type 32769 only.
         */
        public void onException(int userID, int param);
    }

    private  int parseBitRate(int AudioBitRate){
        // Index 0 and any unlisted index fall back to 16000 bps.
        int bitRate = 16 * 1000;
        switch (AudioBitRate){
            case AUDIO_BITRATE_8K_INDEX:
                bitRate =  8000;
                break;
            case AUDIO_BITRATE_16K_INDEX:
                bitRate = 16000;
                break;
            case AUDIO_BITRATE_32K_INDEX:
                bitRate = 32000;
                break;
            case AUDIO_BITRATE_64K_INDEX:
                bitRate = 64000;
                break;
            case AUDIO_BITRATE_128K_INDEX:
                bitRate = 128000;
                break;
            case AUDIO_BITRATE_192K_INDEX:
                bitRate = 192000;
                break;
            case AUDIO_BITRATE_40K_INDEX:
                bitRate = 40000;
                break;
            case AUDIO_BITRATE_48K_INDEX:
                bitRate = 48000;
                break;
            case AUDIO_BITRATE_56K_INDEX:
                bitRate = 56000;
                break;
            case AUDIO_BITRATE_80K_INDEX:
                bitRate = 80000;
                break;
            case AUDIO_BITRATE_96K_INDEX:
                bitRate = 96000;
                break;
            case AUDIO_BITRATE_122K_INDEX:
                // Index 0x0c yields 112000 here.
                bitRate = 112000;
                break;
            case AUDIO_BITRATE_144K_INDEX:
                bitRate = 144000;
                break;
            case AUDIO_BITRATE_160K_INDEX:
                bitRate = 160000;
                break;
            default:
                break;
        }
        return bitRate;
    }

    private int parseSamplingRate(int samplingRate){
        // Index 0 and any unlisted index fall back to 16000 Hz.
        int nSimpleRate = 16 * 1000;
        switch (samplingRate){
            case AUDIO_SAMPLERATE_16K_INDEX:
                nSimpleRate =  16000;
                break;
            case AUDIO_SAMPLERATE_32K_INDEX:
                nSimpleRate = 32000;
                break;
            case AUDIO_SAMPLERATE_48K_INDEX:
                nSimpleRate = 48000;
                break;
            case AUDIO_SAMPLERATE_44K_INDEX:
                // Index 4 maps to 44100 Hz rather than a round 44000.
                nSimpleRate = 44100;
                break;
            case AUDIO_SAMPLERATE_8K_INDEX:
                nSimpleRate  =8000;
                break;
            default:
                break;
        }
        return nSimpleRate ;

    }
}
