// Stand-in for the RTSP client's RtspClient: reaches the simulated devices through the stream
// relay by the serial and channel in the URL, for live view and playback.
package com.dalsabex.RtspClient;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.device.SimDevice;
import standin.device.SimDevices;
import standin.device.SimStream;

/**
 * Live URLs: rtsp://relay/hcnp://serial:channel:streamType:...; playback URLs:
 * rtsp://relay/Cfile://serial:channel:.... Error codes (getLastError): 1 bad URL or parameter,
 * 2 no device with that serial, 3 no such channel, 4 no such engine, 5 the engine is busy.
 */
public class RtspClient {
    private static final int MESSAGE_PLAYBACK_END = 0x100;
    private static final Pattern URL = Pattern.compile("^rtsp://[^/]+/(hcnp|Cfile)://([^:]+):(\\d+):(\\d+):.*");

    private static RtspClient mInstance = null;

    private final ThreadLocal<Integer> mLastError = new ThreadLocal<Integer>();
    private final Map<Integer, Engine> mEngines = new HashMap<Integer, Engine>();
    private int mNextEngine = 0;

    private static class Engine {
        RtspClientCallback callBack;
        SimStream.Sender sender;
    }

    public static synchronized RtspClient getInstance() {
        if (mInstance == null) {
            mInstance = new RtspClient();
        }
        return mInstance;
    }

    public static void initLib(Context context) {
        SimDevices.all();
    }

    public static void setLogPrint(boolean print) {
    }

    public int getLastError() {
        Integer error = mLastError.get();
        return error == null ? 0 : error;
    }

    public synchronized int createRtspClientEngine(RtspClientCallback callBack, int type) {
        if (callBack == null) {
            fail(1);
            return -1;
        }
        Engine engine = new Engine();
        engine.callBack = callBack;
        int id = mNextEngine++;
        mEngines.put(id, engine);
        return id;
    }

    public void releaseRtspClientEngineer(int engineId) {
        stopRtspProc(engineId);
        synchronized (this) {
            mEngines.remove(engineId);
        }
    }

    public boolean startRtspProc(int engineId, String url) {
        Engine engine = engine(engineId);
        Matcher matcher = url == null ? null : URL.matcher(url);
        if (engine == null) {
            return false;
        }
        if (matcher == null || !matcher.matches() || !"hcnp".equals(matcher.group(1))) {
            return fail(1);
        }
        int channel = Integer.parseInt(matcher.group(3));
        SimDevice device = device(matcher.group(2), channel);
        if (device == null) {
            return false;
        }
        return send(engine, device.liveStream(channel, "2".equals(matcher.group(4)), sink(engine, engineId)));
    }

    public void stopRtspProc(int engineId) {
        Engine engine;
        synchronized (this) {
            engine = mEngines.get(engineId);
            if (engine == null || engine.sender == null) {
                return;
            }
            engine.sender.stopSending();
            engine.sender = null;
        }
    }

    /**
     * Playback of the channel in the URL between begin and end; message 0x100 marks its end.
     */
    public boolean playbackByTime(int engineId, String url, String user, String password, ABS_TIME begin,
            ABS_TIME end) {
        Engine engine = engine(engineId);
        Matcher matcher = url == null ? null : URL.matcher(url);
        if (engine == null) {
            return false;
        }
        if (matcher == null || !matcher.matches() || !"Cfile".equals(matcher.group(1)) || begin == null
                || end == null || end.toMillis() <= begin.toMillis()) {
            return fail(1);
        }
        int channel = Integer.parseInt(matcher.group(3));
        SimDevice device = device(matcher.group(2), channel);
        if (device == null) {
            return false;
        }
        return send(engine, device.playbackStream(channel, false, begin.toMillis(), end.toMillis(),
                sink(engine, engineId)));
    }

    public boolean pause(int engineId) {
        return setPaused(engineId, true);
    }

    public boolean resume(int engineId) {
        return setPaused(engineId, false);
    }

    private SimStream.Sink sink(final Engine engine, final int engineId) {
        return new SimStream.Sink() {
            @Override
            public void onData(int dataType, byte[] buffer, int size) {
                engine.callBack.onDataCallBack(engineId, dataType, buffer, size, 0, 0, 0);
            }

            @Override
            public void onEnd() {
                engine.callBack.onMessageCallBack(engineId, MESSAGE_PLAYBACK_END, 0, 0, 0);
            }
        };
    }

    private boolean send(Engine engine, SimStream.Sender sender) {
        synchronized (this) {
            if (engine.sender != null) {
                return fail(5);
            }
            engine.sender = sender;
        }
        sender.start();
        return true;
    }

    private boolean setPaused(int engineId, boolean paused) {
        Engine engine = engine(engineId);
        if (engine == null) {
            return false;
        }
        synchronized (this) {
            if (engine.sender == null) {
                return fail(5);
            }
            engine.sender.setPaused(paused);
        }
        return true;
    }

    private synchronized Engine engine(int engineId) {
        Engine engine = mEngines.get(engineId);
        if (engine == null) {
            fail(4);
        }
        return engine;
    }

    private SimDevice device(String serial, int channel) {
        SimDevice device = SimDevices.bySerial(serial);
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

    private boolean fail(int error) {
        mLastError.set(error);
        return false;
    }
}
