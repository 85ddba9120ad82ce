// Stand-in for the audio library's AudioEngine: records the microphone and plays audio through
// the platform's AudioRecord and AudioTrack, coding G.711 (A-law and mu-law).
package com.hikvision.audio;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;

/**
 * Results: 0 success, 1 bad parameter, 2 wrong order of calls, 3 codec not supported (only G.711
 * here), 4 the audio device failed.
 */
public class AudioEngine {
    private static final int OK = 0;
    private static final int ERROR_PARAMETER = 1;
    private static final int ERROR_ORDER = 2;
    private static final int ERROR_CODEC = 3;
    private static final int ERROR_DEVICE = 4;
    private static final int RECORD = 1;
    private static final int PLAY = 2;
    // 20 ms of 8 kHz audio per packet.
    private static final int SAMPLES_PER_PACKET = 160;

    private boolean mOpen = false;
    private AudioCodecParam mRecordParam = null;
    private AudioCodecParam mPlayParam = null;
    private AudioEngineCallBack.RecordDataCallBack mRecordCallBack = null;
    private AudioRecord mRecord = null;
    private Thread mRecordThread = null;
    private AudioTrack mTrack = null;

    /**
     * @param engineType the use of the engine; every use works the same here
     */
    public AudioEngine(int engineType) {
    }

    public synchronized int open() {
        if (mOpen) {
            return ERROR_ORDER;
        }
        mOpen = true;
        return OK;
    }

    public synchronized void close() {
        stopRecord();
        stopPlay();
        mOpen = false;
    }

    /**
     * @param mode 1 the recording's coding, 2 the playing's
     */
    public synchronized int setAudioParam(AudioCodecParam param, int mode) {
        if (!mOpen) {
            return ERROR_ORDER;
        }
        if (param == null || (mode != RECORD && mode != PLAY) || param.nSampleRate <= 0) {
            return ERROR_PARAMETER;
        }
        if (param.nCodecType != 1 && param.nCodecType != 2) {
            return ERROR_CODEC;
        }
        if (mode == RECORD) {
            mRecordParam = param;
        } else {
            mPlayParam = param;
        }
        return OK;
    }

    public synchronized void setAudioCallBack(AudioEngineCallBack.RecordDataCallBack callBack, int type) {
        mRecordCallBack = callBack;
    }

    public synchronized int startRecord() {
        if (!mOpen || mRecordParam == null || mRecordThread != null) {
            return ERROR_ORDER;
        }
        final AudioCodecParam param = mRecordParam;
        final AudioRecord record;
        try {
            int minBuffer = AudioRecord.getMinBufferSize(param.nSampleRate, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT);
            record = new AudioRecord(MediaRecorder.AudioSource.MIC, param.nSampleRate, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, Math.max(minBuffer, SAMPLES_PER_PACKET * 4));
            if (record.getState() != AudioRecord.STATE_INITIALIZED) {
                record.release();
                return ERROR_DEVICE;
            }
            record.startRecording();
        } catch (RuntimeException e) {
            return ERROR_DEVICE;
        }
        mRecord = record;
        mRecordThread = new Thread("AudioEngine-record") {
            @Override
            public void run() {
                short[] pcm = new short[SAMPLES_PER_PACKET];
                while (!isInterrupted()) {
                    int read = record.read(pcm, 0, pcm.length);
                    if (read <= 0) {
                        try {
                            Thread.sleep(20);
                        } catch (InterruptedException e) {
                            return;
                        }
                        continue;
                    }
                    byte[] coded = new byte[read];
                    for (int i = 0; i < read; i++) {
                        coded[i] = param.nCodecType == 1 ? linearToALaw(pcm[i]) : linearToMuLaw(pcm[i]);
                    }
                    AudioEngineCallBack.RecordDataCallBack callBack;
                    synchronized (AudioEngine.this) {
                        callBack = mRecordCallBack;
                    }
                    if (callBack != null) {
                        callBack.onRecordDataCallBack(coded, coded.length);
                    }
                }
            }
        };
        mRecordThread.setDaemon(true);
        mRecordThread.start();
        return OK;
    }

