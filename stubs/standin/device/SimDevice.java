// Stand-in support for the device SDK stand-ins: one simulated device, its settings and its state.
package standin.device;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

/**
 * A device from devices.properties. What the app changes on the device (password, activation,
 * alarm outputs, presets, compression, clock, ISAPI settings) is kept here while the process runs.
 */
public class SimDevice {
    // Resolutions the channels offer: index, width, height. Main streams offer the first two,
    // sub streams the last two.
    public static final int[][] RESOLUTIONS = {{27, 1920, 1080}, {19, 1280, 720}, {14, 640, 480}, {1, 352, 288}};
    public static final int[] FRAME_RATES = {25, 15, 10, 5};
    public static final int[] BITRATES_KBPS = {256, 512, 1024, 2048, 3072, 4096};

    private static final int[] COLORS = {0x2E7D32, 0x1565C0, 0xC62828, 0xF9A825, 0x6A1B9A, 0x00838F};
    private static final int ZERO_CHANNEL_COLOR = 0x607D8B;

    public final String id;
    public volatile String address;
    public volatile int port;
    public final int httpPort;
    public final String user;
    public final String serial;
    public final String type;
    public final String mac;
    public final String softwareVersion;
    public volatile String mask;
    public volatile String gateway;
    public final String ddnsName;
    public volatile boolean dhcp = false;
    public final int analogChannels;
    public final int ipChannels;
    public final int ipStartChannel;
    public final boolean zeroChannel;
    public final int fisheyeMountType;
    public final String[] alarmOutputNames;

    private final List<String> mChannelNames = new ArrayList<String>();
    private final Map<Integer, List<int[]>> mRecordings = new HashMap<Integer, List<int[]>>();
    private final List<int[]> mDefaultRecordings;
    private final int mRecordDays;

    private String mPassword;
    private boolean mActivated;
    private final boolean[] mAlarmOutputs;
    private final Map<Integer, Set<Integer>> mPresets = new HashMap<Integer, Set<Integer>>();
    // Per channel: main resolution, frame rate, bitrate index, then the same for the sub stream.
    private final Map<Integer, int[]> mCompression = new HashMap<Integer, int[]>();
    private long mClockOffset = 0;
    private final Map<String, String> mIsapiDocuments = new HashMap<String, String>();

    SimDevice(String id, Properties p) {
        this.id = id;
        address = p.getProperty(id + ".address", "127.0.0.1");
        port = Integer.parseInt(p.getProperty(id + ".port", "8000"));
        httpPort = Integer.parseInt(p.getProperty(id + ".httpPort", "80"));
        user = p.getProperty(id + ".user", "admin");
        mPassword = p.getProperty(id + ".password", "");
        mActivated = Boolean.parseBoolean(p.getProperty(id + ".activated", "true"));
        serial = p.getProperty(id + ".serial", "");
        type = p.getProperty(id + ".type", "");
        mac = p.getProperty(id + ".mac", "");
        softwareVersion = p.getProperty(id + ".softwareVersion", "");
        mask = p.getProperty(id + ".mask", "255.0.0.0");
        gateway = p.getProperty(id + ".gateway", "127.0.0.1");
        ddnsName = p.getProperty(id + ".ddnsName", "");
        analogChannels = Integer.parseInt(p.getProperty(id + ".analogChannels", "0"));
        ipChannels = Integer.parseInt(p.getProperty(id + ".ipChannels", "0"));
        ipStartChannel = Integer.parseInt(p.getProperty(id + ".ipStartChannel", "33"));
        zeroChannel = Boolean.parseBoolean(p.getProperty(id + ".zeroChannel", "false"));
        fisheyeMountType = Integer.parseInt(p.getProperty(id + ".fisheyeMountType", "-1"));
        String outputs = p.getProperty(id + ".alarmOutputs", "").trim();
        alarmOutputNames = outputs.isEmpty() ? new String[0] : outputs.split(",");
        mAlarmOutputs = new boolean[alarmOutputNames.length];
        for (String name : p.getProperty(id + ".channelNames", "").split(",")) {
            mChannelNames.add(name.trim());
        }
        mDefaultRecordings = parseRanges(p.getProperty(id + ".recordings", ""));
        for (int channel : channels()) {
            String ranges = p.getProperty(id + ".recordings." + channel);
            if (ranges != null) {
                mRecordings.put(channel, parseRanges(ranges));
            }
        }
        mRecordDays = Integer.parseInt(p.getProperty(id + ".recordDays", "1"));
    }

    public synchronized String getPassword() {
        return mPassword;
    }

    public synchronized boolean isActivated() {
        return mActivated;
    }

    public synchronized void activate(String password) {
        mPassword = password;
        mActivated = true;
    }

    /**
     * Channel numbers: analog channels from 1, then IP channels from ipStartChannel.
     */
    public List<Integer> channels() {
        List<Integer> channels = new ArrayList<Integer>();
        for (int i = 0; i < analogChannels; i++) {
            channels.add(1 + i);
        }
        for (int i = 0; i < ipChannels; i++) {
            channels.add(ipStartChannel + i);
        }
        return channels;
    }

