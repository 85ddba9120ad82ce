// Stand-in support for the device SDK stand-ins: the simulated cameras' stream format and the
// threads that send live and recorded streams.
package standin.device;

import java.nio.ByteBuffer;
import java.util.List;

/**
 * A stream is one 40-byte header (magic "SIMV", width, height, RGB colour, frame rate) followed by
 * one packet per frame (magic "SIMF", time in milliseconds, frame number, filler). The player
 * stand-in reads the same format.
 */
public class SimStream {
    public static final int HEADER_SIZE = 40;
    public static final int FRAME_SIZE = 512;

    private static final int HEADER_MAGIC = 0x53494D56;
    private static final int FRAME_MAGIC = 0x53494D46;

    /**
     * Where a sender hands its data; a receiver that blocks slows the sender down.
     */
    public interface Sink {
        void onData(int dataType, byte[] buffer, int size);

        void onEnd();
    }

    public static byte[] header(int width, int height, int color, int frameRate) {
        ByteBuffer buffer = ByteBuffer.allocate(HEADER_SIZE);
        buffer.putInt(HEADER_MAGIC).putInt(width).putInt(height).putInt(color).putInt(frameRate);
        return buffer.array();
    }

    public static byte[] frame(long time, int number) {
        ByteBuffer buffer = ByteBuffer.allocate(FRAME_SIZE);
        buffer.putInt(FRAME_MAGIC).putLong(time).putInt(number);
        while (buffer.hasRemaining()) {
            buffer.put((byte) number);
        }
        return buffer.array();
    }

    public static boolean isHeader(byte[] buffer, int offset, int size) {
        return size - offset >= HEADER_SIZE && ByteBuffer.wrap(buffer, offset, 4).getInt() == HEADER_MAGIC;
    }

    public static boolean isFrame(byte[] buffer, int offset, int size) {
        return size - offset >= FRAME_SIZE && ByteBuffer.wrap(buffer, offset, 4).getInt() == FRAME_MAGIC;
    }

    /**
     * Header fields: 0 width, 1 height, 2 colour, 3 frame rate.
     */
    public static int headerField(byte[] header, int offset, int field) {
        return ByteBuffer.wrap(header, offset + 4 + 4 * field, 4).getInt();
    }

    public static long frameTime(byte[] frame, int offset) {
        return ByteBuffer.wrap(frame, offset + 4, 8).getLong();
    }

    /**
     * Sends a header, then frames: live (recordings == null) stamped with the device clock at the
     * frame rate until stopped, or the recorded frames of the given time ranges as fast as the sink
     * takes them, from the first call to start() on.
     */
    public static class Sender extends Thread {
        private final SimDevice mDevice;
        private final Sink mSink;
        private final byte[] mHeader;
        private final int mFrameRate;
        private final List<long[]> mRecordings;
        private final long mTotalFrames;
        private volatile boolean mStopped = false;
        private volatile boolean mPaused = false;
        private volatile long mSentFrames = 0;
        private volatile boolean mFinished = false;
        private boolean mStarted = false;

        public Sender(SimDevice device, int width, int height, int color, int frameRate,
                List<long[]> recordings, Sink sink) {
            super("SimStream-" + device.id);
            mDevice = device;
            mSink = sink;
            mHeader = header(width, height, color, frameRate);
            mFrameRate = frameRate;
            mRecordings = recordings;
            long total = 0;
            if (recordings != null) {
                for (long[] range : recordings) {
                    total += (range[1] - range[0]) * frameRate / 1000;
                }
            }
            mTotalFrames = total;
            setDaemon(true);
        }

        @Override
        public synchronized void start() {
            if (!mStarted) {
                mStarted = true;
                super.start();
            }
        }

        public void stopSending() {
            mStopped = true;
            interrupt();
        }

        public void setPaused(boolean paused) {
            mPaused = paused;
        }

        /**
         * Percent of the recorded frames sent; 100 once all are sent.
         */
        public int position() {
            if (mRecordings == null) {
                return 0;
            }
            if (mFinished) {
                return 100;
            }
            return mTotalFrames == 0 ? 0 : (int) Math.min(99, mSentFrames * 100 / mTotalFrames);
        }

        @Override
        public void run() {
            mSink.onData(1, mHeader, mHeader.length);
            long interval = 1000 / mFrameRate;
            int number = 0;
            try {
                if (mRecordings == null) {
                    while (!mStopped) {
                        byte[] frame = frame(mDevice.now(), number++);
                        mSink.onData(2, frame, frame.length);
                        Thread.sleep(interval);
                    }
                    return;
                }
                for (long[] range : mRecordings) {
                    for (long time = range[0]; time < range[1]; time += interval) {
                        while (mPaused && !mStopped) {
                            Thread.sleep(20);
                        }
                        if (mStopped) {
                            return;
                        }
                        byte[] frame = frame(time, number++);
                        mSink.onData(2, frame, frame.length);
                        mSentFrames++;
                    }
                }
                mFinished = true;
                mSink.onEnd();
            } catch (InterruptedException e) {
                // Stopped while waiting.
            }
        }
    }
}