    public synchronized void stopRecord() {
        if (mRecordThread != null) {
            mRecordThread.interrupt();
            mRecordThread = null;
        }
        if (mRecord != null) {
            try {
                mRecord.stop();
            } catch (RuntimeException e) {
                // Already stopped.
            }
            mRecord.release();
            mRecord = null;
        }
    }

    public synchronized int startPlay() {
        if (!mOpen || mPlayParam == null || mTrack != null) {
            return ERROR_ORDER;
        }
        try {
            int minBuffer = AudioTrack.getMinBufferSize(mPlayParam.nSampleRate, AudioFormat.CHANNEL_OUT_MONO,
                    AudioFormat.ENCODING_PCM_16BIT);
            AudioTrack track = new AudioTrack(AudioManager.STREAM_VOICE_CALL, mPlayParam.nSampleRate,
                    AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT,
                    Math.max(minBuffer, SAMPLES_PER_PACKET * 4), AudioTrack.MODE_STREAM);
            if (track.getState() != AudioTrack.STATE_INITIALIZED) {
                track.release();
                return ERROR_DEVICE;
            }
            track.play();
            mTrack = track;
        } catch (RuntimeException e) {
            return ERROR_DEVICE;
        }
        return OK;
    }

    public synchronized void stopPlay() {
        if (mTrack != null) {
            try {
                mTrack.stop();
            } catch (RuntimeException e) {
                // Already stopped.
            }
            mTrack.release();
            mTrack = null;
        }
    }

    /**
     * Decodes coded audio and plays it.
     */
    public synchronized int inputData(byte[] data, int size) {
        if (mTrack == null) {
            return ERROR_ORDER;
        }
        if (data == null || size < 0 || size > data.length) {
            return ERROR_PARAMETER;
        }
        short[] pcm = new short[size];
        for (int i = 0; i < size; i++) {
            pcm[i] = mPlayParam.nCodecType == 1 ? aLawToLinear(data[i]) : muLawToLinear(data[i]);
        }
        mTrack.write(pcm, 0, size);
        return OK;
    }

    private static byte linearToMuLaw(short sample) {
        int pcm = sample;
        int sign = (pcm >> 8) & 0x80;
        if (sign != 0) {
            pcm = -pcm;
        }
        pcm = Math.min(pcm, 32635) + 0x84;
        int exponent = 7;
        for (int mask = 0x4000; (pcm & mask) == 0 && exponent > 0; mask >>= 1) {
            exponent--;
        }
        int mantissa = (pcm >> (exponent + 3)) & 0x0F;
        return (byte) ~(sign | (exponent << 4) | mantissa);
    }

    private static short muLawToLinear(byte coded) {
        int value = ~coded & 0xFF;
        int sign = value & 0x80;
        int exponent = (value >> 4) & 0x07;
        int mantissa = value & 0x0F;
        int pcm = (((mantissa << 3) + 0x84) << exponent) - 0x84;
        return (short) (sign != 0 ? -pcm : pcm);
    }

    private static byte linearToALaw(short sample) {
        int pcm = sample;
        int sign = pcm >= 0 ? 0x80 : 0;
        if (sign == 0) {
            pcm = -pcm - 1;
        }
        pcm = Math.min(pcm, 32767) >> 3;
        int coded;
        if (pcm < 32) {
            coded = pcm >> 1;
        } else {
            int exponent = 1;
            while (pcm >= 64 && exponent < 7) {
                pcm >>= 1;
                exponent++;
            }
            coded = (exponent << 4) | ((pcm >> 1) & 0x0F);
        }
        return (byte) ((coded | sign) ^ 0x55);
    }

    private static short aLawToLinear(byte coded) {
        int value = (coded ^ 0x55) & 0xFF;
        int exponent = (value >> 4) & 0x07;
        int mantissa = value & 0x0F;
        int pcm = exponent == 0 ? (mantissa << 4) + 8 : ((mantissa << 4) + 0x108) << (exponent - 1);
        return (short) ((value & 0x80) != 0 ? pcm : -pcm);
    }
}
