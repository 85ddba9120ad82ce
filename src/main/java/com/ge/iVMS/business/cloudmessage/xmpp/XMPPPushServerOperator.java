/*
 * Keeps the app connected to an XMPP push server. A background loop first fetches a leader address
 * over HTTPS, then registers the device with that leader to get a device id and the XMPP host and
 * port, and finally logs in and listens for notification IQ packets. The address and id fields
 * persist between passes, so each step runs only while its result is missing, and a failure clears
 * the fields that later steps depend on. disConnectAction expects connectAction to have run first,
 * because its worker synchronizes on the thread that connectAction creates.
 */
package com.ge.iVMS.business.cloudmessage.xmpp;

import android.text.TextUtils;

import com.ge.iVMS.app.CustomApplication;
import com.ge.iVMS.app.preference.AppPreference;
import com.ge.iVMS.base.CustomLog;
import com.ge.iVMS.base.StringUtil;
import com.ge.iVMS.business.cloudmessage.CloudMsgUtil;
import com.ge.iVMS.business.hikonline.HikOnlineBusiness;

import java.util.Locale;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.provider.ProviderManager;

/**
 * xmpp 连接消息推送服务器类
 */
public class XMPPPushServerOperator {

    private static final String TAG = "XMPPPushServerOperator";
    private static XMPPPushServerOperator mXmppManager = null;
    /**
     * Guards mXMPPConnect, so a connection check never reads it while connectProcess is replacing
     * it.
     */
    private final Object mXMPPConnectLock = new Object();
    private XMPPConnection mXMPPConnect = null;
    /**
     * Leader address parsed from the query-server response; it is the host used for registration
     * and logout.
     */
    private String mPushLeaderIp = "";
    private String mPushLeaderPort = "";

    /**
     * XMPP host and port returned by registration; a port of -1 means not yet known.
     */
    private String mPushRealIp = "";
    private int mPushRealPort = -1;

    /**
     * Returned by registration and used as the XMPP login username and in the logout request.
     */
    private String mDeviceId = "";
    private CheckConnectThread mCheckConnectThread = null;
    /**
     * Volatile because DisConnectThread writes it and the check loop reads it on another thread.
     */
    private volatile boolean mDisConnect = false;
    private final ConnectionListener mXMPPConnectListener = new XMPPConnectListener();
    private final PacketListener mXMPPConnectPacketListener = new NotificationPacketListener();

    /**
     * Static synchronization stops two threads from each creating an instance on first use.
     */
    public synchronized static XMPPPushServerOperator getInstance() {
        if (mXmppManager == null) {
            mXmppManager = new XMPPPushServerOperator();
        }

        return mXmppManager;
    }

    public synchronized void connectAction() {
        CustomLog.i(TAG, TAG + "  执行开启消息推送的流程");
        // Each call starts a new loop and stores it in mCheckConnectThread, which
        // connectionClosedOnError and DisConnectThread both read.
        mCheckConnectThread = new CheckConnectThread();
        mCheckConnectThread.start();
    }

    public synchronized void disConnectAction() {
        CustomLog.i(TAG, TAG + "  执行关闭消息推送的流程");
        new DisConnectThread().start();
    }

    /**
     * The fields become null rather than empty, which TextUtils.isEmpty also treats as unset, so
     * every step redoes its work on the next pass.
     */
    private void removePushAccount() {
        mPushLeaderIp = null;
        mPushLeaderPort = null;
        mPushRealIp = null;
        mPushRealPort = -1;
        mDeviceId = null;
    }

    /**
     * Registration counts as done only when all three are set: the leader address, a real host
     * with a port other than -1, and a device id.
     */
    private boolean isRegistedToPushServer() {
        boolean isResult1 = false;
        if (!TextUtils.isEmpty(mPushLeaderIp) && !TextUtils.isEmpty(mPushLeaderPort)) {
            isResult1 = true;
        }

        boolean isResult2 = false;
        if (!TextUtils.isEmpty(mPushRealIp) && mPushRealPort != -1) {
            isResult2 = true;
        }

        boolean isResult3 = false;
        if (!TextUtils.isEmpty(mDeviceId)) {
            isResult3 = true;
        }

        if (isResult1 && isResult2 && isResult3) {
            return true;
        } else {
            return false;
        }
    }

