// Stand-in for the cloud access (CAS) client's CASClient: reaches the simulated devices by serial
// as the cloud relay would, for live view, playback, recording search and PTZ.
package com.dalsabex.CASClient;

import android.content.Context;

import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import standin.device.SimDevice;
import standin.device.SimDevices;
import standin.device.SimStream;

/**
 * Error codes (getLastError): 1 bad parameter, 2 no device with that serial or address, 3 no such
 * channel, 4 no such session, 5 the device refused.
 */
public class CASClient {
    private static final String TIME_FORMAT = "yyyyMMdd'T'HHmmss'Z'";

    private static CASClient mInstance = null;

    private final ThreadLocal<Integer> mLastError = new ThreadLocal<Integer>();
    private final Map<Integer, Session> mSessions = new HashMap<Integer, Session>();
    private int mNextSession = 0;

    private static class Session {
        CASClientCallback callBack;
        SimStream.Sender sender;
    }

    public static synchronized CASClient getInstance() {
        if (mInstance == null) {
            mInstance = new CASClient();
        }
        return mInstance;
    }

    public void initLib(Context context) {
        SimDevices.all();
    }

    public void setLogPrint(boolean print, boolean toFile) {
    }

    public int getLastError() {
        Integer error = mLastError.get();
        return error == null ? 0 : error;
    }

    public synchronized int createSession(CASClientCallback callBack) {
        if (callBack == null) {
            fail(1);
            return -1;
        }
        Session session = new Session();
        session.callBack = callBack;
        int id = mNextSession++;
        mSessions.put(id, session);
        return id;
    }

    public void destroySession(int sessionId) {
        Session session;
        synchronized (this) {
            session = mSessions.remove(sessionId);
        }
        if (session != null && session.sender != null) {
            session.sender.stopSending();
        }
    }

    /**
     * Live view of info.iChannel; stream type 2 is the sub stream.
     */
    public boolean start(int sessionId, ST_STREAM_INFO info, int timeout) {
        final Session session = session(sessionId);
        SimDevice device = device(info.szDevSerial, info.iChannel);
        if (session == null || device == null) {
            return false;
        }
        return send(session, sessionId, device.liveStream(info.iChannel, info.iStreamType == 2, sink(session, sessionId)));
    }

    public void stop(int sessionId) {
        stopSending(sessionId);
    }

    /**
     * Playback between two times given as yyyyMMddTHHmmssZ; data type 100 marks its end.
     */
    public boolean playbackStart(int sessionId, ST_STREAM_INFO info, String startTime, String stopTime) {
        Session session = session(sessionId);
        SimDevice device = device(info.szDevSerial, info.iChannel);
        if (session == null || device == null) {
            return false;
        }
        long begin = parseTime(startTime);
        long end = parseTime(stopTime);
        if (begin < 0 || end <= begin) {
            return fail(1);
        }
        return send(session, sessionId,
                device.playbackStream(info.iChannel, info.iStreamType == 2, begin, end, sink(session, sessionId)));
    }

    public boolean playbackPause(int sessionId) {
        return pause(sessionId, true);
    }

    public boolean playbackResume(int sessionId) {
        return pause(sessionId, false);
    }

    public void playbackStop(int sessionId) {
        stopSending(sessionId);
    }

    /**
     * Operation codes and keys of the given devices, derived from the serial and the session.
     */
    public boolean getDevOperationCodeEx(ST_SERVER_INFO server, String sessionId, String hardwareCode,
            String[] serials, int count, List<ST_DEV_INFO> out) {
        if (serials == null || count < 1 || count > serials.length || out == null) {
            return fail(1);
        }
        for (int i = 0; i < count; i++) {
            if (SimDevices.bySerial(serials[i]) == null) {
                return fail(2);
            }
            ST_DEV_INFO info = new ST_DEV_INFO();
            info.szDevSerial = serials[i];
            String code = digest(serials[i] + ":" + sessionId + ":" + hardwareCode);
            info.szOperationCode = code.substring(0, 32);
            info.szKey = code.substring(32, 64);
            info.enEncryptType = 1;
            out.add(info);
        }
        return true;
    }

    /**
     * Asks the device at server's address (on the LAN) for its serial.
     */
    public boolean queryBasicInfo(ST_SERVER_INFO server, ST_DEV_INFO devInfo, ST_DEV_BASIC_INFO basicInfo) {
        if (server == null || server.szServerIP == null) {
            return fail(1);
        }
        SimDevice device = SimDevices.byAddress(server.szServerIP, server.nServerPort);
        if (device == null) {
            return fail(2);
        }
        basicInfo.szDevSerial = device.serial;
        return true;
    }

