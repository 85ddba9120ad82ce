// Stand-in for the player library's Player: plays the simulated devices' streams and files
// (format in standin.device.SimStream), shows frames, takes snapshots and hands on recorded bytes.
package org.MediaPlayer.PlayM4;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.SurfaceHolder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;

import standin.device.SimStream;

/**
 * Up to 32 ports. A port opens a stream (header first) or a file, plays it on a thread of its own
 * and reports through the callbacks set on it. Live streams (open mode 0) show each frame when it
 * comes; playback streams (mode 1) and files show one frame per frame interval, faster or slower
 * with fast() and slow(). Once the stream has ended (inputData(port, null, -1)) or the file is
 * through, the end callback is told.
 *
 * Error codes (getLastError): 1 bad parameter, 2 wrong order of calls, 7 file cannot be read,
 * 11 stream buffer full, 13 stream not understood, 14 no frame shown yet.
 */
public class Player {
    public static class MPInteger {
        public int value;
    }

    public static class MPRect {
        public int left;
        public int top;
        public int right;
        public int bottom;
    }

    public static class MPSystemTime {
        public int year;
        public int month;
        public int day;
        public int hour;
        public int min;
        public int sec;
    }

    public static class MPVR_FISH_PARAM {
        public float xLeft;
        public float xRight;
        public float yTop;
        public float yBottom;
        public float angle;
        public float zoom;
        public float PTZX;
        public float PTZY;
    }

    public static class SESSION_INFO {
        public int nInfoType;
        public int nInfoLen;
    }

    private static final int MAX_PORTS = 32;
    private static final int ERROR_PARAMETER = 1;
    private static final int ERROR_ORDER = 2;
    private static final int ERROR_OPEN_FILE = 7;
    private static final int ERROR_BUFFER_FULL = 11;
    private static final int ERROR_UNKNOWN_STREAM = 13;
    private static final int ERROR_NO_FRAME = 14;

    private static Player mInstance = null;

    private final Port[] mPorts = new Port[MAX_PORTS];
    private int mSoundPort = -1;

    /**
     * One port and what it plays.
     */
    private class Port implements Runnable {
        final int number;
        int error = 0;
        int openMode = 0;
        byte[] header = null;
        int width;
        int height;
        int color;
        int frameRate;
        int bufferSize;
        final LinkedList<byte[]> queue = new LinkedList<byte[]>();
        int queuedBytes = 0;
        boolean endOfStream = false;
        List<byte[]> fileFrames = null;
        int fileIndex = 0;
        SurfaceHolder holder = null;
        volatile Thread renderThread = null;
        boolean paused = false;
        int speed = 0;
        long shownTime = -1;
        int shownFrames = 0;
        boolean endReported = false;
        boolean preRecord = false;
        boolean preRecordHeaderSent = false;
        PlayerCallBack.PlayerDisplayCB displayCB = null;
        PlayerCallBack.PlayerPlayEndCB endCB = null;
        PlayerCallBack.PlayerPreRecordCB preRecordCB = null;
        PlayerCallBack.PlayerFileRefCB fileRefCB = null;

        Port(int number) {
            this.number = number;
        }

        boolean isOpen() {
            return header != null;
        }

        void readHeader(byte[] buffer) {
            header = new byte[SimStream.HEADER_SIZE];
            System.arraycopy(buffer, 0, header, 0, SimStream.HEADER_SIZE);
            width = SimStream.headerField(header, 0, 0);
            height = SimStream.headerField(header, 0, 1);
            color = SimStream.headerField(header, 0, 2);
            frameRate = Math.max(1, SimStream.headerField(header, 0, 3));
        }

        void close() {
            stopRendering();
            synchronized (this) {
                header = null;
                queue.clear();
                queuedBytes = 0;
                endOfStream = false;
                fileFrames = null;
                fileIndex = 0;
                shownTime = -1;
                shownFrames = 0;
                endReported = false;
                paused = false;
                speed = 0;
            }
        }

