// Stand-in for the regional DDNS server: keeps each phone user's list of devices that push alarms
// (mobileService/modifyUserDevice.do), counts a device's users (deviceService/queryDeviceAlarmCount.do)
// and names the push server (mobileService/queryServerInfo.do).
package standin.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsServer;

import org.w3c.dom.Element;

import java.io.ByteArrayInputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.SSLContext;
import javax.xml.parsers.DocumentBuilderFactory;

/**
 * The app builds "https://<region DDNS>:444/mobileService/..." and
 * "http://<region DDNS>/deviceService/...", so the server listens on 444 (TLS) and 80.
 * A user (userid) is created by its first added device with the password it sent; later requests
 * must send the same password. Replies carry <ret>: 0 done, 1 bad request, 2 no such record,
 * 3 wrong password.
 */
public class DdnsServer {
    public static final int MOBILE_SERVICE_PORT = 444;
    public static final int DEVICE_SERVICE_PORT = 80;

    private static final int RET_OK = 0;
    private static final int RET_BAD_REQUEST = 1;
    private static final int RET_NO_RECORD = 2;
    private static final int RET_WRONG_PASSWORD = 3;

    // Push servers are asked for by this server type (queryServerInfo.do).
    private static final String SERVER_TYPE_PUSH = "6";

    private static class User {
        final String password;
        final Set<String> serials = new LinkedHashSet<String>();

        User(String password) {
            this.password = password;
        }
    }

    private final Map<String, User> mUsers = new HashMap<String, User>();
    private final int mPushPort;
    private final HttpsServer mMobileServer;
    private final HttpServer mDeviceServer;

    DdnsServer(SSLContext sslContext, int pushPort) throws Exception {
        mPushPort = pushPort;
        mMobileServer = StandInServers.createHttpsServer(sslContext, MOBILE_SERVICE_PORT);
        mMobileServer.createContext("/mobileService/modifyUserDevice.do", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) {
                answer(exchange, modifyUserDevice(readRequest(exchange)));
            }
        });
        mMobileServer.createContext("/mobileService/queryServerInfo.do", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) {
                answer(exchange, queryServerInfo(readRequest(exchange)));
            }
        });
        mMobileServer.start();
        mDeviceServer = HttpServer.create(new InetSocketAddress("127.0.0.1", DEVICE_SERVICE_PORT), 0);
        mDeviceServer.createContext("/deviceService/queryDeviceAlarmCount.do", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) {
                answer(exchange, queryDeviceAlarmCount(readRequest(exchange)));
            }
        });
        mDeviceServer.start();
    }

    void stop() {
        mMobileServer.stop(0);
        mDeviceServer.stop(0);
    }

    /**
     * Serials of the devices that the user has added (the DDNS user id is
     * "<hardware code>@#$<app name>").
     */
    public synchronized List<String> getDevices(String userId) {
        User user = mUsers.get(userId);
        return user == null ? new ArrayList<String>() : new ArrayList<String>(user.serials);
    }

    /**
     * type 1 adds the serial to the user, 2 removes it, 3 removes all of the user's devices.
     */
    private synchronized String modifyUserDevice(Element request) {
        if (request == null) {
            return ret(RET_BAD_REQUEST);
        }
        String type = request.getAttribute("type");
        String userId = request.getAttribute("userid");
        String password = request.getAttribute("password");
        String serial = request.getAttribute("serial");
        if (userId.isEmpty() || password.isEmpty() || (!"3".equals(type) && serial.isEmpty())) {
            return ret(RET_BAD_REQUEST);
        }
        User user = mUsers.get(userId);
        if (user != null && !user.password.equals(password)) {
            return ret(RET_WRONG_PASSWORD);
        }
        if ("1".equals(type)) {
            if (user == null) {
                user = new User(password);
                mUsers.put(userId, user);
            }
            user.serials.add(serial);
            return ret(RET_OK);
        } else if ("2".equals(type)) {
            if (user == null || !user.serials.remove(serial)) {
                return ret(RET_NO_RECORD);
            }
            return ret(RET_OK);
        } else if ("3".equals(type)) {
            if (user == null || user.serials.isEmpty()) {
                return ret(RET_NO_RECORD);
            }
            user.serials.clear();
            return ret(RET_OK);
        }
        return ret(RET_BAD_REQUEST);
    }

    /**
     * totalalarmevents: how many users receive the device's alarms; userhavealarmevent: whether
     * the asking user is one of them.
     */
    private synchronized String queryDeviceAlarmCount(Element request) {
        if (request == null) {
            return ret(RET_BAD_REQUEST);
        }
        String userId = request.getAttribute("userid");
        String password = request.getAttribute("password");
        String serial = request.getAttribute("serial");
        if (userId.isEmpty() || password.isEmpty() || serial.isEmpty()) {
            return ret(RET_BAD_REQUEST);
        }
        User asking = mUsers.get(userId);
        if (asking != null && !asking.password.equals(password)) {
            return ret(RET_WRONG_PASSWORD);
        }
        int count = 0;
        for (User user : mUsers.values()) {
            if (user.serials.contains(serial)) {
                count++;
            }
        }
        boolean userHas = asking != null && asking.serials.contains(serial);
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><response><ret>" + RET_OK + "</ret><totalalarmevents>" + count
                + "</totalalarmevents><userhavealarmevent>" + userHas + "</userhavealarmevent></response>";
    }

    private String queryServerInfo(Element request) {
        if (request == null || !SERVER_TYPE_PUSH.equals(request.getAttribute("servertype"))) {
            return ret(RET_BAD_REQUEST);
        }
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><response><ret>" + RET_OK + "</ret><ip>127.0.0.1</ip><port>" + mPushPort
                + "</port></response>";
    }

    private static String ret(int code) {
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><response><ret>" + code + "</ret></response>";
    }

    /**
     * The <request .../> element of the XML body, or null when the body is not such XML.
     */
    private static Element readRequest(HttpExchange exchange) {
        try {
            byte[] body = StandInServers.readBody(exchange).getBytes(StandardCharsets.UTF_8);
            Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(body)).getDocumentElement();
            return "request".equals(root.getTagName()) ? root : null;
        } catch (Exception e) {
            return null;
        }
    }

    private static void answer(HttpExchange exchange, String xml) {
        try {
            StandInServers.reply(exchange, 200, "text/xml; charset=utf-8", xml);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            exchange.close();
        }
    }
}
