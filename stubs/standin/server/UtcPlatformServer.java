// Stand-in for the IP-server (UTC) platform: authenticates devices (POST /xquery/2.0/relay.json),
// hands out one-time passwords (GET /cproxy/1.0/otp, /cproxy/2.0/otp) and runs the websocket
// relay (WssRelayServer) that carries a connection to the simulated device.
package standin.server;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsServer;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.SSLContext;

import standin.device.SimDevice;
import standin.device.SimDevices;

/**
 * A device is known by its SID (the "id" field: its DDNS name or serial in devices.properties);
 * its SCI is its serial number. The request is signed with HMAC-SHA256 keyed by the SID over
 * date + path, Base64, and the date (yyyyMMdd'T'HHmmss'Z', UTC) must be within 15 minutes of now.
 * A good request gets a fresh webkey; the OTP calls and the relay accept the SID, webkey and MAC
 * of the last authentication. Errors come back as {"error":{"code","message"}} with status 200:
 * 1 missing field, 2 bad date or signature, 3 unknown SID, 4 wrong SCI.
 */
public class UtcPlatformServer {
    private static final String RELAY_PATH = "/xquery/2.0/relay.json";
    private static final long MAX_CLOCK_SKEW_MS = 15 * 60 * 1000L;

    static class Session {
        final SimDevice device;
        final String webKey;
        final String mac;

        Session(SimDevice device, String webKey, String mac) {
            this.device = device;
            this.webKey = webKey;
            this.mac = mac;
        }
    }

    // SID -> last authentication
    private final Map<String, Session> mSessions = new HashMap<String, Session>();
    private final SecureRandom mRandom = new SecureRandom();
    private final HttpsServer mServer;
    private final WssRelayServer mRelayServer;

    UtcPlatformServer(SSLContext sslContext) throws Exception {
        mRelayServer = new WssRelayServer(sslContext, this);
        mServer = StandInServers.createHttpsServer(sslContext, 0);
        mServer.createContext(RELAY_PATH, new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) {
                try {
                    StandInServers.reply(exchange, 200, "application/json; charset=utf-8",
                            authDevice(StandInServers.parseForm(StandInServers.readBody(exchange))));
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    exchange.close();
                }
            }
        });
        HttpHandler otpHandler = new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) {
                try {
                    boolean v2 = exchange.getRequestURI().getPath().startsWith("/cproxy/2.0/");
                    String otp = fetchOtp(StandInServers.parseForm(exchange.getRequestURI().getRawQuery()), v2);
                    if (otp == null) {
                        StandInServers.reply(exchange, 403, "text/plain; charset=utf-8", "");
                    } else {
                        StandInServers.reply(exchange, 200, "text/plain; charset=utf-8", otp);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    exchange.close();
                }
            }
        };
        mServer.createContext("/cproxy/1.0/otp", otpHandler);
        mServer.createContext("/cproxy/2.0/otp", otpHandler);
        mServer.start();
    }

    void stop() {
        mServer.stop(0);
        mRelayServer.stop();
    }

    /**
     * The platform address for the app's setting, "https://127.0.0.1:<port>/".
     */
    public String getBaseUrl() {
        return "https://127.0.0.1:" + mServer.getAddress().getPort() + "/";
    }

    /**
     * How many connections the relay has carried to a device.
     */
    public int getRelayedConnections() {
        return mRelayServer.getConnectionCount();
    }

    /**
     * The session whose SID, webkey and MAC these are, or null.
     */
    synchronized Session findSession(String sid, String webKey, String mac) {
        Session session = sid == null ? null : mSessions.get(sid);
        if (session == null || !session.webKey.equals(webKey) || !session.mac.equalsIgnoreCase(mac)) {
            return null;
        }
        return session;
    }

    private synchronized String authDevice(Map<String, String> form) throws Exception {
        String sid = form.get("id");
        String sci = form.get("sci");
        String date = form.get("date");
        String signature = form.get("signature");
        if (isEmpty(sid) || isEmpty(sci) || isEmpty(date) || isEmpty(signature)) {
            return error(1, "Missing parameter");
        }
        if (!isDateInTime(date) || !signature.equals(sign(sid, date + RELAY_PATH))) {
            return error(2, "Signature check failed");
        }
        SimDevice device = SimDevices.byName(sid);
        if (device == null) {
            return error(3, "Unknown device " + sid);
        }
        if (!device.serial.equals(sci)) {
            return error(4, "Wrong SCI for device " + sid);
        }
        Session session = new Session(device, randomHex(16), device.mac.replace("-", "").replace(":", "").toUpperCase());
        mSessions.put(sid, session);
        JsonObject reply = new JsonObject();
        reply.addProperty("cproxy", "127.0.0.1:" + mRelayServer.getPort());
        reply.addProperty("webkey", session.webKey);
        reply.addProperty("product", device.type);
        reply.addProperty("ip", device.address);
        reply.addProperty("MAC", session.mac);
        return reply.toString();
    }

    /**
     * A new one-time password for a known session; v2 also checks the device account it names.
     */
    private synchronized String fetchOtp(Map<String, String> query, boolean v2) {
        Session session = findSession(query.get("id"), query.get("webkey"), query.get("MAC"));
        if (session == null) {
            return null;
        }
        if (v2 && !(session.device.user.equals(query.get("username")) && session.device.getPassword().equals(query.get("password")))) {
            return null;
        }
        return randomHex(8);
    }

    private static boolean isDateInTime(String date) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd'T'HHmmss'Z'");
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            format.setLenient(false);
            return Math.abs(format.parse(date).getTime() - System.currentTimeMillis()) <= MAX_CLOCK_SKEW_MS;
        } catch (Exception e) {
            return false;
        }
    }

    private static String sign(String key, String text) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        return Base64.getEncoder().encodeToString(mac.doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }

    private static String error(int code, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("code", code);
        error.addProperty("message", message);
        JsonObject reply = new JsonObject();
        reply.add("error", error);
        return reply.toString();
    }

    private String randomHex(int byteCount) {
        byte[] bytes = new byte[byteCount];
        mRandom.nextBytes(bytes);
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    private static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }
}
