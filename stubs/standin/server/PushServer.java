// Stand-in for the push server (client_api.do): phones register the token that their pushes go
// to, and log it out again.
package standin.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsServer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.SSLContext;

/**
 * The app posts to "https://<push address>:8002/client_api.do", so the server listens on 8002.
 * Form fields: action register|logout, username (hardware code), type (4: the token comes from
 * Firebase), token on register, deviceid on logout. The reply is "1" when done, "0" otherwise.
 * Type 1 asks for a long-lived XMPP connection, which this stand-in doesn't have: it answers
 * "100" (refused).
 */
public class PushServer {
    public static final int PORT = 8002;

    private static final String TYPE_TOKEN = "4";
    private static final String TYPE_XMPP = "1";

    // token -> user name
    private final Map<String, String> mTokens = new HashMap<String, String>();
    private final HttpsServer mServer;

    PushServer(SSLContext sslContext) throws Exception {
        mServer = StandInServers.createHttpsServer(sslContext, PORT);
        mServer.createContext("/client_api.do", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) {
                try {
                    StandInServers.reply(exchange, 200, "text/plain; charset=utf-8",
                            clientApi(StandInServers.parseForm(StandInServers.readBody(exchange))));
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    exchange.close();
                }
            }
        });
        mServer.start();
    }

    void stop() {
        mServer.stop(0);
    }

    int getPort() {
        return PORT;
    }

    /**
     * The tokens registered now.
     */
    public synchronized List<String> getTokens() {
        return new ArrayList<String>(mTokens.keySet());
    }

    private synchronized String clientApi(Map<String, String> form) {
        String action = form.get("action");
        String userName = form.get("username");
        String type = form.get("type");
        if (userName == null || userName.isEmpty()) {
            return "0";
        }
        if ("register".equals(action)) {
            if (TYPE_XMPP.equals(type)) {
                return "100";
            }
            String token = form.get("token");
            if (!TYPE_TOKEN.equals(type) || token == null || token.isEmpty()) {
                return "0";
            }
            mTokens.put(token, userName);
            return "1";
        } else if ("logout".equals(action)) {
            String token = form.get("deviceid");
            if (token == null || !userName.equals(mTokens.get(token))) {
                return "0";
            }
            mTokens.remove(token);
            return "1";
        }
        return "0";
    }
}
