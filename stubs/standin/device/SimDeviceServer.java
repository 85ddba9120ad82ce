// Stand-in support for the device SDK stand-ins: a simulated device's network port, for logins and
// live streams that reach the device over a socket (through the IP-server platform's relay).
package standin.device;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;

/**
 * A connection carries one request line of URL-encoded words and one answer line, "OK ..." or
 * "ERR <code>" (the SDK's error codes):
 *   LOGIN user password                    -> OK serial
 *   LIVE user password channel streamType  -> OK, then the stream until either side closes
 * The stream goes as packets: data type (int), size (int), the bytes.
 */
public class SimDeviceServer {
    private static final int CONNECT_TIMEOUT_MS = 5000;
    private static final int ANSWER_TIMEOUT_MS = 10000;

    private static final Set<SimDevice> mListening = new HashSet<SimDevice>();

    private static class Connection {
        Socket socket;
        String[] answer;
    }

    /**
     * Opens the device's port at its address, once. A port that is taken (by this device in
     * another copy of the stand-ins) is left to whoever holds it.
     */
    public static synchronized void listen(final SimDevice device) {
        if (mListening.contains(device)) {
            return;
        }
        final ServerSocket serverSocket;
        try {
            serverSocket = new ServerSocket(device.port, 50, InetAddress.getByName(device.address));
        } catch (IOException e) {
            System.err.println("SimDeviceServer: " + device.id + " can't listen on " + device.address + ":"
                    + device.port + ": " + e);
            return;
        }
        mListening.add(device);
        Thread acceptThread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (true) {
                    try {
                        final Socket socket = serverSocket.accept();
                        Thread connectionThread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                serve(device, socket);
                            }
                        }, "SimDeviceServer-" + device.id);
                        connectionThread.setDaemon(true);
                        connectionThread.start();
                    } catch (IOException e) {
                        return;
                    }
                }
            }
        }, "SimDeviceServer-accept-" + device.id);
        acceptThread.setDaemon(true);
        acceptThread.start();
    }

    /**
     * Logs in at address:port over a socket: the device that answered, or null with the last
     * error set (7 when nothing answers there).
     */
    public static SimDevice login(String address, int port, String user, String password) {
        Connection connection = request(address, port, "LOGIN", user, password);
        if (connection == null) {
            return null;
        }
        close(connection.socket);
        SimDevice device = connection.answer.length > 1 ? SimDevices.bySerial(connection.answer[1]) : null;
        if (device == null) {
            SimLogins.setLastError(7);
        }
        return device;
    }

    /**
     * Opens a live stream at address:port and hands its packets to the sink on a thread of its
     * own: the socket (closing it stops the stream), or null with the last error set.
     */
    public static Socket live(String address, int port, String user, String password, int channel, int streamType,
            final SimStream.Sink sink) {
        Connection connection = request(address, port, "LIVE", user, password, String.valueOf(channel),
                String.valueOf(streamType));
        if (connection == null) {
            return null;
        }
        final Socket socket = connection.socket;
        Thread reader = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    DataInputStream in = new DataInputStream(socket.getInputStream());
                    while (true) {
                        int dataType = in.readInt();
                        byte[] buffer = new byte[in.readInt()];
                        in.readFully(buffer);
                        sink.onData(dataType, buffer, buffer.length);
                    }
                } catch (IOException e) {
                    // closed
                } finally {
                    close(socket);
                }
            }
        }, "SimDeviceServer-live");
        reader.setDaemon(true);
        reader.start();
        return socket;
    }

    /**
     * Connects, sends the request and reads the answer: the connection after an "OK" answer, or
     * null with the last error set.
     */
    private static Connection request(String address, int port, String... words) {
        Socket socket = new Socket();
        try {
            socket.connect(new InetSocketAddress(address, port), CONNECT_TIMEOUT_MS);
        } catch (IOException e) {
            close(socket);
            SimLogins.setLastError(7);
            return null;
        }
        try {
            socket.setSoTimeout(ANSWER_TIMEOUT_MS);
            writeLine(socket.getOutputStream(), words);
            String[] answer = readLine(socket.getInputStream());
            socket.setSoTimeout(0);
            if ("OK".equals(answer[0])) {
                Connection connection = new Connection();
                connection.socket = socket;
                connection.answer = answer;
                return connection;
            }
            SimLogins.setLastError(answer.length > 1 ? Integer.parseInt(answer[1]) : 7);
        } catch (IOException | NumberFormatException e) {
            SimLogins.setLastError(7);
        }
        close(socket);
        return null;
    }

    private static void serve(SimDevice device, Socket socket) {
        try {
            String[] request = readLine(socket.getInputStream());
            final OutputStream out = socket.getOutputStream();
            if (request.length < 3) {
                writeLine(out, "ERR", "17");
                return;
            }
            if (!device.isActivated()) {
                writeLine(out, "ERR", "250");
                return;
            }
            if (!device.user.equals(request[1]) || !device.getPassword().equals(request[2])) {
                writeLine(out, "ERR", "1");
                return;
            }
            if ("LOGIN".equals(request[0])) {
                writeLine(out, "OK", device.serial);
            } else if ("LIVE".equals(request[0]) && request.length == 5) {
                int channel = Integer.parseInt(request[3]);
                int streamType = Integer.parseInt(request[4]);
                if (!device.hasChannel(channel)) {
                    writeLine(out, "ERR", "4");
                    return;
                }
                if (streamType != 0 && streamType != 1) {
                    writeLine(out, "ERR", "23");
                    return;
                }
                writeLine(out, "OK");
                final DataOutputStream data = new DataOutputStream(out);
                final SimStream.Sender[] sender = new SimStream.Sender[1];
                sender[0] = device.liveStream(channel, streamType == 1, new SimStream.Sink() {
                    @Override
                    public void onData(int dataType, byte[] buffer, int size) {
                        try {
                            data.writeInt(dataType);
                            data.writeInt(size);
                            data.write(buffer, 0, size);
                            data.flush();
                        } catch (IOException e) {
                            sender[0].stopSending();
                        }
                    }

                    @Override
                    public void onEnd() {
                    }
                });
                sender[0].start();
                // The stream runs until the client closes its side.
                InputStream in = socket.getInputStream();
                while (in.read() != -1) {
                    // nothing else comes from the client
                }
                sender[0].stopSending();
            } else {
                writeLine(out, "ERR", "23");
            }
        } catch (IOException | NumberFormatException e) {
            // the client went away or sent no valid request
        } finally {
            close(socket);
        }
    }

    private static void writeLine(OutputStream out, String... words) throws IOException {
        StringBuilder line = new StringBuilder();
        for (String word : words) {
            if (line.length() > 0) {
                line.append(' ');
            }
            line.append(URLEncoder.encode(word, "UTF-8"));
        }
        out.write(line.append('\n').toString().getBytes(StandardCharsets.UTF_8));
        out.flush();
    }

    /**
     * One line, read byte by byte so that nothing after it is taken from the stream.
     */
    private static String[] readLine(InputStream in) throws IOException {
        StringBuilder line = new StringBuilder();
        int b;
        while ((b = in.read()) != '\n') {
            if (b == -1) {
                throw new IOException("connection closed");
            }
            line.append((char) b);
        }
        String[] words = line.toString().trim().split(" ");
        for (int i = 0; i < words.length; i++) {
            words[i] = URLDecoder.decode(words[i], "UTF-8");
        }
        return words;
    }

    private static void close(Socket socket) {
        try {
            socket.close();
        } catch (IOException e) {
            // already closed
        }
    }
}