    public boolean hasChannel(int channel) {
        return channels().contains(channel);
    }

    public String channelName(int channel) {
        int index = channels().indexOf(channel);
        if (index >= 0 && index < mChannelNames.size() && !mChannelNames.get(index).isEmpty()) {
            return mChannelNames.get(index);
        }
        return String.format("Camera %02d", index + 1);
    }

    /**
     * The plain colour that the channel's camera sees; -1 stands for the zero channel.
     */
    public int channelColor(int channel) {
        if (channel < 0) {
            return ZERO_CHANNEL_COLOR;
        }
        return COLORS[Math.max(0, channels().indexOf(channel)) % COLORS.length];
    }

    public synchronized boolean getAlarmOutput(int index) {
        return mAlarmOutputs[index];
    }

    public synchronized void setAlarmOutput(int index, boolean on) {
        mAlarmOutputs[index] = on;
    }

    public synchronized Set<Integer> presets(int channel) {
        Set<Integer> presets = mPresets.get(channel);
        if (presets == null) {
            presets = new HashSet<Integer>();
            mPresets.put(channel, presets);
        }
        return presets;
    }

    /**
     * Compression of a channel: {main resolution, main frame rate, main bitrate index, sub
     * resolution, sub frame rate, sub bitrate index}. The array is the stored one.
     */
    public synchronized int[] compression(int channel) {
        int[] compression = mCompression.get(channel);
        if (compression == null) {
            compression = new int[] {19, 25, 4, 14, 15, 2};
            mCompression.put(channel, compression);
        }
        return compression;
    }

    public static int[] resolution(int index) {
        for (int[] resolution : RESOLUTIONS) {
            if (resolution[0] == index) {
                return resolution;
            }
        }
        return RESOLUTIONS[1];
    }

    public synchronized long now() {
        return System.currentTimeMillis() + mClockOffset;
    }

    public synchronized void setClock(long time) {
        mClockOffset = time - System.currentTimeMillis();
    }

    public synchronized String getIsapiDocument(String path) {
        return mIsapiDocuments.get(path);
    }

    public synchronized void putIsapiDocument(String path, String body) {
        mIsapiDocuments.put(path, body);
    }

    /**
     * The recordings of a channel that overlap [from, to], as {start, stop} in milliseconds, in
     * time order. The device records the same times every day for recordDays days, up to now.
     */
    public List<long[]> recordings(int channel, long from, long to) {
        List<int[]> ranges = mRecordings.containsKey(channel) ? mRecordings.get(channel) : mDefaultRecordings;
        List<long[]> found = new ArrayList<long[]>();
        long now = System.currentTimeMillis();
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        day.add(Calendar.DAY_OF_MONTH, 1 - mRecordDays);
        for (int d = 0; d < mRecordDays; d++) {
            for (int[] range : ranges) {
                Calendar start = (Calendar) day.clone();
                start.add(Calendar.SECOND, range[0]);
                Calendar stop = (Calendar) day.clone();
                stop.add(Calendar.SECOND, range[1]);
                long startTime = start.getTimeInMillis();
                long stopTime = Math.min(stop.getTimeInMillis(), now);
                if (startTime < stopTime && startTime <= to && stopTime >= from) {
                    found.add(new long[] {startTime, stopTime});
                }
            }
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        return found;
    }

    /**
     * A live stream of a channel as the channel's compression sets it; not started yet.
     */
    public SimStream.Sender liveStream(int channel, boolean subStream, SimStream.Sink sink) {
        int[] compression = compression(channel).clone();
        int offset = subStream ? 3 : 0;
        int[] picture = resolution(compression[offset]);
        return new SimStream.Sender(this, picture[1], picture[2], channelColor(channel), compression[offset + 1],
                null, sink);
    }

    /**
     * The recorded stream of a channel between begin and end; not started yet.
     */
    public SimStream.Sender playbackStream(int channel, boolean subStream, long begin, long end,
            SimStream.Sink sink) {
        List<long[]> ranges = recordings(channel, begin, end);
        for (long[] range : ranges) {
            range[0] = Math.max(range[0], begin);
            range[1] = Math.min(range[1], end);
        }
        int[] compression = compression(channel).clone();
        int offset = subStream ? 3 : 0;
        int[] picture = resolution(compression[offset]);
        return new SimStream.Sender(this, picture[1], picture[2], channelColor(channel), compression[offset + 1],
                ranges, sink);
    }

    private static List<int[]> parseRanges(String text) {
        List<int[]> ranges = new ArrayList<int[]>();
        for (String range : text.split(",")) {
            String[] ends = range.trim().split("-");
            if (ends.length == 2) {
                ranges.add(new int[] {seconds(ends[0]), seconds(ends[1])});
            }
        }
        return ranges;
    }

    private static int seconds(String time) {
        String[] parts = time.trim().split(":");
        return Integer.parseInt(parts[0]) * 3600 + Integer.parseInt(parts[1]) * 60 + Integer.parseInt(parts[2]);
    }
}