    private boolean isConnectedToXMPP() {
        boolean isResult = false;

        synchronized (mXMPPConnectLock) {
            // Requires both an open socket and a completed login, so a connection that is open but
            // not logged in is rebuilt.
            if (mXMPPConnect != null && mXMPPConnect.isConnected() && mXMPPConnect.isAuthenticated()) {
                isResult = true;
            } else {
                isResult = false;
            }
        }

        return isResult;
    }

    private void connectProcess() {
        try {
            // 获取DDNS地址、报警服务器地址
            boolean isResult = HikOnlineBusiness.getInstance().requestRegionDDNSAndAlarmAddr();
            // Fails without clearing any cached field, and the check loop calls this method again.
            if (!isResult) {
                return;
            }

            isResult = getPushLeaderAddress();
            if (!isResult) {
                // A failed leader lookup clears everything, so the next pass starts from the
                // leader query.
                removePushAccount();
                return;
            }

            isResult = registerToPushServer();
            if (!isResult) {
                // Only the registration results are cleared; the leader address stays, so the next
                // pass registers again with the same leader.
                mPushRealIp = null;
                mPushRealPort = -1;
                mDeviceId = null;
                return;
            }

            boolean isConnected = isConnectedToXMPP();
            if (isConnected) {
                return;
            }

            synchronized (mXMPPConnectLock) {
                // Create the configuration for this new connection
                ConnectionConfiguration connConfig = new ConnectionConfiguration(mPushRealIp, mPushRealPort);
                connConfig.setSecurityMode(ConnectionConfiguration.SecurityMode.required);
                connConfig.setSASLAuthenticationEnabled(false);
                connConfig.setCompressionEnabled(false);

                // Any older connection is closed before the field is replaced, so it cannot linger
                // alongside the new one.
                if (mXMPPConnect != null && mXMPPConnect.isConnected()) {
                    mXMPPConnect.disconnect();
                }
                mXMPPConnect = new XMPPConnection(connConfig);
                mXMPPConnect.connect();
                ProviderManager providerManager = ProviderManager.getInstance();
                // Maps IQ child elements named notification in this namespace to
                // NotificationIQProvider, so incoming pushes are parsed into NotificationIQ
                // objects that the filter below matches.
                providerManager.addIQProvider("notification", "androidpn:iq:notification",
                        new NotificationIQProvider());

                // Logs in with the device id as username, a null password and the resource HIK;
                // SASL is disabled in the configuration above.
                mXMPPConnect.login(mDeviceId, null, "HIK");

                // Packet filter to get only desired packets
                PacketTypeFilter packetFilter = new PacketTypeFilter(NotificationIQ.class);
                // Listeners are attached only after a successful login, so a failed connect or
                // login leaves them off that connection.
                mXMPPConnect.addConnectionListener(mXMPPConnectListener);
                mXMPPConnect.addPacketListener(mXMPPConnectPacketListener, packetFilter);

                CustomLog.i(TAG, TAG + "  与推送服务器建立常连接      成功");
            }

        } catch (XMPPException e) {
            e.printStackTrace();

            // A message containing 401 clears all cached addresses and the id, so the next pass
            // repeats both the leader query and registration.
            if (e.getMessage().contains("401")) {
                removePushAccount();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean getPushLeaderAddress() {
        // The cached leader address skips the HTTPS query on every later pass until something
        // clears it.
        if (!TextUtils.isEmpty(mPushLeaderIp) && !TextUtils.isEmpty(mPushLeaderPort)) {
            return true;
        }

        String regionDDNSAddr = HikOnlineBusiness.getInstance().getRegionDDNSAddr();

        String url = String.format(Locale.getDefault(), "https://%s:444/mobileService/queryServerInfo.do", regionDDNSAddr);

        String[][] requestParam = {{"Content-type", "text/xml; charset=utf-8"}};

        String appVersion = CustomApplication.getInstance().getAppInfoControl().getAppVersion();
        String httpEntityContext = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + "<request servertype=\"6\" version=\"1.0\" clientversion=\""
                + CustomApplication.getInstance().getAppInfoControl().getAppName() + " V" + appVersion + "\">" + "</request>";

        String responseStr = CloudMsgUtil.httpRequest(url, "POST", requestParam, httpEntityContext)
                .getResponseContent();

        CustomLog.i(TAG, TAG + "  获取推送服务器地址      返回值：" + responseStr);

        if (responseStr == null) {
            return false;
        }

        // Takes the text between the tags, so a response holding <ip>h</ip><port>p</port> gives
        // the leader ip h and the port string p.
        mPushLeaderIp = StringUtil.getSubString(responseStr, "<ip>", "</ip>");
        mPushLeaderPort = StringUtil.getSubString(responseStr, "<port>", "</port>");

        if (TextUtils.isEmpty(mPushLeaderIp) || TextUtils.isEmpty(mPushLeaderPort)) {
            removePushAccount();
            return false;
        }

        return true;
    }

    private boolean registerToPushServer() {
        // When the account is fully registered, no new request is sent and the cached values are
        // reused.
        boolean isRegisted = isRegistedToPushServer();
        if (isRegisted) {
            return true;
        }

        String hardwareCode = AppPreference.getInstance().getHardwareCode();
        String appVersion = CustomApplication.getInstance().getAppInfoControl().getAppVersion();

        StringBuffer buffer = new StringBuffer();
        buffer.append("action=register");
        buffer.append("&");
        buffer.append("username=");
        buffer.append(hardwareCode);
        buffer.append("&");
        buffer.append("type=1");
        buffer.append("&");
        buffer.append("sim=");
        buffer.append(hardwareCode);
        buffer.append("&");
        buffer.append("token=");
        buffer.append("");
        buffer.append("&");
        buffer.append("ver=");
        buffer.append(appVersion);
        buffer.append("&");
        buffer.append("app=");
        buffer.append(CustomApplication.getInstance().getAppInfoControl().getAppName());

        // Registration always goes to port 8002 on the leader ip, whatever leader port was
        // returned.
        String url = String.format(Locale.getDefault(), "https://%s:%s/client_api.do", mPushLeaderIp, 8002);

        String[][] requestParam = {{"Content-type", "application/x-www-form-urlencoded"}};

        CustomLog.i(TAG, TAG + " buffer = " + buffer.toString());

        String responseStr = CloudMsgUtil.httpRequest(url, "POST", requestParam, buffer.toString())
                .getResponseContent();

        CustomLog.i(TAG, TAG + "  向推送服务器注册手机      返回值：" + responseStr);

        if (responseStr == null) {
            return false;
        }

        String[] strings = responseStr.split(",");
        if (strings == null || strings.length < 3) {
            return false;
        }

        String resultString = strings[0];

        // Result codes 100 and 101 are treated as a failed registration.
        if ("100".equals(resultString) || "101".equals(resultString)) {
            return false;
        }

        // The device id is stored before the host field is checked, so an early false return
        // leaves it set; connectProcess then clears it.
        mDeviceId = strings[1];

        if (TextUtils.isEmpty(mDeviceId)) {
            return false;
        }

        String[] strings2 = strings[2].split(":");
        if (strings2 == null || strings2.length < 2) {
            return false;
        }

        mPushRealIp = strings2[0];
        if (TextUtils.isEmpty(strings2[1])) {
            return false;
        }

        // A port that is not numeric throws NumberFormatException, which is caught by the general
        // catch in connectProcess.
        mPushRealPort = Integer.valueOf(strings2[1]);

        if (TextUtils.isEmpty(mPushRealIp) || mPushRealPort == -1) {
            return false;
        }

        return true;
    }

    private void loginOutPushServer() {
        try {
            if (TextUtils.isEmpty(mDeviceId)) {
                return;
            }

            String hardwareCode = AppPreference.getInstance().getHardwareCode();

            StringBuffer buffer = new StringBuffer();
            buffer.append("action=logout");
            buffer.append("&");
            buffer.append("username=");
            buffer.append(hardwareCode);
            buffer.append("&");
            buffer.append("type=1");
            buffer.append("&");
            buffer.append("deviceid=");
            buffer.append(mDeviceId);

            String url = String.format(Locale.getDefault(), "https://%s:%s/client_api.do", mPushLeaderIp, 8002);

            String[][] requestParam = {{"Content-type", "application/x-www-form-urlencoded"}};

            String responseStr = CloudMsgUtil.httpRequest(url, "POST", requestParam, buffer.toString()).getResponseContent();

            CustomLog.i(TAG, TAG + " 向推送服务器注销手机      返回值: " + responseStr);

            if (responseStr == null) {
                return;
            }

            // Only a reply of 1 clears the device id; a reply that is not numeric throws and is
            // caught below.
            int result = Integer.valueOf(responseStr);
            if (1 == result) {
                mDeviceId = null;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private class CheckConnectThread extends Thread {

        @Override
        public void run() {
            try {
                // Polls every 3 seconds while connected; when not connected, it calls
                // connectProcess again at once.
                while (true) {
                    if (mDisConnect) {
                        break;
                    }

                    boolean isConnected = isConnectedToXMPP();

                    if (!isConnected) {
                        connectProcess();

                    } else {
                        sleep(3 * 1000);
                    }
                }

                // Resets the flag after the loop exits, so a loop started by a later connectAction
                // is not stopped immediately.
                mDisConnect = false;

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Every callback logs; only connectionClosedOnError acts, by restarting the check loop.
     */
    private class XMPPConnectListener implements ConnectionListener {

        @Override
        public void connectionClosed() {
            CustomLog.i(TAG, TAG + "  connectionClosed");
        }

        @Override
        public void connectionClosedOnError(Exception e) {
            CustomLog.i(TAG, TAG + "  connectionClosedOnError");
            e.printStackTrace();

            // Drops the broken connection and starts a new check loop only if none is running; a
            // running loop reconnects through connectProcess.
            if (mXMPPConnect != null && mXMPPConnect.isConnected()) {
                mXMPPConnect.disconnect();
            }

            if (mCheckConnectThread == null || !mCheckConnectThread.isAlive()) {
                XMPPPushServerOperator.this.connectAction();
            }
        }

        @Override
        public void reconnectingIn(int i) {
            CustomLog.i(TAG, TAG + "  reconnectingIn");
        }

        @Override
        public void reconnectionFailed(Exception e) {
            CustomLog.i(TAG, TAG + "  reconnectionFailed");
        }

        @Override
        public void reconnectionSuccessful() {
            CustomLog.i(TAG, TAG + "  reconnectionSuccessful");
        }
    }

    private class DisConnectThread extends Thread {

        @Override
        public void run() {
            // Removes the listeners first, so no more notifications are handled and the disconnect
            // below does not trigger the reconnect logic in XMPPConnectListener.
            synchronized (mCheckConnectThread) {
                // Remove the connection and packet listeners
                if (mXMPPConnect != null) {
                    mXMPPConnect.removeConnectionListener(mXMPPConnectListener);
                    mXMPPConnect.removePacketListener(mXMPPConnectPacketListener);
                }

                // The check loop sees this on its next iteration and exits instead of
                // reconnecting.
                mDisConnect = true;
                // Logout must come before removePushAccount, because it needs mDeviceId and
                // mPushLeaderIp.
                loginOutPushServer();
                if (mXMPPConnect != null && mXMPPConnect.isConnected()) {
                    mXMPPConnect.disconnect();
                }

                removePushAccount();
            }
        }
    }
}