    /**
     * Up to max recordings that end after search.szStartTime and begin before search.szStopTime.
     *
     * @return 1 when these were the last, 0 when more follow (ask again from the last one's end),
     *         -1 on error
     */
    public int serchRecordFileEx(ST_SERVER_INFO server, String sessionId, ST_DEV_INFO devInfo,
            ST_SEARCH_RECORD_INFO search, int max, List<ST_FINDFILE_V17> out, boolean convert) {
        SimDevice device = device(search.szDevSerial, search.iChannelNo);
        if (device == null) {
            return -1;
        }
        long begin = parseTime(search.szStartTime);
        long end = parseTime(search.szStopTime);
        if (begin < 0 || end < begin || max < 1) {
            fail(1);
            return -1;
        }
        SimpleDateFormat format = new SimpleDateFormat(TIME_FORMAT, Locale.US);
        int found = 0;
        for (long[] recording : device.recordings(search.iChannelNo, begin, end)) {
            if (recording[1] <= begin) {
                continue;
            }
            if (found == max) {
                return 0;
            }
            ST_FINDFILE_V17 file = new ST_FINDFILE_V17();
            file.szStartTime = format.format(recording[0]);
            file.szStopTime = format.format(recording[1]);
            out.add(file);
            found++;
        }
        return 1;
    }

    public boolean ptzCtrl(String sessionId, ST_SERVER_INFO server, ST_DEV_INFO devInfo, ST_PTZ_INFO ptzInfo,
            boolean encrypt) {
        SimDevice device = device(devInfo.szDevSerial, ptzInfo.iChannel);
        if (device == null) {
            return false;
        }
        if (!"START".equals(ptzInfo.szAction) && !"STOP".equals(ptzInfo.szAction) || ptzInfo.szCommand == null) {
            return fail(1);
        }
        return true;
    }

    public boolean ptzPresetCtrl(String sessionId, ST_SERVER_INFO server, ST_DEV_INFO devInfo, ST_PTZ_INFO ptzInfo,
            boolean encrypt) {
        SimDevice device = device(devInfo.szDevSerial, ptzInfo.iChannel);
        if (device == null) {
            return false;
        }
        if (ptzInfo.iPresetIndex < 1 || ptzInfo.iPresetIndex > 255) {
            return fail(1);
        }
        synchronized (device) {
            Set<Integer> presets = device.presets(ptzInfo.iChannel);
            if ("SET_PRESET".equals(ptzInfo.szCommand)) {
                presets.add(ptzInfo.iPresetIndex);
                return true;
            }
            if ("CLE_PRESET".equals(ptzInfo.szCommand)) {
                presets.remove(ptzInfo.iPresetIndex);
                return true;
            }
            if ("GOTO_PRESET".equals(ptzInfo.szCommand)) {
                return presets.contains(ptzInfo.iPresetIndex) || fail(5);
            }
        }
        return fail(1);
    }

    private SimStream.Sink sink(final Session session, final int sessionId) {
        return new SimStream.Sink() {
            @Override
            public void onData(int dataType, byte[] buffer, int size) {
                session.callBack.onDataCallBack(sessionId, 0, dataType, buffer, size);
            }

            @Override
            public void onEnd() {
                session.callBack.onDataCallBack(sessionId, 0, 100, null, 0);
            }
        };
    }

    private boolean send(Session session, int sessionId, SimStream.Sender sender) {
        synchronized (this) {
            if (session.sender != null) {
                return fail(5);
            }
            session.sender = sender;
        }
        sender.start();
        return true;
    }

    private boolean pause(int sessionId, boolean paused) {
        Session session = session(sessionId);
        if (session == null) {
            return false;
        }
        synchronized (this) {
            if (session.sender == null) {
                return fail(5);
            }
            session.sender.setPaused(paused);
        }
        return true;
    }

    private void stopSending(int sessionId) {
        Session session = session(sessionId);
        if (session == null) {
            return;
        }
        synchronized (this) {
            if (session.sender != null) {
                session.sender.stopSending();
                session.sender = null;
            }
        }
    }

    private synchronized Session session(int sessionId) {
        Session session = mSessions.get(sessionId);
        if (session == null) {
            fail(4);
        }
        return session;
    }

    private SimDevice device(String serial, int channel) {
        SimDevice device = serial == null ? null : SimDevices.bySerial(serial);
        if (device == null) {
            fail(2);
            return null;
        }
        if (!device.hasChannel(channel)) {
            fail(3);
            return null;
        }
        return device;
    }

    private static long parseTime(String time) {
        try {
            return new SimpleDateFormat(TIME_FORMAT, Locale.US).parse(time).getTime();
        } catch (ParseException e) {
            return -1;
        } catch (NullPointerException e) {
            return -1;
        }
    }

    private static String digest(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes("UTF-8"))) {
                hex.append(String.format("%02x", b & 0xFF));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private boolean fail(int error) {
        mLastError.set(error);
        return false;
    }
}