        void stopRendering() {
            Thread thread;
            synchronized (this) {
                thread = renderThread;
                renderThread = null;
            }
            if (thread != null && thread != Thread.currentThread()) {
                thread.interrupt();
                try {
                    thread.join(1000);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        }

        @Override
        public void run() {
            try {
                while (renderThread == Thread.currentThread()) {
                    byte[] frame = null;
                    boolean ended = false;
                    long interval;
                    synchronized (this) {
                        if (!paused) {
                            if (fileFrames != null) {
                                if (fileIndex < fileFrames.size()) {
                                    frame = fileFrames.get(fileIndex++);
                                } else {
                                    ended = true;
                                }
                            } else if (!queue.isEmpty()) {
                                frame = queue.removeFirst();
                                queuedBytes -= frame.length;
                            } else {
                                ended = endOfStream;
                            }
                        }
                        interval = (long) (1000.0 / frameRate / Math.pow(2, speed));
                    }
                    if (frame != null) {
                        show(frame);
                        if (fileFrames != null || openMode == 1) {
                            Thread.sleep(Math.max(1, interval));
                        }
                    } else {
                        if (ended) {
                            reportEnd();
                        }
                        Thread.sleep(5);
                    }
                }
            } catch (InterruptedException e) {
                // Stopped.
            }
        }

        private void show(byte[] frame) {
            PlayerCallBack.PlayerDisplayCB callBack;
            boolean first;
            synchronized (this) {
                shownTime = SimStream.frameTime(frame, 0);
                first = shownFrames == 0;
                shownFrames++;
                callBack = displayCB;
            }
            // The window is painted only for the first frame shown, so later frames change nothing
            // on screen here, while the library renders every decoded frame.
            if (first) {
                draw();
            }
            if (callBack != null) {
                // The display callback gets one plain colour taken from the header at the picture
                // size, not decoded video as the library hands on.
                byte[] picture = yv12();
                callBack.onDisplay(number, picture, picture.length, width, height, (int) (shownTime % 1000000000L),
                        0, 0);
            }
        }

        private void reportEnd() {
            PlayerCallBack.PlayerPlayEndCB callBack;
            synchronized (this) {
                if (endReported) {
                    return;
                }
                endReported = true;
                callBack = endCB;
            }
            if (callBack != null) {
                callBack.onPlayEnd(number);
            }
        }

        /**
         * Paints the picture's colour on the window, when there is one to paint on.
         */
        void draw() {
            SurfaceHolder target;
            synchronized (this) {
                target = holder;
            }
            if (target == null) {
                return;
            }
            try {
                Canvas canvas = target.lockCanvas();
                if (canvas != null) {
                    canvas.drawColor(0xFF000000 | color);
                    target.unlockCanvasAndPost(canvas);
                }
            } catch (RuntimeException e) {
                // The window went away meanwhile.
            }
        }

        /**
         * The shown picture, one plain colour, as YV12 (Y plane, then V, then U).
         */
        private byte[] yv12() {
            int r = (color >> 16) & 0xFF;
            int g = (color >> 8) & 0xFF;
            int b = color & 0xFF;
            int y = (int) (0.257 * r + 0.504 * g + 0.098 * b + 16);
            int v = (int) (0.439 * r - 0.368 * g - 0.071 * b + 128);
            int u = (int) (-0.148 * r - 0.291 * g + 0.439 * b + 128);
            int lumaSize = width * height;
            byte[] picture = new byte[lumaSize * 3 / 2];
            Arrays.fill(picture, 0, lumaSize, (byte) y);
            Arrays.fill(picture, lumaSize, lumaSize + lumaSize / 4, (byte) v);
            Arrays.fill(picture, lumaSize + lumaSize / 4, picture.length, (byte) u);
            return picture;
        }
    }

    public static synchronized Player getInstance() {
        if (mInstance == null) {
            mInstance = new Player();
        }
        return mInstance;
    }

    public int getSdkVersion() {
        // A fixed number in this stub, not the version of any decoder library actually loaded.
        return 0x07030000;
    }

    public synchronized int getPort() {
        for (int i = 0; i < MAX_PORTS; i++) {
            if (mPorts[i] == null) {
                mPorts[i] = new Port(i);
                return i;
            }
        }
        return -1;
    }

    public void freePort(int port) {
        Port p = port(port);
        if (p == null) {
            return;
        }
        p.close();
        synchronized (this) {
            mPorts[port] = null;
            if (mSoundPort == port) {
                mSoundPort = -1;
            }
        }
    }

    public int getLastError(int port) {
        Port p = port(port);
        return p == null ? ERROR_PARAMETER : p.error;
    }

    public boolean setStreamOpenMode(int port, int mode) {
        Port p = port(port);
        if (p == null) {
            return false;
        }
        synchronized (p) {
            if (p.isOpen()) {
                return fail(p, ERROR_ORDER);
            }
            if (mode != 0 && mode != 1) {
                return fail(p, ERROR_PARAMETER);
            }
            p.openMode = mode;
        }
        return true;
    }

    public boolean setSecretKey(int port, int keyType, byte[] key, int keyLength) {
        Port p = port(port);
        // Only checks that a key was given: this stub never decrypts, so the key and its type are
        // dropped, while the library uses the key to decrypt the stream.
        return p != null && (key != null && keyLength > 0 || fail(p, ERROR_PARAMETER));
    }

    public void setDisplayBuf(int port, int frames) {
        // The frame count is ignored and only the port lookup runs, while the library sets how
        // many decoded frames it buffers for display.
        port(port);
    }

    public boolean openStream(int port, byte[] header, int size, int bufferSize) {
        Port p = port(port);
        if (p == null) {
            return false;
        }
        synchronized (p) {
            if (p.isOpen()) {
                return fail(p, ERROR_ORDER);
            }
            if (header == null || !SimStream.isHeader(header, 0, Math.min(size, header.length))) {
                return fail(p, ERROR_UNKNOWN_STREAM);
            }
            if (bufferSize < SimStream.FRAME_SIZE) {
                return fail(p, ERROR_PARAMETER);
            }
            p.readHeader(header);
            p.bufferSize = bufferSize;
        }
        return true;
    }

    public boolean openStreamAdvanced(int port, int protocol, SESSION_INFO sessionInfo, byte[] header, int bufferSize) {
        if (sessionInfo == null || sessionInfo.nInfoLen <= 0) {
            Port p = port(port);
            return p != null && fail(p, ERROR_PARAMETER);
        }
        return openStream(port, header, sessionInfo.nInfoLen, bufferSize);
    }

    public boolean closeStream(int port) {
        Port p = port(port);
        if (p == null) {
            return false;
        }
        p.close();
        return true;
    }

    /**
     * Takes one packet of stream data; null with size -1 marks the end of the stream. Refused
     * (error 11) while the stream buffer is full.
     */
    public boolean inputData(int port, byte[] data, int size) {
        Port p = port(port);
        if (p == null) {
            return false;
        }
        PlayerCallBack.PlayerPreRecordCB preRecord = null;
        byte[] header = null;
        synchronized (p) {
            if (!p.isOpen() || p.fileFrames != null) {
                return fail(p, ERROR_ORDER);
            }
            if (data == null && size == -1) {
                p.endOfStream = true;
                return true;
            }
            if (data == null || size < 0 || size > data.length) {
                return fail(p, ERROR_PARAMETER);
            }
            if (p.queuedBytes + size > p.bufferSize) {
                return fail(p, ERROR_BUFFER_FULL);
            }
            byte[] copy = new byte[size];
            System.arraycopy(data, 0, copy, 0, size);
            // Data that is not one whole simulated frame is accepted but never played in this
            // stub, whereas the library parses stream data cut at any point.
            if (SimStream.isFrame(copy, 0, size)) {
                p.queue.addLast(copy);
                p.queuedBytes += size;
            }
            if (p.preRecord && p.preRecordCB != null) {
                preRecord = p.preRecordCB;
                if (!p.preRecordHeaderSent) {
                    header = p.header;
                    p.preRecordHeaderSent = true;
                }
            }
            data = copy;
        }
        if (preRecord != null) {
            if (header != null) {
                preRecord.onPreRecord(port, header, header.length);
            }
            preRecord.onPreRecord(port, data, size);
        }
        return true;
    }

    /**
     * Opens a file recorded from a stream (header, then frames).
     */
    public boolean openFile(int port, String path) {
        final Port p = port(port);
        if (p == null) {
            return false;
        }
        byte[] content;
        try {
            content = readFile(new File(path));
        } catch (IOException e) {
            return fail(p, ERROR_OPEN_FILE);
        }
        if (!SimStream.isHeader(content, 0, content.length)) {
            return fail(p, ERROR_UNKNOWN_STREAM);
        }
        List<byte[]> frames = new ArrayList<byte[]>();
        int offset = SimStream.HEADER_SIZE;
        while (offset < content.length) {
            if (SimStream.isFrame(content, offset, content.length)) {
                byte[] frame = new byte[SimStream.FRAME_SIZE];
                System.arraycopy(content, offset, frame, 0, frame.length);
                frames.add(frame);
                offset += SimStream.FRAME_SIZE;
            } else if (SimStream.isHeader(content, offset, content.length)) {
                offset += SimStream.HEADER_SIZE;
            } else {
                offset++;
            }
        }
        final PlayerCallBack.PlayerFileRefCB callBack;
        synchronized (p) {
            if (p.isOpen()) {
                return fail(p, ERROR_ORDER);
            }
            p.readHeader(content);
            p.fileFrames = frames;
            p.fileIndex = 0;
            callBack = p.fileRefCB;
        }
        if (callBack != null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    callBack.onFileRefDone(p.number);
                }
            }).start();
        }
        return true;
    }

    public boolean closeFile(int port) {
        return closeStream(port);
    }

    /**
     * @return the file's length in seconds, -1 when no file is open
     */
    public long getFileTime(int port) {
        Port p = port(port);
        if (p == null) {
            return -1;
        }
        synchronized (p) {
            if (p.fileFrames == null) {
                fail(p, ERROR_ORDER);
                return -1;
            }
            return p.fileFrames.size() / p.frameRate;
        }
    }

    public int getFileTotalFrames(int port) {
        Port p = port(port);
        if (p == null) {
            return -1;
        }
        synchronized (p) {
            if (p.fileFrames == null) {
                fail(p, ERROR_ORDER);
                return -1;
            }
            return p.fileFrames.size();
        }
    }

    /**
     * @return seconds of the file played so far
     */
    public int getPlayedTime(int port) {
        Port p = port(port);
        if (p == null) {
            return -1;
        }
        synchronized (p) {
            if (p.fileFrames == null) {
                fail(p, ERROR_ORDER);
                return -1;
            }
            return p.fileIndex / p.frameRate;
        }
    }

    public boolean setCurrentFrameNum(int port, int frame) {
        Port p = port(port);
        if (p == null) {
            return false;
        }
        synchronized (p) {
            if (p.fileFrames == null) {
                return fail(p, ERROR_ORDER);
            }
            if (frame < 0 || frame >= p.fileFrames.size()) {
                return fail(p, ERROR_PARAMETER);
            }
            p.fileIndex = frame;
            p.endReported = false;
        }
        return true;
    }

    public int getCurrentFrameNum(int port) {
        Port p = port(port);
        if (p == null) {
            return -1;
        }
        synchronized (p) {
            return p.fileFrames != null ? p.fileIndex : p.shownFrames;
        }
    }

    public int getCurrentFrameRate(int port) {
        Port p = port(port);
        if (p == null) {
            return 0;
        }
        synchronized (p) {
            return p.isOpen() ? p.frameRate : 0;
        }
    }

    public boolean play(int port, SurfaceHolder holder) {
        Port p = port(port);
        if (p == null) {
            return false;
        }
        synchronized (p) {
            if (!p.isOpen()) {
                return fail(p, ERROR_ORDER);
            }
            p.holder = holder;
            if (p.renderThread == null) {
                p.renderThread = new Thread(p, "Player-" + port);
                p.renderThread.setDaemon(true);
                p.renderThread.start();
            }
        }
        return true;
    }

    public boolean stop(int port) {
        Port p = port(port);
        if (p == null) {
            return false;
        }
        p.stopRendering();
        return true;
    }

    /**
     * @param pause 1 pauses, 0 resumes
     */
    public boolean pause(int port, int pause) {
        Port p = port(port);
        if (p == null) {
            return false;
        }
        synchronized (p) {
            if (p.renderThread == null) {
                return fail(p, ERROR_ORDER);
            }
            p.paused = pause == 1;
        }
        return true;
    }

    /**
     * Doubles the playing speed, up to 16 times.
     */
    public boolean fast(int port) {
        return changeSpeed(port, 1);
    }

    /**
     * Halves the playing speed, down to a sixteenth.
     */
    public boolean slow(int port) {
        return changeSpeed(port, -1);
    }

    /**
     * The simulated streams carry no audio track, so sound has nothing to play; the port that
     * holds the sound is remembered.
     */
    public boolean playSound(int port) {
        Port p = port(port);
        if (p == null) {
            return false;
        }
        synchronized (this) {
            mSoundPort = port;
        }
        return true;
    }

    public synchronized boolean stopSound() {
        mSoundPort = -1;
        return true;
    }

    public boolean syncToAudio(int port, int sync) {
        // The sync flag is ignored and only the port is checked, while the library ties video
        // timing to the audio clock.
        return port(port) != null;
    }

    public boolean setVideoWindow(int port, int region, SurfaceHolder holder) {
        Port p = port(port);
        if (p == null) {
            return false;
        }
        boolean shown;
        synchronized (p) {
            // The region number is ignored, so any call replaces the port's single window, while
            // the library keeps extra windows by region.
            p.holder = holder;
            shown = p.shownFrames > 0;
        }
        if (shown) {
            p.draw();
        }
        return true;
    }

    public boolean setDisplayRegion(int port, int region, MPRect rect, SurfaceHolder holder, int enable) {
        Port p = port(port);
        if (p == null) {
            return false;
        }
        synchronized (p) {
            // The rectangle is only checked against the picture size; nothing is cropped or zoomed
            // on screen, unlike the library, which then shows just that part.
            if (rect != null && (rect.left < 0 || rect.top < 0 || rect.right > p.width || rect.bottom > p.height
                    || rect.left >= rect.right || rect.top >= rect.bottom)) {
                return fail(p, ERROR_PARAMETER);
            }
        }
        return true;
    }

    /**
     * There is no hardware decoder: the stand-in always decodes in software (type 0).
     */
    public boolean setHardDecode(int port, int hardDecode) {
        return port(port) != null;
    }

    public int getDecoderType(int port) {
        return 0;
    }

    public boolean setDecodeFrameType(int port, int frameType) {
        Port p = port(port);
        // Only a negative type is refused; decoding goes on unchanged here, while the library then
        // decodes only frames of the chosen type.
        return p != null && (frameType >= 0 || fail(p, ERROR_PARAMETER));
    }

    public boolean getPictureSize(int port, MPInteger width, MPInteger height) {
        Port p = port(port);
        if (p == null) {
            return false;
        }
        synchronized (p) {
            if (!p.isOpen()) {
                return fail(p, ERROR_ORDER);
            }
            width.value = p.width;
            height.value = p.height;
        }
        return true;
    }

    /**
     * Encodes the shown picture as JPEG into buffer.
     */
    public boolean getJPEG(int port, byte[] buffer, int size, MPInteger jpegSize) {
        Port p = port(port);
        if (p == null) {
            return false;
        }
        int width;
        int height;
        int color;
        synchronized (p) {
            if (p.shownFrames == 0) {
                return fail(p, ERROR_NO_FRAME);
            }
            width = p.width;
            height = p.height;
            color = p.color;
        }
        // The JPEG is a solid block of the header's colour at the picture size, not a snapshot of
        // decoded video as the library gives.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF000000 | color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        boolean encoded = bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        bitmap.recycle();
        byte[] jpeg = out.toByteArray();
        if (!encoded) {
            return fail(p, ERROR_UNKNOWN_STREAM);
        }
        if (jpeg.length > Math.min(size, buffer.length)) {
            return fail(p, ERROR_BUFFER_FULL);
        }
        System.arraycopy(jpeg, 0, buffer, 0, jpeg.length);
        jpegSize.value = jpeg.length;
        return true;
    }

    /**
     * The time stamp of the frame shown last.
     */
    public boolean getSystemTime(int port, MPSystemTime time) {
        Port p = port(port);
        if (p == null) {
            return false;
        }
        long shown;
        synchronized (p) {
            shown = p.shownTime;
        }
        if (shown < 0) {
            return fail(p, ERROR_NO_FRAME);
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(shown);
        time.year = calendar.get(Calendar.YEAR);
        time.month = calendar.get(Calendar.MONTH) + 1;
        time.day = calendar.get(Calendar.DAY_OF_MONTH);
        time.hour = calendar.get(Calendar.HOUR_OF_DAY);
        time.min = calendar.get(Calendar.MINUTE);
        time.sec = calendar.get(Calendar.SECOND);
        return true;
    }

    public int getSourceBufferRemain(int port) {
        Port p = port(port);
        if (p == null) {
            return -1;
        }
        synchronized (p) {
            return p.queuedBytes;
        }
    }

    public boolean setDisplayCB(int port, PlayerCallBack.PlayerDisplayCB callBack) {
        Port p = port(port);
        if (p == null) {
            return false;
        }
        synchronized (p) {
            p.displayCB = callBack;
        }
        return true;
    }

    public boolean setFileEndCB(int port, PlayerCallBack.PlayerPlayEndCB callBack) {
        Port p = port(port);
        if (p == null) {
            return false;
        }
        synchronized (p) {
            p.endCB = callBack;
        }
        return true;
    }

    public boolean setFileRefCB(int port, PlayerCallBack.PlayerFileRefCB callBack) {
        Port p = port(port);
        if (p == null) {
            return false;
        }
        synchronized (p) {
            p.fileRefCB = callBack;
        }
        return true;
    }

    /**
     * The simulated streams carry no IVS data, so the callback is kept but never called.
     */
    public boolean setIVSDrawFunCallback(int port, PlayerCallBack.PlayerIVSDrawFunCB callBack) {
        return port(port) != null;
    }

    /**
     * The simulated streams never change their encryption, so the callback is never called.
     */
    public boolean setEncryptTypeCallBack(int port, int type, PlayerCallBack.PlayerEncryptTypeCB callBack) {
        return port(port) != null;
    }

    public boolean setPreRecordFlag(int port, boolean preRecord) {
        Port p = port(port);
        if (p == null) {
            return false;
        }
        synchronized (p) {
            p.preRecord = preRecord;
            p.preRecordHeaderSent = false;
        }
        return true;
    }

    public boolean setPreRecordCallBack(int port, PlayerCallBack.PlayerPreRecordCB callBack) {
        Port p = port(port);
        if (p == null) {
            return false;
        }
        synchronized (p) {
            p.preRecordCB = callBack;
        }
        return true;
    }

    public boolean switchToWriteData(int port, int write, int reserved) {
        return port(port) != null;
    }

    /**
     * Both private-data render calls only check the port and ignore their flags, so nothing is
     * ever drawn over the picture in this stub.
     */
    public boolean renderPrivateData(int port, int dataType, int render) {
        return port(port) != null;
    }

    public boolean renderPrivateDataEx(int port, int dataType, int subType, int render) {
        return port(port) != null;
    }

    public boolean setFECDisplayParam(int port, int subPort, MPVR_FISH_PARAM param) {
        Port p = port(port);
        // Fisheye settings are only checked for null here, as is a negative mode in
        // setFECDisplayEffect, and never change the picture, unlike the library's fisheye
        // correction.
        return p != null && (param != null || fail(p, ERROR_PARAMETER));
    }

    public boolean setFECDisplayEffect(int port, int subPort, int mode) {
        Port p = port(port);
        return p != null && (mode >= 0 || fail(p, ERROR_PARAMETER));
    }

    private boolean changeSpeed(int port, int step) {
        Port p = port(port);
        if (p == null) {
            return false;
        }
        synchronized (p) {
            if (p.renderThread == null) {
                return fail(p, ERROR_ORDER);
            }
            if (Math.abs(p.speed + step) > 4) {
                return fail(p, ERROR_PARAMETER);
            }
            p.speed += step;
        }
        return true;
    }

    private synchronized Port port(int port) {
        if (port < 0 || port >= MAX_PORTS) {
            return null;
        }
        return mPorts[port];
    }

    private static boolean fail(Port port, int error) {
        port.error = error;
        return false;
    }

    private static byte[] readFile(File file) throws IOException {
        FileInputStream in = new FileInputStream(file);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
